/*
 * Runs one chat conversation screen: Android lifecycle callbacks are forwarded into the BA event
 * runtime, which then calls the static underscore subs such as _activity_create, _activity_resume,
 * _tmr_tick and _jobdone. The chat screen builds all of its views in code. It sends HTTP jobs to
 * the REST endpoint in _ws_base and handles every job result in _jobdone, chosen by the job name.
 * Chat state lives in static fields and in fields of mostCurrent. The counters
 * _chatsession/_mysession and the _isactive flag make timer ticks, delayed subs and late job
 * results that belong to an older opening, or that arrive while paused, do nothing. A 4-second
 * timer re-reads the newest messages. Each message id becomes one row, and _reflowrowsfrombottom
 * then stacks the rows from the bottom of the scroll view.
 */
package com.brirevan.app;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that hosts the chat. Per-instance members (layout, activityBA, _activity and the view
 * wrappers) belong to one Android instance. Static fields such as processBA, mostCurrent and the
 * chat state are shared by every instance in the process, so they outlive a recreated activity.
 */
public class actchat extends Activity implements B4AActivity{
	/**
	 * The instance that the static subs act on, through mostCurrent._xxx. It is set in onCreate
	 * and onResume, and cleared in onPause unless dontPause is set. Chat subs that run while it is
	 * null would fail when they dereference it, which is one reason the _isactive checks exist.
	 */
	public static actchat mostCurrent;
	/**
	 * Set once WaitForLayout has seen a laid-out root with a non-zero width. onCreate resets it,
	 * so every new instance waits for its own first layout before afterFirstLayout runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It reaches
	 * _activity_create as its FirstTime argument and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event runtime. It is created on the first onCreate only and reused by later
	 * instances, which is why static chat state survives when the activity is recreated. Every
	 * event and hook below goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime built in afterFirstLayout. It stays null until the first layout has
	 * happened, and onResume relies on that to tell a fresh create from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. When it is still null, onCreateOptionsMenu returns false and
     * no options menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so that only one chat instance stays alive. Being weak, it does not keep that instance in
     * memory by itself.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process runtime as paused.
     */
    public static boolean dontPause;
    /**
     * True while the user is picking messages. It is checked by the back button, title and action
     * bar taps, and bubble clicks, and is reset by _exitselectionmode and on each create.
     */
    public static boolean _selectionmode = false;
/**
 * True while the members overlay is visible. The back button closes the overlay before anything
 * else, and _handlememberslist only rebuilds the list while it is set.
 */
public static boolean _membersopen = false;
 
@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before anything else, so that WaitForLayout and afterFirstLayout can compare
		// against this instance even while the create is still running.
		mostCurrent = this;
		super.onCreate(savedInstanceState);
		// First creation in this process: the shared runtime is built from the application
		// context, so it does not hold on to this activity. It is followed by the one-time device
		// scale setup.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.actchat");
			processBA.loadHtSubs(this.getClass());
			
            // The display density is handed to BALayout so that dip-based sizes convert to pixels
            // on this device.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// The runtime already exists, so an earlier instance that paused without finishing is
			// finished here. The check against this instance keeps the new activity from finishing
			// itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actchat).");
				p.finish();
			}
		}
        // The runtime counts as paused until the create sequence in afterFirstLayout clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView, which is called a few lines below.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
   
		// The shared activity reference is cleared until afterFirstLayout installs a weak
		// reference to the new activityBA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is handed to the starter helper. When the helper returns true, the wait
        // is also posted here with a 5 ms delay, and WaitForLayout then keeps polling until the
        // root has a size.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then copies the measured size into
	 * the layout params and calls afterFirstLayout. The afterFirstLayout flag makes later runs
	 * return at once, and a null mostCurrent stops the polling.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// The layout params take the measured pixel size, so the root keeps the size it had at
			// its first layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance runtime and the activity wrapper, then runs the create sequence in
	 * order: process globals, then the globals event, which runs _globals and creates every view
	 * wrapper, then activity_create, which uses those wrappers, then the resume step. Reordering
	 * these would give _activity_create uninitialized wrappers.
	 */
	private void afterFirstLayout() {
        // Another instance became current while this one waited for its layout, so this instance
        // does not create anything.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.actchat");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared counter that view ids are taken from before this instance adds its
        // views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra path taken only when the runtime check reports shell mode: it raises SHELL on the
        // first create, then CREATE with the runtime objects, then rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.actchat", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Must run before initializeGlobals and activity_create, because the chat subs read
        // process-level values from main, such as the base URL and fonts.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actchat) Create " + (isFirst ? "(first time)" : "") + " **");
        // This raises activity_create with isFirst, which ends up in _activity_create. That code
        // may call Finish, for example when no chat or no token is set.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs app code during which a different instance
		// may have become mostCurrent. In that case this instance skips the resume step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actchat) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection after create. A
        // failure is only printed and does not stop the activity.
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
			// A hook that returns true has built the menu itself, so the collected items are not
			// added.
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
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The listener raises "<eventname>_click", with the event name lower-cased using the
			// runtime's locale.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar home button raises its own event instead of going through the normal item
        // handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Always returns true so the menu is shown. The hook only gets the chance to change it.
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
       // The focus event is raised only when a matching sub exists, so focus changes cost nothing
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the "<eventname>_click" event, with the item title as the sender,
	 * raised from the UI thread.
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
     * Returned class is used as the event target for httpjob results and for CallSubDelayed, so
     * those calls land in the static subs of this class.
     */
    public static Class<?> getObject() {
		return actchat.class;
	}
	/**
	 * Cached result of subExists("activity_keypress"). It stays null until the first key press,
	 * then keeps the looked-up answer for the life of this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)  {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	 * Raises activity_keypress for one key code. A null or true result consumes the key. For
	 * example, a sub that returns false for KEYCODE_BACK makes runDirectly finish the activity and
	 * still report the key as consumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event)  {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		// Cached after the first key-up, like onKeySubExist.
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
		// Stores the new intent so that later getIntent calls see it instead of the one the
		// activity started with.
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
            BA.LogInfo("** Activity (actchat) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actchat) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is paused but not finishing is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate does not try to finish this destroyed instance.
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again at once, even before the posted resume message runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first create activityBA is still null. In that case the resume event comes
        // from afterFirstLayout instead of from here.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm); 
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Resume work posted to the handler. When it runs, it does nothing if the instance it captured
     * is no longer mostCurrent, for example because it paused again before the message was
     * handled.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            actchat current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actchat) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
			// Result first goes to the runtime's own handling. Only the request and result codes
			// are passed to the hook, not the data intent.
			processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and recreates every per-instance view
	 * wrapper and collection.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each permission raises its own activity_permissionresult with the name and whether its
     * result equals 0, which is PackageManager.PERMISSION_GRANTED. The event is raised as if from
     * another thread.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the app's main class, found through the package name. Any
     * reflection failure is rethrown unchecked, so a missing method stops the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Web-service token read from main's key-value store. It is sent with every request and appended
 * to image URLs by _buildprofileimageurl.
 */
public static String _ws_token = "";
/**
 * REST endpoint, built in _globals from main's base URL. Every request is sent to this address.
 */
public static String _ws_base = "";
public static long _user_id = 0L;
/**
 * Conversation shown on screen. 0 means none is known yet: messages are then sent as instant
 * messages, and the conversation is looked up through the resolve_conv jobs.
 */
public static long _convid = 0L;
/**
 * The other person in a private chat. It is used to look up the conversation, to send instant
 * messages and to fill the header when no conversation id is known.
 */
public static long _otheruserid = 0L;
/**
 * Value 2 selects the group behaviour (members overlay, member count status, sender avatars on
 * incoming rows). _resetheaderforprivate sets 1.
 */
public static int _convtype = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_actionbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _btn_back = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iv_ab = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_status = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.IME _im = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_input = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_et_msg = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _lbl_stkr = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _lbl_send_button = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_msg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ab_copy = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ab_delete = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ab_count = null;
/**
 * Selected message ids, both maps keyed by id. _toggleselectbubble adds and removes entries in
 * both maps together, and _selectedtexts keeps the text that copy joins.
 */
public anywheresoftware.b4a.objects.collections.Map _selectedmsgids = null;
public anywheresoftware.b4a.objects.collections.Map _selectedtexts = null;
/**
 * Poll timer, created once per process in _process_globals. It is set up with a 4000 ms interval
 * in _activity_create and stopped and started on pause and resume.
 */
public static anywheresoftware.b4a.objects.Timer _tmr = null;
/**
 * Ids that already have a row. Each poll re-reads up to 200 messages, so this set is what keeps
 * rows from being added twice.
 */
public anywheresoftware.b4a.objects.collections.Map _shownmsgids = null;
public static int _actionbar_h = 0;
/**
 * Scroll view height at the last check. _globals starts it at -1, so the first height comparison
 * always differs.
 */
public static int _lastsvheight = 0;
/**
 * Row panels in the order they were added, oldest first. _reflowrowsfrombottom places them top to
 * bottom in this order.
 */
public anywheresoftware.b4a.objects.collections.List _rowpanels = null;
/**
 * Bubble panels, whose tag maps carry id, text, isMe and baseColor. They are used for selection
 * and for deletion by id.
 */
public anywheresoftware.b4a.objects.collections.List _bubblepanels = null;
/**
 * Ids deleted on screen whose server reply has not arrived yet. _addmessagerowifnew skips them, so
 * a poll in the meantime does not bring the rows back.
 */
public anywheresoftware.b4a.objects.collections.Map _pendingdelete = null;
/**
 * Ids for which a mark-read request was already sent. An entry is removed when the request fails
 * and the whole map is cleared on pause, so those messages get another request later.
 */
public anywheresoftware.b4a.objects.collections.Map _markedreadids = null;
public static boolean _first_time = false;
public static boolean _isloading = false;
/**
 * Counter of chat openings in the process. _activity_create and _handleopenprivateconv raise it,
 * and any callback whose _mysession no longer matches it is stale.
 */
public static int _chatsession = 0;
public static int _mysession = 0;
/**
 * True between create or resume and pause. Job results, timer ticks, keyboard events and reflows
 * do nothing while it is false.
 */
public static boolean _isactive = false;
/**
 * Set after a successful send, so the next message fetch scrolls to the end once and clears it.
 */
public static boolean _scroll_to_bottom_after_fetch = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmembers = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svmembers = null;
/**
 * Member ids, as strings, whose overlay avatar download is running. Cleared when the overlay
 * opens.
 */
public anywheresoftware.b4a.objects.collections.Map _memberavatarloading = null;
/**
 * User id (long key) to the prepared avatar URL, filled from the members list. Message avatars
 * look their URL up here.
 */
public anywheresoftware.b4a.objects.collections.Map _memberavatarurl = null;
/**
 * Avatar bitmaps keyed by URL, shared by every message row showing the same sender.
 */
public anywheresoftware.b4a.objects.collections.Map _avatarbmpcache = null;
/**
 * URLs whose message-avatar download is running. The key is removed when the gmsg_av job comes
 * back.
 */
public anywheresoftware.b4a.objects.collections.Map _avatarloading = null;
/**
 * Member id and URL of the last action-bar avatar requested, used to skip a repeat download of the
 * same picture.
 */
public static String _ablastavatarurl = "";
public static String _ablastmemberid = "";
public static int _convmembercount = 0;
public static String _convimageurl = "";
public anywheresoftware.b4a.objects.collections.List _bannedwords = null;
/**
 * Layout sizes in pixels, converted from dip in _globals: avatar size, gap between avatar and
 * bubble, and the row's side padding.
 */
public static int _av_size = 0;
public static int _av_gap = 0;
public static int _row_side_pad = 0;
/**
 * Input auto-growth settings: up to 4 visible lines, 48dip for one line and 22dip for each extra
 * line.
 */
public static int _max_input_lines = 0;
public static int _input_min_height = 0;
public static int _input_line_height = 0;
/**
 * Last visible height reported by the keyboard handler, and whether the keyboard was open. Used to
 * place the input panel when its height changes.
 */
public static int _lastimenewheight = 0;
public static boolean _lastkeyboardopen = false;
public b4a.example.dateutils _dateutils = null;
public com.brirevan.app.main _main = null;
public com.brirevan.app.home _home = null;
public com.brirevan.app.imagehelper _imagehelper = null;
public com.brirevan.app.settings _settings = null;
public com.brirevan.app.notification _notification = null;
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
 * Sets up one opening of the chat. It starts a new session, reads the token, user and conversation
 * ids, and stops with a toast when a needed value is missing. It then resets every collection,
 * builds the views, fetches the header and messages (or looks up the conversation from the other
 * user), and starts the poll timer.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _gd = null;
String _imageurl = "";
String _aburl = "";
httpjob _j = null;
_isactive = anywheresoftware.b4a.keywords.Common.True;
// each opening of the chat gets its own session; callbacks from an older session are ignored
_mysession = (int) (_chatsession+1);
// Later callbacks compare their session against this value to tell whether they belong to this
// opening.
_chatsession = _mysession;
// Keyboard height changes are delivered to _ime_heightchanged through the "ime" event prefix.
mostCurrent._im.Initialize("ime");
mostCurrent._im.AddHeightChangedEvent(mostCurrent.activityBA);
_gd = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
// Background gradient from top to bottom, between white and a light grey.
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0xffe0e0e0)});
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
// The token comes from main's key-value store. An empty value is rejected a few lines below.
_ws_token = ""+BA.ObjectToString(main._kvs._get("token"));
_user_id = _parselongsafe(main._kvs._get("userid"));
// The conversation chosen on another screen comes through startermodule. Negative values are
// clamped to 0, which means no conversation id.
_convid = _parselongsafe(startermodule._selectedconversationid);
if (_convid<0) { 
_convid = (long) (0);};
_otheruserid = _parselongsafe(main._kvs._get("chat_other_userid"));
if (_otheruserid<0) { 
_otheruserid = (long) (0);};
// Without a conversation id and without another user there is nothing to show. The activity
// finishes, and the return stops the rest of the setup from running.
if (_convid<=0 && _otheruserid<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Chat not found"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
if (true) return "";
 };
if ((_ws_token).trim().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Login required"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
if (true) return "";
 };
// Each collection is initialized again, so nothing from an earlier opening (shown ids, selection,
// pending deletes, avatar caches) carries over.
mostCurrent._shownmsgids.Initialize();
mostCurrent._selectedmsgids.Initialize();
mostCurrent._selectedtexts.Initialize();
mostCurrent._pendingdelete.Initialize();
mostCurrent._markedreadids.Initialize();
mostCurrent._rowpanels.Initialize();
mostCurrent._bubblepanels.Initialize();
mostCurrent._memberavatarloading.Initialize();
mostCurrent._bannedwords.Initialize();
mostCurrent._memberavatarurl.Initialize();
mostCurrent._avatarbmpcache.Initialize();
mostCurrent._avatarloading.Initialize();
_selectionmode = anywheresoftware.b4a.keywords.Common.False;
_first_time = anywheresoftware.b4a.keywords.Common.True;
_isloading = anywheresoftware.b4a.keywords.Common.False;
_scroll_to_bottom_after_fetch = anywheresoftware.b4a.keywords.Common.False;
_membersopen = anywheresoftware.b4a.keywords.Common.False;
// Order matters: the word list is filled before any send, the main views exist before the overlay
// is added on top of them, and every view exists before any fetch result can arrive.
_initbannedwords();
_buildui();
_buildmembersoverlay();
// The type comes from the caller's selection so that group-only behaviour works before conv_info
// has replied. _handleconversationinfo later overwrites it with the server's value.
_convtype = (int) (_parselongsafe(startermodule._selectedconversationtype));
_imageurl = ""+startermodule._selectedconversationimageurl;
// For a group with a known image, the header avatar is downloaded at once as ab_group_avatar,
// before conv_info arrives.
if (_convtype==2 && (_imageurl).equals("") == false) { 
_aburl = _buildprofileimageurl(_imageurl);
if ((_aburl).equals("") == false) { 
_j = new httpjob();
_j._initialize(processBA,"ab_group_avatar",actchat.getObject());
_j._download(_aburl);
 };
 };
