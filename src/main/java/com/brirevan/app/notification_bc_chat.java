package com.brirevan.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.strefresh.AHSwipeToRefresh;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class notification_bc_chat extends Activity implements B4AActivity{
	/**
	 * Instance now in the foreground: set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set. Every static underscore method reaches its views through this field, so
	 * they must only run while it points at a live, laid-out instance.
	 */
	public static notification_bc_chat mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width; it stops afterFirstLayout
	 * from running a second time for the same instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed on as the
	 * firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by every later instance; events
	 * for the underscore subs are raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
     * marked as running.
     */
    public static boolean dontPause;
    public static boolean _searchopen = false;
public static String _ws_token = "";
public static String _user_id = "";
/**
 * Both conversation type values stay 0 until _process_globals sets them to 1 and 2; they are sent
 * as the type request parameter, compared with each conversation's type field and stored in
 * _currenttab.
 */
public static int _conv_type_private = 0;
public static int _conv_type_group = 0;
/**
 * Polling timer that lives with the process rather than with one activity instance;
 * _activity_pause disables it and _activity_resume enables it again.
 */
public static Timer _tmr = null;
/**
 * Avatar key to Bitmap. For private chats and search results the key is the user id as a string;
 * for group chats it is the negated conversation id, so "15" and "-15" never collide. Nothing in
 * this class removes entries.
 */
public static Map _avatarcache = null;
/**
 * Keys whose avatar download is in flight, so the same picture is never requested twice at once;
 * the key is removed when the job finishes, fails or has no URL.
 */
public static Map _avatarloading = null;
/**
 * Private-tab registry: conversation id string to a map of that card's views (pnl, avatar, dot,
 * lt, ltime, lm, badge) plus otherid and convid.
 */
public static Map _cardmapuser = null;
/**
 * Display order of private-tab keys, rebuilt on each conversation fetch with the pinned
 * conversation first; keys missing from the map are skipped at layout time.
 */
public static List _cardorderuser = null;
public static Map _cardmapgroup = null;
public static List _cardordergroup = null;
public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_search = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_search = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etsearch = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_tab = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tab_user = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tab_group = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_tab_highlight = null;
public de.amberhome.strefresh.AHSwipeToRefresh _str = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public bsn _nav = null;
public anywheresoftware.b4a.objects.IME _im = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnloverlay = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svoverlayresults = null;
/**
 * Running y position, in pixels, of the next card slot inside the list's scroll panel while
 * _relayoutcardsforcurrenttab lays the cards out.
 */
public static int _itemstop = 0;
public static String _ws_base = "";
public anywheresoftware.b4a.objects.Timer _tsearch = null;
/**
 * Trimmed text of the search box, read by the debounce tick and by the fallback search.
 */
public static String _lastquery = "";
/**
 * Set when the debounce tick sends an identity search and cleared when a search job completes or
 * fails, so at most one search request is in flight.
 */
public static boolean _searchbusy = false;
/**
 * Conversation type value of the tab now shown; it picks the registry to lay out and becomes the
 * type parameter of the next fetch.
 */
public static int _currenttab = 0;
/**
 * Conversations whose other member has this id are placed before all others in the order list.
 */
public static long _pinned_user_id = 0L;
/**
 * Together with _lastopentick this blocks a second chat launch: it stays true from the launch
 * until the next _activity_resume, and the tick rejects launches closer than 700 ms to the last
 * one.
 */
public static boolean _openingchat = false;
public static long _lastopentick = 0L;
public anywheresoftware.b4a.objects.collections.Map _memberavatarurl = null;
public anywheresoftware.b4a.objects.collections.Map _bmpcache = null;
public anywheresoftware.b4a.objects.collections.Map _groupavatarloading = null;
public static int _av_size = 0;
public static int _av_gap = 0;
public b4a.example.dateutils _dateutils = null;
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
		// The first instance in the process creates processBA, loads this class's subs and records
		// the display density; a later instance instead finishes the instance remembered in
		// previousOne if it is not this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.notification_bc_chat");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (notification_bc_chat).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout clears the flag, once the
        // real activity BA exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Cleared here and set again in afterFirstLayout, when the new activity BA has been made.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is posted after 5 ms only when startFromActivity returns true; otherwise
        // it is left to the starter helper, which received it as a callback.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then pins the layout params to the
	 * measured size and calls afterFirstLayout exactly once.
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
			// Fixes the root layout to its measured pixel size before any views are added to it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the process globals and then the per-instance
	 * globals, raises activity_create with isFirst, then clears the paused flag and raises
	 * activity_resume. The mostCurrent checks, at the start and again after create, stop the
	 * sequence if another instance has taken over in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.notification_bc_chat");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode are the SHELL and CREATE events raised and the activity wrapper
        // reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.notification_bc_chat", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the instance globals, so _conv_type_private already holds 1
        // when _globals copies it into _currenttab.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (notification_bc_chat) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (notification_bc_chat) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the options menu is rebuilt from the menu items added
        // during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Menu items are collected lazily; onCreateOptionsMenu turns them into real MenuItems.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook may handle the menu entirely. Otherwise each collected item is added with its icon,
	 * shown on the action bar when addToBar is set (showAsAction 1), and given a listener that
	 * raises its lowercased event name plus _click. The home button is enabled only when an
	 * activity_actionbarhomeclick sub exists.
	 */
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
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
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item is turned into the activity_actionbarhomeclick event; every
        // other item goes to the default handling.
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
    /**
     * The focus change is forwarded only when an activity_windowfocuschanged sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the menu item's title as the sender.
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
    public static Class<?> getObject() {
		return notification_bc_chat.class;
	}
	/**
	 * Whether activity_keypress and activity_keyup subs exist; null until the first key event,
	 * then cached for this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * When a keypress sub exists, Back on SDK 18 and above is consumed at once and handled later
	 * through a posted HandleKeyDelayed; other keys are handled synchronously and fall through to
	 * the default handling only if the sub returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		 * A null or true result from activity_keypress consumes the key; a false result for Back
		 * finishes the activity; any other key returns false so the caller passes it on.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
     * Same pattern as onKeyDown for activity_keyup, without the delayed Back path; a null or true
     * result consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
			
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the newest one after this call.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout has built _activity, or for an instance that is no
     * longer current. Otherwise it closes any message box, raises activity_pause with isFinishing
     * as the userclosed flag, clears mostCurrent unless dontPause is set, and remembers this
     * instance for the next onCreate when it is not finishing.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (notification_bc_chat) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (notification_bc_chat) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
    /**
     * During the first create activityBA is still null, so afterFirstLayout raises activity_resume
     * itself; in every later resume the event is posted through a ResumeMessage.
     */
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
     * Keeps only a weak reference to its instance and drops the resume event when a different
     * instance has become current before the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            notification_bc_chat mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (notification_bc_chat) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The result goes to processBA first, then the hook sees only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and recreates the per-instance views and
     * state.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One activity_permissionresult event per permission; the permission counts as granted when
    // its result code is 0.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        
    }
        
}

