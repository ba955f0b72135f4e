/*
 * Runs the app's sign-in screen, which offers three flows. The first is username and password
 * login posted to login/token.php. The second is a mobile number login with a four-digit SMS code,
 * covering start, verify and resend against auth/smsotp/token.php. The third is signup, which
 * sends a code to the mobile number and then verifies it together with the account fields. Android
 * lifecycle and key callbacks are turned into named events on processBA, which reach the static
 * underscore methods such as _activity_create, _activity_keypress and _jobdone. Every HTTP job
 * reports back to _jobdone, which branches on the job name; a returned token is written to main's
 * kvs before home is started. Static fields such as _currenttxid, _isregisterflow and the _reg
 * values carry the flow state from the click handlers to the code boxes and _jobdone, so a code
 * screen works only after sms_start or register_start has succeeded.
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

/**
 * Implements B4AActivity so the B4A runtime can add menu items to this screen. All view work is
 * done by the static event methods through mostCurrent rather than through an instance reference.
 */
public class login extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume, and cleared in onPause
	 * unless dontPause is set. The static event methods reach views and activityBA only through
	 * this field.
	 */
	public static login mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout, and reset to false by each onCreate. It
	 * makes sure afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout has raised activity_create; that value is passed as
	 * the first-time flag, and the field is then cleared for every later creation in the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created on the first onCreate only. Later instances reuse it, so event subs
	 * and hooks survive the activity being recreated.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout. It is created in afterFirstLayout and stays null
	 * before that, which onResume relies on to tell a first start from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean includeTitle = false;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    	/**
    	 * Weak reference to the last instance that paused without finishing. The next onCreate
    	 * finishes it if it is still alive and is not the new instance.
    	 */
    	public static WeakReference<Activity> previousOne;
/**
 * Calls initializeProcessGlobals on the package's main class by reflection. Any lookup or
 * invocation failure is rethrown unchecked, so startup stops rather than continuing with
 * uninitialized globals.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA, registers this class's methods so
		// that events raised by name can reach them, and records the display density used for
		// scaling. Later creations skip this and instead close any instance left over from before.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.login");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (login).");
				p.finish();
			}
		}
		// The activity counts as paused until afterFirstLayout has raised the create and resume
		// events.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must happen before setContentView below, otherwise Android rejects it;
        // includeTitle is false, so the title bar is always removed.
        if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		
        // Drops the reference to the previous instance's activityBA, so nothing can reach it
        // before afterFirstLayout registers the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true; otherwise this
        // call does not schedule it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once. It stops early if a layout was already
	 * handled or no instance is current.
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
			// Copies the measured height and width into the layout params, so the root keeps the
			// size it had at its first measurement.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the layout has a size. It builds activityBA and the activity wrapper,
	 * initializes process and activity globals, then raises activity_create and activity_resume.
	 * It does nothing if another instance became current while waiting.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.login");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts ViewWrapper's id counter for the views this instance will add.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			
            processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.login",
                processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must be set up before activity_create. _activity_create calls methods on _cd,
        // _shake and the panels, which only _globals creates, and _globals copies the base URL
        // from main.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (login) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the create event left a different instance current, the resume step is skipped for
		// this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (login) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so items added
        // during activity_create get built.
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
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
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
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM; it is applied through
				        // reflection because the method exists only on API 11 and later.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar home button is reported as activity_actionbarhomeclick; all other items
        // fall through to the default handling.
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
		    // Always returns true, so Android shows the menu after the hook has had its turn.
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
       	// The event is raised only when a matching sub exists.
       	if (processBA.subExists("activity_windowfocuschanged"))
       		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    	/**
    	 * Raises "<eventname>_click" with the item title as the sender. It always reports the
    	 * click as handled.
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
     * Returns the class object. It is passed as the callback target of each httpjob and is used by
     * _getba to read processBA by reflection.
     */
    public static Class<?> getObject() {
		return login.class;
	}
    /**
     * Caches whether the key subs exist. null means not yet looked up; the lookup runs on the
     * first key event only.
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
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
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
		 * A sub result of null or true consumes the key. A false result for Back finishes the
		 * activity, and a false result for any other key returns false. For example, Delete with a
		 * focused code box makes _activity_keypress return True, so the key is consumed.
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
		// Replaces the stored intent, so later getIntent calls see the newest one.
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
            BA.LogInfo("** Activity (login) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (login) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing previousOne keeps a destroyed instance from being finished again by the next
		// onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	/**
	 * Posted from onResume. It raises activity_resume only if the instance it was made for is
	 * still current when it runs, so a resume for an instance replaced in between is dropped. The
	 * weak reference does not keep that activity reachable.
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
            BA.LogInfo("** Activity (login) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume activityBA is still null; afterFirstLayout raises resume itself in
        // that case, so nothing is posted here.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        // The result goes to processBA with its data intent; the hook afterwards receives only the
        // request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the "globals" event, which reaches _globals and resets this activity's variables.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event per permission. Each event carries the permission
     * name and whether its grant result equals 0, which is PERMISSION_GRANTED. For example, two
     * requested permissions with results {0, -1} give events (p0, true) and (p1, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers that are filled when a layout declaring views of these names is loaded. _globals
 * creates them empty, so IsInitialized stays false until their layout is loaded.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btn_login = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chb_remember = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_pass = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_username = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iv_logo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_forget = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_haccu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_signup = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_login_signup = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_notice = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _lbl_visiblepass = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_login = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_signup2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_highlight = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_mobile_login = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_login_user = null;
/**
 * The four one-digit code boxes of OTP_Verify_lay. Each hands focus to the next one, and the
 * fourth submits the code.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _et_code1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_code2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_code3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_code4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_verify = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_sendcode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_login_user2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_mobilenumber = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel5 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_mobilenumber1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview5 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_background1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_background2 = null;
/**
 * Prefix for every request URL, copied from main in _globals. Paths are appended directly, so it
 * must end with a slash.
 */
public static String _base_url = "";
/**
 * Whether the login password is shown in clear text; _lbl_visiblepass_click flips it.
 */