// With a known conversation: info, members for the status line, the member list for the overlay
// (groups only) and the messages are requested together. Otherwise the header is filled from the
// other user and the conversation is looked up by user pair.
if (_convid>0) { 
_fetchconversationinfo(_convid);
_fetchconversationheader(_convid);
if (_convtype==2) { 
_fetchconversationmembersforoverlay();};
_fetchconversationmessages(_convid);
 }else {
if (_otheruserid>0) { 
_fetchotheruserheader(_otheruserid);};
_resolveconversationonopen();
 };
// Poll every 4000 ms; each tick refetches messages through _tmr_tick.
_tmr.Initialize(processBA,"tmr",(long) (4000));
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Starting height for the comparison in _et_msg_textchanged, which reflows rows only when the
// scroll view height changes.
_lastsvheight = mostCurrent._sv.getHeight();
fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Clearing _isactive makes job results, timer ticks and keyboard events that arrive after pause do
 * nothing. Clearing the mark-read record lets messages be marked again after resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_isactive = anywheresoftware.b4a.keywords.Common.False;
if (_tmr.IsInitialized()) { 
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._markedreadids.IsInitialized()) { 
mostCurrent._markedreadids.Clear();};
return "";
}
/**
 * Restarts polling, applies the text-size fix again and downloads the group picture again from the
 * stored image URL. When main no longer reports a logged-in user, the chat finishes.
 */
public static String  _activity_resume() throws Exception{
String _aburl = "";
httpjob _j = null;
_isactive = anywheresoftware.b4a.keywords.Common.True;
if (_tmr.IsInitialized()) { 
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
fonthelper._fixtextsizes(mostCurrent.activityBA,mostCurrent._activity);
if (_convtype==2) { 
if ((_convimageurl).equals("") == false) { 
_aburl = _buildprofileimageurl(_convimageurl);
if ((_aburl).equals("") == false) { 
_j = new httpjob();
_j._initialize(processBA,"ab_avatar",actchat.getObject());
_j._download(_aburl);
 };
 };
 };
if (main._isloggedin==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Builds one message row from a message map, unless its id was already shown or is waiting for
 * deletion. The row is added at top 0 with an estimated height. _reflowrowsfrombottom sets the
 * real position later. The row holds an optional sender avatar and a bubble with text, time, a
 * status glyph for own messages and a hidden selection overlay.
 */
public static String  _addmessagerowifnew(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
long _mid = 0L;
String _txt = "";
long _fromid = 0L;
boolean _ismine = false;
String _dateline = "";
boolean _showavatar = false;
boolean _rtl = false;
anywheresoftware.b4a.objects.LabelWrapper _lblmeasure = null;
int _textheight = 0;
int _textwidth = 0;
double _widthfactor = 0;
int _bubblewidth = 0;
anywheresoftware.b4a.objects.PanelWrapper _row = null;
int _gap = 0;
int _rowh = 0;
anywheresoftware.b4j.object.JavaObject _rowjo = null;
int _xbubble = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _avatar = null;
anywheresoftware.b4a.objects.PanelWrapper _bubble = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bg = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lblt = null;
anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
int _pad = 0;
anywheresoftware.b4a.objects.PanelWrapper _sel = null;
_mid = _parselongsafe(_m.GetDefault((Object)("id"),(Object)(0)));
// Id 0 is never checked against the shown set, so every message without an id makes a new row.
if (_mid!=0 && mostCurrent._shownmsgids.ContainsKey((Object)(_mid))) { 
if (true) return "";
 };
if (_mid!=0) { 
mostCurrent._shownmsgids.Put((Object)(_mid),(Object)(anywheresoftware.b4a.keywords.Common.True));};
// The id is recorded as shown before this check, so a pending id stays shown.
// _handledeletemessageresponse removes it again when the delete fails, which lets the next fetch
// rebuild the row.
if (_mid>0 && mostCurrent._pendingdelete.ContainsKey((Object)(_mid))) { 
if (true) return "";
 };
_txt = _htmltoplaintext(""+BA.ObjectToString(_m.GetDefault((Object)("text"),(Object)(""))));
_fromid = _parselongsafe(_m.GetDefault((Object)("useridfrom"),(Object)(0)));
_ismine = (_fromid==_user_id);
// timecreated is in seconds, and _getrelativetime works in milliseconds, hence the multiplication
// by 1000.
_dateline = _getrelativetime(_parselongsafe(_m.GetDefault((Object)("timecreated"),(Object)(0)))*1000L);
_showavatar = anywheresoftware.b4a.keywords.Common.False;
// Sender avatars appear only on other people's messages in group chats.
if (_convtype==2 && _ismine==anywheresoftware.b4a.keywords.Common.False) { 
_showavatar = anywheresoftware.b4a.keywords.Common.True;
 };
_rtl = _isrtltext(_txt);
// This label is never added to a view. It only carries the typeface and size that
// _measuretextwidth measures with.
_lblmeasure = new anywheresoftware.b4a.objects.LabelWrapper();
_lblmeasure.Initialize(mostCurrent.activityBA,"");
_lblmeasure.setTextSize((float) (16));
if (_rtl) { 
_lblmeasure.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("IRANYekanMobileMedium.ttf"));
 }else {
_lblmeasure.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
 };
// The height is a character-count estimate plus 28dip. For example, 65 characters give 3 lines of
// 18dip, so 54 + 28 = 82 dip.
_textheight = (int) (_measuretextheight(_txt)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (28)));
// 20dip are added to the measured width for the bubble's inner padding.
_textwidth = (int) (_measuretextwidth(_txt,_lblmeasure)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
if (_ismine) { 
_widthfactor = 0.65;
 }else {
_widthfactor = 0.78;
 };
// The width is the smaller of (screen × factor, capped at 280dip) and (text width, at least
// 80dip). On a 360dip screen an own message allows 234dip, so a text width of 150dip gives a
// 150dip bubble. An incoming message allows 280.8, capped to 280.
_bubblewidth = (int) (anywheresoftware.b4a.keywords.Common.Min((int) (anywheresoftware.b4a.keywords.Common.Min((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*_widthfactor),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (280)))),anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),_textwidth)));
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_row.Initialize(mostCurrent.activityBA,"");
_row.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_row.setTag((Object)(_mid));
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
// The row is the bubble height plus a 4dip gap. With an avatar it is at least 38 + 4 = 42dip, so
// the avatar fits.
_rowh = (int) (_textheight+_gap);
if (_showavatar) { 
_rowh = (int) (anywheresoftware.b4a.keywords.Common.Max(_rowh,_av_size+_gap));};
// Added at top 0; the reflow moves it to its real place once all new rows of a fetch are added.
mostCurrent._sv.getPanel().AddView((android.view.View)(_row.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_rowh);
mostCurrent._rowpanels.Add((Object)(_row.getObject()));
_rowjo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _row.getObject());
// Children may draw outside the row's bounds, so the bubble's elevation shadow is not cut off at
// the row edge.
_rowjo.RunMethod("setClipChildren",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_rowjo.RunMethod("setClipToPadding",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_xbubble = _row_side_pad;
if (_showavatar) { 
_avatar = new anywheresoftware.b4a.objects.ImageViewWrapper();
_avatar.Initialize(mostCurrent.activityBA,"");
_avatar.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Avatar centred vertically in the row: (row height − avatar size) / 2.
_row.AddView((android.view.View)(_avatar.getObject()),_row_side_pad,(int) ((_rowh-_av_size)/2.0),_av_size,_av_size);
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_avatar.getObject())),(int) (0xffe0e0e0),(int) (_av_size/2.0));
// The sender id as a string is the tag that _refreshmessageavatars reads to find and fill this
// avatar later.
_avatar.setTag((Object)(""+BA.NumberToString(_fromid)));
_loadavatarinto(_avatar,_getavatarurlbyuserid(_fromid));
// For a group message from someone else, the bubble starts after the side padding, the avatar and
// the avatar gap.
_xbubble = (int) (_row_side_pad+_av_size+_av_gap);
 };
_bubble = new anywheresoftware.b4a.objects.PanelWrapper();
// The "msgb" prefix routes taps and long presses to _msgb_click and _msgb_longclick.
_bubble.Initialize(mostCurrent.activityBA,"msgb");
_bg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bg.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_bubble.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
// The tag map is read by _toggleselectbubble (id, text), _clearselectionui (baseColor) and the row
// removal (id).
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag.Initialize();
_tag.Put((Object)("id"),(Object)(_mid));
_tag.Put((Object)("text"),(Object)(_txt));
_tag.Put((Object)("isMe"),(Object)(_ismine));
_tag.Put((Object)("baseColor"),(Object)((_ismine?(int) (0xffb41e8e):anywheresoftware.b4a.keywords.Common.Colors.White)));
_bubble.setTag((Object)(_tag.getObject()));
// Own bubbles are right-aligned: screen width − bubble width − side padding. For example, 360 −
// 150 − 12 = 198dip.
_xbubble = (int) ((_ismine?anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_bubblewidth-_row_side_pad:_xbubble));
_row.AddView((android.view.View)(_bubble.getObject()),_xbubble,(int) (0),_bubblewidth,_textheight);
// The bubble sits half the gap below the row's top, leaving the other half below it.
_bubble.setTop((int) (_gap/2.0));
mostCurrent._bubblepanels.Add((Object)(_bubble.getObject()));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(_txt));
_lbl.setTextSize((float) (16));
_lbl.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
if (_rtl) { 
_lbl.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("IRANYekanMobileMedium.ttf"));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
 }else {
_lbl.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
 };
_lblt = new anywheresoftware.b4a.objects.LabelWrapper();
_lblt.Initialize(mostCurrent.activityBA,"");
_lblt.setText(BA.ObjectToCharSequence(_dateline));
_lblt.setTextSize((float) (12));
_lblt.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
if (_ismine) { 
_lblstatus.Initialize(mostCurrent.activityBA,"");
_lblstatus.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS());
// A Material Icons glyph is shown as the status mark on own messages only.
_lblstatus.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe5ca))));
_lblstatus.setTextSize((float) (14));
_lblstatus.setTextColor((int) (0xffe4e4e4));
_lblstatus.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 };
if (_ismine) { 
_bubble.setColor((int) (0xffb41e8e));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblt.setTextColor((int) (0x9effffff));
 }else {
_bubble.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bubble.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblt.setTextColor((int) (0x7e000000));
 };
_pad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
// The text label is inset 8dip left and 4dip top, and is 26dip shorter than the bubble, which
// leaves room for the time line.
_bubble.AddView((android.view.View)(_lbl.getObject()),_pad,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (_bubblewidth-_pad-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(int) (_textheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26))));
if (_ismine) { 
// Own messages get a time label 32dip narrower than the bubble, so that the status glyph fits at
// the right edge, 24dip in from it.
_bubble.AddView((android.view.View)(_lblt.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (_textheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18))),(int) (_bubblewidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)));
_bubble.AddView((android.view.View)(_lblstatus.getObject()),(int) (_bubblewidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))),(int) (_textheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
 }else {
_bubble.AddView((android.view.View)(_lblt.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (_textheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18))),(int) (_bubblewidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)));
 };
// overlay shown while the bubble is selected
_sel = new anywheresoftware.b4a.objects.PanelWrapper();
_sel.Initialize(mostCurrent.activityBA,"");
_sel.setColor((int) (0x22000000));
// The "sel" tag is how _setbubbleselectedui finds this overlay among the bubble's children.
_sel.setTag((Object)("sel"));
_sel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_sel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bubble.AddView((android.view.View)(_sel.getObject()),(int) (0),(int) (0),_bubblewidth,_textheight);
// Placed above the text and time labels so the tint covers the whole bubble.
_sel.BringToFront();
fonthelper._fixtextsizespanel(mostCurrent.activityBA,_bubble);
_row.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The row starts hidden and fades in over 160 ms.
_row.SetVisibleAnimated((int) (160),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Sets a solid colour with rounded corners. A radius of half the view's size makes a circle, as
 * the avatars use.
 */
public static String  _applyroundbg(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _color,int _radius) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_color,_radius);
_v.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
return "";
}
/**
 * Back closes the members overlay first, then leaves selection mode, and only then closes the
 * chat.
 */
public static String  _btn_back_click() throws Exception{
if (_membersopen) { 
_hidemembersoverlay();
if (true) return "";
 };
if (_selectionmode) { 
_clearselectionui();
_exitselectionmode();
if (true) return "";
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_send_click() throws Exception{
_sendmessage(mostCurrent._et_msg.getText());
return "";
}
/**
 * Builds the full-screen members overlay, hidden at first. It has a white card with its own top
 * bar (back label, "Members" title) and a scroll view for the member rows. The 30dip elevation
 * puts it above the chat's action bar, which has 4dip. The pnlMembers and members_back prefixes
 * route its clicks.
 */
public static String  _buildmembersoverlay() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _card = null;
anywheresoftware.b4a.objects.PanelWrapper _top = null;
anywheresoftware.b4a.objects.LabelWrapper _back = null;
anywheresoftware.b4a.objects.LabelWrapper _ttl = null;
anywheresoftware.b4j.object.JavaObject _svv = null;
mostCurrent._pnlmembers.Initialize(mostCurrent.activityBA,"pnlMembers");
mostCurrent._pnlmembers.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmembers.setColor((int) (0xcc000000));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlmembers.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlmembers.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_card = new anywheresoftware.b4a.objects.PanelWrapper();
_card.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlmembers.AddView((android.view.View)(_card.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_card.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_top = new anywheresoftware.b4a.objects.PanelWrapper();
_top.Initialize(mostCurrent.activityBA,"");
_top.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_card.AddView((android.view.View)(_top.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_actionbar_h);
_top.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
_back = new anywheresoftware.b4a.objects.LabelWrapper();
_back.Initialize(mostCurrent.activityBA,"members_back");
_back.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS());
_back.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe5c4))));
_back.setTextSize((float) (24));
_back.setTextColor((int) (0xffb41e8e));
_back.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_top.AddView((android.view.View)(_back.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_ttl = new anywheresoftware.b4a.objects.LabelWrapper();
_ttl.Initialize(mostCurrent.activityBA,"");
_ttl.setText(BA.ObjectToCharSequence("Members"));
_ttl.setTextColor((int) (0xff111111));
_ttl.setTextSize((float) (18));
_ttl.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
_ttl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_top.AddView((android.view.View)(_ttl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56))),_actionbar_h);
mostCurrent._svmembers.Initialize(mostCurrent.activityBA,(int) (0));
// The list fills the card below the top bar, which has the action bar's height.
_card.AddView((android.view.View)(mostCurrent._svmembers.getObject()),(int) (0),_actionbar_h,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_actionbar_h));
mostCurrent._svmembers.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_svv = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._svmembers.getObject());
_svv.RunMethod("setVerticalScrollBarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_svv.RunMethod("setHorizontalScrollBarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
return "";
}
/**
 * Prepares an image URL for download. Theme image URLs are returned unchanged; other URLs get the
 * webservice pluginfile path, lose any time parameter, get the token and have /f2 changed to /f3.
 * Example: "/pluginfile.php/5/user/icon/f2?time=99" becomes
 * "/webservice/pluginfile.php/5/user/icon/f3?token=<token>". Empty input gives an empty result.
 */
