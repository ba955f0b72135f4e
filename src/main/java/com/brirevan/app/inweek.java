/*
 * Shows one course's activities as a scrolling list of cards, fetched from the server's REST
 * endpoint. The list can cover a chosen week from 1 to 4 (picked with four tab labels), a single
 * section found by its id, or the first section whose name mentions movies. The Android lifecycle
 * methods in the upper half pass events into the B4A runtime through processBA, which calls the
 * underscore-prefixed static subs in the lower half by name. onCreate polls until the root layout
 * has a width; afterFirstLayout then builds the activity BA, runs _globals and raises
 * activity_create, which loads the layout and starts the get_contents download. _jobdone receives
 * that response and every per-card cover download. All subs share static state and reach the live
 * screen through mostCurrent, not this.
 */
package com.brirevan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class inweek extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. The static subs read every view through it, so it must
	 * point at the live screen. onCreate and onResume set it; onPause clears it unless dontPause
	 * is set.
	 */
	public static inweek mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width and handed over to
	 * afterFirstLayout. Each onCreate resets it so the poll runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed to that
	 * event as its first-time flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, built only when it is still null. It therefore outlives
	 * individual instances of the screen, and every event, hook and sub lookup goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime object. It stays null until afterFirstLayout runs, and onResume and
	 * onPause rely on that null to tell a screen that is still being created.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. It stays null when the screen adds no items, and
     * onCreateOptionsMenu treats null as an empty menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	/**
	 * Being false, onCreate asks for a window without a title bar before it sets the content view.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance, so only one copy of the screen stays open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the screen marked running and
     * keeps mostCurrent pointing at it.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists. Null means it has not been checked yet, so
     * the lookup happens on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Creates the screen's root layout and starts the polling that finishes setup once the layout has
 * real dimensions. Nothing that needs views or the activity BA happens here.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and the static subs work against the new instance rather
        // than an older one.
        mostCurrent = this;
		
        // First creation in this process: build the shared runtime object, load the subs of this
        // class, and record the display density as the scale for later dip conversions.
        if (processBA == null) {
		
            processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.inweek");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// Another instance paused without finishing; it is closed here so two copies of the
			// screen do not stay on the back stack.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (inweek).");
				p.finish();
			}
		}
        // The screen counts as paused until afterFirstLayout clears this flag after raising
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android only accepts window features before content is set, which is why this request
		// comes before setContentView below.
		if (!includeTitle) {
        	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
            
		// The shared weak reference to the previous activity BA is cleared until afterFirstLayout
		// publishes the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the poll built below does not return early because of an earlier instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted after 5 ms only when this helper call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Second half of creation, run once the root layout has measured a width. It builds the
	 * activity BA, runs process and screen globals, raises activity_create and then
	 * activity_resume.
	 */
	private void afterFirstLayout() {
        // A poll from an older instance can finish after a newer instance took over; only the
        // current one may continue.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.inweek");
        
        // Published as a weak reference so process-level code can reach the current activity BA
        // without keeping a finished screen alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only: raise SHELL once per process, then CREATE with the runtime objects, and
        // rebind the activity wrapper to them.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.inweek", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals, then screen globals, then activity_create, because
        // _activity_create reads values that _globals sets, such as the base url and the default
        // cover.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (inweek) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another screen; if a newer instance became current meanwhile,
		// this one does not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (inweek) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, so menu items added during
        // activity_create are built into the options menu on API level 11 and above.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects menu items the screen declares; onCreateOptionsMenu turns them into Android menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the Android options menu from menuItems. A hook returning true takes over the whole
	 * build, and with no items the method returns false so no menu shows.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled, by reflection, only when an
            // activity_actionbarhomeclick sub exists to handle it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked to show in the action bar; reflection keeps
                    // this working on builds without that method.
                    if (bmi.addToBar) {
				Class.forName("android.view.MenuItem").getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item named "Save" raises save_click
			// through its listener.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * Only the item whose id is android.R.id.home is routed to activity_actionbarhomeclick and consumed;
  * every other item goes to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets a hook see the menu before each display and always returns true, so the menu is shown.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * onStart and onStop only forward to the runtime's hooks; no sub is raised.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Window focus changes are raised as activity_windowfocuschanged only when that sub exists, so
     * screens without it pay no event cost.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item. It raises "<eventname>_click" from the UI thread with the item's
	 * title as the sender and always consumes the click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class that HTTP jobs use as their target, so the get_contents and GetCoverIV
     * results come back to _jobdone here.
     */
    public static Class<?> getObject() {
		return inweek.class;
	}
	/**
	 * Key presses go first to a hook and then, when an activity_keypress sub exists, to that sub.
	 * Otherwise the default handling applies.
	 */
	@Override
    public boolean onKeyDown(final int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// subExists is asked once per instance and cached, since key events arrive often.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API level 18 and above, the back key is consumed at once and the sub runs in a
			// posted message. If that sub returns false, runDirectly finishes the screen later.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled right away, and the sub's answer decides whether Android
				// also handles the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * activity_keyup is raised when that sub exists. A null or true result consumes the key, and
	 * only an explicit false lets Android handle it.
	 */
	@Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	/**
	 * setIntent replaces the stored intent, so later getIntent calls see the newest one rather
	 * than the intent that created the screen.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    /**
     * Raises activity_pause for the current instance and marks the process paused. A screen that
     * is only being left is remembered in previousOne so the next onCreate can close it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the pause comes before afterFirstLayout ran, so there is
        // nothing to report.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (inweek) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (inweek) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the pause event fires, but the screen stays marked as running and
        // keeps mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // previousOne is set only when the screen is not finishing; a finishing screen needs no
        // later cleanup.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so a destroyed instance is not finished a second time by the next
	 * onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	/**
	 * Makes this the current instance again and, for screens already created, raises
	 * activity_resume.
	 */
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns; ResumeMessage checks again that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Hands the result to processBA first, then lets a hook see the request and result codes; the
     * data intent is not passed to the hook.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    	    android.content.Intent data) {
    	processBA.onActivityResult(requestCode, resultCode, data);
    	processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    /**
     * Raises the "globals" sub, which is _globals below, to reset the screen's fields for a new
     * instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Each permission is raised as its own activity_permissionresult event carrying the permission
     * name and a flag that is true when its result is 0. The arrays must have the same length.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class by reflection. Any failure, including
 * a missing class or method, is rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
        try {
        	Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
    }
/**
 * Posted by onResume to raise activity_resume later. It holds the activity weakly so a queued
 * message does not keep a closed screen in memory.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			inweek mc = mostCurrent;
			// Skips the resume if another instance took over or the activity was already
			// collected.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (inweek) Resume **");
		    // mostCurrent is read again after logging, so a switch in between still stops the
		    // event.
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
	/**
	 * Runs activity_keypress either straight away through runDirectly or later as a posted
	 * Runnable; kc holds the key code for the posted case.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the sub consumes the key. False with the back key finishes
		 * the screen and still counts as handled; false with any other key returns false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false,
				"activity_keypress", false, keyCode);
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
    /**
     * Polls every 5 ms until the root layout has a width, then fixes its size and runs
     * afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so the poll is posted
            // again.
            if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout params are pinned to the measured pixel size before the views are loaded
			// into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so any poll still queued returns at once instead of running
			// setup a second time.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Week shown by the tabs, 1 to 4. _globals starts it at 1, _activity_create clamps the incoming
 * value to 0..4, and _showweek clamps to 1..4.
 */
public static int _selectedweek = 0;
public static int _courseid = 0;
public static int _loadedcourseid = 0;
public static String _token = "";
/**
 * Parsed JSON array of section maps from get_contents. _weekindexbynumber, _moviesectionindex and
 * _findsectionindexbyid all hold positions in this list, so they must be rebuilt whenever it is
 * replaced.
 */
public anywheresoftware.b4a.objects.collections.List _sections = null;
/**
 * Maps a week number 1..4 to a position in _sections; weeks whose section name was not found have
 * no key.
 */
public anywheresoftware.b4a.objects.collections.Map _weekindexbynumber = null;
public static String _coursetitle = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnl_actionbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltabs = null;
public anywheresoftware.b4a.objects.LabelWrapper _tab1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tab2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tab3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tab4 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_contact = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _lbl_back = null;
public static String _base_url = "";
/**
 * _svtopwithtabs, _svtopnotabs and _pnltabsheight are measured once after the layout loads, so
 * _applytabsmode can switch between the two arrangements later.
 */
public static int _svtopwithtabs = 0;
public static int _svtopnotabs = 0;
public static int _pnltabsheight = 0;
/**
 * Downloaded cover bitmaps keyed by the url they were requested with, so repeated covers on one
 * screen are fetched only once.
 */
public anywheresoftware.b4a.objects.collections.Map _covercache = null;
/**
 * Asset file shown on every card until its own cover arrives, and used when a cover cannot be
 * loaded.
 */
public static String _default_cover = "";
/**
 * Corner radius in pixels for rounded covers, set from 32 dip in _globals.
 */
public static int _img_radius = 0;
/**
 * Position in _sections of the first section whose name mentions movies, or -1 when none does.
 */
public static int _moviesectionindex = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title_movies = null;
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
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Loads the layout, reads the token and course from other modules, arranges the tabs and starts
 * the contents download. The cards themselves are built later in _jobdone.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
boolean _showtabs = false;
mostCurrent._activity.setColor((int) (0xffe9e9e9));
// The token comes from the key-value store kept by main; an empty token stops the load below.
_token = BA.ObjectToString(mostCurrent._main._kvs._get("token"));
_courseid = mostCurrent._startermodule._selectedcourseid;
// Clamps the incoming week, so 7 becomes 4 and -2 becomes 0. A value of 0 leaves no tab
// highlighted and no week chosen in _jobdone.
_selectedweek = (int) (anywheresoftware.b4a.keywords.Common.Max(0,anywheresoftware.b4a.keywords.Common.Min(4,mostCurrent._startermodule._selectedweek)));
mostCurrent._activity.LoadLayout("InWeekLayout",mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl_contact.setText(BA.ObjectToCharSequence(mostCurrent._startermodule._coursenamemap.Get((Object)(_courseid))));
// These positions are read right after LoadLayout and before _applytabsmode can hide the tab
// panel. Without tabs the scroll view moves up to where the panel's top was.
_svtopwithtabs = mostCurrent._sv.getTop();
_pnltabsheight = mostCurrent._pnltabs.getHeight();
_svtopnotabs = mostCurrent._pnltabs.getTop();
mostCurrent._covercache.Initialize();
_showtabs = false;
// Tabs are shown only when a week (1..4) is selected without a specific section
_showtabs = (mostCurrent._startermodule._selectedweek>=1 && mostCurrent._startermodule._selectedweek<=4 && (mostCurrent._startermodule._selectedsectionid).equals(BA.NumberToString(0)));
_applytabsmode(_showtabs);
if (_showtabs) { 
_styletabs();
_bindtabclicks();
_highlighttab(_selectedweek);
 };
if (mostCurrent._pnltabs.getVisible()) { 
_styletabs();
_bindtabclicks();
_highlighttab(_selectedweek);
 };
// Without a token or a course id no request is sent; the screen stays empty and only a toast is
// shown.
if ((_token).equals("") || _courseid==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Token/CourseId \u062a\u0646\u0638\u06cc\u0645 \u0646\u0634\u062f\u0647."),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
// The request is asynchronous; sections arrive in _jobdone under the job name get_contents.
_loadcoursecontents(_courseid);
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * A user who is no longer logged in, according to main, leaves this screen as soon as it returns
 * to the front.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
if (mostCurrent._main._isloggedin==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
if (true) return "";
 };
return "";
}
/**
 * Shows or hides the tab panel and moves the scroll view to match, then stretches the scroll view
 * to the bottom of the screen.
 */
public static String  _applytabsmode(boolean _showtabs) throws Exception{
if (_showtabs) { 
mostCurrent._pnltabs.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnltabs.setHeight(_pnltabsheight);
mostCurrent._sv.setTop(_svtopwithtabs);
 }else {
mostCurrent._pnltabs.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnltabs.setHeight((int) (0));
mostCurrent._sv.setTop(_svtopnotabs);
 };
// Height is the screen height minus the scroll view's top, e.g. 1920 - 300 = 1620 pixels.
mostCurrent._sv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._sv.getTop()));
return "";
}
/**
 * Adds the session token to a url only when it points at the base host and has no token yet. For
 * example ".../a.png" becomes ".../a.png?token=T" and ".../a.png?x=1" becomes
 * ".../a.png?x=1&token=T".
 */
public static String  _attachtoken(String _url) throws Exception{
String _u = "";
if ((_url).equals("")) { 
if (true) return _url;};
// The url is normalised first, so the token is added to the webservice form of a file url.
_u = _normalizepluginfileurl(_url);
if (_u.contains("token=")) { 
if (true) return _u;};
// Urls on other hosts are returned without a token, so the token is only sent to the base host.
if (_isbasehost(_u)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _u;};
if (true) return _u+BA.ObjectToString((_u.contains("?") ? "&" : "?"))+"token="+_token;
return "";
}
/**
 * Compares hosts ignoring case. A relative url or an unparsable one has no host and yields false.
 */
private static boolean _isbasehost(String _u) {
try {
String _h = android.net.Uri.parse(_u).getHost();
String _b = android.net.Uri.parse(mostCurrent._main._base_url_main).getHost();
return _h != null && _b != null && _h.equalsIgnoreCase(_b);
} catch (Exception e) {
return false;
}
}
/**
 * Stores each tab's current text in its tag and enables all four tabs; the clicks are handled by
 * _tab1_click to _tab4_click.
 */
public static String  _bindtabclicks() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int step5 = 1;
final int limit5 = (int) (4);
_i = (int) (1) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5)) ) {
_lbl = _gettabbynum(_i);
_lbl.setTag((Object)(_lbl.getText()));
_lbl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }
};
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Inflates the card layout into a full-width, 210 dip tall panel, finds its image and three
 * labels, and fills them. The panel's event prefix "card" sends clicks to _card_click, which reads
 * the url kept in the tag.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _buildcard(String _title,String _subtitle,String _status,String _url,String _coverurl) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cw = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _iv_ph = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _ctlbl = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cslbl = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cstlbl = null;
