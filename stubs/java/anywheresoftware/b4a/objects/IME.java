// Stand-in for the B4A runtime's IME (soft keyboard helper): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

import java.util.Locale;

/** eventname_heightchanged(newHeight, oldHeight) is raised when the activity's content area changes height
 *  (the keyboard opening or closing with adjustResize). */
public class IME {
    private String eventName = "";

    public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(Locale.ROOT); }

    public void AddHeightChangedEvent(final BA ba) {
        Activity act = ba.activity;
        View content = act.findViewById(android.R.id.content);
        content.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            int h = b - t, old = ob - ot;
            if (h != old && old > 0) ba.raiseEventFromUI(IME.this, eventName + "_heightchanged", h, old);
        });
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
