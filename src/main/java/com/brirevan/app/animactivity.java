package com.brirevan.app;

import anywheresoftware.b4a.BA;

/**
 * Applies an activity transition from res/anim (looked up by name) to the activity of the BA.
 */
public class animactivity {
	private static animactivity mostCurrent = new animactivity();
	public anywheresoftware.b4a.keywords.Common __c = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

public static String  _process_globals() throws Exception{
return "";
}
/**
 * Called right after StartActivity or Activity.Finish, e.g. ("fade1", "fade2"), with the activity's
 * BA; an unknown name gives 0, i.e. no animation.
 */
public static String  _setanimactivity(final BA _ba,String _inanim,String _outanim) throws Exception{
android.app.Activity _act = _ba.activity;
android.content.res.Resources _r = _act.getResources();
_act.overridePendingTransition(_r.getIdentifier(_inanim,"anim",_act.getPackageName()),_r.getIdentifier(_outanim,"anim",_act.getPackageName()));
return "";
}
}
