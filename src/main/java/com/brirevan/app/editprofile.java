/*
 * Runs the screen where a logged-in user edits their profile: name, email, mobile number, password
 * and avatar. The Android lifecycle methods hand control to the BA runtime, which raises named
 * events into the static underscore methods. Those methods share state through static fields and
 * the `mostCurrent` instance. A changed mobile number is first normalized by
 * `_validateiranmobile`. It is then confirmed by a four-digit SMS code through
 * `_startphonecapture`, `_jobdone`, `_handlephonecapturestart`, `_tryverifyotp` and
 * `_handlephonecaptureverify`, and only then does `_submitprofileupdate` post the profile. An
 * avatar, either picked from the gallery or chosen from sixteen bundled assets, is written to a
 * local file and sent by the `ResumableSub_DoUpload` state machine.
 */
package com.brirevan.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.martinpearman.b4a.squareup.picasso.Picasso;

public class editprofile extends Activity implements B4AActivity{
	/**
	 * The instance in front of the user. Every static event handler reaches its views through this
	 * field. It is set in `onCreate` and `onResume`, and `onPause` clears it unless `dontPause` is
	 * true.
	 */
	public static editprofile mostCurrent;
	/**
	 * Becomes true once `WaitForLayout` has seen a measured layout and called `afterFirstLayout`.
	 * Each `onCreate` resets it to false, so the create events run again for every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first `activity_create` event has been raised. It is passed to that
	 * event as the first-time flag and then cleared for the rest of the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance of this activity and created only when `onCreate` finds it null.
	 * Static handlers use it to raise events, start jobs and record exceptions.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by `addMenuItem`. `onCreateOptionsMenu` turns each entry into an Android menu item.
     * While the list is null, no menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next `onCreate` finishes
     * that instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, `onPause` still raises the pause event, but it leaves `mostCurrent` set and does
     * not mark the runtime as paused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an `activity_keypress` handler exists. It stays null until the first key
     * press, so the lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Asset file names for the avatar grid. Index i belongs to `_iv_avaN` with N equal to i plus 1.
 * `_globals` leaves the array empty, so `_activity_create` must fill it before `_initavatarviews`
 * indexes into it.
 */
public static String[] _avafiles = null;
/**
 * Name of the local file that `ResumableSub_DoUpload` sends. It is set to avatar.jpg by
 * `_cc_result` and to avatar.png by `_iv_ava1_click`.
 */
public static String _pickedfilename = "";
/**
 * Folder of the file to upload. The save helpers can move it to the internal cache folder, and
 * `DoUpload` falls back to the internal folder when it is empty.
 */
public static String _pickedfiledir = "";
/**
 * Transaction id returned by the capture-start request. While it is empty, `_tryverifyotp` sends
 * only the action and the code.
 */
public static String _capturetxid = "";
/**
 * The number being verified, in the plus-98 form. `_btn_ok_click` compares it with a freshly
 * validated number to decide whether a second SMS round is needed.
 */
public static String _pendingphone = "";
/**
 * Set to true only after the server accepts the code for `_pendingphone`. Every new capture start
 * resets it to false.
 */
public static boolean _phoneverified = false;
/**
 * Both flags are written by the password text-changed handlers. A new password goes into the
 * update request only while both are true.
 */
public static boolean _oldpassok = false;
public static boolean _newpassok = false;
/**
 * Last message from the new-password strength check. `_et_confirm_textchanged` shows it again
 * while the new password is not acceptable.
 */
public static String _msg = "";
/**
 * Process-wide gallery chooser, created in `_process_globals`. `_activity_create` initializes it
 * with the event prefix "cc", so its results arrive in `_cc_result`.
 */
public static Phone.ContentChooser _cc = null;

public Common __c = null;
public PanelWrapper _pnl_actionbar = null;
public LabelWrapper _lbl_editprofile_title = null;
public LabelWrapper _btn_back = null;
public ScrollViewWrapper _sv1 = null;
public IME _im = null;
public ButtonWrapper _btn_cancel = null;
public ButtonWrapper _btn_ok = null;
public EditTextWrapper _et_firstname = null;
public EditTextWrapper _et_lastname = null;
public EditTextWrapper _et_mail = null;
public EditTextWrapper _et_phone = null;
public EditTextWrapper _et_old = null;
public EditTextWrapper _et_new = null;
public EditTextWrapper _et_confirm = null;
public ImageViewWrapper _iv_icon_firstname = null;
public ImageViewWrapper _iv_icon_lastname = null;
public ImageViewWrapper _iv_icon_mail = null;
public ImageViewWrapper _iv_icon_pass = null;
public ImageViewWrapper _iv_icon_phone = null;
public ImageViewWrapper _iv_userprofile = null;
public LabelWrapper _lbl_checkpass = null;
public LabelWrapper _lbl_confirm = null;
public LabelWrapper _lbl_firstname = null;
public LabelWrapper _lbl_lastname = null;
public LabelWrapper _lbl_mail = null;
public LabelWrapper _lbl_new = null;
public LabelWrapper _lbl_old = null;
public LabelWrapper _lbl_pass = null;
public LabelWrapper _lbl_phone = null;
public PanelWrapper _pnl_divider = null;
public PanelWrapper _pnl_divider1 = null;
public PanelWrapper _pnl_divider2 = null;
public PanelWrapper _pnl_divider3 = null;
public PanelWrapper _pnl_divider4 = null;
public PanelWrapper _pnlavataroverlay = null;
public ButtonWrapper _btn_uploadphoto = null;
public ImageViewWrapper _iv_ava1 = null;
public ImageViewWrapper _iv_ava2 = null;
public ImageViewWrapper _iv_ava3 = null;
public ImageViewWrapper _iv_ava4 = null;
public ImageViewWrapper _iv_ava5 = null;
public ImageViewWrapper _iv_ava6 = null;
public ImageViewWrapper _iv_ava7 = null;
public ImageViewWrapper _iv_ava8 = null;
public ImageViewWrapper _iv_ava9 = null;
public ImageViewWrapper _iv_ava10 = null;
public ImageViewWrapper _iv_ava11 = null;
public ImageViewWrapper _iv_ava12 = null;
public ImageViewWrapper _iv_ava13 = null;
public ImageViewWrapper _iv_ava14 = null;
public ImageViewWrapper _iv_ava15 = null;
public ImageViewWrapper _iv_ava16 = null;
public LabelWrapper _lbl_chooseavatar = null;
public LabelWrapper _lbl_or = null;
/**
 * Helper whose `_setuseravatar` call returns the object that `DoUpload` waits on for a "complete"
 * result.
 */
public useravatarhelper _ua = null;
public loadingview _loading = null;
public Picasso _pic = null;
public StringUtils _su = null;
public PanelWrapper _pnlphoneoverlay = null;
public PanelWrapper _pnlphoneotp = null;
public ButtonWrapper _btn_phoneotp_ok = null;
public ButtonWrapper _btn_phoneotp_cancel = null;
public LabelWrapper _lbl_phoneotp_title = null;
public PanelWrapper _pnl_layer = null;
public EditTextWrapper _et_code1 = null;
public EditTextWrapper _et_code2 = null;
public EditTextWrapper _et_code3 = null;
public EditTextWrapper _et_code4 = null;
/**
 * Records the last code box that received focus. The focus handlers are the only code here that
 * writes it.
 */
public EditTextWrapper _currentfocused = null;
/**
 * Transparent drawable that `_handlephonecapturestart` puts behind all four code boxes each time
 * the code dialog opens.
 */
public ColorDrawable _cd = null;
public dateutils _dateutils = null;
public main _main = null;
public home _home = null;
public imagehelper _imagehelper = null;
public settings _settings = null;
public notification _notification = null;
public actchat _actchat = null;
public profile _profile = null;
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
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.editprofile");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (editprofile).");
				p.finish();
			}
		}
        // The runtime counts as paused until `afterFirstLayout` has raised the create event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Clears the activity-level runtime so nothing uses the previous instance's copy before
        // `afterFirstLayout` builds a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width. It then fixes the layout params at the
	 * measured size and calls `afterFirstLayout` exactly once per create. It stops early if the
	 * layout was already handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means Android has not measured the layout yet, so the check is retried
			// on the next poll.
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
	 * Builds the activity runtime and wrapper, runs the process and activity globals, and then
	 * raises `activity_create` followed by `activity_resume`. It bails out if another instance
	 * became current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.editprofile");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before the create event adds any views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.editprofile", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before `_globals` builds fresh view wrappers, and those
        // wrappers must exist before `_activity_create` initializes them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (editprofile) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event can finish this activity or start another one, so currency is checked
		// again before the resume event is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (editprofile) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invalidates the options menu through reflection, so menu items added during the create
        // event are shown.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action-bar home button only when a handler for the home click exists.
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
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lower-cases the event name, so a click is raised as "name_click" in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises `activity_actionbarhomeclick`; every other item goes to the default
    // handling.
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
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	/**
	 * Raises "eventname_click" with the item title as sender and reports the click as consumed.
	 */
	public boolean onMenuItemClick(MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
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
       if (processBA.subExists("activity_windowfocuschanged")) 
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    public static Class<?> getObject() {
		return editprofile.class;
	}
    
@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
           return true;
if (onKeySubExist == null)
    onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
    if (keyCode == KeyCodes.KEYCODE_BACK &&
		Build.VERSION.SDK_INT >= 18) {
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A handler result of null or true counts as consumed. A false result for Back finishes
         * the activity. `_activity_keypress` returns true for every key, so with it in place this
         * method never reaches the finish call.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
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
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
    @Override 
	 public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return; 
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (editprofile) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (editprofile) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused instance that is not finishing is remembered, so the next `onCreate` can close
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises `activity_resume` later on the UI thread. The event is dropped if, by then, the
     * posted activity is no longer `mostCurrent`.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            editprofile mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (editprofile) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}

    @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

private static void initializeGlobals() {
		// Raising "globals" runs `_globals`, which replaces every view wrapper and resets the
		// password and phone state.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
    try {
        // Delegates to the main module through reflection; any failure is rethrown unchecked.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Builds the screen in a fixed order. It adds the 56 dip action bar, then a scroll view holding
 * the "EditProfileLay" layout, then two hidden full-screen overlays for the code dialog and the
 * avatar grid. It then fills the fields from stored values and prepares the image loader, avatar
 * helper, chooser, avatar views, code boxes and loading view. The layout views must be loaded
 * before anything reads their size or text.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._im.Initialize("ime");
// Keyboard height changes are raised as "ime" events and handled by `_ime_heightchanged`.
mostCurrent._im.AddHeightChangedEvent(mostCurrent.activityBA);
mostCurrent._cd.Initialize(Colors.Transparent,(int) (0));
mostCurrent._pnl_actionbar.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_actionbar.setColor((int) (-4972914));
// The action bar spans the full width and is 56 dip tall. The scroll view and both overlays start
// below it at 56 dip.
mostCurrent._activity.AddView(mostCurrent._pnl_actionbar.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (56)));
mostCurrent._lbl_editprofile_title.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_editprofile_title.setTextColor(Colors.White);
mostCurrent._lbl_editprofile_title.setText(BA.ObjectToCharSequence("Edit Profile"));
mostCurrent._lbl_editprofile_title.setGravity(Gravity.CENTER);
mostCurrent._lbl_editprofile_title.setTextSize((float) (18));
// The title is inset 64 dip from the left and is 128 dip narrower than the screen. On a 360 dip
// wide screen it spans 232 dip, starting at 64 dip.
mostCurrent._pnl_actionbar.AddView(mostCurrent._lbl_editprofile_title.getObject(),Common.DipToCurrent((int) (64)),Common.DipToCurrent((int) (12)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (128))),Common.DipToCurrent((int) (32)));
mostCurrent._btn_back.Initialize(mostCurrent.activityBA,"btn_back");
mostCurrent._btn_back.setColor(Colors.Transparent);
mostCurrent._btn_back.setTypeface(TypefaceWrapper.getMATERIALICONS());
// The back label draws a single glyph from the Material icons typeface and raises "btn_back"
// clicks.
mostCurrent._btn_back.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr((int) (58820)))));
mostCurrent._btn_back.setTextColor(Colors.White);
mostCurrent._btn_back.setGravity(Gravity.CENTER);
mostCurrent._btn_back.setTextSize((float) (24));
mostCurrent._pnl_actionbar.AddView(mostCurrent._btn_back.getObject(),Common.DipToCurrent((int) (16)),Common.DipToCurrent((int) (12)),Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)));
mostCurrent._sv1.Initialize(mostCurrent.activityBA,(int) (100));
mostCurrent._activity.AddView(mostCurrent._sv1.getObject(),(int) (0),Common.DipToCurrent((int) (56)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._sv1.getPanel().LoadLayout("EditProfileLay",mostCurrent.activityBA);
// Sets the scrollable height to the bottom of the cancel button plus 64 dip. For example, a top of
// 900 px and a height of 120 px at density 2 gives 900 + 120 + 128 = 1148 px. The layout must
// contain `_btn_cancel`.
mostCurrent._sv1.getPanel().setHeight((int) (mostCurrent._btn_cancel.getTop()+mostCurrent._btn_cancel.getHeight()+Common.DipToCurrent((int) (64))));
mostCurrent._pnlphoneoverlay.Initialize(mostCurrent.activityBA,"");
// Each overlay covers the full width and all of the height below the action bar (100%y minus 56
// dip). `BringToFront` keeps it above the scroll view once it becomes visible.
mostCurrent._activity.AddView(mostCurrent._pnlphoneoverlay.getObject(),(int) (0),Common.DipToCurrent((int) (56)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (56))));
mostCurrent._pnlphoneoverlay.LoadLayout("otp_layer",mostCurrent.activityBA);
mostCurrent._pnlphoneoverlay.setVisible(false);
mostCurrent._pnlphoneoverlay.BringToFront();
// Every create starts with no pending verification.
_phoneverified = false;
_capturetxid = "";
_pendingphone = "";
mostCurrent._pnlavataroverlay.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(mostCurrent._pnlavataroverlay.getObject(),(int) (0),Common.DipToCurrent((int) (56)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (56))));
mostCurrent._pnlavataroverlay.LoadLayout("avatarchoose",mostCurrent.activityBA);
mostCurrent._pnlavataroverlay.setVisible(false);
mostCurrent._pnlavataroverlay.BringToFront();
mostCurrent._et_firstname.setText(BA.ObjectToCharSequence(main._kvs._get("firstname")));
mostCurrent._et_lastname.setText(BA.ObjectToCharSequence(main._kvs._get("lastname")));
mostCurrent._et_mail.setText(BA.ObjectToCharSequence(main._kvs._get("email")));
// A missing "phone1" key reads as an empty string, so the field shows a hint instead of a number.
String _savedphone = BA.ObjectToString(main._kvs._getdefault("phone1",""));
if (_savedphone != null && _savedphone.trim().length() != 0) {
mostCurrent._et_phone.setText(BA.ObjectToCharSequence(_savedphone));
}else {
mostCurrent._et_phone.setHint("Not registered yet");
}
// A failure while loading or rounding the profile picture is only recorded; the rest of the screen
// is still built.
try {
mostCurrent._pic.Initialize(processBA);
mostCurrent._pic.LoadUrl(startermodule._userprofileimg).IntoImageView(mostCurrent._iv_userprofile.getObject());
// `_roundify` returns without changes if the image view still has zero width or height at this
// point.
_roundify(mostCurrent._iv_userprofile,(int) (-4972914),(int) (0));
} 
catch (Exception e) {
processBA.setLastException(e);
}
mostCurrent._ua._initialize(processBA,getObject());
mostCurrent._ua._base_url = main._base_url_main+"webservice/rest/server.php";
_cc.Initialize("cc");
// Sixteen names, one for each `_iv_ava` view. They must be assigned before `_initavatarviews`,
// because `_globals` left the array empty.
_avafiles = new String[]{"avat1.png","avat2.png","avat3.png","avat4.png","avat5.png","avat6.png","avat7.png","avat8.png","avat9.png","avat10.png","avat11.png","avat12.png","avat13.png","avat14.png","avat15.png","avat16.png"};
_initavatarviews();
_initotpboxes();
mostCurrent._loading._initialize(mostCurrent.activityBA,getObject(),"MyLoading");
fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Back closes this screen and opens the profile screen with a fade. Every key, Back or not, is
 * reported as consumed.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
