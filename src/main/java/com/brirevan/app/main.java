/*
 * Starts the app: on creation it loads the splash layout and immediately opens login when the
 * key-value store holds no token, or home when it does, then finishes itself; btn_retry repeats
 * that routing. initializeProcessGlobals runs the process globals of every listed module, guarded
 * by a flag so this happens once per process, and helps reaches it by reflection.
 * main._process_globals opens the datastore store and sets the shared fonts, base URL and login
 * flag. Lifecycle handling follows the same stages as helps: onCreate installs an empty BALayout,
 * WaitForLayout waits for a size, and afterFirstLayout raises globals, activity_create and
 * activity_resume.
 */
package com.brirevan.app;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	/**
	 * Current instance of this activity; isAnyActivityVisible reads it together with the same
	 * field in the other activities.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Set to true before any _process_globals call, so even a failed run is not repeated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean includeTitle = false;
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    	public static WeakReference<Activity> previousOne;
public static void initializeProcessGlobals() {
        // Runs once per process, whichever module starts it (every activity calls it on create).
        if (main.processGlobalsRun == false) {
		    // The flag is raised first; if a call below throws, the exception is wrapped in a
		    // RuntimeException and later calls still skip this block.
		    main.processGlobalsRun = true;
		    try {
		    if (processBA == null) {
		        // Another entry point (receiver, service, activity) came first: main's process BA
		        // is made here so that the process globals can use it.
		        processBA = new BA(BA.applicationContext, null, null, "com.brirevan.app", "com.brirevan.app.main");
		        // Loads the handler table from main.class rather than getClass(), because this
		        // static path has no instance.
		        processBA.loadHtSubs(main.class);
		    }
		    // The calls run in this order: dateutils first, then main, whose _process_globals
		    // opens _kvs.
		    b4a.example.dateutils._process_globals();
		    main._process_globals();
		    home._process_globals();
		    imagehelper._process_globals();
		    settings._process_globals();
		    notification._process_globals();
		    actchat._process_globals();
		    profile._process_globals();
		    editprofile._process_globals();
		    coursecontent._process_globals();
		    inweek._process_globals();
		    login._process_globals();
		    startermodule._process_globals();
		    gradedetails._process_globals();
		    grades._process_globals();
		    notification_bc_chat._process_globals();
		    teachereditgrade._process_globals();
		    webviewactivity._process_globals();
		    aboutus._process_globals();
		    animactivity._process_globals();
		    bottombar._process_globals();
		    contactus._process_globals();
		    firebasemessaging._process_globals();
		    fonthelper._process_globals();
		    helps._process_globals();
		    insede_notify._process_globals();
		    smsconsent._process_globals();
		    starter._process_globals();
		    httputils2service._process_globals();
		    xuiviewsutils._process_globals();
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Density is applied on every creation here, even when processBA already exists.
        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		// When initializeProcessGlobals has already created processBA, this branch is skipped and
		// only the previous-instance check applies.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.main");
            processBA.loadHtSubs(this.getClass());
            
		}
		else if (previousOne != null) {
			// An older instance still held in previousOne is finished so the new splash replaces
			// it.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		// Stays paused until afterFirstLayout, or a later ResumeMessage, unpauses it.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // Must come before setContentView, because Android rejects requestFeature once content
            // exists.
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The static flag is reset so this instance gets its own afterFirstLayout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // This method posts wl after 5 ms only when startFromActivity returns true; wl is also
        // passed into that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms until the root has a width, then hands over to afterFirstLayout
	 * once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the root to its measured pixel size; for example, a measured 720 by 1400
			// becomes the width and height in the layout params.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // If another instance is current by now, this one stops before building anything.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.main");
        
        // Publishes the new activity BA through a weak reference, so this reference does not keep
        // the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell-mode events are raised only when the runtime check passes, and SHELL is raised
        // only on the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			
            processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.main",
                processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Returns at once if another module has already run it; globals then allocates wv_splash,
        // panel1 and btn_retry before activity_create.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create calls _route, which starts the next activity and finishes this one.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create, because code it runs can change mostCurrent.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection keeps invalidateOptionsMenu off platforms below API 11; any error is only
        // printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// Items collect here until onCreateOptionsMenu builds the menu from them.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A true hook result means the hook built the menu itself.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, returns false, so Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // The value 1 is SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Click events use the lower-cased event name followed by _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Taps on the home button become activity_actionbarhomeclick and are reported as handled.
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
		    // Returning true keeps the menu visible regardless of what the hook did.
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
       	// The event is raised only when a handler for it exists.
       	if (processBA.subExists("activity_windowfocuschanged"))
       		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    		private final String eventName;
    		public B4AMenuItemsClickListener(String eventName) {
    			this.eventName = eventName;
    		}
    		public boolean onMenuItemClick(android.view.MenuItem item) {
    			// The item title is passed as the sender, and the click is always consumed.
    			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
    			return true;
    		}
    	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Null means the handler has not been looked up yet; the value is set on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on, Back is queued and consumed immediately; the keypress handler's
			// answer only decides later whether finish() runs.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// On the synchronous path, the key reaches super.onKeyDown only when runDirectly
				// returns false.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Null or true consumes the key; false on Back finishes the activity and consumes the key;
		 * false on any other key leaves it unconsumed. For example, a volume key with a false
		 * result goes on to Android.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// A false keyup result lets Android handle the key; null or true consumes it.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent in step with the latest delivered intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is paused before afterFirstLayout has built _activity, or when a newer instance
        // is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and processBA stays unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, for a later onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// previousOne is cleared when any instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	/**
	 * Posted from onResume; it holds the activity weakly and raises activity_resume only if that
	 * activity is still current.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
			
		}
		public void run() {
			// Handles a pause, or a newer instance, that happened between the post and the run.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	public void onResume() {
        super.onResume();
        // mostCurrent is set again here because onPause clears it.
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
        // processBA receives the data intent; the hook receives only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Runs _globals for the current instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A result of 0 is PERMISSION_GRANTED; each permission raises its own
            // activity_permissionresult event.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These are static, so the store, URL, fonts and login flag outlive activity instances; all of
 * them are set in _process_globals.
 */
