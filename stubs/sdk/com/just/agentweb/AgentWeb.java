/* Stand-in for AgentWeb's AgentWeb (not served by a registry here): only the members this app calls.
 * A platform android.webkit.WebView with JavaScript and DOM storage on, put in the given parent, with the caller's
 * WebViewClient and WebChromeClient. The default indicator, error page, security check and other-app handling are
 * only kept as settings: the caller's clients get every callback unchanged. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AgentWeb {
    private final WebView webView;
    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final JsAccessEntrace jsAccessEntrace;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        webView = new WebView(builder.activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (builder.webViewClient != null) webView.setWebViewClient(builder.webViewClient);
        if (builder.webChromeClient != null) webView.setWebChromeClient(builder.webChromeClient);
        // The bare WebView goes straight into the parent here, whereas AgentWeb puts it inside its
        // own frame layout that also holds the progress indicator and the error page.
        builder.parent.addView(webView, builder.layoutParams);
        webCreator = new WebCreator(webView);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        jsAccessEntrace = new JsAccessEntrace(webView);
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * This returns the same object and sets nothing up. In AgentWeb, createAgentWeb gives a
     * PreAgentWeb, and its ready() runs the deferred setup before go loads the page.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Back goes back in the page's history first; true when it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // The back key only steps back through page history in this stub. AgentWeb's key handling
        // first leaves a full-screen video, if one is showing.
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public AgentWeb clearWebCache() {
        webView.clearCache(true);
        webView.clearHistory();
        return this;
    }

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private boolean useDefaultIndicator;
        private int errorLayout = -1, errorClickId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useDefaultIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
