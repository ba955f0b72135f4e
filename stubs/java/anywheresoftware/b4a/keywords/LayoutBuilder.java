// Stand-in for the B4A runtime's LayoutBuilder (LoadLayout from res/layout XML, then the layout's designer script): written from this app's callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * LoadLayout(name): res/layout/<name lower-case>.xml ("_" before a leading digit). Its root BALayout stands for the
 * parent: the root's children are moved into the parent (and the root's android:background, if given, becomes the
 * parent's). Each view with an android:id is bound to the module field _<id> (a new wrapper of the field's type;
 * a designer custom view if that type is an app class with _designercreateview), its events go to
 * <eventName>_xxx (eventName = app:eventName, else the id), then designerscripts.LS_<name>.LS_general runs.
 */
public class LayoutBuilder {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static double scaleRate = 0.3;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** B4A's AutoScaleAll: positions, sizes and text sizes times 1 + rate * ((screen w + h) / (750 dip) - 1). */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor va : views.values()) {
            View v = (View) va.vw.getObject();
            DisplayMetrics dm = v.getResources().getDisplayMetrics();
            double s = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (dm.density * 750.0) - 1);
            if (s == 1) return;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof BALayout.LayoutParams) {
                BALayout.LayoutParams b = (BALayout.LayoutParams) lp;
                b.left = (int) Math.round(b.left * s);
                b.top = (int) Math.round(b.top * s);
            }
            if (lp != null && lp.width > 0) lp.width = (int) Math.round(lp.width * s);
            if (lp != null && lp.height > 0) lp.height = (int) Math.round(lp.height * s);
            if (lp != null) v.setLayoutParams(lp);
            if (v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * s));
        }
    }

    public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
        Context ctx = parent.getContext();
        Resources res = ctx.getResources();
        String file = name.toLowerCase(Locale.ROOT);
        int id = res.getIdentifier(Character.isDigit(file.charAt(0)) ? "_" + file : file, "layout", ctx.getPackageName());
        if (id == 0) throw new RuntimeException("Layout file not found: " + name);
        HashMap<Integer, HashMap<String, String>> attrs = new HashMap<>();
        boolean rootBackground = readAttributes(res, id, attrs);

        View root = LayoutInflater.from(ctx).inflate(id, parent, false);
        ArrayList<View> added = new ArrayList<>();
        if (root instanceof BALayout) {
            if (rootBackground) parent.setBackground(root.getBackground());
            ViewGroup r = (ViewGroup) root;
            while (r.getChildCount() > 0) {
                View c = r.getChildAt(0);
                r.removeViewAt(0);
                parent.addView(c, c.getLayoutParams());
                added.add(c);
            }
        } else {
            parent.addView(root);
            added.add(root);
        }
        LinkedHashMap<String, View> named = new LinkedHashMap<>();
        for (View v : added) collect(v, res, named);

        // the module: a class instance, else the activity (static and instance fields), else the module's statics
        Object target = ba.eventsTarget != null && !(ba.eventsTarget instanceof Activity) ? ba.eventsTarget : ba.activity;
        Class<?> cls = target != null ? target.getClass() : classOrNull(ba.className);
        Object callback = target instanceof Activity ? target.getClass() : target;

        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (Map.Entry<String, View> e : named.entrySet()) {
            String vname = e.getKey();
            View v = e.getValue();
            HashMap<String, String> a = attrs.get(v.getId());
            String ev = (a != null && a.get("eventName") != null ? a.get("eventName") : vname).toLowerCase(Locale.ROOT);
            Field f = cls == null ? null : field(cls, "_" + vname);
            Class<?> type = f == null ? null : f.getType();
            Method create = type == null || !type.getName().startsWith("com.brirevan.app.") ? null : method(type, "_designercreateview");
            if (create != null) {
                Object custom = type.getDeclaredConstructor().newInstance();
                call(method(type, "_initialize"), custom, ba, callback, ev);
                anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
                props.Initialize();
                if (a != null) for (Map.Entry<String, String> p : a.entrySet()) props.Put(p.getKey(), p.getValue());
                // The label passed to _designercreateview is a new blank TextView, unlike B4A,
                // where it carries the text, font and colors set in the designer.
                LabelWrapper label = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(ctx));
                Class<?> baseType = create.getParameterTypes()[0];
                Object base = AbsObjectWrapper.class.isAssignableFrom(baseType)
                        ? AbsObjectWrapper.ConvertToWrapper(baseType.getDeclaredConstructor().newInstance(), v) : v;
                call(create, custom, base, label, props);
                set(f, target, custom);
            } else {
                ViewWrapper.hookEvents(ba, v, ev);
                if (type != null && AbsObjectWrapper.class.isAssignableFrom(type))
                    set(f, target, AbsObjectWrapper.ConvertToWrapper(type.getDeclaredConstructor().newInstance(), v));
            }
            views.put(vname, new ViewWrapperAndAnchor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v)));
        }

        Class<?> script = classOrNull("com.brirevan.app.designerscripts.LS_" + file);
        // Only LS_general runs in this stub, while B4A also runs the script of the layout variant
        // it chose.
        if (script != null) for (Method m : script.getMethods())
            if (m.getName().equals("LS_general"))
                call(m, null, ba, parent, new LayoutValues(), new HashMap<Object, Object>(), views,
                        ViewWrapper.size(parent, true), ViewWrapper.size(parent, false), res.getDisplayMetrics().density);
    }

    /** Per android:id, the element's attributes outside the android namespace (app:eventName...). Returns whether
     *  the root element sets android:background. */
    private static boolean readAttributes(Resources res, int id, HashMap<Integer, HashMap<String, String>> out) throws Exception {
        boolean rootBackground = false;
        XmlResourceParser p = res.getLayout(id);
        try {
            for (int t = p.next(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                if (t != XmlPullParser.START_TAG) continue;
                if (p.getDepth() == 1) rootBackground = p.getAttributeValue(ANDROID, "background") != null;
                int vid = p.getAttributeResourceValue(ANDROID, "id", 0);
                if (vid == 0) continue;
                HashMap<String, String> m = new HashMap<>();
                for (int i = 0; i < p.getAttributeCount(); i++)
                    if (!ANDROID.equals(p.getAttributeNamespace(i))) m.put(p.getAttributeName(i), p.getAttributeValue(i));
                out.put(vid, m);
            }
        } finally {
            p.close();
        }
        return rootBackground;
    }

    private static void collect(View v, Resources res, LinkedHashMap<String, View> out) {
        if (v.getId() != View.NO_ID) {
            try {
                out.put(res.getResourceEntryName(v.getId()).toLowerCase(Locale.ROOT), v);
            } catch (Resources.NotFoundException e) {
                // an id made at run time: not a designer name
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), res, out);
    }

    private static Class<?> classOrNull(String name) {
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method method(Class<?> c, String name) {
        for (Method m : c.getMethods()) if (m.getName().equals(name)) return m;
        return null;
    }

    private static void set(Field f, Object target, Object value) throws IllegalAccessException {
        if (target != null || java.lang.reflect.Modifier.isStatic(f.getModifiers())) f.set(target, value);
    }

    private static Object call(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception) throw (Exception) c;
            throw (Error) c;
        }
    }
}