public static com.brirevan.app.keyvaluestore _kvs = null;
public static String _base_url_main = "";
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _gilroy_semi = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _gilroy_black = null;
public static boolean _isloggedin = false;
public anywheresoftware.b4a.objects.WebViewWrapper _wv_splash = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_retry = null;
/**
 * True when at least one of the 16 listed activities has a non-null mostCurrent. Since onPause
 * clears that field as it does here, this means one of them is between resume and pause, unless
 * dontPause is set.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (home.mostCurrent != null);
vis = vis | (settings.mostCurrent != null);
vis = vis | (notification.mostCurrent != null);
vis = vis | (actchat.mostCurrent != null);
vis = vis | (profile.mostCurrent != null);
vis = vis | (editprofile.mostCurrent != null);
vis = vis | (coursecontent.mostCurrent != null);
vis = vis | (inweek.mostCurrent != null);
vis = vis | (login.mostCurrent != null);
vis = vis | (grades.mostCurrent != null);
vis = vis | (notification_bc_chat.mostCurrent != null);
vis = vis | (webviewactivity.mostCurrent != null);
vis = vis | (aboutus.mostCurrent != null);
vis = vis | (contactus.mostCurrent != null);
vis = vis | (helps.mostCurrent != null);
return vis;}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The splash layout is loaded, and then _route runs in the same call.
mostCurrent._activity.LoadLayout("splash",mostCurrent.activityBA);
_route();
return "";
}
public static String  _btn_retry_click() throws Exception{
// Retry repeats the same token check and navigation.
_route();
return "";
}
public static String  _globals() throws Exception{
// New wrappers are created per instance, before activity_create.
mostCurrent._wv_splash = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_retry = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_kvs = new com.brirevan.app.keyvaluestore();
// Opens the key-value store named datastore under File.getDirInternal.
_kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"datastore");
// must end with "/": the other modules append paths such as "webservice/rest/server.php"
_base_url_main = "https://lms.example/";
// Both fonts are loaded once per process from the assets and kept as static wrappers.
_gilroy_semi = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Gilroy-SemiBold.ttf")));
_gilroy_black = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Gilroy-Black.ttf")));
// A stored token means a signed-in user, also when another entry point (receiver, service,
// an activity re-created by Android) starts the process.
_isloggedin = (BA.ObjectToString(_kvs._getdefault("token",(Object)(""))).equals("")) == false;
return "";
}
/**
 * Reads the token from _kvs again instead of using _isloggedin, so a token saved after process
 * start is seen. An empty or absent token opens login, and any non-empty value opens home.
 */
public static String  _route() throws Exception{
// No stored token: the user signs in first. Otherwise home opens directly.
if ((BA.ObjectToString(_kvs._getdefault("token",(Object)("")))).equals("")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.brirevan.app.login.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.brirevan.app.home.getObject()));
 };
// The animation names are passed after the activity start and before Finish.
com.brirevan.app.animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
// Finishing the splash removes it from the back stack, so Back from login or home does not return
// here.
mostCurrent._activity.Finish();
return "";
}
}
