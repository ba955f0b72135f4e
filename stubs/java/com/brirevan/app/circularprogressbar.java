// Stand-in for the B4X XUI Views library's CircularProgressBar custom view: written from this app's callers; draws the ring with a Canvas.
package com.brirevan.app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;


/** The ring (an empty track and an arc for value / 100) is the base panel's background, so it follows the base's
 *  size. The value text is not drawn: the app shows it in its own label laid over the ring (lbl_lvl). */
public class circularprogressbar extends B4AClass.ImplB4AClass {
	public float _mvalue = 0;
	private static final int _colorfull = 0xFFB41E8E, _colorempty = 0xFFE6E6E6;
	private final Ring ring = new Ring();

	public String _initialize(BA ba, Object callback, String eventName) throws Exception {
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
		((View) base).setBackground(ring);
		return "";
	}

	/** value in 0..100 */
	public String _setvalue(float value) {
		_mvalue = Math.max(0, Math.min(100, value));
		ring.invalidateSelf();
		return "";
	}

	private class Ring extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			float stroke = Common.DipToCurrent(6);
			float size = Math.min(b.width(), b.height()) - stroke;
			if (size <= 0) return;
			RectF oval = new RectF(b.exactCenterX() - size / 2, b.exactCenterY() - size / 2, b.exactCenterX() + size / 2, b.exactCenterY() + size / 2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(_colorempty);
			canvas.drawOval(oval, paint);
			paint.setColor(_colorfull);
			if (_mvalue > 0) canvas.drawArc(oval, -90, _mvalue * 3.6f, false, paint);
		}

		@Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
		@Override public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); }
		@Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
	}
}
