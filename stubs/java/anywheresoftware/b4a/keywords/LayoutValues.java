// Stand-in for the B4A runtime's LayoutValues (the screen values a designer script runs for): written from this app's callers.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;

public class LayoutValues {
}
