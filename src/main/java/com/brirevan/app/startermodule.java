/*
 * Runs the Android service that sets up the process-wide BA runtime, keeps the app's shared state
 * in static fields, and runs two HTTP jobs: a remote update check and a push-token upload.
 * onCreate builds processBA once per process, loads the main class's process globals and the subs,
 * then raises service_create either at once or later from the runnable that onStartCommand queues.
 * handleStart raises service_start, which starts the throttled update check. Both jobs report back
 * to _jobdone, which fills the update fields. The static fields belong to the process, so they
 * outlive a single service instance while processBA is kept.
 */
package com.brirevan.app;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class startermodule extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service, carrying the received intent under the
	 * b4a_internal_intent extra; a null intent starts the service with no extra.
	 */
	public static class startermodule_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (startermodule) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, startermodule.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; static helpers such as _ensuretopicallsubscribed
     * and _sendfcmtokentopanel dereference it, so they need a live service instance.
     */
    static startermodule mostCurrent;
	/**
	 * Created once per process and not cleared in onDestroy, which only detaches the service and
	 * marks it paused.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return startermodule.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.brirevan.app", "com.brirevan.app.startermodule");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2((Object)null, true, "SHELL", false);
            }
            try {
                // The main class's process globals are initialised by reflection before the subs
                // are loaded; any failure is rethrown unchecked and aborts service creation.
                Class<?> vc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                vc.getMethod("initializeProcessGlobals").invoke(null);
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the htSubs map that handleStart queries for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.startermodule", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper returns false, service_create is not raised here but by the
        // wait-for-layout runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (startermodule) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the legacy start callback to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the handleStart runnable, nothing more happens here; otherwise a
    	// queued runnable raises service_create, then service_start, then removes itself from the
    	// wait list, so create precedes start on that path.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (startermodule) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after killing it unless a
		// new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (startermodule) Start **");
    	// service_start is raised only when a sub of that name was loaded; its parameter count
    	// decides whether the start intent is wrapped and passed.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (startermodule) Timeout **");
        // The start id reaches service_timeout inside a Map under the key StartId.
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (startermodule) Destroy **");
		// service_destroy is raised while processBA.service still points at this instance; the
		// reference is cleared only afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static int _selectedcourseid = 0;
public static String _token = "";
public static int _loggedinuserid = 0;
public static String _username = "";
public static String _coursename = "";
/**
 * Created in _process_globals and initialised in service_create if it is not yet initialised.
 */
public static anywheresoftware.b4a.objects.collections.Map _coursenamemap = null;
public static anywheresoftware.b4a.objects.collections.List _levels = null;
public static String _links = "";
public static String _selectedsectionid = "";
public static int _selectedweek = 0;
public static String _userprofileimg = "";
/**
 * Ensured initialised by _ensurestarterinmemory before use.
 */
public static anywheresoftware.b4a.objects.collections.Map _participationitemidbycourse = null;
public static boolean _updateavailable = false;
public static boolean _updateforce = false;
public static String _updatetitle = "";
public static String _updatemsg = "";
public static String _updateurl = "";
public static String _latestversionname = "";
public static int _latestversioncode = 0;
public static boolean _updatechecked = false;
public static boolean _forceupdatebyflag = false;
/**
 * Millisecond time of the last update request; _checkupdate_silent uses it to allow at most one
 * check per 30 seconds.
 */
public static long _lastupdatechecktick = 0L;
public static boolean _updatepromptshown = false;
public static long _selectedconversationid = 0L;
public static String _selectedconversationtitle = "";
public static String _selectedconversationimageurl = "";
public static int _selectedconversationtype = 0;
public static boolean _appinforeground = false;
public static String _currentactivity = "";
public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * These module references stay null here; only mostCurrent._main is dereferenced, for its
 * key-value store.
 */
public dateutils _dateutils = null;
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
 * Throttles by time: with the last check at 100000 ms and now at 120000 ms, the gap is 20000 <
 * 30000, so it returns without a request. The tick is stored before the request is sent, so a
 * failed request still blocks another try for 30 seconds. The result arrives in _jobdone under the
 * job name check_update.
 */
public static String  _checkupdate_silent() throws Exception{
com.brirevan.app.httpjob _j = null;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastupdatechecktick<30000) { 
if (true) return "";
 };
