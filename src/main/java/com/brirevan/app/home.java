/*
 * Runs the app's home screen: an Android activity that hosts the B4A runtime for this module,
 * builds the header and a grid of course cards, and reacts to user and lifecycle events. onCreate
 * waits for the first layout pass, then afterFirstLayout raises the globals, activity_create and
 * activity_resume subs through processBA. Data comes from a chain of HTTP jobs that all return to
 * _jobdone: userinfo fills the header and requests GetCourses, which builds sorted cards, picks a
 * top course and requests GetSections and, through _setuptopicengine, GetGroups_TE. Static fields
 * are shared by every instance, and the event subs read their views through mostCurrent.
 */
package com.brirevan.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can add menu items to it. Static fields are shared by all
 * instances in the process, which is why several lifecycle methods compare this against
 * mostCurrent before acting.
 */
public class home extends Activity implements B4AActivity{
	/**
	 * The instance whose event subs run. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every event sub below reads its views through it.
	 */
	public static home mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. It is reset in each onCreate, so every
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; passed to that sub
	 * as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. The next onCreate finishes it so
     * only one copy stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * unchanged.
     */
    public static boolean dontPause;
    /**
     * Process-wide runtime context. It is created by the first onCreate and reused by later
     * instances, which keep the subs already loaded into it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of subExists for activity_keypress and activity_keyup, so each lookup runs
     * once per instance. Null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA, loads the sub table from this class
        // and records the screen density used for dip scaling. Later instances only finish a stale
        // previous activity.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.home");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (home).");
				p.finish();
			}
		}
		// The activity counts as paused until afterFirstLayout clears the flag just before raising
		// activity_resume.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The no-title feature has to be requested before setContentView below, because Android
        // rejects requestFeature once content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the previous instance's activity context until afterFirstLayout stores a weak
        // reference to the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
		afterFirstLayout = false;
        // Views can't be measured yet, so WaitForLayout polls until the layout has a width. The
        // poll is posted here only when the starter helper returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0, and stops if mostCurrent was
	 * cleared meanwhile. Once the layout is measured, it pins the LayoutParams to the current
	 * height and width and hands off to afterFirstLayout once per instance.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and wrapper, then keeps a fixed start-up order: process globals,
	 * activity globals, activity_create, then activity_resume. The globals must come before
	 * activity_create because that sub reads views and maps created in _globals. The second
	 * mostCurrent check skips the resume step if another instance took over during create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.home");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts generated view ids from 0 for the layouts this instance loads.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only when the runtime's shell-mode check passes are SHELL and CREATE raised and the
        // activity wrapper reinitialized for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.home", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Runs the main module's initializeProcessGlobals by reflection. A failure there throws
        // and stops the rest of this method.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (home) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (home) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection. It
        // rebuilds the menu after activity_create has had a chance to add items.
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
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
		    MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // setShowAsAction(1) asks for the item to appear in the action bar when
				        // there is room. Reflection keeps the call away from API levels below 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				
			// Event names are lowercased with the runtime's culture to match the lowercase sub
			// names, so an item named Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button. Only that button is routed to
        // activity_actionbarhomeclick; other items go through their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
            }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
    }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
        
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
        
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, so focus changes don't dispatch an event
       // when nothing handles it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click from the UI thread with the item title as sender. It always reports
	 * the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }
    /**
     * Module handle passed as the target to HTTP jobs, CallSubDelayed and the bottom navigation
     * set-up, so their callbacks land in this class.
     */
    public static Class<?> getObject() {
		return home.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;				
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for one key code, either posted with kc set or called directly. A
	 * null result or True counts as handled; False on Back finishes the activity, and False on any
	 * other key lets Android handle it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res != null && !res) {
				// the keypress sub declined to handle the back key, so close the activity
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
			}
			return true;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it instead of the one that created
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
	    anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (home) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (home) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause)  {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so that a fresh onCreate can finish it.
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted instead of raised inline, so activity_resume runs after Android's
        	// own resume work. The message then checks that it still belongs to the current
        	// instance.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message never keeps a destroyed instance alive. If
     * mostCurrent changed or was cleared before the message runs, nothing is raised; the check is
     * repeated just before raising the event.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			home mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (home) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the runtime first, so subs waiting on a started intent receive them. Hooks
		// get only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which creates this instance's view wrappers and grid sizes.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Looks up <package>.main by name and runs its static initializeProcessGlobals. Any reflection
     * failure is rethrown as an unchecked exception, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Becomes true once exact alarms are allowed or not needed (below API 31). While it is false, each
 * resume repeats the check and the notification flow stops early.
 */
public static boolean _alarmchecked = false;
/**
 * Checked and cleared at the start of _activity_resume, which then repeats the exact-alarm check.
 */
public static boolean _camefromalarmsettings = false;
/**
 * Time in ms when the current foreground session began. _activity_pause adds now minus this value
 * to the stored daily total.
 */
public static long _sessionstart = 0L;
/**
 * Timer that drives the sticker wave. Each tick chooses a new random interval.
 */
public static anywheresoftware.b4a.objects.Timer _twave = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_profile2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_hello = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_user = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_start_step = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl1_step = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl2_step = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_nextstep = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_welcome = null;
public com.brirevan.app.bsn _nav = null;
/**
 * Web service token copied from the key-value store in activity_create. _buildprofileimageurl
 * appends it to image URLs.
 */
public static String _token = "";
/**
 * URL of the next module, built by _shownextsteppanel and handed to the web view screen by the
 * start button.
 */
public static String _nextsteplink = "";
/**
 * Grid metrics in pixels, computed in _globals: two cards per row, with side and center gaps.
 */
public static int _sidepadding = 0;
public static int _centerpadding = 0;
public static int _itemwidth = 0;
public static int _itemheight = 0;
public anywheresoftware.b4a.objects.collections.Map _globalcourses = null;
public static int _toplevelindex = 0;
/**
 * Top course chosen in the GetCourses branch of _jobdone by highest sort key. A value of -1, or an
 * empty string for the text fields, means none has been chosen yet.
 */
public static int _topcourseid = 0;
public static String _topcourseimg = "";
public static String _topcoursename = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _lbl_yci = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_yc = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bg404 = null;
public com.brirevan.app.loadingview _myloading = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bg1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsticker = null;
/**
 * Running ObjectAnimators for the sticker's rotation and X/Y scale. They are kept so that
 * _stopwavetelegram can cancel them.
 */
public JavaObject _waveanimrot = null;
public JavaObject _waveanimsx = null;
public JavaObject _waveanimsy = null;
public com.brirevan.app.updatemanager _updatemgr = null;
/**
 * Intended visibility of the next-step panel. Scroll handling flips it before starting a fade.
 */
public static boolean _pnlnextvisible = false;
/**
 * True while a panel fade plays. It blocks further scroll-driven fades until the animation-end sub
 * clears it.
 */
public static boolean _animrunning = false;
public dateutils _dateutils = null;
public com.brirevan.app.main _main = null;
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
/**
 * Builds the screen in a fixed order. The layout loads first, because the views bound to fields
 * come from HomeLayout. Then come the sticker pivot and wave timer, the bottom navigation, the
 * 'Your Courses' header inside sv1's panel and the welcome text. Last is the userinfo request,
 * whose response starts the _jobdone chain. The loading view shown at the end stays up until the
 * GetCourses response arrives.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _lbl = null;
anywheresoftware.b4a.objects.CSBuilder _b = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
com.brirevan.app.httpjob _hj = null;
// Integer.MIN_VALUE as an ARGB int is 0x80000000: black at alpha 0x80.
mostCurrent._activity.setColor(Integer.MIN_VALUE);
mostCurrent._activity.LoadLayout("HomeLayout",mostCurrent.activityBA);
_lbl = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lblsticker.getObject()));
_setpivottelegramstyle(_lbl);
// The first wave fires 1.5 s after create. _twave_tick then reschedules the timer at random
// intervals.
_twave.Initialize(processBA,"tWave",(long) (1500));
_twave.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._startermodule._token = BA.ObjectToString(mostCurrent._main._kvs._get("token"));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._globalcourses.IsInitialized())) { 
mostCurrent._globalcourses.Initialize();
 }
// Navigation set-up failures are recorded and logged, not rethrown, so the rest of the screen
// still builds.
try {
mostCurrent._nav._initialize(mostCurrent.activityBA,home.getObject(),"nav");
mostCurrent._nav._loaddefaulticons();
mostCurrent._nav._show((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._nav._selecttab((int) (0));
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);
anywheresoftware.b4a.keywords.Common.LogImpl("2458772",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 }
mostCurrent._lbl_yci.Initialize(mostCurrent.activityBA,"");
// Icon and header sit 64dip down inside the scroll panel. The course cards start lower, at side
// padding plus 88dip, so they fall below this header.
mostCurrent._sv1.getPanel().AddView((android.view.View)(mostCurrent._lbl_yci.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
mostCurrent._lbl_yci.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"course_inactive.png").getObject()));
mostCurrent._lbl_yci.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._lbl_yc.Initialize(mostCurrent.activityBA,"");
mostCurrent._sv1.getPanel().AddView((android.view.View)(mostCurrent._lbl_yc.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28)));
mostCurrent._lbl_yc.setText(BA.ObjectToCharSequence("Your Courses"));
mostCurrent._lbl_yc.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Gilroy-SemiBold.ttf"));
mostCurrent._lbl_yc.setTextSize((float) (20));
mostCurrent._lbl_yc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_b = new anywheresoftware.b4a.objects.CSBuilder();
// Builds two colored spans: the first in half-transparent black, the second in the accent color
// 0xffb41e8e. Each Pop closes the span opened by the Color before it.
_b.Initialize().Color(Integer.MIN_VALUE).Append(BA.ObjectToCharSequence("Welcome to ")).Pop();
_b.Color((int) (0xffb41e8e)).Append(BA.ObjectToCharSequence("Lingo")).Pop();
mostCurrent._lbl_welcome.setText(BA.ObjectToCharSequence(_b.getObject()));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A 50dip corner radius with a zero-width border gives the start button a pill shape.
_cd.Initialize2((int) (0xffb41e8e),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btn_start_step.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_hj = new com.brirevan.app.httpjob();
_hj._initialize(processBA,"userinfo",home.getObject());
mostCurrent._token = BA.ObjectToString(mostCurrent._main._kvs._get("token"));
// The response arrives later in _jobdone and triggers the course request, so nothing below waits
// for it.
_hj._download(mostCurrent._main._base_url_main+"webservice/rest/server.php?wsfunction=core_webservice_get_site_info&moodlewsrestformat=json&wstoken="+mostCurrent._token);
_sessionstart = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._myloading._initialize(mostCurrent.activityBA,home.getObject(),"MyLoading");
mostCurrent._myloading._show(mostCurrent._activity,"Loading... Please be patient","Loading.gif");
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Adds the session's elapsed milliseconds to the total in totalToday.txt: a stored 60000 plus a
 * 30000 ms session writes 90000. The stored text is read with Double.parseDouble, so content that
 * is not a number throws here. It then records that the app left the foreground and stops the wave
 * animation and its timer.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
long _elapsed = 0L;
long _prev = 0L;
_elapsed = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_sessionstart;
_prev = (long) (0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"totalToday.txt")) { 
_prev = (long) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"totalToday.txt")));
 }
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"totalToday.txt",BA.NumberToString(_prev+_elapsed));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"inApp.txt","false");
_stopwavetelegram();
if (_twave.IsInitialized()) { 
_twave.setEnabled(anywheresoftware.b4a.keywords.Common.False);}
return "";
}
/**
 * Handles results outside the resumable permission flow. Only a denied POST_NOTIFICATIONS shows a
 * long toast; grants and other permissions do nothing.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.POST_NOTIFICATIONS") && _result==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Notification permission is required for reminders."),anywheresoftware.b4a.keywords.Common.True);
 }
return "";
}
/**
 * Restarts the session clock and marks the app as in the foreground. It repeats the exact-alarm
 * check when it is still pending, resets the tab, restarts the wave timer and queues the update
 * check. It then re-subscribes to stored topics and finishes the screen when the user is not
 * logged in.
 */
public static String  _activity_resume() throws Exception{
String _levelslug = "";
String _grpslug = "";
_sessionstart = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"inApp.txt","true");
if (_camefromalarmsettings==anywheresoftware.b4a.keywords.Common.True) { 
_camefromalarmsettings = anywheresoftware.b4a.keywords.Common.False;
_checkexactalarmpermission();
 }
if (_alarmchecked==anywheresoftware.b4a.keywords.Common.False) { 
_checkexactalarmpermission();
 }
mostCurrent._nav._selecttab((int) (0));
if (_twave.IsInitialized()) { 
_twave.setEnabled(anywheresoftware.b4a.keywords.Common.True);}
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
// CallSubDelayed runs _runupdatecheck after this sub has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,home.getObject(),"RunUpdateCheck");
_levelslug = BA.ObjectToString(mostCurrent._main._kvs._getdefault("lvl_topic",(Object)("")));
// Topics saved by _setuptopicengine and _handlegroupsfortopicengine are sent again on every
// resume. An empty default means no topic is stored.
if ((_levelslug).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"FcmSubscribeToTopic",(Object)(_levelslug));
 }
