/*
 * A background service that sends a reminder notification at fixed hours of the day in the
 * Asia/Tehran zone. Each start resets the daily counters, which are kept as text files in the
 * internal directory, when the date has changed. It then sends a notification if the time is
 * within a minute of a slot and the stored limits allow it, and schedules the service's own next
 * start at the nearest upcoming slot, so the service keeps re-arming itself. The Android lifecycle
 * methods hand control to the B4A runtime, which calls the underscore subs (service_start,
 * service_destroy, logTimer_tick) by name. inApp.txt is only read here.
 */
package com.brirevan.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

@SuppressWarnings({ "unused", "rawtypes" })
public class insede_notify  extends Service{

	// Turns a broadcast into a start of this service and keeps the original intent under
	// "b4a_internal_intent", so the start handling can recover it.
	public static class insede_notify_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (insede_notify) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, insede_notify.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    // Set in onCreate and cleared in onDestroy. _service_start reaches _service through it, so
    // that sub needs a live instance.
    static insede_notify mostCurrent;
	// Shared by every instance and created only once per process, the first time the service is
	// created.
	public static BA processBA;
    private ServiceHelper _service;
    // In milliseconds, and compared with the value in totalToday.txt.
    public static long _usagelimit = 0L;
public static anywheresoftware.b4a.objects.Timer _logtimer = null;
// Hours of the day, read in the _ir_tz zone, at which a reminder may be sent.
public static int[] _slots = null;
public static String _ir_tz = "";
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.brirevan.app.smsconsent _smsconsent = null;
public com.brirevan.app.starter _starter = null;
public com.brirevan.app.httputils2service _httputils2service = null;
public com.brirevan.app.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
		return insede_notify.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null,
                    "com.brirevan.app", "com.brirevan.app.insede_notify");         
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true,
                    "SHELL", false);
            }
            try {
                // Runs main's initializeProcessGlobals by reflection before any sub of this
                // service runs. A failure is rethrown and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
        	processBA.raiseEvent2(null, true,
                "CREATE", true, "com.brirevan.app.insede_notify", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here. onStartCommand raises it
        // later, inside the queued runnable, just before the start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (insede_notify) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// In the false branch, service_create and the start run together once the runtime's wait
    	// is over, and the wait is then removed.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (insede_notify) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate the service after killing it. The next start comes from the
		// exact alarm that _scheduleallslots sets.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (insede_notify) Start **");
    	// The parameter count of the registered sub decides whether an IntentWrapper is built and
    	// passed. _service_start takes one.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (insede_notify) Timeout **");
        // The start id is passed to service_timeout under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map _args = new anywheresoftware.b4a.objects.collections.Map();
                _args.Initialize();
                _args.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout" , _args);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (insede_notify) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

// Compares the device-local date string, not the Tehran date. fcm_today.txt is removed on a new
// day.
public static String  _checkandresetifnewday() throws Exception{
String _today = "";
String _lastdate = "";
_today = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_lastdate = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lastdate.txt")) { 
_lastdate = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lastdate.txt");};
// A new day resets the daily usage and notification counters
if ((_today).equals(_lastdate) == false) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"totalToday.txt","0");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"notificationCount.txt","0");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lastdate.txt",_today);
// Removing this file lifts the block that _trysendnotificationnow applies while it exists.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"fcm_today.txt");
 };