public static boolean _ispasswordvisible = false;
/**
 * True while the signup password field is masked; _imageview5_click flips it.
 */
public static boolean _passmode_su = false;
/**
 * The code box that last gained focus, read by the Delete key handling. It remains an empty
 * wrapper until a box gets focus.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _currentfocused = null;
/**
 * Transparent drawable shared as the background of the edit texts, replacing their default
 * background.
 */
public anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
/**
 * Shake animation started on a field frame or checkbox when a check fails.
 */
public anywheresoftware.b4a.objects.AnimationWrapper _shake = null;
/**
 * Frames whose border marks a field error. In _btn_signupsendcode_click, panel1 to panel5 are
 * paired with the first name, last name, email, mobile and password messages. _btn_sendcode_click
 * also uses panel1 for the mobile number, and panel5 doubles as the countdown area on the code
 * screen.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel4 = null;
/**
 * One-second timer whose ticks reach _t1_tick; _remain holds the seconds left before a resend is
 * allowed.
 */
public static anywheresoftware.b4a.objects.Timer _t1 = null;
public static int _remain = 0;
/**
 * Session values returned by sms_start, needed by the verify and resend requests. An empty txid
 * means no login code session exists.
 */
public static String _currenttxid = "";
public static String _currentidentifier = "";
/**
 * Selects register_verify instead of sms_verify once four digits are entered. The login paths and
 * _savetokentostore clear it.
 */
public static boolean _isregisterflow = false;
/**
 * Signup values captured when the signup code is requested. They are still needed after the signup
 * layout has been replaced, for register_verify and for the automatic login that follows it.
 */
public static String _regfirstname = "";
public static String _reglastname = "";
public static String _regemail = "";
public static String _regpassword = "";
public static String _regmobile = "";
/**
 * Holds the IOnActivityResult proxy passed to startActivityForResult; its callbacks arrive as
 * _ion_event.
 */
public static Object _ion = null;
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
 * Builds the shake animation and splits the screen into two panels. The top one is 25% of the
 * screen height and loads "backup". The lower one starts 25% down, is given the full screen
 * height, and loads loginLayout. It then clears the edit text backgrounds, tints the remember
 * checkbox and fixes the text sizes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0));
// The translation runs from 3dip left to 3dip right with no vertical movement. With 5 repeats in
// reverse mode at 50 ms each, one start gives six passes, about 300 ms of shaking.
mostCurrent._shake.InitializeTranslate(mostCurrent.activityBA,"",-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),(float) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),(float) (0));
mostCurrent._shake.setRepeatCount((int) (5));
// 2 = reverse repeat mode
mostCurrent._shake.setRepeatMode((int) (2));
mostCurrent._shake.setDuration((long) (50));
mostCurrent._pnl_background1.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_background1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
mostCurrent._pnl_background1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnl_background1.LoadLayout("backup",mostCurrent.activityBA);
mostCurrent._pnl_background2.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_background2.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnl_background2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnl_background2.LoadLayout("loginLayout",mostCurrent.activityBA);
mostCurrent._et_pass.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_username.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
_setcheckboxcolor(mostCurrent._chb_remember,(int) (0xffb41e8e));
com.brirevan.app.fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Back calls Finish, returns False, and so also reaches the default path. Delete with no code box
 * focused returns False. With a box focused, Delete clears that box if it holds a digit; if it is
 * empty, Delete clears the previous box and moves focus there. For example, with boxes "1", "2",
 * "" and focus on the third, Delete empties the second and focuses it. Delete then returns True.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _current = null;