_lastupdatechecktick = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_j = new com.brirevan.app.httpjob();
_j._initialize(processBA,"check_update",startermodule.getObject());
// the timestamp parameter keeps caches from serving an old update file
_j._download("https://updates.example/App/update.json?t="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// The timeout is set after _download, on the request that call built.
_j._getrequest().setTimeout((int) (15000));
return "";
}
/**
 * Maps null to empty, trims, and turns a literal null in any case into empty, so " NULL " gives ""
 * and " g1 " gives "g1".
 */
public static String  _cleantopic(String _t) throws Exception{
String _s = "";
_s = _nz(_t).trim();
if (_s.toLowerCase().equals("null")) { 
if (true) return "";};
if (true) return _s;
return "";
}
/**
 * Calls Initialize only when the map is not yet initialised.
 */
public static String  _ensurestarterinmemory() throws Exception{
if (_participationitemidbycourse.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_participationitemidbycourse.Initialize();
 };
return "";
}
/**
 * Returns early when old is null or blank, or when the stored sub_all flag is already True.
 * Otherwise it queues SubscribeAll on the messaging module and stores the flag at once, before
 * that queued call runs, so later calls return early.
 */
public static String  _ensuretopicallsubscribed(String _old) throws Exception{
if (_nz(_old).trim().equals("")) { 
if (true) return "";};
if (mostCurrent._main._kvs._getdefault("sub_all",(Object)(false)).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeAll");
mostCurrent._main._kvs._put("sub_all",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
/**
 * Handles finished HTTP jobs. A failed job is released and returns without changing any update state.
 */
public static String  _jobdone(com.brirevan.app.httpjob _job) throws Exception{
String _body = "";
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
int _current = 0;
int _latest = 0;
int _min = 0;
String _lname = "";
String _title = "";
String _msg = "";
String _url = "";
boolean _force = false;
try { if (anywheresoftware.b4a.keywords.Common.Not(_job._success)) { 
_job._release();
if (true) return "";};
// Only check_update has a case; push_token_upsert and any other name do nothing here and only
// reach the final release.
switch (BA.switchObjectToInt(_job._jobname,"check_update","push_token_upsert")) {
case 0: {
_body = _job._getstring();
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_body);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _p.NextObject();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_current = _pm.GetVersionCode(anywheresoftware.b4a.keywords.Common.Application.getPackageName());
// A missing latest_version_code defaults to the installed code, so it yields no update; a missing
// minimum defaults to 0, which never forces one.
_latest = (int) (anywheresoftware.b4a.keywords.Common.Floor(BA.ObjectToNumber(_m.GetDefault((Object)("latest_version_code"),(Object)(_current)))));
_min = (int) (anywheresoftware.b4a.keywords.Common.Floor(BA.ObjectToNumber(_m.GetDefault((Object)("min_supported_version_code"),(Object)(0)))));
_lname = BA.ObjectToString(_m.GetDefault((Object)("latest_version_name"),(Object)("")));
_title = BA.ObjectToString(_m.GetDefault((Object)("title"),(Object)("Update")));
_msg = BA.ObjectToString(_m.GetDefault((Object)("message"),(Object)("")));
_url = BA.ObjectToString(_m.GetDefault((Object)("download_url"),(Object)("")));
_force = BA.ObjectToBoolean(_m.GetDefault((Object)("force_update"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
_updatechecked = anywheresoftware.b4a.keywords.Common.True;
_latestversioncode = _latest;
_latestversionname = _lname;
_updatetitle = _title;
_updatemsg = _msg;
_updateurl = _url;
_forceupdatebyflag = _force;
// Example: installed 40, latest 42, minimum 41 gives available and forced, because 40 < 41;
// installed 42, latest 42 gives neither, even with force_update true.
_updateavailable = (_current<_latest);
// forced when the installed version is below the minimum supported one or the server sets the flag
_updateforce = (_updateavailable && ((_current<_min) || (_force)));
 break; }
}
;
 } 
       catch (Exception e) {
			// A malformed update reply resets the update flags to unchecked and unavailable;
			// title, message and URL keep whatever they held before.
			processBA.setLastException(e);
if (_job._jobname.equals("check_update")) { 
_updatechecked = anywheresoftware.b4a.keywords.Common.False;
_updateavailable = anywheresoftware.b4a.keywords.Common.False;
_updateforce = anywheresoftware.b4a.keywords.Common.False;
_forceupdatebyflag = anywheresoftware.b4a.keywords.Common.False;
 };
 } 
// Reached after both success and a caught exception; a failed job was released earlier and
// returned.
_job._release();
return "";
}
/**
 * Maps null to empty; any other string, blank included, is returned unchanged.
 */
public static String  _nz(String _s) throws Exception{
if (_s== null) { 
if (true) return "";};
if (true) return _s;
return "";
}
/**
 * Resets all shared state. The selected section becomes "0" and the selected week 1, not the field
 * initial values.
 */
public static String  _process_globals() throws Exception{
_selectedcourseid = 0;
_token = "";
_loggedinuserid = 0;
_username = "";
_coursename = "";
_coursenamemap = new anywheresoftware.b4a.objects.collections.Map();
_levels = new anywheresoftware.b4a.objects.collections.List();
_links = "";
_selectedsectionid = "0";
_selectedweek = 1;
_userprofileimg = "";
_participationitemidbycourse = new anywheresoftware.b4a.objects.collections.Map();
_updateavailable = false;
_updateforce = false;
_updatetitle = "";
_updatemsg = "";
_updateurl = "";
_latestversionname = "";
_latestversioncode = 0;
_updatechecked = false;
_forceupdatebyflag = false;
_lastupdatechecktick = 0L;
_updatepromptshown = false;
_selectedconversationid = 0L;
_selectedconversationtitle = "";
_selectedconversationimageurl = "";
_selectedconversationtype = 0;
_appinforeground = false;
_currentactivity = "";
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
/**
 * Does nothing for a null or blank token. The stored user id is converted only if IsNumber accepts
 * it: "17" gives 17, "17.9" gives 17 after the int cast, and "abc" stays 0. A user id of 0 or less
 * leaves user_id out of the JSON body.
 */
public static String  _sendfcmtokentopanel(String _token) throws Exception{
String _t = "";
String _strid = "";
int _userid = 0;
String _lvl = "";
String _grp = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
com.brirevan.app.httpjob _j = null;
_t = _nz(_token).trim();
if (_t.equals("")) { 
if (true) return "";};
_strid = _nz(BA.ObjectToString(mostCurrent._main._kvs._getdefault("userid",(Object)(""))));
_userid = (int) (0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_strid)) { 
_userid = (int)(Double.parseDouble(_strid));};
// Topics pass through _cleantopic, so an empty or literal null stored value is sent as an empty
// string.
_lvl = _cleantopic(BA.ObjectToString(mostCurrent._main._kvs._getdefault("lvl_topic",(Object)(""))));
_grp = _cleantopic(BA.ObjectToString(mostCurrent._main._kvs._getdefault("grp_topic",(Object)(""))));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("api_key"),(Object)("YOUR_API_KEY"));
_m.Put((Object)("token"),(Object)(_t));
_m.Put((Object)("platform"),(Object)("android"));
if (_userid>0) { 
_m.Put((Object)("user_id"),(Object)(_userid));};
_m.Put((Object)("app_version_name"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
_m.Put((Object)("app_version_code"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()));
_m.Put((Object)("sdk_int"),(Object)(_phone.getSdkVersion()));
_m.Put((Object)("android_version"),(Object)(_phone.getSdkVersion()));
_m.Put((Object)("device_model"),(Object)(_phone.getManufacturer()+" "+_phone.getModel()));
_m.Put((Object)("lvl_topic"),(Object)(_lvl));
_m.Put((Object)("grp_topic"),(Object)(_grp));
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
_j = new com.brirevan.app.httpjob();
_j._initialize(processBA,"push_token_upsert",startermodule.getObject());
// The content type and the 20-second timeout are set after _poststring, on the request it built;
// the reply returns to _jobdone as push_token_upsert.
_j._poststring("https://panel.example/App/Push/api/api_token_upsert.php",_jg.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().setTimeout((int) (20000));
return "";
}
public static String  _service_create() throws Exception{
if (_coursenamemap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_coursenamemap.Initialize();}
// Initialize2 replaces the list with these 26 level names in this fixed order on every
// service_create.
_levels.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Starter 1","Starter 2","Starter 3","Starter 4","Elementary 1","Elementary 2","Elementary 3","Elementary 4","Elementary 5","Pre-intermediate 1","Pre-intermediate 2","Pre-intermediate 3","pre-intermediate 4","pre-intermediate 5","intermediate 1","intermediate 2","intermediate 3","intermediate 4","intermediate 5","upper-intermediate 1","upper-intermediate 2","upper-intermediate 3","upper-intermediate 4","upper-intermediate 5","advanced 1","advanced 2"}));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Takes the service out of automatic foreground mode and starts the update check, which the
 * 30-second throttle may skip.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
_checkupdate_silent();
return "";
}
}
