// Stand-in for the B4A runtime's StringBuilder wrapper: written from this app's callers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() { setObject(new StringBuilder()); }
    public StringBuilderWrapper Append(String text) { getObject().append(text); return this; }
    public int getLength() { return getObject().length(); }
    public String ToString() { return getObject().toString(); }
}
