/*
 * Shows the signed-in user's messages as a scrolling list of cards, fetched from a REST web
 * service, with a full-text overlay for each card. onCreate creates the shared BA once per
 * process, then WaitForLayout polls until the root layout has a size. afterFirstLayout then raises
 * "globals" (which runs _globals) followed by activity_create. _activity_create builds the views
 * and starts the conversation-list download, and every HTTP response comes back through _jobdone.
 * A list response clears the cards, adds one card per conversation, and starts further message
 * downloads whose results add more cards. Shared state lives in mostCurrent, processBA, the
 * running y offset _itemstop and the _shownmsgids dedupe map.
 */
package com.brirevan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

public class notification extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler below reaches its views through it, so those handlers
	 * only work while it is non-null.
	 */
	public static notification mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a real size, and reset in every onCreate. It stops
	 * afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It is passed as the
	 * FirstTime argument and gates the SHELL event.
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
     * Weak reference to an instance that paused without finishing. A later onCreate in the same
     * process finishes it, so only one instance stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked unpaused and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Checked lazily on the first key press and cached afterwards; null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Passed as the target module when creating HTTP jobs and custom views, so their callbacks such as
 * _jobdone are looked up on this class.
 */
public static Class<?> getObject() {
		return notification.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is created only for the first instance in the process, and that is also when
		// the sub table and device scale are loaded. Later instances instead finish a stale
		// earlier one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.notification");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (notification).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout has raised create and resume, so events are not
        // delivered to a half-built activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must come before setContentView, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Nothing may reach an old activity BA until afterFirstLayout installs a fresh weak
        // reference.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, 5 ms later, only when the helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then copies the measured size into
	 * the layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so the check is posted
            // again.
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
	 * The order matters: the activity BA and wrapper come first, then process globals, then this
	 * activity's globals, then activity_create. _activity_create uses the wrappers that _globals
	 * instantiates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was running.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.notification");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for this activity's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.notification", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Main's process globals are set up before this module's globals, because _globals reads
        // values from main.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (notification) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or finished this one, so mostCurrent
		// is checked again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (notification) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11+ the options menu is rebuilt through reflection, so items added during create
        // appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
       }
	}
	/**
	 * Items only collect here; they become real menu entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for it exists. Reflection failures
            // are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				// Only items flagged addToBar get this call, and only on API 11+.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, so a click raises "<name>_click" in the
			// lowercase form used for sub lookup.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This single fixed item id raises activity_actionbarhomeclick and is consumed; every other
    // item goes to the default handling.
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
    // Always returns true, so the menu is shown whatever the hook does.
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
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item's title as the sender.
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

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Hooks get the first chance, and true consumes the key.
			if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
				return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18+ the back key is posted to the handler and true is returned at once. The
			// posted run then raises activity_keypress and finishes the activity if the handler
			// returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys are handled inline; false falls through to the default key handling.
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
		public boolean runDirectly(int keyCode) {
			// A null result or true counts as consumed. False with the back key finishes the
			// activity. _activity_keypress here always returns True, so back is closed by its own
			// Finish call.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
			// Same rule as keypress: null or true consumes the key-up, anything else falls
			// through.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
        return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls return it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped when create never completed or another instance is current.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (notification) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (notification) Pause event (activity is not paused). **");
        // mostCurrent is still set here unless some earlier step cleared it, so activity_pause can
        // reach this instance's views.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only instances that will live on are remembered, so a later onCreate can finish them.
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // When activityBA exists, the resume event is posted rather than raised inline. On first
        // creation afterFirstLayout raises resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Holds the activity weakly. The message is dropped if another instance became current, or
     * none is, before it runs.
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
            BA.LogInfo("** Activity (notification) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Forwards the result to BA so pending callbacks get the data; the hook receives only the
		// two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" sub, which is _globals below, so each new instance starts with
		// fresh wrappers and state.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// One event per permission. A grant result of 0 is passed as true, anything else as false.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
	public static void initializeProcessGlobals() {
		try {
			// Reflectively runs main's initializeProcessGlobals. Any failure is rethrown unchecked
			// and aborts the create.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Read from main's key-value store in _globals and used in every request URL; pair fetches and the
 * member filter compare against it.
 */