Common.StartActivity(processBA,profile.getObject());
animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
}
return true;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Closes the screen as soon as it resumes while the user is logged out.
if (!main._isloggedin) { 
mostCurrent._activity.Finish();
}
return "";
}
public static String  _btn_back_click() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,profile.getObject());
animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
public static String  _btn_cancel_click() throws Exception{
mostCurrent._activity.Finish();
Common.StartActivity(processBA,profile.getObject());
animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
return "";
}
/**
 * Decides how the profile is saved. With no saved number and an empty field, it shows a toast and
 * sends nothing. A non-empty number that differs as text from the saved one is validated and
 * written back in 09 form. The profile is then submitted if that exact number was already
 * verified; otherwise an SMS code is requested. An unchanged or cleared field submits directly.
 */
public static String  _btn_ok_click() throws Exception{
String _oldphone = BA.ObjectToString(main._kvs._getdefault("phone1",""));
String _newphone = mostCurrent._et_phone.getText().trim();
if (_oldphone.equals("") && _newphone.equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u0628\u0627\u06cc\u062f \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0648 \u062a\u0623\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f."),true);
return "";
}
// The comparison is on raw text. Saved "09121234567" and a typed "+98 912 123 4567" count as
// different, so the validator normalizes the input and a new code is requested unless
// `_pendingphone` is already verified as +989121234567.
if (!_newphone.equals("") && !_newphone.equals(_oldphone)) { 
Map _p = _validateiranmobile(_newphone);
// The validator puts keys into the map only on success, so an empty map means the number was
// rejected.
if (!_p.IsInitialized() || !_p.ContainsKey((Object)("ok"))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a. \u0646\u0645\u0648\u0646\u0647 \u0635\u062d\u06cc\u062d: 0912xxxxxxx \u06cc\u0627 +98912xxxxxxx"),true);
return "";
}
String _p09 = BA.ObjectToString(_p.Get((Object)("p09")));
String _e164 = BA.ObjectToString(_p.Get((Object)("e164")));
mostCurrent._et_phone.setText(BA.ObjectToCharSequence(_p09));
// A second tap on OK after a successful verification of the same number skips the SMS round.
if (_phoneverified && _pendingphone.equals(_e164)) { 
_submitprofileupdate();
}else {
_startphonecapture(_e164);
}
}else {
_submitprofileupdate();
}
return "";
}
public static String  _btn_phoneotp_cancel_click() throws Exception{
mostCurrent._pnlphoneoverlay.setVisible(false);
return "";
}
public static String  _btn_phoneotp_ok_click() throws Exception{
_tryverifyotp();
return "";
}
public static String  _btn_uploadphoto_click() throws Exception{
// Opens the system chooser for any image type; the result arrives in `_cc_result`.
_cc.Show(processBA,"image/*","Choose an image");
return "";
}
/**
 * A cancelled pick does nothing. A picked image is stored locally as avatar.jpg in the internal
 * folder and then uploaded. If the copy cannot be written, a toast is shown and no upload starts.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
if (!_success) { 
return "";
}
_pickedfilename = "avatar.jpg";
_pickedfiledir = File.getDirInternal();
// The 1024 by 1024 bound applies only when the raw bytes cannot be written as they are (see
// `_savefromchooserwithresize`).
boolean _ok = _savefromchooserwithresize(_dir,_filename,_pickedfiledir,_pickedfilename,(int) (1024),(int) (1024),"jpg");
if (!_ok) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Access Error"),true);
return "";
}
_doupload();
return "";
}
public static String  _clearotpboxes() throws Exception{
mostCurrent._et_code1.setText(BA.ObjectToCharSequence(""));
mostCurrent._et_code2.setText(BA.ObjectToCharSequence(""));
mostCurrent._et_code3.setText(BA.ObjectToCharSequence(""));
mostCurrent._et_code4.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Starts the upload state machine with a null parent. The state machine reads only static fields
 * and `mostCurrent`.
 */
