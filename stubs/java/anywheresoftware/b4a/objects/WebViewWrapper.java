// Stand-in for the B4A runtime's WebViewWrapper (android.webkit.WebView): written from this app's callers.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

/** Pages open inside the view; eventname_pagefinished(url) is raised when that sub exists. */
public class WebViewWrapper extends ViewWrapper<WebView> {
    public void Initialize(BA ba, String eventName) {
        WebView w = new WebView(ba.context);
        w.setWebViewClient(new WebViewClient());
        w.getSettings().setJavaScriptEnabled(true);
        innerInitialize(ba, eventName, w);
    }

    public void LoadUrl(String url) { getObject().loadUrl(url); }

    public void setJavaScriptEnabled(boolean b) { getObject().getSettings().setJavaScriptEnabled(b); }

    public void setZoomEnabled(boolean b) {
        getObject().getSettings().setSupportZoom(b);
        getObject().getSettings().setBuiltInZoomControls(b);
    }
}