public static String _user_id = "";
/**
 * Endpoint path built in _globals from main's base URL.
 */
public static String _ws_base = "";
public static String _ws_token = "";
public com.brirevan.app.bsn _nav = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_actionbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_notify_title = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title_notif = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_des_notif = null;
/**
 * Pixel y position for the next card in the scroll panel. It is reset to 0 in _globals and
 * whenever a conversation list arrives, and grows in _buildcardfrommsgmap.
 */
public static int _itemstop = 0;
/**
 * Like the other card fields, LoadLayout of a card rebinds this to that card's view, so it always
 * refers to the most recently built card.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbl_date = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_read = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iv_icon_notif = null;
/**
 * Keys are message ids that already have a card, with True as the value. This stops one message
 * from appearing twice when it comes back from both conversation and pair downloads.
 */
public anywheresoftware.b4a.objects.collections.Map _shownmsgids = null;
public com.brirevan.app.loadingview _myloading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_close_full = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_des_full = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title_full = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_readmore = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bg_full = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_roger = null;
public dateutils _dateutils = null;
public com.brirevan.app.main _main = null;
public com.brirevan.app.home _home = null;
public com.brirevan.app.imagehelper _imagehelper = null;
public com.brirevan.app.settings _settings = null;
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
 * Builds the screen in code. A transparent bar 56dip tall spans the full width. Its title label is
 * inset 64dip on each side, so on a 360dip-wide screen it is 360 - 128 = 232dip wide. The scroll
 * view fills everything below the bar.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._pnl_actionbar.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_actionbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_actionbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
