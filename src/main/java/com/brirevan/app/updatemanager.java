package com.brirevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class updatemanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded by reflection once, on the first instance's
     * initialization.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.brirevan.app.updatemanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs Class_Globals on every call, even when ba already exists. Every field goes back to
        // its default and the view wrappers are recreated, so a repeated Initialize starts from
        // scratch.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", updatemanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _parentact = null;
public anywheresoftware.b4a.objects.PanelWrapper _sheetpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _overlay = null;
public boolean _isinitialized = false;
public boolean _isshowing = false;
public int _animms = 0;
public String _bsurl = "";
   public Object _cbtarget = null;
   public String _cbevent = "";
   public int _desiredheight = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_notify = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_update = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_later_update = null;
public b4a.example.dateutils _dateutils = null;
public com.brirevan.app.main _main = null;
public com.brirevan.app.home _home = null;
public com.brirevan.app.imagehelper _imagehelper = null;
public com.brirevan.app.settings _settings = null;
public com.brirevan.app.notification _notification = null;
public com.brirevan.app.actchat _actchat = null;
public com.brirevan.app.profile _profile = null;
public com.brirevan.app.editprofile _editprofile = null;
public com.brirevan.app.coursecontent _coursecontent = null;
public com.brirevan.app.inweek _inweek = null;
public com.brirevan.app.login _login = null;
public com.brirevan.app.startermodule _startermodule = null;
public com.brirevan.app.gradedetails _gradedetails = null;
public com.brirevan.app.grades _grades = null;
public com.brirevan.app.notification_bc_chat _notification_bc_chat = null;
public com.brirevan.app.teachereditgrade _teachereditgrade = null;
public com.brirevan.app.webviewactivity _webviewactivity = null;
public com.brirevan.app.aboutus _aboutus = null;
public com.brirevan.app.animactivity _animactivity = null;
public com.brirevan.app.bottombar _bottombar = null;
public com.brirevan.app.contactus _contactus = null;
public com.brirevan.app.firebasemessaging _firebasemessaging = null;
public com.brirevan.app.fonthelper _fonthelper = null;
public com.brirevan.app.helps _helps = null;
public com.brirevan.app.insede_notify _insede_notify = null;
public com.brirevan.app.smsconsent _smsconsent = null;
public com.brirevan.app.starter _starter = null;
public com.brirevan.app.httputils2service _httputils2service = null;
public com.brirevan.app.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 117;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 133;BA.debugLine="Private parentAct As Activity";
_parentact = new anywheresoftware.b4a.objects.ActivityWrapper();
 //BA.debugLineNum = 134;BA.debugLine="Private SheetPanel As Panel";
_sheetpanel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 135;BA.debugLine="Private overlay As Panel";
_overlay = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 136;BA.debugLine="Private isInitialized As Boolean";
_isinitialized = false;
 //BA.debugLineNum = 137;BA.debugLine="Private isShowing As Boolean";
_isshowing = false;
 //BA.debugLineNum = 138;BA.debugLine="Private animMS As Int = 250";
_animms = (int) (250);
 //BA.debugLineNum = 139;BA.debugLine="Private bsUrl As String";
_bsurl = "";
_cbtarget = new Object();
_cbevent = "";
// 280 dip in pixels, for example 560 px at density 2.0. Used as the sheet height everywhere.
_desiredheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280));
_pnl_notify = new anywheresoftware.b4a.objects.PanelWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_update = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn_later_update = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 157;BA.debugLine="End Sub";
return "";
}
public String  _btn_later_update_click() throws Exception{
 //BA.debugLineNum = 314;BA.debugLine="Private Sub Btn_Later_Update_Click";
 //BA.debugLineNum = 316;BA.debugLine="Hide";
_hide();
 //BA.debugLineNum = 317;BA.debugLine="End Sub";
return "";
}
/**
 * Hide runs first, so the dismiss callback is queued even when the view intent is started. An
 * empty bsUrl just closes the sheet.
 */
public String  _btn_update_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
 //BA.debugLineNum = 320;BA.debugLine="Private Sub Btn_Update_Click";
 //BA.debugLineNum = 321;BA.debugLine="Hide";
_hide();
 //BA.debugLineNum = 322;BA.debugLine="If bsUrl <> \"\" Then";
