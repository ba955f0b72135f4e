// Stand-in for Martin Pearman's B4A WebViewExtras ConsoleMessage wrapper: holds android.webkit.ConsoleMessage.
package uk.co.martinpearman.b4a.webkit;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ConsoleMessage extends AbsObjectWrapper<android.webkit.ConsoleMessage> {
}
