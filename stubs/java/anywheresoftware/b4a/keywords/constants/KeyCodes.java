// Stand-in for the B4A runtime's KeyCodes constants (android.view.KeyEvent codes): written from this app's callers.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_DEL = KeyEvent.KEYCODE_DEL;
}