public static void  _doupload() throws Exception{
ResumableSub_DoUpload rsub = new ResumableSub_DoUpload(null);
rsub.resume(processBA, null);
}
// State machine: validates the picked file and token, waits for the avatar upload and reports the result.
public static class ResumableSub_DoUpload extends BA.ResumableSub {
public ResumableSub_DoUpload(editprofile parent) {
this.parent = parent;
}
editprofile parent;
String _token = "";
int _uid = 0;
Map _r = null;
boolean _ok = false;
String _msg = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._loading._show(mostCurrent._activity,"Loading... Please be patient","Loading.gif");
break;

case 1:
this.state = 4;
if (_pickedfilename== null || _pickedfilename.length()==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._loading._hide();
Common.ToastMessageShow(BA.ObjectToCharSequence("unknown file name"),true);
return;

case 4:
this.state = 9;
if (_pickedfiledir== null || _pickedfiledir.length()==0) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
// An empty folder falls back to the internal folder, where both avatar paths write their files.
_pickedfiledir = File.getDirInternal();
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 13;
if (!File.Exists(_pickedfiledir,_pickedfilename)) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
mostCurrent._loading._hide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Avatar file not found"),true);
return;

case 13:
this.state = 14;
_token = BA.ObjectToString(main._kvs._get("token"));
break;

case 14:
this.state = 17;
if (_token== null || _token.length()==0) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
mostCurrent._loading._hide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Access error"),true);
return;

case 17:
this.state = 18;
_uid = (int) (BA.ObjectToNumber(main._kvs._get("userid")));
// Registers for a "complete" result on the object returned by `_setuseravatar`. It returns with
// state 40, and the runtime resumes it with the result in `result[0]`.
Common.WaitFor("complete", processBA, this, mostCurrent._ua._setuseravatar(_token,_pickedfiledir,_pickedfilename,_uid));
this.state = 40;
return;

case 40:
this.state = 18;
// The completion result is expected to be a `Map` carrying "success" and "msg".
_r = (Map) result[0];
break;

case 18:
this.state = 21;
// An uninitialized map means no usable reply; the user sees "Server Error".
if (!_r.IsInitialized()) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
mostCurrent._loading._hide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Server Error"),true);
return;

case 21:
this.state = 22;
// Missing keys default to false and to an empty message.
_ok = BA.ObjectToBoolean(_r.GetDefault((Object)("success"),(Object)(false)));
_msg = BA.ObjectToString(_r.GetDefault((Object)("msg"),(Object)("")));
break;

case 22:
this.state = 39;
if (_ok) { 
this.state = 24;
}else {
this.state = 32;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
// Sets `catchState` to 29, so an exception while hiding the overlay jumps to state 29. That state
// clears the catch and continues to 30, so the success handling still runs.
this.catchState = 29;
this.state = 27;
break;

case 27:
this.state = 30;
this.catchState = 29;
mostCurrent._pnlavataroverlay.setVisible(false);
break;

case 29:
this.state = 30;
this.catchState = 0;
break;

case 30:
this.state = 39;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Avatar successfully changed \u2714\ufe0f"),false);
// Shows the uploaded local file, so the picture changes without reloading it from the server.
mostCurrent._pic.LoadFile(_pickedfiledir+"/"+_pickedfilename).NoFade().IntoImageView(mostCurrent._iv_userprofile.getObject());
mostCurrent._loading._hide();
// Queues "CloseMe" on the home and profile screens before returning.
Common.CallSubDelayed(processBA,home.getObject(),"CloseMe");
Common.CallSubDelayed(processBA,profile.getObject(),"CloseMe");
animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
break;

case 32:
this.state = 33;
break;

case 33:
this.state = 38;
if (_msg.equals("")) { 
this.state = 35;
}
break;

case 35:
this.state = 38;
// A failed upload with an empty server message gets a generic text.
_msg = "Error applying image";
break;

case 38:
this.state = 39;
mostCurrent._loading._hide();
Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),true);
break;

case 39:
this.state = -1;
break;

            }
        }
        catch (Exception e) {
            // With no protected step active, the exception propagates. Otherwise the machine jumps
            // to the catch state and records the exception.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * The four focus handlers only record which code box is active.
 */
public static String  _et_code1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code1;}
return "";
}
/**
 * Keeps box 1 to one digit and moves focus to box 2 once it holds one; boxes 2 and 3 pass focus on
 * in the same way.
 */
