/*
 * Hosts a full-screen WebView that signs the stored user into the Moodle site and then shows the
 * requested page inside the app. After the first layout pass, afterFirstLayout runs the globals
 * routine and then _activity_create, which builds the WebView with its zoom and touch settings,
 * the JavaScript bridge and the chrome client, and starts _dossologin. The HTTP reply reaches
 * _jobdone and then _handlessologinurl, which loads the one-time login URL. Each finished page
 * passes through _wv1_pagefinished, which injects CSS and scripts and opens the wanted page once.
 * Two static flags, _fs_active for native video fullscreen and _fs_css for scripted H5P
 * fullscreen, are shared by the back-key, keyboard-height and chrome-client handlers.
 */
package com.brirevan.app;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

import uk.co.martinpearman.b4a.webkit.ConsoleMessage;
import uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient;
import uk.co.martinpearman.b4a.webkit.WebSettings;
import uk.co.martinpearman.b4a.webkit.WebViewExtras;

public class webviewactivity extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set; the posted runnables check it so that a stale instance
	 * does nothing.
	 */
	public static webviewactivity mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width. onCreate resets it, so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has run; it is passed to that event as
	 * the first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it if it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * True while a native fullscreen view from the chrome client is shown inside _fs_panel.
     */
    public static boolean _fs_active = false;
/**
 * Site base URL; after _normalizebaseurl it is either empty or ends with "/", so relative paths
 * are appended directly.
 */
public static String _moodle_base = "";
/**
 * Path of the REST endpoint, appended to _moodle_base; it is filled in by _globals.
 */
public static String _ws_path = "";
/**
 * Page to open after sign-in. It is copied from the starter module on create and cleared once
 * loaded, so it opens only a single time.
 */
public static String _wantsurl = "";
/**
 * True while the injected H5P script reports its CSS fullscreen as entered; only _oncssfs sets or
 * clears it.
 */
public static boolean _fs_css = false;
/**
 * WebView height at create time, restored when the soft keyboard closes.
 */
public static int _webvieworiginalheight = 0;
/**
 * Set once the loading view has been hidden after the first page that is not the key-login page,
 * so the loading view is hidden only once.
 */
public static boolean _loadinghidden = false;
    public Common __c = null;
public WebViewWrapper _webv = null;
public WebViewExtras _wvextras = null;
public DefaultWebChromeClient _wcc = null;
public loadingview _myloading = null;
/**
 * Black panel added over the activity to host the native fullscreen view.
 */
public PanelWrapper _fs_panel = null;
/**
 * Callback passed in with the fullscreen view; it is told when the view is hidden and then set to
 * Null.
 */
public Object _fs_callback = null;
public IME _ime = null;
/**
 * Touch listener proxy that _blockpinchzoomtouch attaches to the WebView.
 */
