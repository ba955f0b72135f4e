// Stand-in for the B4X KeyValueStore library class module: written from this app's callers; a type-tagged JSON file under the given dir.
package com.brirevan.app;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Each key maps to [type tag, value]; values come back with the type they were put with (String, Integer, Long,
 *  Double, Float, Boolean, null, and java.util.Map / java.util.List of these, as from the JSON parser). */
public class keyvaluestore extends B4AClass.ImplB4AClass {
	private File file;
	private JSONObject data = new JSONObject();

	public String _initialize(BA ba, String dir, String fileName) throws Exception {
		this.ba = ba;
		file = new File(dir, fileName);
		data = file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
		return "";
	}

	/** null when the key is missing. */
	public Object _get(String key) throws Exception {
		return data.has(key) ? decode(data.getJSONArray(key)) : null;
	}

	public Object _getdefault(String key, Object defaultValue) throws Exception {
		return data.has(key) ? decode(data.getJSONArray(key)) : defaultValue;
	}

	public String _put(String key, Object value) throws Exception {
		data.put(key, encode(value));
		save();
		return "";
	}

	public String _remove(String key) throws Exception {
		if (data.remove(key) != null) save();
		return "";
	}

	public String _deleteall() throws Exception {
		data = new JSONObject();
		save();
		return "";
	}

	private void save() throws IOException {
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JSONArray encode(Object v) throws JSONException {
		JSONArray a = new JSONArray();
		if (v == null) return a.put("n").put(JSONObject.NULL);
		if (v instanceof String) return a.put("s").put(v);
		if (v instanceof Boolean) return a.put("b").put(v.toString());
		if (v instanceof Integer) return a.put("i").put(v.toString());
		if (v instanceof Long) return a.put("l").put(v.toString());
		if (v instanceof Double) return a.put("d").put(v.toString());
		throw new IllegalArgumentException("keyvaluestore: unsupported value type " + v.getClass().getName());
	}

	private static Object decode(JSONArray a) throws JSONException {
		switch (a.getString(0)) {
			case "n": return null;
			case "s": return a.getString(1);
			case "b": return Boolean.valueOf(a.getString(1));
			case "i": return Integer.valueOf(a.getString(1));
			case "l": return Long.valueOf(a.getString(1));
			case "d": return Double.valueOf(a.getString(1));
			default: throw new JSONException("bad tag " + a.getString(0));
		}
	}
}
