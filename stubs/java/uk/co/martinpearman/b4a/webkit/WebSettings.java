// Stand-in for Martin Pearman's B4A WebViewExtras WebSettings wrapper: the setters the app calls, on android.webkit.WebSettings.
package uk.co.martinpearman.b4a.webkit;

import anywheresoftware.b4a.AbsObjectWrapper;

public class WebSettings extends AbsObjectWrapper<android.webkit.WebSettings> {
	public void SetSupportZoom(boolean v) { getObject().setSupportZoom(v); }
	public void SetBuiltInZoomControls(boolean v) { getObject().setBuiltInZoomControls(v); }
	public void SetDisplayZoomControls(boolean v) { getObject().setDisplayZoomControls(v); }
	public void SetTextZoom(int v) { getObject().setTextZoom(v); }
	public void SetDefaultFontSize(int v) { getObject().setDefaultFontSize(v); }
	public void SetDefaultFixedFontSize(int v) { getObject().setDefaultFixedFontSize(v); }
	public void SetMinimumFontSize(int v) { getObject().setMinimumFontSize(v); }
	public void SetMinimumLogicalFontSize(int v) { getObject().setMinimumLogicalFontSize(v); }
	public void SetDOMStorageEnabled(boolean v) { getObject().setDomStorageEnabled(v); }
	public void SetJavaScriptCanOpenWindowsAutomatically(boolean v) { getObject().setJavaScriptCanOpenWindowsAutomatically(v); }
	public void SetMediaPlaybackRequiresUserGesture(boolean v) { getObject().setMediaPlaybackRequiresUserGesture(v); }
}