anywheresoftware.b4a.objects.EditTextWrapper _prev = null;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();};
// the delete key clears the focused OTP box, or steps back to the previous one
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_DEL) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._currentfocused.IsInitialized())) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_current = mostCurrent._currentfocused;
if (_current.getText().length()>0) { 
_current.setText(BA.ObjectToCharSequence(""));
_animatedelete(_current);
 }else {
_prev = new anywheresoftware.b4a.objects.EditTextWrapper();
_prev = _getpreviousotpbox(_current);
if (_prev.IsInitialized()) { 
_prev.setText(BA.ObjectToCharSequence(""));
_animatedelete(_prev);
_prev.RequestFocus();
_prev.SelectAll();
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Grows the box from half size to full size around its center in 120 ms. Uninitialized boxes are
 * skipped.
 */
public static String  _animatedelete(anywheresoftware.b4a.objects.EditTextWrapper _tb) throws Exception{
anywheresoftware.b4a.objects.AnimationWrapper _a = null;
if (anywheresoftware.b4a.keywords.Common.Not(_tb.IsInitialized())) { 
if (true) return "";};
_a = new anywheresoftware.b4a.objects.AnimationWrapper();
_a.InitializeScaleCenter(mostCurrent.activityBA,"",(float) (0.5),(float) (0.5),(float) (1),(float) (1),(android.widget.EditText)(_tb.getObject()));
_a.setDuration((long) (120));
_a.Start((android.view.View)(_tb.getObject()));
return "";
}
/**
 * The counterpart to _animatedelete: the box shrinks from three times its size to normal in 120 ms
 * when a digit lands.
 */
public static String  _animateenter(anywheresoftware.b4a.objects.EditTextWrapper _tb) throws Exception{
anywheresoftware.b4a.objects.AnimationWrapper _a = null;
if (anywheresoftware.b4a.keywords.Common.Not(_tb.IsInitialized())) { 
if (true) return "";};
_a = new anywheresoftware.b4a.objects.AnimationWrapper();
_a.InitializeScaleCenter(mostCurrent.activityBA,"",(float) (3),(float) (3),(float) (1),(float) (1),(android.widget.EditText)(_tb.getObject()));
_a.setDuration((long) (120));
_a.Start((android.view.View)(_tb.getObject()));
return "";
}
/**
 * Trims the username but sends the password as typed. The request uses job name get_token, so
 * _jobdone passes the reply to _handletokenjob. Both values are written to main's kvs as soon as
 * the request is sent.
 */
public static String  _btn_login_click() throws Exception{
String _user = "";
String _pass = "";
_user = mostCurrent._et_username.getText().trim();
_pass = mostCurrent._et_pass.getText();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Logging in..."));
_startloginwithcredentials(_user,_pass,"get_token");
mostCurrent._main._kvs._put("username",(Object)(_user));
mostCurrent._main._kvs._put("password",(Object)(_pass));
return "";
}
/**
 * Returns to password login after a code screen has removed all views. It rebuilds the same
 * two-panel screen as _activity_create, except that text sizes are not adjusted here.
 */
public static String  _btn_login_user_click() throws Exception{
_isregisterflow = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.RemoveAllViews();
mostCurrent._pnl_background1.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_background1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
mostCurrent._pnl_background1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnl_background1.LoadLayout("backup",mostCurrent.activityBA);
mostCurrent._pnl_background2.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_background2.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnl_background2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnl_background2.LoadLayout("loginLayout",mostCurrent.activityBA);
mostCurrent._et_pass.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_username.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
_setcheckboxcolor(mostCurrent._chb_remember,(int) (0xffb41e8e));
return "";
}
/**
 * Works only in the login flow and only with a code session from sms_start. It sends a GET with
 * action=resend plus the txid and identifier; the reply is handled as resend_otp in _jobdone.
 */
public static String  _btn_login_user2_click() throws Exception{
httpjob _j = null;
String _url = "";
if (_isregisterflow) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Resend button is only for login flow."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if ((_currenttxid).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OTP session is not available. Please request a new code."),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_j = new httpjob();
_j._initialize(processBA,"resend_otp",login.getObject());
_url = _base_url+"auth/smsotp/token.php";
_j._download(_url+"?action=resend&txid="+_currenttxid+"&identifier="+_currentidentifier);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Resending code..."));
return "";
}
public static String  _btn_mobile_login_click() throws Exception{
_isregisterflow = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.RemoveAllViews();
// Replaces the whole screen with the mobile number layout, so the password views are gone until
// _btn_login_user_click rebuilds them.
mostCurrent._activity.LoadLayout("OTP_Number_Lay",mostCurrent.activityBA);
mostCurrent._et_mobilenumber.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
return "";
}
/**
 * An empty number, or one shorter than 11 characters, marks panel1 and sends nothing; for example
 * "0912345678" has 10 characters and is rejected. Longer input passes. The number is URL-encoded,
 * and the send button stays disabled until _jobdone re-enables it on either a reply or a failure.
 */
public static String  _btn_sendcode_click() throws Exception{
String _mobile = "";
httpjob _j = null;
String _url = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
_isregisterflow = anywheresoftware.b4a.keywords.Common.False;
_mobile = mostCurrent._et_mobilenumber.getText().trim();
if (_mobile.length()==0) { 
_markfielderror(mostCurrent._panel1,"Please enter your mobile number.");
 }else if(_mobile.length()<11) { 
_markfielderror(mostCurrent._panel1,"Mobile number must be 11 digits.");
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Sending code..."));
_j = new httpjob();
_j._initialize(processBA,"sms_start",login.getObject());
_su = new anywheresoftware.b4a.objects.StringUtils();
_url = _base_url+"auth/smsotp/token.php?action=start&identifier="+_su.EncodeUrl(_mobile,"UTF8");
mostCurrent._btn_sendcode.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_j._download(_url);
 };
return "";
}
/**
 * Checks the signup fields in order and stops at the first failure, marking that field's frame.
 * The order is first name, last name, email if given, mobile length, password strength, then the
 * terms checkbox if the layout has one. Only the mobile and email are sent now; the names and
 * password go with register_verify once the code is entered.
 */
public static String  _btn_signupsendcode_click() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
httpjob _j = null;
String _url = "";
_isregisterflow = anywheresoftware.b4a.keywords.Common.True;
_clearsignuperrors();
_regfirstname = mostCurrent._edittext1.getText().trim();
_reglastname = mostCurrent._edittext2.getText().trim();
_regemail = mostCurrent._edittext3.getText().trim();
// The password is stored in its normalized form, so the value checked here is the one sent at
// verification and later used for the automatic login.
_regpassword = _normalizepassword(mostCurrent._edittext4.getText().trim());
_regmobile = mostCurrent._et_mobilenumber1.getText().trim();
if (anywheresoftware.b4a.keywords.Common.Not(_isenglishname(_regfirstname))) { 
_markfielderror(mostCurrent._panel1,"First name must be English and at least 3 letters.");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_isenglishname(_reglastname))) { 
_markfielderror(mostCurrent._panel2,"Last name must be English and at least 3 letters.");
if (true) return "";
 };
// the email is optional, but must look valid when given
if (_regemail.length()>0) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[^@]+@[^@]+\\.[^@]+$",_regemail))) { 
_markfielderror(mostCurrent._panel3,"Please enter a valid email address.");
if (true) return "";
 };
 };
if (_regmobile.length()<11) { 
_markfielderror(mostCurrent._panel4,"Mobile number is not valid.");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_isstrongpassword(_regpassword))) { 
_markfielderror(mostCurrent._panel5,"Password must be 8+ chars with upper, lower, digit & symbol.");
if (true) return "";
 };
if (mostCurrent._cb1.IsInitialized()) { 
if (mostCurrent._cb1.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please accept the terms and conditions."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._shake.Start((android.view.View)(mostCurrent._cb1.getObject()));
if (true) return "";
 };
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Sending signup code..."));
_j = new httpjob();
_j._initialize(processBA,"register_start",login.getObject());
_su = new anywheresoftware.b4a.objects.StringUtils();
_url = _base_url+"auth/smsotp/token.php";
_j._download(_url+"?action=register_start&mobile="+_su.EncodeUrl(_regmobile,"UTF8")+"&email="+_su.EncodeUrl(_regemail,"UTF8"));
return "";
}
public static String  _chb_remember_checkedchange(boolean _checked) throws Exception{
return "";
}
/**
 * Resets all five frames to the neutral outline: transparent fill, 50dip corner radius and a 2dip
 * grey border. One drawable instance is shared by the five panels.
 */
