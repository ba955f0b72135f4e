// Stand-in for the B4A runtime's ViewWrapper (base of the view wrappers: layout, colours, events): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

/** Wraps one Android view. Position and size are the view's BALayout.LayoutParams (pixels, as in B4A). */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName = "";

    /** Sets the view and hooks its listeners to raise eventName_xxx on ba. */
    protected void innerInitialize(BA ba, String eventName, T view) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
        setObject(view);
        hookEvents(ba, view, this.eventName);
    }

    // ---- events ----
    private static boolean has(BA ba, String sub) { return Boolean.TRUE.equals(ba.subExists(sub)); }

    /** Hooks only the listeners whose sub exists (as B4A does), so views without subs stay non-clickable. */
    public static void hookEvents(final BA ba, final View v, String eventName) {
        if (ba == null || eventName == null || eventName.length() == 0) return;
        final String ev = eventName.toLowerCase(Locale.ROOT);
        if (v instanceof WebView) {
            ((WebView) v).setWebViewClient(new WebViewClient() {
                @Override public void onPageFinished(WebView w, String url) {
                    if (has(ba, ev + "_pagefinished")) ba.raiseEventFromUI(v, ev + "_pagefinished", url);
                }
            });
        }
        if (has(ba, ev + "_click")) v.setOnClickListener(x -> ba.raiseEventFromUI(v, ev + "_click"));
        if (has(ba, ev + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEventFromUI(v, ev + "_longclick"); return true; });
        if (v instanceof EditText) {
            if (has(ba, ev + "_textchanged")) ((EditText) v).addTextChangedListener(new TextWatcher() {
                String old = "";
                @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { old = s.toString(); }
                @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
                @Override public void afterTextChanged(Editable s) { ba.raiseEvent(v, ev + "_textchanged", old, s.toString()); }
            });
            if (has(ba, ev + "_focuschanged"))
                v.setOnFocusChangeListener((x, focus) -> ba.raiseEventFromUI(v, ev + "_focuschanged", focus));
        }
        if (v instanceof CompoundButton && has(ba, ev + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((x, checked) -> ba.raiseEventFromUI(v, ev + "_checkedchange", checked));
        if ((v instanceof ScrollView || v instanceof HorizontalScrollView) && has(ba, ev + "_scrollchanged")) {
            final boolean horizontal = v instanceof HorizontalScrollView;
            v.setOnScrollChangeListener((x, sx, sy, ox, oy) -> ba.raiseEventFromUI(v, ev + "_scrollchanged", horizontal ? sx : sy));
        }
    }

    // ---- position and size ----
    static ViewGroup.LayoutParams params(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            v.setLayoutParams(lp);
        }
        return lp;
    }

    /** Size in pixels: the layout param, else the measured size, else the parent's size (match parent), else the screen. */
    public static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int p = lp == null ? 0 : width ? lp.width : lp.height;
        if (lp != null && p >= 0) return p;
        int m = width ? v.getWidth() : v.getHeight();
        if (m > 0 || lp == null) return m;
        if (p == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) return size((View) v.getParent(), width);
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    static int pos(View v, boolean left) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams) return left ? ((BALayout.LayoutParams) lp).left : ((BALayout.LayoutParams) lp).top;
        return left ? v.getLeft() : v.getTop();
    }

    /** Writes left/top/width/height (null = keep) into the view's layout params. */
    static void place(View v, Integer l, Integer t, Integer w, Integer h) {
        ViewGroup.LayoutParams lp = params(v);
        if (lp instanceof BALayout.LayoutParams) {
            if (l != null) ((BALayout.LayoutParams) lp).left = l;
            if (t != null) ((BALayout.LayoutParams) lp).top = t;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (l != null) ((ViewGroup.MarginLayoutParams) lp).leftMargin = l;
            if (t != null) ((ViewGroup.MarginLayoutParams) lp).topMargin = t;
        }
        if (w != null) lp.width = w;
        if (h != null) lp.height = h;
        v.setLayoutParams(lp);
    }

    private void set(Integer l, Integer t, Integer w, Integer h) {
        cancel(getObject(), "layout");
        place(getObject(), l, t, w, h);
    }

    public int getLeft() { return pos(getObject(), true); }
    public int getTop() { return pos(getObject(), false); }
    public int getWidth() { return size(getObject(), true); }
    public int getHeight() { return size(getObject(), false); }
    public void setLeft(int x) { set(x, null, null, null); }
    public void setTop(int y) { set(null, y, null, null); }
    public void setWidth(int w) { set(null, null, w, null); }
    public void setHeight(int h) { set(null, null, null, h); }
    public void SetLayout(int l, int t, int w, int h) { set(l, t, w, h); }

    // ---- animations: run for real, and the final values are set on the main looper after the duration ----
    private static final WeakHashMap<View, HashMap<String, Object>> running = new WeakHashMap<>();

    static void cancel(View v, String kind) {
        HashMap<String, Object> m = running.get(v);
        if (m != null) m.remove(kind);
    }

    interface Step { void at(float f); }

    /** Calls step(0..1) while animating and end() once after ms; a newer animation of the same kind wins. */
    static void animate(View v, String kind, int ms, Step step, Runnable end) {
        HashMap<String, Object> m = running.get(v);
        if (m == null) running.put(v, m = new HashMap<>());
        final Object token = new Object();
        m.put(kind, token);
        final HashMap<String, Object> map = m;
        if (ms <= 0) {
            map.remove(kind);
            end.run();
            return;
        }
        final ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(ms);
        a.addUpdateListener(x -> { if (map.get(kind) == token) step.at((Float) x.getAnimatedValue()); });
        a.start();
        BA.handler.postDelayed(() -> {
            a.cancel();
            if (map.get(kind) != token) return;
            map.remove(kind);
            end.run();
        }, ms);
    }

    public void SetLayoutAnimated(int ms, final int l, final int t, final int w, final int h) {
        final View v = getObject();
        final int l0 = pos(v, true), t0 = pos(v, false), w0 = size(v, true), h0 = size(v, false);
        animate(v, "layout", ms,
                f -> place(v, (int) (l0 + (l - l0) * f), (int) (t0 + (t - t0) * f), (int) (w0 + (w - w0) * f), (int) (h0 + (h - h0) * f)),
                () -> place(v, l, t, w, h));
    }

    public void SetVisibleAnimated(int ms, final boolean visible) {
        final View v = getObject();
        final float a0 = v.getVisibility() == View.VISIBLE ? v.getAlpha() : 0f;
        if (visible) {
            v.setAlpha(a0);
            v.setVisibility(View.VISIBLE);
        }
        animate(v, "alpha", ms, f -> v.setAlpha(a0 + ((visible ? 1f : 0f) - a0) * f), () -> {
            v.setAlpha(1f);
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        });
    }

    public void SetRotationAnimated(int ms, final float degrees) {
        final View v = getObject();
        final float r0 = v.getRotation();
        animate(v, "rotation", ms, f -> v.setRotation(r0 + (degrees - r0) * f), () -> v.setRotation(degrees));
    }

    // ---- common properties ----
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean b) {
        cancel(getObject(), "alpha");
        getObject().setAlpha(1f);
        getObject().setVisibility(b ? View.VISIBLE : View.GONE);
    }
    /**
     * Enabled can only be set in this stub, while B4A's View also lets it be read.
     */
    public void setEnabled(boolean b) { getObject().setEnabled(b); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    /** Keeps the corners/border of a ColorDrawable background, as B4A does. */
    public void setColor(int color) {
        Drawable d = getObject().getBackground();
        if (d instanceof GradientDrawable) ((GradientDrawable) d.mutate()).setColor(color);
        else getObject().setBackgroundColor(color);
    }
    public void setElevation(float e) { getObject().setElevation(e); }
    public void setRotation(float r) { getObject().setRotation(r); }
    public void BringToFront() { getObject().bringToFront(); }
    public void SendToBack() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) v.getParent();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            p.removeView(v);
            p.addView(v, 0, lp);
        }
    }
    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }
    public boolean RequestFocus() { return getObject().requestFocus(); }

    static CharSequence chars(Object o) { return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o); }

    /** Text members shared by Label, Button, EditText and the compound buttons. TextSize is in sp, as in B4A. */
    public static class TextWrapper<V extends TextView> extends ViewWrapper<V> {
        public String getText() { return getObject().getText().toString(); }
        public void setText(Object text) { getObject().setText(chars(text)); }
        public double getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
        public void setTextSize(float sp) { getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
        public void setTextColor(int c) { getObject().setTextColor(c); }
        public void SetTextColorAnimated(int ms, final int color) {
            final TextView v = getObject();
            final int c0 = v.getCurrentTextColor();
            final ArgbEvaluator ev = new ArgbEvaluator();
            animate(v, "textcolor", ms, f -> v.setTextColor((Integer) ev.evaluate(f, c0, color)), () -> v.setTextColor(color));
        }
        public void setTypeface(Typeface t) { getObject().setTypeface(t); }
        public Object getTypeface() { return getObject().getTypeface(); }
        public void setGravity(int g) { getObject().setGravity(g); }
        public void setSingleLine(boolean b) { getObject().setSingleLine(b); }
        public void setEllipsize(String e) {
            getObject().setEllipsize("NONE".equalsIgnoreCase(e) ? null : TextUtils.TruncateAt.valueOf(e.toUpperCase(Locale.ROOT)));
        }
        public void setPadding(int[] p) { getObject().setPadding(p[0], p[1], p[2], p[3]); }
    }
}
