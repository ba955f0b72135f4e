/*
 * Runs the profile screen as an Android Activity that forwards lifecycle, menu, key and permission
 * callbacks to a process-wide BA dispatcher as named events, together with the static handlers
 * those events reach. On create it waits until the root layout has a measured size. It then builds
 * a per-instance dispatcher, recreates the view wrappers and raises activity_create, which loads
 * the layout, attaches the bottom navigation and starts a user-info request. Finished downloads
 * arrive in _jobdone by job name: user info fills the header and then requests the course list,
 * and a level and progress percentage are derived from that list; a separate job compares app
 * version codes. mostCurrent, processBA and the spinner timer state are static and shared by every
 * instance, so most handlers act on whichever instance is current.
 */
package com.brirevan.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

import uk.co.martinpearman.b4a.squareup.picasso.Picasso;

public class profile extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static handlers below reach every view through it, so they work only
	 * while it is non-null.
	 */
	public static profile mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. Every onCreate resets it to
	 * false, so a recreated activity waits for its own layout again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * event as its first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher, built by the first onCreate and reused by later instances; every
	 * event and hook in this class goes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached answers of subExists for the two key handlers. Null means not looked up yet, so each
     * instance does the lookup once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
public static Class<?> getObject() {
		return profile.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads the event subs and sets
		// the device scale. Later instances reuse it and instead close a stale previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.profile");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (profile).");
				p.finish();
			}
		}
        // The activity starts out paused. Only afterFirstLayout and ResumeMessage set it back to
        // running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// A window feature must be requested before setContentView, and Android throws if it is
		// requested afterwards, so this step has to stay above the layout being set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		// Drops the link to the earlier activity dispatcher. afterFirstLayout stores a fresh weak
		// reference once the new dispatcher exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
	 * once. The flag check and the null check make stale or repeated posts return without doing
	 * anything.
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
			// Copies the measured pixel size into the layout params before any view is added, so
			// the root starts with explicit dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance dispatcher bound to the layout, then runs process globals, instance
	 * globals, activity_create and activity_resume in that order. The globals must come first,
	 * because activity_create loads the layout into the wrapper objects that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll waited; in that case the
        // stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.profile");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter, so ids handed out to views of this activity start
        // again from the beginning.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first create only and CREATE on every create, and
        // then the activity wrapper is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.profile", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (profile) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received true, so the first-time flag is true for
		// exactly one create per process.
		isFirst = false;
		// activity_create runs app code that can start or finish activities, so resume is raised
		// only if this instance is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (profile) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection. Rebuilding the
        // menu here picks up any items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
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
             // The action-bar home button is enabled by reflection only when an
             // activity_actionbarhomeclick handler exists. onOptionsItemSelected raises that event
             // for android.R.id.home.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                     getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }

		// A hook that returns true takes over the whole menu, and the stored items are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			 return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so an item flagged addToBar goes
				        // to the action bar when there is room for it.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with the runtime's locale before the _click suffix is
			// added, so an item whose event name is Save raises save_click.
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
    

    // The hook's return value is ignored, and the menu is always reported as ready to show.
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
       // Focus changes are forwarded only when an activity_windowfocuschanged handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender. Returning true marks the click as
			// handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Keys go first to a hook, then to the activity_keypress handler if one exists, and only
        // then to the default handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is posted and reported as consumed at once.
            // HandleKeyDelayed.run then asks the handler later and finishes the activity if the
            // answer is false.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Any other key gets the handler's answer synchronously; a false answer falls
                // through to the default handling.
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
         * A null result (no value returned) or true counts as consumed. False on the back key
         * finishes the activity here and still reports the key as consumed; false on any other key
         * returns false.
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
    // Works like onKeyDown but without the posted path: a null or true answer from activity_keyup
    // consumes the key.
    if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
        return true;
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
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
	// setIntent makes later getIntent calls return this new intent; the hook also receives it as
	// its argument.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