/**
 * Delegates to the main class's initializeProcessGlobals through reflection; any failure is
 * rethrown as an unchecked exception.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }

/**
 * Reads the token and user id from main's key-value store, makes sure the process-wide registries
 * exist, builds the search bar, tab strip, overlay, list and bottom navigation, then shows the
 * cached cards for the private tab at once and starts a fresh fetch. The order matters: the
 * overlay and list take their positions from the search bar and tab strip, so those must be added
 * first.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _shbg = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _edbg = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _tabbg = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _hlbg = null;
_ws_token = BA.ObjectToString(mostCurrent._main._kvs._get("token"));
_user_id = BA.ObjectToString(mostCurrent._main._kvs._get("userid"));
mostCurrent._im.Initialize("ime");
mostCurrent._im.AddHeightChangedEvent(mostCurrent.activityBA);
// The IsInitialized checks keep cached cards, order lists and avatars across new instances of the
// activity; only the first run in the process creates them.
if (_avatarcache.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_avatarcache.Initialize();};
if (_avatarloading.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_avatarloading.Initialize();};
if (_cardmapuser.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_cardmapuser.Initialize();};
if (_cardorderuser.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_cardorderuser.Initialize();};
if (_cardmapgroup.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_cardmapgroup.Initialize();};
if (_cardordergroup.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_cardordergroup.Initialize();};
// poll conversations every 8 seconds
_tmr.Initialize(processBA,"tmr",(long) (8000));
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_search.Initialize(mostCurrent.activityBA,"");
// Search bar: 16dip from the left and top, full width minus 32dip, 56dip tall; on a 360dip-wide
// screen it is 328dip wide.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_search.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_shbg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Transparent fill, 50dip corner radius and a 2dip grey border, giving a rounded outline around
// the bar.
_shbg.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0xffc9c9c9));
mostCurrent._pnl_search.setBackground(_shbg.getObject());
mostCurrent._img_search.Initialize(mostCurrent.activityBA,"");
// The search icon sits 24dip in from the bar's left edge and is 24dip square, so it ends at 48dip;
// the text field starts at 56dip.
mostCurrent._pnl_search.AddView((android.view.View)(mostCurrent._img_search.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
mostCurrent._img_search.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"search-normal.png").getObject()));
mostCurrent._img_search.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._etsearch.Initialize(mostCurrent.activityBA,"etSearch");
mostCurrent._etsearch.setHint("Search");
mostCurrent._etsearch.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._etsearch.setTextSize((float) (18));
mostCurrent._etsearch.setTypeface((android.graphics.Typeface)(mostCurrent._main._gilroy_semi.getObject()));
mostCurrent._etsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._etsearch.setHintColor((int) (0xffc9c9c9));
_edbg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_edbg.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0));
mostCurrent._etsearch.setBackground(_edbg.getObject());
mostCurrent._pnl_search.AddView((android.view.View)(mostCurrent._etsearch.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),(int) (0),mostCurrent._pnl_search.getWidth(),mostCurrent._pnl_search.getHeight());
mostCurrent._pnl_tab.Initialize(mostCurrent.activityBA,"");
// The tab strip's top is the search bar's bottom plus 16dip: 16 + 56 + 16 = 88dip from the top of
// the activity.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_tab.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (mostCurrent._pnl_search.getTop()+mostCurrent._pnl_search.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_tabbg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_tabbg.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._pnl_tab.setBackground(_tabbg.getObject());
mostCurrent._pnl_tab.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._pnl_tab_highlight.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tab_user.Initialize(mostCurrent.activityBA,"lbl_tab_user");
mostCurrent._lbl_tab_group.Initialize(mostCurrent.activityBA,"lbl_tab_group");
// The highlight pill fills the left half, inset by 4dip: with a 328dip strip it is 156dip wide at
// x = 4dip. Each label is half minus 16dip wide (148dip), at x = 8dip and at half plus 8dip
// (172dip).
mostCurrent._pnl_tab.AddView((android.view.View)(mostCurrent._pnl_tab_highlight.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (mostCurrent._pnl_tab.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._pnl_tab.AddView((android.view.View)(mostCurrent._lbl_tab_user.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (mostCurrent._pnl_tab.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._pnl_tab.AddView((android.view.View)(mostCurrent._lbl_tab_group.getObject()),(int) (mostCurrent._pnl_tab.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (mostCurrent._pnl_tab.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_hlbg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_hlbg.Initialize((int) (0xffb41e8e),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._pnl_tab_highlight.setBackground(_hlbg.getObject());
mostCurrent._lbl_tab_user.setText(BA.ObjectToCharSequence("Users"));
mostCurrent._lbl_tab_user.setTypeface((android.graphics.Typeface)(mostCurrent._main._gilroy_semi.getObject()));
mostCurrent._lbl_tab_user.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Users starts white because the highlight sits behind it; the tab click handlers swap the two
// text colors and move the pill.
mostCurrent._lbl_tab_user.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl_tab_user.setTextSize((float) (18));
mostCurrent._lbl_tab_group.setText(BA.ObjectToCharSequence("Groups"));
mostCurrent._lbl_tab_group.setTypeface((android.graphics.Typeface)(mostCurrent._main._gilroy_semi.getObject()));
mostCurrent._lbl_tab_group.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbl_tab_group.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_tab_group.setTextSize((float) (18));
// The overlay is built before the list container, so the list is added to the activity later and
// sits above it in z order until the overlay is brought to front.
_buildoverlay();
_buildlistcontainer();
_initsearchdebounce();
_initbottomnav();
// Reset before the scroll panel is emptied, so the next layout pass starts at the top of the list.
_itemstop = (int) (0);
try {
mostCurrent._sv.getPanel().RemoveAllViews();
mostCurrent._sv.getPanel().setHeight((int) (0));
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);};
mostCurrent._memberavatarurl.Initialize();
mostCurrent._bmpcache.Initialize();
mostCurrent._groupavatarloading.Initialize();
// Each new instance opens on the private tab, whatever tab was showing before.
_currenttab = _conv_type_private;
// Cards already cached from an earlier instance appear immediately; the fetch result arrives later
// in _jobdone and updates them.
_rendercurrenttabfromcache();
_fetchconversations();
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Polling stops while the screen is not visible; the timer itself stays initialized for
 * _activity_resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_tmr.IsInitialized()) { 
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _activity_resume() throws Exception{
try {
// Slot 2 is the one _nav_tabclicked has no case for, so marking it selected does not start another
// activity.
mostCurrent._nav._selecttab((int) (2));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);};
if (_tmr.IsInitialized()) { 
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
// only render from cache here, the cards are not cleared
_rendercurrenttabfromcache();
_fetchconversations();
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
// Cleared here, so after coming back from a chat a card can open a chat again; the 700 ms tick
// check still applies.
_openingchat = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Walks every card in the given registry and puts the bitmap into each avatar whose tag equals the
 * id. Tags are set by _loadavatarinto, so for the key "-15" only the card of group conversation 15
 * matches, never a user card.
 */
public static String  _applyavatartoregistry(anywheresoftware.b4a.objects.collections.Map _reg,String _id,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.ImageViewWrapper _avatar = null;
Object _key = null;
{
final BA.IterableList group2 = _reg.Keys();
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_key = group2.Get(index2);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_reg.Get(_key))));
_avatar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_avatar = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_m.Get((Object)("avatar")))));
if ((BA.ObjectToString(_avatar.getTag())+"").equals(_id)) { 
_setcircleimage(_avatar,_bmp);};
 }
};
return "";
}
/**
 * Solid color with rounded corners; when the radius is at least half the view size the result is a
 * circle, as with the 20dip radius on the 40dip result avatars.
 */
public static String  _applyroundbg(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _color,int _radius) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg = null;
_bg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg.Initialize(_color,_radius);
_v.setBackground(_bg.getObject());
return "";
}
/**
 * The swipe-to-refresh view starts right under the tab strip and spans the full width; its STR
 * event prefix routes a pull to _str_refresh. The scroll view inside it begins with an inner panel
 * of height 0, which grows as cards are laid out.
 */
public static String  _buildlistcontainer() throws Exception{
mostCurrent._str.Initialize(mostCurrent.activityBA,"STR");
// Height is 100% of the activity height minus 56dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._str.getObject()),(int) (0),(int) (mostCurrent._pnl_tab.getTop()+mostCurrent._pnl_tab.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56))));
mostCurrent._str.SetColorScheme2(new int[]{(int) (0xffb41e8e),anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Cyan});
mostCurrent._sv.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._str.AddView((android.view.View)(mostCurrent._sv.getObject()));
return "";
}
/**
 * The results overlay starts hidden, 8dip below the search bar, only 1dip tall;
 * _builduserresultslist gives it its real height. Its 12dip elevation lifts it above the tab strip
 * and cards.
 */
public static String  _buildoverlay() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg = null;
anywheresoftware.b4j.object.JavaObject _svjo = null;
int _topoverlay = 0;
mostCurrent._pnloverlay.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnloverlay.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnloverlay.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_topoverlay = (int) (mostCurrent._pnl_search.getTop()+mostCurrent._pnl_search.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
// Left inset 8dip and width equal to the full width minus 16dip, so it is wider than the
// 16dip-inset search bar.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnloverlay.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),_topoverlay,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._pnloverlay.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))));
_bg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill, 32dip corner radius and a border of width 0.
_bg.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnloverlay.setBackground(_bg.getObject());
mostCurrent._svoverlayresults.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._pnloverlay.AddView((android.view.View)(mostCurrent._svoverlayresults.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
mostCurrent._svoverlayresults.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_svjo = new anywheresoftware.b4j.object.JavaObject();
// The scroll bars are turned off through JavaObject calls on the native scroll view.
_svjo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(mostCurrent._svoverlayresults.getObject())));
_svjo.RunMethod("setVerticalScrollBarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_svjo.RunMethod("setHorizontalScrollBarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
return "";
}
public static String  _buildprofileimageurl(String _raw) throws Exception{
String _url = "";
// An empty raw URL gives an empty result, which the callers take as "nothing to download".
if (_raw.equals("")) { 
if (true) return "";};
// Theme image URLs are returned unchanged, with no token added and no size rewrite.
if (_raw.indexOf("/theme/image.php/")>-1) { 
if (true) return _raw;};
_url = _raw;
// The path is rewritten only when the URL has pluginfile.php but not the webservice form yet, so
// applying this method twice does not insert the prefix twice.
if (_url.indexOf("/webservice/pluginfile.php")==-1 && _url.indexOf("/pluginfile.php")>-1) { 
_url = _url.replace("/pluginfile.php","/webservice/pluginfile.php");};
// Removes a time parameter with its leading & or ?, case-insensitively; "?time=5&rev=1" leaves
// "&rev=1", which is why the "?&" cleanup is not relied on alone.
_url = Regex.Replace("(?i)[&?]time=\\d+",_url,"");
while (_url.contains("?&")) {
_url = _url.replace("?&","?");
 }
;
// A single trailing & or ? left after the removal is cut off, e.g. "a.png?" becomes "a.png".
if (_url.endsWith("&") || _url.endsWith("?")) { 
_url = _url.substring((int) (0),(int) (_url.length()-1));};
// The token is added only when the URL has none, with ? or & depending on whether a query string
// already exists.
if (_url.indexOf("token=")==-1) { 
if (_url.contains("?")) { 
_url = _url+("&")+"token="+BA.ObjectToString(mostCurrent._main._kvs._get("token"));}
else {
_url = _url+("?")+"token="+BA.ObjectToString(mostCurrent._main._kvs._get("token"));};};
// String.replace changes every "/f2" in the URL to "/f3", not just the last path part.
_url = _url.replace("/f2","/f3");
return _url;
}
/**
 * Rebuilds the search overlay from a list of user maps. Entries that are not maps, have id 0 or
 * are the signed-in user are skipped. Each remaining user gets a 56dip row with click event
 * user_item, a cached avatar when one exists, and a tag map holding id and fullname for
 * _user_item_click. The overlay height is capped at 320dip of scrolling content.
 */
public static String  _builduserresultslist(anywheresoftware.b4a.objects.collections.List _users) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
long _id = 0L;
String _full = "";
anywheresoftware.b4a.objects.PanelWrapper _it = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.LabelWrapper _name = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
int _y = 0;
int _vh = 0;
int _i = 0;
int _frame = 0;
// Returns early when the overlay has not been built yet; the old rows are removed before anything
// else.
if (mostCurrent._svoverlayresults.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || mostCurrent._pnloverlay.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
mostCurrent._svoverlayresults.getPanel().RemoveAllViews();
if (_users.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _users.getSize()==0) { 
_hideoverlayresults();
if (true) return "";
 };
_y = (int) (0);
_vh = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56));
{
final int step16 = 1;
final int limit16 = (int) (_users.getSize()-1);
for (_i = (int) (0); (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16))) {
if ((_users.Get(_i) instanceof java.util.Map) == false) { 
if (true) continue;}
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_users.Get(_i))));
_id = BA.ObjectToLongNumber(_m.GetDefault((Object)("id"),(Object)(0)));
if (_id==0 || (BA.NumberToString(_id).equals(_user_id))) { 
if (true) continue;}
// The name falls back from fullname to first plus last name, then to "User <id>", e.g. "User 42".
_full = BA.ObjectToString(_m.GetDefault((Object)("fullname"),(Object)("")))+"";
if (_full.equals("")) { 
_full = (BA.ObjectToString(_m.GetDefault((Object)("firstname"),(Object)("")))+" "+BA.ObjectToString(_m.GetDefault((Object)("lastname"),(Object)("")))).trim();}
;
if (_full.equals("")) { 
_full = "User "+BA.NumberToString(_id);};
_it = new anywheresoftware.b4a.objects.PanelWrapper();
_it.Initialize(mostCurrent.activityBA,"user_item");
mostCurrent._svoverlayresults.getPanel().AddView((android.view.View)(_it.getObject()),(int) (0),_y,mostCurrent._svoverlayresults.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_it.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_it.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_img.getObject()))),(int) (0xffe0e0e0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The image tag is the id string, so an avatar download that finishes later (started from
// _handlesearchusersbyid) is matched to this row by _handleavatardownload.
_img.setTag((Object)(BA.NumberToString(_id)));
if (_avatarcache.ContainsKey((Object)(BA.NumberToString(_id)))) { 
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_avatarcache.Get((Object)(BA.NumberToString(_id))))));
if (_bmp.IsInitialized()) { 
_setcircleimage(_img,_bmp);};
 };