anywheresoftware.b4a.objects.collections.List _labels = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xiv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xt = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xst = null;
int _bg = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.B4XViewWrapper _xb = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"card");
_p.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_p.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (210)));
_p.LoadLayout("InWeekCard",mostCurrent.activityBA);
_p.setTag((Object)(_url));
// The card layout may be wrapped in a single root panel; search from that root
_cw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_p.getObject()));
// When the first child is a ViewGroup the search starts there; otherwise it starts at the card
// panel itself.
if (_p.getNumberOfViews()>0 && _p.GetView((int) (0)).getObjectOrNull() instanceof android.view.ViewGroup) { 
_cw = _p.GetView((int) (0));};
_iv_ph = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// The cover view is the one tagged "iv_placeholder"; without that tag the first ImageView found
// depth-first is used.
_iv_ph = _findbytagrecursive(_cw,"iv_placeholder");
if (_iv_ph.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_iv_ph = _findfirstimagerecursive(_cw);};
_ctlbl = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_ctlbl = _findbytagrecursive(_cw,"lbltitle");
_cslbl = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cslbl = _findbytagrecursive(_cw,"lblsub");
_cstlbl = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cstlbl = _findbytagrecursive(_cw,"lblstatus");
// Fall back to the labels in layout order when the tags are missing
if (_ctlbl.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _cstlbl.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// Labels are taken in depth-first order. With [A, B, C], A is the title if untagged, B the
// subtitle if untagged, and C, the last, always becomes the status label; with a single label it
// serves as both title and status.
_labels = new anywheresoftware.b4a.objects.collections.List();
_labels = _collectlabelsrecursive(_cw);
if (_labels.getSize()>=1 && _ctlbl.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_ctlbl = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_labels.Get((int) (0))));};
if (_labels.getSize()>=2 && _cslbl.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_cslbl = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_labels.Get((int) (1))));};
if (_labels.getSize()>=1) { 
_cstlbl = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_labels.Get((int) (_labels.getSize()-1))));};
 };