public static String  _clearsignuperrors() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdok = null;
_cdok = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdok.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0xffcccccc));
mostCurrent._panel1.setBackground((android.graphics.drawable.Drawable)(_cdok.getObject()));
mostCurrent._panel2.setBackground((android.graphics.drawable.Drawable)(_cdok.getObject()));
mostCurrent._panel3.setBackground((android.graphics.drawable.Drawable)(_cdok.getObject()));
mostCurrent._panel4.setBackground((android.graphics.drawable.Drawable)(_cdok.getObject()));
mostCurrent._panel5.setBackground((android.graphics.drawable.Drawable)(_cdok.getObject()));
return "";
}
/**
 * Any edit in a signup field removes every error outline, not only the one for that field.
 */
public static String  _edittext1_textchanged(String _oldtext,String _newtext) throws Exception{
_clearsignuperrors();
return "";
}
public static String  _edittext2_textchanged(String _oldtext,String _newtext) throws Exception{
_clearsignuperrors();
return "";
}
public static String  _edittext3_textchanged(String _oldtext,String _newtext) throws Exception{
_clearsignuperrors();
return "";
}
public static String  _edittext4_textchanged(String _oldtext,String _newtext) throws Exception{
_clearsignuperrors();
return "";
}
/**
 * Each code box records itself as the focused one, so Delete knows which box to clear.
 */
public static String  _et_code1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code1;};
return "";
}
/**
 * Boxes 1 to 3 pass the next box along so a typed digit moves focus forward; box 4 has its own
 * handler that submits.
 */
public static String  _et_code1_textchanged(String _oldtext,String _newtext) throws Exception{
_handleotpbox(mostCurrent._et_code1,mostCurrent._et_code2,_oldtext,_newtext);
return "";
}
public static String  _et_code2_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code2;};
return "";
}
public static String  _et_code2_textchanged(String _oldtext,String _newtext) throws Exception{
_handleotpbox(mostCurrent._et_code2,mostCurrent._et_code3,_oldtext,_newtext);
return "";
}
public static String  _et_code3_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code3;};
return "";
}
public static String  _et_code3_textchanged(String _oldtext,String _newtext) throws Exception{
_handleotpbox(mostCurrent._et_code3,mostCurrent._et_code4,_oldtext,_newtext);
return "";
}
public static String  _et_code4_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code4;};
return "";
}
/**
 * Typing over a filled box leaves two or more characters. Only the last one is kept, and this
 * handler returns; the setText call fires it again with one character, and that second call
 * submits. The four boxes must join to exactly four characters, so a gap in any box stops the
 * submission. Both requests disable _lbl_verify until _jobdone replies.
 */
public static String  _et_code4_textchanged(String _oldtext,String _newtext) throws Exception{
String _code = "";
httpjob _j = null;
String _url = "";
if (_newtext.length()>1) { 
mostCurrent._et_code4.setText(BA.ObjectToCharSequence(_newtext.substring((int) (_newtext.length()-1))));
if (true) return "";};
// filling the last box submits the code
if (mostCurrent._et_code4.getText().length()==1) { 
_animateenter(mostCurrent._et_code4);
_code = mostCurrent._et_code1.getText()+mostCurrent._et_code2.getText()+mostCurrent._et_code3.getText()+mostCurrent._et_code4.getText();
if (_code.length()!=4) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter the full code."),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
// A login code can only be checked against a session from sms_start; signup codes need no txid.
if (_isregisterflow==anywheresoftware.b4a.keywords.Common.False && (_currenttxid).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OTP session is invalid. Please request a new code."),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
if (_isregisterflow) { 
_j = new httpjob();
_j._initialize(processBA,"register_verify",login.getObject());
_url = _base_url+"auth/smsotp/token.php";
mostCurrent._lbl_verify.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Signup verification posts every captured field as form data together with the code.
_j._download2(_url,new String[]{"action","register_verify","mobile",_regmobile,"code",_code,"firstname",_regfirstname,"lastname",_reglastname,"password",_regpassword,"email",_regemail});
 }else {
_j = new httpjob();
_j._initialize(processBA,"sms_verify",login.getObject());
// Login verification is a GET carrying the txid, the code and service=web_app.
_url = _base_url+"auth/smsotp/token.php?action=verify&txid="+_currenttxid+"&code="+_code+"&service=web_app";
mostCurrent._lbl_verify.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_j._download(_url);
 };
 };
return "";
}
public static String  _et_mobilenumber1_textchanged(String _oldtext,String _newtext) throws Exception{
_clearsignuperrors();
return "";
}
/**
 * The first pattern looks for four digits after a fixed Persian phrase and an ASCII or full-width
 * colon. The fallback takes the first run of four digits anywhere, so "ref 123456" gives "1234".
 * It returns "" when the message has no four digits in a row.
 */
public static String  _extractotpfromsms(String _sms) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m2 = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("کد تایید شما[:：]\\s*([0-9]{4})",_sms);
if (_m.Find()) { 
if (true) return _m.Group((int) (1));};
// fall back to the first four digits in the message
_m2 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m2 = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\d{4}",_sms);
if (_m2.Find()) { 
if (true) return _m2.getMatch();};
return "";
}
/**
 * Clears the four boxes, then fills them one character each. A shorter code leaves the later boxes
 * empty, and characters past the fourth are ignored. Every setText fires the box's text handler.
 * Filling the fourth box therefore triggers the same submission as typing it.
 */
public static String  _fillotpboxes(String _code) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._activity.IsInitialized())) { 
if (true) return "";};
mostCurrent._et_code1.setText(BA.ObjectToCharSequence(""));
mostCurrent._et_code2.setText(BA.ObjectToCharSequence(""));
mostCurrent._et_code3.setText(BA.ObjectToCharSequence(""));
mostCurrent._et_code4.setText(BA.ObjectToCharSequence(""));
if (_code.length()>=1) { 
mostCurrent._et_code1.setText(BA.ObjectToCharSequence(_code.substring((int) (0),(int) (1))));};
if (_code.length()>=2) { 
mostCurrent._et_code2.setText(BA.ObjectToCharSequence(_code.substring((int) (1),(int) (2))));};
if (_code.length()>=3) { 
mostCurrent._et_code3.setText(BA.ObjectToCharSequence(_code.substring((int) (2),(int) (3))));};
if (_code.length()>=4) { 
mostCurrent._et_code4.setText(BA.ObjectToCharSequence(_code.substring((int) (3),(int) (4))));};
return "";
}
/**
 * Reads the static processBA field of this class by reflection, by class name, so it can be passed
 * where a JavaObject is needed.
 */