_name = new anywheresoftware.b4a.objects.LabelWrapper();
_name.Initialize(mostCurrent.activityBA,"");
_name.setText(BA.ObjectToCharSequence(_full));
_name.setTextSize((float) (15));
_name.setTextColor((int) (0xff111111));
_name.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_name.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_name.setEllipsize("END");
// The name label starts at 64dip, right of the 40dip avatar at 12dip, and is the row width minus
// 76dip.
_it.AddView((android.view.View)(_name.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),(int) (0),(int) (_it.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (76))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag.Initialize();
_tag.Put((Object)("id"),(Object)(_id));
_tag.Put((Object)("fullname"),(Object)(_full));
_it.setTag(_tag.getObject());
_y = (int) (_y+_vh);
 }
};
// A y of 0 means every entry was skipped, so the overlay is hidden rather than shown empty.
if (_y==0) { 
_hideoverlayresults();
if (true) return "";};
mostCurrent._svoverlayresults.getPanel().setHeight(_y);
// Worked numbers: 8 rows give 448dip of content, the visible frame is min(320, 448) = 320dip, and
// the overlay panel is 16dip taller at 336dip; 3 rows give a 168dip frame and a 184dip panel.
_frame = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),_y));
mostCurrent._svoverlayresults.setHeight(_frame);
mostCurrent._pnloverlay.setHeight((int) (_frame+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16))));
mostCurrent._pnloverlay.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnloverlay.BringToFront();
return "";
}
/**
 * Reads the tag map that _createconversationcard put on the tapped card, stores the conversation
 * id, title, image URL and type in startermodule, and writes the other user's id to the key-value
 * store (0 for group chats). It then hides the card's unread badge and starts actchat unless a
 * chat launch is already under way.
 */
public static String  _conv_card_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
int _type = 0;
anywheresoftware.b4a.objects.collections.Map _cardmap = null;
anywheresoftware.b4a.objects.collections.Map _views = null;
anywheresoftware.b4a.objects.LabelWrapper _badge = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_pnl.getTag())));
mostCurrent._startermodule._selectedconversationid = BA.ObjectToLongNumber(_tag.Get((Object)("conversationid")));
mostCurrent._startermodule._selectedconversationtitle = BA.ObjectToString(_tag.Get((Object)("title")));
// The type comes from the conversation's own type field, which the card tag defaults to 0 when the
// server left it out.
_type = (int) (BA.ObjectToNumber(_tag.Get((Object)("type"))));
if (_type==_conv_type_private) { 
mostCurrent._main._kvs._put("chat_other_userid",_tag.Get((Object)("otherid")));
 }else {
mostCurrent._main._kvs._put("chat_other_userid",(Object)(0));
 };
try {
_cardmap = new anywheresoftware.b4a.objects.collections.Map();
// The badge is looked up in the registry of the tab now shown; any failure in the lookup is
// recorded as the last exception and the click carries on.
_cardmap = _getcardmapbytype(_currenttab);
_views = new anywheresoftware.b4a.objects.collections.Map();
_views = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cardmap.Get((Object)(BA.ObjectToString(_tag.Get((Object)("conversationid"))))))));
_badge = new anywheresoftware.b4a.objects.LabelWrapper();
_badge = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_views.Get((Object)("badge")))));
if (_badge.IsInitialized()) { 
_badge.setVisible(anywheresoftware.b4a.keywords.Common.False);};
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);};
mostCurrent._startermodule._selectedconversationimageurl = BA.ObjectToString(_tag.Get((Object)("imageurl")))+"";
mostCurrent._startermodule._selectedconversationtype = _type;
// ignore repeated taps while a chat is opening
if (_openingchat) { 
if (true) return "";};
// With the last launch at t = 1000 ms, a tap at 1500 ms gives 500 < 700 and is dropped; a tap at
// 1800 ms passes this check.
if (DateTime.getNow()-_lastopentick<700) { 
if (true) return "";};
_openingchat = anywheresoftware.b4a.keywords.Common.True;
_lastopentick = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actchat.getObject()));
return "";
}
/**
 * Builds one conversation card inside the list's scroll panel and returns a map of its views for
 * the registry. The card holds a circular 48dip avatar, a hidden online dot, title, time, last
 * message and a hidden unread badge; _updateconversationcard then fills in the content and the
 * avatar load is started. The caller stores the returned map under the conversation id.
 */