return "";
}
// Returns a java.util.Calendar in zone _tzid. java.util.TimeZone maps an unknown ID to GMT instead
// of failing.
public static anywheresoftware.b4j.object.JavaObject  _getcal(String _tzid) throws Exception{
anywheresoftware.b4j.object.JavaObject _tz = null;
anywheresoftware.b4j.object.JavaObject _cal = null;
_tz = new anywheresoftware.b4j.object.JavaObject();
_tz.InitializeStatic("java.util.TimeZone");
Object _zone = _tz.RunMethod("getTimeZone",new Object[]{(Object)(_tzid)});
_cal = new anywheresoftware.b4j.object.JavaObject();
_cal.InitializeStatic("java.util.Calendar");
_cal = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _cal.RunMethod("getInstance",new Object[]{_zone}));
return _cal;
}
// For each slot hour, takes today's hh:00 in _ir_tz and checks whether it lies within _tolerancems
// of now, on either side. With tolerance 60000, 14:59:30 and 15:00:40 both match slot 15, while
// 15:02 matches no slot and gives false. _process_globals must have filled _slots first.
public static boolean  _isnowoneofslots(long _tolerancems) throws Exception{
int _h = 0;
long _target = 0L;
long _now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
{
final int[] group2 = _slots;
final int groupLen2 = group2.length
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_h = group2[index2];
_target = _thisdayat(_h,(int) (0),_ir_tz);
if (anywheresoftware.b4a.keywords.Common.Abs(_now-_target)<=_tolerancems) { 
return anywheresoftware.b4a.keywords.Common.True;};
 }
};
return anywheresoftware.b4a.keywords.Common.False;
}
// Runs each minute while the timer is enabled. A missing totalToday.txt leaves _total at 0, and
// non-numeric content makes parseDouble throw.
public static String  _logtimer_tick() throws Exception{
double _total = 0;
_total = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"totalToday.txt")) { 
_total = (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"totalToday.txt")));};
return "";
}
// Gives the next hh:mm:00.000 in _tzid that is strictly after now. At 16:30 Tehran, hh = 15 gives
// tomorrow 15:00 and hh = 18 gives today 18:00. A time equal to now also counts as passed.
public static long  _nextrunat(int _hh,int _mm,String _tzid) throws Exception{
anywheresoftware.b4j.object.JavaObject _cal = null;
long _t = 0L;
_cal = new anywheresoftware.b4j.object.JavaObject();
_cal = _getcal(_tzid);
_cal.RunMethod("setTimeInMillis",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow())});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.HOUR_OF_DAY),(Object)(_hh)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.MINUTE),(Object)(_mm)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.SECOND),(Object)(0)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.MILLISECOND),(Object)(0)});
_t = BA.ObjectToLongNumber(_cal.RunMethod("getTimeInMillis",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Already passed today: move to the same time tomorrow
if (_t<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// Calendar carries the added day across month and year ends.
_cal.RunMethod("add",new Object[]{(Object)(java.util.Calendar.DAY_OF_MONTH),(Object)(1)});
_t = BA.ObjectToLongNumber(_cal.RunMethod("getTimeInMillis",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 };
return _t;
}
public static String  _process_globals() throws Exception{
// 15 * 60 * 1000 = 900000 ms.
_usagelimit = (long) (15*60*1000);
_logtimer = new anywheresoftware.b4a.objects.Timer();
_slots = new int[]{(int) (10),(int) (15),(int) (18)};
_ir_tz = "Asia/Tehran";
return "";
}
// Takes the earliest of the per-slot next times, with _next == 0 meaning nothing has been picked
// yet. At 16:30 the candidates are tomorrow 10:00, tomorrow 15:00 and today 18:00, so 18:00 is
// scheduled. A start at 15:00 rolls slot 15 to tomorrow, so the same slot is not scheduled again.
public static String  _scheduleallslots() throws Exception{
int _hh = 0;
long _t = 0L;
long _next = 0L;
{
final int[] group1 = _slots;
final int groupLen1 = group1.length
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_hh = group1[index1];
_t = _nextrunat(_hh,(int) (0),_ir_tz);
if (_next==0 || _t<_next) { 
_next = _t;};
 }
};
// A service has one scheduled start, so only the nearest slot is set; that start schedules the next.
// True lets the alarm fire while the device sleeps.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,(Object)(com.brirevan.app.insede_notify.getObject()),_next,anywheresoftware.b4a.keywords.Common.True);
return "";
}
// An empty title or text sends nothing. The fixed id 123 makes a new notification replace an
// earlier one still showing, and tapping it opens main.
public static String  _sendnotification(String _title,String _n_text) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
if (_title.equals("") || _n_text.equals("")) { 
return "";};
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_n.setSound(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_n_text),(Object)(com.brirevan.app.main.getObject()));
_n.Notify((int) (123));
return "";
}
public static String  _service_create() throws Exception{
return "";
}

// The timer is checked first because destroy can come before any start has initialized it.
public static String  _service_destroy() throws Exception{
if (_logtimer.IsInitialized()) { 
_logtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
// The counters are reset before the send check so that a new day's first slot sees zeroed counts.
// Sending comes before scheduling, and each start schedules exactly one further start.
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
_checkandresetifnewday();
_trysendnotificationnow();
_scheduleallslots();
// Initialized once with a 60-second interval that raises logTimer_tick, and re-enabled on every
// start.
if (Common.Not(_logtimer.IsInitialized())) { 
_logtimer.Initialize(processBA,"logTimer",(long) (60*1000));};
_logtimer.setEnabled(Common.True);
return "";
}
// Sets the time of day to hh:mm on the current date in _tzid, with seconds and milliseconds
// zeroed. Unlike _nextrunat it never moves to the next day, so the result may lie in the past.
public static long  _thisdayat(int _hh,int _mm,String _tzid) throws Exception{
anywheresoftware.b4j.object.JavaObject _cal = null;
_cal = new anywheresoftware.b4j.object.JavaObject();
_cal = _getcal(_tzid);
_cal.RunMethod("setTimeInMillis",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow())});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.HOUR_OF_DAY),(Object)(0)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.MINUTE),(Object)(0)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.SECOND),(Object)(0)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.MILLISECOND),(Object)(0)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.HOUR_OF_DAY),(Object)(_hh)});
_cal.RunMethod("set",new Object[]{(Object)(java.util.Calendar.MINUTE),(Object)(_mm)});
return BA.ObjectToLongNumber(_cal.RunMethod("getTimeInMillis",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
// The checks run in order: the one-minute slot window, inApp.txt reading exactly "true", usage
// under _usagelimit with fewer than 3 notifications, and no fcm_today.txt. Counters go through
// parseDouble and are then truncated, so "2.0" reads as 2. With totalToday 300000 and count 2 a
// notification is sent and 3 is stored, so later slots that day send nothing.
public static String  _trysendnotificationnow() throws Exception{
long _totaltoday = 0L;
int _notificationcount = 0;
// Only notify within one minute of a scheduled slot
if (_isnowoneofslots((long) (60*1000))==Common.False) { 
return "";};
_totaltoday = 0L;
if (Common.File.Exists(Common.File.getDirInternal(),"totalToday.txt")) { 
_totaltoday = (long)(Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"totalToday.txt")));};
_notificationcount = (int) (0);
if (Common.File.Exists(Common.File.getDirInternal(),"notificationCount.txt")) { 
_notificationcount = (int)(Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"notificationCount.txt")));};
if (Common.File.Exists(Common.File.getDirInternal(),"inApp.txt") && (Common.File.ReadString(Common.File.getDirInternal(),"inApp.txt")).equals("true")) { 
return "";};
if (_totaltoday<_usagelimit && _notificationcount<3) { 
if (Common.File.Exists(Common.File.getDirInternal(),"fcm_today.txt")) { 
return "";};
_sendnotification("\ud83d\udc4b We miss you!","Come back and explore the app.");
// The count is written only after a send, so starts blocked by the earlier checks do not use up
// the daily allowance.
Common.File.WriteString(Common.File.getDirInternal(),"notificationCount.txt",BA.NumberToString((_notificationcount+1)));
 };
return "";
}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