public static String  _buildprofileimageurl(String _u) throws Exception{
int _pos = 0;
String _sep = "";
if (_u.equals("")) { 
if (true) return "";
 };
_pos = 0;
_pos = _u.indexOf("/theme/image.php/");
if (_pos>-1) { 
if (true) return _u;};
// Only URLs that are not already on the webservice path are rewritten, so the path never gets
// doubled.
if (_u.indexOf("/webservice/pluginfile.php")==-1 && _u.indexOf("/pluginfile.php")>-1) { 
_u = _u.replace("/pluginfile.php","/webservice/pluginfile.php");
 };
// The time parameter is removed together with its leading ? or &. The loop and the
// trailing-character check below then tidy any separators that are left.
_u = anywheresoftware.b4a.keywords.Common.Regex.Replace("(?i)[&?]time=\\d+",_u,"");
while (_u.contains("?&")) {
_u = _u.replace("?&","?");
 }
;
if (_u.endsWith("&") || _u.endsWith("?")) { 
_u = _u.substring((int) (0),(int) (_u.length()-1));};
_pos = 0;
_pos = _u.indexOf("token=");
// The token is appended only when the URL does not already contain one, with ? or & depending on
// whether a query already exists.
if (_pos==-1) { 
_sep = "?";
if (_u.contains("?")) { 
_sep = "&";};
_u = _u+_sep+"token="+BA.ObjectToString(main._kvs._get("token"));
 };
// Every "/f2" in the URL becomes "/f3", including the size segment of profile picture paths.
_u = _u.replace("/f2","/f3");
if (true) return _u;
return "";
}
/**
 * Builds the main screen in a fixed order: the action bar with back, avatar, title, status and the
 * hidden selection controls; the input panel near the bottom; then the message scroll view from
 * the top down to the input panel. The action bar and input are brought to the front, so the
 * scroll view that was added last lies beneath them.
 */
public static String  _buildui() throws Exception{
anywheresoftware.b4j.object.JavaObject _ivv = null;
anywheresoftware.b4j.object.JavaObject _scaletype = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _inputbg = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _etbg = null;
anywheresoftware.b4j.object.JavaObject _panelv = null;
anywheresoftware.b4j.object.JavaObject _svv = null;
mostCurrent._pnl_actionbar.Initialize(mostCurrent.activityBA,"pnl_actionbar");
mostCurrent._pnl_actionbar.setColor((int) (0xf5ffffff));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_actionbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_actionbar_h);
mostCurrent._pnl_actionbar.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._btn_back.Initialize(mostCurrent.activityBA,"btn_back");
mostCurrent._btn_back.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._btn_back.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS());
mostCurrent._btn_back.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe5c4))));
mostCurrent._btn_back.setTextSize((float) (24));
mostCurrent._btn_back.setTextColor((int) (0xffb41e8e));
mostCurrent._btn_back.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._btn_back.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
mostCurrent._iv_ab.Initialize(mostCurrent.activityBA,"");
// The header avatar is 48dip square, 64dip from the right edge.
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._iv_ab.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_ivv = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._iv_ab.getObject());
_scaletype = new anywheresoftware.b4j.object.JavaObject();
_scaletype.InitializeStatic("android.widget.ImageView$ScaleType");
_ivv.RunMethod("setScaleType",new Object[]{_scaletype.GetField("CENTER_CROP")});
mostCurrent._lbl_title.Initialize(mostCurrent.activityBA,"lbl_title");
mostCurrent._lbl_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_title.setText(BA.ObjectToCharSequence(startermodule._selectedconversationtitle));
mostCurrent._lbl_title.setTextSize((float) (18));
mostCurrent._lbl_title.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
mostCurrent._lbl_title.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_title.setEllipsize("END");
mostCurrent._lbl_title.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL+anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
// The title leaves 56dip on the left for the back label and 72dip on the right for the avatar:
// 100%x − 128dip wide.
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._lbl_title.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
mostCurrent._lbl_status.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_status.setTextColor((int) (0xffb0b0b0));
mostCurrent._lbl_status.setTextSize((float) (16));
mostCurrent._lbl_status.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
mostCurrent._lbl_status.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL+anywheresoftware.b4a.keywords.Common.Gravity.TOP);
// The status line copies the title's left and width, which were set when the title was added, and
// sits 36dip from the top.
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._lbl_status.getObject()),mostCurrent._lbl_title.getLeft(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)),mostCurrent._lbl_title.getWidth(),_actionbar_h);
mostCurrent._lbl_ab_delete.Initialize(mostCurrent.activityBA,"lbl_ab_delete");
mostCurrent._lbl_ab_delete.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS());
mostCurrent._lbl_ab_delete.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe872))));
mostCurrent._lbl_ab_delete.setTextSize((float) (24));
mostCurrent._lbl_ab_delete.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_ab_delete.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbl_ab_delete.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Delete and copy are hidden until _enterselectionmode shows them in place of the avatar area.
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._lbl_ab_delete.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lbl_ab_copy.Initialize(mostCurrent.activityBA,"lbl_ab_copy");
mostCurrent._lbl_ab_copy.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS());
mostCurrent._lbl_ab_copy.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe14d))));
mostCurrent._lbl_ab_copy.setTextSize((float) (24));
mostCurrent._lbl_ab_copy.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_ab_copy.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbl_ab_copy.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._lbl_ab_copy.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (104))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lbl_ab_count.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_ab_count.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_ab_count.setTextSize((float) (16));
mostCurrent._lbl_ab_count.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
mostCurrent._lbl_ab_count.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._lbl_ab_count.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_actionbar.AddView((android.view.View)(mostCurrent._lbl_ab_count.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
mostCurrent._pnl_input.Initialize(mostCurrent.activityBA,"");
// The input panel starts 56dip above the bottom with a 48dip height, which leaves the same 8dip
// margin that the keyboard and text handlers keep.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_input.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_input_min_height);
mostCurrent._pnl_input.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lbl_stkr.Initialize(mostCurrent.activityBA,"lbl_stkr");
mostCurrent._lbl_stkr.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._lbl_stkr.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"Add_msg_btn.png").getObject()));
mostCurrent._pnl_input.AddView((android.view.View)(mostCurrent._lbl_stkr.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._pnl_et_msg.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_input.AddView((android.view.View)(mostCurrent._pnl_et_msg.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (144))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_inputbg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_inputbg.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
mostCurrent._pnl_et_msg.setBackground((android.graphics.drawable.Drawable)(_inputbg.getObject()));
mostCurrent._et_msg.Initialize(mostCurrent.activityBA,"et_msg");
mostCurrent._et_msg.setHint("Message\u2026");
mostCurrent._et_msg.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
// The edit text starts 8dip in and uses the container's width (100%x − 144dip).
mostCurrent._pnl_et_msg.AddView((android.view.View)(mostCurrent._et_msg.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (0),mostCurrent._pnl_et_msg.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_etbg = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_etbg.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0));
mostCurrent._et_msg.setBackground((android.graphics.drawable.Drawable)(_etbg.getObject()));
mostCurrent._lbl_send_button.Initialize(mostCurrent.activityBA,"btn_send");
mostCurrent._lbl_send_button.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"Send_msg_btn.png").getObject()));
mostCurrent._lbl_send_button.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._pnl_input.AddView((android.view.View)(mostCurrent._lbl_send_button.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._sv.Initialize(mostCurrent.activityBA,(int) (0));
// The scroll view runs from the top of the screen down to the input panel, so rows can scroll
// beneath the action bar. _reflowrowsfrombottom keeps the first row below it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._pnl_input.getTop());
// The inner panel starts as tall as the scroll view, so an empty chat still has a full-height
// surface.
mostCurrent._sv.getPanel().setHeight(mostCurrent._sv.getHeight());
mostCurrent._sv.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_panelv = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._sv.getPanel().getObject());
_panelv.RunMethod("setClipToPadding",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_panelv.RunMethod("setClipChildren",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_svv = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._sv.getObject());
_svv.RunMethod("setVerticalScrollBarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
_svv.RunMethod("setHorizontalScrollBarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
mostCurrent._pnl_actionbar.BringToFront();
mostCurrent._pnl_input.BringToFront();
_layoutinputcontrols();
return "";
}
/**
 * Restores each bubble's colour from its baseColor tag and hides its selection overlay. Any
 * exception is stored on the runtime and not rethrown.
 */
public static String  _clearselectionui() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _b = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
try { _b = new anywheresoftware.b4a.objects.PanelWrapper();
{
final anywheresoftware.b4a.BA.IterableList group2 = mostCurrent._bubblepanels;
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++) {
_b.setObject((android.view.ViewGroup)(group2.Get(index2)));
if (_b.getTag() instanceof java.util.Map) { 
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag.setObject((java.util.Map)(_b.getTag()));
if (_tag.IsInitialized()) { 
if (_tag.ContainsKey((Object)("baseColor"))) { 
_b.setColor((int) (BA.ObjectToNumber(_tag.Get((Object)("baseColor")))));};
 };
 };
_setbubbleselectedui(_b,anywheresoftware.b4a.keywords.Common.False);
 }
};
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); };
return "";
}
/**
 * Matches each banned entry as a whole word in the normalized text. The entry must not have a
 * letter, digit or underscore directly before or after it. For example, "idiot" matches "you
 * idiot!" but not "idiots". An uninitialized or empty list always gives false.
 */
public static boolean  _containsbannedword_advanced(String _txt) throws Exception{
String _t = "";
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
String _w = "";
String _pattern = "";
if (mostCurrent._bannedwords.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || mostCurrent._bannedwords.getSize()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_t = _normalizetext(_txt);
group3 = mostCurrent._bannedwords;
index3 = 0;
groupLen3 = group3.getSize();
while (index3 < groupLen3) {
_w = BA.ObjectToString(group3.Get(index3));
index3 = index3 + 1 ;
// Both sides go through the same normalization, so case, letter variants and repeated letters do
// not prevent a match.
_w = _normalizetext(_w);
if (_w.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
// match the word only when it is not part of a longer word
_pattern = "(?i)(^|[^\\p{L}\\p{N}_])"+_regexescape(_w)+"([^\\p{L}\\p{N}_]|$)";
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch(_pattern,_t)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 };
 }
;
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Returns true when the text contains any target term, then exactly one space, then any banned
 * entry. The banned entries are used here without normalization, while the caller passes
 * already-normalized text.
 */
public static boolean  _containspoliticalinsult(String _txt) throws Exception{
anywheresoftware.b4a.objects.collections.List _targets = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
String _t = "";
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;
String _w = "";
_targets = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"\u0631\u0647\u0628\u0631","\u0631\u0626\u06cc\u0633","\u062e\u0645\u06cc\u0646\u06cc","\u0645\u0633\u0626\u0648\u0644","\u062f\u0648\u0644\u062a","\u0646\u0638\u0627\u0645","\u062e\u0627\u0645\u0646\u0647 \u0627\u06cc","\u0631\u06cc\u06cc\u0633\u06cc","\u067e\u0632\u0634\u06a9\u06cc\u0627\u0646","khamenei","khomeini","\u062c\u0645\u0647\u0648\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06cc"});
group2 = _targets;
index2 = 0;
groupLen2 = group2.getSize();
while (index2 < groupLen2) {
_t = BA.ObjectToString(group2.Get(index2));
index2 = index2 + 1 ;
group10 = mostCurrent._bannedwords;
index10 = 0;
groupLen10 = group10.getSize();
while (index10 < groupLen10) {
_w = BA.ObjectToString(group10.Get(index10));
index10 = index10 + 1 ;
if (_txt.contains(_t+" "+_w)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 }
;
 }
;
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Deletes the selected messages after a confirmation dialog. The ids are copied first because
 * _exitselectionmode clears the selection. Every id is marked pending before its row is removed,
 * so a poll arriving meanwhile skips it. Then the rows are removed with animation, the rest
 * reflow, and one POST per id is sent.
 */
public static String  _deleteselectedmessages() throws Exception{
anywheresoftware.b4a.objects.collections.List _ids = null;
int _r = 0;
long _id = 0L;
httpjob _j = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_ids = new anywheresoftware.b4a.objects.collections.List();
_ids.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group3 = mostCurrent._selectedmsgids.Keys();
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++) {
_ids.Add(group3.Get(index3));
 }
};
// Msgbox2 waits for the user's answer. Anything but the positive button leaves the selection
// unchanged.
_r = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to delete this message?"),BA.ObjectToCharSequence("Delete message"),"Delete","","Cancel",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_r!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return "";};
_exitselectionmode();
{
final anywheresoftware.b4a.BA.IterableList group11 = _ids;
final int groupLen11 = group11.getSize()
;int index11 = 0;
;
for (; index11 < groupLen11;index11++) {
_id = _parselongsafe(group11.Get(index11));
if (_id>0) { 
mostCurrent._pendingdelete.Put((Object)(_id),(Object)(anywheresoftware.b4a.keywords.Common.True));};
 }
};
{
final anywheresoftware.b4a.BA.IterableList group15 = _ids;
final int groupLen15 = group15.getSize()
;int index15 = 0;
;
for (; index15 < groupLen15;index15++) {
_id = _parselongsafe(group15.Get(index15));
if (_id>0) { 
_removemessagerowbyid(_id,anywheresoftware.b4a.keywords.Common.True);};
 }
};
// The remaining rows move into their new positions with animation.
_reflowrowsfrombottom(anywheresoftware.b4a.keywords.Common.True);
{
final anywheresoftware.b4a.BA.IterableList group19 = _ids;
final int groupLen19 = group19.getSize()
;int index19 = 0;
;
for (; index19 < groupLen19;index19++) {
_id = _parselongsafe(group19.Get(index19));
if (_id>0) { 
_j = new httpjob();
// The id is put into the job name ("del_msg:<id>") so that _handledeletemessageresponse knows
// which message the reply belongs to.
_j._initialize(processBA,"del_msg:"+BA.NumberToString(_id),actchat.getObject());
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("wstoken=").Append(_ws_token);
_sb.Append("&wsfunction=core_message_delete_message");
_sb.Append("&moodlewsrestformat=json");
_sb.Append("&messageid=").Append(BA.NumberToString(_id));
_sb.Append("&userid=").Append(BA.NumberToString(_user_id));
_sb.Append("&read=1");
_j._poststring(_ws_base,_sb.ToString());
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
 };
 }
};
return "";
}
/**
 * URL-encodes text as UTF-8 for use in form bodies, so characters such as & or = in a message do
 * not break the request.
 */
public static String  _encodeurl(String _s) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
if (true) return _su.EncodeUrl(_s,"UTF8");
return "";
}
/**
 * Swaps the header to selection controls. _exitselectionmode reverses every one of these
 * visibility changes.
 */