public static anywheresoftware.b4a.objects.collections.Map  _createconversationcard(anywheresoftware.b4a.objects.collections.Map _cmap) throws Exception{
long _cid = 0L;
String _name = "";
long _otherid = 0L;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cardbg = null;
anywheresoftware.b4a.objects.PanelWrapper _avhost = null;
anywheresoftware.b4a.objects.ImageViewWrapper _avatar = null;
anywheresoftware.b4a.objects.PanelWrapper _dot = null;
anywheresoftware.b4a.objects.PanelWrapper _dotinner = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltime = null;
anywheresoftware.b4a.objects.LabelWrapper _lblmsg = null;
anywheresoftware.b4a.objects.LabelWrapper _lblbadge = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_cid = BA.ObjectToLongNumber(_cmap.Get((Object)("id")));
// A conversation without a name, such as a private chat, is titled with the first other member's
// full name.
_name = BA.ObjectToString(_cmap.GetDefault((Object)("name"),(Object)("")))+"";
if (_name.equals("")) { 
_name = _getothermembername(_cmap);};
_otherid = _getothermemberid(_cmap);
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"conv_card");
_pnl.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// Added at y 0, 80dip tall; _relayoutcardsforcurrenttab moves it to its place in the list.
mostCurrent._sv.getPanel().AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_cardbg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cardbg.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),(int) (2),(int) (0xfff2f2f2));
_pnl.setBackground(_cardbg.getObject());
_avhost = new anywheresoftware.b4a.objects.PanelWrapper();
_avhost.Initialize(mostCurrent.activityBA,"");
_pnl.AddView((android.view.View)(_avhost.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
// The host is white with a 36dip radius, more than half its 48dip size, so it is a circle around
// the grey placeholder avatar.
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_avhost.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)));
_avhost.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_avatar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_avatar.Initialize(mostCurrent.activityBA,"");
_avhost.AddView((android.view.View)(_avatar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_avatar.getObject()))),(int) (0xffe0e0e0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)));
_avatar.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// online indicator at the avatar's lower right corner
_dot = new anywheresoftware.b4a.objects.PanelWrapper();
_dot.Initialize(mostCurrent.activityBA,"");
_dot.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The dot's left and top are the host's right and bottom minus 12dip: 16 + 48 − 12 = 52dip each
// way, so the 12dip dot overlaps the avatar's lower right corner.
_pnl.AddView((android.view.View)(_dot.getObject()),(int) (_avhost.getLeft()+_avhost.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),(int) (_avhost.getTop()+_avhost.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_dot.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
_dot.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
_dotinner = new anywheresoftware.b4a.objects.PanelWrapper();
_dotinner.Initialize(mostCurrent.activityBA,"");
// The green inner circle is inset 1dip on every side, leaving a 1dip white ring.
_dot.AddView((android.view.View)(_dotinner.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_dot.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_dot.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_dotinner.getObject()))),(int) (0xff35e37b),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setTextSize((float) (16));
_lbltitle.setTextColor((int) (0xff111111));
_lbltitle.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.TOP+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbltitle.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbltitle.setEllipsize("END");
// Title width is the card width minus 66, 70 and 22dip; on a 328dip card that is 328 − 158 =
// 170dip, starting at 72dip.
_pnl.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),(int) (_pnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (66))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lbltime = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltime.Initialize(mostCurrent.activityBA,"");
_lbltime.setTextSize((float) (12));
_lbltime.setTextColor((int) (0xff888888));
_lbltime.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.TOP+anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
// The time label takes the rightmost 60dip of the card, 8dip from the top.
_pnl.AddView((android.view.View)(_lbltime.getObject()),(int) (_pnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lblmsg = new anywheresoftware.b4a.objects.LabelWrapper();
_lblmsg.Initialize(mostCurrent.activityBA,"");
_lblmsg.setTextSize((float) (14));
_lblmsg.setTextColor((int) (0xff919191));
_lblmsg.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.TOP+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblmsg.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblmsg.setEllipsize("END");
// The message runs from 72dip to the time label's left edge: 328 − 60 − 72 = 196dip on a 328dip
// card, 32dip tall.
_pnl.AddView((android.view.View)(_lblmsg.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (42)),(int) (_lbltime.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_lblbadge = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbadge.Initialize(mostCurrent.activityBA,"");
_lblbadge.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblbadge.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lblbadge.setTextSize((float) (12));
// The badge is a 24dip circle 36dip from the card's right edge and 48dip from its top, in the
// brand color with white text.
_pnl.AddView((android.view.View)(_lblbadge.getObject()),(int) (_pnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblbadge.getObject()))),(int) (0xffb41e8e),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
_lblbadge.setVisible(anywheresoftware.b4a.keywords.Common.False);
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag.Initialize();
// These keys are exactly what _conv_card_click reads back from the tapped card.
_tag.Put((Object)("conversationid"),(Object)(_cid));
_tag.Put((Object)("title"),(Object)(_name));
_tag.Put((Object)("otherid"),(Object)(_otherid));
_tag.Put((Object)("imageurl"),(Object)(BA.ObjectToString(_cmap.GetDefault((Object)("imageurl"),(Object)("")))+""));
_tag.Put((Object)("type"),(Object)(_cmap.GetDefault((Object)("type"),(Object)(0))));
_pnl.setTag(_tag.getObject());
// The views map is shared by _updateconversationcard, _applyavatartoregistry,
// _relayoutcardsforcurrenttab and _conv_card_click, which all look views up by these short keys.
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("pnl"),(Object)(_pnl.getObject()));
_m.Put((Object)("avatar"),(Object)(_avatar.getObject()));
_m.Put((Object)("dot"),(Object)(_dot.getObject()));
_m.Put((Object)("lt"),(Object)(_lbltitle.getObject()));
_m.Put((Object)("ltime"),(Object)(_lbltime.getObject()));
_m.Put((Object)("lm"),(Object)(_lblmsg.getObject()));
_m.Put((Object)("badge"),(Object)(_lblbadge.getObject()));
_m.Put((Object)("otherid"),(Object)(_otherid));
_m.Put((Object)("convid"),(Object)(_cid));
_updateconversationcard(_m,_cmap);
// group avatars are cached under the negated conversation id
if ((_cmap.GetDefault((Object)("type"),(Object)(0))).equals((Object)(_conv_type_group))) { 
// For conversation 15 this loads under the key "-15" from the conversation's own imageurl.
_loadavatarinto(_avatar,-_cid,BA.ObjectToString(_cmap.GetDefault((Object)("imageurl"),(Object)("")))+"");
if (true) return _m;
 };
// Private chats use the other member's id as the key and that member's small or full profile image
// URL.
_loadavatarinto(_avatar,_otherid,_getothermemberavatarraw(_cmap));
return _m;
}
/**
 * Stores the trimmed query; under 2 characters it hides the overlay and sends nothing. Otherwise
 * the 350 ms timer is restarted, so typing "ab" and then "abc" within 350 ms produces one search,
 * for "abc".
 */
public static String  _etsearch_textchanged(String _old,String _new) throws Exception{
_lastquery = _new.trim();
if (_lastquery.length()<2) { 
_hideoverlayresults();
if (true) return "";};
// restart the debounce timer
mostCurrent._tsearch.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tsearch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Asks for up to 50 conversations of the current tab's type, starting at offset 0. The job tag
 * holds the tab at request time, so a reply is filed into the right registry even if the user
 * switches tabs before it arrives.
 */
public static String  _fetchconversations() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"convs_list",notification_bc_chat.getObject());
_j._tag = (Object)(_currenttab);
_j._download(_ws_base+"?wstoken="+_ws_token+"&wsfunction=core_message_get_conversations"+"&moodlewsrestformat=json"+"&userid="+_user_id+"&type="+BA.NumberToString(_currenttab)+"&limitfrom=0"+"&limitnum=50");
return "";
}
/**
 * Asks for the given users by id; the reply, job search_users_by_id, goes to
 * _handlesearchusersbyid to start avatar downloads. With 25 ids, last = min(19, 24) = 19, so
 * values[0] to values[19] are sent and the remaining 5 are not requested.
 */
public static String  _fetchuseravatarsbyids(anywheresoftware.b4a.objects.collections.List _ids) throws Exception{
String _url = "";
int _last = 0;
int _i = 0;
httpjob _j = null;
// An uninitialized or empty list sends no request.
if (_ids.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _ids.getSize()==0) { 
if (true) return "";};
_url = _ws_base+"?wstoken="+_ws_token+"&wsfunction=core_user_get_users_by_field"+"&moodlewsrestformat=json"+"&field=id";
// at most 20 ids per request
_last = (int) (anywheresoftware.b4a.keywords.Common.Min(19,_ids.getSize()-1));
{
final int step5 = 1;
final int limit5 = _last;
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_url = _url+"&values["+BA.NumberToString(_i)+"]="+BA.ObjectToString(_ids.Get(_i));
 }
};
_j = new httpjob();
_j._initialize(processBA,"search_users_by_id",notification_bc_chat.getObject());
_j._download(_url);
return "";
}
/**
 * Any type other than the group value, including 0, selects the private registry.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getcardmapbytype(int _type) throws Exception{
if (_type==_conv_type_group) { 
if (true) return _cardmapgroup;};
return _cardmapuser;
}
/**
 * Same choice as _getcardmapbytype, so a map and its order list always come from the same tab.
 */
public static anywheresoftware.b4a.objects.collections.List  _getcardorderbytype(int _type) throws Exception{
if (_type==_conv_type_group) { 
if (true) return _cardordergroup;};
return _cardorderuser;
}
/**
 * POSTs a form body asking for the conversation between the signed-in user and the given user,
 * with at most one message. The title travels in the job tag so _handlegetconvbetween can set it
 * as the chat title.
 */
public static String  _getconversationbetweenusers(long _otheruserid,String _title) throws Exception{
httpjob _j = null;
String _url = "";
String _body = "";
_j = new httpjob();
_j._initialize(processBA,"get_conv_between",notification_bc_chat.getObject());
_j._tag = (Object)(_title);
_url = _ws_base+"?wstoken="+_ws_token+"&wsfunction=core_message_get_conversation_between_users"+"&moodlewsrestformat=json";
_body = "userid="+_user_id+"&otheruserid="+BA.NumberToString(_otheruserid)+"&includecontactrequests=1"+"&includeprivacyinfo=1"+"&messagelimit=1"+"&messageoffset=0"+"&newestmessagesfirst=1";
_j._poststring(_url,_body);
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
return "";
}
/**
 * Returns the avatar URL of the first member whose id differs from the signed-in user, preferring
 * the small image over the full one; "" when there is no member list or only the user is in it.
 */
public static String  _getothermemberavatarraw(anywheresoftware.b4a.objects.collections.Map _cmap) throws Exception{
anywheresoftware.b4a.objects.collections.List _members = null;
anywheresoftware.b4a.objects.collections.Map _mem = null;
int _i = 0;
String _avatar = "";
_members = new anywheresoftware.b4a.objects.collections.List();
_members = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_cmap.Get((Object)("members")))));
if (_members.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_mem = new anywheresoftware.b4a.objects.collections.Map();
{
final int step4 = 1;
final int limit4 = (int) (_members.getSize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
_mem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_members.Get(_i))));
// The signed-in user's own entry has an empty branch, so the loop moves on to the next member.
if ((BA.ObjectToString(_mem.Get((Object)("id")))+"").equals(_user_id+"")) { 
 }else {
_avatar = BA.ObjectToString(_mem.GetDefault((Object)("profileimageurlsmall"),(Object)("")))+"";
if (_avatar.equals("")) { 
_avatar = BA.ObjectToString(_mem.GetDefault((Object)("profileimageurl"),(Object)("")))+"";};
if (true) return _avatar;
 };
 }
};
return "";
}
/**
 * Returns the first member id that is not the signed-in user's, or 0 when the list is missing or
 * holds only the user; 0 also makes _loadavatarinto skip the avatar.
 */
public static long  _getothermemberid(anywheresoftware.b4a.objects.collections.Map _cmap) throws Exception{
anywheresoftware.b4a.objects.collections.List _members = null;
anywheresoftware.b4a.objects.collections.Map _mem = null;
int _i = 0;
long _mid = 0L;
_members = new anywheresoftware.b4a.objects.collections.List();
_members = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_cmap.Get((Object)("members")))));
if (_members.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (long) (0);};
_mem = new anywheresoftware.b4a.objects.collections.Map();
{
final int step3 = 1;
final int limit3 = (int) (_members.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_mem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_members.Get(_i))));
_mid = BA.ObjectToLongNumber(_mem.Get((Object)("id")));
if (BA.NumberToString(_mid).equals((_user_id+"")) == false) { 
if (true) return _mid;};
 }
};
return (long) (0);
}
/**
 * Returns the first other member's fullname, "Chat" when that member has no fullname, and "Chat"
 * when no other member exists.
 */