public static Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// "class com.brirevan.app.login" without the leading "class "
_jo.InitializeStatic(BA.ObjectToString(login.getObject()).substring((int) (6)));
return _jo.GetField("processBA");
}
/**
 * Maps each code box to the one before it. For box 1 or any other wrapper it returns a new,
 * uninitialized wrapper, which callers treat as having no previous box.
 */
public static anywheresoftware.b4a.objects.EditTextWrapper  _getpreviousotpbox(anywheresoftware.b4a.objects.EditTextWrapper _current) throws Exception{
if (_current.equals(mostCurrent._et_code2)) { 
if (true) return mostCurrent._et_code1;};
if (_current.equals(mostCurrent._et_code3)) { 
if (true) return mostCurrent._et_code2;};
if (_current.equals(mostCurrent._et_code4)) { 
if (true) return mostCurrent._et_code3;};
return new anywheresoftware.b4a.objects.EditTextWrapper();
}
/**
 * Runs on every creation of the activity. It copies the base URL from main, replaces every view
 * wrapper with an empty one, and resets the flow state. As a result, a session txid or captured
 * signup values do not survive into a new instance.
 */
public static String  _globals() throws Exception{
_base_url = main._base_url_main;
mostCurrent._btn_login = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._chb_remember = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._et_pass = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._et_username = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._iv_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_forget = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_haccu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_signup = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._p_login_signup = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._p_notice = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_visiblepass = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_login = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_signup2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_highlight = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_mobile_login = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_login_user = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._et_code1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._et_code2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._et_code3 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._et_code4 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_verify = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_sendcode = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_login_user2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._et_mobilenumber = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panel5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._et_mobilenumber1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext3 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext4 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cb1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._imageview5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnl_background1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_background2 = new anywheresoftware.b4a.objects.PanelWrapper();
_ispasswordvisible = anywheresoftware.b4a.keywords.Common.False;
_passmode_su = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._currentfocused = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._shake = new anywheresoftware.b4a.objects.AnimationWrapper();
_currenttxid = "";
_currentidentifier = "";
_isregisterflow = anywheresoftware.b4a.keywords.Common.False;
_regfirstname = "";
_reglastname = "";
_regemail = "";
_regpassword = "";
_regmobile = "";
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel4 = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * The setText call fires this handler again with one character, and that call animates the box and
 * moves focus to the next box. When _next is uninitialized, focus stays where it is.
 */
public static String  _handleotpbox(anywheresoftware.b4a.objects.EditTextWrapper _current,anywheresoftware.b4a.objects.EditTextWrapper _next,String _old,String _new) throws Exception{
// keeps only the last typed digit and moves focus to the next box
if (_new.length()>1) { 
_current.setText(BA.ObjectToCharSequence(_new.substring((int) (_new.length()-1))));};
if (_current.getText().length()==1) { 
_animateenter(_current);
if (_next.IsInitialized()) { 
_next.RequestFocus();
_next.SelectAll();
 };
 };
return "";
}
/**
 * On status "ok" it restarts the countdown at 60 seconds and asks again to be offered the incoming
 * SMS. The sends and lifetime values are read from the reply but do not change that. Other replies
 * show a message chosen by the error code.
 */
public static String  _handleresendresponse(httpjob _j) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
double _sends = 0;
double _lifetimeleft = 0;
String _err = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _p.NextObject();
if (_m.ContainsKey((Object)("status")) && (_m.Get((Object)("status"))).equals((Object)("ok"))) { 
_sends = 0;
if (_m.ContainsKey((Object)("sends"))) { 
_sends = BA.ObjectToNumber(_m.Get((Object)("sends")));};
_lifetimeleft = 0;
if (_m.ContainsKey((Object)("lifetime"))) { 
_lifetimeleft = BA.ObjectToNumber(_m.Get((Object)("lifetime")));};
_startresendcountdown();
_startsmsuserconsent();
 }else {
_err = "unknown";
if (_m.ContainsKey((Object)("error"))) { 
_err = BA.ObjectToString(_m.Get((Object)("error")));};
// switchObjectToInt gives the index of the matching string, or a value that falls to default. For
// example, "expired" selects case 2, while "server_down" shows "Error while resending code:
// server_down".
switch (BA.switchObjectToInt(_err,"ratelimited","invalid_mobile","expired")) {
case 0: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Too many resend attempts. Please try again later."),anywheresoftware.b4a.keywords.Common.True);
break; }
case 1: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mobile number is not valid."),anywheresoftware.b4a.keywords.Common.True);
break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Code has expired. Please request a new one."),anywheresoftware.b4a.keywords.Common.True);
break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error while resending code: "+_err),anywheresoftware.b4a.keywords.Common.True);
break; }
}
;
 };
return "";
}
/**
 * Expects an android.content.Intent passed as a plain object and launches it for a result through
 * _startactivityforresultconsent.
 */
public static String  _handlesmsconsentintent(Object _jo) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_jo));
_startactivityforresultconsent(_in);
return "";
}
/**
 * A reply with a token is saved, and the user moves on to home. A reply without one shows its
 * "error" text, or a default login message. A reply that is not a JSON object ends in the generic
 * message, with the exception recorded on processBA.
 */
public static String  _handletokenjob(httpjob _j) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
try { _m = new anywheresoftware.b4a.objects.collections.Map();
_m = _p.NextObject();
if (_m.ContainsKey((Object)("token"))) { 
_savetokentostore(BA.ObjectToString(_m.Get((Object)("token"))),BA.ObjectToString(_m.GetDefault((Object)("privatetoken"),(Object)(""))));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_m.GetDefault((Object)("error"),(Object)("Login failed. Please check your username and password.")))),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unexpected response from server."),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Flips masking of the signup password and swaps the eye icon. The open-eye image is shown while
 * the text is visible.
 */