public static String  _enterselectionmode() throws Exception{
_selectionmode = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lbl_title.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_status.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iv_ab.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_ab_copy.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_ab_delete.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_ab_count.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Grows the input with the text, places it above the keyboard or at the bottom, shrinks the scroll
 * view to end at the input, and switches font and alignment by text direction. For example, 6
 * lines with a maximum of 4 give 4 visible lines, so the height is 48 + 3 × 22 = 114dip.
 */
public static String  _et_msg_textchanged(String _oldtext,String _newtext) throws Exception{
int _selstart = 0;
int _lines = 0;
int _newvisiblelines = 0;
int _newpanelh = 0;
int _newsvh = 0;
// Caret position and line count are read before any resize, so the caret can be restored
// afterwards.
_selstart = _getedittextselectionstart(mostCurrent._et_msg);
_lines = _getedittextlinecount(mostCurrent._et_msg);
// the input grows with the text up to max_input_lines, then scrolls
_newvisiblelines = (int) (anywheresoftware.b4a.keywords.Common.Min((int) (anywheresoftware.b4a.keywords.Common.Max(1,_lines)),_max_input_lines));
_newpanelh = (int) (_input_min_height+(_newvisiblelines-1)*_input_line_height);
if (_newpanelh!=mostCurrent._pnl_input.getHeight()) { 
mostCurrent._pnl_input.setHeight(_newpanelh);};
if (_newpanelh!=mostCurrent._pnl_et_msg.getHeight()) { 
mostCurrent._pnl_et_msg.setHeight(_newpanelh);};
_layoutinputcontrols();
// Runs after the current event, so the scroll happens once the new sizes are applied.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(actchat.getObject()),"ScrollToBottomNow");
// When the keyboard is open, the input sits 8dip above the last visible height reported by the
// keyboard handler; otherwise it sits 8dip above the screen bottom.
if (_lastkeyboardopen && _lastimenewheight>0) { 
mostCurrent._pnl_input.setTop((int) (_lastimenewheight-mostCurrent._pnl_input.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
 }else {
mostCurrent._pnl_input.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnl_input.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
 };
mostCurrent._et_msg.setHeight(_newpanelh);
mostCurrent._et_msg.setTop((int) (0));
// The scroll view ends where the input begins. A negative height is clamped to 0.
_newsvh = (int) (mostCurrent._pnl_input.getTop()-mostCurrent._sv.getTop());
if (_newsvh<0) { 
_newsvh = (int) (0);};
if (_newsvh!=mostCurrent._sv.getHeight()) { 
mostCurrent._sv.setHeight(_newsvh);};
// The edit text's own scroll bar is enabled only when there are more lines than can be shown.
_setedittextverticalscroll(mostCurrent._et_msg,_lines>_max_input_lines);
// Restores the caret, clamped to the current text length.
_setedittextselection(mostCurrent._et_msg,(int) (anywheresoftware.b4a.keywords.Common.Min(_selstart,mostCurrent._et_msg.getText().length())));
if (_isrtltext(_newtext)) { 
mostCurrent._et_msg.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("IRANYekanMobileMedium.ttf"));
mostCurrent._et_msg.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 }else {
mostCurrent._et_msg.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
mostCurrent._et_msg.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 };
// Rows are reflowed only when the scroll view height really changed, so typing that does not
// change the line count does not move them.
if (mostCurrent._sv.getHeight()!=_lastsvheight) { 
_lastsvheight = mostCurrent._sv.getHeight();
_reflowrowsfrombottom(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Clears both selection maps, restores bubble colours and overlays, and switches the header back
 * to title, status and avatar.
 */
public static String  _exitselectionmode() throws Exception{
_selectionmode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._selectedmsgids.Clear();
mostCurrent._selectedtexts.Clear();
_clearselectionui();
mostCurrent._lbl_ab_copy.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_ab_delete.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_ab_count.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_title.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_status.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._iv_ab.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_ab_count.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Asks for the conversation's members as conv_members. _handleconvmembersarray then sets the
 * status line: member count for groups, online state of the other user otherwise.
 */
public static String  _fetchconversationheader(long _conv) throws Exception{
httpjob _j = null;
if (_conv<=0) { 
if (true) return "";};
_j = new httpjob();
_j._initialize(processBA,"conv_members",actchat.getObject());
_j._download(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_message_get_conversation_members"+"&"+"moodlewsrestformat=json"+"&"+"userid="+BA.NumberToString(_user_id)+"&"+"conversationid="+BA.NumberToString(_conv)+"&"+"includecontactrequests=0"+"&"+"includeprivacyinfo=0"+"&"+"limitfrom=0"+"&"+"limitnum=0");
return "";
}
/**
 * Asks for conversation details as conv_info, which _handleconversationinfo uses for type, name,
 * member count and picture.
 */
public static String  _fetchconversationinfo(long _conv) throws Exception{
httpjob _j = null;
if (_conv<=0) { 
if (true) return "";};
_j = new httpjob();
_j._initialize(processBA,"conv_info",actchat.getObject());
_j._download(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_message_get_conversation"+"&"+"moodlewsrestformat=json"+"&"+"userid="+BA.NumberToString(_user_id)+"&"+"conversationid="+BA.NumberToString(_conv)+"&"+"includecontactrequests=0"+"&"+"includeprivacyinfo=0"+"&"+"memberlimit=0"+"&"+"memberoffset=0"+"&"+"messagelimit=0"+"&"+"messageoffset=0"+"&"+"newestmessagesfirst=1");
return "";
}
/**
 * Asks for the member list as members_list. _handlememberslist stores avatar URLs and builds
 * overlay rows when the overlay is open.
 */
public static String  _fetchconversationmembersforoverlay() throws Exception{
httpjob _j = null;
if (_convid<=0) { 
if (true) return "";};
_j = new httpjob();
_j._initialize(processBA,"members_list",actchat.getObject());
_j._download(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_message_get_conversation_members"+"&"+"moodlewsrestformat=json"+"&"+"userid="+BA.NumberToString(_user_id)+"&"+"conversationid="+BA.NumberToString(_convid)+"&"+"includecontactrequests=0"+"&"+"includeprivacyinfo=0"+"&"+"limitfrom=0"+"&"+"limitnum=0");
return "";
}
public static String  _fetchconversationmessages(long _conv) throws Exception{
httpjob _j = null;
if (_conv<=0) { 
if (true) return "";};
// Only one messages request runs at a time. _jobdone clears the flag when a msgs_conv result is
// handled, and _handleopenprivateconv clears it when switching chats.
if (_isloading) { 
if (true) return "";};
_isloading = anywheresoftware.b4a.keywords.Common.True;
_j = new httpjob();
_j._initialize(processBA,"msgs_conv",actchat.getObject());
// The job carries the session it was requested in, so jobdone drops it once the chat was reopened.
_j._tag = (Object)(_mysession);
// Reads the newest 200 messages, newest first, on every poll. Rows already shown are skipped by id.
_j._download(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_message_get_conversation_messages"+"&"+"moodlewsrestformat=json"+"&"+"currentuserid="+BA.NumberToString(_user_id)+"&"+"convid="+BA.NumberToString(_conv)+"&"+"limitfrom=0"+"&"+"limitnum=200"+"&"+"newest=1");
return "";
}
/**
 * Looks up the other user by id as other_user_info, used for the header while no conversation id
 * is known.
 */
public static String  _fetchotheruserheader(long _uid) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"other_user_info",actchat.getObject());
_j._download(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_user_get_users_by_field"+"&"+"moodlewsrestformat=json"+"&"+"field=id"+"&"+"values[0]="+BA.NumberToString(_uid));
return "";
}
/**
 * After the first batch of messages: sizes the scroll view to end at the input, makes the inner
 * panel at least as tall, reflows the rows and scrolls to the end. A stale session or a paused
 * chat does nothing.
 */
public static String  _fixfirstlayout() throws Exception{
if (_mysession!=_chatsession || _isactive==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
mostCurrent._sv.setHeight((int) (mostCurrent._pnl_input.getTop()-mostCurrent._sv.getTop()));
if (mostCurrent._sv.getHeight()<0) { 
mostCurrent._sv.setHeight((int) (0));};
mostCurrent._sv.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(mostCurrent._sv.getPanel().getHeight(),mostCurrent._sv.getHeight())));
_reflowrowsfrombottom(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sv.setScrollPosition((int) (anywheresoftware.b4a.keywords.Common.Max(0,mostCurrent._sv.getPanel().getHeight()-mostCurrent._sv.getHeight())));
return "";
}
/**
 * Avatar URL from the members list for a user id, or an empty string when none is known yet.
 */
public static String  _getavatarurlbyuserid(long _uid) throws Exception{
if (mostCurrent._memberavatarurl.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (true) return ""+BA.ObjectToString(mostCurrent._memberavatarurl.GetDefault((Object)(_uid),(Object)("")));
return "";
}
/**
 * Reads the edit text's line count by reflection. If that fails, it reports 1 line.
 */
public static int  _getedittextlinecount(anywheresoftware.b4a.objects.EditTextWrapper _e) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try { _jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _e.getObject());
if (true) return (int) (BA.ObjectToNumber(_jo.RunMethod("getLineCount",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
if (true) return (int) (1);
return 0;
}
/**
 * Reads the caret position by reflection. If that fails, it uses the text length, that is the end
 * of the text.
 */
public static int  _getedittextselectionstart(anywheresoftware.b4a.objects.EditTextWrapper _e) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try { _jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _e.getObject());
if (true) return (int) (BA.ObjectToNumber(_jo.RunMethod("getSelectionStart",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
if (true) return _e.getText().length();
return 0;
}
/**
 * Parent of a view as a panel wrapper. Without a parent, or on failure, it returns a wrapper
 * around null, which callers test with IsInitialized.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _getparentpanel(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _parent = null;
try { _jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v.getObject());
_parent = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethod("getParent",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (_parent.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null)));};
if (true) return (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_parent.getObject())));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7); };
if (true) return (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null)));
return null;
}
/**
 * Turns a millisecond time into "now", "Nm ago", "Nh ago" or "Nd ago". For example, 90 minutes ago
 * gives diffmin 90 and diffh 1, so the result is "1h ago". 0 gives an empty string, and times in
 * the future give "now".
 */
public static String  _getrelativetime(long _ms) throws Exception{
double _diffms = 0;
int _diffmin = 0;
int _diffh = 0;
int _diffd = 0;
if (_ms==0) { 
if (true) return "";};
_diffms = anywheresoftware.b4a.keywords.DateTime.getNow()-_ms;
_diffmin = (int) (_diffms/60000.0);
_diffh = (int) (_diffms/3.6E06);
_diffd = (int) (_diffms/8.64E07);
if (_diffmin<1) { 
if (true) return "now";};
if (_diffmin<60) { 
if (true) return BA.NumberToString(_diffmin)+"m ago";};
if (_diffh<24) { 
if (true) return BA.NumberToString(_diffh)+"h ago";};
if (true) return BA.NumberToString(_diffd)+"d ago";
return "";
}
/**
 * Runs through the "globals" event on every create, before _activity_create. It creates every
 * per-instance view wrapper and collection and resets the static chat values, converting sizes
 * from dip to pixels.
 */
public static String  _globals() throws Exception{
_ws_base = main._base_url_main+"webservice/rest/server.php";
mostCurrent._pnl_actionbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_back = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._iv_ab = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._im = new anywheresoftware.b4a.objects.IME();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._pnl_input = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_et_msg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_stkr = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_send_button = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._et_msg = new anywheresoftware.b4a.objects.EditTextWrapper();
_selectionmode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lbl_ab_copy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_ab_delete = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_ab_count = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._selectedmsgids = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._selectedtexts = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._shownmsgids = new anywheresoftware.b4a.objects.collections.Map();
_actionbar_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64));
// -1 cannot equal a real height, so the first height check always counts as a change.
_lastsvheight = (int) (-1);
mostCurrent._rowpanels = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._bubblepanels = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._pendingdelete = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._markedreadids = new anywheresoftware.b4a.objects.collections.Map();
_ws_token = "";
_user_id = (long) (0);
_convid = (long) (0);
_otheruserid = (long) (0);
_convtype = (int) (0);
_convimageurl = "";
_convmembercount = (int) (0);
_ablastavatarurl = "";
_ablastmemberid = "";
mostCurrent._bannedwords = new anywheresoftware.b4a.objects.collections.List();
_max_input_lines = (int) (4);
_input_min_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
_input_line_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22));
_lastimenewheight = (int) (0);
_lastkeyboardopen = anywheresoftware.b4a.keywords.Common.False;
_scroll_to_bottom_after_fetch = anywheresoftware.b4a.keywords.Common.False;
_first_time = anywheresoftware.b4a.keywords.Common.False;
_isloading = anywheresoftware.b4a.keywords.Common.False;
_mysession = (int) (0);
_isactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnlmembers = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._svmembers = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_membersopen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._memberavatarloading = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._memberavatarurl = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._avatarbmpcache = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._avatarloading = new anywheresoftware.b4a.objects.collections.Map();
_av_size = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38));
_av_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6));
_row_side_pad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12));
return "";
}
/**
 * Applies conversation details: type, member count, name as title, member count as status for
 * groups, and the picture. The picture URL is stored for resume and downloaded as ab_avatar.
 * Replies with an exception or error code are ignored.
 */
public static String  _handleconversationinfo(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
String _nm = "";
String _abfull = "";
String _aburl = "";
httpjob _j = null;
// Errors are found by searching the raw body for the error keys before parsing.
if (_json.contains("\"exception\"") || _json.contains("\"errorcode\"")) { 
if (true) return "";};
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_json);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _p.NextObject();
if (_root.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_convtype = (int) (BA.ObjectToNumber(_root.GetDefault((Object)("type"),(Object)(0))));
_convmembercount = (int) (BA.ObjectToNumber(_root.GetDefault((Object)("membercount"),(Object)(0))));
_nm = ""+BA.ObjectToString(_root.GetDefault((Object)("name"),(Object)("")));
if (_nm.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbl_title.setText(BA.ObjectToCharSequence(_nm));};
if (_convtype==2) { 
if (_convmembercount>0) { 
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(BA.NumberToString(_convmembercount)+" members"));
 }else {
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(""));
 };
 };
_abfull = ""+BA.ObjectToString(_root.GetDefault((Object)("imageurl"),(Object)("")));
if (_abfull.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_convimageurl = _abfull;
_aburl = _buildprofileimageurl(_abfull);
if (_aburl.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_j = new httpjob();
_j._initialize(processBA,"ab_avatar",actchat.getObject());
_j._download(_aburl);
 };
 };
return "";
}
/**
 * For a group, the status shows the array's size. For a private chat, the first member other than
 * the current user decides the status: empty when that user hides their online status, otherwise
 * online or offline.
 */
public static String  _handleconvmembersarray(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.List _arr = null;
anywheresoftware.b4a.objects.collections.Map _mm = null;
long _mid = 0L;
boolean _show = false;
boolean _online = false;
if (_json.contains("\"exception\"") || _json.contains("\"errorcode\"")) { 
if (true) return "";};
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_json);
_arr = new anywheresoftware.b4a.objects.collections.List();
_arr = _p.NextArray();
if (_arr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_convtype==2) { 
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(BA.NumberToString(_arr.getSize())+" Members"));
if (true) return "";
 };
_mm = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group4 = _arr;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++) {
_mm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group4.Get(index4)));
_mid = _parselongsafe(_mm.GetDefault((Object)("id"),(Object)(0)));
// Entries with id 0 and the current user are skipped, so the status describes the other person.
if (_mid==0 || _mid==_user_id) { 
if (true) continue;};
_show = BA.ObjectToBoolean(_mm.GetDefault((Object)("showonlinestatus"),(Object)(anywheresoftware.b4a.keywords.Common.True)));
if (_show==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(""));
if (true) return "";
 };
_online = BA.ObjectToBoolean(_mm.GetDefault((Object)("isonline"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence((_online?"online":"offline")));
if (true) return "";
 }
};
return "";
}
/**
 * The message id comes from the job name, for example "del_msg:42" gives 42. On error the id
 * leaves both the pending and the shown sets and the messages are fetched again, so the row comes
 * back. On success only the pending mark is removed.
 */
