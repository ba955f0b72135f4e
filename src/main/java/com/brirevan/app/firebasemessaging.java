/*
 * Bootstraps a shared BA process context on the first broadcast, then passes every received intent
 * to a static Firebase messaging wrapper, which raises the fm_messagearrived and fm_tokenrefresh
 * events handled below. Arriving messages become tappable notifications. A refreshed token is
 * saved to main's key-value store, and the stored level topic is resubscribed. The topic helpers
 * either go through the wrapper, initializing it on demand with the "fm" prefix, or call
 * FirebaseMessaging directly through JavaObject. The static processBA, _fm and mostCurrent fields
 * are shared by all receives in the process.
 */
package com.brirevan.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class firebasemessaging extends BroadcastReceiver {
 
    public static Class<?> getObject() {
        return firebasemessaging.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The static handlers below reach main's key-value store through mostCurrent, so it is set
        // before any event is raised.
        mostCurrent = this; 
		// Runs only once per process; later broadcasts reuse the same processBA.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.brirevan.app.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are initialized reflectively through the main module; any
                // failure is rethrown so the receive stops instead of continuing with
                // uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
		}
		// A new ReceiverHelper is built for every broadcast, unlike the shared processBA.
		_receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.firebasemessaging", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
        
        anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
        iw.setObject(intent);
        // This dispatches to _receiver_receive with the current flag. Clearing the flag afterwards
        // means only the process's first delivery initializes _fm there.
        processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
        firstTime = false;
    }

    private ReceiverHelper _receiver;
	public static BA processBA;
    private static boolean firstTime = true;
    static firebasemessaging mostCurrent;
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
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
public notification_bc_chat _notification_bc_chat = null;
public teachereditgrade _teachereditgrade = null;
public webviewactivity _webviewactivity = null;
public aboutus _aboutus = null;
public animactivity _animactivity = null;
public bottombar _bottombar = null;
public contactus _contactus = null;
public fonthelper _fonthelper = null;
public helps _helps = null;
public insede_notify _insede_notify = null;
public smsconsent _smsconsent = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
/**
 * Bypasses _fm and calls FirebaseMessaging.getInstance().subscribeToTopic directly. Any exception
 * is recorded with setLastException and swallowed, and the method always returns an empty string.
 */
public static String _fcmsubscribetotopic(String _topic) throws Exception{
try {
		JavaObject _m = new JavaObject();
_m = new JavaObject();
_m.InitializeStatic("com.google.firebase.messaging.FirebaseMessaging");
_m.RunMethodJO("getInstance",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("subscribeToTopic",new Object[]{(Object)(_topic)});
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); };
return "";
}
/**
 * Mirrors _fcmsubscribetotopic, with the same swallow-and-record error handling, but calls
 * unsubscribeFromTopic.
 */
public static String _fcmunsubscribefromtopic(String _topic) throws Exception{
try {
		JavaObject _m = new JavaObject();
_m = new JavaObject();
_m.InitializeStatic("com.google.firebase.messaging.FirebaseMessaging");
_m.RunMethodJO("getInstance",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("unsubscribeFromTopic",new Object[]{(Object)(_topic)});
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); };
return "";
}
/**
 * Takes every field from the message's data map and falls back to defaults for missing keys. A
 * payload without title or body shows "Talkline" / "New notification".
 */
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _msg) throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
String _title = "";
String _body = "";
String _url = "";
String _type = "";
String _image = "";
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_data = new anywheresoftware.b4a.objects.collections.Map();
_data = _msg.GetData();
_title = BA.ObjectToString(_data.GetDefault((Object)("title"),(Object)("Talkline")));
_body = BA.ObjectToString(_data.GetDefault((Object)("body"),(Object)("New notification")));
_url = BA.ObjectToString(_data.GetDefault((Object)("url"),(Object)("")));
_type = BA.ObjectToString(_data.GetDefault((Object)("type"),(Object)("")));
_image = BA.ObjectToString(_data.GetDefault((Object)("image"),(Object)("")));
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
if ((_url).equals("") == false) { 
 // a url in the payload opens it in a viewer when tapped
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,_url);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),_in.getObject());
 }else {
 // otherwise tapping opens the main activity
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),main.getObject());
 };
// The id comes from the current milliseconds reduced modulo 2147483647 so it fits an int. For
// example, now = 2147483650 gives id 3. Ids therefore normally differ between messages, so a new
// notification does not replace an earlier one.
_n.Notify((int) (DateTime.getNow()%2147483647L));
return "";
}
/**
 * A failed token save is only recorded, so the topic resubscription below still runs.
 */
public static String  _fm_tokenrefresh(String _token) throws Exception{
String _lvl = "";
try { 
mostCurrent._main._kvs._put("fcm_token",(Object)(_token));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
 };
_lvl = BA.ObjectToString(mostCurrent._main._kvs._getdefault("lvl_topic",""));
// Resubscribes only when a non-empty "lvl_topic" was stored earlier; the default "" skips it.
if ((_lvl).equals("") == false) { 
_fm.SubscribeToTopic(_lvl);};
return "";
}
public static String  _process_globals() throws Exception{
// The wrapper is only created here; it raises no events until Initialize is called with the "fm"
// prefix, which matches the _fm_ handler names.
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
if (_firsttime) { 
// Initialization happens only on the first delivery, while HandleIntent runs on every broadcast so
// each message or token intent reaches the fm handlers.
_fm.Initialize(processBA,"fm");};
_fm.HandleIntent((android.content.Intent)(_in.getObject()));
return "";
}
/**
 * Initializes _fm if needed, subscribes to the "all" topic and records sub_all = True in the
 * key-value store.
 */
public static String  _subscribeall() throws Exception{
if (_fm.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_fm.Initialize(processBA,"fm");};
_fm.SubscribeToTopic("all");
mostCurrent._main._kvs._put("sub_all",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
public static String  _subscribetotopics(Object _topics) throws Exception{
String _t = "";
if (_fm.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_fm.Initialize(processBA,"fm");};
{
// The argument must actually be a String[]; any other type fails this cast. An empty array
// subscribes nothing, but _fm is still initialized.
final String[] group4 = (String[])(_topics);
final int groupLen4 = group4.length
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_t = group4[index4];
_fm.SubscribeToTopic(_t);
 }
};
return "";
}
public static String  _unsubscribefromtopic(String _topic) throws Exception{
// Like the other wrapper helpers, this lazily initializes _fm so it works before any broadcast has
// arrived.
if (_fm.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_fm.Initialize(processBA,"fm");};
_fm.UnsubscribeFromTopic(_topic);
return "";
}
}
