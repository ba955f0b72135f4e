// Stand-in for the B4A runtime's streams.File (files, assets, stream wrappers): written from this app's callers.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;
import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File access. Folders are plain paths, except DirAssets, a marker for the APK's assets (read-only; a
 * name is looked up as given, then in lower case). A name that is a content:// or file:// URI (as a
 * content chooser returns) is opened through the ContentResolver whatever the folder. All members are
 * static so that both Common.File.X and File.X work.
 */
public class File {
    private static final String ASSETS = "file:///android_asset";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }
    public static String getDirInternalCache() { return BA.applicationContext.getCacheDir().toString(); }


    /** The asset's real name (as given or lower-cased), or null when the APK has neither. */
    public static String assetName(String name) {
        AssetManager am = BA.applicationContext.getAssets();
        for (String n : new String[] {name, name.toLowerCase(java.util.Locale.ROOT)}) {
            try (InputStream in = am.open(n)) {
                return n;
            } catch (IOException e) {
                // try the next spelling
            }
        }
        return null;
    }

    private static boolean isUri(String name) { return name.startsWith("content:") || name.startsWith("file:"); }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) return assetName(name) != null;
        return new java.io.File(dir, name).exists();
    }

    public static boolean Delete(String dir, String name) {
        if (ASSETS.equals(dir)) return false;
        return new java.io.File(dir, name).delete();
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStream in;
        if (isUri(name)) {
            in = BA.applicationContext.getContentResolver().openInputStream(Uri.parse(name));
            if (in == null) throw new FileNotFoundException(name);
        } else if (ASSETS.equals(dir)) {
            String n = assetName(name);
            if (n == null) throw new FileNotFoundException("asset not found: " + name);
            in = BA.applicationContext.getAssets().open(n);
        } else {
            in = new FileInputStream(new java.io.File(dir, name));
        }
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(in);
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        if (ASSETS.equals(dir)) throw new IOException("assets are read-only: " + name);
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return w;
    }

    public static String ReadString(String dir, String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Copy2(OpenInput(dir, name).getObject(), out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream out = OpenOutput(dir, name, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget) throws IOException {
        InputStream in = OpenInput(dirSource, nameSource).getObject();
        try (OutputStream out = OpenOutput(dirTarget, nameTarget, false).getObject()) {
            Copy2(in, out);
        }
    }

    /** Copies everything from in to out; closes the input stream, flushes (but leaves open) the output. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.flush();
        } finally {
            in.close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int startSize) { setObject(new ByteArrayOutputStream(Math.max(startSize, 32))); }
        public void WriteBytes(byte[] buffer, int start, int length) throws IOException { getObject().write(buffer, start, length); }
        public void Close() throws IOException { getObject().close(); }
        /** The bytes written so far; only for a stream made by InitializeToBytesArray. */
        public byte[] ToBytesArray() { return ((ByteArrayOutputStream) getObject()).toByteArray(); }
    }
}
