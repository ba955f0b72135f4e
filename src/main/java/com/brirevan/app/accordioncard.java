/*
 * Builds and runs an expandable card on the B4A runtime: a white header with a title, a subtitle
 * and a rotating arrow sits over a grey details panel that holds two-column rows. The views are
 * created once by _buildui, which _designercreateview, _ensurebuilt or _addtoparent call, and
 * _base_resize lays them out again for a new width. _setdata fills the header text and rebuilds
 * the rows, and taps on the header reach _toggle, which starts ResumableSub_AnimateOpenClose to
 * grow or shrink the details panel frame by frame. _isopen and _isanimating are shared by the
 * public methods and the animation to block re-entry, and progress reaches the caller through subs
 * named from the event prefix.
 */
package com.brirevan.app;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class accordioncard extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so every instance shares it; the first innerInitialize fills it by reflection and
	 * later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _mbase = null;
	public B4XViewWrapper.XUI _xui = null;
	/**
	 * The callback and the event prefix together name the subs called back, for example prefix
	 * "Card" gives Card_Toggled, Card_Animating and Card_ItemClick.
	 */
	public Object _mcallback = null;
	public String _meventname = "";

	// geometry / theme
	public int _cardmarginh = 0;
	public int _cardtoppad = 0;
	public int _cornerradius = 0;
	/**
	 * Collapsed height: the details panel starts at this height, hidden under the header, and the
	 * rows begin below it.
	 */
	public int _headerheight = 0;
	public int _headerpadx = 0;
	public int _headerpady = 0;
	public float _titlesize = 0.0F;
	public int _titlecolor = 0;
	public boolean _titlebold = false;
	public float _subtitlesize = 0.0F;
	public int _subtitlecolor = 0;
	public int _shadowcolor = 0;
	public int _shadowoffsety = 0;
	public int _shadowinset = 0;
	public int _arrowsize = 0;
	public int _arrowrightpad = 0;
	/**
	 * Used with half the corner radius so the arrow stays clear of the rounded corner; see
	 * trailingPad in _buildui.
	 */
	public int _arrowsafeextra = 0;

	public int _detailsbg = 0;
	public int _detailscontenttoppad = 0;

	// inner rows
	public int _rowheight = 0;
	public int _rowpadx = 0;
	public int _rightvaluewidth = 0;
	public int _dividercolor = 0;
	public float _rowlefttextsize = 0.0F;
	public int _rowlefttextcolor = 0;
	public float _rowrighttextsize = 0.0F;
	public int _rowrighttextcolor = 0;
	public int _rowiconsize = 0;
	public int _rowiconpadleft = 0;
	public int _rowiconpadright = 0;

	/**
	 * Drives both the arrow rotation time and the frame count of the height animation.
	 */
	public int _animms = 0;
	/**
	 * Set for the whole run of the animation; _toggle and the resumable sub refuse to start
	 * another while it is true.
	 */
	public boolean _isanimating = false;
	public boolean _isopen = false;
	/**
	 * Guards _buildui, which adds a fresh set of child views each time it runs.
	 */
	public boolean _mbuilt = false;

	// views
	public B4XViewWrapper _pnlshadow = null;
	public B4XViewWrapper _pnlheader = null;
	public B4XViewWrapper _pnldetails = null;
	public B4XViewWrapper _pnlcontent = null;
	public B4XViewWrapper _lbltitle = null;
	public B4XViewWrapper _lblsub = null;
	public B4XViewWrapper _ivarrow = null;
	/**
	 * Transparent panel laid over the whole header, with event name "toggle", so a tap anywhere on
	 * the header reaches _toggle_click.
	 */
	public B4XViewWrapper _hitheader = null;

	public dateutils _dateutils = null;
	public main _main = null;
	public home _home = null;
	public imagehelper _imagehelper = null;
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
	 * Creates this instance's BA once, then runs _class_globals, directly by reflection in shell
	 * mode or through a raised event otherwise; fields hold their defaults only after this.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.brirevan.app.accordioncard");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", accordioncard.class).invoke(this, new Object[]{null});
			return;
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Sets the theme defaults, converting sizes from dip to pixels, and replaces every view field
	 * with an uninitialized wrapper and clears the open, built and animating flags.
	 */
	public String _class_globals() throws Exception {
		_mbase = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_mcallback = new Object();
		_meventname = "";
		// defaults
		_cardmarginh = Common.DipToCurrent(0);        // flush; full width like headers
		_cardtoppad = Common.DipToCurrent(0);
		// With radius 32dip, trailingPad = max(16, 32/2 + 4) = 20dip.
		_cornerradius = Common.DipToCurrent(32);
		_headerheight = Common.DipToCurrent(88);
		_headerpadx = Common.DipToCurrent(16);
		_headerpady = Common.DipToCurrent(12);
		_titlesize = 18.0F;
		_titlecolor = Common.Colors.Black;
		_titlebold = true;
		_subtitlesize = 14.0F;
		_subtitlecolor = 0xFF9DA3AE;
		_shadowcolor = 0x22000000;
		_shadowoffsety = Common.DipToCurrent(2);
		_shadowinset = Common.DipToCurrent(2);
		_arrowsize = Common.DipToCurrent(24);
		_arrowrightpad = Common.DipToCurrent(16);
		_arrowsafeextra = Common.DipToCurrent(4);
		_detailsbg = 0xFFE2E2E2;
		_detailscontenttoppad = Common.DipToCurrent(8);
		_rowheight = Common.DipToCurrent(52);
		_rowpadx = Common.DipToCurrent(16);
		_rightvaluewidth = Common.DipToCurrent(100);
		_dividercolor = 0x119DA5AE;
		_rowlefttextsize = 15.0F;
		_rowlefttextcolor = 0xFF616161;
		_rowrighttextsize = 15.0F;
		_rowrighttextcolor = Common.Colors.Black;
		_rowiconsize = Common.DipToCurrent(24);
		_rowiconpadleft = Common.DipToCurrent(16);
		_rowiconpadright = Common.DipToCurrent(12);
		// 240 ms gives max(1, 240/16) = 15 animation frames of about 16 ms.
		_animms = 240;
		_isanimating = false;
		_isopen = false;
		_mbuilt = false;
		_pnlshadow = new B4XViewWrapper();
		_pnlheader = new B4XViewWrapper();
		_pnldetails = new B4XViewWrapper();
		_pnlcontent = new B4XViewWrapper();
		_lbltitle = new B4XViewWrapper();
		_lblsub = new B4XViewWrapper();
		_ivarrow = new B4XViewWrapper();
		_hitheader = new B4XViewWrapper();
		return "";
	}

	/**
	 * Must run before any build method, because innerInitialize sets up ba and the defaults those
	 * methods read.
	 */
	public String _initialize(BA ba, Object caller, String eventName) throws Exception {
		innerInitialize(ba);
		_mcallback = caller;
		_meventname = eventName;
		return "";
	}

	public String _designercreateview(Object basePanel, LabelWrapper labelObject, Map properties) throws Exception {
		// Designer path: the card wraps the panel the designer supplies and builds right away at
		// that panel's size.
		_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), basePanel);
		_buildui();
		return "";
	}

	/**
	 * Creates a parentless base panel when none exists, then builds and lays out once; later calls
	 * do nothing because _mbuilt is already true.
	 */
	public String _ensurebuilt() throws Exception {
		if (!_mbase.IsInitialized()) _mbase = B4XViewWrapper.XUI.CreatePanel(ba, "base");
		if (!_mbuilt) {
			_buildui();
			_base_resize(_mbase.getWidth(), _mbase.getHeight());
		}
		return "";
	}

	/**
	 * Code path: the base is added at the collapsed header height, so the card is always attached
	 * closed, and then laid out to width w.
	 */
	public String _addtoparent(B4XViewWrapper cardsContainer, int x, int y, int w) throws Exception {
		// Ensure the card's base view exists
		if (!_mbase.IsInitialized()) _mbase = B4XViewWrapper.XUI.CreatePanel(ba, "base");

		// Add it to a parent before any SetLayout* call
		cardsContainer.AddView((View) _mbase.getObject(), x, y, w, _headerheight);

		// A card that _setdata has already built keeps its views and rows.
		if (!_mbuilt) _buildui();

		// Now it's attached and has a parent -> safe to resize
		_base_resize(w, _headerheight);
		return "";
	}

	/**
	 * Z-order matters: details first, then the shadow sent behind it, then the header on top, so
	 * the header covers the top headerheight of details and the rows show only once details grows
	 * taller.
	 */
	public String _buildui() throws Exception {
		_mbase.setColor(Common.Colors.Transparent);
		// Width inside the side margins; for example a 360 px base with zero margin gives 360.
		int innerW = _mbase.getWidth() - _cardmarginh * 2;

		// Match header's right padding logic
		int trailingPad = (int) Common.Max(_arrowrightpad, _cornerradius / 2.0 + _arrowsafeextra);

		// ========= DETAILS =========
		_pnldetails = B4XViewWrapper.XUI.CreatePanel(ba, "");
		_pnldetails.SetColorAndBorder(_detailsbg, 0, Common.Colors.Transparent, _cornerradius);
		// Starts exactly as tall as the header, so the details panel is fully hidden while closed.
		_mbase.AddView((View) _pnldetails.getObject(), _cardmarginh, _cardtoppad, innerW, _headerheight);

		_pnlcontent = B4XViewWrapper.XUI.CreatePanel(ba, "");
		_pnlcontent.setColor(Common.Colors.Transparent);
		// Content sits just below the header's area with height 0 until _buildrows sizes it.
		_pnldetails.AddView((View) _pnlcontent.getObject(), 0, _headerheight + _detailscontenttoppad,
				_pnldetails.getWidth(), 0);

		// ========= SHADOW =========
		_pnlshadow = B4XViewWrapper.XUI.CreatePanel(ba, "");
		_pnlshadow.SetColorAndBorder(_shadowcolor, 0, Common.Colors.Transparent, _cornerradius + Common.DipToCurrent(4));
		int insetX = _shadowinset;
		_mbase.AddView((View) _pnlshadow.getObject(), _cardmarginh + insetX, _cardtoppad + _shadowoffsety,
				innerW - insetX * 2, _pnldetails.getHeight());
		// Sending the shadow back puts it behind details and, as the header is added later, behind
		// the header as well.
		_pnlshadow.SendToBack();

		// ========= HEADER =========
		_pnlheader = B4XViewWrapper.XUI.CreatePanel(ba, "pnlHeader");
		// The 1dip border uses the details colour, so the header edge blends with the panel
		// beneath it.
		_pnlheader.SetColorAndBorder(Common.Colors.White, Common.DipToCurrent(1), _detailsbg, _cornerradius);
		_mbase.AddView((View) _pnlheader.getObject(), _cardmarginh, _cardtoppad, innerW, _headerheight);

		LabelWrapper title = new LabelWrapper();
		title.Initialize(ba, "");
		title.setText(BA.ObjectToCharSequence("Course Title"));
		title.setTextSize(_titlesize);
		title.setTextColor(_titlecolor);
		if (_titlebold) {
			title.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
		}
		_lbltitle = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), title.getObject());
		// Title width leaves room for the arrow; for example 360 - 2*16 - (24 + 20) = 284 px.
		_pnlheader.AddView((View) _lbltitle.getObject(), _headerpadx, _headerpady,
				_pnlheader.getWidth() - _headerpadx * 2 - (_arrowsize + trailingPad),
				Common.DipToCurrent(24));

		LabelWrapper sub = new LabelWrapper();
		sub.Initialize(ba, "");
		sub.setText(BA.ObjectToCharSequence("Your final score: \u2014"));
		sub.setTextSize(_subtitlesize);
		sub.setTextColor(_subtitlecolor);
		_lblsub = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sub.getObject());
		// The subtitle goes 2dip under the title, reading the title's position back after it was
		// added.
		_pnlheader.AddView((View) _lblsub.getObject(), _headerpadx, _lbltitle.getTop() + _lbltitle.getHeight() +
				Common.DipToCurrent(2), _lbltitle.getWidth(), Common.DipToCurrent(20));

		// Arrow
		ImageViewWrapper iv = new ImageViewWrapper();
		iv.Initialize(ba, "toggle");
		B4XViewWrapper.B4XBitmapWrapper bmp = B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), "arrow.png",
				_arrowsize, _arrowsize, true);
		_ivarrow = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), iv.getObject());
		_ivarrow.SetBitmap(bmp.getObject());
		// With header 360 and arrow 24: x = 360 - 20 - 24 = 316 and y = (88 - 24) / 2 = 32,
		// centred vertically.
		_pnlheader.AddView((View) _ivarrow.getObject(), _pnlheader.getWidth() - trailingPad - _arrowsize,
				(_headerheight - _arrowsize) / 2, _arrowsize, _arrowsize);
		_ivarrow.setRotation(0.0F);

		// Header clickable overlay
		_hitheader = B4XViewWrapper.XUI.CreatePanel(ba, "toggle");
		_hitheader.setColor(Common.Colors.Transparent);
		_pnlheader.AddView((View) _hitheader.getObject(), 0, 0, _pnlheader.getWidth(), _headerheight);

		// Collapsed height: top padding plus header only.
		_mbase.setHeight(_cardtoppad + _headerheight);
		// Tagging the base with this card lets code that holds only the view find the card.
		_mbase.setTag(this);
		_isopen = false;
		_mbuilt = true;
		return "";
	}

	/**
	 * Does nothing before the build, then applies the same layout formulas as _buildui for the new
	 * width; details keeps its current height, so an open card stays open.
	 */
	public String _base_resize(double w, double h) throws Exception {
		if (!_pnlheader.IsInitialized()) return "";
		int innerW = (int) (w - _cardmarginh * 2);

		// Match header's right padding logic
		int trailingPad = (int) Common.Max(_arrowrightpad, _cornerradius / 2.0 + _arrowsafeextra);

		_pnldetails.setLeft(_cardmarginh);
		_pnldetails.setTop(_cardtoppad);
		_pnldetails.setWidth(innerW);

		_pnlcontent.setLeft(0);
		_pnlcontent.setTop(_headerheight + _detailscontenttoppad);
		_pnlcontent.setWidth(_pnldetails.getWidth());

		int insetX = _shadowinset;
		_pnlshadow.SetLayoutAnimated(0, _cardmarginh + insetX, _cardtoppad + _shadowoffsety + Common.DipToCurrent(2),
				innerW - insetX * 2, _headerheight);

		_pnlheader.SetLayoutAnimated(0, _cardmarginh, _cardtoppad, innerW, _headerheight);
		_lbltitle.SetLayoutAnimated(0, _headerpadx, _headerpady,
				_pnlheader.getWidth() - _headerpadx * 2 - (_arrowsize + trailingPad),
				Common.DipToCurrent(24));
		_lblsub.SetLayoutAnimated(0, _headerpadx, _lbltitle.getTop() + _lbltitle.getHeight() +
				Common.DipToCurrent(2), _lbltitle.getWidth(), Common.DipToCurrent(20));
		_ivarrow.SetLayoutAnimated(0, _pnlheader.getWidth() - trailingPad - _arrowsize,
				(_headerheight - _arrowsize) / 2, _arrowsize, _arrowsize);
		_hitheader.SetLayoutAnimated(0, 0, 0, _pnlheader.getWidth(), _headerheight);

		// The base spans whichever is taller, the header or the current details panel.
		_mbase.setHeight((int) (_cardtoppad + Common.Max(_headerheight, _pnldetails.getHeight())));
		return "";
	}

	// ===== Public API =====
	public String _settitlecolor(int color) throws Exception {
		// Changes only the built title label and leaves _titlecolor as it is.
		_lbltitle.setTextColor(color);
		return "";
	}

	/**
	 * Builds the card if needed, sets the header text and replaces all rows.
	 */
	public String _setdata(String title, String finalScoreText, String[] rowsLeft, String[] rowsRight,
			String[] rowsLeftIcons) throws Exception {
		// Builds header + fills two-column rows inside this card.
		_ensurebuilt();

		_lbltitle.setText(BA.ObjectToCharSequence(title));
		_lblsub.setText(BA.ObjectToCharSequence("Your final score: " + finalScoreText));

		// Row count is the longer array; for example 3 left and 2 right values give 3 rows.
		int n = (int) Common.Max(rowsLeft.length, rowsRight.length);
		// A null or short icon list is replaced entirely with defaults, so n = 7 gives briefcase,
		// global, play-circle, note, task, briefcase, global.
		String[] icons = rowsLeftIcons;
		// If no icons were supplied, assign defaults (cycle through some names).
		if (icons == null || icons.length < n) icons = _defaultrowicons(n);

		_buildrows(rowsLeft, rowsRight, icons);
		return "";
	}

	/**
	 * Taps during an animation are dropped, and the direction comes from _isopen, which changes
	 * only when an animation ends.
	 */
	public String _toggle() throws Exception {
		if (_isanimating) return "";
		if (_isopen) _collapse(); else _expand();
		return "";
	}

	/**
	 * Click handler for the "toggle" event name used by the header overlay and the arrow.
	 */
	public String _toggle_click() throws Exception {
		_toggle();
		return "";
	}

	/**
	 * Does nothing when already open.
	 */
	public String _expand() throws Exception {
		if (_isopen) return "";
		_animateopenclose(true);
		return "";
	}

	/**
	 * Does nothing when already closed.
	 */
	public String _collapse() throws Exception {
		if (!_isopen) return "";
		_animateopenclose(false);
		return "";
	}

	/**
	 * Replaces the subtitle set by _setdata with a muted prefix followed by the value drawn at
	 * size 14 in the typeface held by main.
	 */
	public String _setfinalscorestyled(String value) throws Exception {
		// "Your final score:" followed by the value in the Gilroy semi-bold typeface
		CSBuilder cs = new CSBuilder();
		// Same colour as the default _subtitlecolor.
		int muted = 0xFF9DA3AE;

		cs.Initialize()
		  .Color(muted).Append(BA.ObjectToCharSequence("Your final score:  "))
		  .Pop()
		  .Typeface(main._gilroy_semi.getObject())     // <- only the value
		  .Size(14)
		  .Append(BA.ObjectToCharSequence(value))
		  .PopAll();

		_lblsub.setText(BA.ObjectToCharSequence(cs.getObject()));
		return "";
	}

	// ===== Internals =====
	public String _buildrows(String[] left, String[] right, String[] icons) throws Exception {
		// Clears the previous rows first, so each call replaces the rows rather than adding to
		// them.
		_pnlcontent.RemoveAllViews();
		int rows = (int) Common.Max(left.length, right.length);
		if (rows <= 0) {
			_pnlcontent.setHeight(0);
		} else {
			// Three rows of 52dip give 156 + 16 = 172dip; no rows give height 0.
			_pnlcontent.setHeight(rows * _rowheight + Common.DipToCurrent(16));
		}
		// Width comes from the last build or resize.
		int w = _pnlcontent.getWidth();
		boolean hasIcons = (icons != null);

		// Thin divider between rows instead of a row background
		for (int r = 0; r <= rows - 1; r++) {
		    int top = r * _rowheight;

		    PanelWrapper row = new PanelWrapper();
		    row.Initialize(ba, "row");
		    row.setColor(Common.Colors.Transparent);			// transparent row (background shows through)
		    // _row_click reads this index back from the tag.
		    row.setTag(r);
		    // Event name "row" routes taps on any row to _row_click.
		    _pnlcontent.AddView(row.getObject(), 0, top, w, _rowheight);

		    // An icon appears only when index r has a non-empty name; the text then starts after
		    // it, at 16 + 24 + 4 = 44dip instead of 16dip.
		    int xCursor = _rowpadx;

		    // Optional left icon
		    if (hasIcons && r <= icons.length - 1 && !icons[r].equals("")) {
		        ImageViewWrapper iv = new ImageViewWrapper();
		        iv.Initialize(ba, "");
		        iv.setEnabled(false);
		        // The icon box is a fixed 24dip square, centred vertically using _rowiconsize.
		        row.AddView(iv.getObject(),
		                    _rowiconpadleft,
		                    (_rowheight - _rowiconsize) / 2,
		                    Common.DipToCurrent(24),
		                    Common.DipToCurrent(24));
		        // When the asset fails to load, the exception is only recorded and the row is
		        // still built without a picture.
		        try {
		            iv.setBitmap(Common.LoadBitmap(File.getDirAssets(), icons[r] + ".png").getObject());
		        } catch (Exception e) {
		            ba.setLastException(e);
		        }
		        iv.setGravity(Gravity.FILL);
		        xCursor = _rowiconpadleft + _rowiconsize + Common.DipToCurrent(4);
		    }

		    // Left label
		    LabelWrapper leftLabel = new LabelWrapper();
		    leftLabel.Initialize(ba, "");
		    // Missing entries in the shorter array show as empty text.
		    leftLabel.setText(BA.ObjectToCharSequence(r <= left.length - 1 ? left[r] : ""));
		    leftLabel.setTextSize(_rowlefttextsize);
		    leftLabel.setTextColor(_rowlefttextcolor);
		    leftLabel.setSingleLine(true);
		    // Half the row width minus 16dip; a 360 px row gives 164 px starting at xCursor.
		    row.AddView(leftLabel.getObject(),
		                xCursor,
		                (_rowheight - Common.DipToCurrent(20)) / 2,
		                (int) (w / 2.0 - Common.DipToCurrent(16)),
		                Common.DipToCurrent(20));

		    // Right label
		    LabelWrapper rightLabel = new LabelWrapper();
		    rightLabel.Initialize(ba, "");
		    rightLabel.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
		    rightLabel.setText(BA.ObjectToCharSequence(r <= right.length - 1 ? right[r] : ""));
		    rightLabel.setTextSize(_rowrighttextsize);
		    rightLabel.setTextColor(_rowrighttextcolor);
		    rightLabel.setSingleLine(true);
		    // The right value starts where the left label ends and the chevron follows it; with no
		    // icon, 16 + 164 = 180, so the value spans 180 to 280 and the chevron 280 to 304.
		    row.AddView(rightLabel.getObject(),
		                leftLabel.getLeft() + leftLabel.getWidth(),
		                (_rowheight - Common.DipToCurrent(20)) / 2,
		                _rightvaluewidth,
		                Common.DipToCurrent(20));

		    // Right arrow
		    ImageViewWrapper rowArrow = new ImageViewWrapper();
		    rowArrow.Initialize(ba, "");
		    rowArrow.setEnabled(false);
		    row.AddView(rowArrow.getObject(),
		                rightLabel.getLeft() + rightLabel.getWidth(),
		                (_rowheight - Common.DipToCurrent(24)) / 2,
		                Common.DipToCurrent(24),
		                Common.DipToCurrent(24));
		    try {
		        // Same handling as the icon: a failed load is recorded and the chevron is left
		        // empty.
		        rowArrow.setBitmap(Common.LoadBitmap(File.getDirAssets(), "arrow-right2.png").getObject());
		    } catch (Exception e) {
		        ba.setLastException(e);
		    }
		    rowArrow.setGravity(Gravity.FILL);

		    // Divider line under each row (except last)
		    if (r < rows - 1) {
		        // Dividers go only between rows; each starts at the text's x and stops _rowpadx
		        // from the right edge.
		        B4XViewWrapper divider = B4XViewWrapper.XUI.CreatePanel(ba, "");
		        divider.setColor(_dividercolor);
		        row.AddView((View) divider.getObject(),
		                    xCursor,
		                    _rowheight - Common.DipToCurrent(1),
		                    w - xCursor - _rowpadx,
		                    Common.DipToCurrent(1));
		    }
		}

		// An open card grows or shrinks at once, with no animation, and tells the caller; a closed
		// card picks up the new content height at its next expand.
		if (_isopen) {
		    _pnldetails.setHeight(_headerheight + _pnlcontent.getHeight());
		    _mbase.setHeight((int) (_cardtoppad + Common.Max(_headerheight, _pnldetails.getHeight())));
		    _notifyrelayout();
		}
		return "";
	}

	/**
	 * Cycles through the five names by i mod 5, so row 5 reuses the first name.
	 */
	public String[] _defaultrowicons(int n) throws Exception {
		// mini icons cycled over the rows
		String[] base = new String[] {
			"briefcase", "global", "play-circle", "note", "task"
		};
		// Max(0, n) keeps a negative n from failing; the loop then does not run and the array is
		// empty.
		String[] out = new String[(int) Common.Max(0, n)];
		Arrays.fill(out, "");
		for (int i = 0; i <= n - 1; i++) out[i] = base[i % base.length];
		return out;
	}

	public void _animateopenclose(boolean openIt) throws Exception {
		// Runs until the first Sleep and then returns, so the caller goes on while later frames
		// run from the message loop.
		new ResumableSub_AnimateOpenClose(this, openIt).resume(ba, null);
	}

	/**
	 * Quadratic ease-out: t = 0.5 gives u = 0.5 and 1 - 0.25 = 0.75, so motion is fast at first
	 * and slows near the end.
	 */
	public float _easeout(float t) throws Exception {
		float u = 1.0F - t;
		return 1.0F - (u * u);
	}

	public String _notifyrelayout() throws Exception {
		// Calls eventName_Animating only when the callback defines it, letting a parent relayout
		// as the card's height changes.
		if (Common.SubExists(ba, _mcallback, _meventname + "_Animating")) {
			Common.CallSubNew(ba, _mcallback, _meventname + "_Animating");
		}
		return "";
	}

	/**
	 * The sender is the tapped row; its tag gives the index.
	 */
	public String _row_click() throws Exception {
		// sender is the row panel
		PanelWrapper p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
				(ViewGroup) Common.Sender(ba));
		int i = (int) BA.ObjectToNumber(p.getTag());
		// Prefers ItemClick2, which also passes this card, then falls back to ItemClick; when
		// neither exists the tap is ignored.
		if (Common.SubExists(ba, _mcallback, _meventname + "_ItemClick2")) {
			Common.CallSubNew3(ba, _mcallback, _meventname + "_ItemClick2", this, i);
		} else if (Common.SubExists(ba, _mcallback, _meventname + "_ItemClick")) {
			Common.CallSubNew2(ba, _mcallback, _meventname + "_ItemClick", i);
		}
		return "";
	}

	@Override
	public Object callSub(String method, Object sender, Object[] args) throws Exception {
		// Stores the sender and reports the sub as not found, so the runtime resolves the call
		// through the htSubs table.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	// Animates the details panel height via manual frames, sleeping between frames.
	public static class ResumableSub_AnimateOpenClose extends BA.ResumableSub {
		/**
		 * Loop bounds and step for the frame loop in states 7, 33 and 34.
		 */
		int _limit;
		int _step;
		/**
		 * Heights in pixels: the details panel at the start, the rows' content, and the target.
		 */
		int _starth = 0;
		int _contenth = 0;
		int _endh = 0;
		/**
		 * The base's parent, resized along with the card when the card is its only child.
		 */
		B4XViewWrapper _holder = null;
		int _frames = 0;
		int _i = 0;
		float _t = 0.0F;
		float _k = 0.0F;
		int _h = 0;
		accordioncard parent;
		boolean _openit;

		/**
		 * Nothing runs until resume is first called.
		 */
		public ResumableSub_AnimateOpenClose(accordioncard parent, boolean openIt) {
			this.parent = parent;
			_openit = openIt;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// State machine: each case sets the next state, and the method returns only on state
			// -1, on the early exit in state 3, or after scheduling Sleep in state 21; a resume
			// after Sleep enters at 35, goes to 34 to advance _i, and then to 33 to test the loop.
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 6;
						// When another animation is running, the run goes to state 3 and returns
						// without touching any view.
						if (parent._isanimating) {
							state = 3;
						}
						continue;
					case 3:
						state = 6;
						return;
					case 6:
						state = 7;
						parent._isanimating = true;
						_starth = parent._pnldetails.getHeight();
						_contenth = parent._pnlcontent.getHeight();
						// With 172 px of content and an 88 px header the open target is 260 and
						// the closed target is 88.
						_endh = _openit ? parent._headerheight + _contenth : parent._headerheight;
						// The arrow turns to 180 degrees when opening and back to 0 when closing,
						// over the same duration.
						parent._ivarrow.SetRotationAnimated(parent._animms, _openit ? 180 : 0);
						// try to animate parent layout (Scroll/Linear)
						_holder = parent._mbase.getParent();
						// At least one frame, so a zero duration still sets the final height.
						_frames = (int) Common.Max(1.0, parent._animms / 16.0);
						continue;
					case 7:
						state = 22;
						// Frames run from 1 to _frames inclusive, so the last frame reaches k = 1.
						_step = 1;
						_limit = _frames;
						_i = 1;
						state = 33;
						continue;
					case 9:
						state = 10;
						// Frame 5 of 15: t = 0.333, u = 0.667, k = 0.556, so opening from 88 to
						// 260 gives h = 88 + 172 * 0.556 = 183.
						_t = (float) (_i / (double) _frames);
						_k = parent._easeout(_t);
						_h = (int) (_starth + (_endh - _starth) * _k);
						continue;
					case 10:
						state = 15;
						// Clamps so the details panel is never shorter than the header that covers
						// it.
						if (_h < parent._headerheight) {
							state = 12;
						}
						continue;
					case 12:
						state = 15;
						_h = parent._headerheight;
						continue;
					case 15:
						state = 16;
						parent._pnldetails.setHeight(_h);
						// The base follows the panel so neighbouring views see the new height.
						parent._mbase.setHeight((int) (parent._cardtoppad + Common.Max(parent._headerheight, _h)));
						continue;
					case 16:
						state = 21;
						// Only a holder made for this card alone follows its height; a container
						// shared with other cards keeps its own.
						if (_holder.IsInitialized() && _holder.getNumberOfViews() == 1) {
							state = 18;
						}
						continue;
					case 18:
						state = 21;
						_holder.setHeight(parent._mbase.getHeight());
						continue;
					case 21:
						state = 34;
						parent._notifyrelayout();
						// Waits about 16 ms per frame; execution resumes at state 35.
						Common.Sleep(ba, this, 16);
						state = 35;
						return;
					case 22:
						state = 23;
						// After the loop the height snaps to the exact target, removing any
						// rounding left by the int cast.
						parent._pnldetails.setHeight(_endh);
						parent._mbase.setHeight((int) (parent._cardtoppad + Common.Max(parent._headerheight, _endh)));
						continue;
					case 23:
						state = 28;
						if (_holder.IsInitialized() && _holder.getNumberOfViews() == 1) {
							state = 25;
						}
						continue;
					case 25:
						state = 28;
						_holder.setHeight(parent._mbase.getHeight());
						continue;
					case 28:
						state = 29;
						parent._notifyrelayout();
						// _isopen changes only here at the end, and _isanimating is cleared after
						// it so a new toggle sees the final state.
						parent._isopen = _openit;
						parent._isanimating = false;
						continue;
					case 29:
						state = 32;
						// Reports the new open state to eventName_Toggled when the callback
						// defines it.
						if (Common.SubExists(ba, parent._mcallback, parent._meventname + "_Toggled")) {
							state = 31;
						}
						continue;
					case 31:
						state = 32;
						Common.CallSubNew2(ba, parent._mcallback, parent._meventname + "_Toggled", parent._isopen);
						continue;
					case 32:
						state = -1;
						continue;
					case 33:
						state = 22;
						// Continues while _i has not passed _limit in the direction of _step;
						// otherwise it goes to state 22 to finish.
						if (_step > 0 && _i <= _limit || _step < 0 && _i >= _limit) {
							state = 9;
						}
						continue;
					case 34:
						state = 33;
						_i += _step;
						continue;
					case 35:
						state = 34;
						continue;
					default:
						continue;
				}
			}
		}
	}
}