public Object _webviewtouchlistener = null;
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates the process-wide BA. Later instances
		// reuse it and instead finish a previous instance left paused.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.webviewactivity");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (webviewactivity).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature has to come before setContentView, so the title is removed before the
        // layout is set.
        if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // Clears the old instance's weak activity BA; afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, fixes the layout parameters to the measured
	 * size, then runs afterFirstLayout once on the current instance. A runnable left over from a
	 * replaced instance returns early, because afterFirstLayout is already true or mostCurrent is
	 * null.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and the ActivityWrapper, runs process and activity globals,
	 * then raises activity_create and activity_resume in that order. The second mostCurrent check
	 * stops the resume if this instance was replaced or paused during activity_create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.webviewactivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {

			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.webviewactivity", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must run before activity_create, because _globals sets _ws_path and creates the
        // WebView and helper objects that _activity_create initializes.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (webviewactivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (webviewactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 or later; a failure is
        // printed and otherwise ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are collected lazily here and become real menu entries only in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, so that onOptionsItemSelected has a target for it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items the menu is not shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item raises "<lowercased event name>_click" with the item title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, so activities without it pay no event cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Always reports the click as handled, so the framework does no further processing for it.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return webviewactivity.class;
	}
	/**
	 * Cached subExists results; they are looked up on the first key event and reused afterwards.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 or later, back is posted to the handler and reported as handled at once. Other
		// keys run directly and fall through to the default handling only when runDirectly returns
		// false.
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                if (hk.runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, just like true. Example: a sub that returns False
            // lets the framework handle the key-up.
            if (res == null || res == true)
                return true;
            else
                return super.onKeyUp(keyCode, event);
		}
		else
			return super.onKeyUp(keyCode, event);
	} 
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has built _activity, or for an instance that is no longer
        // current, pause does nothing beyond the framework call.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (webviewactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (webviewactivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, mostCurrent is kept and the BA stays unpaused, so events still reach
        // this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An activity paused without finishing is remembered so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Resume is posted to the handler; ResumeMessage drops it if another instance has become
        // current in the meantime.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once per permission. A grant result of 0 becomes true and
     * any other value becomes false.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
 * rethrown unchecked, which stops the activity start.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Builds the page host in a fixed order: base URL from main, then a WebView filling 100%x by 100%y
 * with its height saved, zoom and touch settings, the keyboard height event, the "B4A" JavaScript
 * interface, the chrome client, the fullscreen panel and the loading view, and finally the
 * sign-in. The extras and zoom helpers act on the WebView object, so the WebView has to be
 * initialized before them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface _jsi = null;
_moodle_base = _normalizebaseurl(mostCurrent._main._base_url_main);
mostCurrent._webv.Initialize(mostCurrent.activityBA,"wv1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._webv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_webvieworiginalheight = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
mostCurrent._wvextras.Initialize((android.webkit.WebView)(mostCurrent._webv.getObject()));
mostCurrent._webv.setJavaScriptEnabled(anywheresoftware.b4a.keywords.Common.True);
_disableallwebviewzoom();
_blockpinchzoomtouch();
mostCurrent._ime.Initialize("ime");
mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
// Page scripts call back into this activity through the "B4A" object (see OnCssFs)
_jsi = new uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface();
_jsi.Initialize(mostCurrent.activityBA);
mostCurrent._wvextras.AddJavascriptInterface((java.lang.Object)(_jsi),"B4A");
mostCurrent._wcc.Initialize(mostCurrent.activityBA,"WCC");
mostCurrent._wvextras.SetWebChromeClient((android.webkit.WebChromeClient)(mostCurrent._wcc.getObject()));
mostCurrent._fs_panel.Initialize(mostCurrent.activityBA,"");
mostCurrent._fs_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Taken from the starter module; _wv1_pagefinished opens it after the dashboard loads, and
// _handlessologinurl passes it to the key login.
_wantsurl = mostCurrent._startermodule._links;
_loadinghidden = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._myloading._initialize(mostCurrent.activityBA,getObject(),"MyLoading");
// The loading view stays up until _wv1_pagefinished or a sign-in failure path hides it.
mostCurrent._myloading._show(mostCurrent._activity,"Loading... Please be patient","Loading.gif");
_dossologin();
return "";
}
/**
 * Back is consumed in two cases: native fullscreen is closed through _wcc_onhidecustomview, or
 * else CSS fullscreen is left by calling the page's __tlCssFsExit. In every other case False is
 * returned, and HandleKeyDelayed then finishes the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
if (_fs_active) { 
_wcc_onhidecustomview();
return anywheresoftware.b4a.keywords.Common.True;
 }else if(_fs_css) { 
// The call is wrapped in try, so a page without the injected script raises no error.
mostCurrent._wvextras.ExecuteJavascript("try{ if(window.__tlCssFsExit) __tlCssFsExit(); }catch(e){}");
return anywheresoftware.b4a.keywords.Common.True;
 }
 }
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Zoom settings are re-applied on every resume. The activity closes itself if main reports the
 * user as not logged in.
 */