mostCurrent._lbl_notify_title.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_notify_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_notify_title.setTypeface((android.graphics.Typeface)(mostCurrent._main._gilroy_semi.getObject()));
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._lbl_notify_title.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
mostCurrent._lbl_notify_title.setText(BA.ObjectToCharSequence("Notifications"));
mostCurrent._lbl_notify_title.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbl_notify_title.setTextSize((float) (18));
mostCurrent._sv1.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv1.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56))));
// Must be initialized before any _jobdone call reaches ContainsKey on it.
mostCurrent._shownmsgids.Initialize();
// The download starts before the loading view appears. Its response arrives later through
// _jobdone, which hides the loader.
_fetchconversations_listonly();
mostCurrent._myloading._initialize(mostCurrent.activityBA,getObject(),"MyLoading");
mostCurrent._myloading._show(mostCurrent._activity,"Loading... Please be patient","Loading.gif");
mostCurrent._nav._initialize(mostCurrent.activityBA,getObject(),"nav");
mostCurrent._nav._loaddefaulticons();
mostCurrent._nav._show((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// Tab 2 stands for this screen; _nav_tabclicked does nothing for it.
mostCurrent._nav._selecttab((int) (2));
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Always returns True, so HandleKeyDelayed treats every key as consumed and back is closed by the
 * explicit Finish.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Text sizes and the selected tab are restored on every resume. The screen closes itself when main
 * reports the user as logged out.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._nav._selecttab((int) (2));
if (mostCurrent._main._isloggedin==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Reads the data map from the tag of the pressed button. The title is the shortened first line of
 * the stored full text, while the description shows the whole text.
 */
public static String  _btn_read_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _senderbtn = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _parts = null;
String _title = "";
String _fulltext = "";
_senderbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_senderbtn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// the card data map stored in the button's tag
_m = new anywheresoftware.b4a.objects.collections.Map();
// This is the same map object that _buildcardfrommsgmap stored on the card and its button.
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_senderbtn.getTag()));
_parts = new anywheresoftware.b4a.objects.collections.Map();
_parts = _extracttitleandsecondline(BA.ObjectToString(_m.Get((Object)("fulltext"))));
_title = BA.ObjectToString(_parts.Get((Object)("title")));
_fulltext = BA.ObjectToString(_m.Get((Object)("fulltext")));
// Each click loads Full_notify again and rebinds the full-view fields to the newly loaded views.
mostCurrent._activity.LoadLayout("Full_notify",mostCurrent.activityBA);
// Fades the overlay in over 200 ms.
mostCurrent._pnl_bg_full.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_title_full.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lbl_des_full.setText(BA.ObjectToCharSequence(_fulltext));
// The label is made scrollable so long text stays inside its fixed height.
_makelabelscrollable(mostCurrent._lbl_des_full);
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Only hides the overlay; its views stay in the activity.
 */
public static String  _btn_roger_click() throws Exception{
mostCurrent._pnl_bg_full.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Turns one message map into one card at the bottom of the list. It returns at once for a message
 * whose non-zero id already has a card. The HTML text is converted to plain text and split into a
 * title and a description. The card height is measured from its loaded layout, and then the
 * running offset and the panel height are advanced.
 */
public static String  _buildcardfrommsgmap(anywheresoftware.b4a.objects.collections.Map _msgm,long _convid) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _card = null;
long _msgid = 0L;
String _data_text = "";
anywheresoftware.b4a.objects.collections.Map _parts = null;
String _data_title = "";
String _data_desc = "";
long _unix_time = 0L;
String _data_time = "";
anywheresoftware.b4a.objects.collections.Map _cardm = null;
int _cardhpx = 0;
_card = new anywheresoftware.b4a.objects.PanelWrapper();
_msgid = (long) (0);
// A missing id leaves 0; such messages are never deduplicated and always get a card.
if (_msgm.ContainsKey((Object)("id"))) { 
_msgid = BA.ObjectToLongNumber(_msgm.Get((Object)("id")));};
// skip messages that already have a card
if (_msgid!=0 && mostCurrent._shownmsgids.ContainsKey((Object)(_msgid))) { 
return "";
 };
if (_msgid!=0) { 
mostCurrent._shownmsgids.Put((Object)(_msgid),(Object)(anywheresoftware.b4a.keywords.Common.True));};
_data_text = _htmltoplaintext(BA.ObjectToString(_msgm.GetDefault((Object)("text"),(Object)(""))));
_parts = new anywheresoftware.b4a.objects.collections.Map();
_parts = _extracttitleandsecondline(_data_text);
_data_title = BA.ObjectToString(_parts.Get((Object)("title")));
_data_desc = BA.ObjectToString(_parts.Get((Object)("desc")));
// timecreated is in seconds and becomes milliseconds. A missing value gives 0 ms, which shows as a
// very large "Days ago".
_unix_time = _unixtoticks(BA.ObjectToLongNumber(_msgm.GetDefault((Object)("timecreated"),(Object)(0))));
_data_time = _getrelativetime(_unix_time);
_card.Initialize(mostCurrent.activityBA,"card");
// The card starts 1dip tall at the current offset; its real height is set once the layout is
// loaded.
mostCurrent._sv1.getPanel().AddView((android.view.View)(_card.getObject()),(int) (0),_itemstop,mostCurrent._sv1.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_card.LoadLayout("NotiItemLay",mostCurrent.activityBA);
// These IsInitialized checks cover a layout that lacks a view, in which case that field is simply
// not filled.
if (mostCurrent._lbl_title_notif.IsInitialized()) { 
mostCurrent._lbl_title_notif.setText(BA.ObjectToCharSequence(_data_title));};
if (mostCurrent._lbl_date.IsInitialized()) { 
mostCurrent._lbl_date.setText(BA.ObjectToCharSequence(_data_time));};
if (mostCurrent._lbl_des_notif.IsInitialized()) { 
mostCurrent._lbl_des_notif.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_des_notif.setText(BA.ObjectToCharSequence(_data_desc));
 };
_cardm = new anywheresoftware.b4a.objects.collections.Map();
_cardm.Initialize();
_cardm.Put((Object)("fulltext"),(Object)(_data_text));
_cardm.Put((Object)("conversationid"),(Object)(_convid));
_cardm.Put((Object)("timestamp"),(Object)(_unix_time));
// The card and its button share the same map; _btn_read_click reads it back from the button.
_card.setTag(_cardm.getObject());
if (mostCurrent._btn_read.IsInitialized()) { 
mostCurrent._btn_read.setTag(_cardm.getObject());
mostCurrent._btn_read.setText(BA.ObjectToCharSequence("Read more"));
mostCurrent._btn_read.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_cardhpx = 0;
if (mostCurrent._btn_read.IsInitialized()) { 
// Height is the bottom of the button plus 32dip. For example, a button with top 100 px and height
// 40 px at density 2 gives 100 + 40 + 64 = 204 px.
_cardhpx = (int) (mostCurrent._btn_read.getTop()+mostCurrent._btn_read.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
 }else {
_cardhpx = mostCurrent._panel1.getHeight();
 };
_card.setHeight(_cardhpx);
// The next card starts 1dip below this one. The panel is kept 80dip taller than the last card's
// bottom.
_itemstop = (int) (_itemstop+_cardhpx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._sv1.getPanel().setHeight((int) (_itemstop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
_card.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Builds a card for the last message of each conversation straight from the list payload, while
 * the per-conversation downloads are still pending. Their ids go into _shownmsgids, so later
 * responses skip those messages.
 */
public static String  _buildfallbackcardsfromconversations(anywheresoftware.b4a.objects.collections.List _convlist) throws Exception{
anywheresoftware.b4a.objects.collections.Map _oneconvm = null;
long _convid = 0L;
anywheresoftware.b4a.objects.collections.List _msgs = null;
anywheresoftware.b4a.objects.collections.Map _lastm = null;
int _i = 0;
{
final int step = 1;
// An empty list gives a limit of -1, so the loop does not run.
final int limit = (int) (_convlist.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_oneconvm = new anywheresoftware.b4a.objects.collections.Map();
_oneconvm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_convlist.Get(_i)));
_convid = BA.ObjectToLongNumber(_oneconvm.Get((Object)("id")));
_msgs = new anywheresoftware.b4a.objects.collections.List();
_msgs = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_oneconvm.Get((Object)("messages"))));
// Conversations without a messages list, or with an empty one, get no card here.
if (_msgs.IsInitialized() && _msgs.getSize()>0) { 
// card for the last message of the conversation
_lastm = new anywheresoftware.b4a.objects.collections.Map();
_lastm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_msgs.Get((int) (_msgs.getSize()-1))));
_buildcardfrommsgmap(_lastm,_convid);
 };
 }
};
return "";
}
/**
 * Cards are created with the "card" event prefix, but a click on one does nothing.
 */
public static String  _card_click() throws Exception{
return "";
}
/**
 * Splits text into a title (first line) and a description (second line). With "A\nB\nC" the title
 * is "A" and the description is "B …". A first line over 90 characters becomes its first 90
 * characters plus "…" with no space.
 */
public static anywheresoftware.b4a.objects.collections.Map  _extracttitleandsecondline(String _t) throws Exception{
String[] _lines = null;
String _first = "";
String _second = "";
int _maxsecond = 0;
int _max = 0;
anywheresoftware.b4a.objects.collections.Map _res = null;
// Lines are split on \n or \r\n.
_lines = Regex.Split("\\r?\\n",_t);
_first = BA.ObjectToString((_lines.length>0) ? ((Object)(_lines[(int) (0)])) : ((Object)(""))) /*String*/ ;
_second = "";
if (_lines.length>=2) { 
_second = _lines[(int) (1)];
if (_lines.length>2) { 
// The ellipsis is added before the length check. A second line of 89 characters becomes 91
// characters with it, so it is cut to 90, trimmed, and given " …" once.
_second = _second+" \u2026";};
_maxsecond = (int) (90);
if (_second.length()>_maxsecond) { 
_second = _second.substring((int) (0),_maxsecond).trim()+" \u2026";};
 };
_max = (int) (90);
if (_first.length()>_max) { 
_first = _first.substring((int) (0),_max)+"\u2026";};
_res = new anywheresoftware.b4a.objects.collections.Map();
_res.Initialize();
_res.Put((Object)("title"),(Object)(_first));
_res.Put((Object)("desc"),(Object)(_second));
return _res;
}
public static String  _fetchconversationmessages(long _convid) throws Exception{
com.brirevan.app.httpjob _j = null;
_j = new com.brirevan.app.httpjob();
_j._initialize(processBA,"msgs_conv_"+BA.NumberToString(_convid),notification.getObject());
// The job name carries the conversation id, so _jobdone can recover it. At most 200 messages are
// requested.
_j._download(_ws_base+"?wstoken="+_ws_token+"&wsfunction=core_message_get_conversation_messages&moodlewsrestformat=json&currentuserid="+_user_id+"&convid="+BA.NumberToString(_convid)+"&limitfrom=0&limitnum=200");
return "";
}
public static String  _fetchconversations_listonly() throws Exception{
com.brirevan.app.httpjob _j = null;
_j = new com.brirevan.app.httpjob();
_j._initialize(processBA,"convs_list",notification.getObject());
// At most 50 conversations are requested. This job name is the one _jobdone treats as the list
// response.
_j._download(_ws_base+"?wstoken="+_ws_token+"&wsfunction=core_message_get_conversations&moodlewsrestformat=json&userid="+_user_id+"&type=1&limitfrom=0&limitnum=50");
return "";
}
/**
 * Requests up to 200 messages sent from the given member to the current user. The job name carries
 * that member id.
 */
public static String  _fetchpairmessages(long _memberid) throws Exception{
com.brirevan.app.httpjob _j = null;
_j = new com.brirevan.app.httpjob();
_j._initialize(processBA,"msgs_pair_"+BA.NumberToString(_memberid),notification.getObject());
_j._download(_ws_base+"?wstoken="+_ws_token+"&wsfunction=core_message_get_messages&moodlewsrestformat=json&useridto="+_user_id+"&useridfrom="+BA.NumberToString(_memberid)+"&limitfrom=0&limitnum=200");
return "";
}
/**
 * Returns the id of the first member that is neither 0 nor the current user. It returns 0 when
 * there are no members or no such member. The user id string is parsed as a number, so a
 * non-numeric value throws.
 */
public static long  _getothermemberid(anywheresoftware.b4a.objects.collections.Map _oneconvm) throws Exception{
anywheresoftware.b4a.objects.collections.List _members = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
long _uid = 0L;
_members = new anywheresoftware.b4a.objects.collections.List();
_members = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_oneconvm.Get((Object)("members"))));
if (_members.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return (long) (0);};
_m = new anywheresoftware.b4a.objects.collections.Map();
{
final int step = 1;
final int limit = (int) (_members.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_members.Get(_i)));
_uid = BA.ObjectToLongNumber(_m.Get((Object)("id")));
// first member that is not the current user
if (_uid!=0 && _uid!=Double.parseDouble(_user_id)) { 
return _uid;};
 }
};
return (long) (0);
}
/**
 * Turns a millisecond timestamp into text. 150,000 ms ago gives 2 minutes, so "2 Minutes ago".
 * 7,200,000 ms gives 2 hours, so "2 Hours ago". 90,000,000 ms gives 25 hours, so "1 Days ago". A
 * future time gives a negative difference and "a moments ago".
 */
