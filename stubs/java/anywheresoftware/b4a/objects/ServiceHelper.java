// Stand-in for the B4A runtime's ServiceHelper and StarterHelper (service modules' plumbing, the starter service): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** The service instance of a service module. */
public class ServiceHelper {
    public final Service service;

    public ServiceHelper(Service service) { this.service = service; }

    /** Process-wide set-up of service modules: the main-looper handler. */
    public static void init() {
    }

    /** Services here are started as background services: leaves the foreground state if one was entered. */
    public void StopAutomaticForeground() { service.stopForeground(Service.STOP_FOREGROUND_REMOVE); }

    /**
     * The "starter" service module: started (with startService) by the first activity or service of the
     * process; activities and services do not wait for it.
     */
    public static class StarterHelper {
        private static void startStarter(BA processBA) {
            Class<?> starter = BA.moduleClass("starter");
            if (starter == null || processBA != null && starter.getName().equals(processBA.className)) return;
            BA s = BA.processBAOf(starter);
            if (s == null || s.service == null) BA.startServiceOf(starter);
        }

        /** Starts the starter if needed; true: the activity goes on (its layout wait runnable is posted). */
        public static boolean startFromActivity(Object activity, BA processBA, Object waitForLayout, boolean noStarter) {
            if (!noStarter) startStarter(processBA);
            return true;
        }

        /** Starts the starter if needed (unless this is it); true: Service_Create is raised now. */
        public static boolean startFromServiceCreate(BA processBA, boolean noStarter) {
            if (!noStarter) startStarter(processBA);
            return true;
        }

        /** Handles the start now (true). */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        /** A start to run later: kept and posted to the main looper. */
        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() { }


        /** The wrapped start intent (the original broadcast intent when a module receiver forwarded one). */
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(intent);
            return w;
        }

        /** From a module's receiver: starts its service with the given intent. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<BA> unused) {
            context.startService(intent);
        }
    }
}