public static String  _getothermembername(anywheresoftware.b4a.objects.collections.Map _cmap) throws Exception{
anywheresoftware.b4a.objects.collections.List _members = null;
anywheresoftware.b4a.objects.collections.Map _mem = null;
int _i = 0;
_members = new anywheresoftware.b4a.objects.collections.List();
_members = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_cmap.Get((Object)("members")))));
if (_members.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "Chat";};
_mem = new anywheresoftware.b4a.objects.collections.Map();
{
final int step3 = 1;
final int limit3 = (int) (_members.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_mem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_members.Get(_i))));
if ((BA.ObjectToString(_mem.Get((Object)("id")))+"").equals((_user_id+"")) == false) { 
if (true) return BA.ObjectToString(_mem.GetDefault((Object)("fullname"),(Object)("Chat")))+"";};
 }
};
return "Chat";
}
/**
 * Only the first other member is checked, so in a group chat the dot follows that one member.
 */
public static boolean  _getothermemberonline(anywheresoftware.b4a.objects.collections.Map _cmap) throws Exception{
anywheresoftware.b4a.objects.collections.List _members = null;
anywheresoftware.b4a.objects.collections.Map _mem = null;
int _i = 0;
_members = new anywheresoftware.b4a.objects.collections.List();
_members = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_cmap.Get((Object)("members")))));
if (_members.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_mem = new anywheresoftware.b4a.objects.collections.Map();
{
final int step3 = 1;
final int limit3 = (int) (_members.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_mem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_members.Get(_i))));
if ((BA.ObjectToString(_mem.Get((Object)("id")))+"").equals((_user_id+"")) == false) { 
// a member who hides the online status is shown as offline
if (BA.ObjectToBoolean(_mem.GetDefault((Object)("showonlinestatus"),(Object)(anywheresoftware.b4a.keywords.Common.True)))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (true) return BA.ObjectToBoolean(_mem.GetDefault((Object)("isonline"),(Object)(anywheresoftware.b4a.keywords.Common.False)));};
 }
};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * _whenms is in milliseconds, because it is subtracted from DateTime.Now.
 * A value of 0 means "no time" and returns an empty string.
 */
public static String  _getrelativetime(long _whenms) throws Exception{
int _mins = 0;
int _hours = 0;
int _days = 0;
long _now = 0L;
double _diff = 0;
if (_whenms==0) { 
if (true) return "";};
_now = DateTime.getNow();
// Whole units are truncated: a difference of 90,000 ms gives 1 minute, "1m ago"; 7,200,000 ms
// gives 120 minutes and 2 hours, "2h ago"; 259,200,000 ms gives "3d ago".
_diff = _now-_whenms;
_mins = (int) (_diff/(double)60000);
_hours = (int) (_diff/(double)3600000);
_days = (int) (_diff/(double)86400000);
// A time in the future gives a negative difference, so it also counts as "just now".
if (_mins<1) { 
if (true) return "just now";};
if (_mins<60) { 
if (true) return BA.NumberToString(_mins)+"m ago";};
if (_hours<24) { 
if (true) return BA.NumberToString(_hours)+"h ago";};
return BA.NumberToString(_days)+"d ago";
}
/**
 * Runs once per activity instance, through the globals event raised before activity_create. It
 * builds the web service URL from main's base URL, creates fresh view wrappers and the search
 * timer, and resets the search, tab and launch state. The token and user id are cleared here and
 * read again in _activity_create.
 */
public static String  _globals() throws Exception{
_ws_base = main._base_url_main+"webservice/rest/server.php";
mostCurrent._pnl_search = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img_search = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._etsearch = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnl_tab = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_tab_user = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tab_group = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_tab_highlight = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._str = new de.amberhome.strefresh.AHSwipeToRefresh();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._nav = new bsn();
mostCurrent._im = new anywheresoftware.b4a.objects.IME();
mostCurrent._pnloverlay = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._svoverlayresults = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_itemstop = (int) (0);
_searchopen = anywheresoftware.b4a.keywords.Common.False;
_ws_token = "";
_user_id = "";
mostCurrent._tsearch = new anywheresoftware.b4a.objects.Timer();
_lastquery = "";
_searchbusy = anywheresoftware.b4a.keywords.Common.False;
// _conv_type_private already holds 1 here because afterFirstLayout runs the process globals before
// these.
_currenttab = _conv_type_private;
_pinned_user_id = (long) (2);
_openingchat = anywheresoftware.b4a.keywords.Common.False;
_lastopentick = (long) (0);
// These three maps are created empty here and initialized again in _activity_create.
mostCurrent._memberavatarurl = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._bmpcache = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._groupavatarloading = new anywheresoftware.b4a.objects.collections.Map();
_av_size = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_av_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
return "";
}
/**
 * Called for each finished avatar job; the key is the job tag set by _loadavatarinto or
 * _loadavatarintodummy. The in-flight mark is removed first, so a picture that fails to decode can
 * be requested again. A decoded bitmap is cached and put into every card in both registries and
 * every search result row whose image tag matches the key.
 */
public static String  _handleavatardownload(httpjob _j) throws Exception{
String _key = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vitem = null;
anywheresoftware.b4a.objects.PanelWrapper _it = null;
int _ii = 0;
int _z = 0;
_key = BA.ObjectToString(_j._tag)+"";
_avatarloading.Remove((Object)(_key));
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = _j._getbitmap();
// Nothing is cached for an undecodable download, so the next _loadavatarinto for this key starts a
// new request.
if (_bmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_avatarcache.Put((Object)(_key),(Object)(_bmp.getObject()));
_applyavatartoregistry(_cardmapuser,_key,_bmp);
_applyavatartoregistry(_cardmapgroup,_key,_bmp);
// also update the avatars shown in the search results
if (mostCurrent._svoverlayresults.IsInitialized()) { 
{
final int step51 = 1;
final int limit51 = (int) (mostCurrent._svoverlayresults.getPanel().getNumberOfViews()-1);
for (_ii = (int) (0); (step51 > 0 && _ii <= limit51) || (step51 < 0 && _ii >= limit51); _ii = ((int)(0 + _ii + step51))) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = mostCurrent._svoverlayresults.getPanel().GetView(_ii);
// Result rows are panels; inside each, only the ImageView children are checked against the key.
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_it = new anywheresoftware.b4a.objects.PanelWrapper();
_it = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject())));
{
final int step59 = 1;
final int limit59 = (int) (_it.getNumberOfViews()-1);
for (_z = (int) (0); (step59 > 0 && _z <= limit59) || (step59 < 0 && _z >= limit59); _z = ((int)(0 + _z + step59))) {
_vitem = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_vitem = _it.GetView(_z);
if (_vitem.getObjectOrNull() instanceof android.widget.ImageView) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_vitem.getObject())));
if ((BA.ObjectToString(_img.getTag())+"").equals(_key)) { 
_setcircleimage(_img,_bmp);};
 };
 }
};
 };
 }
};
 };
return "";
}
/**
 * Sets the selected conversation from the reply and opens actchat behind the same 700 ms and
 * _openingchat guard as a card tap. An error reply, detected by the "exception" or "errorcode"
 * text anywhere in the JSON, still opens the chat, with conversation id 0 and the given title.
 * Both paths hide the search overlay first.
 */
public static String  _handlegetconvbetween(String _json,String _title) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _obj = null;
long _id = 0L;
if (_json.contains("\"exception\"") || _json.contains("\"errorcode\"")) {
mostCurrent._startermodule._selectedconversationid = (long) (0);
mostCurrent._startermodule._selectedconversationtitle = _title;
_hideoverlayresults();
if (_openingchat) { 
if (true) return "";};
if (DateTime.getNow()-_lastopentick<700) { 
if (true) return "";};
_openingchat = anywheresoftware.b4a.keywords.Common.True;
_lastopentick = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actchat.getObject()));
 }else {
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_json);
_obj = new anywheresoftware.b4a.objects.collections.Map();
_obj = _jp.NextObject();
// A reply without an id also yields conversation id 0.
_id = BA.ObjectToLongNumber(_obj.GetDefault((Object)("id"),(Object)(0)));
mostCurrent._startermodule._selectedconversationid = _id;
mostCurrent._startermodule._selectedconversationtitle = _title;
_hideoverlayresults();
if (_openingchat) { 
if (true) return "";};
if (DateTime.getNow()-_lastopentick<700) { 
if (true) return "";};
_openingchat = anywheresoftware.b4a.keywords.Common.True;
_lastopentick = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actchat.getObject()));
 };
return "";
}
/**
 * Parses the JSON array of users from core_user_get_users_by_field and starts an avatar download
 * for each one that is not id "0" or the signed-in user. The downloads have no view;
 * _handleavatardownload later fills the search rows tagged with the same id. An error reply is
 * ignored.
 */
public static String  _handlesearchusersbyid(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _arr = null;
anywheresoftware.b4a.objects.collections.Map _u = null;
int _i = 0;
String _uid = "";
String _avatar = "";
if (_json.contains("\"exception\"") == false && _json.contains("\"errorcode\"") == false) { 
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_json);
_arr = new anywheresoftware.b4a.objects.collections.List();
_arr = _jp.NextArray();
_u = new anywheresoftware.b4a.objects.collections.Map();
{
final int step6 = 1;
final int limit6 = (int) (_arr.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_u = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_arr.Get(_i))));
// The id is read as a string, e.g. 42 becomes "42", so it can be compared with _user_id and used
// as the cache key.
_uid = BA.ObjectToString(_u.GetDefault((Object)("id"),(Object)(0)))+"";
if ((_uid).equals("0") || (_uid).equals(_user_id+"")) { 
if (true) continue;};
_avatar = BA.ObjectToString(_u.GetDefault((Object)("profileimageurlsmall"),(Object)("")))+"";
if (_avatar.equals("")) { 
_avatar = BA.ObjectToString(_u.GetDefault((Object)("profileimageurl"),(Object)("")))+"";};
if (_avatar.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_loadavatarintodummy(_uid,_avatar);};
 }
};
 };
return "";
}
/**
 * Shows the users array from the fallback search; a reply without "users" becomes an empty list,
 * which makes _builduserresultslist hide the overlay. An error reply hides the overlay directly.
 */
