// Stand-in for the B4A runtime's collections.JSONParser and JSONGenerator (on Android's org.json): written from this app's callers.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads JSON text. Objects become java.util.Map (insertion ordered) and arrays java.util.List, nested
 * ones too; numbers stay as org.json reads them (Integer when they fit, else Long, or Double); JSON null
 * becomes null.
 */
public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) { tokener = new JSONTokener(text); }

    public Map NextObject() throws JSONException {
        Object v = tokener.nextValue();
        if (!(v instanceof JSONObject)) throw new JSONException("JSON object expected, found: " + v);
        Map m = new Map();
        m.setObject((java.util.Map) convert(v));
        return m;
    }

    public List NextArray() throws JSONException {
        Object v = tokener.nextValue();
        if (!(v instanceof JSONArray)) throw new JSONException("JSON array expected, found: " + v);
        List l = new List();
        l.setObject((java.util.List) convert(v));
        return l;
    }


    private static Object convert(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            java.util.Map<Object, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, convert(o.opt(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            java.util.List<Object> l = new ArrayList<>(a.length());
            for (int i = 0; i < a.length(); i++) l.add(convert(a.opt(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    /** Writes a Map (Initialize) or a List (Initialize2) as JSON text. */
    public static class JSONGenerator {
        private Object root;

        /**
         * Only the Map form is here: B4A's JSONGenerator also takes a List through Initialize2 and
         * offers ToPrettyString, and this stub has neither.
         */
        public void Initialize(Map map) throws JSONException { root = toJson(map.getObject()); }

        public String ToString() { return root.toString(); }

        private static Object toJson(Object v) throws JSONException {
            if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (v == null) return JSONObject.NULL;
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
                    o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return o;
            }
            if (v instanceof java.util.Collection) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.Collection<?>) v) a.put(toJson(x));
                return a;
            }
            if (v.getClass().isArray()) {
                JSONArray a = new JSONArray();
                for (int i = 0; i < Array.getLength(v); i++) a.put(toJson(Array.get(v, i)));
                return a;
            }
            if (v instanceof Number || v instanceof Boolean || v instanceof String) return v;
            return String.valueOf(v);
        }
    }
}