_grpslug = BA.ObjectToString(mostCurrent._main._kvs._getdefault("grp_topic",(Object)("")));
if ((_grpslug).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"FcmSubscribeToTopic",(Object)(_grpslug));
 }
// Finish is requested last, so the steps above still run for a logged-out user.
if (mostCurrent._main._isloggedin==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
 }
return "";
}
public static String  _btn_start_step_click() throws Exception{
// Passes the next-step URL through the starter module's _links field, since this StartActivity
// call carries no arguments.
mostCurrent._startermodule._links = _nextsteplink;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._webviewactivity.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
/**
 * Turns a course title into a compact slug for topic names. Trace for 'New Pre-Intermediate 3':
 * lowercase gives 'new pre-intermediate 3', dropping 'new' gives ' pre-intermediate 3', the hyphen
 * becomes a space, collapsing and trimming gives 'pre intermediate 3', and removing spaces gives
 * 'preintermediate3'. An empty title yields an empty slug, which callers treat as no topic.
 */
public static String  _buildlevelslug(String _course_name) throws Exception{
String _s = "";
_s = _course_name.toLowerCase().trim();
_s = _s.replace("new","");
_s = _s.replace("-"," ");
_s = _s.replace("_"," ");
_s = Regex.Replace("\\s+",_s," ").trim();
_s = _s.replace(" ","");
return _s;
}
/**
 * Normalises a profile picture URL so it loads with the web service token. Theme image URLs come
 * back unchanged and an empty URL gives an empty string. Trace for
 * '/pluginfile.php/5/user/icon/f1?time=99': the path becomes
 * '/webservice/pluginfile.php/5/user/icon/f1', the time parameter is removed and leaves no query,
 * '?token=' plus _token is appended, and '/f1' becomes '/f3'.
 */
public static String  _buildprofileimageurl(String _url) throws Exception{
String _cleaned = "";
if ((_url).equals("")) { 
return "";}
if (_url.indexOf("/theme/image.php/")>-1) { 
return _url;}
if (_url.indexOf("/webservice/pluginfile.php")==-1 && _url.indexOf("/pluginfile.php")>-1) { 
_url = _url.replace("/pluginfile.php","/webservice/pluginfile.php");}
_cleaned = Regex.Replace("(?i)[&?]time=\\d+",_url,"");
// Removing a time parameter can leave '?&' or a trailing separator; these are folded away before
// the token is appended.
while (_cleaned.contains("?&")) {
_cleaned = _cleaned.replace("?&","?");
 }
if (_cleaned.endsWith("&") || _cleaned.endsWith("?")) { 
_cleaned = _cleaned.substring((int) (0),_cleaned.length()-1);
 }
if (_cleaned.indexOf("token=")==-1) { 
_cleaned = _cleaned+BA.ObjectToString((_cleaned.contains("?")?"&":"?"))+"token="+_token;
 }
_cleaned = _cleaned.replace("/f1","/f3");
return _cleaned;
}
/**
 * From API 31, exact alarms need user permission, checked through canScheduleExactAlarms on the
 * 'alarm' system service. When they are not allowed, a yes/no dialog offers the exact-alarm
 * settings screen; in that path _alarmchecked stays false, so the next resume asks again. When
 * alarms are allowed, or below API 31, the alarm step is marked done and the notification
 * permission flow starts.
 */
public static String  _checkexactalarmpermission() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
JavaObject _jo = null;
boolean _can = false;
int _res = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.objects.IntentWrapper _appsettings = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.getSdkVersion()>=31) { 
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_res = 0;
_can = BA.ObjectToBoolean(_jo.RunMethodJO("getSystemService",new Object[]{(Object)("alarm")}).RunMethod("canScheduleExactAlarms",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (_can==anywheresoftware.b4a.keywords.Common.False) { 
// Msgbox2 is modal: it blocks until a button is chosen and returns a DialogResponse value. Only
// POSITIVE opens settings.
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u06cc\u0634\u0646\u200c\u0647\u0627\u06cc \u062f\u0642\u06cc\u0642\u060c \u0644\u0637\u0641\u0627\u064b \u062f\u0633\u062a\u0631\u0633\u06cc \u0632\u0645\u0627\u0646\u200c\u0628\u0646\u062f\u06cc \u062f\u0642\u06cc\u0642 \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f.\n\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0647\u0633\u062a\u06cc\u062f \u0648\u0627\u0631\u062f \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0634\u0648\u06cc\u062f\u061f"),BA.ObjectToCharSequence("\u062f\u0633\u062a\u0631\u0633\u06cc \u0644\u0627\u0632\u0645"),"\u0628\u0644\u0647","","\u062e\u06cc\u0631",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
try {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// The package: URI scopes the settings screen to this app. If that screen can't be started, the
// catch opens the app details screen instead.
_in.Initialize("android.settings.REQUEST_SCHEDULE_EXACT_ALARM","package:"+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
_appsettings = new anywheresoftware.b4a.objects.IntentWrapper();
_appsettings.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS","package:"+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_appsettings.getObject()));
 }
 }
 }else {
_alarmchecked = anywheresoftware.b4a.keywords.Common.True;
_checknotificationpermission();
return "";
 }
 }else {
_alarmchecked = anywheresoftware.b4a.keywords.Common.True;
_checknotificationpermission();
return "";
 }
return "";
}
public static void  _checknotificationpermission() throws Exception{
// Starts the resumable permission flow. It may pause while the system dialog is shown and continue
// when activity_permissionresult arrives.
ResumableSub_CheckNotificationPermission rsub = new ResumableSub_CheckNotificationPermission(null);
rsub.resume(processBA, null);
}
/**
 * State machine driven by repeated resume calls. State 1 stops at state 3 when the alarm step
 * isn't done. Otherwise state 7 starts the reminder service at once if POST_NOTIFICATIONS is
 * already granted (state 21), or requests it (state 9) and returns until the result event resumes
 * it at state 23. The result then starts the service (15) or shows a toast (17); a result for
 * another permission ends with neither.
 */
public static class ResumableSub_CheckNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckNotificationPermission(com.brirevan.app.home parent) {
this.parent = parent;
}
com.brirevan.app.home parent;
String _permission = "";
boolean _result = false;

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
if (_alarmchecked==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 22;
if (_rp.Check("android.permission.POST_NOTIFICATIONS")==false) { 
this.state = 9;
}else {
this.state = 21;
}
break;

case 9:
this.state = 10;
_rp.CheckAndRequest(processBA,"android.permission.POST_NOTIFICATIONS");
// WaitFor registers this object for the next activity_permissionresult. Execution continues at
// state 23, with result holding that event's permission name and granted flag.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 10;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 10:
this.state = 19;
if ((_permission).equals("android.permission.POST_NOTIFICATIONS")) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
if (_result) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
// insede_notify starts only after a grant. The same service starts in state 21 when the permission
// already existed.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(com.brirevan.app.insede_notify.getObject()));
break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u060c \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u06cc\u0634\u0646 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a."),anywheresoftware.b4a.keywords.Common.True);
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(com.brirevan.app.insede_notify.getObject()));
break;

case 22:
this.state = -1;
break;
}
}
}
}
public static String  _closeme() throws Exception{
// Finishes the screen and applies the fade1/fade2 transition to the exit.
mostCurrent._activity.Finish();
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
/**
 * Shows the panel, then animates alpha from 0 to 1 over d ms. _animrunning stays true until
 * nextFadeIn_AnimationEnd clears it, which holds off further scroll-driven fades.
 */
public static String  _fadeinpanel(anywheresoftware.b4a.objects.PanelWrapper _p,int _d) throws Exception{
anywheresoftware.b4a.objects.AnimationWrapper _a = null;
_animrunning = anywheresoftware.b4a.keywords.Common.True;
_p.setVisible(anywheresoftware.b4a.keywords.Common.True);
_a = new anywheresoftware.b4a.objects.AnimationWrapper();
_a.InitializeAlpha(mostCurrent.activityBA,"nextFadeIn",(float) (0),(float) (1));
_a.setDuration((long) (_d));
_a.Start((android.view.View)(_p.getObject()));
return "";
}
/**
 * Mirror of _fadeinpanel with alpha going from 1 to 0 and the event prefix nextFadeOut, whose end
 * sub hides the panel.
 */
public static String  _fadeoutpanel(anywheresoftware.b4a.objects.PanelWrapper _p,int _d) throws Exception{
anywheresoftware.b4a.objects.AnimationWrapper _a = null;
_animrunning = anywheresoftware.b4a.keywords.Common.True;
// stays visible while fading; hidden in nextFadeOut_AnimationEnd
_p.setVisible(anywheresoftware.b4a.keywords.Common.True);
_a = new anywheresoftware.b4a.objects.AnimationWrapper();
_a.InitializeAlpha(mostCurrent.activityBA,"nextFadeOut",(float) (1),(float) (0));
_a.setDuration((long) (_d));
_a.Start((android.view.View)(_p.getObject()));
return "";
}
/**
 * Ranks a title by level group, then by number: key = group index * 100 + number.
 * 'Pre-Intermediate 3' normalises to 'pre intermediate 3', which is group 2, number 3, key 203;
 * 'Advanced 1' gives 501. Unmatched titles return 999999, so they sort ahead of every known level
 * and win the top-course pick in _jobdone.
 */
public static int  _getcoursesortkey(String _coursefullname) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
String _levelname = "";
int _lvl = 0;
int _g = 0;
String _s = _normalizecoursetitle(_coursefullname);
// The pattern is anchored at the start. \s* also admits forms with no space, such as
// 'preintermediate', but _groupindex accepts only single-space spellings, so those reach the g < 0
// branch and return 999999.
_m = Regex.Matcher("^(starter|elementary|pre\\s*intermediate|intermediate|upper\\s*intermediate|advanced)\\s*(\\d+)\\b",_s);
// unknown titles get the highest key
if (_m.Find()==anywheresoftware.b4a.keywords.Common.False) { 
return (int) (999999);}
_levelname = _m.Group((int) (1)).replace("  "," ").trim();
// The captured digits are parsed as a double and truncated, so '3' gives 3.
_lvl = (int)(Double.parseDouble(_m.Group((int) (2))));
_g = _groupindex(_levelname);
if (_g<0) { 
return (int) (999999);}
return (int) ((_g*100)+_lvl);
}
/**
 * Requests the user's enrolled courses. The response returns to _jobdone as job GetCourses.
 * SmartStringFormatter with an empty format converts each value to text.
 */
