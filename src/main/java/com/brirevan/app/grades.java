/*
 * Runs the grades screen as an Android activity whose lifecycle callbacks forward to a BA
 * dispatcher that raises named events such as globals, activity_create, activity_resume and
 * activity_pause. onCreate posts WaitForLayout, which waits until the layout has a nonzero width
 * and then calls afterFirstLayout. That method builds the activity BA, runs the globals, raises
 * activity_create, then resumes. _activity_create builds the views and asks for the course list.
 * _jobdone then requests grade items one course at a time through the shared _courseindex, and
 * each reply becomes an accordion card that _card_animating stacks in the scroll view.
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

public class grades extends Activity implements B4AActivity{
	/**
	 * Instance in the foreground: set in onCreate and onResume, and cleared in onPause unless
	 * dontPause is set. The static subs below reach their views only through it.
	 */
	public static grades mostCurrent;
	/**
	 * Makes WaitForLayout run the create sequence once per onCreate; onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as the
	 * firsttime argument and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by every later instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean includeTitle = false;
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    	/**
    	 * Weak reference to an instance that paused without finishing; the next onCreate finishes
    	 * it, so only one grades instance stays alive.
    	 */
    	public static WeakReference<Activity> previousOne;
public static void initializeProcessGlobals() {
             try {
                // Reaches the main class's initializeProcessGlobals by reflection; any failure is
                // rethrown unchecked and stops the create sequence.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// On the first creation in the process this builds the process BA, loads its subs and
		// records the screen density; later creations instead finish a stale paused instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brirevan.app", "com.brirevan.app.grades");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (grades).");
				p.finish();
			}
		}
		// Stays marked paused until afterFirstLayout clears the flag after activity_create.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // requestFeature has to come before setContentView, which is why the title is dropped
            // before the layout is set.
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		
        // Cleared here; afterFirstLayout replaces it with a weak reference to the new activity BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper; it is posted here with a 5 ms delay only when
        // that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has been measured. It then pins the layout params to the
	 * measured size and runs afterFirstLayout on the current instance, once.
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
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only the
        // current one builds its BA.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brirevan.app", "com.brirevan.app.grades");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			
            processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.grades",
                processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must run before activity_create, because _globals creates the label, scroll
        // view, nav and lists that _activity_create uses at once.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (grades) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (grades) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection on API 11 and up, so items added during create
        // appear.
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
		// The list is created lazily and duplicates are kept, so each added item becomes its own
		// menu entry.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the default menu building; returning false below shows
        // no menu.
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
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, and a click raises that name plus _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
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
       	// The focus event is raised only when its sub exists.
       	if (processBA.subExists("activity_windowfocuschanged"))
       		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    		private final String eventName;
    		public B4AMenuItemsClickListener(String eventName) {
    			this.eventName = eventName;
    		}
    		public boolean onMenuItemClick(android.view.MenuItem item) {
    			// The item title is passed as the event sender.
    			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
    			return true;
    		}
    	}
    public static Class<?> getObject() {
		return grades.class;
	}
    /**
     * Null until the first key event, then a cached flag for whether the matching sub exists, so
     * the lookup happens once per instance.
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
			// On API 18 and up, Back is consumed at once and the keypress event runs later from
			// the handler. Other keys run synchronously and fall through to super when the sub
			// returns false.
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
		 * A null or true result consumes the key. A false result with Back finishes the activity.
		 * A false result with any other key returns false so onKeyDown passes it to super.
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
			// Follows the same null-or-true rule as keypress, but a false result never finishes
			// the activity.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run yet, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (grades) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (grades) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and unpaused even though it got the pause
        // event.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not finishing keeps this instance in previousOne, so a later onCreate
        // can finish it.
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
	/**
	 * Posted by onResume, it raises activity_resume only if the instance it was built for is still
	 * mostCurrent when it runs. A resume followed by a replacement before the post runs is
	 * therefore dropped.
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
            BA.LogInfo("** Activity (grades) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	public void onResume() {
        super.onResume();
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
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with granted true when the
        // result is 0 (PERMISSION_GRANTED); both arrays are indexed together.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Read from main's key-value store in _activity_create and shared by _sendjob and _nextcourse;
 * both default to empty strings.
 */
public static String _token = "";
public static String _userid = "";
/**
 * Index into _courses of the course whose grades are being fetched: _addcard reads it and _jobdone
 * advances it.
 */
public static int _courseindex = 0;
public com.brirevan.app.bsn _nav = null;
public com.brirevan.app.loadingview _myloading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public com.brirevan.app.accordioncard _card = null;
/**
 * Course array from the courses reply; each element is read as a map with id and fullname.
 */
public anywheresoftware.b4a.objects.collections.List _courses = null;
/**
 * Card holder panels in the order they were added, which is the order _card_animating stacks them.
 */