public static String  _activity_resume() throws Exception{
_disableallwebviewzoom();
if (mostCurrent._main._isloggedin ==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Wraps the WebView in a JavaObject and attaches an OnTouchListener proxy whose calls arrive in
 * _webviewtouch_event. Any failure is stored as the last exception, and the WebView keeps its
 * default touch handling.
 */
public static String  _blockpinchzoomtouch() throws Exception{
JavaObject _jo = null;
try {
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, (mostCurrent._webv.getObject()));
mostCurrent._webviewtouchlistener = _jo.CreateEventFromUI(processBA,"android.view.View.OnTouchListener","WebViewTouch",anywheresoftware.b4a.keywords.Common.False);
_jo.RunMethod("setOnTouchListener",new Object[]{mostCurrent._webviewtouchlistener});
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);};
return "";
}
/**
 * Turns off every zoom path and fixes text sizes; it also enables DOM storage, script-opened
 * windows and media playback without a gesture. Each setter has its own try, so one that fails on
 * a device is recorded and the rest still run. The outer handler logs only failures outside those
 * blocks, such as in GetSettings. It runs on create, on each resume, after each page and on each
 * layout request, so settings changed later are put back.
 */
public static String  _disableallwebviewzoom() throws Exception{
WebSettings _s = null;
JavaObject _jo = null;
try {
mostCurrent._webv.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
_s = mostCurrent._wvextras.GetSettings();
try {
_s.SetSupportZoom(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);};
try {
_s.SetBuiltInZoomControls(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);};
try {
_s.SetDisplayZoomControls(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);};
try {
// A 100 percent text zoom plus the fixed default sizes keep page text at the page's own sizes.
_s.SetTextZoom((int) (100));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);};
try {
_s.SetDefaultFontSize((int) (16));
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);};
try {
_s.SetDefaultFixedFontSize((int) (16));
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);};
try {
_s.SetMinimumFontSize((int) (1));
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);};
try {
_s.SetMinimumLogicalFontSize((int) (8));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);};
try {
_s.SetDOMStorageEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);};
try {
_s.SetJavaScriptCanOpenWindowsAutomatically(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);};
try {
_s.SetMediaPlaybackRequiresUserGesture(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);};
try {
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, (_s.getObject()));
// setTextAutosizingEnabled is called by reflection through JavaObject; where the method is
// missing, the error is only recorded.
_jo.RunMethod("setTextAutosizingEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);};
try {
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, (mostCurrent._webv.getObject()));
// 2 = View.OVER_SCROLL_NEVER
_jo.RunMethod("setOverScrollMode",new Object[]{(Object)(2)});
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);};
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);
anywheresoftware.b4a.keywords.Common.LogImpl("258654758","DisableAllWebViewZoom error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Reads the token and username from main's key-value store. When either is null or empty, it hides
 * the loading view, shows a toast and loads the site login page. Otherwise it sends an httpjob
 * named "sso_loginurl" to the base URL plus _ws_path, with the function name, JSON format, token
 * and username as parameters, and the reply returns through _jobdone.
 */
public static String  _dossologin() throws Exception{
httpjob _j = null;
String _tk = "";
String _un = "";
_tk = BA.ObjectToString(mostCurrent._main._kvs._get("token"));
_un = BA.ObjectToString(mostCurrent._main._kvs._get("username"));
if (_tk== null || (_tk).equals("") || _un== null || (_un).equals("")) { 
mostCurrent._myloading._hide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Missing token/username. Please configure credentials."),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webv.LoadUrl(_moodle_base+"login/index.php");
return "";
 };
// Ask the Moodle web service for a one-time login URL for this user
_j = new httpjob();
_j._initialize(processBA,"sso_loginurl",getObject());
_j._download2(_moodle_base+_ws_path,new String[]{"wsfunction","auth_userkey_request_login_url","moodlewsrestformat","json","wstoken",_tk,"user[username]",_un});
return "";
}
/**
 * Resets per-instance state before each activity_create: fresh wrappers for the WebView, extras,
 * chrome client, loading view and panel, both fullscreen flags cleared, and _ws_path set to the
 * REST endpoint path. _moodle_base is emptied here and filled in later by _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._webv = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._wvextras = new uk.co.martinpearman.b4a.webkit.WebViewExtras();
mostCurrent._wcc = new uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient();
mostCurrent._myloading = new loadingview();
mostCurrent._fs_panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fs_callback = new Object();
_fs_active = anywheresoftware.b4a.keywords.Common.False;
_fs_css = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._moodle_base = "";
mostCurrent._ws_path = "webservice/rest/server.php";
mostCurrent._wantsurl = "";
_loadinghidden = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
_webvieworiginalheight = (int) (0);
mostCurrent._webviewtouchlistener = new Object();
return "";
}
/**
 * Falls back on failure: an unsuccessful job, unparsable JSON, an "exception" key or a missing
 * "loginurl" key each hide the loading view, show a toast and load the login page. Only a reply
 * that has loginurl is loaded, with wantsurl appended when it is set.
 */
public static String  _handlessologinurl(httpjob _job) throws Exception{
JSONParser _json = null;
Map _m = null;
String _urllogin = "";
String _finalurl = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
if (_job._success ==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._myloading._hide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Server error: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webv.LoadUrl(_moodle_base+"login/index.php");
return "";
 };
_json = new JSONParser();
_json.Initialize(_job._getstring());
_m = new Map();
try {
_m = _json.NextObject();
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._myloading._hide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid server response."),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webv.LoadUrl(_moodle_base+"login/index.php");
return "";
 };
if (_m.ContainsKey((Object)("exception"))) { 
mostCurrent._myloading._hide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SSO exception: "+BA.ObjectToString(_m.Get((Object)("message")))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webv.LoadUrl(_moodle_base+"login/index.php");
return "";
 };
if (_m.ContainsKey((Object)("loginurl"))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._myloading._hide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SSO failed: loginurl not found."),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webv.LoadUrl(_moodle_base+"login/index.php");
return "";
 };
_urllogin = BA.ObjectToString(_m.Get((Object)("loginurl")));
_su = new anywheresoftware.b4a.objects.StringUtils();
_finalurl = _urllogin;
// Let Moodle redirect to the requested page after the key login
if (mostCurrent._wantsurl != null && (mostCurrent._wantsurl).equals("") == false) { 
// Example: with a loginurl ending in "login.php?key=abc" and a wantsurl of "course/view.php?id=5",
// the loaded URL ends in "login.php?key=abc&wantsurl=course%2Fview.php%3Fid%3D5".
_finalurl = _urllogin+"&wantsurl="+_su.EncodeUrl(mostCurrent._wantsurl,"UTF8");
 };
mostCurrent._webv.LoadUrl(_finalurl);
return "";
}
/**
 * Skipped in either fullscreen mode, so the fullscreen view keeps its size. Example: with an
 * original height of 2000, opening the keyboard gives old 2000 and new 1200, a difference of 800,
 * so the WebView becomes 1200 tall. Closing it gives old 1200 and new 2000, a negative difference,
 * so 2000 is restored.
 */
public static String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
if (_fs_active || _fs_css) { 
return "";};
// Shrink the WebView while the keyboard is shown, restore it afterwards
if (_oldheight-_newheight>0 && _newheight>0) { 
mostCurrent._webv.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_newheight);
 }else {
mostCurrent._webv.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_webvieworiginalheight);
 };