public static String  _handleusersearchgetusers(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _users = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
if (_json.contains("\"exception\"") || _json.contains("\"errorcode\"")) { 
_hideoverlayresults();
if (true) return "";
 };
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_json);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _jp.NextObject();
_users = new anywheresoftware.b4a.objects.collections.List();
if (_root.ContainsKey((Object)("users"))) { 
_users = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("users")))));
 }else {
_users.Initialize();
 };
_builduserresultslist(_users);
return "";
}
/**
 * Shows the "list" array from the identity search in the overlay, then collects every non-zero id
 * other than the signed-in user and asks for their avatars in one request.
 */
public static String  _handleusersearchidentity(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _ids = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
long _id = 0L;
// fall back to core_user_get_users when the identity search fails
if (_json.contains("\"exception\"") || _json.contains("\"errorcode\"") || _json.contains("invalid_parameter_exception")) { 
// The fallback searches with _lastquery as it is now, which is the box's latest text rather than
// necessarily the text of the failed request.
_searchusers_fallback_getusers(_lastquery);
if (true) return "";
 };
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_json);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _jp.NextObject();
_lst = new anywheresoftware.b4a.objects.collections.List();
if (_root.ContainsKey((Object)("list"))) { 
_lst = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("list")))));
 }else {
_lst.Initialize();
 };
_builduserresultslist(_lst);
_ids = new anywheresoftware.b4a.objects.collections.List();
_ids.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_lst.getSize()-1);
for (_i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10))) {
if ((_lst.Get(_i) instanceof java.util.Map) == false) { 
if (true) continue;}
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_lst.Get(_i))));
_id = BA.ObjectToLongNumber(_m.GetDefault((Object)("id"),(Object)(0)));
if (_id!=0 && BA.NumberToString(_id).equals((_user_id+"")) == false) { 
_ids.Add((Object)(_id));};
 }
};
_fetchuseravatarsbyids(_ids);
return "";
}
/**
 * Hides the overlay, drops its height to 0 and removes every result row; it returns early when the
 * overlay was never initialized, so it can be called from any handler.
 */
public static String  _hideoverlayresults() throws Exception{
if (mostCurrent._pnloverlay.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
mostCurrent._pnloverlay.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnloverlay.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
if (mostCurrent._svoverlayresults.IsInitialized()) { 
mostCurrent._svoverlayresults.getPanel().RemoveAllViews();
mostCurrent._svoverlayresults.getPanel().setHeight((int) (0));
mostCurrent._svoverlayresults.setHeight((int) (0));
 };
return "";
}
/**
 * Line breaks are taken from the tags before the tags are stripped, and entities are decoded
 * afterwards. Example: "<p>Hi&nbsp;&amp; bye</p>" becomes "Hi & bye".
 */
public static String  _htmltoplaintext(String _html) throws Exception{
String _s = "";
_s = _html.replace("<br>",anywheresoftware.b4a.keywords.Common.CRLF).replace("<br/>",anywheresoftware.b4a.keywords.Common.CRLF).replace("<br />",anywheresoftware.b4a.keywords.Common.CRLF).replace("</p>",anywheresoftware.b4a.keywords.Common.CRLF).replace("</div>",anywheresoftware.b4a.keywords.Common.CRLF);
// Strips every remaining tag after the line-break tags have already been turned into CRLF.
_s = Regex.Replace("<[^>]+>",_s,"");
_s = _s.replace("&nbsp;"," ").replace("&amp;","&").replace("&lt;","<").replace("&gt;",">").replace("&quot;","\"").replace("&#39;","'");
// Runs of spaces and tabs become one space; line breaks are left alone.
_s = Regex.Replace("[ \\t]+",_s," ");
// Consecutive line breaks of any style collapse into one CRLF, so "a\r\n\r\nb" becomes "a\r\nb".
_s = Regex.Replace("(\\r\\n|\\r|\\n)+",_s,anywheresoftware.b4a.keywords.Common.CRLF);
return _s.trim();
}
/**
 * Creates the bottom navigation with event prefix nav, so its taps reach _nav_tabclicked, shows it
 * on the activity root and marks slot 2. Any failure is only recorded as the last exception.
 */
public static String  _initbottomnav() throws Exception{
try {
mostCurrent._nav._initialize(mostCurrent.activityBA,notification_bc_chat.getObject(),"nav");
mostCurrent._nav._loaddefaulticons();
mostCurrent._nav._show((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._nav._selecttab((int) (2));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);};
return "";
}
/**
 * 350 ms debounce timer with event prefix tSearch, routed to _tsearch_tick; it starts disabled and
 * is enabled only by text changes.
 */
public static String  _initsearchdebounce() throws Exception{
mostCurrent._tsearch.Initialize(processBA,"tSearch",(long) (350));
mostCurrent._tsearch.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * True when the conversation's first other member is the pinned user; with no other member the id
 * is 0 and only a pinned id of 0 would match.
 */
public static boolean  _ispinnedconversation(anywheresoftware.b4a.objects.collections.Map _cmap) throws Exception{
return _getothermemberid(_cmap)==_pinned_user_id;
}
/**
 * Single completion handler for every HTTP job of this screen. A failed job clears the search lock
 * for search jobs, drops the in-flight mark for avatar jobs, shows a long toast, stops the refresh
 * spinner and releases the job. A successful job is dispatched by name; a parsing exception is
 * recorded, clears the search lock and shows a toast. The spinner is stopped and the job released
 * on every path.
 */
public static String  _jobdone(httpjob _j) throws Exception{
if (_j._success==anywheresoftware.b4a.keywords.Common.False) { 
if (_j._jobname.equals("user_search_identity") || _j._jobname.equals("user_search_getusers") || _j._jobname.equals("search_users_by_id")) { 
_searchbusy = anywheresoftware.b4a.keywords.Common.False;};
if (_j._jobname.equals("avatar")) { 
_avatarloading.Remove(_j._tag);};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خطا در ارتباط با سرور"),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._str.IsInitialized()) { 
mostCurrent._str.setRefreshing(anywheresoftware.b4a.keywords.Common.False);};
_j._release();
if (true) return "";
 };
try {
// Indices follow the names: 0 conversation list, 1 avatar, 2 identity search, 3 fallback search, 4
// users by id, 5 conversation between users.
switch (BA.switchObjectToInt(_j._jobname,"convs_list","avatar","user_search_identity","user_search_getusers","search_users_by_id","get_conv_between")) {
case 0: {
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _convlist = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _jp.NextObject();
_convlist = new anywheresoftware.b4a.objects.collections.List();
_convlist = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("conversations")))));
// The tab comes from the job tag, not from _currenttab, so a late reply updates the registry it
// was requested for.
_updateorcreatecards(_convlist,(int) (BA.ObjectToNumber(_j._tag)));
 break; }
case 1: {
_handleavatardownload(_j);
 break; }
case 2: {
// The lock is released before parsing, so the next debounce tick may search again even if this
// reply turns out to be bad.
_searchbusy = anywheresoftware.b4a.keywords.Common.False;
_handleusersearchidentity(_j._getstring());
 break; }
case 3: {
_searchbusy = anywheresoftware.b4a.keywords.Common.False;
_handleusersearchgetusers(_j._getstring());
 break; }
case 4: {
_handlesearchusersbyid(_j._getstring());
 break; }
case 5: {
_handlegetconvbetween(_j._getstring(),BA.ObjectToString(_j._tag));
 break; }
}
;
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
if (_j._jobname.equals("user_search_identity") || _j._jobname.equals("user_search_getusers") || _j._jobname.equals("search_users_by_id")) { 
_searchbusy = anywheresoftware.b4a.keywords.Common.False;};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خطا در پردازش داده‌ها"),anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._str.IsInitialized()) { 
mostCurrent._str.setRefreshing(anywheresoftware.b4a.keywords.Common.False);};
_j._release();
// Text sizes are fixed again because the handlers above may have added new labels.
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Switches to the group tab: the label colors swap and the highlight slides over 200 ms to the
 * right half, x = half + 4dip and width = half − 8dip (168dip and 156dip on a 328dip strip). The
 * overlay is hidden, cached group cards are shown at once and a fresh fetch is started.
 */