@Override 
	public void onPause() {
		super.onPause();
        // Skipped for an instance that never finished its create or is no longer current, so
        // activity_pause fires only for the instance that received activity_create.
        if (_activity == null || this != mostCurrent)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (profile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (profile) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is still raised, but the activity stays marked as
        // running and remains mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only going to the background is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the shared reference to the instance paused without finishing, whichever instance
		// that is.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
 @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting delays the resume event to a later turn of the message loop. ResumeMessage
        	// then checks that this instance is still current before raising it.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep it alive. The message is dropped
     * if mostCurrent was cleared by onPause or another instance became current in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            profile current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (profile) Resume **");
            if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result, including the data intent, goes to processBA first. Hooks receive only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and recreates every view wrapper for the
	 * new instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
	// Raises one activity_permissionresult event per permission, with true when its grant result
	// is 0, which is PackageManager.PERMISSION_GRANTED. Both arrays are read at the same index.
	for (int i = 0;i < permissions.length;i++) {
		Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
		
}

public static void initializeProcessGlobals() {
    try {
        // Calls initializeProcessGlobals on the package's main class by reflection. Any failure,
        // including a missing class or method, is rethrown unchecked and aborts the create.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide spinner timer, shared by all instances, so enabling or stopping it in one instance
 * affects every instance.
 */
public static Timer _spint = null;
/**
 * Current spinner rotation in degrees, wrapped with % 360 on each tick by _spint_tick.
 */
public static float _angle = 0f;
/**
 * Degrees added on each tick, derived by _setspinspeed from a speed in revolutions per minute and
 * the timer interval.
 */
public static float _degpertick = 0f;
/**
 * Set by _checkforupdate and read when the check_update job completes; only when it is true does
 * an up-to-date result show a toast.
 */
public static boolean _showtoastifuptodate = false;
public anywheresoftware.b4a.objects.LabelWrapper _btn_editprofile = null;
public static anywheresoftware.b4a.phone.Phone.ContentChooser _cc = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public circularprogressbar _circularprogressbar2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icodiam = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iv_user = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_dig1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_goal = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_going = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_level = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_lvl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_name = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_cpb = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bg_dig = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_mail = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_phone = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icouser = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title_mail = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title_phone = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_user_email = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_user_phone = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_usersec = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bg_user = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_divider = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_set = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tilte_set = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bg_set = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_terms = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_terms = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_arrow6 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_inside_terms = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_inside_contactus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_arrow5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_contactus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_contact = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_about = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_inside_aboutus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_about = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_arrow4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_arrow3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_inside_tips = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tips = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_tips = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_inside_set = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_arrow1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_set_inside = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_icon_set2 = null;
public bsn _nav = null;
public static int _totalcourses = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_version = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_signout = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbl_rotate = null;
public anywheresoftware.b4a.objects.collections.List _presetavatars = null;
public updatemanager _updatemgr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_check_up = null;
public dateutils _dateutils = null;
public main _main = null;
public home _home = null;
public imagehelper _imagehelper = null;
public settings _settings = null;
public notification _notification = null;
public actchat _actchat = null;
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
/**
 * Builds the screen in this order: a full-height scroll view holding the loaded layout, the bottom
 * navigation, the panel height, the version label, the spinner timer and speed, the chooser, the
 * avatar list and the user-info request. Layout views exist only after LoadLayout, so every step
 * that reads _btn_signout or _lbl_version must stay below it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._sv1.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._sv1.getPanel().LoadLayout("ProfileLayout",mostCurrent.activityBA);
mostCurrent._nav._initialize(mostCurrent.activityBA,profile.getObject(),"nav");
mostCurrent._nav._loaddefaulticons();
// The navigation is shown on the activity's own view group, not on the scroll panel.
mostCurrent._nav._show((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// Index 3 marks this screen. _nav_tabclicked handles only indexes 0 to 2, so index 3 falls through
// its switch.
mostCurrent._nav._selecttab((int) (3));
// The scrollable height ends 96 dip below the sign-out button. For example, a button with top 1200
// and height 150 at density 2 gives 1200 + 150 + 192 = 1542 pixels.
mostCurrent._sv1.getPanel().setHeight((int) (mostCurrent._btn_signout.getTop()+mostCurrent._btn_signout.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96))));
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
mostCurrent._lbl_version.setText(BA.ObjectToCharSequence("Version: "+_pm.GetVersionName(anywheresoftware.b4a.keywords.Common.Application.getPackageName())));
// spinner timer ticks every 16 ms
_spint.Initialize(processBA,"spinT",(long) (16));
// 60 rpm at the 16 ms interval gives (60/60) * 360 * (16/1000) = 5.76 degrees per tick, which is
// one full turn per second. The value is computed from the timer interval, so this call must come
// after Initialize.
_setspinspeed(60);
_cc.Initialize("cc");
mostCurrent._presetavatars.Initialize();
mostCurrent._presetavatars.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"ava1.jpg","ava2.jpg","ava3.png"}));
// Starts the request chain. When the userinfo job completes, _jobdone requests the course list.
_getuserinfo();
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Returning True reports every key as handled, so onKeyDown never falls back to the default
 * handling while this handler exists. The back key finishes the activity here instead.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
 };
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The timer is shared and keeps running on its own, so it is stopped and its angle reset whenever
// this screen pauses.
_stopspin();
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume. It reselects this screen's tab and closes the screen when main's
// _isloggedin flag is false.
mostCurrent._nav._selecttab((int) (3));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._isloggedin)) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _btn_editprofile_click() throws Exception{
// Each navigation in this class starts the target first and then calls _setanimactivity with the
// fade1 and fade2 pair.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editprofile.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
public static void  _btn_signout_click() throws Exception{
// Runs the sign-out state machine from state 0. It returns at the dialog wait and continues when
// the dialog result arrives.
ResumableSub_btn_SignOut_Click rsub = new ResumableSub_btn_SignOut_Click(null);
rsub.resume(processBA, null);
}
// Asks for confirmation, waits for the dialog result and signs out on a positive answer.
public static class ResumableSub_btn_SignOut_Click extends BA.ResumableSub {
public ResumableSub_btn_SignOut_Click(profile parent) {
this.parent = parent;
}
profile parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Are you sure you want to log out?"),BA.ObjectToCharSequence("Log Out"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the value delivered to the msgbox_result wait, a DialogResponse button code.
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_clearappdataandgologin();
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Empty input returns empty, and theme image paths are returned unchanged. As an example, a URL on
 * the base URL's host ending in /pluginfile.php/5/user/icon/f1?rev=2&time=99 becomes
 * /webservice/pluginfile.php/5/user/icon/f3?rev=2&token=T, where T is the stored token.
 */
public static String  _buildprofileimageurl(String _u) throws Exception{
if ((_u).equals("")) { 
return "";};
if (_u.indexOf("/theme/image.php/")>-1) { 
return _u;};
// The webservice segment is inserted only when the URL does not already contain it.
if (_u.indexOf("/webservice/pluginfile.php")==-1 && _u.indexOf("/pluginfile.php")>-1) { 
_u = _u.replace("/pluginfile.php","/webservice/pluginfile.php");
 };
// strip cache-busting "time" parameters
_u = anywheresoftware.b4a.keywords.Common.Regex.Replace("(?i)[&?]time=\\d+",_u,"");
while (_u.contains("?&")) {
_u = _u.replace("?&","?");
 }
;
// Removes at most one trailing ampersand or question mark.
if (_u.endsWith("&") || _u.endsWith("?")) { 
_u = _u.substring((int) (0),_u.length()-1);};
// The token is appended only when the URL has none and its host matches the main base URL; any
// other host gets no token.
if (_u.indexOf("token=")==-1 && _issamehost(_u,BA.ObjectToString((Object)(mostCurrent._main._base_url_main)))) { 
_u = _u+BA.ObjectToString(_u.contains("?") ? "&" : "?")+"token="+BA.ObjectToString(mostCurrent._main._kvs._get("token"));
 };
// String.replace changes every occurrence of /f1 in the URL.
_u = _u.replace("/f1","/f3");
return _u;
}
/**
 * Compares hosts without regard to case. A null argument, or a URL without a host such as a
 * relative path, gives false.
 */
private static boolean _issamehost(String _a, String _b) {
if (_a == null || _b == null) {
return false;}
String _ha = android.net.Uri.parse(_a).getHost();
String _hb = android.net.Uri.parse(_b).getHost();
return _ha != null && _hb != null && _ha.equalsIgnoreCase(_hb);
}
/**
 * Starts a check_update download. The current time is added to the query, so each request URL is
 * distinct. The flag stored here is read when the job completes in _jobdone.
 */
public static String  _checkforupdate(boolean _showtoast) throws Exception{
httpjob _job = null;
String _url = "";
_showtoastifuptodate = _showtoast;
_job = new httpjob();
_url = "https://updates.example/App/update.json?t="+BA.NumberToString(DateTime.getNow());
_job._initialize(processBA,"check_update",profile.getObject());
_job._download(_url);
// The timeout is set on the request that _download has just created, so this line must come after
// it.
_job._getrequest().setTimeout((int) (15000));
return "";
}
/**
 * Removes every stored key, including the token and user id that the request builders read, then
 * shows a short toast and exits the application.
 */
public static String  _clearappdataandgologin() throws Exception{
mostCurrent._main._kvs._deleteall();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You are logged out"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
/**
 * Empties the app cache directory and then removes the directory itself, because
 * _deletedirrecursive deletes its argument last.
 */
public static String  _clearcachedir() throws Exception{
JavaObject _ctx = null;
JavaObject _cache = null;
_ctx = new JavaObject();
_cache = new JavaObject();
_ctx.InitializeContext(processBA);
_cache.setObject((Object)(_ctx.RunMethod("getCacheDir",(Object[]) anywheresoftware.b4a.keywords.Common.Null)));
_deletedirrecursive(_cache.getObject());
return "";
}
public static String  _closeme() throws Exception{
mostCurrent._activity.Finish();
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
/**
 * Deletes depth first: children go before their directory, because java.io.File.delete fails on a
 * non-empty directory. A null from listFiles skips the children, and a false result from delete is
 * ignored.
 */
public static String  _deletedirrecursive(Object _f) throws Exception{
JavaObject _file = null;
Object[] _list = null;
Object _item = null;
_file = new JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{_f});
if (BA.ObjectToBoolean(_file.RunMethod("isDirectory",(Object[]) anywheresoftware.b4a.keywords.Common.Null))) { 
_list = (Object[])(_file.RunMethod("listFiles",(Object[]) anywheresoftware.b4a.keywords.Common.Null));
if (_list!= null) { 
final int limit = _list.length;
for (int _index = 0; _index < limit; _index++) {
_item = _list[_index];
_deletedirrecursive(_item);
 }
};
};
_file.RunMethod("delete",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}
/**
 * Returns -1 for a blank name or no match. For example, Level 2 - Grammar normalizes to level 2
 * and returns that key's index from the map if it is present there.
 */
public static int  _findlevelindexbyname(String _raw) throws Exception{
int _i = 0;
String _r = "";
_r = _normlevel(_raw);
if ((_r).equals("")) { 
return (int) (-1);};
// An exact key in the name map wins. This lookup relies on the map being initialized, which the
// courses branch of _jobdone does before it calls here.
if (mostCurrent._startermodule._coursenamemap.ContainsKey((Object)(_r))) { 
return (int) (BA.ObjectToNumber(mostCurrent._startermodule._coursenamemap.Get((Object)(_r))));
 };
{
final int step = 1;
final int limit = (int) (mostCurrent._startermodule._levels.getSize()-1);
_i = 0 ;
for (;_i <= limit ;_i = _i + step ) {
// Otherwise the first level whose normalized name occurs inside r is returned. With levels level 1
// and level 2 and r equal to level 2 advanced, the result is 1.
if (_r.contains(_normlevel(BA.ObjectToString(mostCurrent._startermodule._levels.Get(_i))))) { 
return _i;
 };
 }
};
return (int) (-1);
}
public static String  _getusercourses() throws Exception{
httpjob _job = null;
String _url = "";
_job = new httpjob();
// Both the course and the user-info jobs name profile as their callback target, so their results
// reach _jobdone and are told apart by job name.
_job._initialize(processBA,"courses",profile.getObject());
// The URL is built from the main base URL plus the token and user id read from the key-value
// store; it returns the courses the user is enrolled in as JSON.
_url = (anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._base_url_main))+"webservice/rest/server.php?wstoken="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._kvs._get("token"))+"&wsfunction=core_enrol_get_users_courses&moodlewsrestformat=json&userid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._kvs._get("userid")));
_job._download(_url);
_job._getrequest().setTimeout((int) (20000));
return "";
}
public static String  _getuserinfo() throws Exception{
httpjob _job = null;
String _url = "";
_job = new httpjob();
_job._initialize(processBA,"userinfo",profile.getObject());
// Looks the user up by id, passed as the first value of a values array, and gets JSON back.
_url = (anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._base_url_main))+"webservice/rest/server.php?wstoken="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._kvs._get("token"))+"&wsfunction=core_user_get_users_by_field&moodlewsrestformat=json&field=id&values[0]="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._kvs._get("userid")));
_job._download(_url);
_job._getrequest().setTimeout((int) (20000));
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers are created for each instance, and loading the layout in activity_create binds
// the layout's views to them.
mostCurrent._btn_editprofile = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._circularprogressbar2 = new circularprogressbar();
mostCurrent._img_icodiam = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._iv_user = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_dig1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_goal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_going = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_level = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_lvl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._p_cpb = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_bg_dig = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._img_icon_mail = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img_icon_phone = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img_icouser = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_title_mail = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_title_phone = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_user_email = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_user_phone = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_usersec = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_bg_user = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_divider = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img_icon_set = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_tilte_set = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_bg_set = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img_icon_terms = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_terms = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._img_icon_arrow6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnl_inside_terms = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_inside_contactus = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img_icon_arrow5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_contactus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._img_icon_contact = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img_icon_about = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnl_inside_aboutus = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_about = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._img_icon_arrow4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img_icon_arrow3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnl_inside_tips = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_tips = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._img_icon_tips = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnl_inside_set = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img_icon_arrow1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_set_inside = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._img_icon_set2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._nav = new bsn();
_totalcourses = (int) (27);
mostCurrent._lbl_version = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_signout = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_rotate = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Resets the spinner angle and step. _activity_create sets the step again through _setspinspeed.
_angle = (float) (0f);
_degpertick = (float) (0f);
mostCurrent._presetavatars = new anywheresoftware.b4a.objects.collections.List();
_showtoastifuptodate = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._updatemgr = new updatemanager();
mostCurrent._lbl_check_up = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _jobdone(httpjob _j) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _res = null;
int _total = 0;
int _current = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _c = null;
String _cshort = "";
String _cfull = "";
int _idx = 0;
int _shortidx = 0;
double _raw = 0;
int _val = 0;
anywheresoftware.b4a.objects.collections.Map _user = null;
String _av = "";
String _ph = "";
String _url = "";
Picasso _picasso = null;
anywheresoftware.b4a.objects.collections.Map _resp = null;
int _remoteversioncode = 0;
String _remoteversionname = "";
int _minsupportedversioncode = 0;
String _title = "";
String _message = "";
String _downloadurl = "";
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
int _currentversioncode = 0;
String _currentversionname = "";
String _msg = "";
// A failed job of any kind shows a long toast and is released at once, skipping every later step,
// including the text-size fix.
if (anywheresoftware.b4a.keywords.Common.Not(_j._success)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خطا در ارتباط با سرور"),anywheresoftware.b4a.keywords.Common.True);
_j._release();
return "";
 };
// Maps the job name to case 0, 1 or 2; any other name matches no case and goes straight to the
// shared ending.
switch (BA.switchObjectToInt(_j._jobname,"userinfo","courses","check_update")) {
case 0: {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_res = new anywheresoftware.b4a.objects.collections.List();
_res = _parser.NextArray();
// Only the first user in the returned array is used. An empty array leaves the labels unchanged,
// but the course request below still runs.
if (_res.getSize()>0) { 
_user = new anywheresoftware.b4a.objects.collections.Map();
_user.setObject((java.util.Map)(_res.Get((int) (0))));
_av = BA.ObjectToString(_user.Get((Object)("profileimageurl")));
mostCurrent._lbl_name.setText(BA.ObjectToCharSequence(_user.Get((Object)("fullname"))));
mostCurrent._lbl_user_email.setText(BA.ObjectToCharSequence(_user.Get((Object)("email"))));
mostCurrent._main._kvs._put("email",_user.Get((Object)("email")));
_ph = "";
if (_user.ContainsKey((Object)("phone1")) && _user.Get((Object)("phone1"))!= null) { 
_ph = BA.ObjectToString(_user.Get((Object)("phone1")));};
_ph = _ph.trim();
// A blank phone value, or the literal text null, removes the stored phone and shows a placeholder
// instead.
if (_ph.length()==0 || _ph.toLowerCase().equals("null")) { 
mostCurrent._main._kvs._remove("phone1");
mostCurrent._lbl_user_phone.setText(BA.ObjectToCharSequence("Not registered yet"));
 }else {
// convert the international prefix to the local format
if (_ph.startsWith("+98")) { 
_ph = "0"+_ph.substring((int) (3));};
mostCurrent._main._kvs._put("phone1",(Object)(_ph));
mostCurrent._lbl_user_phone.setText(BA.ObjectToCharSequence(_ph));
 };
// Image errors are caught and logged, so the course request below still runs.
try {
_url = _buildprofileimageurl(_av);
_picasso = new Picasso();
_picasso.Initialize(processBA);
_picasso.LoadUrl(_url).IntoImageView((android.widget.ImageView)(mostCurrent._iv_user.getObject()));
mostCurrent._startermodule._userprofileimg = _url;
// A stroke width of 0 makes _roundify skip the border. It also returns without changes if the
// image view has no measured size yet.
_roundify(mostCurrent._iv_user,-4972914,(int) (0));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211862066",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
 };
// Called even when the user array is empty, so every successful user-info job is followed by a
// course request.
_getusercourses();
 break; }
case 1: {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_res = new anywheresoftware.b4a.objects.collections.List();
_res = _parser.NextArray();
// Without level names there is nothing to map courses to. Placeholders are shown and the job
// released, skipping the shared ending.
if (mostCurrent._startermodule._levels.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || mostCurrent._startermodule._levels.getSize()==0) { 
mostCurrent._lbl_level.setText(BA.ObjectToCharSequence("Waiting for level determination..."));
mostCurrent._lbl_lvl.setText(BA.ObjectToCharSequence("0%"));
mostCurrent._circularprogressbar2._setvalue((float) (0));
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence(""));
_j._release();
return "";
 };
_total = mostCurrent._startermodule._levels.getSize();
_current = (int) (0);
// An empty course list shows the starting texts and 0%, releases the job and skips the shared
// ending.
if (_res.getSize()==0) { 
mostCurrent._lbl_level.setText(BA.ObjectToCharSequence("No course found"));
mostCurrent._lbl_lvl.setText(BA.ObjectToCharSequence("0%"));
mostCurrent._circularprogressbar2._setvalue((float) (0));
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("From TALK to the world \uD83D\uDE80"));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("Just keep going..."));
_j._release();
return "";
 };
if (mostCurrent._startermodule._coursenamemap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._startermodule._coursenamemap.Initialize();};
// build the normalized level name -> index lookup once (home keeps course ids in the same map)
if (mostCurrent._startermodule._coursenamemap.ContainsKey((Object)(_normlevel(BA.ObjectToString(mostCurrent._startermodule._levels.Get((int) (0))))))==anywheresoftware.b4a.keywords.Common.False) { 
{
final int step = 1;
final int limit = (int) (mostCurrent._startermodule._levels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
mostCurrent._startermodule._coursenamemap.Put((Object)(_normlevel(BA.ObjectToString(mostCurrent._startermodule._levels.Get(_i)))),(Object)(_i));
 }
};
 };
_c = new anywheresoftware.b4a.objects.collections.Map();
_cshort = "";
_cfull = "";
_idx = 0;
// Starting at -1 lets the result tell apart a match at level 0 from no match at all.
_current = (int) (-1);
{
final int step = 1;
final int limit = (int) (_res.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c.setObject((java.util.Map)(_res.Get(_i)));
_cshort = BA.ObjectToString(_c.GetDefault((Object)("shortname"),(Object)("")));
_cfull = BA.ObjectToString(_c.GetDefault((Object)("fullname"),(Object)("")));
_idx = _findlevelindexbyname(_cfull);
_shortidx = _findlevelindexbyname(_cshort);
// Each course counts at the higher of its fullname and shortname matches, and the highest value
// over all courses becomes the current level.
_idx = (int) (anywheresoftware.b4a.keywords.Common.Max(_idx,_shortidx));
if (_idx>_current) { 
_current = _idx;};
 }
};
// If no course matched any level, the position of the last course is used; three courses give
// index 2.
if (_current<0) { 
_current = (int) (_res.getSize()-1);};
if (_current<0) { 
_current = (int) (0);};
// Clamped to the last level, so the fallback never reads past the level list; 30 courses with 27
// levels give index 26.
if (_current>_total-1) { 
_current = (int) (_total-1);};
mostCurrent._lbl_level.setText(BA.ObjectToCharSequence("Current Level: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._startermodule._levels.Get(_current))));
// Progress counts the current level as reached. With 27 levels and index 12, raw is 13 / 27 * 100,
// about 48.1, which is shown as 48%.
_raw = ((_current+1)/(double)_total)*100;
if (_raw<0) { 
_raw = 0;};
if (_raw>100) { 
_raw = 100;};
_val = (int) (anywheresoftware.b4a.keywords.Common.Round(_raw));
mostCurrent._lbl_lvl.setText(BA.ObjectToCharSequence(BA.NumberToString(_val)+"%"));
mostCurrent._circularprogressbar2._setvalue((float) (_raw));
// The bands are checked from the top on the unrounded value: 97 and above, then at most 4, 16, 36,
// 56 and 76, and everything else last. A raw of 48.1 lands in the at-most-56 band.
if (_raw>=97) { 
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("Take a rest, Hero!"));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("Congratulations, you have reached the summit \uD83E\uDD73"));
 }else if(_raw<=4) { 
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("From TALK to the world \uD83D\uDE80"));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("Just keep going..."));
 }else if(_raw<=16) { 
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("Great work ✌"));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("You are amazing at the beginning."));
 }else if(_raw<=36) { 
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("Nice progress! \uD83D\uDC4F"));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("You’re moving steadily toward new skills."));
 }else if(_raw<=56) { 
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("Great stride! \uD83C\uDFC3‍"));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("You’re climbing higher with each lesson."));
 }else if(_raw<=76) { 
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("Strong move! \uD83D\uDCAA"));
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("You’re reaching impressive heights already."));
 }else {
mostCurrent._lbl_going.setText(BA.ObjectToCharSequence("Well played! \uD83E\uDD19"));
// The remainder uses the rounded value; a raw of 85.2 rounds to 85, so the text shows 15% left.
mostCurrent._lbl_goal.setText(BA.ObjectToCharSequence("only "+BA.NumberToString((100-anywheresoftware.b4a.keywords.Common.Round(_raw)))+"% left to reach the goal \uD83D\uDE09"));
 };
 break;
 }