_requestwebviewlayout();
return "";
}
/**
 * Injects the H5P script once per page, guarded by window.__tlH5PInjected. It allows fullscreen on
 * iframes and adds an overlay class that uses the page background. It defines __tlCssFsEnter and
 * __tlCssFsExit, which toggle that class on the H5P wrapper and report "enter" or "exit" to
 * _oncssfs through the B4A interface. Fullscreen buttons inside readable iframes are hidden,
 * retrying every 300 ms for 31 ticks. CSS fullscreen is entered once the wrapper grows past 85% of
 * the window height, checked every 250 ms and also after resize or DOM changes.
 */
public static String  _injecth5pfixes() throws Exception{
mostCurrent._wvextras.ExecuteJavascript("(function(){ try{   if(window.__tlH5PInjected){return;}   window.__tlH5PInjected=true;   document.querySelectorAll('iframe').forEach(function(f){     try{       f.setAttribute('allow','fullscreen');       f.setAttribute('allowfullscreen','');     }catch(_){}   });   if(!document.getElementById('tl-h5p-fs-style')){     var bg='#fff';     try{       var b=getComputedStyle(document.body).backgroundColor;       if(b && b!=='rgba(0, 0, 0, 0)') bg=b;     }catch(_){}     var st=document.createElement('style');     st.id='tl-h5p-fs-style';     st.textContent=       '.tl-h5p-fs-wrap{position:fixed!important;inset:0;z-index:999999!important;background:'+bg+'!important;overflow:auto!important;-webkit-overflow-scrolling:touch;touch-action:auto!important;pointer-events:auto!important;}'+        '.tl-h5p-fs-wrap iframe{display:block!important;width:100%!important;height:auto!important;min-height:100vh!important;border:0!important;pointer-events:auto!important;touch-action:manipulation!important;}'+        'html,body{background:'+bg+'!important;}';     document.head.appendChild(st);   }   function clearLocks(){     try{       document.documentElement.style.overflow='';       document.body.style.overflow='';     }catch(_){}   }   function unlockIframe(ifr){     try{       var d=ifr.contentDocument||ifr.contentWindow.document;       if(!d)return;       d.documentElement.style.overflow='auto';       d.body.style.overflow='auto';     }catch(_){}   }   window.__tlCssFsEnter=function(){     if(document.querySelector('.tl-h5p-fs-wrap')) return true;     var root=document.querySelector('.h5p-iframe-wrapper,.h5p-content');     if(!root) return false;     root.classList.add('tl-h5p-fs-wrap');     clearLocks();     root.querySelectorAll('iframe').forEach(unlockIframe);     try{ if(window.B4A&&B4A.CallSub) B4A.CallSub('OnCssFs', true, 'enter'); }catch(_){}     return true;   };   window.__tlCssFsExit=function(){     var wrap=document.querySelector('.tl-h5p-fs-wrap');     if(!wrap) return false;     wrap.classList.remove('tl-h5p-fs-wrap');     clearLocks();     try{ if(window.B4A&&B4A.CallSub) B4A.CallSub('OnCssFs', true, 'exit'); }catch(_){}     return true;   };   function hideFsButtonsIn(d){     try{       if(d.getElementById('tl-hide-fs-inner')) return;       var h=d.createElement('style');       h.id='tl-hide-fs-inner';       h.textContent='.h5p-enable-fullscreen,.h5p-fullscreen,.h5p-fullscreen-button,button[data-action=\"fullscreen\"],[data-action=\"fullscreen\"],.h5p-interactive-book-status-fullscreen,.h5p-interactive-book-enter-fullscreen,.h5p-interactive-book-exit-fullscreen,button.h5p-interactive-book-status-button[title=\"Fullscreen\"]{display:none!important;visibility:hidden!important;}';       d.head&&d.head.appendChild(h);     }catch(_){}   }   function bindIframe(i){     try{       var d=i.contentDocument||i.contentWindow.document;       if(!d) return;       hideFsButtonsIn(d);       unlockIframe(i);     }catch(_){}   }   if(window.__tlH5PIv){ try{clearInterval(window.__tlH5PIv);}catch(_){} }   var tries=0;   window.__tlH5PIv=setInterval(function(){     var ifrs=document.querySelectorAll('iframe.h5p-iframe,.h5p-iframe-wrapper iframe');     if(ifrs.length){ ifrs.forEach(bindIframe); }     if(++tries>30){ clearInterval(window.__tlH5PIv); }   },300);   function enterWhenReady(maxTry){     var n=0;     clearInterval(window.__tlFsIv);     var iv=window.__tlFsIv=setInterval(function(){       try{         var r=document.querySelector('.h5p-iframe-wrapper,.h5p-content');         if(!r){ if(++n>=maxTry) clearInterval(iv); return; }         var h=r.scrollHeight || r.offsetHeight || 0;         if(h > (window.innerHeight*0.85)){           __tlCssFsEnter();           clearInterval(iv);           mo.disconnect();         }       }catch(e){ if(++n>=maxTry) clearInterval(iv); }     },250);   }   enterWhenReady(40);   window.addEventListener('resize', function(){ try{ enterWhenReady(10); }catch(_){} }, {passive:true});   try{     var mo=new MutationObserver(function(){ try{ enterWhenReady(10); }catch(_){} });     mo.observe(document.documentElement, {childList:true, subtree:true});   }catch(_){} }catch(e){ console.log('H5P FS error', e); }})();");
return "";
}
/**
 * Hides the site's header, footer, drawers and navigation, plus the H5P fullscreen buttons, with
 * !important rules, once per page via window.__tlChromeHidden. Iframes whose documents cannot be
 * read are skipped by the catch.
 */
