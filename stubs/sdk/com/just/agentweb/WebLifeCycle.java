/* Stand-in for AgentWeb's WebLifeCycle (not served by a registry here): only the members this app calls. */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** Passes the page's lifecycle to the WebView. */
public class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void onDestroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