public static String  _et_code1_textchanged(String _old,String _new) throws Exception{
_handleotpbox(mostCurrent._et_code1,mostCurrent._et_code2,_old,_new);
return "";
}
public static String  _et_code2_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code2;}
return "";
}
public static String  _et_code2_textchanged(String _old,String _new) throws Exception{
_handleotpbox(mostCurrent._et_code2,mostCurrent._et_code3,_old,_new);
return "";
}
public static String  _et_code3_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code3;}
return "";
}
public static String  _et_code3_textchanged(String _old,String _new) throws Exception{
_handleotpbox(mostCurrent._et_code3,mostCurrent._et_code4,_old,_new);
return "";
}
public static String  _et_code4_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._currentfocused = mostCurrent._et_code4;}
return "";
}
/**
 * The last box keeps only its newest character. If it held "3" and the user types "7", the text
 * "37" is replaced by "7". That replacement raises this event again with one character, and that
 * second call starts verification.
 */
public static String  _et_code4_textchanged(String _old,String _new) throws Exception{
if (_new.length()>1) { 
mostCurrent._et_code4.setText(BA.ObjectToCharSequence(_new.substring((int) (_new.length()-1))));
return "";}
if (mostCurrent._et_code4.getText().length()==1) { 
_tryverifyotp();}
return "";
}
/**
 * Checks run in order: a matching confirmation with both flags set enables OK, then a wrong or
 * blank current password, then a weak new password, then a mismatch. Each failure disables OK. A
 * blank current password leaves `_oldpassok` false, so typing here shows the wrong-password
 * message.
 */
public static String  _et_confirm_textchanged(String _old,String _new) throws Exception{
if (mostCurrent._et_new.getText().equals(mostCurrent._et_confirm.getText()) && _oldpassok && _newpassok) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u2705 Passwords match."));
mostCurrent._lbl_checkpass.setTextColor(Colors.Green);
mostCurrent._btn_ok.setEnabled(true);
}else if (!_oldpassok) {
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u274c Your current password is wrong."));
mostCurrent._lbl_checkpass.setTextColor(Colors.Red);
mostCurrent._btn_ok.setEnabled(false);
}else if (!_newpassok) { 
// Repeats the strength message saved in `_msg` and leaves the label color as it was.
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence(_msg));
mostCurrent._btn_ok.setEnabled(false);
}else if (!mostCurrent._et_new.getText().equals(mostCurrent._et_confirm.getText())) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u274c Passwords do not match."));
mostCurrent._lbl_checkpass.setTextColor(Colors.Red);
mostCurrent._btn_ok.setEnabled(false);
}else if (mostCurrent._et_new.getText().equals("")) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("Leave blank to keep your current password"));
mostCurrent._lbl_checkpass.setTextColor((int) (-4972914));
mostCurrent._btn_ok.setEnabled(true);
}
return "";
}
/**
 * The new password must have at least 10 characters, an uppercase letter, a digit and a symbol,
 * and the first rule that fails is reported. "abcdefghij1!" fails on the uppercase rule, while
 * "Abcdefghij1!" passes and sets `_newpassok`. A symbol is any character other than an ASCII
 * letter or digit, so a space counts.
 */
public static String  _et_new_textchanged(String _old,String _new) throws Exception{
boolean _hassymbol = Regex.Matcher("[^a-zA-Z0-9]",_new).Find();
boolean _hasuppercase = Regex.Matcher("[A-Z]",_new).Find();
boolean _hasnumber = Regex.Matcher("[0-9]",_new).Find();
// An empty field passes the length gate only so that it reaches the keep-current-password hint.
// That branch enables OK and leaves `_newpassok` unchanged.
if (_new.length()>=10 || mostCurrent._et_new.getText().equals("")) { 
if (!_hasuppercase && !mostCurrent._et_new.getText().equals("")) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u274c Password Must contain at least one uppercase letter"));
_msg = mostCurrent._lbl_checkpass.getText();
mostCurrent._lbl_checkpass.setTextColor(Colors.Red);
_newpassok = false;
}else if (!_hasnumber && !mostCurrent._et_new.getText().equals("")) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u274c Password Must contain at least one number"));
_msg = mostCurrent._lbl_checkpass.getText();
mostCurrent._lbl_checkpass.setTextColor(Colors.Red);
_newpassok = false;
}else if (!_hassymbol && !mostCurrent._et_new.getText().equals("")) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u274c Password Must contain at least one symbol"));
_msg = mostCurrent._lbl_checkpass.getText();
mostCurrent._lbl_checkpass.setTextColor(Colors.Red);
_newpassok = false;
}else if (mostCurrent._et_new.getText().equals("")) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("Leave blank to keep your current password"));
mostCurrent._lbl_checkpass.setTextColor((int) (-4972914));
_msg = mostCurrent._lbl_checkpass.getText();
mostCurrent._btn_ok.setEnabled(true);
}else {
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u2705 Great, the password is strong."));
mostCurrent._lbl_checkpass.setTextColor(Colors.Green);
_newpassok = true;
}
}else {
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u274c Password Must be at least 10 characters"));
_msg = mostCurrent._lbl_checkpass.getText();
mostCurrent._lbl_checkpass.setTextColor(Colors.Red);
_newpassok = false;
}
return "";
}
/**
 * Compares the typed text with the stored "password" value. A non-empty mismatch marks it wrong.
 * An empty field shows the keep-current hint, enables OK and sets `_oldpassok` to false. An exact
 * match sets the flag true.
 */
public static String  _et_old_textchanged(String _old,String _new) throws Exception{
String _oldpass = mostCurrent._et_old.getText();
if (!_oldpass.equals(BA.ObjectToString(main._kvs._get("password"))) && !mostCurrent._et_old.getText().equals("")) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u274c Your current password is wrong."));
mostCurrent._lbl_checkpass.setTextColor(Colors.Red);
_oldpassok = false;
}else {
if (mostCurrent._et_old.getText().equals("")) { 
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("Leave blank to keep your current password"));
mostCurrent._lbl_checkpass.setTextColor((int) (-4972914));
mostCurrent._btn_ok.setEnabled(true);
_oldpassok = false;
}else {
mostCurrent._lbl_checkpass.setText(BA.ObjectToCharSequence("\u2705 Your current password is true."));
mostCurrent._lbl_checkpass.setTextColor(Colors.Green);
_oldpassok = true;
}
}
return "";
}
/**
 * Runs through the "globals" event before each `_activity_create`. It creates new, uninitialized
 * wrappers for every view and helper, and it resets the password flags, the picked file and the
 * phone verification state.
 */
