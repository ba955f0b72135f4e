// Stand-in for the B4A runtime's Regex keyword and its Matcher wrapper (java.util.regex): written from this app's callers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.regex.Pattern;

/** IsMatch matches the whole text; Replace and Split take (pattern, text, ...) in B4A's order. */
public class Regex {
    public static boolean IsMatch(String pattern, String text) { return Pattern.matches(pattern, text); }

    public static String Replace(String pattern, String text, String template) {
        return Pattern.compile(pattern).matcher(text).replaceAll(template);
    }

    /** Trailing empty strings are dropped (java.util.regex semantics). */
    public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        /** Moves to the next match; false when there is none. */
        public boolean Find() { return getObject().find(); }
        public String getMatch() { return getObject().group(); }
        public String Group(int index) { return getObject().group(index); }
    }
}