public static String  _injectinappcss() throws Exception{
mostCurrent._wvextras.ExecuteJavascript("(function(){ try{   if(window.__tlChromeHidden) return;   window.__tlChromeHidden=true;   var cssSel=[     '.navbar.fixed-top',     '#page-header',     'footer#page-footer',     '#page-footer',     '.site-footer',     '.drawer-toggles',     '.footer-popovercontainer',     '.secondary-navigation',     '.moremenu.navigation',     '.more-nav.nav-tabs',     '[data-region=morebutton]',     '[data-region=moredropdown]',     'p.text-right',     'div.continuebutton',     '.section-navigation.gd-selection-selector-container'   ].join(',');   var s=document.createElement('style');   s.id='tl-chrome-hide';   s.textContent=cssSel+'{display:none!important;visibility:hidden!important;}';   document.head && document.head.appendChild(s);   var cssFs=' .h5p-enable-fullscreen, .h5p-fullscreen, .h5p-fullscreen-button, button[data-action=\"fullscreen\"], [data-action=\"fullscreen\"], .h5p-interactive-book-status-fullscreen, .h5p-interactive-book-enter-fullscreen, .h5p-interactive-book-exit-fullscreen, button.h5p-interactive-book-status-button[title=\"Fullscreen\"] {display:none!important;visibility:hidden!important;}';   var s2=document.createElement('style');   s2.id='tl-hide-fs-parent';   s2.textContent=cssFs;   document.head && document.head.appendChild(s2);   function hideInFrame(ifr){     try{       var d=ifr.contentDocument||(ifr.contentWindow&&ifr.contentWindow.document);       if(!d) return;       if(d.getElementById('tl-hide-fs-inner')) return;       var ss=d.createElement('style');       ss.id='tl-hide-fs-inner';       ss.textContent=cssFs;       d.head&&d.head.appendChild(ss);     }catch(e){}   }   document.querySelectorAll('iframe').forEach(hideInFrame); }catch(e){}})();");
return "";
}
/**
 * Forces a non-scalable viewport meta tag, creating one if the page has none. The style is added
 * only when its id is absent, so repeated calls on the same page add no duplicate.
 */