public static String  _lbl_tab_group_click() throws Exception{
_currenttab = _conv_type_group;
mostCurrent._lbl_tab_group.SetTextColorAnimated((int) (200),anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl_tab_user.SetTextColorAnimated((int) (200),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._pnl_tab_highlight.SetLayoutAnimated((int) (200),(int) (mostCurrent._pnl_tab.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (mostCurrent._pnl_tab.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(int) (mostCurrent._pnl_tab.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
_hideoverlayresults();
_rendercurrenttabfromcache();
_fetchconversations();
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Mirror of the group tab click: the highlight slides back to x = 4dip with the same width and the
 * private registry is shown and fetched.
 */
public static String  _lbl_tab_user_click() throws Exception{
_currenttab = _conv_type_private;
mostCurrent._lbl_tab_group.SetTextColorAnimated((int) (200),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_tab_user.SetTextColorAnimated((int) (200),anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pnl_tab_highlight.SetLayoutAnimated((int) (200),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (mostCurrent._pnl_tab.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(int) (mostCurrent._pnl_tab.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
_hideoverlayresults();
_rendercurrenttabfromcache();
_fetchconversations();
mostCurrent._fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Shows the avatar for a key in the given view. Id 0 leaves the grey placeholder. A cached bitmap
 * is applied at once; a download already in flight makes it return; otherwise the key is marked as
 * loading and a job named avatar is started, whose result _handleavatardownload applies.
 */
public static String  _loadavatarinto(anywheresoftware.b4a.objects.ImageViewWrapper _iv,long _userid,String _raw) throws Exception{
String _key = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cached = null;
String _url = "";
httpjob _j = null;
if (_userid==0) { 
if (true) return "";};
_key = BA.NumberToString(_userid);
// The tag is set before every early return, so a download started elsewhere for the same key still
// finds and fills this view when it finishes.
_iv.setTag((Object)(_key));
if (_avatarcache.ContainsKey((Object)(_key))) { 
_cached = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cached = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_avatarcache.Get((Object)(_key)))));
if (_cached.IsInitialized()) { 
_setcircleimage(_iv,_cached);};
if (true) return "";
 };
if (_avatarloading.ContainsKey((Object)(_key))) { 
if (true) return "";};
_avatarloading.Put((Object)(_key),(Object)(anywheresoftware.b4a.keywords.Common.True));
_url = _buildprofileimageurl(_raw);
// An empty URL, from an empty raw value, clears the in-flight mark again so a later call with a
// real URL can download.
if (_url.equals("")) { 
_avatarloading.Remove((Object)(_key));
if (true) return "";};
_j = new httpjob();
_j._initialize(processBA,"avatar",notification_bc_chat.getObject());
_j._tag = (Object)(_key);
_j._download(_url);
return "";
}
/**
 * Same cache, in-flight and URL steps as _loadavatarinto but with no view; the bitmap lands in
 * _avatarcache and in whatever views carry this id as their tag when it arrives.
 */
public static String  _loadavatarintodummy(String _uid,String _avatarurl) throws Exception{
String _url = "";
httpjob _j = null;
if (_uid.equals("") || _uid.equals("0")) { 
if (true) return "";};
if (_avatarcache.ContainsKey((Object)(_uid))) { 
if (true) return "";};
if (_avatarloading.ContainsKey((Object)(_uid))) { 
if (true) return "";};
_avatarloading.Put((Object)(_uid),(Object)(anywheresoftware.b4a.keywords.Common.True));
_url = _buildprofileimageurl(_avatarurl);
if (_url.equals("")) { 
_avatarloading.Remove((Object)(_uid));
if (true) return "";};
_j = new httpjob();
_j._initialize(processBA,"avatar",notification_bc_chat.getObject());
_j._tag = (Object)(_uid);
_j._download(_url);
return "";
}
/**
 * Replaces CRLF pairs with spaces, trims, and cuts anything longer than mx characters: a
 * 95-character text with mx 90 becomes its first 90 characters, trimmed again, plus "…". Text of
 * 90 characters or fewer is returned as it is.
 */
public static String  _makeoneline(String _s,int _mx) throws Exception{
String _x = "";
_x = _s.replace(anywheresoftware.b4a.keywords.Common.CRLF," ").trim();
if (_x.length()>_mx) { 
if (true) return _x.substring((int) (0),_mx).trim()+"…";};
return _x;
}
/**
 * Index 0 opens home, 1 grades and 3 profile, each with the fade animation pair; 2, this screen,
 * and any other index do nothing.
 */
public static String  _nav_tabclicked(int _idx) throws Exception{
switch (_idx) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._home.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._grades.getObject()));
mostCurrent._animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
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
 * Sets the conversation type values and creates the process-wide timer, avatar maps and tab
 * registries; _activity_create initializes each only if it is not initialized yet, so their
 * contents outlive single activity instances.
 */
public static String  _process_globals() throws Exception{
_conv_type_private = (int) (1);
_conv_type_group = (int) (2);
_tmr = new anywheresoftware.b4a.objects.Timer();
_avatarcache = new anywheresoftware.b4a.objects.collections.Map();
_avatarloading = new anywheresoftware.b4a.objects.collections.Map();
_cardmapuser = new anywheresoftware.b4a.objects.collections.Map();
_cardorderuser = new anywheresoftware.b4a.objects.collections.List();
_cardmapgroup = new anywheresoftware.b4a.objects.collections.Map();
_cardordergroup = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Clears the list's scroll panel and lays out the current tab's cards in order. A card is re-added
 * when its panel has no parent, as after the RemoveAllViews call, or a different parent, such as a
 * scroll panel from an earlier instance. Each card goes at itemstop + 10dip, then itemstop grows
 * by 88dip: tops at 10, 98 and 186dip, ending at 264dip for three cards.
 */
public static String  _relayoutcardsforcurrenttab() throws Exception{
anywheresoftware.b4a.objects.collections.Map _cardmap = null;
anywheresoftware.b4a.objects.collections.List _order = null;
int _i = 0;
String _k = "";
anywheresoftware.b4a.objects.collections.Map _views = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_cardmap = new anywheresoftware.b4a.objects.collections.Map();
_cardmap = _getcardmapbytype(_currenttab);
_order = new anywheresoftware.b4a.objects.collections.List();
_order = _getcardorderbytype(_currenttab);
try {
mostCurrent._sv.getPanel().RemoveAllViews();
mostCurrent._sv.getPanel().setHeight((int) (0));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);};
_itemstop = _getcardsstarttop();
{
final int step7 = 1;
final int limit7 = (int) (_order.getSize()-1);
for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7))) {
_k = BA.ObjectToString(_order.Get(_i));
// Keys in the order list that have no card in the registry are skipped.
if (_cardmap.ContainsKey((Object)(_k))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) continue;};
_views = new anywheresoftware.b4a.objects.collections.Map();
_views = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cardmap.Get((Object)(_k)))));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_views.Get((Object)("pnl")))));
// A views map without a usable panel is skipped, so its slot is not reserved.
if (_pnl.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) continue;};
if (_pnl.getParent()== null) { 
mostCurrent._sv.getPanel().AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
 }else if(_pnl.getParent().equals((Object)(mostCurrent._sv.getPanel().getObject())) == false) { 
_pnl.RemoveView();
mostCurrent._sv.getPanel().AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
 };
_pnl.SetLayoutAnimated((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (_itemstop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_itemstop = (int) (_itemstop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
 }
};
// The content height is at least the list container height (full height minus 56dip), even with
// only one or two cards.
mostCurrent._sv.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(_itemstop,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)))));
// The empty message replaces the list only when this tab's registry holds no cards at all.
if (_cardmap.getSize()==0) { 
_showemptylist("You don't have a group chat yet...! :(");};
return "";
}
/**
 * Shows only what the registries hold; it sends no request.
 */
public static String  _rendercurrenttabfromcache() throws Exception{
_relayoutcardsforcurrenttab();
return "";
}
/**
 * The query is URL-encoded as UTF-8; the reply comes back as job user_search_identity, handled by
 * _handleusersearchidentity.
 */
public static String  _searchusers(String _query) throws Exception{
String _enc = "";
String _url = "";
httpjob _j = null;
_enc = new anywheresoftware.b4a.objects.StringUtils().EncodeUrl(_query,"UTF8");
_url = _ws_base+"?wstoken="+_ws_token+"&wsfunction=core_user_search_identity"+"&moodlewsrestformat=json"+"&query="+_enc;
_j = new httpjob();
_j._initialize(processBA,"user_search_identity",notification_bc_chat.getObject());
_j._download(_url);
return "";
}
/**
 * Same search through core_user_get_users with a single search criterion; the reply comes back as
 * job user_search_getusers.
 */
public static String  _searchusers_fallback_getusers(String _query) throws Exception{
String _enc = "";
String _url = "";
httpjob _j = null;
_enc = new anywheresoftware.b4a.objects.StringUtils().EncodeUrl(_query,"UTF8");
_url = _ws_base+"?wstoken="+_ws_token+"&wsfunction=core_user_get_users"+"&moodlewsrestformat=json"+"&criteria[0][key]=search"+"&criteria[0][value]="+_enc;
_j = new httpjob();
_j._initialize(processBA,"user_search_getusers",notification_bc_chat.getObject());
_j._download(_url);
return "";
}
/**
 * Scales the bitmap to fit a w by w box, keeping its aspect ratio, where w is the view's width or
 * 32dip when the view has not been laid out yet, e.g. before the first layout pass. The result is
 * wrapped in a circular, anti-aliased RoundedBitmapDrawable and set on the ImageView through
 * reflection.
 */
public static String  _setcircleimage(anywheresoftware.b4a.objects.ImageViewWrapper _imgv,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
int _w = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _scaled = null;
anywheresoftware.b4j.object.JavaObject _factory = null;
anywheresoftware.b4j.object.JavaObject _ivjo = null;
anywheresoftware.b4j.object.JavaObject _drawable = null;
Object _res = null;
_w = _imgv.getWidth();
if (_w<=0) { 
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));};
_scaled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_scaled = _bmp.Resize((float) (_w),(float) (_w),anywheresoftware.b4a.keywords.Common.True);
// circular drawable built with androidx RoundedBitmapDrawableFactory
_factory = new anywheresoftware.b4j.object.JavaObject();
_factory.InitializeStatic("androidx.core.graphics.drawable.RoundedBitmapDrawableFactory");
_ivjo = new anywheresoftware.b4j.object.JavaObject();
_ivjo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_imgv.getObject())));
_res = _ivjo.RunMethod("getResources",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_drawable = new anywheresoftware.b4j.object.JavaObject();
_drawable = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _factory.RunMethod("create",new Object[]{_res,(Object)(_scaled.getObject())})));
_drawable.RunMethod("setCircular",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_drawable.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_ivjo.RunMethod("setImageDrawable",new Object[]{_drawable.getObject()});
return "";
}
/**
 * Replaces the whole list with one centered grey label 40dip from the top and sets the panel
 * height to 120dip; a later layout pass removes the label again.
 */