public static String  _globals() throws Exception{
mostCurrent._pnl_actionbar = new PanelWrapper();
mostCurrent._lbl_editprofile_title = new LabelWrapper();
mostCurrent._btn_back = new LabelWrapper();
mostCurrent._sv1 = new ScrollViewWrapper();
mostCurrent._im = new IME();
_oldpassok = false;
_newpassok = false;
_msg = "";
mostCurrent._btn_cancel = new ButtonWrapper();
mostCurrent._btn_ok = new ButtonWrapper();
mostCurrent._et_firstname = new EditTextWrapper();
mostCurrent._et_lastname = new EditTextWrapper();
mostCurrent._et_mail = new EditTextWrapper();
mostCurrent._et_phone = new EditTextWrapper();
mostCurrent._et_old = new EditTextWrapper();
mostCurrent._et_new = new EditTextWrapper();
mostCurrent._et_confirm = new EditTextWrapper();
mostCurrent._iv_icon_firstname = new ImageViewWrapper();
mostCurrent._iv_icon_lastname = new ImageViewWrapper();
mostCurrent._iv_icon_mail = new ImageViewWrapper();
mostCurrent._iv_icon_pass = new ImageViewWrapper();
mostCurrent._iv_icon_phone = new ImageViewWrapper();
mostCurrent._iv_userprofile = new ImageViewWrapper();
mostCurrent._lbl_checkpass = new LabelWrapper();
mostCurrent._lbl_confirm = new LabelWrapper();
mostCurrent._lbl_firstname = new LabelWrapper();
mostCurrent._lbl_lastname = new LabelWrapper();
mostCurrent._lbl_mail = new LabelWrapper();
mostCurrent._lbl_new = new LabelWrapper();
mostCurrent._lbl_old = new LabelWrapper();
mostCurrent._lbl_pass = new LabelWrapper();
mostCurrent._lbl_phone = new LabelWrapper();
mostCurrent._pnl_divider = new PanelWrapper();
mostCurrent._pnl_divider1 = new PanelWrapper();
mostCurrent._pnl_divider2 = new PanelWrapper();
mostCurrent._pnl_divider3 = new PanelWrapper();
mostCurrent._pnl_divider4 = new PanelWrapper();
mostCurrent._pnlavataroverlay = new PanelWrapper();
mostCurrent._btn_uploadphoto = new ButtonWrapper();
mostCurrent._iv_ava1 = new ImageViewWrapper();
mostCurrent._iv_ava2 = new ImageViewWrapper();
mostCurrent._iv_ava3 = new ImageViewWrapper();
mostCurrent._iv_ava4 = new ImageViewWrapper();
mostCurrent._iv_ava5 = new ImageViewWrapper();
mostCurrent._iv_ava6 = new ImageViewWrapper();
mostCurrent._iv_ava7 = new ImageViewWrapper();
mostCurrent._iv_ava8 = new ImageViewWrapper();
mostCurrent._iv_ava9 = new ImageViewWrapper();
mostCurrent._iv_ava10 = new ImageViewWrapper();
mostCurrent._iv_ava11 = new ImageViewWrapper();
mostCurrent._iv_ava12 = new ImageViewWrapper();
mostCurrent._iv_ava13 = new ImageViewWrapper();
mostCurrent._iv_ava14 = new ImageViewWrapper();
mostCurrent._iv_ava15 = new ImageViewWrapper();
mostCurrent._iv_ava16 = new ImageViewWrapper();
mostCurrent._lbl_chooseavatar = new LabelWrapper();
mostCurrent._lbl_or = new LabelWrapper();
mostCurrent._ua = new useravatarhelper();
// The avatar list is left empty here; `_activity_create` assigns the sixteen names.
_avafiles = new String[(int) (0)];
Arrays.fill(_avafiles,"");
_pickedfilename = "";
_pickedfiledir = "";
mostCurrent._loading = new loadingview();
mostCurrent._pic = new Picasso();
_capturetxid = "";
_pendingphone = "";
_phoneverified = false;
mostCurrent._su = new StringUtils();
mostCurrent._pnlphoneoverlay = new PanelWrapper();
mostCurrent._pnlphoneotp = new PanelWrapper();
mostCurrent._btn_phoneotp_ok = new ButtonWrapper();
mostCurrent._btn_phoneotp_cancel = new ButtonWrapper();
mostCurrent._lbl_phoneotp_title = new LabelWrapper();
mostCurrent._pnl_layer = new PanelWrapper();
mostCurrent._et_code1 = new EditTextWrapper();
mostCurrent._et_code2 = new EditTextWrapper();
mostCurrent._et_code3 = new EditTextWrapper();
mostCurrent._et_code4 = new EditTextWrapper();
mostCurrent._currentfocused = new EditTextWrapper();
mostCurrent._cd = new ColorDrawable();
return "";
}
/**
 * Trims the box to its last character, so "58" becomes "8", and moves focus to the next box once
 * exactly one character remains. Focus moves only if the next wrapper is initialized.
 */
public static String  _handleotpbox(EditTextWrapper _cur,EditTextWrapper _nxt,String _old,String _new) throws Exception{
if (_new.length()>1) { 
_cur.setText(BA.ObjectToCharSequence(_new.substring((int) (_new.length()-1))));}
if (_cur.getText().length()==1 && _nxt.IsInitialized()) { 
_nxt.RequestFocus();}
return "";
}
/**
 * Handles the capture-start reply: it hides the progress dialog and reads "status", "reason" and
 * "error" from the JSON. A "duplicate" reason clears the verification state. Any other ok reply
 * stores the transaction id and opens the code dialog with empty numeric boxes. A non-ok reply
 * shows the server error, or a default text when none is given.
 */
public static String  _handlephonecapturestart(httpjob _j) throws Exception{
JSONParser _jp = null;
Map _m = null;
String _status = "";
String _reason = "";
String _errtx = "";
Common.ProgressDialogHide();
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
// A body that is not a JSON object makes the parser throw, which leaves this method before any
// field is read.
_m = _jp.NextObject();
_status = BA.ObjectToString(_m.GetDefault((Object)("status"),(Object)("")));
_reason = BA.ObjectToString(_m.GetDefault((Object)("reason"),(Object)("")));
_errtx = BA.ObjectToString(_m.GetDefault((Object)("error"),(Object)("")));
if (_status.equals("ok")) { 
if (_reason.equals("duplicate")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u0642\u0628\u0644\u0627\u064b \u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631 \u062f\u06cc\u06af\u0631\u06cc \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a."),true);
// `_pendingphone` is kept, but the flag and transaction id are cleared, so the next OK tap
// requests a new code.
_phoneverified = false;
_capturetxid = "";
return "";
}
// The server may name the transaction id in several ways.
_capturetxid = BA.ObjectToString(_m.GetDefault((Object)("txid"),(Object)("")));
if (_capturetxid.equals("")) { 
_capturetxid = BA.ObjectToString(_m.GetDefault((Object)("txId"),(Object)("")));
}
if (_capturetxid.equals("")) { 
_capturetxid = BA.ObjectToString(_m.GetDefault((Object)("id"),(Object)("")));
}
if (_capturetxid.equals("")) { 
_capturetxid = BA.ObjectToString(_m.GetDefault((Object)("transactionid"),(Object)("")));
}
mostCurrent._lbl_phoneotp_title.setText(BA.ObjectToCharSequence("Enter the code sent to "+_pendingphone));
_clearotpboxes();
mostCurrent._pnlphoneoverlay.setVisible(true);
mostCurrent._pnlphoneoverlay.BringToFront();
// The boxes get a transparent background and the same input type as `_initotpboxes` sets each time
// the dialog opens, and focus starts in the first box.
mostCurrent._et_code1.setBackground(mostCurrent._cd.getObject());
mostCurrent._et_code2.setBackground(mostCurrent._cd.getObject());
mostCurrent._et_code3.setBackground(mostCurrent._cd.getObject());
mostCurrent._et_code4.setBackground(mostCurrent._cd.getObject());
mostCurrent._et_code1.setInputType(((int) (0x2)));
mostCurrent._et_code2.setInputType(((int) (0x2)));
mostCurrent._et_code3.setInputType(((int) (0x2)));
mostCurrent._et_code4.setInputType(((int) (0x2)));
mostCurrent._et_code1.RequestFocus();
Common.ToastMessageShow(BA.ObjectToCharSequence("A verification code has been sent to your number."),false);
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence(_errtx.equals("") ? "Error sending verification code" : _errtx),true);
}
return "";
}
/**
 * Handles the verify reply. It closes the progress dialog and the code dialog first, whatever the
 * outcome. On an ok status it marks the number verified and stores it in 09 form, then submits the
 * profile. Otherwise it shows the server error or a default message, and the user must tap OK
 * again to get a new code.
 */
public static String  _handlephonecaptureverify(httpjob _j) throws Exception{
JSONParser _jp = null;
Map _m = null;
String _e164 = "";
String _p09 = "";
Common.ProgressDialogHide();
mostCurrent._pnlphoneoverlay.setVisible(false);
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_m = _jp.NextObject();
if (BA.ObjectToString(_m.GetDefault((Object)("status"),(Object)(""))).equals("ok")) { 
_phoneverified = true;
_e164 = _pendingphone;
try {
// The 09 form comes from `_pendingphone`: "+989121234567" becomes "0" + "9121234567" =
// "09121234567". A number without the +98 prefix falls back to the field text.
if (_e164.startsWith("+98")) { 
_p09 = "0"+_e164.substring((int) (3));
}else {
_p09 = mostCurrent._et_phone.getText().trim();
}
} 
catch (Exception e) {
processBA.setLastException(e);
_p09 = mostCurrent._et_phone.getText().trim();
}
// The verified number is stored locally before the profile update has been sent.
main._kvs._put("phone1",_p09);
mostCurrent._et_phone.setText(BA.ObjectToCharSequence(_p09));
Common.ToastMessageShow(BA.ObjectToCharSequence("Mobile number successfully verified."),false);
Common.CallSubDelayed(processBA,profile.getObject(),"CloseMe");
animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
_submitprofileupdate();
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_m.GetDefault((Object)("error"),(Object)("The code is incorrect or has expired.")))),true);
}
return "";
}
/**
 * Starts the keyboard state machine for each height change. A later change can begin while an
 * earlier one is still sleeping.
 */
