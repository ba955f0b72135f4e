// Stand-in for the B4A runtime's Msgbox (the dialogs shown by Msgbox*/ProgressDialog*, dismissed on pause): written from this app's callers.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
    /** True while dialogs are being closed because their activity pauses. */
    public static boolean isDismissing;
    private static final ArrayList<WeakReference<Dialog>> shown = new ArrayList<>();

    /** Remembers a dialog shown for an activity so that the activity's onPause closes it. */
    public static void register(Dialog d) {
        shown.removeIf(r -> r.get() == null || !r.get().isShowing());
        shown.add(new WeakReference<>(d));
    }

    /** Called from onPause: closes the dialogs still showing. */
    public static void dismiss(boolean includeProgressDialog) {
        isDismissing = true;
        for (WeakReference<Dialog> r : new ArrayList<>(shown)) {
            Dialog d = r.get();
            if (d != null && d.isShowing() && (includeProgressDialog || !(d instanceof android.app.ProgressDialog))) d.dismiss();
        }
        shown.removeIf(r -> r.get() == null || !r.get().isShowing());
    }
}
