/*
 * Shows a URL in a full-screen WebView activity, with an optional title bar and optional extra
 * HTTP request headers. Callers use the static starters, which pack the URL, the title-bar flag
 * and the headers into the Intent. onCreate reads them back, sets up the window and WebView, and
 * loads the page. Page titles reach the title bar through setTitle, which the chrome client
 * registered in initWebView calls. Back presses step through the WebView history before leaving,
 * and the WebView follows the activity's pause, resume and destroy calls.
 */
package com.sdk.ad.view.webview;

import adsdk.DefaultWebViewClient;
import adsdk.TitleWebChromeClient;
import adsdk.WebDownloadListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.sdk.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultWebViewActivityImpl extends Activity implements TitleWebChromeClient.TitleCallback, View.OnClickListener {

    /**
     * Assigned from the layout in onCreate, then destroyed and set back to null in onDestroy.
     */
    public WebView webView;
    public View titleBar;
    public TextView title;
    public ImageView backButton;

    /**
     * Extra request headers, filled by loadHeaders from the Intent's "addHeaders" bundle. While
     * this map is empty, the page is loaded with the plain loadUrl overload.
     */
    public Map<String, String> headers = new HashMap<>();

    /**
     * Same as startWithHeaders with no extra headers.
     */
    public static void start(Context context, String url, boolean showTitleBar) {
        startWithHeaders(context, url, showTitleBar, null);
    }

    /**
     * Copies each key of the "addHeaders" bundle into headers, reading each value with getString.
     * It returns without changes when the bundle is absent or empty, and it overwrites keys
     * already in the map.
     */
    public final void loadHeaders() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("addHeaders");
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        Set<String> set = bundle.keySet();
        for (String key : set) {
            headers.put(key, bundle.getString(key));
        }
    }

    /**
     * Goes back one page while the WebView has history. It closes the activity only when there is
     * no earlier page or the view is already gone, and any exception from the default handling is
     * swallowed.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            try {
                super.onBackPressed();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Only the title bar's back button uses this listener. It acts like the hardware back key, so
     * it also steps back through web history first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty "url" extra finishes the activity before any view is created.
        if (!getIntent().hasExtra("url")) {
            finish();
            return;
        }
        String url = getIntent().getStringExtra("url");
        boolean showTitleBar = getIntent().getBooleanExtra("showTitleBar", false);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        Window window = getWindow();

        // requestFeature has to run before setContentView, so the window is prepared before the
        // layout is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // The flags are ORed into the window's attribute object to ask for full screen, display
        // over the lock screen and turning the screen on.
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        params.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        setContentView(R.layout.activity_default_web_view_impl);

        webView = (WebView) findViewById(R.id.webview);
        titleBar = findViewById(R.id.title_bar);
        title = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);

        // With GONE the title bar takes no space. It is shown only when the "showTitleBar" extra
        // is true, and that extra defaults to false.
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);

        // The WebView is configured and the headers are read before the first load, so the first
        // request already has the clients, settings and headers. Example: startWithHeaders with
        // {"X-A":"1"} puts it in the bundle, loadHeaders puts it in the map, and loadUrl(url,
        // headers) sends it.
        initWebView();

        loadHeaders();

        if (headers.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy. Nulling the field makes a later
        // onBackPressed fall back to the default handling.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Builds an explicit Intent for this activity and starts nothing when the URL is empty.
     * Headers go into a Bundle under "addHeaders" only when there is at least one. A context that
     * is not an Activity, such as the application context, has no task to launch into, so
     * FLAG_ACTIVITY_NEW_TASK is added. An exception from startActivity is swallowed, so callers
     * get no sign of failure.
     */
    public static void startWithHeaders(Context ctx, String url, boolean showTitleBar, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar);
        intent.setClass(ctx, DefaultWebViewActivityImpl.class);
        if (headers != null && !headers.isEmpty()) {
            Bundle bundle = new Bundle();
            Set<Map.Entry<String, String>> entrySet = headers.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtra("addHeaders", bundle);
        }

        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Throwable t) {
        }
    }

    /**
     * 初始化WebView
     */
    public final void initWebView() {
        // The chrome client passes page titles back to this activity's setTitle.
        TitleWebChromeClient chromeClient = new TitleWebChromeClient();
        chromeClient.setTitleCallback(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new DefaultWebViewClient());
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new WebDownloadListener());

        //获取webView的属性集
        WebSettings webSettings = webView.getSettings();

        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        //使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //使用widget的缩放机制
        webSettings.setSupportZoom(true);
        //默认文字编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // getDatabasePath resolves a name inside the app's database directory, so its parent is
        // that directory.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDatabasePath(" ").getParent());
        webSettings.setDomStorageEnabled(true);
        // Replaces the whole user agent with a fixed string, so pages see this value instead of
        // the device default.
        webSettings.setUserAgentString("qh_ad_sdk");
        webSettings.setAllowFileAccess(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
    }

    /**
     * Called by the chrome client with each page title. The text is set even when the title bar is
     * hidden.
     */
    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }
}
