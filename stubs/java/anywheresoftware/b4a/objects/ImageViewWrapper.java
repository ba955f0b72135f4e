// Stand-in for the B4A runtime's ImageViewWrapper (android.widget.ImageView): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void Initialize(BA ba, String eventName) {
        ImageView iv = new ImageView(ba.context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        innerInitialize(ba, eventName, iv);
    }

    public void setBitmap(Bitmap bmp) { getObject().setImageBitmap(bmp); }

    /** Gravity.FILL stretches the bitmap over the view; CENTER shows it unscaled in the middle; others fit inside. */
    public void setGravity(Object gravity) {
        int g = ((Number) gravity).intValue();
        getObject().setScaleType(g == android.view.Gravity.FILL ? ImageView.ScaleType.FIT_XY
                : g == android.view.Gravity.CENTER ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
    }
}
