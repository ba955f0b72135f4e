// Stand-in for the B4A runtime's CompoundButtonWrapper (CheckBox, RadioButton, ToggleButton): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ToggleButton;

/** CheckBox raises eventname_checkedchange(checked) when that sub exists. */
public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends ViewWrapper.TextWrapper<CheckBox> {
        public boolean getChecked() { return getObject().isChecked(); }
    }

    public static class RadioButtonWrapper extends ViewWrapper.TextWrapper<RadioButton> {
    }

    public static class ToggleButtonWrapper extends ViewWrapper.TextWrapper<ToggleButton> {
    }
}