if (_iv_ph.IsInitialized()) { 
_xiv = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xiv = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_iv_ph.getObject()));
// The default cover is drawn first so the card is never blank while the real cover downloads.
_setdefaultcover(_xiv);
if ((_coverurl).equals("") == false) { 
_loadcovertoview(_xiv,_coverurl);};
 };
if (_ctlbl.IsInitialized()) { 
_xt = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xt = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_ctlbl.getObject()));
_xt.setText(BA.ObjectToCharSequence(_title));
_xt.setTextColor((int) (0xff111111));
_xt.setTextSize((float) (16));
 };
if (_cslbl.IsInitialized()) { 
_xs = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xs = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_cslbl.getObject()));
_xs.setText(BA.ObjectToCharSequence(_subtitle));
_xs.setTextColor((int) (0xff777777));
_xs.setTextSize((float) (13));
 };
if (_cstlbl.IsInitialized()) { 
_xst = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xst = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_cstlbl.getObject()));
// The status text is padded with two spaces on each side so its background shows as a small badge.
_xst.setText(BA.ObjectToCharSequence("  "+_status+"  "));
_xst.setTextColor((int) (0xff111111));
// "Done" gets one background color and every other status another; the check is exact and
// case-sensitive.
_bg = (int) (BA.ObjectToNumber((_status.equals("Done") ? (int) (0xffd5ffd5) : (int) (0xffefefef))));
// Labels take the color through LabelWrapper; any other view gets it through the generic wrapper.
if (_cstlbl.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_cstlbl.getObject()));
_lbl.setColor(_bg);
 }else {
_xb = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xb = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_cstlbl.getObject()));
_xb.setColor(_bg);
 };
 };
if (true) return _p;
return null;
}
/**
 * Opens the clicked card's url in the web view screen. The link is handed over through
 * startermodule._links before the screen starts.
 */
public static String  _card_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _link = "";
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_link = BA.ObjectToString(_p.getTag());
// A card with an empty tag does nothing.
if ((_link).equals("")) { 
if (true) return "";};
try { mostCurrent._startermodule._links = _link;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._webviewactivity.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open item."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Returns every TextView under the given view in depth-first order; an empty list when there are
 * none.
 */
public static anywheresoftware.b4a.objects.collections.List  _collectlabelsrecursive(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4a.objects.collections.List _out = null;
_out = new anywheresoftware.b4a.objects.collections.List();
_out.Initialize();
_collectlabelsrecursiveimpl(_v,_out);
if (true) return _out;
return null;
}
public static String  _collectlabelsrecursiveimpl(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,anywheresoftware.b4a.objects.collections.List _out) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _n = 0;
// A TextView and its subclasses, such as Button, count as labels; other non-group views are
// ignored.
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_out.Add((Object)(_v.getObject()));
 }else 
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject()));
_n = _p.getNumberOfViews();
{
final int step7 = 1;
final int limit7 = (int) (_n-1);
_i = (int) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7)) ) {
_collectlabelsrecursiveimpl(_p.GetView(_i),_out);
 }
};
 };
return "";
}
/**
 * Depth-first, pre-order search for the first view whose tag is a String equal to the given tag.
 * Not found, an empty tag or an uninitialised start all give an uninitialised wrapper, which
 * callers test with IsInitialized.
 */
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _findbytagrecursive(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,String _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _ch = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _found = null;
if ((_tag).equals("") || _v.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Null));};
if (_v.getTag() instanceof String && (_v.getTag()).equals((Object)(_tag))) { 
if (true) return _v;};
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject()));
{
final int step6 = 1;
final int limit6 = (int) (_p.getNumberOfViews()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
_ch = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_ch = _p.GetView(_i);
_found = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_found = _findbytagrecursive(_ch,_tag);
if (_found.IsInitialized()) { 
if (true) return _found;};
 }
};
 };
if (true) return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Null));
return null;
}
/**
 * Depth-first search for the first ImageView, checking a view before its children; returns an
 * uninitialised wrapper when none exists.
 */
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _findfirstimagerecursive(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _ch = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _found = null;
if (_v.getObjectOrNull() instanceof android.widget.ImageView) { 
if (true) return _v;};
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject()));
{
final int step5 = 1;
final int limit5 = (int) (_p.getNumberOfViews()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5)) ) {
_ch = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_ch = _p.GetView(_i);
_found = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_found = _findfirstimagerecursive(_ch);
if (_found.IsInitialized()) { 
if (true) return _found;};
 }
};
 };
