// Stand-in for the B4A runtime's EditTextWrapper (android.widget.EditText): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** Raises eventname_textchanged(old, new) and eventname_focuschanged(hasFocus) when those subs exist. */
public class EditTextWrapper extends ViewWrapper.TextWrapper<EditText> {
    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, new EditText(ba.context));
    }

    public void setHint(String hint) { getObject().setHint(hint); }
    public void setHintColor(int color) { getObject().setHintTextColor(color); }
    public void setInputType(int type) { getObject().setInputType(type); }
    public void setPasswordMode(boolean b) {
        EditText et = getObject();
        int sel = et.getSelectionEnd();
        et.setTransformationMethod(b ? PasswordTransformationMethod.getInstance() : null);
        if (sel >= 0 && sel <= et.length()) et.setSelection(sel);
    }
    public void SelectAll() { getObject().selectAll(); }
}
