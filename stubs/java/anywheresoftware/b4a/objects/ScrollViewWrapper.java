// Stand-in for the B4A runtime's ScrollViewWrapper (android.widget.ScrollView holding one BALayout panel): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Raises eventname_scrollchanged(position) when that sub exists (views from layouts). */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public void Initialize(BA ba, int innerHeight) {
        ScrollView sv = new ScrollView(ba.context);
        sv.addView(new BALayout(ba.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
        innerInitialize(ba, "", sv);
    }

    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) getObject().getChildAt(0));
    }

    public int getScrollPosition() { return getObject().getScrollY(); }

    public void setScrollPosition(int y) { ScrollToNow(y); }

    /** Scrolls now and again after the panel's next layout (a size just set is only applied then). */
    public void ScrollToNow(final int y) {
        final ScrollView sv = getObject();
        sv.scrollTo(0, y);
        final View panel = sv.getChildAt(0);
        if (panel == null) return;
        panel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                sv.scrollTo(0, y);
            }
        });
    }
}