if (true) return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Null));
return null;
}
/**
 * Linear search of _sections for the section with the given id; ids of 0 or less and ids not
 * present give -1.
 */
public static int  _findsectionindexbyid(int _secid) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _s = null;
if (_secid<=0) { 
if (true) return (int) (-1);};
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._sections.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3)) ) {
_s = new anywheresoftware.b4a.objects.collections.Map();
_s = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._sections.Get(_i)));
// Ids are read through _tointdef, so a missing or unreadable id counts as 0 and never matches.
if (_tointdef(_s.GetDefault((Object)("id"),(Object)(0)),(int) (0))==_secid) { 
if (true) return _i;};
 }
};
if (true) return (int) (-1);
return 0;
}
/**
 * Returns the module's completiondata.state. A missing key gives 0, and a value that is not a map
 * gives 0 through the catch. Callers treat only 1 as "Done".
 */
public static int  _getcompletionstate(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.Map _cd = null;
if (_m.ContainsKey((Object)("completiondata"))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (int) (0);};
try { _cd = new anywheresoftware.b4a.objects.collections.Map();
_cd = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("completiondata"))));
if (true) return (int) (BA.ObjectToNumber(_cd.GetDefault((Object)("state"),(Object)(0))));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
if (true) return (int) (0);
 };
return 0;
}
/**
 * Finds a cover url for the module whose name matches, ignoring case. Only the first matching
 * module is looked at: an image in its description wins, otherwise its first image file, otherwise
 * "".
 */
public static String  _getimageurlbymodulename(anywheresoftware.b4a.objects.collections.List _modules,String _modulename) throws Exception{
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _mname = "";
String _desc = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _mm = null;
anywheresoftware.b4a.objects.collections.List _contents = null;
anywheresoftware.b4a.objects.collections.Map _f = null;
String _file = "";
String _mime = "";
String _fn = "";
if (_modules.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || (_modulename).equals("")) { 
if (true) return "";};
{
final int step3 = 1;
final int limit3 = (int) (_modules.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3)) ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_modules.Get(_i)));
_mname = _htmldecode(BA.ObjectToString((_m.ContainsKey((Object)("name"))?_m.Get((Object)("name")):"")));
// Non-matching modules are skipped; the first match returns from inside this branch whether or not
// it finds an image.
if (_mname.equalsIgnoreCase(_modulename)==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
_desc = BA.ObjectToString((_m.ContainsKey((Object)("description"))?_m.Get((Object)("description")):""));
// Prefer the first image embedded in the module description
if ((_desc).equals("") == false) { 
_mm = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// The regex takes the double-quoted src of the first img tag, so a single-quoted src is not found.
_mm = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)<img[^>]+src\\s*=\\s*\"([^\"]+)\"",_desc);
if (_mm.Find()) { 
if (true) return _attachtoken(_mm.Group((int) (1)));};
 };
if (_m.ContainsKey((Object)("contents"))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_contents = new anywheresoftware.b4a.objects.collections.List();
_contents = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("contents"))));
if (_contents.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
{
final int step15 = 1;
final int limit15 = (int) (_contents.getSize()-1);
_j = (int) (0) ;
for (;(step15 > 0 && _j <= limit15) || (step15 < 0 && _j >= limit15) ;_j = ((int)(0 + _j + step15)) ) {
_f = new anywheresoftware.b4a.objects.collections.Map();
_f = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_contents.Get(_j)));
_file = BA.ObjectToString((_f.ContainsKey((Object)("fileurl"))?_f.Get((Object)("fileurl")):""));
_mime = BA.ObjectToString((_f.ContainsKey((Object)("mimetype"))?_f.Get((Object)("mimetype")):""));
_fn = BA.ObjectToString((_f.ContainsKey((Object)("filename"))?_f.Get((Object)("filename")):""));
if ((_file).equals("") == false) { 
// A file counts as an image by an "image/" mime type or by its lower-cased file name ending, so
// "Cover.PNG" with no mime type still matches.
if (_mime.startsWith("image/") || _fn.toLowerCase().endsWith(".jpg") || _fn.toLowerCase().endsWith(".jpeg") || _fn.toLowerCase().endsWith(".png") || _fn.toLowerCase().endsWith(".webp")) { 
if (true) return _attachtoken(_file);};
 };
 }
};
if (true) return "";
 };
 }
};
if (true) return "";
return "";
}
/**
 * Any number outside 1..4 falls back to tab1, so callers always get a label.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _gettabbynum(int _n) throws Exception{
switch (_n) {
case 1: {
if (true) return mostCurrent._tab1;
 break; }
case 2: {
if (true) return mostCurrent._tab2;
 break; }
case 3: {
if (true) return mostCurrent._tab3;
 break; }
case 4: {
if (true) return mostCurrent._tab4;
 break; }
default: {
if (true) return mostCurrent._tab1;
 break; }
}
;
return null;
}
/**
 * Resets the screen's fields for a new instance. It runs before _activity_create, so the view
 * wrappers here are still empty when it finishes.
 */
public static String  _globals() throws Exception{
// The REST endpoint is built from main's base url; get_contents requests go here.
_base_url = mostCurrent._main._base_url_main+"webservice/rest/server.php";
_token = BA.ObjectToString(mostCurrent._main._kvs._get("token"));
_coursetitle = BA.ObjectToString(mostCurrent._startermodule._coursenamemap.Get((Object)(mostCurrent._startermodule._selectedcourseid)));
_courseid = mostCurrent._startermodule._selectedcourseid;
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._pnl_actionbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_contact = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnltabs = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tab1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tab2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tab3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tab4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbl_back = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._sections = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._weekindexbynumber = new anywheresoftware.b4a.objects.collections.Map();
_selectedweek = (int) (1);
_loadedcourseid = (int) (0);
_svtopwithtabs = (int) (0);
_svtopnotabs = (int) (0);
_pnltabsheight = (int) (0);
mostCurrent._covercache = new anywheresoftware.b4a.objects.collections.Map();
_default_cover = "noimage.jpg";
_img_radius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_moviesectionindex = (int) (-1);
mostCurrent._lbl_title_movies = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Draws the selected tab with the highlight colors and the other three in grey. A value outside
 * 1..4, such as the 0 that _activity_create can produce, leaves all four grey.
 */
public static String  _highlighttab(int _selected) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _t = null;
{
final int step2 = 1;
final int limit2 = (int) (4);
_i = (int) (1) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2)) ) {
_t = new anywheresoftware.b4a.objects.LabelWrapper();
_t = _gettabbynum(_i);
if (_i==_selected) { 
_roundlabel(_t,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22))),(int) (0xffb0006f),anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
_roundlabel(_t,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22))),(int) (0xffdddddd),(int) (0xff333333));
 };
 }
};
return "";
}
/**
 * Turns HTML into plain text with android.text.Html, e.g. "Week &amp; 1" becomes "Week & 1". Null
 * or empty input gives "".
 */