public static String  _getrelativetime(long _unixticksms) throws Exception{
long _nowms = 0L;
long _diffms = 0L;
int _mins = 0;
int _hrs = 0;
int _days = 0;
_nowms = DateTime.getNow();
_diffms = (long) (_nowms-_unixticksms);
_mins = (int) (_diffms/60000.0);
_hrs = (int) (_diffms/3.6E06);
_days = (int) (_diffms/8.64E07);
if (_mins<1) { 
return "a moments ago";};
if (_mins<60) { 
return BA.NumberToString(_mins)+" Minutes ago";};
if (_hrs<24) { 
return BA.NumberToString(_hrs)+" Hours ago";};
return BA.NumberToString(_days)+" Days ago";
}
/**
 * Runs before every activity_create through the "globals" event. It re-creates the wrappers,
 * resets the offset and dedupe map, and rereads the token and user id from main's store.
 */
public static String  _globals() throws Exception{
mostCurrent._nav = new com.brirevan.app.bsn();
mostCurrent._pnl_actionbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_notify_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_title_notif = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_des_notif = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_date = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_read = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._iv_icon_notif = new anywheresoftware.b4a.objects.ImageViewWrapper();
_itemstop = 0;
mostCurrent._shownmsgids = new anywheresoftware.b4a.objects.collections.Map();
_ws_base = mostCurrent._main._base_url_main+"webservice/rest/server.php";
_ws_token = BA.ObjectToString(mostCurrent._main._kvs._get("token"));
_user_id = BA.ObjectToString(mostCurrent._main._kvs._get("userid"));
mostCurrent._myloading = new com.brirevan.app.loadingview();
mostCurrent._lbl_close_full = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_des_full = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_title_full = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_readmore = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_bg_full = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_roger = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Converts HTML to plain text. For example, "<p>Hi&nbsp;&amp; bye</p><br>" becomes "Hi & bye":
 * breaks turn into newlines, tags are dropped, entities are decoded, runs of spaces and newlines
 * are collapsed, and the result is trimmed.
 */
public static String  _htmltoplaintext(String _html) throws Exception{
String _s = "";
_s = _html;
// Breaks and block ends become newlines before tags are stripped, so line structure survives.
_s = _s.replace("<br>","\n").replace("<br/>","\n").replace("<br />","\n").replace("</p>","\n").replace("</div>","\n");
// drop remaining tags, then decode common entities
_s = Regex.Replace("<[^>]+>",_s,"");
_s = _s.replace("&nbsp;"," ").replace("&amp;","&").replace("&lt;","<").replace("&gt;",">").replace("&quot;","\"").replace("&#39;","'");
// Only spaces and tabs are collapsed here; newline runs are collapsed on the next line.
_s = Regex.Replace("[ \\t]+",_s," ");
_s = Regex.Replace("(\\r\\n|\\r|\\n)+",_s,"\n");
return _s.trim();
}
/**
 * Receives every finished HTTP job whose target is this module and branches on the job name.
 */
public static String  _jobdone(com.brirevan.app.httpjob _j) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _rootm = null;
anywheresoftware.b4a.objects.collections.List _convlist = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _oneconvm = null;
long _convid = 0L;
long _memberid = 0L;
anywheresoftware.b4a.objects.collections.List _msgs = null;
int _k = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _body = "";
// A failed job only shows a toast, hides the loader and releases the job before returning.
if (_j._success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._myloading._hide();
_j._release();
return "";
 };
try { if ((_j._jobname).equals("convs_list")) { 
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
_rootm = new anywheresoftware.b4a.objects.collections.Map();
_rootm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (_p.NextObject().getObject()));
_convlist = new anywheresoftware.b4a.objects.collections.List();
_convlist = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_rootm.Get((Object)("conversations"))));
// A new list replaces the old one: all cards are removed, the offset goes back to 0, and the
// dedupe map is emptied.
mostCurrent._sv1.getPanel().RemoveAllViews();
_itemstop = (int) (0);
mostCurrent._shownmsgids.Clear();
if (_convlist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _convlist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No message to show"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// First come cards from each conversation's last message. Then each conversation gets a
// conversation download, plus a pair download when another member is found, so 3 conversations
// start up to 6 more jobs.
_buildfallbackcardsfromconversations(_convlist);
{
final int step = 1;
final int limit = (int) (_convlist.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_oneconvm = new anywheresoftware.b4a.objects.collections.Map();
_oneconvm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_convlist.Get(_i)));
_convid = BA.ObjectToLongNumber(_oneconvm.Get((Object)("id")));
_fetchconversationmessages(_convid);
 }
};
{
final int step = 1;
final int limit = (int) (_convlist.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_oneconvm = new anywheresoftware.b4a.objects.collections.Map();
_oneconvm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_convlist.Get(_i)));
_memberid = _getothermemberid(_oneconvm);
if (_memberid!=0) { 
_fetchpairmessages(_memberid);};
 }
};
 };