public static void  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
ResumableSub_ime_HeightChanged rsub = new ResumableSub_ime_HeightChanged(null,_newheight,_oldheight);
rsub.resume(processBA, null);
}
// Grows the scroll panel while the keyboard is shown and restores it when the keyboard hides.
public static class ResumableSub_ime_HeightChanged extends BA.ResumableSub {
public ResumableSub_ime_HeightChanged(editprofile parent,int _newheight,int _oldheight) {
this.parent = parent;
this._newheight = _newheight;
this._oldheight = _oldheight;
}
editprofile parent;
int _newheight;
int _oldheight;
int _keyboard_height = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The difference is old height minus new height. A drop from 1800 to 1100 px gives 700, which
// means the keyboard opened; zero or less means it closed or grew smaller.
_keyboard_height = _oldheight-_newheight;
break;

case 1:
this.state = 6;
if (_keyboard_height>0) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// Extends the scroll panel by the keyboard height, asks for a new layout, and waits 200 ms before
// scrolling down by the same amount, so the scroll applies to the enlarged panel.
mostCurrent._sv1.getPanel().setHeight(mostCurrent._sv1.getPanel().getHeight()+_keyboard_height);
_requestlayout(mostCurrent._sv1);
Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 7;
return;

case 7:
this.state = 6;
mostCurrent._sv1.ScrollToNow(mostCurrent._sv1.getScrollPosition()+_keyboard_height);
break;

case 5:
this.state = 6;
// When the keyboard closes, the panel height becomes the bottom of the OK button plus 64 dip and
// the view scrolls back to the top, followed by a 100 ms pause.
mostCurrent._sv1.getPanel().setHeight((int) (mostCurrent._btn_ok.getTop()+mostCurrent._btn_ok.getHeight()+Common.DipToCurrent((int) (64))));
mostCurrent._sv1.setScrollPosition((int) (0));
_requestlayout(mostCurrent._sv1);
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 8;
return;

case 8:
this.state = 6;
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Tags each avatar view with its asset name from `_avafiles` and shows that asset's bitmap only if
 * the asset exists. The tags are what `_iv_ava1_click` later reads. The array must hold sixteen
 * entries, or indexing fails.
 */
public static String  _initavatarviews() throws Exception{
mostCurrent._iv_ava1.setTag((Object)(_avafiles[(int) (0)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava1.getTag()))) { 
mostCurrent._iv_ava1.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava1.getTag())).getObject());}
mostCurrent._iv_ava2.setTag((Object)(_avafiles[(int) (1)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava2.getTag()))) { 
mostCurrent._iv_ava2.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava2.getTag())).getObject());}
mostCurrent._iv_ava3.setTag((Object)(_avafiles[(int) (2)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava3.getTag()))) { 
mostCurrent._iv_ava3.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava3.getTag())).getObject());}
mostCurrent._iv_ava4.setTag((Object)(_avafiles[(int) (3)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava4.getTag()))) { 
mostCurrent._iv_ava4.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava4.getTag())).getObject());}
mostCurrent._iv_ava5.setTag((Object)(_avafiles[(int) (4)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava5.getTag()))) { 
mostCurrent._iv_ava5.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava5.getTag())).getObject());}
mostCurrent._iv_ava6.setTag((Object)(_avafiles[(int) (5)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava6.getTag()))) { 
mostCurrent._iv_ava6.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava6.getTag())).getObject());}
mostCurrent._iv_ava7.setTag((Object)(_avafiles[(int) (6)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava7.getTag()))) { 
mostCurrent._iv_ava7.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava7.getTag())).getObject());}
mostCurrent._iv_ava8.setTag((Object)(_avafiles[(int) (7)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava8.getTag()))) { 
mostCurrent._iv_ava8.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava8.getTag())).getObject());}
mostCurrent._iv_ava9.setTag((Object)(_avafiles[(int) (8)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava9.getTag()))) { 
mostCurrent._iv_ava9.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava9.getTag())).getObject());}
mostCurrent._iv_ava10.setTag((Object)(_avafiles[(int) (9)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava10.getTag()))) { 
mostCurrent._iv_ava10.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava10.getTag())).getObject());}
mostCurrent._iv_ava11.setTag((Object)(_avafiles[(int) (10)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava11.getTag()))) { 
mostCurrent._iv_ava11.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava11.getTag())).getObject());}
mostCurrent._iv_ava12.setTag((Object)(_avafiles[(int) (11)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava12.getTag()))) { 
mostCurrent._iv_ava12.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava12.getTag())).getObject());}
mostCurrent._iv_ava13.setTag((Object)(_avafiles[(int) (12)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava13.getTag()))) { 
mostCurrent._iv_ava13.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava13.getTag())).getObject());}
mostCurrent._iv_ava14.setTag((Object)(_avafiles[(int) (13)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava14.getTag()))) { 
mostCurrent._iv_ava14.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava14.getTag())).getObject());}
mostCurrent._iv_ava15.setTag((Object)(_avafiles[(int) (14)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava15.getTag()))) { 
mostCurrent._iv_ava15.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava15.getTag())).getObject());}
mostCurrent._iv_ava16.setTag((Object)(_avafiles[(int) (15)]));
if (File.Exists(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava16.getTag()))) { 
mostCurrent._iv_ava16.setBitmap(Common.LoadBitmap(File.getDirAssets(),BA.ObjectToString(mostCurrent._iv_ava16.getTag())).getObject());}
mostCurrent._iv_ava1.setGravity(Gravity.FILL);
mostCurrent._iv_ava2.setGravity(Gravity.FILL);
mostCurrent._iv_ava3.setGravity(Gravity.FILL);
mostCurrent._iv_ava4.setGravity(Gravity.FILL);
mostCurrent._iv_ava5.setGravity(Gravity.FILL);
mostCurrent._iv_ava6.setGravity(Gravity.FILL);
mostCurrent._iv_ava7.setGravity(Gravity.FILL);
mostCurrent._iv_ava8.setGravity(Gravity.FILL);
mostCurrent._iv_ava9.setGravity(Gravity.FILL);
mostCurrent._iv_ava10.setGravity(Gravity.FILL);
mostCurrent._iv_ava11.setGravity(Gravity.FILL);
mostCurrent._iv_ava12.setGravity(Gravity.FILL);
mostCurrent._iv_ava13.setGravity(Gravity.FILL);
mostCurrent._iv_ava14.setGravity(Gravity.FILL);
mostCurrent._iv_ava15.setGravity(Gravity.FILL);
mostCurrent._iv_ava16.setGravity(Gravity.FILL);
return "";
}
/**
 * A failure while setting the input type is recorded, and creation continues.
 */
public static String  _initotpboxes() throws Exception{
try {
mostCurrent._et_code1.setInputType(((int) (0x2)));
mostCurrent._et_code2.setInputType(((int) (0x2)));
mostCurrent._et_code3.setInputType(((int) (0x2)));
mostCurrent._et_code4.setInputType(((int) (0x2)));
} 
catch (Exception e) {
processBA.setLastException(e);
}
return "";
}
/**
 * Reads the asset name from the tag of the view that raised the event, so any avatar view whose
 * click is raised under this name is handled. The asset is copied to avatar.png in the internal
 * folder and uploaded. A null tag does nothing, and a missing asset shows a toast.
 */
