// Stand-in for the B4A XUI library's B4XViewWrapper, XUI and B4XBitmapWrapper (cross-platform view access): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Any view seen through the XUI members: text members need a TextView, AddView/RemoveAllViews a ViewGroup. */
public class B4XViewWrapper extends ViewWrapper<View> {
    public void AddView(View view, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() { ((ViewGroup) getObject()).removeAllViews(); }

    public int getNumberOfViews() { return ((ViewGroup) getObject()).getChildCount(); }

    public B4XViewWrapper getParent() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), getObject().getParent());
    }

    public void setText(Object text) { ((TextView) getObject()).setText(chars(text)); }
    public void setTextColor(int color) { ((TextView) getObject()).setTextColor(color); }
    public void setTextSize(float sp) { ((TextView) getObject()).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }

    /** An ImageView shows the bitmap; other views get it as their background. */
    public void SetBitmap(Bitmap bmp) {
        View v = getObject();
        if (v instanceof ImageView) ((ImageView) v).setImageBitmap(bmp);
        else v.setBackground(new BitmapDrawable(v.getResources(), bmp));
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setStroke(borderWidth, borderColor);
        g.setCornerRadius(cornerRadius);
        getObject().setBackground(g);
    }

    public static class XUI {
        /** A new panel (BALayout) whose events go to eventName_xxx on ba. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper w = new B4XViewWrapper();
            w.innerInitialize(ba, eventName, new BALayout(ba.context));
            return w;
        }

        public static B4XBitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepAspectRatio) throws Exception {
            CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
            b.InitializeResize(dir, file, width, height, keepAspectRatio);
            return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), b.getObject());
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