public static String  _htmldecode(String _s) throws Exception{
anywheresoftware.b4j.object.JavaObject _html = null;
Object _sp = null;
if (_s== null || _s.length()==0) { 
if (true) return "";};
// Strip markup and decode entities with android.text.Html
_html = new anywheresoftware.b4j.object.JavaObject();
_html.InitializeStatic("android.text.Html");
// API level 24 and above use the two-argument fromHtml with flags 0; older levels use the
// one-argument form.
if (_sdk()>=24) { 
_sp = _html.RunMethod("fromHtml",new Object[]{(Object)(_s),(Object)(0)});
if (true) return BA.ObjectToString(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _sp)).RunMethod("toString",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 };
_sp = _html.RunMethod("fromHtml",new Object[]{(Object)(_s)});
if (true) return BA.ObjectToString(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _sp)).RunMethod("toString",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
return "";
}
/**
 * Case-insensitive check for typical page markers, used to catch an HTML error page where JSON was
 * expected.
 */
public static boolean  _ishtml(String _s) throws Exception{
String _low = "";
_low = _s.toLowerCase();
if (true) return _low.contains("<html") || _low.contains("<!doctype") || _low.contains("<head") || _low.contains("<body");
return false;
}
/**
 * Receives both kinds of download. get_contents parses the sections and picks what to show;
 * GetCoverIV puts a downloaded bitmap into its card. Every path releases the job.
 */
public static String  _jobdone(httpjob _j) throws Exception{
String _json = "";
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
int _secindex = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _xiv = null;
String _url = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
// A failed job of either kind only shows a toast with the error message and is released.
try { if (_j._success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Network error: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
_j._release();
if (true) return "";
 };
switch (BA.switchObjectToInt(_j._jobname,"get_contents","GetCoverIV")) {
case 0: {
_json = _normalizejsonlist(_j._getstring2("UTF8"));
// An HTML page, such as a login or error page, is reported and not parsed.
if (_ishtml(_json)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unexpected response (HTML)."),anywheresoftware.b4a.keywords.Common.True);
_j._release();
if (true) return "";
 };
try { _p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_json);
mostCurrent._sections = _p.NextArray();
// Both maps must be rebuilt before anything is shown, since they index the newly parsed list.
_mapweeks();
_mapmovies();
// The week wins when it is 1..4. Otherwise a positive section id is looked up: for week 0 and id
// "42", the section with id 42 is shown, with the movie layout when it is the movie section.
// Failing both, the movie section is shown if one exists.
if (_selectedweek>=1 && _selectedweek<=4) { 
_showweek(_selectedweek);
 }else if (Double.parseDouble(mostCurrent._startermodule._selectedsectionid)>0) { 
_secindex = _findsectionindexbyid((int) (Double.parseDouble(mostCurrent._startermodule._selectedsectionid)));
if (_secindex>=0) { 
if (_secindex==_moviesectionindex) { 
_showmovies(_secindex);}
else {
_showsectionbyindex(_secindex);};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Section not found."),anywheresoftware.b4a.keywords.Common.False);
 };
 }else if (_moviesectionindex>=0) { 
_showmovies(_moviesectionindex);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Section not found."),anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Parse error while reading sections."),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 1: {
_xiv = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The job's tag is the image view set by _loadcovertoview; without it there is nothing to update.
_xiv = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _j._tag);
if (_xiv.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_j._release();
if (true) return "";};
// The view's tag holds the requested url, which becomes the cache key.
_url = BA.ObjectToString(((_xiv.getTag()== null) ? (Object)("") : (Object)(_xiv.getTag())));
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (_j._success) { 
_bmp = _j._getbitmap();}
else {
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_default_cover);
};
// Bitmaps are cached only under a non-empty url, so untagged views are drawn but not cached.
if ((_url).equals("") == false) { 
mostCurrent._covercache.Put((Object)(_url),_bmp.getObject());};
_setroundedintoview(_xiv,_bmp);
 break; }
}
;
// Release and the font pass run after both cases.
_j._release();
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
 } 
       catch (Exception e37) {
			// Any other failure is logged with the last exception and the job is still released.
			processBA.setLastException(e37);
anywheresoftware.b4a.keywords.Common.LogImpl("244695637",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_j._release();
 };
return "";
}
/**
 * Leaves this screen and opens coursecontent with the fade animation pair.
 */
public static String  _lbl_back_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._coursecontent.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
/**
 * Requests all sections of the course through the core_course_get_contents function with JSON
 * output. The reply comes back to _jobdone as get_contents.
 */
public static String  _loadcoursecontents(int _cid) throws Exception{
httpjob _j = null;
_loadedcourseid = _cid;
_j = new httpjob();
_j._initialize(processBA,"get_contents",inweek.getObject());
_j._download2(_base_url,new String[]{"wstoken",_token,"wsfunction","core_course_get_contents","moodlewsrestformat","json","courseid",BA.NumberToString(_cid)});
return "";
}
/**
 * Draws a cover into the view, from the cache when the url is already there, otherwise by starting
 * a GetCoverIV download that _jobdone completes.
 */
public static String  _loadcovertoview(anywheresoftware.b4a.objects.B4XViewWrapper _xiv,String _url) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
if ((_url).equals("") || _xiv.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
// A cache hit is drawn at once and no request is made.
if (mostCurrent._covercache.IsInitialized() && mostCurrent._covercache.ContainsKey((Object)(_url))) { 
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._covercache.Get((Object)(_url))));
_setroundedintoview(_xiv,_bmp);
if (true) return "";
 };
// The view's tag keeps the url so the downloaded bitmap can be cached under it
_xiv.setTag((Object)(_url));
_j = new httpjob();
_j._initialize(processBA,"GetCoverIV",inweek.getObject());
// The job carries the view so _jobdone knows which card the bitmap belongs to.
_j._tag = _xiv.getObject();
// Encoded "&amp;" from HTML descriptions is turned back into "&" after the token is attached.
_j._download(_attachtoken(_url).replace("&amp;","&"));
_j._getrequest().SetHeader("User-Agent","Mozilla/5.0");
return "";
}
/**
 * Records the first section whose lower-cased name contains "movie", or -1 when none does.
 */
public static String  _mapmovies() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _s = null;
String _nm = "";
_moviesectionindex = (int) (-1);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._sections.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3)) ) {
_s = new anywheresoftware.b4a.objects.collections.Map();
_s = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._sections.Get(_i)));
_nm = BA.ObjectToString(_s.GetDefault((Object)("name"),(Object)("")));
_nm = (_nm).toLowerCase();
if (_nm.contains("movie") || _nm.contains("movies")) { 
_moviesectionindex = _i;
if (true) break;
 };
 }
};
return "";
}
/**
 * Maps week numbers 1 to 4 to section positions by name. "Week-2" and "week_2" map to 2, while
 * "week 12" maps to neither 1 nor 2 because of the word boundaries. The first matching section for
 * each number wins.
 */