public static String  _handledeletemessageresponse(httpjob _j,String _resp) throws Exception{
long _id = 0L;
_id = _parselongsafe(_j._jobname.substring((int) ("del_msg:".length())));
if (_resp.contains("\"exception\"") || _resp.contains("\"errorcode\"")) { 
if (_id>0) { 
mostCurrent._pendingdelete.Remove((Object)(_id));
mostCurrent._shownmsgids.Remove((Object)(_id));};
// the delete failed, reload so the message shows again
_fetchconversationmessages(_convid);
if (true) return "";
 };
if (_id>0) { 
mostCurrent._pendingdelete.Remove((Object)(_id));};
return "";
}
/**
 * Works in two passes over the member array. The first stores every member's prepared avatar URL,
 * the current user included, and refreshes the message avatars. The second runs only while the
 * overlay is open and builds one 64dip row per other member, each with avatar, online dot, name
 * and divider. For example, 5 other members give a 320dip list, made at least as tall as the
 * scroll view.
 */
public static String  _handlememberslist(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.List _arr = null;
anywheresoftware.b4a.objects.collections.Map _mm = null;
long _memberid = 0L;
String _smallurl = "";
String _name = "";
int _y = 0;
anywheresoftware.b4a.objects.PanelWrapper _item = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
anywheresoftware.b4a.objects.ImageViewWrapper _av = null;
anywheresoftware.b4a.objects.PanelWrapper _dot = null;
anywheresoftware.b4a.objects.LabelWrapper _nm = null;
anywheresoftware.b4a.objects.PanelWrapper _div = null;
String _avatarurl = "";
String _k = "";
anywheresoftware.b4a.objects.collections.Map _jobtag = null;
httpjob _j = null;
int _tot = 0;
if (_json.contains("\"exception\"") || _json.contains("\"errorcode\"")) { 
if (true) return "";};
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_json);
_arr = new anywheresoftware.b4a.objects.collections.List();
_arr = _p.NextArray();
if (_arr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_mm = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group3 = _arr;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++) {
_mm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group3.Get(index3)));
_memberid = _parselongsafe(_mm.GetDefault((Object)("id"),(Object)(0)));
if (_memberid<=0) { 
if (true) continue;};
_smallurl = ""+BA.ObjectToString(_mm.GetDefault((Object)("profileimageurlsmall"),(Object)("")));
if (_smallurl.equals("")) { 
// Falls back to the full-size picture when no small one is given.
_smallurl = ""+BA.ObjectToString(_mm.GetDefault((Object)("profileimageurl"),(Object)("")));};
_smallurl = _buildprofileimageurl(_smallurl);
if (_smallurl.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._memberavatarurl.Put((Object)(_memberid),(Object)(_smallurl));};
 }
};
_refreshmessageavatars();
if (_membersopen==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
mostCurrent._svmembers.getPanel().RemoveAllViews();
mostCurrent._svmembers.getPanel().setHeight((int) (0));
_y = (int) (0);
{
final anywheresoftware.b4a.BA.IterableList group27 = _arr;
final int groupLen27 = group27.getSize()
;int index27 = 0;
;
for (; index27 < groupLen27;index27++) {
_mm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group27.Get(index27)));
_memberid = _parselongsafe(_mm.GetDefault((Object)("id"),(Object)(0)));
if (_memberid<=0 || _memberid==_user_id) { 
if (true) continue;};
_name = ""+BA.ObjectToString(_mm.GetDefault((Object)("fullname"),(Object)("User")));
_item = new anywheresoftware.b4a.objects.PanelWrapper();
// The "member_item" prefix sends row taps to _member_item_click, which reads the id and full name
// from this tag.
_item.Initialize(mostCurrent.activityBA,"member_item");
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag.Initialize();
_tag.Put((Object)("id"),(Object)(_memberid));
_tag.Put((Object)("fullname"),(Object)(_name));
_item.setTag((Object)(_tag.getObject()));
mostCurrent._svmembers.getPanel().AddView((android.view.View)(_item.getObject()),(int) (0),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
_item.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_av = new anywheresoftware.b4a.objects.ImageViewWrapper();
_av.Initialize(mostCurrent.activityBA,"");
_item.AddView((android.view.View)(_av.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_av.getObject())),(int) (0xffe0e0e0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_av.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// online indicator at the avatar's bottom right corner
_dot = new anywheresoftware.b4a.objects.PanelWrapper();
_dot.Initialize(mostCurrent.activityBA,"");
_item.AddView((android.view.View)(_dot.getObject()),(int) (_av.getLeft()+_av.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_av.getTop()+_av.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// The dot shows only when the member allows the online status and is online. When showonlinestatus
// is missing it counts as allowed.
_dot.setVisible((BA.ObjectToBoolean(_mm.GetDefault((Object)("showonlinestatus"),(Object)(anywheresoftware.b4a.keywords.Common.True))) && BA.ObjectToBoolean(_mm.GetDefault((Object)("isonline"),(Object)(anywheresoftware.b4a.keywords.Common.False)))));
_applyroundbg((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_dot.getObject())),(int) (0xff35e37b),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_dot.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
_nm = new anywheresoftware.b4a.objects.LabelWrapper();
_nm.Initialize(mostCurrent.activityBA,"");
_nm.setText(BA.ObjectToCharSequence(_name));
_nm.setTextSize((float) (16));
_nm.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
_nm.setTextColor((int) (0xff111111));
_nm.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_nm.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_nm.setEllipsize("END");
_item.AddView((android.view.View)(_nm.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (88))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
_div = new anywheresoftware.b4a.objects.PanelWrapper();
_div.Initialize(mostCurrent.activityBA,"");
_div.setColor((int) (0xffefefef));
_item.AddView((android.view.View)(_div.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (63)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
// children must not take the click from the row
_av.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_dot.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_nm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_div.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_avatarurl = _getavatarurlbyuserid(_memberid);
if (_avatarurl.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_k = ""+BA.NumberToString(_memberid);
// One download per member at a time. The "mavatar" result clears this key and draws into the image
// view carried in the job's tag.
if (mostCurrent._memberavatarloading.ContainsKey((Object)(_k))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._memberavatarloading.Put((Object)(_k),(Object)(anywheresoftware.b4a.keywords.Common.True));
_jobtag = new anywheresoftware.b4a.objects.collections.Map();
_jobtag.Initialize();
_jobtag.Put((Object)("uid"),(Object)(_memberid));
_jobtag.Put((Object)("iv"),(Object)(_av.getObject()));
_j = new httpjob();
_j._initialize(processBA,"mavatar",actchat.getObject());
_j._tag = _jobtag.getObject();
_j._download(_avatarurl);
 };
 };
_y = (int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
 }
};
_tot = _y;
if (_tot<mostCurrent._svmembers.getHeight()) { 
_tot = mostCurrent._svmembers.getHeight();};
mostCurrent._svmembers.getPanel().setHeight((int) (_tot));
return "";
}
/**
 * Switches this screen to a private chat with the member chosen in the overlay. The job tag
 * carries the user id and title. On an error reply the new id stays 0, so only the other user's
 * header is fetched and sending falls back to instant messages. The caller's selection and the
 * stored other-user id are updated so that they describe the new chat.
 */
public static String  _handleopenprivateconv(String _json,Object _tag) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
long _uid = 0L;
String _title = "";
long _newid = 0L;
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _d = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.setObject((java.util.Map)(_tag));
_uid = _parselongsafe(_m.GetDefault((Object)("uid"),(Object)(0)));
_title = ""+BA.ObjectToString(_m.GetDefault((Object)("title"),(Object)("")));
_newid = (long) (0);
if (_json.contains("\"exception\"")==anywheresoftware.b4a.keywords.Common.False && _json.contains("\"errorcode\"")==anywheresoftware.b4a.keywords.Common.False) { 
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_json);
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = _p.NextObject();
_newid = _parselongsafe(_d.GetDefault((Object)("id"),(Object)(0)));
 };
startermodule._selectedconversationid = _newid;
startermodule._selectedconversationtitle = _title;
startermodule._selectedconversationtype = 1;
startermodule._selectedconversationimageurl = "";
// Stored under the same key that _activity_create reads, so a later create uses this user.
main._kvs._put("chat_other_userid",(Object)(_uid));
_hidemembersoverlay();
_resetheaderforprivate(_title);
_convid = _newid;
_otheruserid = _uid;
_first_time = anywheresoftware.b4a.keywords.Common.True;
// The previous conversation's rows and bookkeeping are cleared. A new session drops the old
// conversation's messages still in flight, and a messages fetch of it no longer blocks this one.
_mysession = (int) (_chatsession+1);
_chatsession = _mysession;
_isloading = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._shownmsgids.Clear();
mostCurrent._pendingdelete.Clear();
mostCurrent._markedreadids.Clear();
mostCurrent._bubblepanels.Clear();
mostCurrent._rowpanels.Clear();
// Every row view is removed; the lists above were already cleared, so the reflow starts from
// empty.
mostCurrent._sv.getPanel().RemoveAllViews();
if (_convid>0) { 
_fetchconversationinfo(_convid);
_fetchconversationheader(_convid);
_fetchconversationmessages(_convid);
 }else {
_fetchotheruserheader(_otheruserid);
 };
return "";
}
/**
 * Fills the header from the first user in the reply: full name as title, and the small picture (or
 * the full one) as the action bar avatar.
 */
public static String  _handleotheruserinfo(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.List _users = null;
anywheresoftware.b4a.objects.collections.Map _u = null;
String _fn = "";
String _imageurl = "";
String _aburl = "";
httpjob _j = null;
if (_json.contains("\"exception\"") || _json.contains("\"errorcode\"")) { 
if (true) return "";};
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_json);
_users = new anywheresoftware.b4a.objects.collections.List();
_users = _p.NextArray();
if (_users.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _users.getSize()==0) { 
if (true) return "";};
_u = new anywheresoftware.b4a.objects.collections.Map();
_u.setObject((java.util.Map)(_users.Get((int) (0))));
_fn = ""+BA.ObjectToString(_u.GetDefault((Object)("fullname"),(Object)("")));
if (_fn.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbl_title.setText(BA.ObjectToCharSequence(_fn));};
_imageurl = ""+BA.ObjectToString(_u.GetDefault((Object)("profileimageurlsmall"),(Object)("")));
if (_imageurl.equals("")) { 
_imageurl = ""+BA.ObjectToString(_u.GetDefault((Object)("profileimageurl"),(Object)("")));};
_aburl = _buildprofileimageurl(_imageurl);
if (_aburl.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_j = new httpjob();
_j._initialize(processBA,"ab_avatar",actchat.getObject());
_j._download(_aburl);
 };
return "";
}
/**
 * Only hides the overlay; its rows stay until the next members list rebuilds them.
 */
public static String  _hidemembersoverlay() throws Exception{
_membersopen = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._pnlmembers.IsInitialized()) { 
mostCurrent._pnlmembers.setVisible(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Reduces message HTML to plain text. "<p>a&amp;b</p><p>c</p>" becomes "a&b", CRLF, "c".
 */
public static String  _htmltoplaintext(String _html) throws Exception{
String _s = "";
_s = _html;
_s = _s.replace("<br>",anywheresoftware.b4a.keywords.Common.CRLF).replace("<br/>",anywheresoftware.b4a.keywords.Common.CRLF).replace("<br />",anywheresoftware.b4a.keywords.Common.CRLF).replace("</p>",anywheresoftware.b4a.keywords.Common.CRLF).replace("</div>",anywheresoftware.b4a.keywords.Common.CRLF);
// Tags are stripped only after the break and paragraph tags have become line breaks, so those
// breaks are kept.
_s = anywheresoftware.b4a.keywords.Common.Regex.Replace("<[^>]+>",_s,"");
// Entities are decoded after tag stripping, so an escaped "&lt;b&gt;" stays as the visible text
// "<b>" instead of being removed as a tag.
_s = _s.replace("&nbsp;"," ").replace("&amp;","&").replace("&lt;","<").replace("&gt;",">").replace("&quot;","\"").replace("&#39;","'");
_s = anywheresoftware.b4a.keywords.Common.Regex.Replace("[ \\t]+",_s," ");
// A run of line breaks of any style becomes a single CRLF, and the ends are trimmed.
if (true) return anywheresoftware.b4a.keywords.Common.Regex.Replace("(\\r\\n|\\r|\\n)+",_s,anywheresoftware.b4a.keywords.Common.CRLF).trim();
return "";
}
/**
 * Moves the input panel when the visible height changes. A shrinking height means the keyboard
 * opened. For example, going from 1800 to 1000 px places the input top at 1000 − input height −
 * 8dip. The scroll view then ends at the input and the view scrolls to the end after this event.
 */
public static String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
int _newsvh = 0;
if (_isactive==anywheresoftware.b4a.keywords.Common.False || _mysession!=_chatsession) { 
if (true) return "";};
_lastimenewheight = _newheight;
// Saved so that _et_msg_textchanged can place a resized input above the keyboard.
_lastkeyboardopen = (_oldheight-_newheight)>0;
if (_oldheight-_newheight>0) { 
mostCurrent._pnl_input.setTop((int) (_newheight-mostCurrent._pnl_input.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
 }else {
mostCurrent._pnl_input.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnl_input.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
 };
_newsvh = (int) (mostCurrent._pnl_input.getTop()-mostCurrent._sv.getTop());
if (_newsvh<0) { 
_newsvh = (int) (0);};
if (_newsvh!=mostCurrent._sv.getHeight()) { 
mostCurrent._sv.setHeight(_newsvh);};
// The inner panel is kept at least as tall as the scroll view, so an empty or short chat still
// fills it.
if (mostCurrent._sv.getPanel().getHeight()<mostCurrent._sv.getHeight()) { 
mostCurrent._sv.getPanel().setHeight(mostCurrent._sv.getHeight());};
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(actchat.getObject()),"ScrollToBottomNow");
return "";
}
/**
 * Refills the list on every opening, so it always holds exactly these entries.
 * _containsbannedword_advanced normalizes them when matching.
 */
public static String  _initbannedwords() throws Exception{
mostCurrent._bannedwords.Clear();
mostCurrent._bannedwords.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"\u06a9\u06cc\u0631","\u06a9\u06cc\u0631\u0645","\u06a9\u0635","\u06a9\u0635\u0645","\u06a9\u0633","\u06a9\u0633\u06a9\u0634","\u06a9\u0633 \u06a9\u0634","\u06a9\u0635\u06a9\u0634","\u06a9\u062b","\u062e\u0627\u0631\u06a9\u0635\u0647","\u062c\u0646\u062f\u0647","\u0644\u0627\u0634\u06cc","\u0631\u06cc\u062f\u0645","\u06af\u0648\u0647","\u06af\u0647","\u062a\u062e\u0645","\u062a\u062e\u0645\u0645","\u0628\u06cc\u200c\u0646\u0627\u0645\u0648\u0633","\u0628\u06cc\u200c\u063a\u06cc\u0631\u062a","\u0628\u0648\u0633","\u062d\u0631\u0648\u0645\u0632\u0627\u062f\u0647","\u062d\u0631\u0648\u0645\u0644\u0642\u0645\u0647","fuck","fucking","shit","bullshit","asshole","bitch","bastard","dick","pussy","cock","whore","slut","motherfucker","mf","retard","idiot","stupid","kir","kirr","kyr","kos","koskesh","koss","kosm","kosskesh","kes","kess","kiss","kesesh","jende","jenda","lashy","lashi"}));
return "";
}
/**
 * True when the scroll position is within 6dip of the largest scroll offset, and also when reading
 * the sizes throws.
 */
public static boolean  _isatbottom() throws Exception{
int _maxy = 0;
int _margin = 0;
try { _maxy = (int) (anywheresoftware.b4a.keywords.Common.Max(0,mostCurrent._sv.getPanel().getHeight()-mostCurrent._sv.getHeight()));
_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6));
if (true) return mostCurrent._sv.getScrollPosition()>=(_maxy-_margin);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5); };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Text counts as right-to-left when its first letter or digit falls in the code point ranges
 * below. Whitespace and other symbols are skipped. For example, "(hello)" skips "(" and stops at
 * "h", so the result is false. Empty or blank text gives false.
 */
