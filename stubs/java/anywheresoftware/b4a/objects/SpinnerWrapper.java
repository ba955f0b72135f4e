// Stand-in for the B4A runtime's SpinnerWrapper (android.widget.Spinner with an item text size): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public double getTextSize() { return getObject().textSize; }

    /** Sets the items' text size (sp) and applies it to the item views shown now. */
    public void setTextSize(float sp) {
        B4ASpinner s = getObject();
        s.textSize = sp;
        for (int i = 0; i < s.getChildCount(); i++) {
            View c = s.getChildAt(i);
            if (c instanceof TextView) ((TextView) c).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public static class B4ASpinner extends Spinner {
        public float textSize = 16;

        public B4ASpinner(Context c, AttributeSet attrs) { super(c, attrs); }
    }
}
