package com.brirevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A loading overlay over a whole activity: a dimmed panel with an image and a message.
 */
public class loadingview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper _pnl = null;

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.brirevan.app.loadingview");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
            this.getClass().getMethod("_class_globals", com.brirevan.app.loadingview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
 BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Takes the activity's BA, as it creates views. No events are raised to the callback.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Removes the overlay; does nothing when it is not shown, so it can be called any number of times.
 */
public String  _hide() throws Exception{
if (_pnl.IsInitialized()) { 
_pnl.RemoveView();};
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Clicks on the overlay end here, so the views under it get none while it is shown.
 */
public String  _pnl_click() throws Exception{
return "";
}
/**
 * Adds the overlay on top of the parent's views, e.g. (Activity, "Loading... Please be patient",
 * "Loading.gif"). The image is the asset's first frame.
 */
public String  _show(ActivityWrapper _parent,String _text,String _gifasset) throws Exception{
ImageViewWrapper _iv = null;
LabelWrapper _lbl = null;
int _w = 0;
int _h = 0;
_hide();
_w = Common.PerXToCurrent((float) (100),ba);
_h = Common.PerYToCurrent((float) (100),ba);
_pnl.Initialize(ba,"pnl");
_parent.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),_w,_h);
_pnl.setColor((int) (0xaa000000));
_iv = new ImageViewWrapper();
_iv.Initialize(ba,"");
_iv.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),_gifasset).getObject()));
_iv.setGravity(Common.Gravity.FILL);
_pnl.AddView((android.view.View)(_iv.getObject()),(int) (_w/(double)2-Common.DipToCurrent((int) (40))),(int) (_h/(double)2-Common.DipToCurrent((int) (88))),Common.DipToCurrent((int) (80)),Common.DipToCurrent((int) (80)));
_lbl = new LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(Common.Colors.White);
_lbl.setTextSize((float) (16));
_lbl.setGravity(Common.Gravity.CENTER);
_pnl.AddView((android.view.View)(_lbl.getObject()),Common.DipToCurrent((int) (16)),(int) (_h/(double)2),(int) (_w-Common.DipToCurrent((int) (32))),Common.DipToCurrent((int) (48)));
return "";
}
}