public static String  _getusercourses(int _userid,String _token) throws Exception{
com.brirevan.app.httpjob _hj = null;
_hj = new com.brirevan.app.httpjob();
_hj._initialize(processBA,"GetCourses",home.getObject());
_hj._download(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._base_url_main))+"webservice/rest/server.php?wstoken="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_token))+"&wsfunction=core_enrol_get_users_courses&moodlewsrestformat=json&userid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_userid)));
return "";
}
/**
 * Creates this instance's view wrappers and resets per-screen state. It runs from afterFirstLayout
 * before activity_create, when 100%x is known. Card width is half of what is left after two side
 * paddings and one center gap: a 1080 px screen at density 3 gives (1080 - 96 - 24) / 2 = 480 px.
 * A card is 230dip tall, which is 690 px.
 */
public static String  _globals() throws Exception{
mostCurrent._img_profile2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_hello = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_user = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btn_start_step = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._nextsteplink = "";
mostCurrent._lbl1_step = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl2_step = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_nextstep = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_welcome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._nav = new com.brirevan.app.bsn();
_sidepadding = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_centerpadding = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
_itemwidth = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(_sidepadding*2)-_centerpadding)/(double)2);
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (230));
mostCurrent._globalcourses = new anywheresoftware.b4a.objects.collections.Map();
_toplevelindex = (int) (-1);
_topcourseid = (int) (-1);
mostCurrent._topcourseimg = "";
mostCurrent._topcoursename = "";
mostCurrent._lbl_yci = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_yc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._token = "";
mostCurrent._pnl_bg404 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._myloading = new com.brirevan.app.loadingview();
mostCurrent._pnl_bg1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblsticker = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._waveanimrot = new JavaObject();
mostCurrent._waveanimsx = new JavaObject();
mostCurrent._waveanimsy = new JavaObject();
mostCurrent._updatemgr = new com.brirevan.app.updatemanager();
// The next-step panel starts out shown, so the first scroll past the threshold fades it out.
_pnlnextvisible = anywheresoftware.b4a.keywords.Common.True;
_animrunning = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Maps a level name to its order, from 0 for starter through 5 for advanced. Any other text,
 * including hyphenated or unspaced forms, gives -1.
 */