public static String  _imageview5_click() throws Exception{
if (_passmode_su==anywheresoftware.b4a.keywords.Common.True) { 
_passmode_su = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._edittext4.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview5.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eyeicofield.png").getObject()));
 }else {
_passmode_su = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edittext4.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imageview5.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"closeeyeicofield.png").getObject()));
 };
return "";
}
/**
 * Receives the consent screen result, with the result code first and the data intent second. The
 * boxes are filled only when a four-digit code is found; anything else leaves them untouched.
 */
public static Object  _ion_event(String _methodname,Object[] _args) throws Exception{
int _resultcode = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
String _sms = "";
// result of the SMS consent screen; -1 means the user allowed reading the message
_resultcode = (int)(BA.ObjectToNumber(_args[(int) (0)]));
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_args[(int) (1)]));
if (_resultcode==-1) { 
_sms = BA.ObjectToString(_in.GetExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"));
if (_extractotpfromsms(_sms).length()==4) { 
_fillotpboxes(_extractotpfromsms(_sms));};
 };
return anywheresoftware.b4a.keywords.Common.Null;
}
/**
 * Trims, then accepts only ASCII letters, at least three of them. For example "Ann" passes, while
 * "Al", "Anne-Marie" and "José" fail.
 */
public static boolean  _isenglishname(String _t) throws Exception{
_t = _t.trim();
if (_t.length()<3) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Regex.IsMatch("^[A-Za-z]{3,}$",_t))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Normalizes first, so spaces and Persian digits count as they will be sent. It then needs at
 * least 8 characters and at least one each of an ASCII upper-case letter, lower-case letter, digit
 * and other character. For example "Abcdef1!" passes and "abcdefg1" fails. A non-ASCII letter such
 * as "é" counts as a symbol.
 */
public static boolean  _isstrongpassword(String _p) throws Exception{
int _i = 0;
int _c = 0;
boolean _hasupper = false;
boolean _haslower = false;
boolean _hasdigit = false;
boolean _hassym = false;
_p = _normalizepassword(_p);
if (_p.length()<8) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_i = 0;
_c = 0;
_hasupper = anywheresoftware.b4a.keywords.Common.False;
_haslower = anywheresoftware.b4a.keywords.Common.False;
_hasdigit = anywheresoftware.b4a.keywords.Common.False;
_hassym = anywheresoftware.b4a.keywords.Common.False;
{
final int step9 = 1;
final int limit9 = (int) (_p.length()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_c = anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_p.charAt(_i)));
// ASCII ranges: A-Z, a-z, 0-9; anything else counts as a symbol
if (_c>=65 && _c<=90) { 
_hasupper = anywheresoftware.b4a.keywords.Common.True;
 }else if(_c>=97 && _c<=122) { 
_haslower = anywheresoftware.b4a.keywords.Common.True;
 }else if(_c>=48 && _c<=57) { 
_hasdigit = anywheresoftware.b4a.keywords.Common.True;
 }else {
_hassym = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
return (_hasupper && _haslower && _hasdigit && _hassym);
}
/**
 * Single callback for every HTTP job in this activity, branching on the job name. A successful
 * transport parses the JSON reply, and the status and error fields pick the next step. A failed
 * transport hides the progress dialog, re-enables the send button for sms_start, and shows a
 * connection message. Each path releases the job, either at the end or before its early return.
 */
public static String  _jobdone(httpjob _j) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _tm = null;
String _st = "";
String _err = "";
String _uname = "";
if (_j._success) { 
if (_j._jobname.equals("get_token") || _j._jobname.equals("auto_login")) { 
_handletokenjob(_j);
 }else if(_j._jobname.equals("sms_start")) { 
// The send button is re-enabled whatever the reply says, so the user can try again.
mostCurrent._btn_sendcode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _p.NextObject();
if (BA.ObjectToString(_m.GetDefault((Object)("status"),(Object)(""))).equals("ok")) { 
// These session values are needed later for the verify and resend requests.
_currenttxid = BA.ObjectToString(_m.Get((Object)("txid")));
_currentidentifier = BA.ObjectToString(_m.Get((Object)("identifier")));
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("OTP_Verify_lay",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._lbl_verify.setText(BA.ObjectToCharSequence("We sent the code to "+mostCurrent._et_mobilenumber.getText().trim()));
// The timer is initialized again for each new code screen. It starts with 30 seconds, which the
// label shows as "00:30s to resend code." before the first tick.
_t1.Initialize(processBA,"t1",(long) (1000));
_remain = (int) (30);
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_updatelabel();
mostCurrent._et_code1.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_code2.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_code3.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_code4.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
// 2 = numeric input
mostCurrent._et_code1.setInputType((int) (2));
mostCurrent._et_code2.setInputType((int) (2));
mostCurrent._et_code3.setInputType((int) (2));
mostCurrent._et_code4.setInputType((int) (2));
mostCurrent._et_code1.RequestFocus();
_startsmsuserconsent();
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_m.GetDefault((Object)("message"),(Object)("Error sending code.")))),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_j._jobname.equals("sms_verify")) { 
mostCurrent._lbl_verify.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _p.NextObject();
if (BA.ObjectToString(_m.GetDefault((Object)("status"),(Object)(""))).equals("ok")) { 
_tm = new anywheresoftware.b4a.objects.collections.Map();
// The login verify reply nests the token inside a "wstoken" object; a missing "privatetoken" is
// stored as "".
_tm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("wstoken"))));
_savetokentostore(BA.ObjectToString(_tm.Get((Object)("token"))),BA.ObjectToString(_tm.GetDefault((Object)("privatetoken"),(Object)(""))));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_m.GetDefault((Object)("error"),(Object)("The code is invalid or expired.")))),anywheresoftware.b4a.keywords.Common.True);
_j._release();
if (true) return "";
 };
 }else if(_j._jobname.equals("resend_otp")) { 
_handleresendresponse(_j);
 }else if(_j._jobname.equals("register_start")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _p.NextObject();
_st = BA.ObjectToString(_m.GetDefault((Object)("status"),(Object)("")));
_err = BA.ObjectToString(_m.GetDefault((Object)("error"),(Object)("")));
if (_st.equals("ok")) { 
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("OTP_Verify_lay",mostCurrent.activityBA);
mostCurrent._lbl_verify.setText(BA.ObjectToCharSequence("A signup code was sent to "+_regmobile));
_t1.Initialize(processBA,"t1",(long) (1000));
_remain = (int) (30);
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_updatelabel();
mostCurrent._et_code1.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_code2.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_code3.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_code4.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_code1.setInputType((int) (2));
mostCurrent._et_code2.setInputType((int) (2));
mostCurrent._et_code3.setInputType((int) (2));
mostCurrent._et_code4.setInputType((int) (2));
mostCurrent._et_code1.RequestFocus();
_startsmsuserconsent();
 }else if(_st.equals("already_registered") || _err.equals("already_registered")) { 
_markfielderror(mostCurrent._panel4,"This mobile number is already registered.");
 }else if(_err.equals("email_exists")) { 
_markfielderror(mostCurrent._panel3,"This email address is already registered.");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_m.GetDefault((Object)("message"),(Object)("Error sending signup code.")))),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_j._jobname.equals("register_verify")) { 
mostCurrent._lbl_verify.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _p.NextObject();
if (_m.ContainsKey((Object)("error"))) { 
_err = BA.ObjectToString(_m.Get((Object)("error")));
switch (BA.switchObjectToInt(_err,"email_exists")) {
case 0: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("This email address is already registered."),anywheresoftware.b4a.keywords.Common.False);
break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_err),anywheresoftware.b4a.keywords.Common.True);
break; }
}
;
_j._release();
if (true) return "";
 };