public static String  _iv_ava1_click() throws Exception{
String _tag = "";
_tag = BA.ObjectToString(((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(Common.Sender(mostCurrent.activityBA)))).getTag());
if (_tag== null) { 
return "";}
_tag = _tag.trim();
if (!File.Exists(File.getDirAssets(),_tag)) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u0627\u06cc\u0644 \u0622\u0648\u0627\u062a\u0627\u0631 \u062f\u0631 Assets \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f: "+_tag),true);
return "";
}
_pickedfilename = "avatar.png";
_pickedfiledir = File.getDirInternal();
// The upload reads from `_pickedfiledir`, so the asset is copied there first, overwriting any
// earlier avatar.png.
File.Copy(File.getDirAssets(),_tag,_pickedfiledir,_pickedfilename);
_doupload();
return "";
}
public static String  _iv_userprofile_click() throws Exception{
// Tapping the profile picture fades the avatar overlay in over 200 ms; `_panel1_click` fades it
// out.
mostCurrent._pnlavataroverlay.SetVisibleAnimated((int) (200),true);
mostCurrent._pnlavataroverlay.BringToFront();
return "";
}
/**
 * Dispatches finished HTTP jobs by name. For "updateUser", a body containing the quoted text
 * "exception" or "warningcode" counts as a failure. Otherwise it stores any new password carried
 * in the job tag and closes the screen. The two phone job names go to their handlers. A failed
 * request hides the progress dialog and shows a connection toast, and the job is released
 * afterwards.
 */
public static String  _jobdone(httpjob _j) throws Exception{
if (_j._success) { 
switch (BA.switchObjectToInt(_j._jobname,"updateUser","phone_capture_start","phone_capture_verify")) {
case 0:
if (_j._getstring().contains("\"exception\"") || _j._getstring().contains("\"warningcode\"")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Profile not updated"),true);
break;
}
// The tag is set only when `_submitprofileupdate` included a new password, so the stored password
// changes only then.
if (_j._tag != null) {
main._kvs._put("password",_j._tag);}
Common.ToastMessageShow(BA.ObjectToCharSequence("Profile updated successfully!"),false);
mostCurrent._activity.Finish();
 break;
case 1:
_handlephonecapturestart(_j);
 break;
case 2:
_handlephonecaptureverify(_j);
 break;
}
}else {
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Connection error. Please check your internet"),true);
}
_j._release();
return "";
}
public static String  _panel1_click() throws Exception{
mostCurrent._pnlavataroverlay.SetVisibleAnimated((int) (200),false);
return "";
}
public static String  _pnl_layer_click() throws Exception{
return "";
}
public static String  _pnl_useravatar_click() throws Exception{
return "";
}
public static String  _pnlphoneotp_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
// The chooser is created once per process, not per activity instance.
_cc = new Phone.ContentChooser();
return "";
}
/**
 * Calls `requestLayout` on the scroll view's inner panel through reflection, so a changed panel
 * height is measured again.
 */
public static String  _requestlayout(ScrollViewWrapper _sv) throws Exception{
JavaObject _jo = null;
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sv.getPanel().getObject());
_jo.RunMethod("requestLayout",(Object[])(Common.Null));
return "";
}
/**
 * Gives the view a background drawable with a transparent fill and a corner radius of half its
 * shorter side; a 200 by 160 px view gets a radius of 80. A border is drawn only for a positive
 * stroke width, and `_activity_create` passes 0. On API 21 and later the view is also clipped to
 * its outline. Zero-sized views are left unchanged.
 */
public static String  _roundify(ImageViewWrapper _iv,int _bordercolor,int _strokepx) throws Exception{
int _w = 0;
int _h = 0;
float _rad = 0f;
JavaObject _gd = null;
JavaObject _jv = null;
Phone _p = null;
_w = _iv.getWidth();
_h = _iv.getHeight();
if (_w==0 || _h==0) { 
return "";}
_rad = (float) (Common.Min(_w,_h)/(double)2);
_gd = new JavaObject();
_gd.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(Object[])(Common.Null));
_gd.RunMethod("setShape",new Object[]{(Object)(0)});
_gd.RunMethod("setColor",new Object[]{(Object)(Colors.Transparent)});
_gd.RunMethod("setCornerRadius",new Object[]{(Object)(_rad)});
if (_strokepx>0) { 
_gd.RunMethod("setStroke",new Object[]{(Object)(_strokepx),(Object)(_bordercolor)});}
_jv = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _iv.getObject());
_jv.RunMethod("setBackground",new Object[]{_gd.getObject()});
_p = new Phone();
if (_p.getSdkVersion()>=21) { 
_jv.RunMethod("setClipToOutline",new Object[]{(Object)(true)});}
return "";
}
/**
 * Writes PNG at quality 100 when the format is "png" in any case, and JPEG at quality 95 for
 * anything else. Any exception is recorded and turned into false.
 */
public static boolean  _savebitmapsafe(CanvasWrapper.BitmapWrapper _bmp,String _folder,String _name,String _fmt) throws Exception{
File.OutputStreamWrapper _os = null;
try {
_os = File.OpenOutput(_folder,_name,false);
if (_fmt.toLowerCase().equals("png")) { 
_bmp.WriteToStream(_os.getObject(),(int) (100),Bitmap.CompressFormat.valueOf("PNG"));
}else {
_bmp.WriteToStream(_os.getObject(),(int) (95),Bitmap.CompressFormat.valueOf("JPEG"));
}
_os.Close();
return true;
} 
catch (Exception e) {
processBA.setLastException(e);
return false;
}
}
/**
 * Reads the picked file fully into memory. It first tries to write those bytes unchanged to the
 * target folder, then to the internal cache. Only if both writes fail does it decode the image,
 * scale it down to fit the bounds and save the re-encoded bitmap to the same two places.
 * `_pickedfiledir` is set to whichever folder succeeded. It returns false if reading, decoding or
 * all four writes fail.
 */
public static boolean  _savefromchooserwithresize(String _indir,String _infile,String _outdir,String _outfile,int _maxw,int _maxh,String _fmt) throws Exception{
File.InputStreamWrapper _ins = null;
File.OutputStreamWrapper _mem = null;
byte[] _raw = null;
File.InputStreamWrapper _isforbmp = null;
CanvasWrapper.BitmapWrapper _bmp = null;
float _scale = 0f;
double _sx = 0;
double _sy = 0;
CanvasWrapper.BitmapWrapper _dst = null;
CanvasWrapper _c = null;
CanvasWrapper.RectWrapper _r = null;
try {
_ins = File.OpenInput(_indir,_infile);
} 
catch (Exception e) {
processBA.setLastException(e);
return false;
}
if (!_ins.IsInitialized()) { 
return false;}
_mem = new File.OutputStreamWrapper();
// Creates a byte-array output stream that starts empty and grows as the input is copied in.
_mem.InitializeToBytesArray((int) (0));
try {
File.Copy2(_ins.getObject(),_mem.getObject());
_ins.Close();
} 
catch (Exception e) {
processBA.setLastException(e);
return false;
}
_raw = _mem.ToBytesArray();
// First try to store the original bytes; only resize when writing them fails.
if (_writebytessafe(_outdir,_outfile,_raw)) { 
_pickedfiledir = _outdir;
return true;
}
if (_writebytessafe(File.getDirInternalCache(),_outfile,_raw)) { 
_pickedfiledir = File.getDirInternalCache();
return true;
}
_bmp = new CanvasWrapper.BitmapWrapper();
try {
_isforbmp = new File.InputStreamWrapper();
_isforbmp.InitializeFromBytesArray(_raw,(int) (0),_raw.length);
_bmp.Initialize2(_isforbmp.getObject());
_isforbmp.Close();
} 
catch (Exception e) {
processBA.setLastException(e);
return false;
}
if (!_bmp.IsInitialized()) { 
return false;}
_scale = (float) (1.0);
// Only images larger than the bound are scaled, and the aspect ratio is kept. A 3000 by 2000 image
// with a 1024 bound gets factors 0.341 and 0.512; the smaller one wins and gives 1024 by 682.
if (_bmp.getWidth()>_maxw || _bmp.getHeight()>_maxh) { 
_sx = _maxw/(double)_bmp.getWidth();
_sy = _maxh/(double)_bmp.getHeight();
_scale = (float) (Common.Min(_sx,_sy));
}
_dst = new CanvasWrapper.BitmapWrapper();
// Draws the source into a new mutable bitmap of the scaled size, stretching it over the whole
// destination rectangle.
if (_scale<1.0) { 
_dst.InitializeMutable((int) ((_bmp.getWidth()*_scale)),(int) ((_bmp.getHeight()*_scale)));
_c = new CanvasWrapper();
_c.Initialize2(_dst.getObject());
_r = new CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),_dst.getWidth(),_dst.getHeight());
_c.DrawBitmap(_bmp.getObject(),(Rect)(Common.Null),_r.getObject());
_bmp = _dst;
}
if (_savebitmapsafe(_bmp,_outdir,_outfile,_fmt)) { 
_pickedfiledir = _outdir;
return true;
}
if (_savebitmapsafe(_bmp,File.getDirInternalCache(),_outfile,_fmt)) { 
_pickedfiledir = File.getDirInternalCache();
return true;
}
return false;
}
/**
 * Records the number being verified and clears any earlier transaction and verification. It then
 * sends a GET request with the action, the URL-encoded stored username and the number. A progress
 * dialog with the cancelable flag set to false stays up until a reply handler hides it. The reply
 * arrives in `_jobdone` as "phone_capture_start".
 */
