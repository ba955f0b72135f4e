// Stand-in for the B4A runtime's TypefaceWrapper (android.graphics.Typeface, fonts from assets): written from this app's callers.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.util.HashMap;

/** Holds a Typeface; the static members (reached as Common.Typeface.X or TypefaceWrapper.X) make them. */
public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    /** Asset holding the Material Icons font (B4A ships it inside its runtime; here the app's assets must). */
    public static final String MATERIAL_ICONS_ASSET = "MaterialIcons-Regular.ttf";

    private static final HashMap<String, Typeface> loaded = new HashMap<>();

    /** A font file from the assets (name as given, else lower-cased); loaded once. */
    public static synchronized Typeface LoadFromAssets(String fileName) {
        Typeface t = loaded.get(fileName);
        if (t == null) {
            String n = File.assetName(fileName);
            if (n == null) throw new RuntimeException("Font asset not found: " + fileName);
            t = Typeface.createFromAsset(BA.applicationContext.getAssets(), n);
            loaded.put(fileName, t);
        }
        return t;
    }

    public static Typeface getMATERIALICONS() { return LoadFromAssets(MATERIAL_ICONS_ASSET); }

}