public static String  _showemptylist(String _msg) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
try {
mostCurrent._sv.getPanel().RemoveAllViews();
mostCurrent._sv.getPanel().setHeight((int) (0));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);};
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(_msg));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl.setTextColor((int) (0xff666666));
_lbl.setTextSize((float) (18));
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._main._gilroy_semi.getObject()));
mostCurrent._sv.getPanel().AddView((android.view.View)(_lbl.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._sv.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
return "";
}
/**
 * The spinner stops in _jobdone once the fetch finishes or fails.
 */
public static String  _str_refresh() throws Exception{
_fetchconversations();
return "";
}
public static String  _tmr_tick() throws Exception{
_fetchconversations();
return "";
}
/**
 * The timer is disabled first, so it fires once per pause in typing. No search is sent while
 * another is in flight or when the query is shorter than 2 characters; otherwise the lock is set
 * and the identity search starts.
 */
public static String  _tsearch_tick() throws Exception{
mostCurrent._tsearch.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_searchbusy) { 
if (true) return "";};
if (_lastquery.trim().length()<2) { 
if (true) return "";};
_searchbusy = anywheresoftware.b4a.keywords.Common.True;
_searchusers(_lastquery.trim());
return "";
}
/**
 * Refreshes a card's content from a server conversation map: title (name or first other member),
 * online dot, unread badge, last message as one plain line, relative time, and the avatar if it is
 * already cached. It never starts a download; _createconversationcard does that for new cards.
 */
public static String  _updateconversationcard(anywheresoftware.b4a.objects.collections.Map _views,anywheresoftware.b4a.objects.collections.Map _cmap) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lt = null;
anywheresoftware.b4a.objects.LabelWrapper _ltime = null;
anywheresoftware.b4a.objects.LabelWrapper _lm = null;
anywheresoftware.b4a.objects.PanelWrapper _dot = null;
anywheresoftware.b4a.objects.LabelWrapper _badge = null;
anywheresoftware.b4a.objects.ImageViewWrapper _avatar = null;
String _name = "";
boolean _isonline = false;
int _unread = 0;
anywheresoftware.b4a.objects.collections.List _msgs = null;
anywheresoftware.b4a.objects.collections.Map _lastm = null;
String _text = "";
long _whensec = 0L;
String _avid = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cached = null;
_lt = new anywheresoftware.b4a.objects.LabelWrapper();
_lt = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_views.Get((Object)("lt")))));
_ltime = new anywheresoftware.b4a.objects.LabelWrapper();
_ltime = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_views.Get((Object)("ltime")))));
_lm = new anywheresoftware.b4a.objects.LabelWrapper();
_lm = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_views.Get((Object)("lm")))));
_dot = new anywheresoftware.b4a.objects.PanelWrapper();
_dot = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_views.Get((Object)("dot")))));
_badge = new anywheresoftware.b4a.objects.LabelWrapper();
_badge = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_views.Get((Object)("badge")))));
_avatar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_avatar = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_views.Get((Object)("avatar")))));
_name = BA.ObjectToString(_cmap.GetDefault((Object)("name"),(Object)("")))+"";
if (_name.equals("")) { 
_name = _getothermembername(_cmap);};
_lt.setText(BA.ObjectToCharSequence(_name));
_isonline = _getothermemberonline(_cmap);
_dot.setVisible(_isonline);
_unread = (int) (BA.ObjectToNumber(_cmap.GetDefault((Object)("unreadcount"),(Object)(0))));
// A count of 0 or less hides the badge; 3 shows a badge reading "3".
if (_unread>0) { 
_badge.setText(BA.ObjectToCharSequence(Integer.valueOf(_unread)));
_badge.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_badge.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_msgs = new anywheresoftware.b4a.objects.collections.List();
_msgs = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_cmap.Get((Object)("messages")))));
_lastm = new anywheresoftware.b4a.objects.collections.Map();
_text = "";
_whensec = (long) (0);
if (_msgs.IsInitialized() && _msgs.getSize()>0) { 
// The last element of the messages list gives the preview text and time; with no messages both
// stay empty and 0.
_lastm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_msgs.Get((int) (_msgs.getSize()-1)))));
_text = _htmltoplaintext(BA.ObjectToString(_lastm.GetDefault((Object)("text"),(Object)("")))+"");
_whensec = BA.ObjectToLongNumber(_lastm.GetDefault((Object)("timecreated"),(Object)(0)));
 };
_lm.setText(BA.ObjectToCharSequence(_makeoneline(_text,(int) (90))));
// timecreated is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms; a missing time stays 0
// and shows no time at all.
_ltime.setText(BA.ObjectToCharSequence(_getrelativetime(_whensec*1000)));
_avid = "";
if ((int) (BA.ObjectToNumber(_cmap.GetDefault((Object)("type"),(Object)(0))))==_conv_type_group) { 
// Group cards use the negated conversation id, e.g. convid 15 gives "-15", the same key
// _createconversationcard loads under.
_avid = ""+BA.NumberToString((-BA.ObjectToLongNumber(_views.Get((Object)("convid")))));
 }else {
_avid = ""+BA.ObjectToString(_views.Get((Object)("otherid")));
 };
if (_avatarcache.ContainsKey((Object)(_avid))) { 
_cached = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cached = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_avatarcache.Get((Object)(_avid)))));
if (_cached.IsInitialized()) { 
_setcircleimage(_avatar,_cached);
 };
 };
return "";
}
/**
 * Merges one page of conversations into the registry of the given type. An existing card is
 * updated in place and a new one is created and stored under its id; keys are split into pinned
 * and other, each keeping the server's order. The order list is then rewritten, pinned first, and
 * the list is laid out again only when this type is the tab shown. An empty reply keeps the cards
 * already there.
 */
public static String  _updateorcreatecards(anywheresoftware.b4a.objects.collections.List _list,int _type) throws Exception{
anywheresoftware.b4a.objects.collections.Map _cardmap = null;
anywheresoftware.b4a.objects.collections.List _cardorder = null;
anywheresoftware.b4a.objects.collections.List _pinned = null;
anywheresoftware.b4a.objects.collections.List _others = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _cmap = null;
String _key = "";
anywheresoftware.b4a.objects.collections.Map _views = null;
anywheresoftware.b4a.objects.collections.List _newordered = null;
_cardmap = new anywheresoftware.b4a.objects.collections.Map();
_cardmap = _getcardmapbytype(_type);
_cardorder = new anywheresoftware.b4a.objects.collections.List();
_cardorder = _getcardorderbytype(_type);
if (_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _list.getSize()==0) { 
// The empty message appears only when the reply is empty, the type is the one shown and no cached
// card exists for it.
if (_type==_currenttab && _cardmap.getSize()==0) { 
_showemptylist("You don't have a group chat yet...! :(");};
if (true) return "";
 };
_pinned = new anywheresoftware.b4a.objects.collections.List();
_pinned.Initialize();
_others = new anywheresoftware.b4a.objects.collections.List();
_others.Initialize();
_cmap = new anywheresoftware.b4a.objects.collections.Map();
{
final int step8 = 1;
final int limit8 = (int) (_list.getSize()-1);
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))) {
_cmap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list.Get(_i))));
_key = BA.ObjectToString(_cmap.Get((Object)("id")))+"";
// A conversation missing from this reply keeps its card in the registry, but it is left out of the
// new order list and so is not laid out.
if (_cardmap.ContainsKey((Object)(_key))) { 
_views = new anywheresoftware.b4a.objects.collections.Map();
_views = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cardmap.Get((Object)(_key)))));
_updateconversationcard(_views,_cmap);
 }else {
_views = new anywheresoftware.b4a.objects.collections.Map();
_views = _createconversationcard(_cmap);
_cardmap.Put((Object)(_key),(Object)(_views.getObject()));
 };
if (_ispinnedconversation(_cmap)) { 
_pinned.Add((Object)(_key));
 }else {
_others.Add((Object)(_key));
 };
 }
};
// pinned conversations come first
_newordered = new anywheresoftware.b4a.objects.collections.List();
_newordered.Initialize();
{
final int step32 = 1;
final int limit32 = (int) (_pinned.getSize()-1);
for (_i = (int) (0); (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i = ((int)(0 + _i + step32))) {
_newordered.Add((Object)(BA.ObjectToString(_pinned.Get(_i))));}
};
{
final int step33 = 1;
final int limit33 = (int) (_others.getSize()-1);
for (_i = (int) (0); (step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33); _i = ((int)(0 + _i + step33))) {
_newordered.Add((Object)(BA.ObjectToString(_others.Get(_i))));}
};
// Cleared and refilled in place because the registry field refers to this same list object.
_cardorder.Clear();
{
final int step36 = 1;
final int limit36 = (int) (_newordered.getSize()-1);
for (_i = (int) (0); (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int)(0 + _i + step36))) {
_cardorder.Add((Object)(BA.ObjectToString(_newordered.Get(_i))));}
};
// A reply for the hidden tab only updates its registry; it is laid out when the user switches to
// that tab.
if (_type==_currenttab) { 
_relayoutcardsforcurrenttab();};
return "";
}
/**
 * Handles a tap on a search result: the title becomes the user's full name, the conversation id is
 * 0 until looked up, the type is private, and the user's id goes to the key-value store. The
 * lookup's reply in _handlegetconvbetween fills in the id and opens the chat.
 */
public static String  _user_item_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _it = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
long _uid = 0L;
String _full = "";
_it = new anywheresoftware.b4a.objects.PanelWrapper();
_it = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_it.getTag())));
_uid = BA.ObjectToLongNumber(_m.Get((Object)("id")));
_full = BA.ObjectToString(_m.Get((Object)("fullname")));
mostCurrent._startermodule._selectedconversationid = (long) (0);
mostCurrent._startermodule._selectedconversationtitle = _full;
mostCurrent._startermodule._selectedconversationtype = _conv_type_private;
mostCurrent._startermodule._selectedconversationimageurl = "";
mostCurrent._main._kvs._put("chat_other_userid",(Object)(_uid));
_getconversationbetweenusers(_uid,_full);
return "";
}
/**
 * Y offset, in pixels, where the first card slot begins; _relayoutcardsforcurrenttab adds 10dip to
 * each slot's top.
 */
public static int  _getcardsstarttop() throws Exception{
return (int) (0);
}
}