public static int  _groupindex(String _lvl) throws Exception{
_lvl = _lvl.replace("  "," ").trim();
switch (BA.switchObjectToInt(_lvl,"starter","elementary","pre intermediate","intermediate","upper intermediate","advanced")) {
case 0:
return (int) (0);
case 1:
return (int) (1);
case 2:
return (int) (2);
case 3:
return (int) (3);
case 4:
return (int) (4);
case 5:
return (int) (5);
default:
return (int) (-1);
}
}
/**
 * Derives the group topic from the user's groups in the top course, and requires the body to be a
 * JSON object. With no usable 'Talk_G<number>' group, the stored group topic is dropped and any
 * stored fcm_token is re-sent to the panel. Otherwise the highest number wins: 'Talk_G1',
 * 'Talk_G3' and 'Staff' give 3, so 'New Intermediate 2' yields 'grp_intermediate2_g3'. Parse
 * errors are recorded and ignored.
 */
public static String  _handlegroupsfortopicengine(com.brirevan.app.httpjob _hj,String _topcoursefullname) throws Exception{
String _body = "";
String _s = "";
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
Map _root = null;
List _groups = null;
Map _g = null;
int _i = 0;
int _maxgroup = 0;
String _nm = "";
String _num = "";
int _n = 0;
String _slug = "";
String _topic = "";
String _localfcmtoken = "";
try {
_body = _hj._getstring();
if ((_body).equals("")) { 
return "";}
_s = _body.trim();
if (_s.startsWith("{")==anywheresoftware.b4a.keywords.Common.False) { 
return "";}
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_s);
_root = _p.NextObject();
_groups = new List();
if (_root.ContainsKey((Object)("groups"))) { 
_groups = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_root.Get((Object)("groups"))));
 }
// A missing 'groups' key leaves the fresh List uninitialized, which is handled the same way as an
// empty list.
if (_groups.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _groups.getSize()==0) { 
_unsubscribeifexists("sub_grp_topic");
mostCurrent._main._kvs._remove("grp_topic");
_localfcmtoken = BA.ObjectToString(mostCurrent._main._kvs._getdefault("fcm_token",(Object)("")));
if ((_localfcmtoken).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._startermodule.getObject(),"SendFcmTokenToPanel",(Object)(_localfcmtoken));}
return "";
 }
_maxgroup = (int) (-1);
{
final int step63 = 1;
final int limit63 = (int) (_groups.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit63 ;_i = _i + step63 ) {
_g = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_groups.Get(_i)));
_nm = BA.ObjectToString(_g.GetDefault((Object)("name"),(Object)("")));
if (_nm.startsWith("Talk_G")) { 
_num = _nm.replace("Talk_G","").trim();
// IsNumber guards the parse, so a name like 'Talk_Gx' is skipped instead of throwing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_num)) { 
_n = (int)(Double.parseDouble(_num));
if (_n>_maxgroup) { 
_maxgroup = _n;}
 }
 }
 }
}
if (_maxgroup==-1) { 
_unsubscribeifexists("sub_grp_topic");
mostCurrent._main._kvs._remove("grp_topic");
_localfcmtoken = BA.ObjectToString(mostCurrent._main._kvs._getdefault("fcm_token",(Object)("")));
if ((_localfcmtoken).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._startermodule.getObject(),"SendFcmTokenToPanel",(Object)(_localfcmtoken));}
return "";
 }
_slug = _buildlevelslug(_topcoursefullname);
if ((_slug).equals("")) { 
return "";}
_topic = "grp_"+_slug+"_g"+BA.NumberToString(_maxgroup);
// The store keeps the sanitised topic under grp_topic. _subscribeifneeded sanitises its own copy
// and records it under sub_grp_topic, so both keys hold the same string.
mostCurrent._main._kvs._put("grp_topic",(Object)(_sanitizetopic(_topic)));
_subscribeifneeded(_topic,"sub_grp_topic");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._startermodule.getObject(),"SendFcmTokenToPanel",mostCurrent._main._kvs._get("fcm_token"));
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
 }
return "";
}
/**
 * Collapses the header when there is no next step. panel1 ends 16dip below the welcome label, the
 * next-step panel is removed from its parent, sv1 moves up to start at panel1's new bottom, and
 * the header gets 4dip of elevation.
 */
public static String  _hidenextsteppanel() throws Exception{
mostCurrent._panel1.setHeight(mostCurrent._lbl_welcome.getTop()+mostCurrent._lbl_welcome.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
mostCurrent._pnl_nextstep.RemoveView();
mostCurrent._sv1.setTop(mostCurrent._panel1.getTop()+mostCurrent._panel1.getHeight());
mostCurrent._panel1.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
return "";
}
public static String  _img_profile2_click() throws Exception{
// Tapping the profile picture opens the profile screen with the fade transition.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._profile.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
/**
 * Single callback for every HTTP job whose target is this module. The job name chooses the branch,
 * and a failed job goes straight to release. userinfo fills the header and requests courses;
 * GetCourses builds the card grid and requests the top course's sections. GetSections picks the
 * next step, and GetGroups_TE sets the group topic.
 */
public static String  _jobdone(com.brirevan.app.httpjob _hj) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
Map _info = null;
int _userid = 0;
String _fullname = "";
String _imgurl = "";
String _finalurl = "";
uk.co.martinpearman.b4a.squareup.picasso.Picasso _pc = null;
String _body = "";
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
List _courses = null;
int _topkey = 0;
Map _m = null;
int _i = 0;
int _courseid = 0;
String _img = "";
String _realname = "";
int _coursekey = 0;
int _progress = 0;
Object _pval = null;
anywheresoftware.b4a.objects.PanelWrapper _pbg = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img_f = null;
String _cleanurl = "";
int _r = 0;
anywheresoftware.b4a.objects.PanelWrapper _overlay = null;
anywheresoftware.b4a.objects.B4XViewWrapper _overlaybg = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lblunder = null;
anywheresoftware.b4a.objects.LabelWrapper _pct = null;
int _trackw = 0;
anywheresoftware.b4a.objects.PanelWrapper _track = null;
anywheresoftware.b4a.objects.PanelWrapper _bar = null;
anywheresoftware.b4a.objects.PanelWrapper _fill = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _col = 0;
int _row = 0;
int _rows = 0;
com.brirevan.app.httpjob _hj2 = null;
anywheresoftware.b4a.objects.collections.JSONParser _p2 = null;
List _sections = null;
Map _sec = null;
List _mods = null;
int _j = 0;
Map _mm = null;
String _modname = "";
Map _firstmod = null;
boolean _found = false;
boolean _hascompletion = false;
int _state = 0;
Map _completion = null;
if (_hj._success) { 
if ((_hj._jobname).equals("userinfo")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_hj._getstring());
_info = _parser.NextObject();
// userid arrives as a JSON number and is converted through ObjectToNumber, then cast to int.
_userid = (int)(BA.ObjectToNumber(_info.Get((Object)("userid"))));
_fullname = BA.ObjectToString(_info.Get((Object)("firstname")));
_imgurl = BA.ObjectToString(_info.Get((Object)("userpictureurl")));
mostCurrent._startermodule._loggedinuserid = _userid;
_finalurl = _buildprofileimageurl(_imgurl);
_pc = new uk.co.martinpearman.b4a.squareup.picasso.Picasso();
_pc.Initialize(processBA);
// Picasso loads the picture asynchronously. _roundify shapes the view itself, so it applies before
// the image arrives, provided the view already has a size.
_pc.LoadUrl(_finalurl).IntoImageView((android.widget.ImageView)(mostCurrent._img_profile2.getObject()));
_roundify(mostCurrent._img_profile2,(int) (0xffb41e8e),(int) (0));
mostCurrent._lbl_user.setText(BA.ObjectToCharSequence(_fullname));
mostCurrent._main._kvs._put("userid",(Object)(_userid));
mostCurrent._main._kvs._put("username",_info.Get((Object)("username")));
mostCurrent._main._kvs._put("firstname",_info.Get((Object)("firstname")));
mostCurrent._main._kvs._put("lastname",_info.Get((Object)("lastname")));
// The course request is chained here because it needs the userid from this response.
_getusercourses(_userid,BA.ObjectToString(mostCurrent._main._kvs._get("token")));
}else if((_hj._jobname).equals("GetCourses")) { 
_body = _hj._getstring();
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_body);
_courses = _p.NextArray();
// With no enrolments, an empty-state panel covers the screen below the welcome label and the
// navigation bar is brought above it. The job is released before the early return, which skips the
// shared release at the end.
if (_courses.getSize()==0) { 
mostCurrent._pnl_bg404.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_bg404.getObject()),(int) (0),mostCurrent._lbl_welcome.getTop()+mostCurrent._lbl_welcome.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnl_bg404.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._nav._pnl_bsn.BringToFront();
mostCurrent._pnl_bg404.LoadLayout("404",mostCurrent.activityBA);
mostCurrent._myloading._hide();
_hj._release();
return "";
 }
// Sorted highest key first, so cards are laid out from the highest level down.
_courses = _sortcoursesbykey(_courses);
// Top-course state is reset so that a repeated GetCourses response starts fresh.
_topcourseid = (int) (-1);
mostCurrent._topcourseimg = "";
mostCurrent._topcoursename = "";
_topkey = (int) (-1);
_pc = new uk.co.martinpearman.b4a.squareup.picasso.Picasso();
_pc.Initialize(processBA);
{
final int step143 = 1;
final int limit143 = (int) (_courses.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit143 ;_i = _i + step143 ) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_courses.Get(_i)));
_courseid = (int)(BA.ObjectToNumber(_m.Get((Object)("id"))));
_img = BA.ObjectToString(_m.Get((Object)("courseimage")));
_realname = BA.ObjectToString(_m.Get((Object)("fullname")));
_coursekey = _getcoursesortkey(_realname);
// The comparison is strict, so among equal keys the first card in sorted order stays the top
// course.
if (_coursekey>_topkey) { 
_topkey = _coursekey;
_topcourseid = _courseid;
mostCurrent._topcourseimg = _img;
mostCurrent._topcoursename = _realname;
 }
