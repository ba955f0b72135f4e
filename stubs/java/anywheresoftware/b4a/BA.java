// Stand-in for the B4A runtime's BA (event dispatch, Wait For / Sleep, CallSubDelayed, activity results): written from this app's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One BA per module process (processBA), per activity instance (activityBA, sharing the process BA's
 * SharedProcessBA) and per class instance (sharing the BA it was initialised with). Subs are the module's
 * methods named _x, found under "x". Everything runs on the main looper.
 */
public class BA {
    public static Application applicationContext;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    private static Exception lastException;
    private static final ArrayList<WeakReference<Activity>> liveActivities = new ArrayList<>();
    private static int nextRequestCode = 1;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA processBA;
    public final Object eventsTarget;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public Object service;

    /** Module BA: processBA == null makes a process BA; otherwise an activity BA sharing processBA's state. */
    public BA(Context context, BALayout vg, BA processBA, Object packageOrType, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        this.activity = context instanceof Activity ? (Activity) context : null;
        setApplication(context);
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
        if (activity != null) track(activity);
    }

    /** Class-instance BA: events go to eventsTarget's instance subs; pause state and waits are shared with other. */
    public BA(BA other, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = other.context;
        this.vg = other.vg;
        this.activity = other.activity;
        this.processBA = other.processBA != null ? other.processBA : other;
        this.sharedProcessBA = other.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    public static class SharedProcessBA {
        public enum ModuleType { RECEIVER }

        public WeakReference<BA> activityBA;
        boolean isActivityPaused;
        final ArrayList<Runnable> pausedQueue = new ArrayList<>();
        final ArrayList<Waiter> waiters = new ArrayList<>();
        final HashMap<Integer, IOnActivityResult> onActivityResults = new HashMap<>();

    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A suspended sub: resume(ba, result) continues from state; result holds the awaited event's parameters. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        Object[] completion;
        BA completionBA;
        ResumableSub completionWaiter;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    static final class Waiter {
        final String event;
        final Object filter, target;
        final BA ba;
        final ResumableSub rs;

        Waiter(String event, Object filter, Object target, BA ba, ResumableSub rs) {
            this.event = event;
            this.filter = filter;
            this.target = target;
            this.ba = ba;
            this.rs = rs;
        }
    }

    // ---------------------------------------------------------------- subs and events

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
                subs.put(m.getName().substring(1).toLowerCase(cul), m);
        htSubs = subs;
    }

    public Boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Runs the sub answering event (or the resumable sub waiting for it). While the activity is paused the
     * event is kept and raised again when it resumes, unless allowDuringPause.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String ev = event.toLowerCase(cul);
        if (!allowDuringPause && sharedProcessBA.isActivityPaused) {
            sharedProcessBA.pausedQueue.add(() -> raiseEvent2(sender, false, ev, throwErrorIfMissingSub, params));
            return null;
        }
        Waiter w = takeWaiter(ev, sender);
        if (w != null) {
            resumeSafely(w.rs, w.ba, params);
            return null;
        }
        Object prev = senderHolder.get();
        try {
            senderHolder.set(sender);
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs == null ? null : htSubs.get(ev);
            if (m == null) {
                if (throwErrorIfMissingSub) Log("Sub not found: " + ev + " (" + className + ")");
                return null;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            printException(ev, e.getCause());
        } catch (Exception e) {
            printException(ev, e);
        } finally {
            senderHolder.set(prev);
        }
        return null;
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
                                              boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.isActivityPaused = value;
        if (!value && !sharedProcessBA.pausedQueue.isEmpty()) {
            ArrayList<Runnable> q = new ArrayList<>(sharedProcessBA.pausedQueue);
            sharedProcessBA.pausedQueue.clear();
            for (Runnable r : q) handler.post(r);
        }
    }

    public boolean isActivityPaused() { return sharedProcessBA.isActivityPaused; }

    /** Runs r now, or when the activity resumes if it is paused. */
    public void runWhenActive(Runnable r) {
        if (sharedProcessBA.isActivityPaused) sharedProcessBA.pausedQueue.add(r);
        else r.run();
    }

    /** No #If JAVA hooks exist in this app's modules. */
    public boolean runHook(String hook, Object target, Object[] args) { return false; }

    public void setLastException(Exception e) { lastException = e; }

    public Exception getLastException() { return lastException; }

    /** The BA of the resumed/created activity behind this BA, or null (services, receivers, before layout). */
    public BA activityBAOrNull() {
        if (vg != null) return this;
        WeakReference<BA> r = sharedProcessBA.activityBA;
        return r == null ? null : r.get();
    }

    // ---------------------------------------------------------------- Wait For, Sleep, resumable completion

    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        String ev = event.toLowerCase(cul);
        sharedProcessBA.waiters.removeIf(w -> w.rs == rs);
        Object inner = senderFilter instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) senderFilter).getObjectOrNull() : null;
        if (ev.equals("complete") && inner instanceof ResumableSub) {
            ResumableSub awaited = (ResumableSub) inner;
            awaited.completionBA = this;
            awaited.completionWaiter = rs;
            deliverCompletion(awaited);
        } else {
            sharedProcessBA.waiters.add(new Waiter(ev, senderFilter, eventsTarget, this, rs));
        }
    }

    public void sleep(ResumableSub rs, int ms) {
        handler.postDelayed(() -> runWhenActive(() -> resumeSafely(rs, this, null)), Math.max(0, ms));
    }

    /** Completes rs (after the current code returns): whoever waits for its "complete" resumes with value. */
    public static void returnFromResumableSub(ResumableSub rs, Object value) {
        handler.post(() -> {
            rs.completion = new Object[]{value};
            deliverCompletion(rs);
        });
    }

    private static void deliverCompletion(ResumableSub rs) {
        if (rs.completion == null || rs.completionWaiter == null) return;
        ResumableSub w = rs.completionWaiter;
        BA wba = rs.completionBA;
        rs.completionWaiter = null;
        wba.runWhenActive(() -> resumeSafely(w, wba, rs.completion));
    }

    private Waiter takeWaiter(String ev, Object sender) {
        for (Waiter w : sharedProcessBA.waiters) {
            if (w.event.equals(ev) && w.target == eventsTarget && (w.filter == null || w.filter == sender || w.filter.equals(sender))) {
                sharedProcessBA.waiters.remove(w);
                return w;
            }
        }
        return null;
    }

    static void resumeSafely(ResumableSub rs, BA ba, Object[] params) {
        try {
            rs.resume(ba, params);
        } catch (Exception e) {
            printException(rs.getClass().getSimpleName(), e);
        }
    }

    // ---------------------------------------------------------------- CallSubDelayed and module targets

    /** The module class behind a target given as a Class or a module name; null for class instances. */
    public static Class<?> moduleClass(Object target) {
        if (target instanceof Class) return (Class<?>) target;
        if (target instanceof String) {
            try {
                return Class.forName(applicationContext.getPackageName() + "." + ((String) target).toLowerCase(cul));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /** The static processBA of a module class (null when it has not been created or there is none). */
    public static BA processBAOf(Class<?> module) {
        try {
            return (BA) module.getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The BA that answers for a target: a class instance's ba, a module's processBA, or a BA itself. */
    public static BA targetBA(Object target) {
        if (target instanceof BA) return (BA) target;
        if (target instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) target).ba;
        Class<?> c = moduleClass(target);
        return c == null ? null : processBAOf(c);
    }

    /**
     * Calls sub of target after the current code returns. Sender is the caller's eventsTarget. An activity
     * that is not in the foreground is started (brought to front) and gets the call once resumed; a service
     * that is not running is started and gets it once created; a receiver's process BA is made through its
     * onReceive. A class instance gets it on its own BA.
     */
    public static void callSubDelayed(BA caller, Object target, String sub, Object[] args) {
        Object sender = caller == null ? null : caller.eventsTarget;
        String ev = sub.toLowerCase(cul);
        handler.post(() -> deliver(caller, sender, target, ev, args, 0));
    }

    private static void deliver(BA caller, Object sender, Object target, String ev, Object[] args, int tries) {
        Class<?> cls = moduleClass(target);
        BA t;
        boolean ready;
        if (cls == null) {
            t = targetBA(target);
            ready = t != null;
            if (!ready) {
                Log("CallSubDelayed: target not initialized (" + ev + ")");
                return;
            }
        } else {
            t = processBAOf(cls);
            if (Activity.class.isAssignableFrom(cls)) {
                if (tries == 0 && !activityRunning(t)) startActivityFrom(caller, new Intent(applicationContext, cls));
                ready = t != null;
            } else if (Service.class.isAssignableFrom(cls)) {
                if (tries == 0 && (t == null || t.service == null)) startServiceOf(cls);
                ready = t != null && !t.isActivityPaused();
            } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
                if (t == null) {
                    createReceiver(cls);
                    t = processBAOf(cls);
                }
                ready = t != null;
            } else {
                ready = t != null;
                if (!ready) {
                    Log("CallSubDelayed: " + cls.getName() + " has no process BA (" + ev + ")");
                    return;
                }
            }
        }
        if (ready) t.raiseEvent2(sender, false, ev, true, args);
        else if (tries < 500) handler.postDelayed(() -> deliver(caller, sender, target, ev, args, tries + 1), 20);
        else Log("CallSubDelayed: " + cls.getName() + " did not start; " + ev + " dropped");
    }

    /** The module has a live activity (created, not finishing); a paused one gets the call when it resumes. */
    static boolean activityRunning(BA pba) {
        BA a = pba == null ? null : pba.activityBAOrNull();
        return a != null && a.activity != null && !a.activity.isFinishing() && !a.activity.isDestroyed();
    }

    /** Starts an activity from the caller's activity when there is one, else from the application (new task). */
    public static void startActivityFrom(BA ba, Intent intent) {
        BA a = ba == null ? null : ba.activityBAOrNull();
        Activity act = a == null ? null : a.activity;
        if (act != null && !act.isDestroyed()) {
            act.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(intent);
        }
    }

    public static void startServiceOf(Class<?> cls) {
        try {
            applicationContext.startService(new Intent(applicationContext, cls));
        } catch (RuntimeException e) {
            printException("StartService " + cls.getSimpleName(), e);
        }
    }

    private static void createReceiver(Class<?> cls) {
        try {
            BroadcastReceiver r = (BroadcastReceiver) cls.getDeclaredConstructor().newInstance();
            r.onReceive(applicationContext, new Intent(applicationContext, cls));
        } catch (Exception e) {
            printException("receiver " + cls.getSimpleName(), e);
        }
    }

    // ---------------------------------------------------------------- activity results

    /** Starts intent for a result from this BA's activity; the result reaches callback through onActivityResult. */
    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        BA a = activityBAOrNull();
        if (a == null || a.activity == null) {
            Log("startActivityForResult: no activity (" + className + ")");
            return;
        }
        int code = nextRequestCode++ & 0xffff;
        sharedProcessBA.onActivityResults.put(code, callback);
        a.activity.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult cb = sharedProcessBA.onActivityResults.remove(requestCode);
        if (cb == null) return;
        try {
            cb.ResultArrived(resultCode, data);
        } catch (Exception e) {
            printException("onActivityResult", e);
        }
    }

    // ---------------------------------------------------------------- application and activities

    private static void setApplication(Context c) {
        Application app = (Application) c.getApplicationContext();
        if (handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        if (app == applicationContext) return;
        applicationContext = app;
        liveActivities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { track(a); }
            public void onActivityStarted(Activity a) { track(a); }
            public void onActivityResumed(Activity a) { track(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { liveActivities.removeIf(r -> r.get() == null || r.get() == a); }
        });
    }

    private static void track(Activity a) {
        liveActivities.removeIf(r -> r.get() == null);
        for (WeakReference<Activity> r : liveActivities) if (r.get() == a) return;
        liveActivities.add(new WeakReference<>(a));
    }

    /** Finishes every activity of the app that is still alive (ExitApplication). */
    public static void finishAllActivities() {
        for (WeakReference<Activity> r : new ArrayList<>(liveActivities)) {
            Activity a = r.get();
            if (a != null && !a.isFinishing()) a.finish();
        }
    }

    // ---------------------------------------------------------------- logging

    public static void LogInfo(String message) { Log.i("B4A", message); }

    public static void Log(String message) { Log.i("B4A", message); }

    public static void printException(String where, Throwable t) {
        if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
        Log.e("B4A", "Error in " + where, t);
        System.err.println("B4A: error in " + where + ": " + t);
        t.printStackTrace();
    }

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static boolean fastSubCompare(String s1, String s2) { return s1.equalsIgnoreCase(s2); }

    // ---------------------------------------------------------------- conversions used by the generated code

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) { return Enum.valueOf(cls, name); }

    public static String NumberToString(int value) { return Integer.toString(value); }

    public static String NumberToString(long value) { return Long.toString(value); }


    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    /** Index of the first case equal to value (numbers compared by value), or -1: the Select Case selector. */
    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (value instanceof Number && c instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) c).doubleValue()) return i;
            } else if (value == null ? c == null : value.equals(c)) return i;
        }
        return -1;
    }
}