// Runs on every list response, including an empty one, where the panel becomes 80dip tall.
mostCurrent._sv1.getPanel().setHeight((int) (_itemstop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
}else if((_j._jobname).startsWith("msgs_conv_")) { 
// "msgs_conv_" is 10 characters long, so "msgs_conv_42" yields 42, parsed as a number.
_convid = (long)(Double.parseDouble(_j._jobname.substring((int) (10))));
_body = _j._getstring();
// A body containing an "exception" or "errorcode" key is skipped silently and adds no cards.
if (_body.contains("\"exception\"")==anywheresoftware.b4a.keywords.Common.False && _body.contains("\"errorcode\"")==anywheresoftware.b4a.keywords.Common.False) { 
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_body);
_rootm = new anywheresoftware.b4a.objects.collections.Map();
_rootm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (_p.NextObject().getObject()));
_msgs = new anywheresoftware.b4a.objects.collections.List();
_msgs = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_rootm.Get((Object)("messages"))));
if (_msgs.IsInitialized() && _msgs.getSize()>0) { 
{
final int step = 1;
final int limit = (int) (_msgs.getSize()-1);
_k = (int) (0) ;
for (;(step > 0 && _k <= limit) || (step < 0 && _k >= limit) ;_k = ((int)(0 + _k + step))  ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_msgs.Get(_k)));
// Each message gets a card unless its id was already shown. Cards go below the existing ones in
// the order responses arrive.
_buildcardfrommsgmap(_m,_convid);
 }
};
mostCurrent._sv1.getPanel().setHeight((int) (_itemstop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
 };
 };
 }else if((_j._jobname).startsWith("msgs_pair_")) { 
// "msgs_pair_" is also 10 characters long, so the same offset strips it.
_memberid = (long)(Double.parseDouble(_j._jobname.substring((int) (10))));
_body = _j._getstring();
if (_body.contains("\"exception\"")==anywheresoftware.b4a.keywords.Common.False && _body.contains("\"errorcode\"")==anywheresoftware.b4a.keywords.Common.False) { 
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_body);
_rootm = new anywheresoftware.b4a.objects.collections.Map();
_rootm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (_p.NextObject().getObject()));
_msgs = new anywheresoftware.b4a.objects.collections.List();
_msgs = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_rootm.Get((Object)("messages"))));
if (_msgs.IsInitialized() && _msgs.getSize()>0) { 
{
final int step = 1;
final int limit = (int) (_msgs.getSize()-1);
_k = (int) (0) ;
for (;(step > 0 && _k <= limit) || (step < 0 && _k >= limit) ;_k = ((int)(0 + _k + step))  ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_msgs.Get(_k)));
// Cards from pair downloads store 0 as their conversation id.
_buildcardfrommsgmap(_m,(long) (0));
 }
};
mostCurrent._sv1.getPanel().setHeight((int) (_itemstop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
 };
 };
 };
 } 
       catch (Exception e) {
			// Any failure while parsing or building cards is logged and shown as a toast; the
			// loader is still hidden and the job still released below.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("24718679",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u067e\u0631\u062f\u0627\u0632\u0634 \u062f\u0627\u062f\u0647\u200c\u0647\u0627"),anywheresoftware.b4a.keywords.Common.True);
 };