// This field is overwritten on every pass, so after the loop it holds the last card's title.
mostCurrent._startermodule._coursename = _realname;
_progress = (int) (0);
if (_m.ContainsKey((Object)("progress"))) { 
_pval = _m.Get((Object)("progress"));
// A missing, empty or non-numeric progress leaves 0. A value such as 45.6 rounds to 46, and the
// result is then clamped to 0..100.
if (_pval!= null && (_pval).equals("") == false && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_pval))) { 
_progress = (int) (anywheresoftware.b4a.keywords.Common.Round(BA.ObjectToNumber(_pval)));
 }
 }
if (_progress<0) { 
_progress = (int) (0);}
if (_progress>100) { 
_progress = (int) (100);}
if (mostCurrent._startermodule._coursenamemap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._startermodule._coursenamemap.Initialize();}
// Caches the title for each course id; the map is created on first use.
mostCurrent._startermodule._coursenamemap.Put((Object)(_courseid),(Object)(_realname));
_pbg = new anywheresoftware.b4a.objects.PanelWrapper();
_pbg.Initialize(mostCurrent.activityBA,"p");
// The course id goes in the tag so _p_click knows which card was tapped. The 'p' event prefix
// routes every card's click to _p_click.
_pbg.setTag((Object)(_courseid));
_pbg.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_pbg.SetLayout((int) (0),(int) (0),_itemwidth,_itemheight);
_img_f = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img_f.Initialize(mostCurrent.activityBA,"");
_pbg.AddView((android.view.View)(_img_f.getObject()),(int) (0),(int) (0),_pbg.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)));
_img_f.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_cleanurl = _img.trim();
if ((_cleanurl).equals("") || (_cleanurl).equals("null")) { 
// no course image from the server: use a bundled one by course title
_r = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
// The match is on the uppercased full title, so 'New Intermediate 1' and 'Intermediate 1' share an
// image. Titles not listed here get no image.
switch (BA.switchObjectToInt(_realname.toUpperCase(),"STARTER 1","STARTER 2","STARTER 3","STARTER 4","ELEMENTARY 1","ELEMENTARY 2","ELEMENTARY 3","ELEMENTARY 4","ELEMENTARY 5","PRE-INTERMEDIATE 1","PRE-INTERMEDIATE 2","PRE-INTERMEDIATE 3","PRE-INTERMEDIATE 4","PRE-INTERMEDIATE 5","INTERMEDIATE 1","NEW INTERMEDIATE 1","INTERMEDIATE 2","NEW INTERMEDIATE 2","INTERMEDIATE 3","INTERMEDIATE 4","INTERMEDIATE 5","UPPER-INTERMEDIATE 1","UPPER-INTERMEDIATE 2","UPPER-INTERMEDIATE 3","UPPER-INTERMEDIATE 4","UPPER-INTERMEDIATE 5","ADVANCED 1","ADVANCED 2")) {
case 0:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"Starter1.png",(float) (_r));
 break;
case 1:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"Starter2.png",(float) (_r));
 break;
case 2:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"Starter3.png",(float) (_r));
 break;
case 3:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"Starter4.png",(float) (_r));
 break;
case 4:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"elementary1.png",(float) (_r));
 break;
case 5:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"elementary2.png",(float) (_r));
 break;
case 6:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"elementary3.png",(float) (_r));
 break;
case 7:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"elementary4.png",(float) (_r));
 break;
case 8:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"elementary5.png",(float) (_r));
 break;
case 9:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"PI1.png",(float) (_r));
 break;
case 10:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"PI2.png",(float) (_r));
 break;
case 11:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"PI3.png",(float) (_r));
 break;
case 12:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"PI4.png",(float) (_r));
 break;
case 13:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"PI5.png",(float) (_r));
 break;
case 14:
case 15:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"I1.png",(float) (_r));
 break;
case 16:
case 17:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"I2.png",(float) (_r));
 break;
case 18:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"I3.png",(float) (_r));
 break;
case 19:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"I4.png",(float) (_r));
 break;
case 20:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"I5.png",(float) (_r));
 break;
case 21:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"UI1.png",(float) (_r));
 break;
case 22:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"UI2.png",(float) (_r));
 break;
case 23:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"UI3.png",(float) (_r));
 break;
case 24:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"UI4.png",(float) (_r));
 break;
case 25:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"UI5.png",(float) (_r));
 break;
case 26:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"A1.png",(float) (_r));
 break;
case 27:
mostCurrent._imagehelper._setcourseimage(mostCurrent.activityBA,_img_f,"A2.png",(float) (_r));
 break;
}
 }else {
// Same pluginfile and token fixes as _buildprofileimageurl, except that the token is read straight
// from the store and the time parameter and the /f1 segment are left as they are.
if (_cleanurl.indexOf("/webservice/pluginfile.php")==-1 && _cleanurl.indexOf("/pluginfile.php")>-1) { 
_cleanurl = _cleanurl.replace("/pluginfile.php","/webservice/pluginfile.php");
 }
if (_cleanurl.indexOf("token=")==-1) { 
_cleanurl = _cleanurl+BA.ObjectToString((_cleanurl.contains("?")?"&":"?"))+"token="+BA.ObjectToString(mostCurrent._main._kvs._get("token"));
 }
_img_f.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_img_f.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_pc.LoadUrl(_cleanurl).IntoImageView((android.widget.ImageView)(_img_f.getObject()));
_r = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
mostCurrent._imagehelper._roundtopcornersview(mostCurrent.activityBA,_img_f,(float) (_r));
 }
