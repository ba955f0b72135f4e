// Stand-in for Martin Pearman's B4A WebViewExtras: written from this app's callers, on android.webkit.WebView.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class WebViewExtras extends AbsObjectWrapper<WebView> {
	public void Initialize(WebView webView) { setObject(webView); }

	/** The object is handed to the WebView as it is: pages reach only its @JavascriptInterface methods. */
	public void AddJavascriptInterface(Object javascriptInterface, String name) {
		getObject().addJavascriptInterface(javascriptInterface, name);
	}

	public void ExecuteJavascript(String js) { getObject().evaluateJavascript(js, null); }

	public WebSettings GetSettings() { return AbsObjectWrapper.ConvertToWrapper(new WebSettings(), getObject().getSettings()); }

	public void SetWebChromeClient(WebChromeClient client) { getObject().setWebChromeClient(client); }
}
