/*
 * Handles each broadcast delivered to this receiver: onReceive sets up the shared process context
 * on the first delivery, wraps the incoming intent and raises receiver_receive with a first-time
 * flag. _receiver_receive checks the status extra and queues login's HandleSmsConsentIntent with
 * the consent intent extra.
 */
package com.brirevan.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ReceiverHelper;

/**
 * Receives Play services' SMS_RETRIEVED broadcast of the SMS User Consent API and hands the
 * consent intent to login, which shows the consent screen and reads the code from the message.
 */
public class smsconsent extends BroadcastReceiver {
 
    public static Class<?> getObject() {
        return smsconsent.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Updated on every delivery, so it refers to the receiver instance handling the current
        // broadcast.
        mostCurrent = this; 
		// The first delivery in the process builds processBA, calls main's
		// initializeProcessGlobals reflectively, rethrowing any failure unchecked, and loads this
		// class's subs; later deliveries reuse all of this.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.brirevan.app.smsconsent");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
		}
		// A new helper is made for each delivery, because Android creates a new receiver object
		// for each broadcast.
		_receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brirevan.app.smsconsent", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (smsconsent) Receive " + (firstTime ? "(first time)" : "") + " ***");
        anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
        iw.setObject(intent);
        // firstTime is true only for the first delivery after the process starts, and it is
        // cleared after the event.
        processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
        firstTime = false;
    }

    private ReceiverHelper _receiver;
	public static BA processBA;
    private static boolean firstTime = true;
    static smsconsent mostCurrent;
public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Only a successful retrieval (status code 0, CommonStatusCodes.SUCCESS) carries the consent
 * intent; a timeout or another action is ignored.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4j.object.JavaObject _status = null;
Object _st = null;
_st = _startingintent.GetExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
// An intent without the status extra ends the handling here.
if (_st== null) { 
return "";};
_status = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _st);
// The status object is wrapped so that getStatusCode can be called reflectively; CallSubDelayed2
// queues the login call instead of running it inside this receive.
if ((int)(BA.ObjectToNumber(_status.RunMethod("getStatusCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(com.brirevan.app.login.getObject()),"HandleSmsConsentIntent",_startingintent.GetExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"));
 };
return "";
}
}