if (BA.ObjectToString(_m.GetDefault((Object)("status"),(Object)(""))).equals("ok")) { 
_uname = BA.ObjectToString(_m.GetDefault((Object)("username"),(Object)("")));
if (_uname.equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Signup completed. Please login with your account."),anywheresoftware.b4a.keywords.Common.False);
_j._release();
if (true) return "";
 }else {
// sign in right away with the new account
mostCurrent._main._kvs._put("username",(Object)(_uname));
mostCurrent._main._kvs._put("password",(Object)(_regpassword));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Logging in..."));
_startloginwithcredentials(_uname,_regpassword,"auto_login");
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_m.GetDefault((Object)("error"),(Object)("Signup failed.")))),anywheresoftware.b4a.keywords.Common.True);
_j._release();
if (true) return "";
 };
 };
 }else {
// The code screens disable _lbl_verify while waiting; this path re-enables only the send button.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_j._jobname.equals("sms_start")) { 
mostCurrent._btn_sendcode.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connection error. Please try again."),anywheresoftware.b4a.keywords.Common.True);
 };
_j._release();
return "";
}
public static String  _label2_click() throws Exception{
// Goes back to the password login screen.
_btn_login_user_click();
return "";
}
public static String  _lbl_forget_click() throws Exception{
return "";
}
/**
 * Switches the tab bar to login. The highlight moves in 200 ms to the left half, inset by 8dip.
 * For example, on a 400 px wide bar at density 1 it lands at x=8 with width 400/2-16=184.
 */
public static String  _lbl_login_click() throws Exception{
_isregisterflow = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lbl_signup2.SetTextColorAnimated((int) (200),(int) (0xffb41e8e));
mostCurrent._lbl_login.SetTextColorAnimated((int) (200),anywheresoftware.b4a.keywords.Common.Colors.White);
// slide the highlight under the left (login) half of the tab bar
mostCurrent._pnl_highlight.SetLayoutAnimated((int) (200),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (mostCurrent._p_login_signup.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),(int) (mostCurrent._p_login_signup.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
// Only the lower panel is reloaded; the header and tab bar above it stay in place.
mostCurrent._pnl_background2.RemoveAllViews();
mostCurrent._pnl_background2.LoadLayout("loginLayout",mostCurrent.activityBA);
mostCurrent._et_pass.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_username.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
_setcheckboxcolor(mostCurrent._chb_remember,(int) (0xffb41e8e));
com.brirevan.app.fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _lbl_signup_click() throws Exception{
return "";
}
/**
 * Switches to signup: the highlight slides to x = width/2 + 8dip (208 px on a 400 px bar at
 * density 1), and the lower panel loads SignupLay.
 */
public static String  _lbl_signup2_click() throws Exception{
_isregisterflow = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lbl_signup2.SetTextColorAnimated((int) (200),anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl_login.SetTextColorAnimated((int) (200),(int) (0xffb41e8e));
// slide the highlight under the right (signup) half of the tab bar
mostCurrent._pnl_highlight.SetLayoutAnimated((int) (200),(int) (mostCurrent._p_login_signup.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (mostCurrent._p_login_signup.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),(int) (mostCurrent._p_login_signup.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
mostCurrent._pnl_background2.RemoveAllViews();
mostCurrent._pnl_background2.LoadLayout("SignupLay",mostCurrent.activityBA);
mostCurrent._edittext1.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._edittext2.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._edittext3.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._edittext4.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
mostCurrent._et_mobilenumber1.setBackground((android.graphics.drawable.Drawable)(mostCurrent._cd.getObject()));
com.brirevan.app.fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
_setcheckboxcolor(mostCurrent._cb1,(int) (0xffb41e8e));
return "";
}
/**
 * Flips the login password between masked and clear; the open-eye image means the text is shown.
 */
public static String  _lbl_visiblepass_click() throws Exception{
if (_ispasswordvisible==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._et_pass.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
_ispasswordvisible = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lbl_visiblepass.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"closeeyeicofield.png").getObject()));
 }else {
mostCurrent._et_pass.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
_ispasswordvisible = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lbl_visiblepass.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eyeicofield.png").getObject()));
 };
return "";
}
/**
 * Shows the message, gives the frame a 2dip border in the error color with the same 50dip corners
 * as the neutral outline, and shakes it. The labeled block has no effect on control flow.
 */
public static String  _markfielderror(anywheresoftware.b4a.objects.PanelWrapper _pnl,String _msg) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cderr = null;
_toastandborder: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.False);
}
_cderr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cderr.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0xffbd0000));
_pnl.setBackground((android.graphics.drawable.Drawable)(_cderr.getObject()));
mostCurrent._shake.Start((android.view.View)(_pnl.getObject()));
return "";
}
public static String  _normalizedigitstoen(String _s) throws Exception{
// Persian digits to ASCII digits
_s = _s.replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9");
return _s;
}
public static String  _normalizepassword(String _s) throws Exception{
// strip zero-width and bidi control characters and spaces, then map Persian digits
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x200c)),"");
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x200b)),"");
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x202a)),"");
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x202b)),"");
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x202c)),"");
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x202d)),"");
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x202e)),"");
_s = _s.replace(" ","");
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0x00a0)),"");
_s = _normalizedigitstoen(_s);
return _s;
}
/**
 * Runs once per process, before _globals. It creates the resend timer and the placeholder for the
 * consent listener.
 */