public static String  _injectnozoomcss() throws Exception{
mostCurrent._wvextras.ExecuteJavascript("(function(){ try{   var head=document.head||document.getElementsByTagName('head')[0];   if(!head){return;}   var vp=document.querySelector('meta[name=viewport]');   if(!vp){     vp=document.createElement('meta');     vp.name='viewport';     head.appendChild(vp);   }   vp.setAttribute('content','width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no, viewport-fit=cover');   if(!document.getElementById('tl-no-zoom-style')){     var s=document.createElement('style');     s.id='tl-no-zoom-style';     s.textContent=       'html,body{max-width:100%!important;-webkit-text-size-adjust:100%!important;text-size-adjust:100%!important;touch-action:manipulation!important;overscroll-behavior:none!important;}'+        'input,textarea,select,button{font-size:16px!important;-webkit-text-size-adjust:100%!important;}'+        '*{-webkit-tap-highlight-color:rgba(0,0,0,0);}';     head.appendChild(s);   } }catch(e){}})();");
return "";
}
/**
 * Only "sso_loginurl" maps to case 0 and other job names do nothing; every job is released
 * afterwards.
 */
public static String  _jobdone(httpjob _job) throws Exception{
switch (BA.switchObjectToInt(_job._jobname,"sso_loginurl")) {
case 0: {
_handlessologinurl(_job);
 break; }
}
;
_job._release();
return "";
}
/**
 * Keeps the base, the parameter order and all other parts. Example: "login.php?key=abc&wantsurl=x"
 * becomes "login.php?key=***&wantsurl=x". A part like "key=a=b" splits into three pieces and is
 * left as is. A URL with no "?" or an empty query returns the base unchanged, and null returns "".
 */