_overlay = new anywheresoftware.b4a.objects.PanelWrapper();
_overlay.Initialize(mostCurrent.activityBA,"");
// The white overlay starts 20dip above the image's bottom edge and fills the rest of the card.
// With a 160dip image and a 230dip card, it begins at 140dip and is 90dip tall, which is 420 and
// 270 px at density 3.
_pbg.AddView((android.view.View)(_overlay.getObject()),(int) (0),(int) (_img_f.getTop()+_img_f.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),_pbg.getWidth(),(int) (_pbg.getHeight()-(_img_f.getTop()+_img_f.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))));
_overlay.BringToFront();
_overlaybg = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_overlay.getObject()));
_overlaybg.SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setText(BA.ObjectToCharSequence(_realname));
_lbltitle.setTextSize((float) (14));
_lbltitle.setTypeface(mostCurrent._main._gilroy_black.getObject());
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_overlay.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),_itemwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Full progress shows 'Done' and zero shows 'To Do'. Anything in between shows a percentage label
// and a bar.
if (_progress>=100) { 
_lblunder = new anywheresoftware.b4a.objects.LabelWrapper();
_lblunder.Initialize(mostCurrent.activityBA,"");
_lblunder.setText(BA.ObjectToCharSequence("Done"));
_lblunder.setTextSize((float) (16));
_lblunder.setTypeface(mostCurrent._main._gilroy_black.getObject());
_lblunder.setTextColor((int) (0xffcccccc));
_overlay.AddView((android.view.View)(_lblunder.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),_itemwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
 }
else if(_progress<=0) { 
_lblunder = new anywheresoftware.b4a.objects.LabelWrapper();
_lblunder.Initialize(mostCurrent.activityBA,"");
_lblunder.setText(BA.ObjectToCharSequence("To Do"));
_lblunder.setTextSize((float) (16));
_lblunder.setTypeface(mostCurrent._main._gilroy_black.getObject());
_lblunder.setTextColor((int) (0xffb41e8e));
_overlay.AddView((android.view.View)(_lblunder.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),_itemwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
 }
else {
_pct = new anywheresoftware.b4a.objects.LabelWrapper();
_pct.Initialize(mostCurrent.activityBA,"");
_pct.setText(BA.ObjectToCharSequence(BA.NumberToString(_progress)+"%"));
_pct.setTextSize((float) (16));
_pct.setTypeface(mostCurrent._main._gilroy_black.getObject());
_overlay.AddView((android.view.View)(_pct.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),(int) (_itemwidth/(double)5),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// The track gets the width left after the percentage label (a fifth of the card) and 24dip of
// gaps: for a 480 px card at density 3, 480 - (96 + 72) = 312 px.
_trackw = (int) (_itemwidth-((_itemwidth/(double)5)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))));
_track = new anywheresoftware.b4a.objects.PanelWrapper();
_track.Initialize(mostCurrent.activityBA,"");
_overlay.AddView((android.view.View)(_track.getObject()),(int) ((_itemwidth/(double)5)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_trackw,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_bar = new anywheresoftware.b4a.objects.PanelWrapper();
_bar.Initialize(mostCurrent.activityBA,"");
_track.AddView((android.view.View)(_bar.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_trackw,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2((int) (0xffe0e0e0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) (0));
_bar.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_fill = new anywheresoftware.b4a.objects.PanelWrapper();
_fill.Initialize(mostCurrent.activityBA,"");
// The fill width is the track width scaled by progress: 45% of 312 px is round(140.4) = 140 px.
_track.AddView((android.view.View)(_fill.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.Round((double) (_trackw*_progress)/(double)100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2((int) (0xffb41e8e),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (0),(int) (0));
_fill.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 }
// two cards per row
_col = (int) (_i%2);
// Index 3 gives column 1 and row 1, the integer part of 1.5.
_row = (int) (_i/(double)2);
// With 16dip side padding, an 8dip gap and the 88dip header offset, card 3 on a 480x690 px grid at
// density 3 is placed at x = 48 + 504 = 552 and y = 48 + 714 + 264 = 1026.
mostCurrent._sv1.getPanel().AddView((android.view.View)(_pbg.getObject()),(int) (_sidepadding+_col*(_itemwidth+_centerpadding)),(int) (_sidepadding+_row*(_itemheight+_centerpadding)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (88))),_itemwidth,_itemheight);
_img_f.BringToFront();
 }
}
mostCurrent._myloading._hide();
// The scroll height covers all rows plus 180dip: five courses make 3 rows, so the panel is 48 + 3
// * 714 + 540 = 2730 px at density 3.
_rows = (int) (anywheresoftware.b4a.keywords.Common.Ceil(_courses.getSize()/(double)2));
mostCurrent._sv1.getPanel().setHeight((int) (_sidepadding+(_rows*(_itemheight+_centerpadding))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180))));
// An id of 0 or below, including the -1 default, skips the topic set-up and the sections request.
if (_topcourseid>0) { 
_setuptopicengine(mostCurrent._topcoursename,_topcourseid);
_hj2 = new com.brirevan.app.httpjob();
_hj2._initialize(processBA,"GetSections",home.getObject());
_hj2._download(mostCurrent._main._base_url_main+"webservice/rest/server.php?wsfunction=core_course_get_contents&moodlewsrestformat=json&wstoken="+BA.ObjectToString(mostCurrent._main._kvs._get("token"))+"&courseid="+BA.NumberToString(_topcourseid));
 }
}else if((_hj._jobname).equals("GetSections")) { 
_body = _hj._getstring();
// A body that isn't a JSON array ends this branch without touching the next-step panel.
if (_body.startsWith("[")==anywheresoftware.b4a.keywords.Common.False) { 
_hj._release();
return "";
 }
_p2 = new anywheresoftware.b4a.objects.collections.JSONParser();
_p2.Initialize(_body);
_sections = _p2.NextArray();
_i = 0;
// A Map that hasn't been Initialized reports IsInitialized as false. That marks "no first module
// yet" until a non-label module is assigned.
_firstmod = new Map();
_found = anywheresoftware.b4a.keywords.Common.False;
_hascompletion = anywheresoftware.b4a.keywords.Common.False;
{
final int step431 = 1;
final int limit431 = (int) (_sections.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit431 ;_i = _i + step431 ) {
_sec = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_sections.Get(_i)));
_mods = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_sec.Get((Object)("modules"))));
_j = 0;
{
final int step436 = 1;
final int limit436 = (int) (_mods.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit436 ;_j = _j + step436 ) {
_mm = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_mods.Get(_j)));
_modname = BA.ObjectToString(_mm.Get((Object)("modname")));
// Modules of type label are neither offered as the next step nor taken as the first module.
if (_modname.equals("label")) { 
continue;}
if (_firstmod.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_firstmod = _mm;}
_state = (int) (-1);
// Any module with completion data marks the course as tracked, even when its state key is missing.
if (_mm.ContainsKey((Object)("completiondata"))) { 
_completion = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_mm.Get((Object)("completiondata"))));
if (_completion.ContainsKey((Object)("state"))) { 
_state = (int)(BA.ObjectToNumber(_completion.Get((Object)("state"))));}
_hascompletion = anywheresoftware.b4a.keywords.Common.True;
 }
// first module that is not completed (or has no completion tracking)
if (_state==0 || _state==-1) { 
_shownextsteppanel(_mm);
_found = anywheresoftware.b4a.keywords.Common.True;
break;
 }
 }
}
// Once a step is found, the outer section loop stops too.
if (_found) { 
break;}
 }
}
// When no step was found, an untracked course shows its first module. A tracked course where every
// module has another state, or one with no modules, hides the panel.
if (_found==anywheresoftware.b4a.keywords.Common.False) { 
if (_hascompletion==anywheresoftware.b4a.keywords.Common.False && _firstmod.IsInitialized()) { 
_shownextsteppanel(_firstmod);
 }else {
_hidenextsteppanel();
 }
 }
 }else {
// Any other job name does nothing apart from the shared release below.
if ((_hj._jobname).equals("GetGroups_TE")) { 
_handlegroupsfortopicengine(_hj,mostCurrent._topcoursename);
 }
 }
 }
_hj._release();
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _lbl_hello_click() throws Exception{
return "";
}
/**
 * Tab 0 is this screen, so it does nothing. Tabs 1 to 3 open grades, notification_bc_chat and
 * profile with the fade transition.
 */
public static String  _nav_tabclicked(int _index) throws Exception{
switch (_index) {
case 0:
 break;
case 1:
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._grades.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break;
case 2:
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._notification_bc_chat.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break;
case 3:
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._profile.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break;
}
return "";
}
/**
 * Fade-in finished: scroll-driven fades may start again.
 */