public static String  _startphonecapture(String _e164) throws Exception{
httpjob _j = null;
String _url = "";
String _payload = "";
_pendingphone = _e164;
_capturetxid = "";
_phoneverified = false;
_j = new httpjob();
_j._initialize(processBA,"phone_capture_start",getObject());
_url = main._base_url_main+"auth/smsotp/token.php";
_payload = "action=capture_start"+"&"+"identifier="+mostCurrent._su.EncodeUrl(BA.ObjectToString(main._kvs._get("username")),"UTF8")+"&"+"mobile="+mostCurrent._su.EncodeUrl(_e164,"UTF8");
_url = _url+"?"+_payload;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Sending code..."),false);
_j._download(_url);
return "";
}
/**
 * Needs a stored token; without one it shows a toast and sends nothing. It builds a multipart form
 * of users[0] fields. First and last names shorter than 3 characters, and an email without "@",
 * are left out after a toast, and the request is still posted with the other fields. The phone is
 * sent when non-empty, and the language is fixed to "en".
 */
public static String  _submitprofileupdate() throws Exception{
String _token = "";
httpjob _j = null;
String _url = "";
Map _map = null;
_token = BA.ObjectToString(main._kvs._get("token"));
if (_token== null || _token.length()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Access error"),true);
return "";
}
_j = new httpjob();
_j._initialize(processBA,"updateUser",getObject());
// The token and the function name travel in the query string, and the profile fields go in the
// multipart body.
_url = main._base_url_main+"webservice/rest/server.php?wstoken="+_token+"&wsfunction=core_user_update_users&moodlewsrestformat=json";
_map = new Map();
_map.Initialize();
_map.Put((Object)("users[0][id]"),main._kvs._get("userid"));
_map.Put((Object)("users[0][username]"),main._kvs._get("username"));
if (!mostCurrent._et_firstname.getText().equals("") && mostCurrent._et_firstname.getText().length()>=3) { 
_map.Put((Object)("users[0][firstname]"),(Object)(mostCurrent._et_firstname.getText()));
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0633\u0645 \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 \u0634\u0627\u0645\u0644 3 \u06a9\u0627\u0631\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f!"),true);
}
if (!mostCurrent._et_lastname.getText().equals("") && mostCurrent._et_lastname.getText().length()>=3) { 
_map.Put((Object)("users[0][lastname]"),(Object)(mostCurrent._et_lastname.getText()));
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 \u0634\u0627\u0645\u0644 3 \u06a9\u0627\u0631\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f!"),true);
}
if (!mostCurrent._et_mail.getText().equals("") && mostCurrent._et_mail.getText().contains("@")) { 
_map.Put((Object)("users[0][email]"),(Object)(mostCurrent._et_mail.getText()));
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u0631\u0645\u062a \u0627\u06cc\u0645\u06cc\u0644 \u0635\u062d\u06cc\u062d \u0646\u06cc\u0633\u062a!"),true);
}
if (!mostCurrent._et_phone.getText().trim().equals("")) { 
_map.Put((Object)("users[0][phone1]"),(Object)(mostCurrent._et_phone.getText().trim()));
}
// A new password is sent only when the confirmation is non-empty, both check flags are true and
// the confirmation equals the new password. The job tag carries it, so `_jobdone` can store it
// after success.
if (!mostCurrent._et_confirm.getText().trim().equals("") && _oldpassok && _newpassok && mostCurrent._et_confirm.getText().equals(mostCurrent._et_new.getText())) { 
_map.Put((Object)("users[0][password]"),(Object)(mostCurrent._et_confirm.getText()));
_j._tag = mostCurrent._et_confirm.getText();
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Password not changed"),false);
}
_map.Put((Object)("users[0][lang]"),(Object)("en"));
// A null file list means the request has form fields only.
_j._postmultipart(_url,_map,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(Common.Null)));
return "";
}
/**
 * Joins the four boxes into one code; boxes holding 1, 2, 3 and 4 give "1234". Anything other than
 * exactly four characters shows a toast. Otherwise a verify request is sent, with the transaction
 * id included when one was received. The reply arrives in `_jobdone` as "phone_capture_verify".
 */
public static String  _tryverifyotp() throws Exception{
httpjob _j = null;
String _code4 = "";
String _url = "";
String _payload = "";
_code4 = mostCurrent._et_code1.getText()+mostCurrent._et_code2.getText()+mostCurrent._et_code3.getText()+mostCurrent._et_code4.getText();
if (_code4.length()!=4) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter the full code."),true);
return "";
}
_j = new httpjob();
_j._initialize(processBA,"phone_capture_verify",getObject());
_url = main._base_url_main+"auth/smsotp/token.php";
_payload = !_capturetxid.equals("") ? "action=capture_verify&txid="+mostCurrent._su.EncodeUrl(_capturetxid,"UTF8")+"&"+"code="+mostCurrent._su.EncodeUrl(_code4,"UTF8") : "action=capture_verify"+"&"+"code="+mostCurrent._su.EncodeUrl(_code4,"UTF8");
_url = _url+"?"+_payload;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verifying code..."),false);
_j._download(_url);
return "";
}
/**
 * Normalizes an Iranian mobile number. It trims the input, removes spaces, dashes and parentheses,
 * and then requires an optional plus followed only by digits. A leading +98, 0098 or 98 becomes 0.
 * Only "09" followed by nine digits is accepted, and the map then holds ok, p09 and e164. "+98
 * (912) 123-4567" yields 09121234567 and +989121234567. A rejected number returns an initialized
 * empty map.
 */
public static Map  _validateiranmobile(String _raw) throws Exception{
Map _res = null;
String _p = "";
String _phone09 = "";
_res = new Map();
_res.Initialize();
_p = _raw.trim();
_p = _p.replace(" ","").replace("-","").replace("(","").replace(")","");
if (!Regex.IsMatch("^\\+?\\d+$",_p)) { 
return _res;}
if (_p.startsWith("+98")) { 
_p = "0"+_p.substring((int) (3));}
else if(_p.startsWith("0098")) { 
_p = "0"+_p.substring((int) (4));}
else if(_p.startsWith("98")) { 
_p = "0"+_p.substring((int) (2));}
if (_p.length()==11 && Regex.IsMatch("^09\\d{9}$",_p)) { 
_phone09 = _p;
_res.Put((Object)("ok"),(Object)(true));
_res.Put((Object)("p09"),(Object)(_phone09));
_res.Put((Object)("e164"),(Object)("+98"+_phone09.substring((int) (1))));
return _res;
}
return _res;
}
/**
 * Overwrites the file with the whole byte array. Any exception is recorded and reported as false,
 * so callers can try another folder.
 */
public static boolean  _writebytessafe(String _folder,String _name,byte[] _data) throws Exception{
File.OutputStreamWrapper _os = null;
try {
_os = File.OpenOutput(_folder,_name,false);
_os.WriteBytes(_data,(int) (0),_data.length);
_os.Close();
return true;
} 
catch (Exception e) {
processBA.setLastException(e);
return false;
}
}
public static void  _complete(Map _r) throws Exception{
}
}
