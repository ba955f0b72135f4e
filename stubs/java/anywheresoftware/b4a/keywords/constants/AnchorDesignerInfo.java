// Stand-in for the B4A runtime's AnchorDesignerInfo (the type of a designer script's anchors map): written from this app's callers.
package anywheresoftware.b4a.keywords.constants;

/** Only named in three designer scripts' signatures; LoadLayout passes them an empty map. */
public class AnchorDesignerInfo {
    public static class AnchorInfo {
    }
}