public static String  _mapweeks() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _nm = "";
// Initialize clears the map, so a reload does not keep positions from an earlier list.
mostCurrent._weekindexbynumber.Initialize();
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._sections.getSize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2)) ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._sections.Get(_i)));
_nm = BA.ObjectToString(_m.GetDefault((Object)("name"),(Object)("")));
_nm = (_nm).toLowerCase();
if (anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)\\bweek[\\s\\-_]*1\\b",_nm).Find() && mostCurrent._weekindexbynumber.ContainsKey((Object)(1))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._weekindexbynumber.Put((Object)(1),(Object)(_i));};
if (anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)\\bweek[\\s\\-_]*2\\b",_nm).Find() && mostCurrent._weekindexbynumber.ContainsKey((Object)(2))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._weekindexbynumber.Put((Object)(2),(Object)(_i));};
if (anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)\\bweek[\\s\\-_]*3\\b",_nm).Find() && mostCurrent._weekindexbynumber.ContainsKey((Object)(3))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._weekindexbynumber.Put((Object)(3),(Object)(_i));};
if (anywheresoftware.b4a.keywords.Common.Regex.Matcher("(?i)\\bweek[\\s\\-_]*4\\b",_nm).Find() && mostCurrent._weekindexbynumber.ContainsKey((Object)(4))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._weekindexbynumber.Put((Object)(4),(Object)(_i));};
 }
};
return "";
}
/**
 * Cleans a response before JSON parsing: removes leading byte order marks and spaces, leaves HTML
 * untouched for _ishtml, and cuts the text to the span from the first "[" to the last "]".
 */
public static String  _normalizejsonlist(String _s) throws Exception{
String _t = "";
int _i1 = 0;
int _i2 = 0;
_t = "";
if (_s.length()==0) { 
if (true) return _s;};
_t = _s;
// Drop leading byte order marks
while (_t.startsWith(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xfeff)))) || _t.startsWith(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xef)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xbb)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xbf))))) {
_t = _t.substring((int) (1));
 }
;
_t = _t.trim();
if (_t.contains("<html") || _t.contains("<!DOCTYPE")) { 
if (true) return _t;};
// Keep only the outermost JSON array
_i1 = _t.indexOf("[");
_i2 = _t.lastIndexOf("]");
// For "abc [1,2] xyz" the result is "[1,2]". Text without a bracket pair, such as an error object,
// is returned as it is and later fails NextArray.
if (_i1>=0 && _i2>_i1) { 
_t = _t.substring(_i1,(int) (_i2+1));};
if (true) return _t;
return "";
}
/**
 * Rewrites a plain pluginfile url to its webservice form and removes time parameters. For example
 * "/pluginfile.php/5/a.png?time=123" becomes "/webservice/pluginfile.php/5/a.png", and
 * "?x=2&time=1" becomes "?x=2".
 */
public static String  _normalizepluginfileurl(String _url) throws Exception{
String _u = "";
if ((_url).equals("")) { 
if (true) return _url;};
_u = _url;
// Urls that already contain the webservice path are left unchanged here.
if (_u.indexOf("/webservice/pluginfile.php")==-1 && _u.indexOf("/pluginfile.php")>-1) { 
_u = _u.replace("/pluginfile.php","/webservice/pluginfile.php");};
_u = anywheresoftware.b4a.keywords.Common.Regex.Replace("(?i)[&?]time=\\d+",_u,"");
// Removing a time parameter can leave "?&"; the loop folds it back to "?".
while (_u.contains("?&")) {
_u = _u.replace("?&","?");
 }
;
if (_u.endsWith("&") || _u.endsWith("?")) { 
_u = _u.substring((int) (0),_u.length()-1);};
if (true) return _u;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Gives a label a rounded, borderless background of the given color, and centred bold 16 size text
 * in the given color.
 */
public static String  _roundlabel(anywheresoftware.b4a.objects.LabelWrapper _lbl,float _radius,int _bg,int _textcolor) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _xv = null;
_xv = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xv = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.widget.TextView)(_lbl.getObject()));
_xv.SetColorAndBorder(_bg,(int) (0),(int) (0),(int) (_radius));
_lbl.setTextColor(_textcolor);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lbl.setTextSize((float) (16));
return "";
}
/**
 * Reads Build.VERSION.SDK_INT through JavaObject; _htmldecode uses it to choose the fromHtml form.
 */
public static int  _sdk() throws Exception{
anywheresoftware.b4j.object.JavaObject _v = null;
Object _o = null;
_v = new anywheresoftware.b4j.object.JavaObject();
_v.InitializeStatic("android.os.Build$VERSION");
_o = _v.GetField("SDK_INT");
if (true) return (int) (BA.ObjectToNumber(_o));
return 0;
}
/**
 * Builds a fallback link for modules without a url. An id above 0 gives "course/section.php?id=37"
 * for id 37; otherwise a section number of 0 or more gives the course view of that section;
 * otherwise the plain course view.
 */
public static String  _sectionurl(anywheresoftware.b4a.objects.collections.Map _section) throws Exception{
int _sectionid = 0;
int _sec = 0;
_sectionid = (int) (0);
if (_section.ContainsKey((Object)("id"))) { 
_sectionid = (int) (BA.ObjectToNumber(_section.Get((Object)("id"))));};
if (_sectionid>0) { 
if (true) return mostCurrent._main._base_url_main+"course/section.php?id="+BA.NumberToString(_sectionid);};
_sec = (int) (-1);
if (_section.ContainsKey((Object)("section"))) { 
_sec = (int) (BA.ObjectToNumber(_section.Get((Object)("section"))));};
if (_sec>=0) { 
if (true) return mostCurrent._main._base_url_main+"course/view.php?id="+BA.NumberToString(_courseid)+"&section="+BA.NumberToString(_sec);};
if (true) return mostCurrent._main._base_url_main+"course/view.php?id="+BA.NumberToString(_courseid);
return "";
}
/**
 * Draws the asset cover into the view. Load or draw errors are only stored as the last exception,
 * so a card without the asset still builds.
 */
public static String  _setdefaultcover(anywheresoftware.b4a.objects.B4XViewWrapper _xiv) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
try { if ((_default_cover).equals("") == false) { 
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_default_cover);
_setroundedintoview(_xiv,_bmp);
 };
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
 };
return "";
}
/**
 * Scales the bitmap to the view's size, keeping its aspect ratio, rounds its corners by
 * _img_radius, and sets it. An uninitialised view or bitmap, or a view not yet measured (width or
 * height 0), leaves the view unchanged.
 */