public static String  _maskssokey(String _u) throws Exception{
String _sb = "";
int _q = 0;
String _base = "";
String _qs = "";
String[] _kv = null;
if (_u== null) { 
return "";};
_q = _u.indexOf("?");
_base = "";
_qs = "";
if (_q>=0) { 
_base = _u.substring((int) (0),_q);_qs = _u.substring((int) (_q+1));}
else {
_base = _u;_qs = "";};
if (_qs.length()==0) { 
return _base;};
// Replace the value of any "key" query parameter with ***
for (String _part : Regex.Split("&",_qs)) {
_kv = Regex.Split("=",_part);
if (_kv.length==2 && (_kv[(int) (0)]).toLowerCase().equals("key")) { 
_part = _kv[(int) (0)]+"=***";};
if (_sb.length()>0) { 
_sb = _sb+"&";};
_sb = _sb+_part;
 }
return _base+"?"+_sb;
}
/**
 * Trims and appends a trailing slash so paths such as "login/index.php" can be added directly;
 * null or blank input gives "". Example: " abc " becomes "abc/", while "abc/" stays the same.
 */
public static String  _normalizebaseurl(String _u) throws Exception{
String _s = "";
if (_u== null) { 
return "";};
_s = _u.trim();
if ((_s).equals("")) { 
return "";};
if (_s.endsWith("/")==anywheresoftware.b4a.keywords.Common.False) { 
_s = _s+"/";};
return _s;
}
/**
 * Called from the page script: "enter" sets _fs_css, "exit" clears it, and any other value leaves
 * it unchanged.
 */
public static String  _oncssfs(String _state) throws Exception{
if ((_state).equals("enter")) { 
_fs_css = anywheresoftware.b4a.keywords.Common.True;}
else if((_state).equals("exit")) { 
_fs_css = anywheresoftware.b4a.keywords.Common.False;};
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Asks the WebView to lay out again after SetLayout, then re-applies the zoom settings. A failure
 * is recorded and the zoom step still runs.
 */
public static String  _requestwebviewlayout() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, (mostCurrent._webv.getObject()));
_jo.RunMethod("requestLayout",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);};
_disableallwebviewzoom();
return "";
}
/**
 * Does nothing unless native fullscreen is active. It clears the flag first, removes the panel and
 * its content from the activity, tells the stored callback the view was hidden, then drops the
 * callback so a second call cannot notify it again.
 */
public static String  _wcc_onhidecustomview() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
if (_fs_active==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_fs_active = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._fs_panel.IsInitialized()) { 
mostCurrent._fs_panel.RemoveAllViews();
mostCurrent._fs_panel.RemoveView();
 };