if ((_bsurl).equals("") == false) { 
 //BA.debugLineNum = 323;BA.debugLine="Dim I As Intent";
_i = new anywheresoftware.b4a.objects.IntentWrapper();
 //BA.debugLineNum = 324;BA.debugLine="I.Initialize(I.ACTION_VIEW, bsUrl)";
_i.Initialize(_i.ACTION_VIEW,_bsurl);
 //BA.debugLineNum = 325;BA.debugLine="StartActivity(I)";
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
 };
 //BA.debugLineNum = 327;BA.debugLine="End Sub";
return "";
}
/**
 * Manual check that ignores UpdatePromptShown, queues a new CheckUpdate_Silent each time and
 * reports the outcome by toast once WaitForResult completes.
 */
public void  _checkandshowmanual() throws Exception{
ResumableSub_CheckAndShowManual rsub = new ResumableSub_CheckAndShowManual(this);
rsub.resume(ba, null);
}
public static class ResumableSub_CheckAndShowManual extends BA.ResumableSub {
public ResumableSub_CheckAndShowManual(com.brirevan.app.updatemanager parent) {
this.parent = parent;
}
com.brirevan.app.updatemanager parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 281;BA.debugLine="CallSubDelayed(startermodule, \"CheckUpdate_Silent\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._startermodule.getObject(),"CheckUpdate_Silent");
 //BA.debugLineNum = 282;BA.debugLine="Wait For (WaitForResult(4000)) Complete (Done As Boolean)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._waitforresult((int) (4000)));
this.state = 1;
return;
case 1:
//C
this.state = -1;
// A LatestVersionCode of 0 is read as a failed check; 0 is also the value WaitForResult polls
// against.
if (parent._startermodule._latestversioncode==0) { 
parent._firedismiss();
 //BA.debugLineNum = 283;BA.debugLine="ToastMessageShow(\"Error checking for updates\", T";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error checking for updates"),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 284;BA.debugLine="Return";
if (true) return ;
 };
if (parent._startermodule._updateavailable) { 
 //BA.debugLineNum = 286;BA.debugLine="ShowSheet(startermodule.UpdateForce, startermodul";
parent._showsheet(parent._startermodule._updateforce,parent._startermodule._updatetitle,parent._startermodule._updatemsg,parent._startermodule._updateurl,parent._startermodule._latestversionname);
 }else { 
// No sheet is shown on this path, so Hide never runs; the dismiss callback is fired here so the
// listener still hears back.
parent._firedismiss();
 //BA.debugLineNum = 287;BA.debugLine="ToastMessageShow(\"Your app is up to date\", False";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Your app is up to date"),anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLineNum = 288;BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * UpdatePromptShown is set before the check starts, so a failed or timed-out check is not retried.
 * The flag is stored on startermodule rather than on this instance, so every updatemanager
 * instance reads the same value.
 */
public void  _checkandshowonceperrun() throws Exception{
ResumableSub_CheckAndShowOncePerRun rsub = new ResumableSub_CheckAndShowOncePerRun(this);
rsub.resume(ba, null);
}
public static class ResumableSub_CheckAndShowOncePerRun extends BA.ResumableSub {
public ResumableSub_CheckAndShowOncePerRun(com.brirevan.app.updatemanager parent) {
this.parent = parent;
}
com.brirevan.app.updatemanager parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = -1;
 //BA.debugLineNum = 268;BA.debugLine="Public Sub CheckAndShowOncePerRun";
 //BA.debugLineNum = 269;BA.debugLine="If startermodule.UpdatePromptShown Then Return";
if (parent._startermodule._updatepromptshown) { 
if (true) return ;};
 //BA.debugLineNum = 270;BA.debugLine="startermodule.UpdatePromptShown = True";
parent._startermodule._updatepromptshown = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 272;BA.debugLine="CallSubDelayed(startermodule, \"CheckUpdate_Silent";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._startermodule.getObject(),"CheckUpdate_Silent");
 //BA.debugLineNum = 273;BA.debugLine="Wait For (WaitForResult(3000)) Complete (Done As Boolean)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._waitforresult((int) (3000)));
this.state = 1;
return;
case 1:
//C
this.state = -1;
 //BA.debugLineNum = 274;BA.debugLine="If startermodule.UpdateAvailable Then";
if (parent._startermodule._updateavailable) { 
 //BA.debugLineNum = 275;BA.debugLine="ShowSheet(startermodule.UpdateForce, startermodu";
parent._showsheet(parent._startermodule._updateforce,parent._startermodule._updatetitle,parent._startermodule._updatemsg,parent._startermodule._updateurl,parent._startermodule._latestversionname);
 };
 //BA.debugLineNum = 277;BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * cbTarget starts as a new Object rather than Null, so until SetOnDismiss is called it is the
 * empty cbEvent that blocks the call. CallSubDelayed queues the call, so the listener runs after
 * the current event finishes.
 */
public String  _firedismiss() throws Exception{
 //BA.debugLineNum = 173;BA.debugLine="Private Sub FireDismiss";
 //BA.debugLineNum = 174;BA.debugLine="If cbTarget <> Null And cbEvent <> \"\" Then";
if (_cbtarget!= null && (_cbevent).equals("") == false) { 
 //BA.debugLineNum = 175;BA.debugLine="CallSubDelayed(cbTarget, cbEvent)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_cbtarget,_cbevent);
 };
 //BA.debugLineNum = 177;BA.debugLine="End Sub";
return "";
}
/**
 * Returns to the caller once the slide-down starts; the panels are hidden and the dismiss callback
 * fires animMS later.
 */
public void  _hide() throws Exception{
ResumableSub_Hide rsub = new ResumableSub_Hide(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Hide extends BA.ResumableSub {
public ResumableSub_Hide(com.brirevan.app.updatemanager parent) {
this.parent = parent;
}
com.brirevan.app.updatemanager parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 179;BA.debugLine="isShowing = False";
parent._isshowing = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 180;BA.debugLine="SheetPanel.SetLayoutAnimated(animMS, 0, PerYToCu";
parent._sheetpanel.SetLayoutAnimated(parent._animms,(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),parent._desiredheight);
 //BA.debugLineNum = 181;BA.debugLine="Sleep(animMS)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,parent._animms);
// Sleep saves this state; resume re-enters at case 2 after animMS has elapsed.
this.state = 2;
return;
case 2:
//C
this.state = -1;
;
 //BA.debugLineNum = 182;BA.debugLine="SheetPanel.Visible = False";
parent._sheetpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 183;BA.debugLine="overlay.Visible = False";
parent._overlay.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 184;BA.debugLine="FireDismiss";
parent._firedismiss();
 // Every close that goes through Hide, including Update, Later and overlay taps, ends with the
 // dismiss callback.
 if (true) break;

            }
        }
    }
}
/**
 * SheetPanel is laid out at 0,0 with full width and desiredHeight before LoadLayout, so
 * update_bottomsheet is built at the sheet's final size. Only then is the sheet moved below the
 * screen and hidden.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 159;BA.debugLine="Public Sub Initialize(Activity As Activity)";
 //BA.debugLineNum = 160;BA.debugLine="parentAct = Activity";
_parentact = _activity;
 //BA.debugLineNum = 161;BA.debugLine="If overlay.IsInitialized = False Then overlay.Ini";
if (_overlay.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// Event name "overlay" makes taps raise Overlay_Click. The overlay is then painted 0xCC000000,
// black at alpha 204 of 255, and starts hidden.
_overlay.Initialize(ba,"overlay");};
 //BA.debugLineNum = 162;BA.debugLine="If SheetPanel.IsInitialized = False Then SheetPan";
if (_sheetpanel.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// No event prefix, so the sheet panel raises no events of its own.
_sheetpanel.Initialize(ba,"");};
 //BA.debugLineNum = 163;BA.debugLine="overlay.Color = 0xCC000000 ' semi-transparent";
_overlay.setColor((int) (0xCC000000));
 //BA.debugLineNum = 164;BA.debugLine="overlay.Visible = False";
_overlay.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 165;BA.debugLine="Try";
try { //BA.debugLineNum = 166;BA.debugLine="parentAct.AddView(overlay, 0, 0, PerXToCurrent(1";
// Any exception from AddView is stored with setLastException and Initialize goes on, possibly
// without the overlay attached.
_parentact.AddView((android.view.View)(_overlay.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
 };
 //BA.debugLineNum = 171;BA.debugLine="If isInitialized = False Then";
if (_isinitialized==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 172;BA.debugLine="SheetPanel.SetLayout(0, 0, PerXToCurrent(100, ba";
_sheetpanel.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_desiredheight);
 //BA.debugLineNum = 173;BA.debugLine="SheetPanel.LoadLayout(\"update_bottomsheet\", ba)";
_sheetpanel.LoadLayout("update_bottomsheet",ba);
 //BA.debugLineNum = 176;BA.debugLine="isInitialized = True";
_isinitialized = anywheresoftware.b4a.keywords.Common.True;
 };
 //BA.debugLineNum = 179;BA.debugLine="SheetPanel.Color = Colors.White";
_sheetpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLineNum = 180;BA.debugLine="SheetPanel.Visible = False";
_sheetpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 181;BA.debugLine="SheetPanel.SetLayout(0, PerYToCurrent(100, ba),";
_sheetpanel.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_desiredheight);
 //BA.debugLineNum = 182;BA.debugLine="If pnl_notify.IsInitialized Then ' inject the desi";
if (_pnl_notify.IsInitialized()) { 
 //BA.debugLineNum = 183;BA.debugLine="pnl_notify.Top = 0";
_pnl_notify.setTop((int) (0));
 //BA.debugLineNum = 184;BA.debugLine="pnl_notify.SetLayout(0, 0, PerXToCurrent(100, b";
_pnl_notify.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_desiredheight);
 };
 //BA.debugLineNum = 187;BA.debugLine="Try";
try { //BA.debugLineNum = 188;BA.debugLine="parentAct.AddView(SheetPanel, 0, PerYToCurrent(1";
// Added after the overlay so the sheet sits above it in z-order. It starts at top = 100% of the
// height, off-screen below.
_parentact.AddView((android.view.View)(_sheetpanel.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_desiredheight);
 } 
       catch (Exception e52) {
			ba.setLastException(e52);
 };
 //BA.debugLineNum = 213;BA.debugLine="End Sub";
return "";
}
/**
 * The Later button is hidden only for forced updates, so this keeps a forced sheet from being
 * closed by tapping the dimmed background.
 */
public String  _overlay_click() throws Exception{
 //BA.debugLineNum = 306;BA.debugLine="Private Sub Overlay_Click";
 //BA.debugLineNum = 307;BA.debugLine="If Btn_Later_Update.Visible = False Then Return '";
if (_btn_later_update.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
 //BA.debugLineNum = 308;BA.debugLine="Hide";
_hide();
 //BA.debugLineNum = 309;BA.debugLine="End Sub";
return "";
}
/**
 * Call this after Initialize, because Initialize reruns Class_Globals and clears cbTarget and
 * cbEvent.
 */
public String  _setondismiss(Object _target,String _eventname) throws Exception{
 //BA.debugLineNum = 168;BA.debugLine="Public Sub SetOnDismiss (target As Object, eventNa";
 //BA.debugLineNum = 169;BA.debugLine="cbTarget = target";
_cbtarget = _target;
 //BA.debugLineNum = 170;BA.debugLine="cbEvent = eventName";
_cbevent = _eventname;
 //BA.debugLineNum = 171;BA.debugLine="End Sub";
return "";
}
/**
 * forcedUpdate hides the Later button, which also disables overlay taps. The overlay is brought to
 * front before the sheet so the sheet ends above it. The sheet is first parked at top = 100% of
 * the height, just below the screen, then animated to 100% minus desiredHeight. On a 2000 px tall
 * activity with desiredHeight 560 px it moves from 2000 to 1440 over animMS (250 ms). Label2 shows
 * the new and current version names, a blank line, then the message.
 */
public String  _showsheet(boolean _forcedupdate,String _title,String _message,String _url,String _newversionname) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
 //BA.debugLineNum = 217;BA.debugLine="Public Sub ShowSheet(forcedUpdate As Boolean, titl";
 //BA.debugLineNum = 218;BA.debugLine="If isShowing Then Return";
if (_isshowing) { 
// A second call while the sheet is up is dropped, keeping the first title and URL.
if (true) return "";};
 //BA.debugLineNum = 219;BA.debugLine="isShowing = True";
_isshowing = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 221;BA.debugLine="bsUrl = url";
_bsurl = _url;
 //BA.debugLineNum = 225;BA.debugLine="Dim pm As PackageManager";
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
 //BA.debugLineNum = 226;BA.debugLine="Label1.Text = Title";
_label1.setText(BA.ObjectToCharSequence(_title));
 //BA.debugLineNum = 227;BA.debugLine="Label2.Text = \"New version: \" & newVersionName & C";
_label2.setText(BA.ObjectToCharSequence("New version: "+_newversionname+anywheresoftware.b4a.keywords.Common.CRLF+"Current version: "+_pm.GetVersionName(anywheresoftware.b4a.keywords.Common.Application.getPackageName())+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_message));
 //BA.debugLineNum = 230;BA.debugLine="Btn_Later_Update.Visible = Not(forcedUpdate)";
_btn_later_update.setVisible(anywheresoftware.b4a.keywords.Common.Not(_forcedupdate));
 //BA.debugLineNum = 232;BA.debugLine="Overlay.Visible = True";
_overlay.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 233;BA.debugLine="SheetPanel.Visible = True";
_sheetpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 234;BA.debugLine="overlay.BringToFront";
_overlay.BringToFront();
 //BA.debugLineNum = 235;BA.debugLine="SheetPanel.BringToFront";
_sheetpanel.BringToFront();
 //BA.debugLineNum = 236;BA.debugLine="If pnl_notify.IsInitialized Then";
if (_pnl_notify.IsInitialized()) { 
 //BA.debugLineNum = 237;BA.debugLine="pnl_notify.Top = 0";
_pnl_notify.setTop((int) (0));
 //BA.debugLineNum = 238;BA.debugLine="pnl_notify.SetLayout(0, 0, PerXToCurrent(100, b";
_pnl_notify.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_desiredheight);
 };
 //BA.debugLineNum = 242;BA.debugLine="SheetPanel.SetLayout(0, PerYToCurrent(100, ba),";
_sheetpanel.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_desiredheight);
 //BA.debugLineNum = 243;BA.debugLine="SheetPanel.SetLayoutAnimated(animMS, 0, PerYToCur";