public static boolean  _isrtltext(String _s) throws Exception{
String _t = "";
anywheresoftware.b4j.object.JavaObject _js = null;
anywheresoftware.b4j.object.JavaObject _ch = null;
int _i = 0;
int _cp = 0;
_t = (""+_s).trim();
if (_t.length()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_js = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _t);
_ch = new anywheresoftware.b4j.object.JavaObject();
_ch.InitializeStatic("java.lang.Character");
// the first letter or digit decides the direction (Hebrew/Arabic blocks and their presentation forms)
{
final int step6 = 1;
final int limit6 = (int) (_t.length()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_cp = (int) (BA.ObjectToNumber(_js.RunMethod("codePointAt",new Object[]{(Object)(_i)})));
if (_cp==32 || _cp==9 || _cp==10 || _cp==13) { 
if (true) continue;};
if (BA.ObjectToBoolean(_ch.RunMethod("isLetterOrDigit",new Object[]{(Object)(_cp)}))==anywheresoftware.b4a.keywords.Common.True) { 
if ((_cp>=0x0590 && _cp<=0x08ff) || (_cp>=0xfb1d && _cp<=0xfefc)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;}
else {
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 };
 }
};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Handles every job result, chosen by job name. Results from a paused chat or an older opening are
 * only released. Then avatar and loading bookkeeping is done, failed jobs are released, and the
 * prefixed delete and mark-read jobs are handled before the switch, because the switch only
 * matches exact names. Every path releases the job once.
 */
public static String  _jobdone(httpjob _j) throws Exception{
String _body = "";
anywheresoftware.b4a.objects.collections.Map _jobtag = null;
long _uid = 0L;
long _mid = 0L;
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _arr = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
long _fromid = 0L;
String _typ = "";
long _nid = 0L;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
Object[] _avtag = null;
String _k = "";
// Results that arrive after pause, or from an older opening of the chat, are dropped unread. Only
// the release still happens. A messages result names its opening in its tag.
if (_isactive==anywheresoftware.b4a.keywords.Common.False || _mysession!=_chatsession || ((_j._jobname).equals("msgs_conv") && (int)(BA.ObjectToNumber(_j._tag))!=_mysession)) { 
_j._release();
if (true) return "";
 };
// The member-avatar loading key is removed before the success check, so a failed download can be
// started again the next time the overlay opens.
if ((_j._jobname).equals("mavatar")) { 
try { _jobtag = new anywheresoftware.b4a.objects.collections.Map();
_jobtag.setObject((java.util.Map)(_j._tag));
_uid = _parselongsafe(_jobtag.GetDefault((Object)("uid"),(Object)(0)));
if (mostCurrent._memberavatarloading.IsInitialized()) { 
mostCurrent._memberavatarloading.Remove((Object)(""+BA.NumberToString(_uid)));};
 } 
       catch (Exception e19) {
			processBA.setLastException(e19); };
 };
// Cleared before the success check, so a failed fetch does not stop later polls.
if ((_j._jobname).equals("msgs_conv")) { 
_isloading = anywheresoftware.b4a.keywords.Common.False;};
if (_j._success==anywheresoftware.b4a.keywords.Common.False) { 
_j._release();
if (true) return "";};
_body = _j._getstring();
if (_j._jobname.startsWith("del_msg:")) { 
_handledeletemessageresponse(_j,_body);
_j._release();
if (true) return "";
 };
// The message id comes from the job name, for example "mark_read:42" gives 42.
if (_j._jobname.startsWith("mark_read:")) { 
_mid = _parselongsafe(_j._jobname.substring((int) ("mark_read:".length())));
// allow another attempt when marking as read failed
if ((_body.contains("\"exception\"") || _body.contains("\"errorcode\"")) && mostCurrent._markedreadids.IsInitialized()) { 
if (_mid>0) { 
mostCurrent._markedreadids.Remove((Object)(_mid));};
 };
_j._release();
if (true) return "";
 };
switch (BA.switchObjectToInt(_j._jobname,"conv_info","msgs_conv","send_msg","send_instant","resolve_conv","resolve_conv_open","other_user_info","conv_members","members_list","mavatar","ab_avatar","ab_group_avatar","open_private_conv","gmsg_av")) {
case 0: {
_handleconversationinfo(_body);
 break; }
case 1: {
if (_body.contains("\"exception\"") || _body.contains("\"errorcode\"")) { 
break;};
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_body);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _p.NextObject();
if (_root.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
break;};
// For private chats the reply also updates the header avatar and online status from its member
// list.
if (_convtype==1) { 
_updateactionbaravatarfromroot(_root);};
if (_root.ContainsKey((Object)("messages"))==anywheresoftware.b4a.keywords.Common.False) { 
break;
 };
_arr = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("messages"))));
if (_arr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _arr.getSize()==0) { 
// With no messages the existing rows are still reflowed, so sizes stay right after a layout
// change.
_reflowrowsfrombottom(anywheresoftware.b4a.keywords.Common.False);
break;
 };
// The list comes newest first, so it is walked from its end and rows are added oldest first.
{
final int step51 = -1;
final int limit51 = (int) (0);
_i = (int) (_arr.getSize()-1) ;
for (;_i >= limit51 ;_i = _i + step51 ) {
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_arr.Get(_i)));
_fromid = _parselongsafe(_m.GetDefault((Object)("useridfrom"),(Object)(0)));
_mid = _parselongsafe(_m.GetDefault((Object)("id"),(Object)(0)));
_typ = (""+BA.ObjectToString(_m.GetDefault((Object)("messagetype"),(Object)("")))).toLowerCase();
// Only entries with an empty or "message" type become rows; other types are skipped.
if ((_typ.equals("") || _typ.equals("message"))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) continue;};
// Messages from others are marked read once each. _markmessagereadonce skips ids it has already
// sent.
if (_convid>0 && _mid>0 && _fromid!=_user_id) { 
_markmessagereadonce(_mid);};
_addmessagerowifnew(_m);
 }
};
_reflowrowsfrombottom(anywheresoftware.b4a.keywords.Common.False);
// Set by a successful send. It scrolls to the end once, even when the user had scrolled up.
if (_scroll_to_bottom_after_fetch==anywheresoftware.b4a.keywords.Common.True) { 
_scroll_to_bottom_after_fetch = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._sv.setScrollPosition((int) (anywheresoftware.b4a.keywords.Common.Max(0,mostCurrent._sv.getPanel().getHeight()-mostCurrent._sv.getHeight())));
 };
// The first batch of an opening gets the full layout pass plus a delayed scroll, so it runs after
// the new rows are laid out.
if (_first_time) { 
_first_time = anywheresoftware.b4a.keywords.Common.False;
_fixfirstlayout();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(actchat.getObject()),"ScrollToBottomNow");
 };
 break; }
case 2: {
if (_body.contains("\"exception\"") || _body.contains("\"errorcode\"")) { 
break;};
// The input is cleared only after the server accepted the message, so failed text stays editable.
mostCurrent._et_msg.setText(BA.ObjectToCharSequence(""));
_scroll_to_bottom_after_fetch = anywheresoftware.b4a.keywords.Common.True;
_fetchconversationmessages(_convid);
 break; }
case 3: {
if (_body.contains("\"exception\"") || _body.contains("\"errorcode\"")) { 
break;};
mostCurrent._et_msg.setText(BA.ObjectToCharSequence(""));
_scroll_to_bottom_after_fetch = anywheresoftware.b4a.keywords.Common.True;
// An instant message has no conversation id yet, so the conversation is looked up by user pair
// afterwards.
_resolveconversationaftersend();
 break; }
case 4: 
case 5: {
if (_body.contains("\"exception\"") || _body.contains("\"errorcode\"")) { 
break;};
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_body);
// A positive id switches the screen to that conversation and starts the same fetches as opening a
// known conversation. Without one the screen stays as it is.
_nid = _parselongsafe(_p.NextObject().GetDefault((Object)("id"),(Object)(0)));
if (_nid>0) { 
_convid = _nid;
_first_time = anywheresoftware.b4a.keywords.Common.True;
_fetchconversationinfo(_convid);
_fetchconversationheader(_convid);
if (_convtype==2) { 
_fetchconversationmembersforoverlay();};
_fetchconversationmessages(_convid);
 };
 break; }
case 6: {
_handleotheruserinfo(_body);
 break; }
case 7: {
_handleconvmembersarray(_body);
 break; }
case 8: {
_handlememberslist(_body);
 break; }
case 9: {
// An overlay avatar is drawn only while the overlay is open. The target image view comes from the
// job tag.
try { if (_membersopen==anywheresoftware.b4a.keywords.Common.False) { 
break;};
_jobtag = new anywheresoftware.b4a.objects.collections.Map();
_jobtag.setObject((java.util.Map)(_j._tag));
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_jobtag.Get((Object)("iv"))));
_bmp = _j._getbitmap();
if (_bmp.IsInitialized() && _iv.IsInitialized()) { 
_setcircleimage(_iv,_bmp);
 };
 } 
       catch (Exception e74) {
			processBA.setLastException(e74); };
 break; }
case 10: {
// Both header avatar jobs draw into the action bar image; a bitmap that is not initialized is
// ignored.
try { _bmp = _j._getbitmap();
if (_bmp.IsInitialized()) { 
_setcircleimage(mostCurrent._iv_ab,_bmp);};
 } 
       catch (Exception e79) {
			processBA.setLastException(e79); };
 break; }
case 11: {
try { _bmp = _j._getbitmap();
if (_bmp.IsInitialized()) { 
_setcircleimage(mostCurrent._iv_ab,_bmp);};
 } 
       catch (Exception e86) {
			processBA.setLastException(e86); };
 break; }
case 12: {
_handleopenprivateconv(_body,_j._tag);
 break; }
case 13: {
// The tag is [image view, URL]. The bitmap is cached under that URL, drawn into the view that
// started the download, and then every message avatar is refreshed, so other rows waiting for the
// same URL get it from the cache.
try { _avtag = (Object[])(_j._tag);
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_avtag[0]));
_k = ""+BA.ObjectToString(_avtag[1]);
if (mostCurrent._avatarloading.IsInitialized()) { 
mostCurrent._avatarloading.Remove((Object)(_k));};
_bmp = _j._getbitmap();
if (_bmp.IsInitialized()) { 
if (mostCurrent._avatarbmpcache.IsInitialized()) { 
mostCurrent._avatarbmpcache.Put((Object)(_k),(Object)(_bmp.getObject()));};
if (_iv.IsInitialized()) { 
_setcircleimage(_iv,_bmp);};
_refreshmessageavatars();
 };
 } 
       catch (Exception e96) {
			processBA.setLastException(e96); };
 break; }
}
;
_j._release();
return "";
}
/**
 * Keeps the input panel's children bottom-aligned. For example, at a panel height of 114dip the
 * 48dip buttons sit at top 66dip. The edit text fills its container from top 0.
 */
public static String  _layoutinputcontrols() throws Exception{
int _y = 0;
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));
mostCurrent._lbl_stkr.setTop((int) (mostCurrent._pnl_input.getHeight()-_y));
mostCurrent._lbl_send_button.setTop((int) (mostCurrent._pnl_input.getHeight()-_y));
mostCurrent._pnl_et_msg.setTop((int) (mostCurrent._pnl_input.getHeight()-mostCurrent._pnl_et_msg.getHeight()));
mostCurrent._et_msg.setTop((int) (0));
mostCurrent._et_msg.setHeight(mostCurrent._pnl_et_msg.getHeight());
return "";
}
/**
 * Joins the non-blank selected texts with CRLF in the selection map's key order, copies them to
 * the clipboard and leaves selection mode. With nothing selected, or only blank texts, nothing
 * happens.
 */
public static String  _lbl_ab_copy_click() throws Exception{
Object _k = null;
String _t = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
if (mostCurrent._selectedtexts.getSize()==0) { 
if (true) return "";};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group6 = mostCurrent._selectedtexts.Keys();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++) {
_k = group6.Get(index6);
_t = ""+BA.ObjectToString(mostCurrent._selectedtexts.Get(_k));
if ((_t).trim().length()>0) { 
if (_sb.getLength()>0) { 
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);};
_sb.Append(_t);
 };
 }
};
if (_sb.getLength()==0) { 
if (true) return "";};
b4a.util.BClipboard.setText(mostCurrent.activityBA,_sb.ToString());
_clearselectionui();
_exitselectionmode();
return "";
}
/**
 * Deletes only when something is selected; the confirmation dialog comes from
 * _deleteselectedmessages.
 */
public static String  _lbl_ab_delete_click() throws Exception{
if (mostCurrent._selectedmsgids.getSize()==0) { 
if (true) return "";};
_deleteselectedmessages();
return "";
}
public static String  _lbl_stkr_click() throws Exception{
// Focus first, so the keyboard opens for the message field.
mostCurrent._et_msg.RequestFocus();
mostCurrent._im.ShowKeyboard((android.view.View)(mostCurrent._et_msg.getObject()));
return "";
}
/**
 * Opens the members overlay only for groups with a known conversation id, and not during
 * selection.
 */
public static String  _lbl_title_click() throws Exception{
if (_selectionmode) { 
if (true) return "";};
if (_convtype==2 && _convid>0) { 
_showmembersoverlay();};
return "";
}
/**
 * Fills an image view with an avatar. A cached bitmap is drawn at once. When nothing is cached and
 * no download for the URL is running, a gmsg_av download starts, carrying the view and the URL in
 * its tag. An empty URL or a view that is not initialized does nothing.
 */
public static String  _loadavatarinto(anywheresoftware.b4a.objects.ImageViewWrapper _iv,String _url) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bc = null;
httpjob _j = null;
if (_iv.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_url.equals("")) { 
if (true) return "";};
if (mostCurrent._avatarbmpcache.IsInitialized() && mostCurrent._avatarbmpcache.ContainsKey((Object)(_url))) { 
_bc = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._avatarbmpcache.Get((Object)(_url))));
if (_bc.IsInitialized()) { 
_setcircleimage(_iv,_bc);
if (true) return "";
 };
 };
// A download for this url is already running. Only the view of the first request gets the bitmap;
// later views are filled by the refreshmessageavatars that follows it.
if (mostCurrent._avatarloading.IsInitialized() && mostCurrent._avatarloading.ContainsKey((Object)(_url))) { 
if (true) return "";};
mostCurrent._avatarloading.Put((Object)(_url),(Object)(anywheresoftware.b4a.keywords.Common.True));
_j = new httpjob();
_j._initialize(processBA,"gmsg_av",actchat.getObject());
_j._tag = (Object)(new Object[]{(Object)(_iv.getObject()),(Object)(_url)});
_j._download(_url);
return "";
}
/**
 * Sends one mark-read POST per message id. The id is recorded before sending, so later polls skip
 * it unless _jobdone removes it after a failed reply. Ids of 0 or less are ignored.
 */