case 2: {
try {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_resp = new anywheresoftware.b4a.objects.collections.Map();
_resp = _parser.NextObject();
// latest_version_code has no default, while the other fields do. Any parse or lookup exception is
// caught below and shown as a long toast.
_remoteversioncode = (int) (BA.ObjectToNumber(_resp.Get((Object)("latest_version_code"))));
_remoteversionname = BA.ObjectToString(_resp.GetDefault((Object)("latest_version_name"),(Object)("")));
_minsupportedversioncode = (int) (BA.ObjectToNumber(_resp.GetDefault((Object)("min_supported_version_code"),(Object)(0))));
_title = BA.ObjectToString(_resp.GetDefault((Object)("title"),(Object)("Software update avalible")));
_message = BA.ObjectToString(_resp.GetDefault((Object)("message"),(Object)("")));
_downloadurl = BA.ObjectToString(_resp.GetDefault((Object)("download_url"),(Object)("")));
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_currentversioncode = (int) (_pm.GetVersionCode(anywheresoftware.b4a.keywords.Common.Application.getPackageName()));
_currentversionname = _pm.GetVersionName(anywheresoftware.b4a.keywords.Common.Application.getPackageName());
// With installed code 5, minimum 7 and latest 9, the forced dialog is shown and the method returns
// early. With installed code 8, the optional dialog is shown instead. A minimum of 0 skips the
// forced check.
if (_minsupportedversioncode>0 && _currentversioncode<_minsupportedversioncode) {
_showforceupdatedialog(_title,_message,_downloadurl);
_j._release();
return "";
 }else if(_currentversioncode<_remoteversioncode) {
_msg = "نسخه جدید موجود است: "+_remoteversionname+"\n"+"نسخه فعلی شما: "+_currentversionname+"\n\n"+_message;
_showoptionalupdatedialog(_title,_msg,_downloadurl);
 }else {
// When the app is up to date, a toast appears only if the check was started with the toast flag
// set.
if (_showtoastifuptodate) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("اپ شما بروز است ✅"),anywheresoftware.b4a.keywords.Common.False);};
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خطا در پردازش اطلاعات بروزرسانی"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
}
;
// Shared ending for every job that gets here: text sizes are fixed after the labels received new
// text, and then the job is released.
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
_j._release();
return "";
}
public static void  _lbl_check_up_click() throws Exception{
// Starts the toggle state machine from state 0.
ResumableSub_lbl_check_up_Click rsub = new ResumableSub_lbl_check_up_Click(null);
rsub.resume(processBA, null);
}
// Toggles the spinner; after starting it, waits one second and opens the update sheet.
public static class ResumableSub_lbl_check_up_Click extends BA.ResumableSub {
public ResumableSub_lbl_check_up_Click(profile parent) {
this.parent = parent;
}
profile parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (_spint.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_startspin();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 7;
return;
case 7:
this.state = 6;
mostCurrent._updatemgr._initialize(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._updatemgr._setondismiss(profile.getObject(),"UpdateSheetDismissed");
mostCurrent._updatemgr._checkandshowmanual();
break;

case 5:
this.state = 6;
_stopspin();
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
public static void  _lbl_rotate_click() throws Exception{
// Tapping the rotating label runs the same toggle and delayed update sheet as the check-up label.
ResumableSub_lbl_rotate_Click rsub = new ResumableSub_lbl_rotate_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_lbl_rotate_Click extends BA.ResumableSub {
public ResumableSub_lbl_rotate_Click(profile parent) {
this.parent = parent;
}
profile parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (_spint.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_startspin();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 7;
return;
case 7:
this.state = 6;
mostCurrent._updatemgr._initialize(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._updatemgr._setondismiss(profile.getObject(),"UpdateSheetDismissed");
mostCurrent._updatemgr._checkandshowmanual();
break;

case 5:
this.state = 6;
_stopspin();
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
public static void  _lbl_version_click() throws Exception{
// Tapping the version label runs the same toggle and delayed update sheet as the check-up label.
ResumableSub_lbl_version_Click rsub = new ResumableSub_lbl_version_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_lbl_version_Click extends BA.ResumableSub {
public ResumableSub_lbl_version_Click(profile parent) {
this.parent = parent;
}
profile parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (_spint.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_startspin();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 7;
return;
case 7:
this.state = 6;
mostCurrent._updatemgr._initialize(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._updatemgr._setondismiss(profile.getObject(),"UpdateSheetDismissed");
mostCurrent._updatemgr._checkandshowmanual();
break;

case 5:
this.state = 6;
_stopspin();
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Tab 0 opens home and leaves this screen in the back stack. Tabs 1 and 2 finish this screen
 * before starting their target.
 */
public static String  _nav_tabclicked(int _index) throws Exception{
switch (_index) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._home.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
case 1: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._grades.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
case 2: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._notification_bc_chat.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
}
;
return "";
}
public static String  _normlevel(String _s) throws Exception{
int _idx = 0;
// Null returns an empty string, so callers can compare the result with an empty string without a
// null check.
if (_s== null) { 
return "";};
_s = _s.trim().toLowerCase();
// keep only the part before the first " - ", so hyphenated names such as "pre-intermediate 2" stay whole
_idx = _s.indexOf(" - ");
// "Level 2 - Grammar" becomes "level 2".
if (_idx>0) { 
_s = _s.substring((int) (0),_idx).trim();};
// Double spaces are collapsed until none remain, after the cut, so Level   2 - Grammar also
// becomes level 2.
while (_s.contains("  ")) {
_s = _s.replace("  "," ");
 }
;
return _s;
}
public static String  _pnl_inside_aboutus_click() throws Exception{
// Opens the about screen with the shared fade pair.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._aboutus.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
public static String  _pnl_inside_contactus_click() throws Exception{
// Opens the contact screen with the shared fade pair.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._contactus.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
public static String  _pnl_inside_set_click() throws Exception{
// Opens the settings screen with the shared fade pair.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._settings.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
public static String  _pnl_inside_terms_click() throws Exception{
return "";
}
public static String  _pnl_inside_tips_click() throws Exception{
// Opens the help screen with the shared fade pair.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._helps.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
public static String  _process_globals() throws Exception{
// Creates the timer and two helper objects in static fields, so they outlive any single instance,
// unlike the view wrappers made in _globals.
_spint = new anywheresoftware.b4a.objects.Timer();
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Gives the image view a transparent rounded background with a radius of half its smaller side; a
 * 120 by 100 view gets radius 50. It returns without changes while the view has no measured size.
 */
public static String  _roundify(anywheresoftware.b4a.objects.ImageViewWrapper _iv, int _strokecolor, int _strokewidth) throws Exception{
int _w = 0;
int _h = 0;
float _r = 0f;
JavaObject _gd = null;
JavaObject _viewj = null;
anywheresoftware.b4a.phone.Phone _ph = null;
_w = _iv.getWidth();
_h = _iv.getHeight();
if (_w==0 || _h==0) { 
return "";};
_r = (float) (anywheresoftware.b4a.keywords.Common.Min(_w,_h)/(double)2);
_gd = new JavaObject();
_gd.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
// 0 = GradientDrawable.RECTANGLE
_gd.RunMethod("setShape",new Object[]{(Object)(0)});
_gd.RunMethod("setColor",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Colors.Transparent)});
_gd.RunMethod("setCornerRadius",new Object[]{(Object)(_r)});
if (_strokewidth>0) { 
_gd.RunMethod("setStroke",new Object[]{(Object)(_strokewidth),(Object)(_strokecolor)});};
_viewj = new JavaObject();
_viewj = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (android.widget.ImageView)(_iv.getObject())));
// The rounded drawable becomes the background. On API 21 and later the view is also clipped to
// that outline, which cuts the image to the rounded shape; older versions get only the background.
_viewj.RunMethod("setBackground",new Object[]{_gd.getObject()});
_ph = new anywheresoftware.b4a.phone.Phone();
if (_ph.getSdkVersion()>=21) { 
_viewj.RunMethod("setClipToOutline",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});};
return "";
}
public static String  _setspinspeed(double _rpm) throws Exception{
// The result depends on the interval already set on the timer; at 16 ms, 30 rpm gives 2.88 degrees
// per tick.
_degpertick = (float) ((_rpm/(double)60)*360*(_spint.getInterval()/(double)1000));
return "";
}
public static String  _showforceupdatedialog(String _title,String _msg,String _url) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
// Msgbox2 blocks until a button is pressed, and the dialog has only a positive button. Afterwards
// a non-empty URL is opened whatever the answer.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("برای ادامه باید بروزرسانی کنید.\n\n"+_msg),BA.ObjectToCharSequence(_title),"بروزرسانی","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if ((_url).equals("") == false) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_url);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
return "";
}
public static String  _showoptionalupdatedialog(String _title,String _msg,String _downloadurl) throws Exception{
int _res = 0;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
// Only the positive button acts on the result. A non-empty URL is opened in a viewer, and an empty
// one shows a long toast; the other button does nothing.
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_title),"دانلود","","بعداً",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if ((_downloadurl).equals("") == false) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_downloadurl);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لینک دانلود تنظیم نشده"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
public static String  _spint_tick() throws Exception{
// For example, 357.12 + 5.76 = 362.88, which wraps to 2.88.
_angle = (float) ((_angle+_degpertick)%360);
// The rotating label may not be initialized yet, so rotation is applied only once it is.
if (mostCurrent._lbl_rotate.IsInitialized()) { 
mostCurrent._lbl_rotate.setRotation(_angle);};
return "";
}
public static String  _startspin() throws Exception{
// Only switches the timer on; the angle keeps its value, which _stopspin always leaves at 0.
if (_spint.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_spint.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _stopspin() throws Exception{
// Stops the shared timer and puts both the stored angle and the label back at 0, so the next start
// begins upright.
_spint.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_angle = (float) (0);
if (mostCurrent._lbl_rotate.IsInitialized()) { 
mostCurrent._lbl_rotate.setRotation(0f);};
return "";
}
/**
 * Dismiss callback registered by the three update-click flows; it stops the spinner those flows
 * started.
 */
public static String  _updatesheetdismissed() throws Exception{
_stopspin();
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
}