_sheetpanel.SetLayoutAnimated(_animms,(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_desiredheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_desiredheight);
 //BA.debugLineNum = 244;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender and returns SubNotFound, leaving dispatch to the sub table loaded in
 * innerInitialize.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Completes once LatestVersionCode is nonzero or the timeout has passed; the callers wait for it.
 * If LatestVersionCode is already nonzero, it completes without sleeping.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _waitforresult(int _timeoutms) throws Exception{
ResumableSub_WaitForResult rsub = new ResumableSub_WaitForResult(this,_timeoutms);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_WaitForResult extends BA.ResumableSub {
public ResumableSub_WaitForResult(com.brirevan.app.updatemanager parent,int _timeoutms) {
this.parent = parent;
this._timeoutms = _timeoutms;
}
com.brirevan.app.updatemanager parent;
int _timeoutms;
/**
 * Start time of the wait, kept as a field so it survives across sleeps.
 */
long _t = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 292;BA.debugLine="Dim t As Long = DateTime.Now";
_t = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
this.state = 6;
;
 //BA.debugLineNum = 293;BA.debugLine="Do While startermodule.LatestVersionCode = 0 And";
if (true) break;

case 6:
//do while
this.state = 5;
// Polls until startermodule.LatestVersionCode is nonzero or the timeout passes. With 3000 ms and
// 150 ms sleeps that is at most about 20 polls. Elapsed time is measured from DateTime.Now, not by
// counting sleeps.
while (parent._startermodule._latestversioncode==0 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_t<_timeoutms) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 294;BA.debugLine="Sleep(150)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (150));
this.state = 7;
return;
case 7:
//C
this.state = 4;
;
 if (true) break;

case 4:
//C
this.state = 6;
;
if (true) break;

case 5:
//C
this.state = -1;
;
 //BA.debugLineNum = 295;BA.debugLine="Return True";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));return;

            }
        }
    }
}
}