public static String  _process_globals() throws Exception{
_t1 = new anywheresoftware.b4a.objects.Timer();
_remain = 0;
_ion = new Object();
return "";
}
/**
 * Ends any signup flow, stores both tokens in main's kvs and marks main as logged in. It then
 * finishes this activity, starts home, and applies the fade1/fade2 transition.
 */
public static String  _savetokentostore(String _token,String _privatetoken) throws Exception{
_isregisterflow = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main._kvs._put("token",(Object)(_token));
mostCurrent._main._kvs._put("privatetoken",(Object)(_privatetoken));
mostCurrent._main._isloggedin = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.brirevan.app.home.getObject()));
com.brirevan.app.animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
/**
 * Builds a ColorStateList in which the checked and not-checked states map to the same color. A
 * negated state attribute means the state is absent. The list is applied through setButtonTintList
 * by reflection. If that call or the build fails, only the text color is set.
 */
public static String  _setcheckboxcolor(anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _csl = null;
int[][] _states = null;
anywheresoftware.b4j.object.JavaObject _viewjo = null;
try { _csl = new anywheresoftware.b4j.object.JavaObject();
_states = new int[(int) (2)][];
{
int d0 = _states.length;
int d1 = (int) (1);
for (int i0 = 0;i0 < d0;i0++) {
_states[i0] = new int[d1];
}
}
;
// checked and unchecked states, both tinted with the same color
_states[0][0] = android.R.attr.state_checked;
_states[1][0] = -android.R.attr.state_checked;
_csl.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{(Object)(_states),(Object)(new int[]{_color,_color})});
_viewjo = new anywheresoftware.b4j.object.JavaObject();
_viewjo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _cb.getObject());
_viewjo.RunMethod("setButtonTintList",new Object[]{_csl.getObject()});
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
// older devices without button tints only get the text color
_cb.setTextColor(_color);
 };
return "";
}
/**
 * Gets processBA by reflection, creates an IOnActivityResult proxy with event prefix "ion", and
 * keeps it in _ion. It then launches the intent for a result through processBA.
 */
public static String  _startactivityforresultconsent(anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, _getba());
// the result comes back through ion_Event
_jo.RunMethod("startActivityForResult",new Object[]{(Object)(_ion = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",anywheresoftware.b4a.keywords.Common.Null)),(Object)(_in.getObject())});
return "";
}
/**
 * Posts username, password and service=web_app as multipart form data with no files. The job name
 * picks the _jobdone branch, and both get_token and auto_login end in _handletokenjob.
 */
public static String  _startloginwithcredentials(String _username,String _password,String _jobname) throws Exception{
httpjob _j = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _params = null;
_j = new httpjob();
_j._initialize(processBA,_jobname,login.getObject());
_url = _base_url+"login/token.php";
_params = new anywheresoftware.b4a.objects.collections.Map();
_params.Initialize();
_params.Put((Object)("username"),(Object)(_username));
_params.Put((Object)("password"),(Object)(_password));
_params.Put((Object)("service"),(Object)("web_app"));
_j._postmultipart(_url,_params,(List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null)));
return "";
}
/**
 * Used after a resend: it shows the countdown area, hides the resend button, and restarts the
 * timer at 60 seconds.
 */
public static String  _startresendcountdown() throws Exception{
mostCurrent._panel5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_login_user2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_remain = (int) (60);
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_updatelabel();
return "";
}
/**
 * Called whenever a code screen appears and after a successful resend, so each new code can be
 * offered again.
 */
public static String  _startsmsuserconsent() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _smsretriever = null;
// asks Play Services to offer the next incoming OTP SMS to the app
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_smsretriever = new anywheresoftware.b4j.object.JavaObject();
_smsretriever.InitializeStatic("com.google.android.gms.auth.api.phone.SmsRetriever");
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, _smsretriever.RunMethod("getClient",new Object[]{_jo.getObject()}));
_jo.RunMethod("startSmsUserConsent",new Object[]{anywheresoftware.b4a.keywords.Common.Null});
return "";
}
/**
 * Counts down once per second. When it reaches zero it stops the timer and shows the ready text.
 * It shows the resend button only in the login flow, since resend rejects signup, and hides the
 * countdown area. For example, _remain at 1 goes to 0 and ends the countdown.
 */
public static String  _t1_tick() throws Exception{
_remain = (int) (_remain-1);
if (_remain<=0) { 
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label1.setText(BA.ObjectToCharSequence("You can resend code now."));
if (_isregisterflow==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._btn_login_user2.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (_isregisterflow==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btn_login_user2.setVisible(anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._panel5.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_updatelabel();
 };
return "";
}
/**
 * Pads the seconds to at least two digits with no decimals, so 5 shows as "00:05s to resend code."
 * and 60 as "00:60s to resend code.".
 */
public static String  _updatelabel() throws Exception{
String _txt = "";
_txt = "00:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_remain,(int) (2),(int) (0))))+"s";
mostCurrent._label1.setText(BA.ObjectToCharSequence(_txt+" to resend code."));
return "";
}
}