public static String  _setroundedintoview(anywheresoftware.b4a.objects.B4XViewWrapper _xiv,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
int _w = 0;
int _h = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _scaled = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _round = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
if (_xiv.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _bmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_w = (int) (_xiv.getWidth());
_h = (int) (_xiv.getHeight());
if (_w<=0 || _h<=0) { 
if (true) return "";};
_scaled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_scaled = _bmp.Resize(_w,_h,anywheresoftware.b4a.keywords.Common.True);
_round = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_round = mostCurrent._imagehelper._roundallcorners(mostCurrent.activityBA,_scaled,_img_radius);
// ImageViews get the bitmap through ImageViewWrapper; any other view takes it through the generic
// wrapper.
if (_xiv.getObjectOrNull() instanceof android.widget.ImageView) { 
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_xiv.getObject()));
_iv.setBitmap(_round.getObject());
 }else {
_xiv.SetBitmap((android.graphics.Bitmap)(_round.getObject()));
 };
return "";
}
/**
 * Lists a section with its labels as pink pill headings and every other module as a card. Each
 * card's subtitle is the text of the latest label above it.
 */
public static String  _showmovies(int _sectionindex) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _pill = null;
int _y = 0;
anywheresoftware.b4a.objects.collections.List _modules = null;
String _sectionurl = "";
String _pendingtitle = "";
anywheresoftware.b4a.objects.collections.Map _section = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _modname = "";
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
String _t = "";
String _status = "";
String _thumb = "";
String _url = "";
anywheresoftware.b4a.objects.PanelWrapper _card = null;
mostCurrent._sv.getPanel().RemoveAllViews();
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
_section = new anywheresoftware.b4a.objects.collections.Map();
_section = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._sections.Get(_sectionindex)));
_modules = new anywheresoftware.b4a.objects.collections.List();
_modules = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_section.GetDefault((Object)("modules"),anywheresoftware.b4a.keywords.Common.Null)));
// A section without modules leaves the list empty; no message is added here.
if (_modules== null || _modules.getSize()==0) { 
if (true) return "";};
_sectionurl = _sectionurl(_section);
_pill = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_pill.Initialize2((int) (0xffb41e8e),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_pendingtitle = "";
{
final int step18 = 1;
final int limit18 = (int) (_modules.getSize()-1);
_i = (int) (0) ;
for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i = ((int)(0 + _i + step18)) ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_modules.Get(_i)));
_modname = BA.ObjectToString(_m.GetDefault((Object)("modname"),(Object)("")));
_t = _htmldecode(BA.ObjectToString(_m.GetDefault((Object)("name"),(Object)(""))));
// Labels become pill headings and give their title to the cards that follow
if ((_modname).equals("label")) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(_t));
_lbl.setTextSize((float) (16));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setGravity(anywheresoftware.b4a.keywords.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
_lbl.setPadding(new int[]{(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),(int) (0),(int) (0)});
_lbl.setBackground((android.graphics.drawable.Drawable)(_pill.getObject()));
// The pill is 82 dip tall at y + 12 dip, but y advances only 40 dip, so the next card is drawn
// over the lower part of the pill.
mostCurrent._sv.getPanel().AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (82)));
_y = (int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pendingtitle = _t;
 }else {
_status = BA.ObjectToString((_getcompletionstate(_m)==1?(Object)("Done"):(Object)("To Do")));
_thumb = _getimageurlbymodulename(_modules,_t);
_url = BA.ObjectToString(_m.GetDefault((Object)("url"),(Object)("")));
if ((_url).equals("")) { 
_url = _sectionurl;};
_card = new anywheresoftware.b4a.objects.PanelWrapper();
// Cards before any label get an empty subtitle.
_card = _buildcard(_t,BA.ObjectToString((((_pendingtitle).equals("")) ? (Object)("") : (Object)(_pendingtitle))),_status,_url,_thumb);
mostCurrent._sv.getPanel().AddView((android.view.View)(_card.getObject()),(int) (0),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_card.getHeight());
_y = (int) (_y+_card.getHeight());
 };
 }
};
// The inner panel is at least 186 dip taller than the scroll view, so the list always scrolls a
// little past its end.
mostCurrent._sv.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(_y,mostCurrent._sv.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (186)))));
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Lists one section found by position, turning each label into the card of the module right after
 * it. Modules not preceded by a label get their own card.
 */
public static String  _showsectionbyindex(int _sectionindex) throws Exception{
anywheresoftware.b4a.objects.collections.Map _section = null;
anywheresoftware.b4a.objects.collections.List _modules = null;
String _sectionurl = "";
int _y = 0;
int _i = 0;
int _groupend = 0;
int _k = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _nx = null;
anywheresoftware.b4a.objects.collections.Map _mx = null;
String _name = "";
String _status = "";
String _thumb = "";
String _url = "";
anywheresoftware.b4a.objects.PanelWrapper _card = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
mostCurrent._sv.getPanel().RemoveAllViews();
// Without the tab panel, the list starts 8 dip lower.
_y = (int) ((mostCurrent._pnltabs.getVisible()?0:anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
_section = new anywheresoftware.b4a.objects.collections.Map();
_section = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._sections.Get(_sectionindex)));
_modules = new anywheresoftware.b4a.objects.collections.List();
_modules = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_section.GetDefault((Object)("modules"),anywheresoftware.b4a.keywords.Common.Null)));
// An empty section shows a "No items." line instead of cards.
if (_modules== null || _modules.getSize()==0) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence("No items."));
_lbl.setTextSize((float) (14));
_lbl.setTextColor((int) (0xff444444));
mostCurrent._sv.getPanel().AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._sv.getPanel().setHeight((int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
if (true) return "";
 };
_sectionurl = _sectionurl(_section);
if ((_sectionurl).equals("")) { 
_sectionurl = mostCurrent._main._base_url_main+"course/view.php?id="+BA.NumberToString(_courseid);};
_i = (int) (0);
while (_i<_modules.getSize()) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_modules.Get(_i)));
if ((BA.ObjectToString(_m.GetDefault((Object)("modname"),(Object)("")))).equals("label")) { 
// A label shows only the module right after it; the group ends at the next label
_groupend = _modules.getSize();
_i = (int) (_i+1);
for (_k = _i; _k <= _modules.getSize()-1; _k++) {
_nx = new anywheresoftware.b4a.objects.collections.Map();
_nx = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_modules.Get(_k)));
if ((_nx.GetDefault((Object)("modname"),(Object)(""))).equals("label")) { 
_groupend = _k;
if (true) break;};
 };
_mx = new anywheresoftware.b4a.objects.collections.Map();
// mx starts uninitialised, so a label with no suitable module after it adds no card.
_mx = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(anywheresoftware.b4a.keywords.Common.Null));
if (_i<=_groupend-1) { 
_nx = new anywheresoftware.b4a.objects.collections.Map();
_nx = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_modules.Get(_i)));
if ((_nx.GetDefault((Object)("modname"),(Object)(""))).equals("label") == false) { 
_mx = _nx;};
 };