public anywheresoftware.b4a.objects.collections.List _holders = null;
/**
 * Tab 1: one accordion card per course with the user's grade items. The courses are asked for
 * first, then the grade items course by course, so the cards keep the order of the course list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The title sits at 24dip, 16dip and is 100%x minus 48dip wide; on a 360dip-wide screen that is
// 312dip. The scroll view starts at 64dip and fills the rest of the height.
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl_title.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lbl_title.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lbl_title.setText(BA.ObjectToCharSequence("Grades"));
mostCurrent._lbl_title.setTextSize((float) (22));
mostCurrent._lbl_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbl_title.setTypeface((android.graphics.Typeface)(main._gilroy_semi.getObject()));
mostCurrent._sv.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64))));
mostCurrent._holders.Initialize();
// The nav bar is placed on the activity panel with tab 1, this screen, selected.
mostCurrent._nav._initialize(mostCurrent.activityBA,grades.getObject(),"nav");
mostCurrent._nav._loaddefaulticons();
mostCurrent._nav._show((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._nav._selecttab((int) (1));
mostCurrent._myloading._initialize(mostCurrent.activityBA,grades.getObject(),"MyLoading");
mostCurrent._myloading._show(mostCurrent._activity,"Loading... Please be patient","Loading.gif");
_token = BA.ObjectToString(main._kvs._getdefault("token",(Object)("")));
_userid = BA.ObjectToString(main._kvs._getdefault("userid",(Object)("")));
// The request chain starts once the loading view is shown; it goes out even when the token or user
// id came back empty.
_sendjob("courses","core_enrol_get_users_courses","&userid="+_userid);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._nav._selecttab((int) (1));
// Leaves the screen whenever it resumes while main reports the user as logged out.
if (anywheresoftware.b4a.keywords.Common.Not(main._isloggedin)) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Adds the card of the current course: the course total is the final score, every other item is
 * a row with its formatted grade ("-" when there is none).
 */
public static String  _addcard(anywheresoftware.b4a.objects.collections.Map _res) throws Exception{
anywheresoftware.b4a.objects.collections.Map _course = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.List _usergrades = null;
anywheresoftware.b4a.objects.collections.Map _it = null;
anywheresoftware.b4a.objects.PanelWrapper _holder = null;
com.brirevan.app.accordioncard _c = null;
java.util.ArrayList<String> _left = new java.util.ArrayList<String>();
java.util.ArrayList<String> _right = new java.util.ArrayList<String>();
String _final = "-";
String _g = "";
int _i = 0;
// Reads the course at _courseindex, so _jobdone must call this before advancing the index.
_course = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._courses.Get(_courseindex)));
// Only the first usergrades entry is used. A missing key or an empty list gives a card with final
// "-" and no rows.
if (_res.ContainsKey((Object)("usergrades"))) { 
_usergrades = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_res.Get((Object)("usergrades"))));
if (_usergrades.getSize()>0) { 
_it = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_usergrades.Get((int) (0))));
_items = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_it.Get((Object)("gradeitems"))));
// When gradeitems is missing, the wrapped list is not initialized and the loop is skipped.
for (_i = 0; _items.IsInitialized() && _i < _items.getSize(); _i++) {
_it = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_items.Get(_i)));
_g = BA.ObjectToString(_it.GetDefault((Object)("gradeformatted"),(Object)("")));
// Both an empty value and the text "null" are shown as "-".
if ((_g).equals("") || (_g).equals("null")) { 
_g = "-";};
// For example, items [Quiz "80.00", course total "85.00"] give left [Quiz], right [80.00] and
// final 85.00; if there are several course items, the last one wins.
if ((BA.ObjectToString(_it.Get((Object)("itemtype")))).equals("course")) { 
_final = _g;
 }else {
_left.add(BA.ObjectToString(_it.GetDefault((Object)("itemname"),(Object)(""))));
_right.add(_g);
 };
 }
 };
 };
// gradeslay holds the designer view "card": loading it makes a new accordioncard in _card.
_holder = new anywheresoftware.b4a.objects.PanelWrapper();
_holder.Initialize(mostCurrent.activityBA,"");
// The holder starts at 0,0 with the scroll width and an 88dip placeholder height; its real height
// and position are set after the card is filled.
mostCurrent._sv.getPanel().AddView((android.view.View)(_holder.getObject()),(int) (0),(int) (0),mostCurrent._sv.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (88)));
_holder.LoadLayout("gradeslay",mostCurrent.activityBA);
// LoadLayout has just put a new card in _card, so _c is the card of this holder; earlier cards
// stay reachable only through their holders.
_c = mostCurrent._card;
_c._base_resize(_c._mbase.getWidth(),_c._mbase.getHeight());
_c._setdata(BA.ObjectToString(_course.Get((Object)("fullname"))),_final,_left.toArray(new String[0]),_right.toArray(new String[0]),(String[])(anywheresoftware.b4a.keywords.Common.Null));
// The holder takes the height the card reached after _setdata filled in its rows.
_holder.setHeight(_c._mbase.getHeight());
mostCurrent._holders.Add(_holder.getObject());
_card_animating();
return "";
}
/**
 * Stacks the cards again. The cards raise it on every frame while they open or close.
 */