public static String  _markmessagereadonce(long _mid) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
if (_mid<=0) { 
if (true) return "";};
if (mostCurrent._markedreadids.ContainsKey((Object)(_mid))) { 
if (true) return "";};
mostCurrent._markedreadids.Put((Object)(_mid),(Object)(anywheresoftware.b4a.keywords.Common.True));
_j = new httpjob();
_j._initialize(processBA,"mark_read:"+BA.NumberToString(_mid),actchat.getObject());
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("wstoken=").Append(_ws_token);
_sb.Append("&wsfunction=core_message_mark_message_read");
_sb.Append("&moodlewsrestformat=json");
_sb.Append("&messageid=").Append(BA.NumberToString(_mid));
_j._poststring(_ws_base,_sb.ToString());
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
return "";
}
public static int  _measuretextheight(String _text) throws Exception{
int _charsperline = 0;
int _lines = 0;
// rough estimate: 30 characters per line, 18dip per line
_charsperline = (int) (30);
// Ceiling division: 61 characters give (61 + 29) / 30 = 3 lines, so 54dip. Empty text gives 0
// lines, which is raised to 1 below.
_lines = (int) (anywheresoftware.b4a.keywords.Common.Floor((_text.length()+_charsperline-1)/(double)_charsperline));
if (_lines<1) { 
_lines = (int) (1);};
if (true) return (int) (_lines*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
return 0;
}
/**
 * Measures the text width in pixels with the label's typeface and size, using a canvas bound to
 * the activity view.
 */
public static int  _measuretextwidth(String _text,anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize((android.view.View)(mostCurrent._activity.getObject()));
if (true) return (int) (_cvs.MeasureStringWidth(_text,_lbl.getTypeface(),_lbl.getTextSize()));
return 0;
}
/**
 * The sender is the tapped member row. Its tag gives the id and name of the user to open a private
 * chat with. Missing tags, non-positive ids and the current user are ignored.
 */
public static String  _member_item_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
long _uid = 0L;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_item.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag.setObject((java.util.Map)(_item.getTag()));
if (_tag.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_uid = _parselongsafe(_tag.GetDefault((Object)("id"),(Object)(0)));
if (_uid<=0) { 
if (true) return "";};
if (_uid==_user_id) { 
if (true) return "";};
_openprivatechatwithuser(_uid,""+BA.ObjectToString(_tag.GetDefault((Object)("fullname"),(Object)(""))));
return "";
}
public static String  _members_back_click() throws Exception{
_hidemembersoverlay();
return "";
}
/**
 * A plain tap toggles a bubble only in selection mode. A long press always toggles and starts
 * selection mode when needed.
 */
public static String  _msgb_click() throws Exception{
if (_selectionmode==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_toggleselectbubble((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _msgb_longclick() throws Exception{
_toggleselectbubble((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _normalizetext(String _s) throws Exception{
String _t = "";
// Lower-casing first makes Latin entries match regardless of case.
_t = ("")+BA.ObjectToString(_s).toLowerCase();
// unify Arabic/Persian letter forms and drop zero-width non-joiners
_t = _t.replace("\u064a","\u06cc").replace("\u0643","\u06a9").replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8204))),"");
// collapse repeated Persian letters
_t = anywheresoftware.b4a.keywords.Common.Regex.Replace("([\u0622\u0627\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u06a9\u06af\u0644\u0645\u0646\u0648\u0647\u06cc])\\1+",_t,"$1");
// Any whitespace run becomes a single space and the ends are trimmed. For example, "  Hello
// World " becomes "hello world".
_t = anywheresoftware.b4a.keywords.Common.Regex.Replace("[\\s]+",_t," ").trim();
if (true) return _t;
return "";
}
/**
 * Asks for the conversation between the current user and the chosen member as open_private_conv.
 * The tag carries the user id and title for _handleopenprivateconv. The stored other-user id is
 * updated before the reply arrives.
 */
public static String  _openprivatechatwithuser(long _uid,String _otheruserfullname) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _t = null;
_j = new httpjob();
_j._initialize(processBA,"open_private_conv",actchat.getObject());
_t = new anywheresoftware.b4a.objects.collections.Map();
_t.Initialize();
_t.Put((Object)("uid"),(Object)(_uid));
_t.Put((Object)("title"),(Object)(_otheruserfullname));
_j._tag = _t.getObject();
main._kvs._put("chat_other_userid",(Object)(_uid));
_j._poststring(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_message_get_conversation_between_users"+"&"+"moodlewsrestformat=json","userid="+BA.NumberToString(_user_id)+"&"+"otheruserid="+BA.NumberToString(_uid)+"&"+"includecontactrequests=1"+"&"+"includeprivacyinfo=1"+"&"+"messagelimit=1"+"&"+"messageoffset=0"+"&"+"newestmessagesfirst=1");
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
return "";
}
/**
 * Converts a value to a long. When the direct conversion throws, the text is parsed as a double
 * and truncated, so 12.9 gives 12. Anything that still fails to parse gives 0.
 */
public static long  _parselongsafe(Object _x) throws Exception{
double _d = 0;
try { if (true) return anywheresoftware.b4a.BA.ObjectToLongNumber(_x);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
try { _d = Double.parseDouble(""+BA.ObjectToString(_x));
if (true) return (long) (_d);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); };
if (true) return (long) (0);
return 0L;
}
/**
 * Tapping the action bar acts like tapping the title: it opens the members overlay for groups.
 */
public static String  _pnl_actionbar_click() throws Exception{
if (_selectionmode) { 
if (true) return "";};
if (_convtype==2 && _convid>0) { 
_showmembersoverlay();};
return "";
}
public static String  _pnlmembers_click() throws Exception{
_hidemembersoverlay();
return "";
}
/**
 * Runs once per process. The session counter starts at 0 here and keeps counting across openings.
 */
public static String  _process_globals() throws Exception{
_tmr = new anywheresoftware.b4a.objects.Timer();
_chatsession = (int) (0);
return "";
}
/**
 * Stacks the rows from the bottom of the scroll view while they fit. Otherwise it starts them just
 * below the action bar. For example, a 600dip view with rows of 50 and 60 gives total = 16 + 50 +
 * 8 + 60 = 134, so the rows start at 466. When the rows are taller than the view, the start is
 * clamped to 64 + 8 = 72dip. The inner panel ends 16dip below the last row, and is at least as
 * tall as the view.
 */
public static String  _reflowrowsfrombottom(boolean _animate) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
boolean _nearbottom = false;
int _minpad = 0;
int _verticalpadding = 0;
int _gap = 0;
int _total = 0;
int _i = 0;
int _startaty = 0;
int _y = 0;
if (mostCurrent._rowpanels.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_isactive==anywheresoftware.b4a.keywords.Common.False || _mysession!=_chatsession) { 
if (true) return "";};
_row = new anywheresoftware.b4a.objects.PanelWrapper();
// Read before anything moves, so only a user who was already at the end is kept there.
_nearbottom = _isatbottom();
// drop rows that were removed or collapsed
{
final int step5 = -1;
final int limit5 = (int) (0);
_i = (int) (mostCurrent._rowpanels.getSize()-1) ;
for (;_i >= limit5 ;_i = _i + step5 ) {
_row.setObject((android.view.ViewGroup)(mostCurrent._rowpanels.Get(_i)));
// Rows at 2dip or less, such as ones collapsed by the removal animation, leave the list. The loop
// walks backwards so that removals do not shift the indexes still to be visited.
if (_row.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _row.getHeight()<=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))) { 
mostCurrent._rowpanels.RemoveAt(_i);};
 }
};
// With no rows left, the inner panel shrinks back to the view's height.
if (mostCurrent._rowpanels.getSize()==0) { 
mostCurrent._sv.getPanel().setHeight(mostCurrent._sv.getHeight());
if (true) return "";
 };
_minpad = (int) (_actionbar_h+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_verticalpadding = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16));
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
_total = _verticalpadding;
{
final int step20 = 1;
final int limit20 = (int) (mostCurrent._rowpanels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_row.setObject((android.view.ViewGroup)(mostCurrent._rowpanels.Get(_i)));
_total = (int) (_total+_row.getHeight());
if (_i<mostCurrent._rowpanels.getSize()-1) { 
_total = (int) (_total+_gap);};
 }
};
// rows stick to the bottom while they fit, but never go under the action bar
_startaty = (int) (mostCurrent._sv.getHeight()-_total);
if (_startaty<_minpad) { 
_startaty = _minpad;};
{
final int step34 = 1;
final int limit34 = (int) (mostCurrent._rowpanels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
_row.setObject((android.view.ViewGroup)(mostCurrent._rowpanels.Get(_i)));
if (_animate==anywheresoftware.b4a.keywords.Common.True) { 
_row.SetLayoutAnimated((int) (120),(int) (0),_startaty,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_row.getHeight());
 }else {
_row.setTop(_startaty);
 };
_startaty = (int) (_startaty+_row.getHeight());
if (_i<mostCurrent._rowpanels.getSize()-1) { 
_startaty = (int) (_startaty+_gap);};
 }
};
_y = (int) (_startaty+_verticalpadding);
if (_y<mostCurrent._sv.getHeight()) { 
_y = mostCurrent._sv.getHeight();};
mostCurrent._sv.getPanel().setHeight(_y);
if (_nearbottom==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._sv.setScrollPosition((int) (anywheresoftware.b4a.keywords.Common.Max(0,mostCurrent._sv.getPanel().getHeight()-mostCurrent._sv.getHeight())));
 };
return "";
}
/**
 * Walks the direct children of every row and fills each ImageView that has a user id tag from the
 * avatar URL map. Bubbles are panels, so the sender avatars are the ImageViews found here. Cached
 * bitmaps are drawn at once; others start downloads through _loadavatarinto.
 */
public static String  _refreshmessageavatars() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
int _j = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
long _uid = 0L;
String _url = "";
if (mostCurrent._rowpanels.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_j = 0;
{
final anywheresoftware.b4a.BA.IterableList group3 = mostCurrent._rowpanels;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++) {
_row.setObject((android.view.ViewGroup)(group3.Get(index3)));
if (_row.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) continue;};
{
final int step8 = 1;
final int limit8 = (int) (_row.getNumberOfViews()-1);
_j = (int) (0) ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = _row.GetView(_j);
if (_v.getObjectOrNull() instanceof android.widget.ImageView) { 
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.setObject((android.widget.ImageView)(_v.getObject()));
// avatar image views carry the sender's user id as tag
if (_iv.getTag() != null) { 
_uid = _parselongsafe(_iv.getTag());
if (_uid>0) { 
_url = _getavatarurlbyuserid(_uid);
if (_url.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_loadavatarinto(_iv,_url);};
 };
 };
 }
 }
};
 }
};
return "";
}
/**
 * Escapes regex metacharacters. The backslash comes first so the escapes added later are not
 * doubled. For example, "a.b" becomes "a\.b".
 */
public static String  _regexescape(String _s) throws Exception{
String _r = "";
_r = _s;
_r = _r.replace("\\","\\\\").replace("^","\\^").replace("$","\\$").replace(".","\\.").replace("|","\\|").replace("?","\\?").replace("*","\\*").replace("+","\\+").replace("(","\\(").replace(")","\\)").replace("[","\\[").replace("]","\\]").replace("{","\\{").replace("}","\\}");
if (true) return _r;
return "";
}
/**
 * Detaches a view from its parent by reflection. A view without a parent is left alone, and errors
 * are only stored on the runtime.
 */
public static String  _removefromparent(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _parent = null;
try { _jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v.getObject());
_parent = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethod("getParent",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (_parent.IsInitialized()) { 
_parent.RunMethod("removeView",new Object[]{(Object)(_jo.getObject())});};
 } 
       catch (Exception e5) {
			processBA.setLastException(e5); };
return "";
}
/**
 * Starts the removal as a resumable sub. It runs at once until its Sleep, then continues about 140
 * ms later.
 */
public static void  _removemessagerowbyid(long _mid,boolean _animate) throws Exception{
ResumableSub_RemoveMessageRowById rsub = new ResumableSub_RemoveMessageRowById(null,_mid,_animate);
rsub.resume(processBA, null);
}
/**
 * Holds the state of one row removal across its Sleep. The fields keep the loop index and the
 * current bubble, so the walk can pick up where it stopped.
 */
public static class ResumableSub_RemoveMessageRowById extends BA.ResumableSub {
public ResumableSub_RemoveMessageRowById(actchat parent,long _mid,boolean _animate) {
this.parent = parent;
this._mid = _mid;
this._animate = _animate;
}
actchat parent;
long _mid;
boolean _animate;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _b = null;
anywheresoftware.b4a.objects.collections.Map _tag = null;
long _id = 0L;
anywheresoftware.b4a.objects.PanelWrapper _row = null;
int step7;
int limit7;

// state machine: walks bubblePanels backwards, removes the bubble (and its row) with the given id; state 44 resumes after Sleep
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
continue;
case 1:
this.state = 6;
// An id of 0 or less ends the removal at once.
if (_mid<=0) { 
this.state = 3;
}
continue;
case 3:
this.state = 6;
return;
case 6:
this.state = 7;
continue;
case 7:
this.state = 12;
// A paused chat or a newer opening ends the removal before anything is touched.
if (_isactive && _mysession==_chatsession) { 
continue;
}
this.state = 9;
continue;
case 9:
this.state = 12;
return;
case 12:
this.state = 13;
continue;
case 13:
this.state = 41;
step7 = -1;
limit7 = (int) (0);
// The walk starts at the last bubble, where recent messages are.
_i = (int) (mostCurrent._bubblepanels.getSize()-1) ;
this.state = 42;
continue;
case 15:
this.state = 16;
_b = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._bubblepanels.Get(_i)));
continue;
case 16:
this.state = 19;
// A bubble wrapper that is not initialized is dropped from the list and the walk goes on to the
// previous one.
if (_b.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}
continue;
case 18:
this.state = 19;
mostCurrent._bubblepanels.RemoveAt(_i);
this.state = 43;
continue;
case 19:
this.state = 40;
if (_b.getTag() instanceof java.util.Map) { 
this.state = 21;
}
continue;
case 21:
this.state = 22;
_tag = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_b.getTag()));
_id = _parselongsafe(_tag.GetDefault((Object)("id"),(Object)(0)));
continue;
case 22:
this.state = 39;
// Only the bubble whose tag id equals the requested id is removed.
if (_id==_mid) { 
this.state = 24;
}
continue;
case 24:
this.state = 25;
_row = _getparentpanel((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b.getObject())));
continue;
case 25:
this.state = 38;
if (_row.IsInitialized()) { 
this.state = 27;
}
continue;
case 27:
this.state = 28;
continue;
case 28:
this.state = 37;
if (_animate==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 30;
}
continue;
case 30:
this.state = 31;
// The row fades out and collapses to zero height around its middle over 120 ms. The sleep below
// lasts a little longer than that.
_row.SetVisibleAnimated((int) (120),anywheresoftware.b4a.keywords.Common.False);
_row.SetLayoutAnimated((int) (120),_row.getLeft(),(int) (_row.getTop()+(_row.getHeight()/(double)2)),_row.getWidth(),(int) (0));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (140));
this.state = 44;
return;
case 31:
this.state = 36;
// Checked again after the sleep, because the chat may have paused or reopened meanwhile. In that
// case the row is left in place.
if (_isactive && _mysession==_chatsession) { 
continue;
}
this.state = 33;
continue;
case 33:
this.state = 36;
return;
case 36:
this.state = 37;
continue;
case 37:
this.state = 38;
// The row leaves its parent view and the row list, so later reflows no longer count it.
_removefromparent((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_row.getObject())));
_removerowfromlist(_row);
continue;
case 38:
this.state = 39;
_removefromparent((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b.getObject())));
// The index is looked up again instead of reusing the loop index, because the list may have
// changed during the sleep.
mostCurrent._bubblepanels.RemoveAt(mostCurrent._bubblepanels.IndexOf(_b.getObject()));
// The walk stops after the first matching bubble.
this.state = 41;
continue;
case 39:
this.state = 40;
continue;
case 40:
this.state = 43;
continue;
case 41:
this.state = -1;
continue;
case 42:
this.state = 41;
// Loop test for the backward walk; when the index passes 0, the sub ends.
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 15;
continue;
case 43:
this.state = 42;
_i = ((int)(0 + _i + step7)) ;
continue;
case 44:
this.state = 31;
continue;
default:
continue;
}
}
}
}
/**
 * Removes one row from the row list. Walking backwards, it also drops entries that are not
 * initialized, and it stops at the first entry equal to the given row.
 */