public static String  _nextfadein_animationend() throws Exception{
_animrunning = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _nextfadeout_animationend() throws Exception{
// The panel is hidden only once the fade-out has ended, so it stays visible while fading.
mostCurrent._pnl_nextstep.setVisible(anywheresoftware.b4a.keywords.Common.False);
_animrunning = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Lowercases the title, turns '_' and '-' into spaces, collapses whitespace, then strips 'new '
 * and any remaining 'new'. 'NEW_Upper-Intermediate  4' becomes 'upper intermediate 4'. Because
 * 'new' is removed anywhere, it is also cut out of the middle of words.
 */
public static String  _normalizecoursetitle(String _raw) throws Exception{
String _s = "";
_s = _raw.toLowerCase().trim();
_s = _s.replace("_"," ");
_s = _s.replace("-"," ");
_s = Regex.Replace("\\s+",_s," ").replace("new ","").replace("new","").trim();
return _s;
}
/**
 * Reads the course id from the tag of the tapped card; the id is converted to text and parsed back
 * to an int. The id goes to the starter module before coursecontent opens.
 */
public static String  _p_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pclicked = null;
String _id = "";
_pclicked = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_id = BA.ObjectToString(_pclicked.getTag());
mostCurrent._startermodule._selectedcourseid = (int)(Double.parseDouble(_id));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._coursecontent.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
public static String  _panel1_click() throws Exception{
return "";
}
/**
 * Creates the process-wide helpers and resets the alarm flags and session clock. These values
 * outlive any single activity instance.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_alarmchecked = anywheresoftware.b4a.keywords.Common.False;
_camefromalarmsettings = anywheresoftware.b4a.keywords.Common.False;
_sessionstart = 0L;
_twave = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Gives the image view a transparent GradientDrawable background (shape 0 is RECTANGLE) with a
 * corner radius of half the smaller side, then clips the view to it from API 21. A 120x120 px view
 * gets radius 60, a circle; a 200x120 view gets radius 60, a pill. A view with zero size is left
 * unchanged. A stroke is drawn only when strokepx is positive.
 */
public static String  _roundify(anywheresoftware.b4a.objects.ImageViewWrapper _img, int _bordercolor, int _strokepx) throws Exception{
int _w = 0;
int _h = 0;
float _r = 0f;
JavaObject _gd = null;
JavaObject _jo = null;
anywheresoftware.b4a.phone.Phone _phone = null;
_w = _img.getWidth();
_h = _img.getHeight();
if (_w==0 || _h==0) { 
return "";}
_r = (float) (anywheresoftware.b4a.keywords.Common.Min(_w,_h)/(double)2.0);
_gd = new JavaObject();
_gd.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_gd.RunMethod("setShape",new Object[]{(Object)(0)});
_gd.RunMethod("setColor",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Colors.Transparent)});
_gd.RunMethod("setCornerRadius",new Object[]{(Object)(_r)});
if (_strokepx>0) { 
_gd.RunMethod("setStroke",new Object[]{(Object)(_strokepx),(Object)(_bordercolor)});
 }
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_img.getObject()));
_jo.RunMethod("setBackground",new Object[]{_gd.getObject()});
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.getSdkVersion()>=21) { 
_jo.RunMethod("setClipToOutline",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
 }
return "";
}
/**
 * Runs after resume through CallSubDelayed. The update manager is initialized on each call before
 * _checkandshowonceperrun.
 */
public static String  _runupdatecheck() throws Exception{
mostCurrent._updatemgr._initialize(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._updatemgr._checkandshowonceperrun();
return "";
}
/**
 * Lowercases and trims the text, then keeps only a-z, 0-9, '_' and '-'. 'Grp_Pre Int_G2!' becomes
 * 'grp_preint_g2'. Text with no allowed characters gives an empty string, which _subscribeifneeded
 * treats as nothing to subscribe to.
 */
public static String  _sanitizetopic(String _s) throws Exception{
String _t = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String _c = "";
int _ch = 0;
_t = _s.toLowerCase().trim();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step351 = 1;
final int limit351 = (int) (_t.length()-1);
_i = (int) (0) ;
for (;_i <= limit351 ;_i = _i + step351 ) {
_c = _t.substring(_i,(int) (_i+1));
_ch = anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_c));
if ((_ch>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("a")) && _ch<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("z"))) || (_ch>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("0")) && _ch<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("9"))) || (_c.equals("_")) || (_c.equals("-"))) { 
_sb.Append(_c);
 }
 }
}
return _sb.ToString();
}
/**
 * Sets the duration and an AccelerateDecelerateInterpolator on an ObjectAnimator through
 * JavaObject reflection.
 */
public static String  _setanimparams(JavaObject _a,int _dur) throws Exception{
JavaObject _acc = null;
_a.RunMethod("setDuration",new Object[]{(Object)((long) (_dur))});
_acc = new JavaObject();
_acc.InitializeNewInstance("android.view.animation.AccelerateDecelerateInterpolator",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_a.RunMethod("setInterpolator",new Object[]{(Object)(_acc.getObject())});
return "";
}
/**
 * Runs the pivot set-up as a resumable sub so it can sleep once if the view has not been laid out.
 */
public static void  _setpivottelegramstyle(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
ResumableSub_SetPivotTelegramStyle rsub = new ResumableSub_SetPivotTelegramStyle(null,_v);
rsub.resume(processBA, null);
}
/**
 * State machine: state 1 checks the view's size, and a zero size goes to state 3, which sleeps 10
 * ms and resumes at state 7, then state 6. The size is not checked again after that one sleep.
 * State 6 puts the pivot at 55% of the width and 95% of the height, so a 100x80 px view pivots at
 * (55, 76), near its bottom edge.
 */
public static class ResumableSub_SetPivotTelegramStyle extends BA.ResumableSub {
public ResumableSub_SetPivotTelegramStyle(com.brirevan.app.home parent,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) {
this.parent = parent;
this._v = _v;
}
com.brirevan.app.home parent;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v;
JavaObject _jo = null;
float _px = 0f;
float _py = 0f;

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
// not laid out yet: wait briefly before reading the size
if (_v.getWidth()==0 || _v.getHeight()==0) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 7;
return;

case 6:
this.state = -1;
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_v.getObject()));
_px = (float) (_v.getWidth()*0.55);
_py = (float) (_v.getHeight()*0.95);
_jo.RunMethod("setPivotX",new Object[]{(Object)(_px)});
_jo.RunMethod("setPivotY",new Object[]{(Object)(_py)});
break;

case 7:
this.state = 6;
break;
            }
        }
    }
}
/**
 * Subscribes to the level topic of the top course: 'Intermediate 2' gives 'lvl_intermediate2',
 * stored under lvl_topic and sub_lvl_topic. It then re-sends the stored fcm_token and requests the
 * user's groups in that course, whose response continues in _handlegroupsfortopicengine. An empty
 * slug stops before any of this.
 */
public static String  _setuptopicengine(String _course_name,int _course_id) throws Exception{
String _levelslug = "";
String _topic_lvl = "";
com.brirevan.app.httpjob _hj = null;
_levelslug = _buildlevelslug(_course_name);
if ((_levelslug).equals("")) { 
return "";}
_topic_lvl = "lvl_"+_levelslug;
mostCurrent._main._kvs._put("lvl_topic",(Object)(_sanitizetopic(_topic_lvl)));
_subscribeifneeded(_topic_lvl,"sub_lvl_topic");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._startermodule.getObject(),"SendFcmTokenToPanel",mostCurrent._main._kvs._get("fcm_token"));
_hj = new com.brirevan.app.httpjob();
_hj._initialize(processBA,"GetGroups_TE",home.getObject());
_hj._download(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._base_url_main))+"webservice/rest/server.php?wstoken="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._kvs._get("token"))+"&wsfunction=core_group_get_course_user_groups&moodlewsrestformat=json&courseid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_course_id)));
return "";
}
/**
 * Points the start button at the module's view page: modname 'quiz' with id 42 gives the base URL
 * plus 'mod/quiz/view.php?id=42'. It shows 'course - module' in lbl2_step and removes the header's
 * elevation.
 */
public static String  _shownextsteppanel(anywheresoftware.b4a.objects.collections.Map _mm) throws Exception{
String _mod_name = "";
String _mod_type = "";
int _mod_id = 0;
_mod_name = BA.ObjectToString(_mm.Get((Object)("name")));
_mod_type = BA.ObjectToString(_mm.Get((Object)("modname")));
_mod_id = (int)(BA.ObjectToNumber(_mm.Get((Object)("id"))));
_nextsteplink = mostCurrent._main._base_url_main+"mod/"+_mod_type+"/view.php?id="+BA.NumberToString(_mod_id);
mostCurrent._lbl2_step.setText(BA.ObjectToCharSequence(mostCurrent._topcoursename+" - "+_mod_name));
mostCurrent._lbl2_step.setTextSize((float) (12));
mostCurrent._panel1.setElevation((float) (0));
return "";
}
/**
 * Wraps each course with its sort key so the key is computed once per course. It then bubble-sorts
 * the wrappers and unwraps them into a new list. Swapping only on a strictly smaller key keeps
 * equal keys in input order. Keys [203, 101, 999999] become [999999, 203, 101] after two passes.
 * Lists of zero or one course skip the sort loops.
 */