if (_mx.IsInitialized()) { 
_name = _htmldecode(BA.ObjectToString(_mx.GetDefault((Object)("name"),(Object)(""))));
_status = BA.ObjectToString((_getcompletionstate(_mx)==1?(Object)("Done"):(Object)("To Do")));
_thumb = _getimageurlbymodulename(_modules,_name);
_url = BA.ObjectToString(_mx.GetDefault((Object)("url"),(Object)("")));
if ((_url).equals("")) { 
_url = _sectionurl;};
_card = new anywheresoftware.b4a.objects.PanelWrapper();
_card = _buildcard(_name,"",_status,_url,_thumb);
mostCurrent._sv.getPanel().AddView((android.view.View)(_card.getObject()),(int) (0),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_card.getHeight());
_y = (int) (_y+_card.getHeight());
 };
_i = _groupend;
continue;
 };
// A module that is not a label and not taken by a label gets its own card, and the loop moves on
// by one.
_name = _htmldecode(BA.ObjectToString(_m.GetDefault((Object)("name"),(Object)(""))));
_status = BA.ObjectToString((_getcompletionstate(_m)==1?(Object)("Done"):(Object)("To Do")));
_thumb = _getimageurlbymodulename(_modules,_name);
_url = BA.ObjectToString(_m.GetDefault((Object)("url"),(Object)("")));
if ((_url).equals("")) { 
_url = _sectionurl;};
_card = new anywheresoftware.b4a.objects.PanelWrapper();
_card = _buildcard(_name,"",_status,_url,_thumb);
mostCurrent._sv.getPanel().AddView((android.view.View)(_card.getObject()),(int) (0),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_card.getHeight());
_y = (int) (_y+_card.getHeight());
_i = (int) (_i+1);
 }
;
mostCurrent._sv.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(_y,mostCurrent._sv.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)))));
return "";
}
/**
 * Shows the modules of week w as cards and skips labels. A week with no matching section, or with
 * no modules, shows a one-line message instead.
 */
public static String  _showweek(int _w) throws Exception{
int _weekindex = 0;
anywheresoftware.b4a.objects.collections.Map _section = null;
anywheresoftware.b4a.objects.collections.List _modules = null;
String _sectionurl = "";
int _y = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
String _name = "";
String _status = "";
String _thumb = "";
String _url = "";
anywheresoftware.b4a.objects.PanelWrapper _card = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// Clamped to 1..4 and highlighted first, so the tabs match even when the week turns out to be
// missing.
_selectedweek = (int) (anywheresoftware.b4a.keywords.Common.Max(1,anywheresoftware.b4a.keywords.Common.Min(4,_w)));
_highlighttab(_selectedweek);
mostCurrent._sv.getPanel().RemoveAllViews();
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
if (mostCurrent._weekindexbynumber.ContainsKey((Object)(_selectedweek))==anywheresoftware.b4a.keywords.Common.False) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence("Week "+BA.NumberToString(_selectedweek)+" not found."));
_lbl.setTextSize((float) (14));
_lbl.setTextColor((int) (0xff444444));
mostCurrent._sv.getPanel().AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._sv.getPanel().setHeight((int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
if (true) return "";
 };
// The section position comes from _weekindexbynumber, so _mapweeks must have run on the current
// _sections.
_weekindex = (int) (BA.ObjectToNumber(mostCurrent._weekindexbynumber.Get((Object)(_selectedweek))));
_section = new anywheresoftware.b4a.objects.collections.Map();
_section = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._sections.Get(_weekindex)));
_modules = new anywheresoftware.b4a.objects.collections.List();
_modules = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_section.GetDefault((Object)("modules"),anywheresoftware.b4a.keywords.Common.Null)));
if (_modules== null || _modules.getSize()==0) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence("No items in Week "+BA.NumberToString(_selectedweek)+"."));
_lbl.setTextSize((float) (14));
_lbl.setTextColor((int) (0xff444444));
mostCurrent._sv.getPanel().AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._sv.getPanel().setHeight((int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
if (true) return "";
 };
_sectionurl = _sectionurl(_section);
{
final int step16 = 1;
final int limit16 = (int) (_modules.getSize()-1);
_i = (int) (0) ;
for (;(step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16) ;_i = ((int)(0 + _i + step16)) ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_modules.Get(_i)));
if ((BA.ObjectToString(_m.GetDefault((Object)("modname"),(Object)("")))).equals("label")) { 
if (true) continue;
 };
_name = _htmldecode(BA.ObjectToString(_m.GetDefault((Object)("name"),(Object)(""))));
_status = BA.ObjectToString((_getcompletionstate(_m)==1?(Object)("Done"):(Object)("To Do")));
_thumb = _getimageurlbymodulename(_modules,_name);
_url = BA.ObjectToString(_m.GetDefault((Object)("url"),(Object)("")));
if ((_url).equals("")) { 
_url = _sectionurl;};
_card = new anywheresoftware.b4a.objects.PanelWrapper();
_card = _buildcard(_name,"",_status,_url,_thumb);
mostCurrent._sv.getPanel().AddView((android.view.View)(_card.getObject()),(int) (0),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_card.getHeight());
_y = (int) (_y+_card.getHeight());
 }
};
// Text sizes are adjusted before the panel height is set, once all cards are added.
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._sv.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(_y,mostCurrent._sv.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)))));
return "";
}
/**
 * Paints all four tabs grey, then highlights the selected week.
 */
public static String  _styletabs() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int step2 = 1;
final int limit2 = (int) (4);
_i = (int) (1) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2)) ) {
_lbl = _gettabbynum(_i);
_roundlabel(_lbl,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (221),(int) (221),(int) (221)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
 }
};
_highlighttab(_selectedweek);
return "";
}
/**
 * The tab clicks switch weeks from sections already loaded; no new request is sent.
 */
public static String  _tab1_click() throws Exception{
_showweek((int) (1));
return "";
}
public static String  _tab2_click() throws Exception{
_showweek((int) (2));
return "";
}
public static String  _tab3_click() throws Exception{
_showweek((int) (3));
return "";
}
public static String  _tab4_click() throws Exception{
_showweek((int) (4));
return "";
}
/**
 * Converts Integer, Long or numeric String values to int, e.g. "12" gives 12. An unreadable
 * String, and any other type including Double, gives the default.
 */
public static int  _tointdef(Object _v,int _def) throws Exception{
if (_v instanceof Integer) { 
if (true) return (int) (BA.ObjectToNumber(_v));};
if (_v instanceof Long) { 
if (true) return (int) (BA.ObjectToNumber(_v));};
if (_v instanceof String) { 
try { if (true) return (int) (BA.ObjectToNumber(_v));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
if (true) return _def;
 };
 };
if (true) return _def;
return 0;
}
}