if (mostCurrent._fs_callback!= null) { 
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, (mostCurrent._fs_callback));
_jo.RunMethod("onCustomViewHidden",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);};
mostCurrent._fs_callback = anywheresoftware.b4a.keywords.Common.Null;
 };
return "";
}
/**
 * A second show while fullscreen is active is ignored. The panel is added to the activity only
 * when it has no parent. The new view replaces any old content at full size, and the panel is
 * brought above the WebView.
 */
public static String  _wcc_onshowcustomview(Object _view,Object _callback) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
if (_fs_active) { 
return "";};
_fs_active = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._fs_callback = _callback;
if (((android.view.View)(mostCurrent._fs_panel.getObject())).getParent()== null) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._fs_panel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_vw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_vw, (android.view.View)(_view));
mostCurrent._fs_panel.RemoveAllViews();
mostCurrent._fs_panel.AddView((android.view.View)(_vw.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._fs_panel.BringToFront();
return "";
}
/**
 * Receives the proxied onTouch calls, with the MotionEvent as the second argument. Returning True
 * consumes the event; a single finger, or any error, returns False so the WebView handles it
 * normally.
 */
public static Object  _webviewtouch_event(String _methodname,Object[] _args) throws Exception{
JavaObject _jo = null;
int _pointercount = 0;
try {
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, (_args[(int) (1)]));
_pointercount = (int) (BA.ObjectToNumber(_jo.RunMethod("getPointerCount",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
// Consume multi-touch gestures so pinch zoom never reaches the WebView
if (_pointercount>1) { 
return (Object)(anywheresoftware.b4a.keywords.Common.True);};
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);};
return (Object)(anywheresoftware.b4a.keywords.Common.False);
}
/**
 * Runs after each page load. It re-applies zoom settings, injects the no-zoom and chrome-hiding
 * scripts and hides the loading view once. On a dashboard page a pending wantsurl is loaded; on
 * H5P pages the H5P script is injected.
 */
public static String  _wv1_pagefinished(String _url) throws Exception{
String _u = "";
_disableallwebviewzoom();
_injectnozoomcss();
_injectinappcss();
// Keep the loading view up while the SSO key login page is still redirecting
if (_loadinghidden==anywheresoftware.b4a.keywords.Common.False && _url.startsWith(_moodle_base+"auth/userkey/login.php")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._myloading._hide();
_loadinghidden = anywheresoftware.b4a.keywords.Common.True;
 };
if (_url.contains("/my/") || _url.contains("/dashboard")) { 
// The target page is opened once; later visits to the dashboard stay there.
if (mostCurrent._wantsurl!= null && (mostCurrent._wantsurl).equals("") == false) { 
mostCurrent._webv.LoadUrl(mostCurrent._wantsurl);
mostCurrent._wantsurl = "";};
 }else {
_u = _url.toLowerCase();
// Example: "/mod/hvp/view.php" matches, while "/mod/page/view.php" does not.
if ((_u.contains("/mod/") && (_u.contains("hvp") || _u.contains("h5p"))) || _u.contains("/h5p/")) { 
_injecth5pfixes();
 };
 };
return "";
}
public static boolean  _wcc_consolemessage(ConsoleMessage _c) throws Exception{
// Returning True reports each console message as handled.
return anywheresoftware.b4a.keywords.Common.True;
}

/**
 * Raises activity_keypress, and a null or true result counts as handled. When the sub returns
 * False for back, the activity finishes itself. kc is set before posting when the back key is
 * deferred.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int kc) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
			if (res == null || res == true)
				return true;
			else if (kc == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    /**
     * Posted by onResume. It holds the activity weakly and raises activity_resume only if that
     * activity is still mostCurrent, so a resume queued before another instance took over is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (webviewactivity) Resume **");
		    if (mostCurrent != null)
    		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
            }
    }
}
