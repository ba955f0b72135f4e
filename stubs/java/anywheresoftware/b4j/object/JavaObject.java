// Stand-in for the JavaObject library (reflection on any Java object, interface events via Proxy): written from this app's callers.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Wraps any object. After InitializeStatic the wrapped object is a Class and RunMethod / GetField reach
 * its static members. Methods and constructors are chosen by name, argument count and argument types
 * (null fits any reference type; boxed numbers are converted to the parameter's primitive type).
 */
public class JavaObject extends AbsObjectWrapper<Object> {

    public void InitializeStatic(String className) throws ClassNotFoundException { setObject(classFor(className)); }

    /** The BA's context (the application context for a process BA, the activity for an activity BA). */
    public void InitializeContext(BA ba) { setObject(ba.context); }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Constructor<?> c = (Constructor<?>) best(classFor(className).getConstructors(), null, a, className);
        setObject(invoke(c, null, a));
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object o = getObject();
        Object[] a = args == null ? new Object[0] : args;
        if (o instanceof Class) {
            Method m = (Method) best(((Class<?>) o).getMethods(), method, a, null);
            if (m != null && Modifier.isStatic(m.getModifiers())) return invoke(m, null, a);
        }
        return invoke(accessible((Method) best(o.getClass().getMethods(), method, a, o.getClass().getName())), o, a);
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception { return wrap(RunMethod(method, args)); }

    public Object GetField(String field) throws Exception {
        Field f = field(field);
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : getObject());
    }



    /**
     * An object implementing the interface; each call raises the sub {@code <eventName>_event(methodName,
     * args)} on ba and returns its result (defaultReturnValue when the sub returns nothing usable).
     */
    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultReturnValue) throws ClassNotFoundException {
        return proxy(ba, interfaceName, eventName, defaultReturnValue, false);
    }

    /** Like CreateEvent, but the event is posted to the main looper and the call returns defaultReturnValue at once. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultReturnValue) throws ClassNotFoundException {
        return proxy(ba, interfaceName, eventName, defaultReturnValue, true);
    }

    private Object proxy(BA ba, String interfaceName, String eventName, Object def, boolean fromUI) throws ClassNotFoundException {
        Class<?> itf = classFor(interfaceName);
        String sub = eventName.toLowerCase(Locale.ROOT) + "_event";
        JavaObject sender = this;
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] {itf}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return p == args[0];
                    case "hashCode": return System.identityHashCode(p);
                    default: return interfaceName + "@" + Integer.toHexString(System.identityHashCode(p));
                }
            }
            Object[] a = args == null ? new Object[0] : args;
            Object r = def;
            if (fromUI) ba.raiseEventFromUI(sender, sub, m.getName(), a);
            else {
                Object res = ba.raiseEvent2(sender, true, sub, false, m.getName(), a);
                if (res != null) r = res;
            }
            Class<?> rt = m.getReturnType();
            if (rt == void.class) return null;
            Object v = coerce(r, rt);
            if (v != null && !fits(v, rt)) v = coerce(def, rt);
            if (v != null && !fits(v, rt)) v = null;
            return v == null && rt.isPrimitive() ? coerce(null, rt) : v;
        });
    }

    private static JavaObject wrap(Object o) {
        JavaObject j = new JavaObject();
        j.setObject(o);
        return j;
    }

    /** Loads a class; a nested class may be written with dots ("android.view.View.OnClickListener"). */
    static Class<?> classFor(String name) throws ClassNotFoundException {
        ClassLoader cl = JavaObject.class.getClassLoader();
        String n = name;
        while (true) {
            try {
                return Class.forName(n, true, cl);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    private Field field(String name) throws NoSuchFieldException {
        Object o = getObject();
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        return c.getField(name);
    }

    /** The cheapest compatible candidate; null for methods when none fits (the caller then throws). */
    private static Executable best(Executable[] candidates, String name, Object[] args, String where) throws NoSuchMethodException {
        Executable best = null;
        int bestCost = Integer.MAX_VALUE;
        for (Executable e : candidates) {
            if (name != null && !e.getName().equals(name)) continue;
            int c = cost(e.getParameterTypes(), args);
            if (c >= 0 && c < bestCost) {
                best = e;
                bestCost = c;
            }
        }
        if (best == null && where != null)
            throw new NoSuchMethodException((name == null ? "constructor" : name) + " with " + args.length + " matching argument(s) in " + where);
        return best;
    }

    /** -1 if the arguments cannot be passed; else 0 for exact classes, more for conversions. */
    private static int cost(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return -1;
        int cost = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object v = args[i];
            if (v == null) {
                if (t.isPrimitive()) return -1;
            } else if (box(t).isInstance(v)) {
                cost += box(t) == v.getClass() ? 0 : 1;
            } else if (t.isPrimitive() && t != boolean.class && (v instanceof Number || v instanceof Character)) {
                cost += 3;
            } else {
                return -1;
            }
        }
        return cost;
    }

    private static boolean fits(Object v, Class<?> t) { return box(t).isInstance(v); }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == boolean.class) return Boolean.class;
        if (t == char.class) return Character.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Void.class;
    }

    /** Converts a number (or char) to the primitive type t; other values pass unchanged. */
    private static Object coerce(Object v, Class<?> t) {
        if (!t.isPrimitive()) return v;
        if (v == null) return t == boolean.class ? Boolean.FALSE : t == char.class ? (Object) (char) 0 : coerce(0, t);
        if (v instanceof Character && t != char.class) v = (int) (Character) v;
        if (!(v instanceof Number)) return v;
        Number n = (Number) v;
        if (t == int.class) return n.intValue();
        if (t == long.class) return n.longValue();
        if (t == double.class) return n.doubleValue();
        if (t == float.class) return n.floatValue();
        if (t == short.class) return n.shortValue();
        if (t == byte.class) return n.byteValue();
        if (t == char.class) return (char) n.intValue();
        return v;
    }

    private static Object invoke(Executable e, Object target, Object[] args) throws Exception {
        Class<?>[] types = e.getParameterTypes();
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) a[i] = coerce(args[i], types[i]);
        try {
            return e instanceof Method ? ((Method) e).invoke(target, a) : ((Constructor<?>) e).newInstance(a);
        } catch (InvocationTargetException ex) {
            Throwable c = ex.getCause();
            if (c instanceof Exception) throw (Exception) c;
            if (c instanceof Error) throw (Error) c;
            throw ex;
        }
    }

    /** A public method of a non-public class is called through a public supertype that declares it. */
    private static Method accessible(Method m) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
        ArrayDeque<Class<?>> todo = new ArrayDeque<>();
        todo.add(m.getDeclaringClass());
        while (!todo.isEmpty()) {
            Class<?> k = todo.poll();
            if (Modifier.isPublic(k.getModifiers())) {
                try {
                    return k.getMethod(m.getName(), m.getParameterTypes());
                } catch (NoSuchMethodException ignored) {
                    // not declared here
                }
            }
            if (k.getSuperclass() != null) todo.add(k.getSuperclass());
            for (Class<?> i : k.getInterfaces()) todo.add(i);
        }
        m.setAccessible(true);
        return m;
    }
}
