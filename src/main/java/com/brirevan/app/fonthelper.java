/*
 * Rescales the text in a view tree against the system font scale. The entry points take an
 * activity or a panel and compute one factor, fontScale divided by _baselinefs. They then walk
 * every descendant and divide each text size by that factor. The first size seen for each view is
 * recorded in a Map, held in the view's tag or in _tagged when the tag already holds something
 * else, so later passes start from that size rather than from the already scaled one. Until
 * _process_globals runs, the baseline is 0, which _calcfactor replaces with 1, and size keys carry
 * no prefix.
 */
package com.brirevan.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class fonthelper {
	private static fonthelper mostCurrent = new fonthelper();
	/**
	 * Divisor for the system font scale. _calcfactor overwrites a value of zero or below with 1,
	 * so the factor never divides by zero.
	 */
	public static float _baselinefs = 0.0F;
	/**
	 * Put in front of every key in a view's size Map, so these entries stay apart from other keys
	 * that a Map tag may already hold.
	 */
	public static String _tag_key_prefix = "";
	/**
	 * Size Maps for views whose tag already holds data that is not a Map, keyed by the view
	 * itself. WeakHashMap holds its keys weakly, so an entry can go once its view is garbage
	 * collected.
	 */
	public static java.util.WeakHashMap<View, java.util.Map> _tagged = new java.util.WeakHashMap<View, java.util.Map>();
	public Common __c = null;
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
	public helps _helps = null;
	public insede_notify _insede_notify = null;
	public smsconsent _smsconsent = null;
	public starter _starter = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * This is a static code module, so there is no instance to return and every call throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Walks the direct children of _v by index, calling getChildCount and getChildAt through
	 * reflection, so _v must expose both methods. Each child is rescaled and then descended into
	 * if it is a ViewGroup. Every descendant is reached depth first, while _v itself is not
	 * rescaled.
	 */
	public static String _adjustcontainer(
			anywheresoftware.b4a.BA ba,
			Object _v,
			float _factor
	) throws Exception {
		JavaObject _jo = new JavaObject();
		int _i = 0;
		ConcreteViewWrapper _child = null;
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v);
		{
			final int step3 = 1;
			// The limit is the last valid index: with 3 children i runs 0, 1, 2, and with none the
			// limit is -1 and the body never runs.
			final int limit3 = (int)(BA.ObjectToNumber(_jo.RunMethod("getChildCount",	(Object[])(anywheresoftware.b4a.keywords.Common.Null))) - 1);
			for (_i = 0 ;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3)) ) {
				_child = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
				_child = (anywheresoftware.b4a.objects.ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (View)(_jo.RunMethod("getChildAt",	new Object[]{((Object)(_i))})));
				// Rescaling starts from the stored base size, so running this walk again over the
				// same tree gives the same sizes instead of shrinking them further.
				_adjustviewtextsize_idempotent(ba,_child,_factor);
				// Recurse into nested containers
				if (_child.getObjectOrNull() instanceof ViewGroup) {
					_adjustcontainer(ba,_child.getObject(),_factor);
				}
				else if (_child.getObjectOrNull() instanceof ScrollView) {
					ScrollViewWrapper _sv = new ScrollViewWrapper();
					_sv = (anywheresoftware.b4a.objects.ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView) _child.getObject());
					_adjustcontainer(ba,_sv.getPanel().getObject(),_factor);
				}
				else if (_child.getObjectOrNull() instanceof HorizontalScrollView) {
					HorizontalScrollViewWrapper _hsv = new HorizontalScrollViewWrapper();
					_hsv = (anywheresoftware.b4a.objects.HorizontalScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper(), (android.widget.HorizontalScrollView) _child.getObject());
					_adjustcontainer(ba,_hsv.getPanel().getObject(),_factor);
				}
			}
		}
		return "";
	}
	/**
	 * Divides the current text size of _v by _factor, choosing a wrapper by the view's runtime
	 * type, and leaves a view that matches none of the types unchanged. Nothing is recorded, so
	 * repeated calls compound: with a factor of 1.176, a size of 17 becomes about 14.45, and a
	 * second call makes it about 12.29.
	 */
	public static String _adjustviewtextsize(
			anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ConcreteViewWrapper _v,
			float _factor
	) throws Exception {
		LabelWrapper _lbl = null;
		ButtonWrapper _btn = null;
		EditTextWrapper _et = null;
		CompoundButtonWrapper.CheckBoxWrapper _cb = null;
		CompoundButtonWrapper.RadioButtonWrapper _rb = null;
		CompoundButtonWrapper.ToggleButtonWrapper _tb = null;
		SpinnerWrapper _sp = null;
		ListViewWrapper _lv = null;
		if (_v.getObjectOrNull() instanceof TextView) {
			_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
			_lbl = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView) _v.getObject());
			_lbl.setTextSize((float) (_lbl.getTextSize()/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof Button) {
			_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
			_btn = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button) _v.getObject());
			_btn.setTextSize((float) (_btn.getTextSize()/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof EditText) {
			_et = new anywheresoftware.b4a.objects.EditTextWrapper();
			_et = (anywheresoftware.b4a.objects.EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText) _v.getObject());
			_et.setTextSize((float) (_et.getTextSize()/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof CheckBox) {
			_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
			_cb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox) _v.getObject());
			_cb.setTextSize((float) (_cb.getTextSize()/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof RadioButton) {
			_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
			_rb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton) _v.getObject());
			_rb.setTextSize((float) (_rb.getTextSize()/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof ToggleButton) {
			_tb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
			_tb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton) _v.getObject());
			_tb.setTextSize((float) (_tb.getTextSize()/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
			_sp = new anywheresoftware.b4a.objects.SpinnerWrapper();
			_sp = (anywheresoftware.b4a.objects.SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) _v.getObject());
			_sp.setTextSize((float) (_sp.getTextSize()/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof ListViewWrapper.SimpleListView) {
			_lv = new anywheresoftware.b4a.objects.ListViewWrapper();
			_lv = (anywheresoftware.b4a.objects.ListViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ListViewWrapper(), (anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView) _v.getObject());
			// A SimpleListView carries three labels, each divided from its own current size: the
			// single-line label and both lines of the two-line layout.
			_lv.getSingleLineLayout().Label.setTextSize((float) (_lv.getSingleLineLayout().Label.getTextSize()/(double)_factor));
			_lv.getTwoLinesLayout().Label.setTextSize((float) (_lv.getTwoLinesLayout().Label.getTextSize()/(double)_factor));
			_lv.getTwoLinesLayout().SecondLabel.setTextSize((float) (_lv.getTwoLinesLayout().SecondLabel.getTextSize()/(double)_factor));
		}
		return "";
	}
	// Scales from the first-seen text size stored in the view's tag, so repeated calls do not compound
	public static String _adjustviewtextsize_idempotent(
			anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ConcreteViewWrapper _v,
			float _factor
	) throws Exception {
		LabelWrapper _lbl = null;
		float _base = 0f;
		ButtonWrapper _btn = null;
		EditTextWrapper _et = null;
		CompoundButtonWrapper.CheckBoxWrapper _cb = null;
		CompoundButtonWrapper.RadioButtonWrapper _rb = null;
		CompoundButtonWrapper.ToggleButtonWrapper _tb = null;
		ListViewWrapper _lv = null;
		// For each handled type, the current size goes to _getorstorebasetextsize, which returns
		// it unchanged on the first call for this view and the recorded size on later calls. The
		// new size is that base divided by _factor. Example: a first call with size 17 and factor
		// 1.176 records 17 and sets about 14.45; a second call reads 14.45, gets 17 back, and sets
		// about 14.45 again.
		if (_v.getObjectOrNull() instanceof TextView) {
			_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
			_lbl = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView) _v.getObject());
			_base = (float) (_getorstorebasetextsize(ba,_v,(float) (_lbl.getTextSize())));
			_lbl.setTextSize((float) (_base/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof Button) {
			_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
			_btn = (anywheresoftware.b4a.objects.ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button) _v.getObject());
			_base = (float) (_getorstorebasetextsize(ba,_v,(float) (_btn.getTextSize())));
			_btn.setTextSize((float) (_base/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof EditText) {
			_et = new anywheresoftware.b4a.objects.EditTextWrapper();
			_et = (anywheresoftware.b4a.objects.EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText) _v.getObject());
			_base = (float) (_getorstorebasetextsize(ba,_v,(float) (_et.getTextSize())));
			_et.setTextSize((float) (_base/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof CheckBox) {
			_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
			_cb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox) _v.getObject());
			_base = (float) (_getorstorebasetextsize(ba,_v,(float) (_cb.getTextSize())));
			_cb.setTextSize((float) (_base/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof RadioButton) {
			_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
			_rb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton) _v.getObject());
			_base = (float) (_getorstorebasetextsize(ba,_v,(float) (_rb.getTextSize())));
			_rb.setTextSize((float) (_base/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof ToggleButton) {
			_tb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
			_tb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper(), (android.widget.ToggleButton) _v.getObject());
			_base = (float) (_getorstorebasetextsize(ba,_v,(float) (_tb.getTextSize())));
			_tb.setTextSize((float) (_base/(double)_factor));
		}
		else if (_v.getObjectOrNull() instanceof ListViewWrapper.SimpleListView) {
			_lv = new anywheresoftware.b4a.objects.ListViewWrapper();
			_lv = (anywheresoftware.b4a.objects.ListViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ListViewWrapper(), (anywheresoftware.b4a.objects.ListViewWrapper.SimpleListView) _v.getObject());
			// The three list labels belong to one view and so share one size Map. Each needs its
			// own key, because under the single DEF key the second and third labels would get back
			// the first label's size.
			_base = (float) (_getorstorebasetextsize_key(ba,_v,"LV_Single",(float) (_lv.getSingleLineLayout().Label.getTextSize())));
			_lv.getSingleLineLayout().Label.setTextSize((float) (_base/(double)_factor));
			_base = (float) (_getorstorebasetextsize_key(ba,_v,"LV_Two1",(float) (_lv.getTwoLinesLayout().Label.getTextSize())));
			_lv.getTwoLinesLayout().Label.setTextSize((float) (_base/(double)_factor));
			_base = (float) (_getorstorebasetextsize_key(ba,_v,"LV_Two2",(float) (_lv.getTwoLinesLayout().SecondLabel.getTextSize())));
			_lv.getTwoLinesLayout().SecondLabel.setTextSize((float) (_base/(double)_factor));
		}
		return "";
	}
	/**
	 * Returns fontScale divided by _baselinefs. With the 0.85 baseline set by _process_globals, a
	 * fontScale of 1.0 gives about 1.176, and a fontScale of 0.85 gives 1, which leaves sizes
	 * unchanged. A baseline of zero or below is overwritten with 1 in the shared field, so the
	 * factor then equals fontScale.
	 */
	public static float _calcfactor(anywheresoftware.b4a.BA ba) throws Exception {
		float _scale = 0f;
		_scale = _getfontscale(ba);
		if (_baselinefs<=0) { 
		_baselinefs = 1.00f;};
		if (true) return (float) (_scale/(double)_baselinefs);
		return 0f;
	}
	/**
	 * Computes the factor once and applies it to every descendant of the activity's root view.
	 * Base sizes are recorded per view, so calling this again after fontScale changes rescales
	 * from those recorded sizes, not from the previous result.
	 */
	public static String _fixtextsizes(
			anywheresoftware.b4a.BA ba,
			ActivityWrapper _act
	) throws Exception {
		float _factor = 0f;
		_factor = (float) (_calcfactor(ba));
		_adjustcontainer(ba,_act.getObject(),_factor);
		return "";
	}
	/**
	 * Runs the same walk as _fixtextsizes rooted at the panel, so only the panel's descendants are
	 * rescaled.
	 */
	public static String _fixtextsizespanel(
			anywheresoftware.b4a.BA ba,
			PanelWrapper _pan
	) throws Exception {
		float _factor = 0f;
		_factor = (float) (_calcfactor(ba));
		_adjustcontainer(ba,_pan.getObject(),_factor);
		return "";
	}
	/**
	 * Reads Configuration.fontScale, the user's text size multiplier, where 1.0 is the default. It
	 * gets there through reflection on the context's getResources().getConfiguration(). The
	 * process-level BA supplies the context when it is set; otherwise the given one does.
	 */
	public static float _getfontscale(anywheresoftware.b4a.BA ba) throws Exception {
		JavaObject _j = new JavaObject();
		JavaObject _res = new JavaObject();
		JavaObject _cfg = new JavaObject();
		_j = new JavaObject();
		_j.InitializeContext(ba.processBA!=null?ba.processBA:ba);
		_res = new JavaObject();
		_res = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _j.RunMethod("getResources",	(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
		_cfg = new JavaObject();
		_cfg = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _res.RunMethod("getConfiguration",	(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
		if (true) return (float) (BA.ObjectToNumber(_cfg.GetField("fontScale")));
		return 0f;
	}
	/**
	 * Shorthand for the keyed variant under the key DEF, for views that have a single text size.
	 */
	public static float _getorstorebasetextsize(
			anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ConcreteViewWrapper _v,
			float _current) throws Exception {
		if (true) return _getorstorebasetextsize_key(ba,_v,"DEF",_current);
		return 0f;
	}
	/**
	 * Returns the size recorded under the prefix plus _key in the view's size Map. If nothing is
	 * recorded yet, it records _current and returns it. The first call for a key therefore fixes
	 * the base, and a text size changed elsewhere later is not picked up while that entry exists.
	 */
	public static float _getorstorebasetextsize_key(
			anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ConcreteViewWrapper _v,
			String _key,
			float _current) throws Exception {
		Map _m = null;
		String _k = "";
		_m = new Map();
		// The view's tag is reused as a Map of base sizes. A view whose tag holds other app data
		// keeps it, and its Map is kept beside the view in _tagged instead.
		if (_v.getTag() instanceof java.util.Map) {
			_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_v.getTag()));
		}
		else if (_v.getTag() != null && _tagged.containsKey(_v.getObject())) {
			_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _tagged.get(_v.getObject()));
		}
		else {
			_m.Initialize();
			// A non-null tag is never overwritten; only an empty tag is replaced by the new Map.
			if (_v.getTag() != null) _tagged.put((View) _v.getObject(), _m.getObject());
			else _v.setTag(_m.getObject());
		};
		// Example: with the prefix BaseTS: and the key DEF, the entry is BaseTS:DEF.
		_k = _tag_key_prefix+_key;
		if (_m.ContainsKey((Object)(_k))) { 
		if (true) return (float) (BA.ObjectToNumber(_m.Get((Object)(_k))));};
		// The wrapper holds the same java.util.Map that sits in the tag or in _tagged, so the
		// stored size is found on the next call.
		_m.Put((Object)(_k),(Object)(_current));
		if (true) return _current;
		return 0f;
	}
	public static String _process_globals() throws Exception {
		// Sets the shared defaults read by _calcfactor and by the size-Map keys.
		_baselinefs = (float) (0.85);
		_tag_key_prefix = "BaseTS:";
		return "";
	}
	/**
	 * Calls TextView.setTextSize(int, float) through reflection with the pixel unit from
	 * TypedValue, so neither display density nor fontScale is applied to _px, and no base size is
	 * recorded. _v must wrap a view that has that method, or the reflective call fails.
	 */
	public static String _settextsizepx(
			anywheresoftware.b4a.BA ba,
			anywheresoftware.b4a.objects.ConcreteViewWrapper _v,
			float _px) throws Exception {
		JavaObject _typedvalue = new JavaObject();
		JavaObject _java_v = null;
		_typedvalue.InitializeStatic("android.util.TypedValue");
		_java_v = new JavaObject();
		_java_v = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject());
		// The size is applied as given, in pixels.
		_java_v.RunMethod("setTextSize",new Object[]{_typedvalue.GetField("COMPLEX_UNIT_PX"),(Object)(_px)});
		return "";
	}
}
