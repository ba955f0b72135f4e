// Stand-in for Martin Pearman's B4A WebViewExtras DefaultJavascriptInterface: written from this app's callers.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.JavascriptInterface;

import anywheresoftware.b4a.BA;

/** Page scripts call name.CallSub(sub, callUIThread, arg): the sub of the module of the given BA runs with arg. */
public class DefaultJavascriptInterface {
	private BA ba;

	public void Initialize(BA ba) { this.ba = ba; }

	@JavascriptInterface
	public String CallSub(String sub, boolean callUIThread, String arg) {
		ba.raiseEventFromUI(null, sub, arg);
		return null;
	}
}
