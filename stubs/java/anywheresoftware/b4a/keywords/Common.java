// Stand-in for the B4A runtime's Common keywords (static helpers reached as Common.X or through the null __c): written from this app's callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/** Every member is static: the modules reach them through a Common field that is always null. */
public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = density();
    public static final File File = new File();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final Bit Bit = new Bit();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
        public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    }

    /** What a sub that contains Wait For / Sleep returns to its caller (Wait For (rs) Complete (result)). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static class Application {
        public static String getPackageName() { return BA.applicationContext.getPackageName(); }

        public static int getVersionCode() { return new PackageManagerWrapper().GetVersionCode(getPackageName()); }

        public static String getVersionName() { return new PackageManagerWrapper().GetVersionName(getPackageName()); }
    }

    // ---------------------------------------------------------------- screen units

    private static float density() {
        DisplayMetrics dm = BA.applicationContext != null ? BA.applicationContext.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
        return dm.density;
    }

    public static int DipToCurrent(int length) {
        Density = density();
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percentage, BA ba) { return (int) (percentage / 100 * screenSide(ba, true)); }

    public static int PerYToCurrent(float percentage, BA ba) { return (int) (percentage / 100 * screenSide(ba, false)); }

    /** The activity layout's width/height (the display's until it has been laid out). */
    private static int screenSide(BA ba, boolean width) {
        BA a = ba == null ? null : ba.activityBAOrNull();
        if (a != null && a.vg != null && a.vg.getWidth() > 0) return width ? a.vg.getWidth() : a.vg.getHeight();
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    // ---------------------------------------------------------------- numbers and strings

    public static boolean Not(boolean value) { return !value; }

    public static double Abs(double n) { return Math.abs(n); }

    public static double Max(double a, double b) { return Math.max(a, b); }

    public static double Min(double a, double b) { return Math.min(a, b); }

    public static double Floor(double n) { return Math.floor(n); }

    public static double Ceil(double n) { return Math.ceil(n); }

    public static long Round(double n) { return Math.round(n); }

    /** A random int from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) { return max <= min ? min : min + random.nextInt(max - min); }

    public static char Chr(int code) { return (char) code; }

    public static int Asc(char c) { return c; }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return !text.trim().isEmpty();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    /** Smart string $"..."$ value: "" = plain text; "min.max" = NumberFormat(min, max). */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.matches("\\d+\\.\\d+") && value != null) {
            String[] p = format.split("\\.");
            return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        }
        // Any format other than "min.max" falls back to plain text here, while B4A also formats
        // the date, time, datetime and xml smart-string formatters.
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        // The array is copied into an ArrayList, so the list can grow, unlike B4A, whose
        // ArrayToList wraps a fixed-size Arrays.asList view that fails on Add and Remove.
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Arrays.asList(array)));
    }

    // ---------------------------------------------------------------- logging, errors, sender


    public static void LogImpl(String id, String message, int color) { BA.Log(message); }

    /** The exception caught by the last Try/Catch (set through BA.setLastException). */
    public static Object LastException(BA ba) { return ba == null ? null : ba.getLastException(); }

    /** The object that raised the event being handled (a view for view events). */
    public static Object Sender(BA ba) { return BA.senderHolder.get(); }

    // ---------------------------------------------------------------- resumable subs

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) { ba.waitFor(event, rs, senderFilter); }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) { ba.sleep(rs, milliseconds); }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) { BA.returnFromResumableSub(rs, value); }

    // ---------------------------------------------------------------- calling other modules

    public static void CallSubDelayed(BA ba, Object target, String sub) { BA.callSubDelayed(ba, target, sub, null); }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) { BA.callSubDelayed(ba, target, sub, new Object[]{arg}); }


    public static Object CallSubNew(BA ba, Object target, String sub) { return callSub(ba, target, sub, null); }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) { return callSub(ba, target, sub, new Object[]{arg}); }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        return callSub(ba, target, sub, new Object[]{arg1, arg2});
    }

    /** Calls the sub now; a paused (or never created) activity module is not called and "" is returned. */
    private static Object callSub(BA ba, Object target, String sub, Object[] args) {
        BA t = BA.targetBA(target);
        if (t == null || (BA.moduleClass(target) != null && Activity.class.isAssignableFrom(BA.moduleClass(target)) && t.isActivityPaused()))
            return "";
        return t.raiseEvent2(ba == null ? null : ba.eventsTarget, true, sub, false, args);
    }

    public static boolean SubExists(BA ba, Object target, String sub) {
        BA t = BA.targetBA(target);
        return t != null && t.subExists(sub);
    }

    // ---------------------------------------------------------------- activities and services

    /** target: a module (Class or name), an Intent or an IntentWrapper. */
    public static void StartActivity(BA ba, Object target) {
        Intent intent;
        if (target instanceof IntentWrapper) intent = ((IntentWrapper) target).getObject();
        else if (target instanceof Intent) intent = (Intent) target;
        else intent = new Intent(BA.applicationContext, moduleOrFail(target));
        BA.startActivityFrom(ba, intent);
    }

    public static void StartService(BA ba, Object service) { BA.startServiceOf(moduleOrFail(service)); }


    /** Starts the service at time (ms since epoch). A service has one pending intent: a new call replaces the last. */
    public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = servicePendingIntent(service);
        int type = duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        try {
            am.setExact(type, time, pi);
        } catch (SecurityException e) {
            BA.Log("Exact alarms not allowed; scheduling an inexact one");
            am.set(type, time, pi);
        }
    }


    private static PendingIntent servicePendingIntent(Object service) {
        Intent i = new Intent(BA.applicationContext, moduleOrFail(service));
        return PendingIntent.getService(BA.applicationContext, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Class<?> moduleOrFail(Object target) {
        Class<?> c = BA.moduleClass(target);
        if (c == null) throw new IllegalArgumentException("Not a module: " + target);
        return c;
    }

    /** Finishes the app's activities (the process itself keeps running). */
    public static void ExitApplication() { BA.finishAllActivities(); }

    // ---------------------------------------------------------------- dialogs and toasts

    public static void ToastMessageShow(Object message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, BA.ObjectToCharSequence(message),
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Activity activityOf(BA ba) {
        BA a = ba == null ? null : ba.activityBAOrNull();
        Activity act = a == null ? null : a.activity;
        return act == null || act.isFinishing() ? null : act;
    }

    /** Shows a dialog with an OK button; msgbox_result(DialogResponse) is raised on ba when it closes. */
    public static void MsgboxAsync(Object message, Object title, BA ba) {
        Activity act = activityOf(ba);
        if (act == null) {
            BA.Log("MsgboxAsync: no activity to show it on");
            return;
        }
        int[] answer = {DialogResponse.CANCEL};
        AlertDialog d = new AlertDialog.Builder(act).setTitle(BA.ObjectToCharSequence(title))
                .setMessage(BA.ObjectToCharSequence(message))
                .setPositiveButton("OK", (dlg, which) -> answer[0] = which).create();
        d.setOnDismissListener(dlg -> ba.raiseEvent(dlg, "msgbox_result", answer[0]));
        d.show();
        Msgbox.register(d);
    }

    /**
     * The modal Msgbox2: shows the dialog and runs the main looper's messages that are due as a nested loop until
     * a button closes it (returning that button). When nothing more is due, no one at this host can answer: the
     * dialog stays shown and the call returns DialogResponse.CANCEL, the callers' "not confirmed" path.
     */
    public static int Msgbox2(Object message, Object title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        Activity act = activityOf(ba);
        int[] answer = {DialogResponse.CANCEL};
        if (act != null) {
            DialogInterface.OnClickListener l = (dlg, which) -> answer[0] = which;
            AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(BA.ObjectToCharSequence(title))
                    .setMessage(BA.ObjectToCharSequence(message));
            if (positive.length() > 0) b.setPositiveButton(positive, l);
            if (cancel.length() > 0) b.setNeutralButton(cancel, l);
            if (negative.length() > 0) b.setNegativeButton(negative, l);
            if (icon != null) b.setIcon(new android.graphics.drawable.BitmapDrawable(act.getResources(), icon));
            AlertDialog d = b.show();
            Msgbox.register(d);
            try {
                MessageQueue q = Looper.myQueue();
                java.lang.reflect.Method next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
                while (d.isShowing() && !q.isIdle()) {
                    Message m = (Message) next.invoke(q);
                    if (m == null) break;
                    m.getTarget().dispatchMessage(m);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return answer[0];
    }

    public static void ProgressDialogShow(BA ba, Object text) { ProgressDialogShow2(ba, text, true); }

    public static void ProgressDialogShow2(BA ba, Object text, boolean cancelable) {
        ProgressDialogHide();
        Activity act = activityOf(ba);
        if (act == null) return;
        progressDialog = new ProgressDialog(act);
        progressDialog.setMessage(BA.ObjectToCharSequence(text));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        Msgbox.register(progressDialog);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    // ---------------------------------------------------------------- bitmaps

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    /** Loads and scales the bitmap to width x height (fitting inside them when keepAspectRatio). */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
        CanvasWrapper.BitmapWrapper b = LoadBitmap(dir, fileName);
        return width > 0 && height > 0 ? b.Resize(width, height, keepAspectRatio) : b;
    }
}
