/*
 * Produces rounded-corner images for image views, calling Android graphics classes by reflection
 * through JavaObject. The two bitmap routines create a new mutable bitmap the size of the source,
 * clip a canvas on it to a rounded-rectangle path and draw the source through that clip, so only
 * the area inside the rounded shape receives pixels. They differ only in which corners get the
 * radius. _setcourseimage loads an asset scaled to its view, passes it through the top-corner
 * routine and sets the result on the view, while _roundtopcornersview rounds the view itself
 * through a background drawable and outline clipping.
 */
package com.brirevan.app;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class imagehelper {
	private static imagehelper mostCurrent = new imagehelper();

	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public home _home = null;
	public settings _settings = null;
	public notification _notification = null;
	public actchat _actchat = null;
	public profile _profile = null;
	public editprofile _editprofile = null;
	public coursecontent _coursecontent = null;
	public inweek _inweek = null;
	public login _login = null;
	public startermodule _startermodule = null;
	public gradedetails _gradedetails = null;
	public grades _grades = null;
	public notification_bc_chat _notification_bc_chat = null;
	public teachereditgrade _teachereditgrade = null;
	public webviewactivity _webviewactivity = null;
	public aboutus _aboutus = null;
	public animactivity _animactivity = null;
	public bottombar _bottombar = null;
	public contactus _contactus = null;
	public firebasemessaging _firebasemessaging = null;
	public fonthelper _fonthelper = null;
	public helps _helps = null;
	public insede_notify _insede_notify = null;
	public smsconsent _smsconsent = null;
	public starter _starter = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * A code module has no instance to hand out, so any call fails with a RuntimeException.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	/**
	 * Returns a new bitmap and leaves _bmp as it was. _r is in pixels of the bitmap. For example,
	 * a 200x100 bitmap with _r = 20 gives a 200x100 result whose four corners are cut along
	 * 20-pixel quarter circles.
	 */
	public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _roundallcorners(
			final BA ba,
			final anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp, float _r)
			throws Exception {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();

		// Same size as the source, so drawing the source at (0, 0) maps its pixels one to one onto
		// the canvas built on this bitmap.
		_bmpr.InitializeMutable(_bmp.getWidth(), _bmp.getHeight());

		JavaObject canvas = new JavaObject();
		canvas.InitializeNewInstance("android.graphics.Canvas", new Object[] { _bmpr.getObject() });

		JavaObject path = new JavaObject();
		path.InitializeNewInstance("android.graphics.Path", (Object[]) null);

		// Create a rounded rectangle
		float w = _bmpr.getWidth();
		float h = _bmpr.getHeight();

		JavaObject rectF = new JavaObject();
		rectF.InitializeNewInstance("android.graphics.RectF", new Object[] { 0f, 0f, w, h });

		// The eight values are (x, y) radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so _r sets both axes of every corner.
		float[] radii = { _r, _r, _r, _r, _r, _r, _r, _r }; // same radius for all corners

		// Add the rounded rect to path
		JavaObject dir = new JavaObject();
		dir.InitializeStatic("android.graphics.Path$Direction");
		Object direction = dir.GetField("CW"); // "CW" = clockwise
		path.RunMethod("addRoundRect", new Object[] { rectF.getObject(), radii, direction });

		// Clip canvas using the path
		canvas.RunMethod("save", (Object[]) null);
		// save() comes before the clip so that the later restore() removes it again and the save
		// and restore calls stay paired.
		canvas.RunMethod("clipPath", new Object[] { path.getObject() });

		// Draw the bitmap with anti-aliasing
		JavaObject paint = new JavaObject();
		paint.InitializeNewInstance("android.graphics.Paint", (Object[]) null);
		paint.RunMethod("setAntiAlias", new Object[] { true });
		paint.RunMethod("setFilterBitmap", new Object[] { true });
		canvas.RunMethod("drawBitmap", new Object[] { _bmp.getObject(), 0f, 0f, paint.getObject() });

		canvas.RunMethod("restore", (Object[]) null);

		return _bmpr;
	}

	/**
	 * Same steps as _roundallcorners, and only the radii array differs. For a 300x150 bitmap with
	 * _r = 16, the top edge gets 16-pixel curves and the bottom edge keeps sharp corners.
	 */
	public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _roundtopcorners(final BA ba,
			final anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp, float _r) throws Exception {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();

		_bmpr.InitializeMutable(_bmp.getWidth(), _bmp.getHeight());

		JavaObject canvas = new JavaObject();
		canvas.InitializeNewInstance("android.graphics.Canvas", new Object[] { _bmpr.getObject() });

		JavaObject path = new JavaObject();
		path.InitializeNewInstance("android.graphics.Path", (Object[]) null);

		// Create a rounded rectangle
		float w = _bmpr.getWidth();
		float h = _bmpr.getHeight();

		JavaObject rectF = new JavaObject();
		rectF.InitializeNewInstance("android.graphics.RectF", new Object[] { 0f, 0f, w, h });

		// Only the first two pairs (top-left and top-right) get _r. The bottom corners stay
		// square.
		float[] radii = { _r, _r, _r, _r, 0, 0, 0, 0 }; // only the top corners are rounded

		// Add the rounded rect to path
		JavaObject dir = new JavaObject();
		dir.InitializeStatic("android.graphics.Path$Direction");
		Object direction = dir.GetField("CW"); // "CW" = clockwise
		path.RunMethod("addRoundRect", new Object[] { rectF.getObject(), radii, direction });

		// Clip canvas using the path
		canvas.RunMethod("save", (Object[]) null);
		canvas.RunMethod("clipPath", new Object[] { path.getObject() });

		// Draw the bitmap with anti-aliasing
		JavaObject paint = new JavaObject();
		paint.InitializeNewInstance("android.graphics.Paint", (Object[]) null);
		paint.RunMethod("setAntiAlias", new Object[] { true });
		paint.RunMethod("setFilterBitmap", new Object[] { true });
		canvas.RunMethod("drawBitmap", new Object[] { _bmp.getObject(), 0f, 0f, paint.getObject() });

		canvas.RunMethod("restore", (Object[]) null);

		return _bmpr;
	}

	// Gives the view a background with rounded top corners and clips its content to it
	public static String _roundtopcornersview(final BA ba, final anywheresoftware.b4a.objects.ImageViewWrapper _imgview,
			float _r) throws Exception {
		// A view that has not been laid out reports width or height 0. The call then returns
		// without changing the view, so it has to be repeated once the view has a size.
		if (_imgview.getWidth() == 0 || _imgview.getHeight() == 0)
			return "";
		JavaObject _jo = new JavaObject(), drawable;
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(_jo, _imgview.getObject());

		drawable = new JavaObject();
		drawable.InitializeNewInstance("android.graphics.drawable.GradientDrawable", null);
		// Shape 0 is GradientDrawable.RECTANGLE, which is the shape that honours per-corner radii.
		drawable.RunMethod("setShape", new Object[] { 0 });
		drawable.RunMethod("setColor", new Object[] { Common.Colors.White });

		float[] radii = { _r, _r, _r, _r, 0, 0, 0, 0 }; // one (x, y) pair per corner
		drawable.RunMethod("setCornerRadii", new Object[] { radii });
		_jo.RunMethod("setBackground", new Object[] { drawable.getObject() });
		// setClipToOutline exists only from API 21. On older devices the background is rounded but
		// the view's content is drawn unclipped over the corners.
		if (Phone.getSdkVersion() >= 21) {
			_jo.RunMethod("setClipToOutline", new Object[] { true });
		}

		return "";
	}

	/**
	 * Loads the asset imgName. LoadBitmapResize is called with keep-aspect-ratio true, so the
	 * bitmap fits within the view's size and may be smaller on one side, and r applies in that
	 * resized bitmap's pixels.
	 */
	public static String _setcourseimage(final BA ba, final ImageViewWrapper iv, String imgName, float r)
			throws Exception {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
		_bmp = Common.LoadBitmapResize(File.getDirAssets(), imgName, iv.getWidth(), iv.getHeight(), true);
		_bmp = _roundtopcorners(ba, _bmp, r);
		iv.setBitmap(_bmp.getObject());
		return "";
	}
}
