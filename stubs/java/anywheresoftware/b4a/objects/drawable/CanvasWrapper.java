// Stand-in for the B4A runtime's CanvasWrapper, BitmapWrapper and RectWrapper (android.graphics Canvas/Bitmap/Rect): written from this app's callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Draws on a mutable Bitmap. */
public class CanvasWrapper {
    private Canvas canvas;
    private View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** A canvas for measuring with the view's metrics (nothing the app draws goes to the view). */
    public void Initialize(View v) {
        view = v;
        canvas = new Canvas();
    }

    public void Initialize2(Bitmap bmp) {
        canvas = new Canvas(bmp);
    }

    /** dest is a Rect; src null = the whole bitmap. */
    public void DrawBitmap(Bitmap bmp, Rect src, Object dest) {
        canvas.drawBitmap(bmp, src, (Rect) dest, paint);
    }

    /** Width in pixels of text in the typeface at textSize (sp, as Label.TextSize). */
    public float MeasureStringWidth(String text, Object typeface, double textSize) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface((Typeface) typeface);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) textSize,
                (view != null ? view.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics()));
        return p.measureText(text);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        private static Bitmap decode(InputStream in) throws IOException {
            try {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null) throw new IOException("Error loading bitmap.");
                return b;
            } finally {
                in.close();
            }
        }

        /** A file from dir (File.DirAssets: the app's assets). */
        public void Initialize(String dir, String file) throws IOException {
            setObject(decode(File.OpenInput(dir, file).getObject()));
        }

        /** Loads the file scaled to width x height (keeping its proportions inside that box if asked). */
        public void InitializeResize(String dir, String file, int width, int height, boolean keepAspectRatio) throws IOException {
            Initialize(dir, file);
            setObject(scale(getObject(), width, height, keepAspectRatio));
        }

        public void Initialize2(InputStream in) throws IOException {
            setObject(decode(in));
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }

        private static Bitmap scale(Bitmap b, float w, float h, boolean keep) {
            if (keep) {
                float f = Math.min(w / b.getWidth(), h / b.getHeight());
                w = b.getWidth() * f;
                h = b.getHeight() * f;
            }
            return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(w)), Math.max(1, Math.round(h)), true);
        }

        public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
            return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), scale(getObject(), width, height, keepAspectRatio));
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
