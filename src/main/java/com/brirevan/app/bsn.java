/*
 * Builds and drives a four-tab bottom navigation bar inside a parent panel. Initialize sets up the
 * class and stores a callback object and an event-name prefix. LoadDefaultIcons fills the active
 * and inactive bitmap arrays, which Show reads, so it has to run before Show. Show loads the
 * layout, copies the per-tab views into index arrays, wires click listeners and selects tab 0.
 * Each click or SelectTab call goes through HandleTab, which dims the old tab, animates the new
 * one, updates _tabindex and raises <eventname>_TabClicked on the callback when that sub exists.
 */
package com.brirevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class bsn extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance; filled only by the first instance to initialize and reused after
     * that.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public ImageViewWrapper[] _ico_tabs = null;
    public LabelWrapper[] _lbl_tabs = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _pnl_bsn = null;
    /**
     * Index of the highlighted tab, 0 to 3, or 999 between the icon setup in Show and its first
     * selection.
     */
    public int _tabindex = 0;
    /**
     * Target of the tab-change event, which is called as _meventname + "_TabClicked" with the tab
     * index as its argument.
     */
    public Object _mcallback = null;
    public String _meventname = "";
    public ImageViewWrapper _ico_tab1 = null;
    public ImageViewWrapper _ico_tab2 = null;
    public ImageViewWrapper _ico_tab3 = null;
    public ImageViewWrapper _ico_tab4 = null;
    public LabelWrapper _lbl_tab1 = null;
    public LabelWrapper _lbl_tab2 = null;
    public LabelWrapper _lbl_tab3 = null;
    public LabelWrapper _lbl_tab4 = null;
    /**
     * Four bitmaps per array, indexed by tab, used for the selected and unselected icon of each
     * tab.
     */
    public CanvasWrapper.BitmapWrapper[] _actives = null;
    public CanvasWrapper.BitmapWrapper[] _inactives = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public home _home = null;
    public imagehelper _imagehelper = null;
    public settings _settings = null;
    public notification _notification = null;
    public actchat _actchat = null;
    public profile _profile = null;
    public editprofile _editprofile = null;
    public coursecontent _coursecontent = null;
    public inweek _inweek = null;
    public login _login = null;
    public startermodule _startermodule = null;
    public gradedetails _gradedetails = null;
    public grades _grades = null;
    public notification_bc_chat _notification_bc_chat = null;
    public teachereditgrade _teachereditgrade = null;
    public webviewactivity _webviewactivity = null;
    public aboutus _aboutus = null;
    public animactivity _animactivity = null;
    public bottombar _bottombar = null;
    public contactus _contactus = null;
    public firebasemessaging _firebasemessaging = null;
    public fonthelper _fonthelper = null;
    public helps _helps = null;
    public insede_notify _insede_notify = null;
    public smsconsent _smsconsent = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
 BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SHOW"))
	return _show((anywheresoftware.b4a.objects.PanelWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}

/**
 * Creates the BA only once per instance. In shell mode class_globals is invoked by reflection,
 * otherwise it is raised as an event; either way every field is reset to its default.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.brirevan.app.bsn");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
            this.getClass().getMethod("_class_globals", com.brirevan.app.bsn.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

 /**
  * Stores the index in the view's tag because TabClick_Event reads the tag back to find which tab
  * was pressed.
  */
 public String  _addtabclick(anywheresoftware.b4a.objects.ImageViewWrapper _ico,int _index) throws Exception{
JavaObject _tabevent = null;
_ico.setTag((Object)(_index));
_tabevent = new anywheresoftware.b4j.object.JavaObject();
_tabevent.setObject((java.lang.Object)(_ico.getObject()));
 // Clicks are routed to TabClick_Event with the tab index as extra data
_tabevent.RunMethod("setOnClickListener",new Object[]{(Object)(_tabevent.CreateEvent(ba,"android.view.View.OnClickListener","TabClick",new Object[]{(Object)(_index)}))});
return "";
}
/**
 * Highlights a tab over 200 ms. The label fades in and the icon swaps to its active bitmap. The
 * icon is centred on the label, minus 12 dip, and sits 20 dip above mid-height, against 14 dip
 * when inactive, so it rises by 6 dip. Example at density 1 with label left 100, width 80 and bar
 * height 60: x = 100 + 40 - 12 = 128 and y = 30 - 20 = 10. Panel1 slides under the tab at a
 * quarter of the bar width.
 */
public String  _animatetab(int _value) throws Exception{
_lbl_tabs[_value].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
_ico_tabs[_value].setBitmap((android.graphics.Bitmap)(_actives[_value].getObject()));
if (_value==0) { 
_ico_tabs[_value].SetLayoutAnimated((int) (200),(int) (_lbl_tabs[_value].getLeft()+_lbl_tabs[_value].getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),(int) (_pnl_bsn.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)));
// Tab 0 sets Panel1 6 dip further left than the other tabs do.
_panel1.SetLayoutAnimated((int) (200),(int) (_lbl_tabs[_value].getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (_pnl_bsn.getWidth()/(double)4),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
 }else {
_ico_tabs[_value].SetLayoutAnimated((int) (200),(int) (_lbl_tabs[_value].getLeft()+_lbl_tabs[_value].getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),(int) (_pnl_bsn.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)));
_panel1.SetLayoutAnimated((int) (200),(int) (_lbl_tabs[_value].getLeft()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (_pnl_bsn.getWidth()/(double)4),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
 };
return "";
}
/**
 * Allocates the four-slot arrays with fresh wrappers. Show later replaces the icon and label slots
 * with the layout's views, and LoadDefaultIcons fills the bitmap slots.
 */
public String  _class_globals() throws Exception{
_ico_tabs = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (4)];
;
{
final int n = _ico_tabs.length;
for (int i = 0;i < n;i++) {
_ico_tabs[i] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
;
_lbl_tabs = new anywheresoftware.b4a.objects.LabelWrapper[(int) (4)];
;
{
final int n = _lbl_tabs.length;
for (int i = 0;i < n;i++) {
_lbl_tabs[i] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_bsn = new anywheresoftware.b4a.objects.PanelWrapper();
_tabindex = 0;
_mcallback = new Object();
_meventname = "";
_ico_tab1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ico_tab2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ico_tab3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ico_tab4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl_tab1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_tab2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_tab3 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_tab4 = new anywheresoftware.b4a.objects.LabelWrapper();
_actives = new CanvasWrapper.BitmapWrapper[(int) (4)];
;
{
final int n = _actives.length;
for (int i = 0;i < n;i++) {
_actives[i] = new CanvasWrapper.BitmapWrapper();
}
}
;
_inactives = new CanvasWrapper.BitmapWrapper[(int) (4)];
;
{
final int n = _inactives.length;
for (int i = 0;i < n;i++) {
_inactives[i] = new CanvasWrapper.BitmapWrapper();
}
}
;
return "";
}
/**
 * Selecting the tab that is already active does nothing: no animation and no event.
 */
public String  _handletab(int _value) throws Exception{
if (_value==_tabindex) { 
if (true) return "";
 };
// Has to run before _tabindex is overwritten, because it works on the old index.
_hideprevioustab();
_animatetab(_value);
_tabindex = _value;
// The event is optional; a callback without the sub just gets no notice.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mcallback,_meventname+"_TabClicked")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_TabClicked",(Object)(_value));
 };
return "";
}
/**
 * Reverses AnimateTab for the current tab: the label fades out, the inactive bitmap returns and
 * the icon drops back to 14 dip above mid-height. An index of 999 skips all of this.
 */
public String  _hideprevioustab() throws Exception{
 // Only a valid tab index has something to hide
if (_tabindex>=0 && _tabindex<=3) { 
_lbl_tabs[_tabindex].SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
_ico_tabs[_tabindex].setBitmap((android.graphics.Bitmap)(_inactives[_tabindex].getObject()));
if (_tabindex==0) { 
// Reads _lbl_tab1 directly, which is the same view as _lbl_tabs(0) once Show has run.
_ico_tabs[_tabindex].SetLayoutAnimated((int) (200),(int) (_lbl_tab1.getLeft()+_lbl_tab1.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),(int) (_pnl_bsn.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)));
 }else {
_ico_tabs[_tabindex].SetLayoutAnimated((int) (200),(int) (_lbl_tabs[_tabindex].getLeft()+_lbl_tabs[_tabindex].getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),(int) (_pnl_bsn.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26)));
 };
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
// The callback and event name are set after innerInitialize, because class_globals resets
// _mcallback to a blank Object and _meventname to an empty string.
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
/**
 * Loads each tab's pair from the assets folder: 0 course, 1 medal, 2 chats, 3 profile. A missing
 * file makes LoadBitmap fail here rather than in Show.
 */
public String  _loaddefaulticons() throws Exception{
_actives[(int) (0)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"course_active.png");
_inactives[(int) (0)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"course_inactive.png");
_actives[(int) (1)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"medal-active.png");
_inactives[(int) (1)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"medal-inactive.png");
_actives[(int) (2)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"chats_active.png");
_inactives[(int) (2)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"chats_inactive.png");
_actives[(int) (3)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"profile_active.png");
_inactives[(int) (3)] = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"profile_inactive.png");
return "";
}
public String  _panel2_click() throws Exception{
return "";
}
/**
 * Indices outside 0 to 3 are ignored silently instead of raising an error.
 */
public String  _selecttab(int _index) throws Exception{
if (_index>=0 && _index<=3) { 
_handletab(_index);
 };
return "";
}
public String  _show(anywheresoftware.b4a.objects.PanelWrapper _parent) throws Exception{
int _i = 0;
// Loading the layout fills the _ico_tabN, _lbl_tabN, panel1 and pnl_bsn fields that the following
// steps read.
_parent.LoadLayout("BottomBarLay",ba);
// Maps the named views into the arrays so that the tab methods can address them by index.
_ico_tabs[(int) (0)] = _ico_tab1;
_ico_tabs[(int) (1)] = _ico_tab2;
_ico_tabs[(int) (2)] = _ico_tab3;
_ico_tabs[(int) (3)] = _ico_tab4;
_lbl_tabs[(int) (0)] = _lbl_tab1;
_lbl_tabs[(int) (1)] = _lbl_tab2;
_lbl_tabs[(int) (2)] = _lbl_tab3;
_lbl_tabs[(int) (3)] = _lbl_tab4;
{
final int step = 1;
final int limit = (int) (3);
_i = (int) (0) ;
// The limit 3 is inclusive, so all four tabs are wired and start with their inactive icon.
for (;_i <= limit ;_i = _i + step ) {
_addtabclick(_ico_tabs[_i],_i);
_ico_tabs[_i].setBitmap((android.graphics.Bitmap)(_inactives[_i].getObject()));
 }
};
 // Out-of-range index so that SelectTab(0) is not skipped as the current tab
_tabindex = (int) (999);
// Runs HandleTab(0): nothing is hidden, tab 0 is animated, _tabindex becomes 0, and TabClicked(0)
// is raised if the callback defines it.
_selecttab((int) (0));
return "";
}
/**
 * Fired by the click listener set in AddTabClick. args(0) is the clicked ImageView, whose tag
 * holds the index, and that index is passed to HandleTab, so a click on the active tab is ignored
 * there.
 */
public Object _tabclick_event(String _methodname, Object[] _args) throws Exception{
ImageViewWrapper _send = null;
_send = new anywheresoftware.b4a.objects.ImageViewWrapper();
_send.setObject((android.widget.ImageView)(_args[(int) (0)]));
_handletab((int)(BA.ObjectToNumber(_send.getTag())));
return anywheresoftware.b4a.keywords.Common.Null;
}
}
