// Stand-in for the BClipboard library (android.content.ClipboardManager): written from this app's callers.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import anywheresoftware.b4a.BA;

/**
 * Sets clipboard text via the BA's context or application context.
 */
public class BClipboard {
    private static ClipboardManager cm(BA ba) {
        Context c = ba != null && ba.context != null ? ba.context : BA.applicationContext;
        return (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void setText(BA ba, String text) { cm(ba).setPrimaryClip(ClipData.newPlainText("text", text)); }

}
