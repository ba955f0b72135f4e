// Stand-in for the B4A runtime's ActivityWrapper (the activity's root BALayout): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

/** Wraps the BALayout that the activity passed to setContentView; a panel with Finish. */
public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    private static Activity activity(BA ba) {
        return ba.activity;
    }

    public void reinitializeForShell(BA ba, String eventName) {
        View root = ba.vg;
        if (root == null) {
            ViewGroup content = activity(ba).findViewById(android.R.id.content);
            root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        }
        innerInitialize(ba, eventName, (ViewGroup) root);
    }

    public void Finish() { activity(ba).finish(); }
}
