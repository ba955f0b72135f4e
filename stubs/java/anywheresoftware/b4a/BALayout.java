// Stand-in for the B4A runtime's BALayout (absolute-position ViewGroup of activities and panels): written from this app's callers.
package anywheresoftware.b4a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children sit at LayoutParams.left/top with LayoutParams.width/height (pixels; MATCH_PARENT / WRAP_CONTENT
 * allowed). Inflated from XML, a child's android:layout_x / layout_y / layout_width / layout_height give them.
 */
public class BALayout extends ViewGroup {
    public BALayout(Context context) { super(context); }

    public BALayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The scale is thrown away in this stub, unlike B4A's BALayout, which keeps it as the device
     * scale for its layouts.
     */
    public static void setDeviceScale(float scale) { }


    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_x, android.R.attr.layout_y});
            left = a.getDimensionPixelOffset(0, 0);
            top = a.getDimensionPixelOffset(1, 0);
            a.recycle();
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, p.width, p.height);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    public boolean shouldDelayChildPressedState() { return false; }

    private static int childSpec(int size, int parentSize, int parentMode) {
        if (size >= 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (parentMode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return MeasureSpec.makeMeasureSpec(parentSize,
                size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    /** Unbounded (e.g. the panel of a ScrollView): a size set in its own layout params is its size. */
    private int effectiveSpec(int spec, boolean width) {
        ViewGroup.LayoutParams own = getLayoutParams();
        int set = own == null ? -1 : width ? own.width : own.height;
        if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED && set >= 0) return MeasureSpec.makeMeasureSpec(set, MeasureSpec.EXACTLY);
        return spec;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        widthSpec = effectiveSpec(widthSpec, true);
        heightSpec = effectiveSpec(heightSpec, false);
        int pw = MeasureSpec.getSize(widthSpec), ph = MeasureSpec.getSize(heightSpec);
        int right = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.measure(childSpec(lp.width, pw, MeasureSpec.getMode(widthSpec)),
                    childSpec(lp.height, ph, MeasureSpec.getMode(heightSpec)));
            right = Math.max(right, lp.left + c.getMeasuredWidth());
            bottom = Math.max(bottom, lp.top + c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(Math.max(right, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(bottom, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.left, lp.top, lp.left + c.getMeasuredWidth(), lp.top + c.getMeasuredHeight());
        }
    }
}