// Runs after every successful job, so the first response to arrive hides the loader.
mostCurrent._myloading._hide();
_j._release();
return "";
}
public static String  _lbl_close_full_click() throws Exception{
mostCurrent._pnl_bg_full.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Uses reflection to turn on the vertical scrollbar and give the label a ScrollingMovementMethod,
 * so its text scrolls inside a fixed height.
 */
public static String  _makelabelscrollable(anywheresoftware.b4a.objects.LabelWrapper _l) throws Exception{
JavaObject _jo = null;
JavaObject _movement = null;
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (_l.getObject()));
_jo.RunMethod("setVerticalScrollBarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_movement = new JavaObject();
_movement.InitializeStatic("android.text.method.ScrollingMovementMethod");
_jo.RunMethod("setMovementMethod",new Object[]{_movement.RunMethod("getInstance",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))});
return "";
}
/**
 * Tabs 0, 1 and 3 open the home, grades and profile screens with a fade transition. Tab 2 is this
 * screen and does nothing.
 */
public static String  _nav_tabclicked(int _index) throws Exception{
switch (_index) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._home.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._grades.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
case 2: {
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._profile.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
}
;
return "";
}
/**
 * Tapping the backdrop closes the overlay, the same as the close label and the roger button.
 */
public static String  _pnl_bg_full_click() throws Exception{
mostCurrent._pnl_bg_full.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Converts seconds to milliseconds; 60 becomes 60,000.
 */
public static long  _unixtoticks(long _unixsec) throws Exception{
return (long) (_unixsec*1000);
}
}