public static anywheresoftware.b4a.objects.collections.List  _sortcoursesbykey(anywheresoftware.b4a.objects.collections.List _listin) throws Exception{
anywheresoftware.b4a.objects.collections.List _wrapped = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _w = null;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _a = null;
anywheresoftware.b4a.objects.collections.Map _b = null;
anywheresoftware.b4a.objects.collections.Map _tmp = null;
anywheresoftware.b4a.objects.collections.List _out = null;
anywheresoftware.b4a.objects.collections.Map _w2 = null;
_wrapped = new anywheresoftware.b4a.objects.collections.List();
_wrapped.Initialize();
_i = 0;
{
final int step304 = 1;
final int limit304 = (int) (_listin.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit304 ;_i = _i + step304 ) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listin.Get(_i)));
_w = new anywheresoftware.b4a.objects.collections.Map();
_w.Initialize();
_w.Put((Object)("course"),(Object)(_m.getObject()));
_w.Put((Object)("sortkey"),(Object)(_getcoursesortkey(BA.ObjectToString(_m.Get((Object)("fullname"))))));
_wrapped.Add((Object)(_w.getObject()));
 }
}
// bubble sort, highest sort key first
_j = 0;
{
final int step308 = 1;
// Runs n - 1 passes. Each pass stops one place earlier, because the smallest remaining key has
// already sunk to the end.
final int limit308 = (int) (_wrapped.getSize()-2);
_i = (int) (0) ;
for (;_i <= limit308 ;_i = _i + step308 ) {
{
final int step309 = 1;
final int limit309 = (int) (_wrapped.getSize()-_i-2);
_j = (int) (0) ;
for (;_j <= limit309 ;_j = _j + step309 ) {
_a = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_wrapped.Get(_j)));
_b = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_wrapped.Get((int) (_j+1))));
if (BA.ObjectToNumber(_a.Get((Object)("sortkey")))<BA.ObjectToNumber(_b.Get((Object)("sortkey")))) { 
_tmp = _a;
_wrapped.Set(_j,(Object)(_b.getObject()));
_wrapped.Set((int) (_j+1),(Object)(_tmp.getObject()));
 }
 }
}
 }
}
_out = new anywheresoftware.b4a.objects.collections.List();
_out.Initialize();
{
final int step317 = 1;
final int limit317 = (int) (_wrapped.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit317 ;_i = _i + step317 ) {
_out.Add((Object)((_w2 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _wrapped.Get(_i))).Get((Object)("course"))));
 }
}
return _out;
}
/**
 * Cancels any running wave first so animators don't overlap, then starts three 1100 ms animators
 * on the view together. Rotation goes through 0, 14, -12, 10, -7, 4 and 0 degrees, and X/Y scale
 * goes from 1 to 1.03 and back. The animators are kept in fields for _stopwavetelegram.
 */
public static String  _startwavetelegram(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
float[] _rots = null;
float[] _sx = null;
float[] _sy = null;
JavaObject _oa = null;
_stopwavetelegram();
_rots = new float[]{(float) (0),(float) (14),(float) (-12),(float) (10),(float) (-7),(float) (4),(float) (0)};
_sx = new float[]{1.0f,1.03f,1.0f};
_sy = new float[]{1.0f,1.03f,1.0f};
_oa = new JavaObject();
_oa.InitializeStatic("android.animation.ObjectAnimator");
mostCurrent._waveanimrot = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_oa.RunMethod("ofFloat",new Object[]{(Object)(_v.getObject()),(Object)("rotation"),(Object)(_rots)})));
mostCurrent._waveanimsx = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_oa.RunMethod("ofFloat",new Object[]{(Object)(_v.getObject()),(Object)("scaleX"),(Object)(_sx)})));
mostCurrent._waveanimsy = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_oa.RunMethod("ofFloat",new Object[]{(Object)(_v.getObject()),(Object)("scaleY"),(Object)(_sy)})));
_setanimparams(mostCurrent._waveanimrot,(int) (1100));
_setanimparams(mostCurrent._waveanimsx,(int) (1100));
_setanimparams(mostCurrent._waveanimsy,(int) (1100));
mostCurrent._waveanimrot.RunMethod("start",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._waveanimsx.RunMethod("start",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._waveanimsy.RunMethod("start",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Cancels whichever wave animators exist. The fields start out uninitialized from _globals, so
 * this does nothing before the first wave.
 */
public static String  _stopwavetelegram() throws Exception{
if (mostCurrent._waveanimrot.IsInitialized()) { 
mostCurrent._waveanimrot.RunMethod("cancel",(Object[])(anywheresoftware.b4a.keywords.Common.Null));}
if (mostCurrent._waveanimsx.IsInitialized()) { 
mostCurrent._waveanimsx.RunMethod("cancel",(Object[])(anywheresoftware.b4a.keywords.Common.Null));}
if (mostCurrent._waveanimsy.IsInitialized()) { 
mostCurrent._waveanimsy.RunMethod("cancel",(Object[])(anywheresoftware.b4a.keywords.Common.Null));}
return "";
}
/**
 * Keeps one subscription per store key. If the sanitised topic equals the one stored under
 * storekey, nothing happens. Otherwise the old topic, if any, is unsubscribed, and the new one is
 * stored and subscribed. Both calls go to the firebasemessaging module through CallSubDelayed2, so
 * they run after this sub returns.
 */
public static String  _subscribeifneeded(String _topic,String _storekey) throws Exception{
String _safetopic = "";
String _oldtopic = "";
_safetopic = _sanitizetopic(_topic);
if ((_safetopic).equals("")) { 
return "";}
_oldtopic = BA.ObjectToString(mostCurrent._main._kvs._getdefault(_storekey,(Object)("")));
if ((_oldtopic).equals(_safetopic)) { 
return "";}
if ((_oldtopic).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"FcmUnsubscribeFromTopic",(Object)(_oldtopic));}
mostCurrent._main._kvs._put(_storekey,(Object)(_safetopic));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"FcmSubscribeToTopic",(Object)(_safetopic));
return "";
}
/**
 * Past 80 px of scroll the next-step panel fades out, and at 80 or less it fades back in. The
 * visibility flag makes each direction fire once per crossing. No fade starts while another is
 * running, so a crossing during a fade is handled by the first scroll event after it ends.
 */
public static String  _sv1_scrollchanged(int _y) throws Exception{
if (_animrunning) { 
return "";}
if (_y>80) { 
if (_pnlnextvisible) { 
_pnlnextvisible = anywheresoftware.b4a.keywords.Common.False;
_fadeoutpanel(mostCurrent._pnl_nextstep,(int) (280));
 }
 }else {
if (_pnlnextvisible==anywheresoftware.b4a.keywords.Common.False) { 
_pnlnextvisible = anywheresoftware.b4a.keywords.Common.True;
_fadeinpanel(mostCurrent._pnl_nextstep,(int) (280));
 }
 }
return "";
}
/**
 * Stops the timer while it works and re-applies the pivot if the sticker still has no size, then
 * plays one wave. Errors are recorded, and the timer is always re-armed at a random interval
 * between 2000 and 3200 ms, so the waves don't keep a steady beat.
 */
public static String  _twave_tick() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _lbl = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_twave.setEnabled(anywheresoftware.b4a.keywords.Common.False);
try {
if (mostCurrent._lblsticker.getWidth()==0 || mostCurrent._lblsticker.getHeight()==0) { 
_lbl = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lblsticker.getObject()));
_setpivottelegramstyle(_lbl);
 }
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lblsticker.getObject()));
_startwavetelegram(_v);
 } 
       catch (Exception e18) {
			processBA.setLastException(e18); }
_twave.setInterval((long) (anywheresoftware.b4a.keywords.Common.Rnd((int) (2000),(int) (3200))));
_twave.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Drops a stored topic. An empty entry does nothing; otherwise an unsubscribe is queued and the
 * key removed, even if queuing threw.
 */
public static String  _unsubscribeifexists(String _storekey) throws Exception{
String _oldtopic = "";
_oldtopic = BA.ObjectToString(mostCurrent._main._kvs._getdefault(_storekey,(Object)("")));
if ((_oldtopic).equals("")) { 
return "";}
try {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"FcmUnsubscribeFromTopic",(Object)(_oldtopic));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
 }
mostCurrent._main._kvs._remove(_storekey);
return "";
}
/**
 * Draws the bitmap stretched onto a fixed 1000x1000 canvas clipped to a circle of radius 500
 * centered at 499.5. Any source size or aspect ratio is scaled to fill the square, and the area
 * outside the circle stays transparent.
 */
public static Bitmap getRoundBitmap(Bitmap bitmap) {
	Bitmap output = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(output);
	Path path = new Path();
	float size = 1000;
	float center = (size - 1.0F) / 2.0F;
	path.addCircle(center, center, Math.min(size, size) / 2.0F, Path.Direction.CCW);
	canvas.clipPath(path);
	canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 1000, 1000), null);
	return output;
}
/**
 * Accepts only a BitmapDrawable; the cast throws ClassCastException for any other drawable type.
 */
public static Drawable getRoundDrawable(Drawable drawable) {
	Bitmap roundBitmap = getRoundBitmap(((BitmapDrawable) drawable).getBitmap());
	return new BitmapDrawable(roundBitmap);
}
}
