// Stand-in for the B4A runtime's ListViewWrapper (a ListView with item label templates): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The list's item templates: the labels whose text size/colour the items take. */
public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
    public SingleLineLayout getSingleLineLayout() { return getObject().singleLine; }
    public TwoLinesLayout getTwoLinesLayout() { return getObject().twoLines; }

    public static class SimpleListView extends ListView {
        final SingleLineLayout singleLine;
        final TwoLinesLayout twoLines;

        public SimpleListView(Context c, AttributeSet attrs) {
            super(c, attrs);
            singleLine = new SingleLineLayout(c);
            twoLines = new TwoLinesLayout(c);
        }
    }

    static LabelWrapper label(Context c, float sp) {
        LabelWrapper l = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(c));
        l.setTextSize(sp);
        return l;
    }

    public static class SingleLineLayout {
        public LabelWrapper Label;
        SingleLineLayout(Context c) { Label = label(c, 18); }
    }

    public static class TwoLinesLayout {
        public LabelWrapper Label, SecondLabel;
        TwoLinesLayout(Context c) { Label = label(c, 18); SecondLabel = label(c, 14); }
    }
}
