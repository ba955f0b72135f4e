// Stand-in for Martin Pearman's B4A WebViewExtras DefaultWebChromeClient: an android.webkit.WebChromeClient raising the app's events.
package uk.co.martinpearman.b4a.webkit;

import android.view.View;
import android.webkit.WebChromeClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Raises <event>_onshowcustomview(view, callback), <event>_onhidecustomview and <event>_consolemessage(ConsoleMessage)
 *  (its Boolean result tells whether the message was handled). */
public class DefaultWebChromeClient extends AbsObjectWrapper<WebChromeClient> {
	public void Initialize(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul);
		setObject(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				ba.raiseEvent(this, ev + "_onshowcustomview", view, callback);
			}

			@Override
			public void onHideCustomView() {
				ba.raiseEvent(this, ev + "_onhidecustomview");
			}

			@Override
			public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
				Object r = ba.raiseEvent(this, ev + "_consolemessage", AbsObjectWrapper.ConvertToWrapper(new ConsoleMessage(), message));
				return r instanceof Boolean ? (Boolean) r : super.onConsoleMessage(message);
			}
		});
	}
}
