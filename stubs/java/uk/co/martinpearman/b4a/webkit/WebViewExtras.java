// Stand-in for Martin Pearman's B4A WebViewExtras: written from this app's callers, on android.webkit.WebView.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class WebViewExtras extends AbsObjectWrapper<WebView> {
	public void Initialize(WebView webView) { setObject(webView); }

	/** Page scripts call name.CallSub(sub, callUIThread, arg); the sub runs in the given module (an activity's
	 *  Class, whose static processBA holds its subs) and its result comes back as a string. */
	public void AddJavascriptInterface(Object module, String name) {
		getObject().addJavascriptInterface(new Bridge(module), name);
	}

	public void ExecuteJavascript(String js) { getObject().evaluateJavascript(js, null); }

	public WebSettings GetSettings() { return AbsObjectWrapper.ConvertToWrapper(new WebSettings(), getObject().getSettings()); }

	public void SetWebChromeClient(WebChromeClient client) { getObject().setWebChromeClient(client); }

	public static final class Bridge {
		private final Object module;
		Bridge(Object module) { this.module = module; }

		@JavascriptInterface
		public String CallSub(String sub, boolean callUIThread, String arg) throws Exception {
			final BA ba = (BA) ((Class<?>) module).getField("processBA").get(null);
			final String ev = sub.toLowerCase(BA.cul);
			if (callUIThread) {
				BA.handler.post(() -> ba.raiseEvent(null, ev, arg));
				return null;
			}
			Object r = ba.raiseEvent(null, ev, arg);
			return r == null ? null : String.valueOf(r);
		}
	}
}