public static String  _removerowfromlist(anywheresoftware.b4a.objects.PanelWrapper _row) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
if (mostCurrent._rowpanels.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _row.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
{
final int step3 = -1;
final int limit3 = (int) (0);
_i = (int) (mostCurrent._rowpanels.getSize()-1) ;
for (;_i >= limit3 ;_i = _i + step3 ) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(mostCurrent._rowpanels.Get(_i)));
if (_p.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._rowpanels.RemoveAt(_i);
 }else 
if ((_p).equals((_row))) { 
mostCurrent._rowpanels.RemoveAt(_i);
if (true) return "";
 };
 }
};
return "";
}
/**
 * Resets the header for a private chat: type 1, no group picture or member count, cleared avatar
 * and status, and the title or "Chat" when no title is given.
 */
public static String  _resetheaderforprivate(String _title) throws Exception{
_ablastavatarurl = "";
_ablastmemberid = "";
_convtype = (int) (1);
_convimageurl = "";
_convmembercount = (int) (0);
if (_title.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbl_title.setText(BA.ObjectToCharSequence(_title));
 }else {
mostCurrent._lbl_title.setText(BA.ObjectToCharSequence("Chat"));
 };
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(""));
mostCurrent._iv_ab.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * After an instant message the conversation exists on the server. It is looked up by user pair as
 * resolve_conv, and _jobdone switches to it and starts fetching. Nothing happens without another
 * user.
 */
public static String  _resolveconversationaftersend() throws Exception{
httpjob _j = null;
if (_otheruserid<=0) { 
if (true) return "";};
_j = new httpjob();
_j._initialize(processBA,"resolve_conv",actchat.getObject());
_j._poststring(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_message_get_conversation_between_users"+"&"+"moodlewsrestformat=json","userid="+BA.NumberToString(_user_id)+"&"+"otheruserid="+BA.NumberToString(_otheruserid)+"&"+"includecontactrequests=1"+"&"+"includeprivacyinfo=1"+"&"+"messagelimit=1"+"&"+"messageoffset=0"+"&"+"newestmessagesfirst=1");
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
return "";
}
/**
 * Same lookup as after sending, but as resolve_conv_open and with messagelimit 0, used when the
 * chat opens without a conversation id.
 */
public static String  _resolveconversationonopen() throws Exception{
httpjob _j = null;
if (_otheruserid<=0) { 
if (true) return "";};
_j = new httpjob();
_j._initialize(processBA,"resolve_conv_open",actchat.getObject());
_j._poststring(_ws_base+"?"+"wstoken="+_ws_token+"&"+"wsfunction=core_message_get_conversation_between_users"+"&"+"moodlewsrestformat=json","userid="+BA.NumberToString(_user_id)+"&"+"otheruserid="+BA.NumberToString(_otheruserid)+"&"+"includecontactrequests=1"+"&"+"includeprivacyinfo=1"+"&"+"messagelimit=0"+"&"+"messageoffset=0"+"&"+"newestmessagesfirst=1");
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
return "";
}
/**
 * Scrolls to the end. Called through CallSubDelayed, so it runs after the current event's size
 * changes. A paused chat or a stale session does nothing.
 */
public static String  _scrolltobottomnow() throws Exception{
if (_isactive==anywheresoftware.b4a.keywords.Common.False || _mysession!=_chatsession) { 
if (true) return "";};
try { mostCurrent._sv.setScrollPosition((int) (anywheresoftware.b4a.keywords.Common.Max(0,mostCurrent._sv.getPanel().getHeight()-mostCurrent._sv.getHeight())));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); };
return "";
}
/**
 * Trims the text and ignores empty input. Text with a banned word, or with a target term followed
 * by a banned word, is refused with a toast. Without a conversation id the text goes out as an
 * instant message; otherwise it is posted to the conversation. The input is cleared only when the
 * reply comes back.
 */
public static String  _sendmessage(String _txt) throws Exception{
String _t = "";
String _n = "";
httpjob _j = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_t = ""+_txt;
_t = _t.trim();
if (_t.equals("")) { 
if (true) return "";};
// Checked on the trimmed raw text, because _containsbannedword_advanced normalizes it itself.
// _containspoliticalinsult needs the normalized text from the next step.
if (_containsbannedword_advanced(_t)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0646 \u0645\u062a\u0646 \u062d\u0627\u0648\u06cc \u06a9\u0644\u0645\u0627\u062a \u063a\u06cc\u0631\u0645\u062c\u0627\u0632 \u0627\u0633\u062a"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_n = _normalizetext(_t);
if (_containspoliticalinsult(_n)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0646 \u0645\u062a\u0646 \u062d\u0627\u0648\u06cc \u06a9\u0644\u0645\u0627\u062a \u063a\u06cc\u0631\u0645\u062c\u0627\u0632 \u0627\u0633\u062a"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
if (_convid<=0) { 
_sendmessageinstant(_t);
if (true) return "";
 };
_j = new httpjob();
_j._initialize(processBA,"send_msg",actchat.getObject());
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("wstoken=").Append(_ws_token);
_sb.Append("&wsfunction=core_message_send_messages_to_conversation");
_sb.Append("&moodlewsrestformat=json");
_sb.Append("&conversationid=").Append(BA.NumberToString(_convid));
// The text is URL-encoded, so characters such as & or = inside the message do not split the form
// body.
_sb.Append("&messages[0][text]=").Append(_encodeurl(_t));
_sb.Append("&messages[0][textformat]=2");
_j._poststring(_ws_base,_sb.ToString());
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
return "";
}
/**
 * Sends a message straight to the other user, used while no conversation id exists. Without
 * another user it only shows a toast.
 */
public static String  _sendmessageinstant(String _txt) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
if (_otheruserid<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("User not set"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_j = new httpjob();
_j._initialize(processBA,"send_instant",actchat.getObject());
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("wstoken=").Append(_ws_token);
_sb.Append("&wsfunction=core_message_send_instant_messages");
_sb.Append("&moodlewsrestformat=json");
_sb.Append("&messages[0][touserid]=").Append(BA.NumberToString(_otheruserid));
_sb.Append("&messages[0][text]=").Append(_encodeurl(_txt));
_sb.Append("&messages[0][textformat]=2");
_j._poststring(_ws_base,_sb.ToString());
_j._getrequest().SetContentType("application/x-www-form-urlencoded");
return "";
}
/**
 * Shows or hides the overlay tagged "sel" among the bubble's direct children and stops at the
 * first one found.
 */
public static String  _setbubbleselectedui(anywheresoftware.b4a.objects.PanelWrapper _b,boolean _selected) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
{
final int step1 = 1;
final int limit1 = (int) (_b.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = _b.GetView(_i);
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_v.getObject()));
if ((_p.getTag()).equals((Object)("sel"))) { 
_p.setVisible(_selected);
if (true) return "";
 };
 };
 }
};
return "";
}
/**
 * Draws a bitmap as a circle into an image view. The size is the view's width, or 32dip when the
 * view is not laid out yet. The bitmap is scaled to that square, keeping its ratio, and wrapped in
 * a circular, anti-aliased RoundedBitmapDrawable made through reflection.
 */
public static String  _setcircleimage(anywheresoftware.b4a.objects.ImageViewWrapper _iv,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
int _sz = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _scaled = null;
anywheresoftware.b4j.object.JavaObject _factory = null;
anywheresoftware.b4j.object.JavaObject _ivjo = null;
Object _res = null;
anywheresoftware.b4j.object.JavaObject _drw = null;
_sz = _iv.getWidth();
if (_sz<=0) { 
_sz = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));};
_scaled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_scaled = _bmp.Resize((float) (_sz),(float) (_sz),anywheresoftware.b4a.keywords.Common.True);
_factory = new anywheresoftware.b4j.object.JavaObject();
_factory.InitializeStatic("androidx.core.graphics.drawable.RoundedBitmapDrawableFactory");
_ivjo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _iv.getObject());
_res = _ivjo.RunMethod("getResources",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_drw = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _factory.RunMethod("create",new Object[]{_res,(Object)(_scaled.getObject())}));
_drw.RunMethod("setCircular",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_drw.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_ivjo.RunMethod("setImageDrawable",new Object[]{_drw.getObject()});
return "";
}
public static String  _setedittextselection(anywheresoftware.b4a.objects.EditTextWrapper _e,int _pos) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try { _jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _e.getObject());
_jo.RunMethod("setSelection",new Object[]{(Object)(_pos)});
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
return "";
}
/**
 * Enables or disables the edit text's scroll bar. Overscroll mode 2 is View.OVER_SCROLL_NEVER.
 * Errors are only stored on the runtime.
 */
public static String  _setedittextverticalscroll(anywheresoftware.b4a.objects.EditTextWrapper _e,boolean _enable) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try { _jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _e.getObject());
_jo.RunMethod("setVerticalScrollBarEnabled",new Object[]{(Object)(_enable)});
_jo.RunMethod("setOverScrollMode",new Object[]{(Object)(2)});
 } 
       catch (Exception e5) {
			processBA.setLastException(e5); };
return "";
}
/**
 * Opens the overlay once; a second call while it is open does nothing. The loading keys are
 * cleared so the rows rebuilt by the new member list can download avatars again.
 */
public static String  _showmembersoverlay() throws Exception{
if (_membersopen==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
_membersopen = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._pnlmembers.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlmembers.BringToFront();
if (mostCurrent._memberavatarloading.IsInitialized()) { 
mostCurrent._memberavatarloading.Clear();};
_fetchconversationmembersforoverlay();
return "";
}
/**
 * Each tick refetches messages only for the current opening of an active chat that has a
 * conversation id. _fetchconversationmessages skips the tick while a fetch is still running.
 */
public static String  _tmr_tick() throws Exception{
if (_isactive==anywheresoftware.b4a.keywords.Common.False || _mysession!=_chatsession) { 
if (true) return "";};
if (_convid>0) { 
_fetchconversationmessages(_convid);};
return "";
}
/**
 * Toggles one bubble's selection in both maps and its overlay. A long press first starts selection
 * mode. When the last selection is removed, selection mode ends. Bubbles without a tag map or with
 * an id of 0 or less are ignored.
 */
public static String  _toggleselectbubble(anywheresoftware.b4a.objects.PanelWrapper _b,boolean _longpress) throws Exception{
anywheresoftware.b4a.objects.collections.Map _tag = null;
long _id = 0L;
if (_b.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_tag = new anywheresoftware.b4a.objects.collections.Map();
_tag.setObject((java.util.Map)(_b.getTag()));
if (_tag.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_id = _parselongsafe(_tag.GetDefault((Object)("id"),(Object)(0)));
if (_id<=0) { 
if (true) return "";};
if (_longpress==anywheresoftware.b4a.keywords.Common.True && _selectionmode==anywheresoftware.b4a.keywords.Common.False) { 
_enterselectionmode();};
if (mostCurrent._selectedmsgids.ContainsKey((Object)(_id))) { 
mostCurrent._selectedmsgids.Remove((Object)(_id));
mostCurrent._selectedtexts.Remove((Object)(_id));
_setbubbleselectedui(_b,anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._selectedmsgids.Put((Object)(_id),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._selectedtexts.Put((Object)(_id),(Object)(""+BA.ObjectToString(_tag.GetDefault((Object)("text"),(Object)("")))));
_setbubbleselectedui(_b,anywheresoftware.b4a.keywords.Common.True);
 };
_updateselectionbar();
if (mostCurrent._selectedmsgids.getSize()==0) { 
_exitselectionmode();};
return "";
}
/**
 * For private chats, the first member other than the current user sets the status line and the
 * header avatar. A download starts only when the member or the prepared URL differs from the last
 * one requested, so the 4-second polls do not download the same picture again.
 */
public static String  _updateactionbaravatarfromroot(anywheresoftware.b4a.objects.collections.Map _root) throws Exception{
anywheresoftware.b4a.objects.collections.List _members = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _memberid = "";
boolean _showonline = false;
boolean _online = false;
String _imageurl = "";
String _fullurl = "";
String _aburl = "";
httpjob _j = null;
if (mostCurrent._iv_ab.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_root.ContainsKey((Object)("members"))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_convtype==2) { 
if (true) return "";};
_members = new anywheresoftware.b4a.objects.collections.List();
_members.setObject((java.util.List)(_root.Get((Object)("members"))));
if (_members.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_m = new anywheresoftware.b4a.objects.collections.Map();
{
final anywheresoftware.b4a.BA.IterableList group4 = _members;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++) {
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group4.Get(index4)));
// Ids are compared as strings, so the user id is converted with NumberToString for the comparison.
_memberid = ""+BA.ObjectToString(_m.GetDefault((Object)("id"),(Object)(0)));
if (_memberid.equals("0")) { 
if (true) continue;};
if (_memberid.equals(""+BA.NumberToString(_user_id))) { 
if (true) continue;};
_showonline = BA.ObjectToBoolean(_m.GetDefault((Object)("showonlinestatus"),(Object)(anywheresoftware.b4a.keywords.Common.True)));
if (_showonline==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence(""));
 }else {
_online = BA.ObjectToBoolean(_m.GetDefault((Object)("isonline"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_status.setText(BA.ObjectToCharSequence((_online?"online":"offline")));
 };
_imageurl = ""+BA.ObjectToString(_m.GetDefault((Object)("profileimageurlsmall"),(Object)("")));
_fullurl = ""+BA.ObjectToString(_m.GetDefault((Object)("profileimageurl"),(Object)("")));
if (_imageurl.equals("")) { 
_imageurl = _fullurl;};
if (_imageurl.equals("")) { 
if (true) return "";};
_aburl = _buildprofileimageurl(_imageurl);
if (_aburl.equals("")) { 
if (true) return "";};
// skip the download when the same avatar is already shown
if (_ablastmemberid.equals(_memberid) && _ablastavatarurl.equals(_aburl)) { 
if (true) return "";};
_ablastmemberid = _memberid;
_ablastavatarurl = _aburl;
_j = new httpjob();
_j._initialize(processBA,"ab_avatar",actchat.getObject());
_j._download(_aburl);
if (true) return "";
 }
};
return "";
}
/**
 * Shows the selection count, for example "3 selected".
 */
public static String  _updateselectionbar() throws Exception{
mostCurrent._lbl_ab_count.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._selectedmsgids.getSize())+" selected"));
return "";
}
}