public static String  _card_animating() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _h = null;
// Cards start at 8dip with a 12dip gap. Heights 88 and 200dip give tops 8 and 108 and a final _y
// of 320; adding 96dip makes the panel 416dip tall.
int _y = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
int _i = 0;
for (_i = 0; _i < mostCurrent._holders.getSize(); _i++) {
_h = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._holders.Get(_i)));
_h.setTop(_y);
_y = (int) (_y+_h.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
 }
// room below the last card for the bottom bar
mostCurrent._sv.getPanel().setHeight((int) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (96))));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._nav = new com.brirevan.app.bsn();
mostCurrent._myloading = new com.brirevan.app.loadingview();
mostCurrent._lbl_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._card = new com.brirevan.app.accordioncard();
mostCurrent._courses = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._holders = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * On a failed job, the loading view is hidden and the error toasted, and no further course is
 * requested, so the chain stops with the cards made so far. Successful replies are routed by job
 * name.
 */
public static String  _jobdone(com.brirevan.app.httpjob _j) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
try {
if (_j._success==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._myloading._hide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
 }else {
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j._getstring());
if ((_j._jobname).equals("courses")) { 
// The parsed array replaces the course list and the index restarts at 0.
mostCurrent._courses = _p.NextArray();
_courseindex = (int) (0);
if (mostCurrent._courses.getSize()==0) { 
_shownothing();}
else {
_nextcourse();};
 }else if((_j._jobname).equals("grades")) { 
// The card is added before the index moves on, because _addcard reads the course at _courseindex.
_addcard(_p.NextObject());
_courseindex = (int) (_courseindex+1);
_nextcourse();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// an answer that is not the expected JSON (e.g. Moodle's exception object) ends the loading
mostCurrent._myloading._hide();
// After an unparsable reply the chain stops; the empty screen is shown only if no card exists yet.
if (mostCurrent._holders.getSize()==0) { 
_shownothing();};
 };
// Every job is released, whether it succeeded, failed or threw an exception.
_j._release();
return "";
}
/**
 * Tabs 0, 2 and 3 each finish this screen and open another with a fade; tab 1 (this screen) and
 * any other index do nothing.
 */
public static String  _nav_tabclicked(int _index) throws Exception{
switch (_index) {
case 0: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.brirevan.app.home.getObject()));
com.brirevan.app.animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
case 2: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.brirevan.app.notification_bc_chat.getObject()));
com.brirevan.app.animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
case 3: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(com.brirevan.app.profile.getObject()));
com.brirevan.app.animactivity._setanimactivity(mostCurrent.activityBA,"fade1","fade2");
 break; }
}
;
return "";
}
public static String  _nextcourse() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// Once every course has been requested and answered, the chain ends by hiding the loading view.
if (_courseindex>=mostCurrent._courses.getSize()) { 
mostCurrent._myloading._hide();
return "";
 };
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._courses.Get(_courseindex)));
// The id goes through number and long before text, so a JSON value 5 or 5.0 both become "5".
_sendjob("grades","gradereport_user_get_grade_items","&courseid="+BA.NumberToString((long) (BA.ObjectToNumber(_m.Get((Object)("id")))))+"&userid="+_userid);
return "";
}
public static String  _process_globals() throws Exception{
_token = "";
_userid = "";
_courseindex = 0;
return "";
}
public static String  _sendjob(String _name,String _wsfunction,String _params) throws Exception{
com.brirevan.app.httpjob _j = null;
_j = new com.brirevan.app.httpjob();
// The job carries the name that _jobdone switches on, courses or grades.
_j._initialize(processBA,_name,grades.getObject());
// Each extra parameter in _params begins with an ampersand and is added after the fixed query.
_j._download(main._base_url_main+"webservice/rest/server.php?wstoken="+_token+"&wsfunction="+_wsfunction+"&moodlewsrestformat=json"+_params);
return "";
}
/**
 * No courses: the nothing_to_show layout above the bottom bar, which stays usable.
 */
public static String  _shownothing() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
mostCurrent._myloading._hide();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// The panel starts at 64dip and is 100%y minus 144dip tall, so it ends 80dip above the bottom of
// the screen.
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (144))));
_p.LoadLayout("nothing_to_show",mostCurrent.activityBA);
return "";
}
}
