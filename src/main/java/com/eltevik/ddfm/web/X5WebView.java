/*
 * Both constructors apply the same settings, so a view built in code and one inflated from XML
 * behave alike. hideView is a separate call that needs the hosting activity.
 */
package com.eltevik.ddfm.web;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebView;

/**
 * App web view with the settings its pages need (JavaScript, DOM storage, pages fitted to the
 * width). hideView hides the scroll bars and turns on hardware acceleration for page video.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    public final void initWebViewSettings() {
        // Applied once per instance; nothing here changes these settings later.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setAllowFileAccess(true);
    }

    /**
     * A null activity only hides the scroll bars. Otherwise the hardware-acceleration flag is set
     * on the activity's whole window, not just on this view.
     */
    public void hideView(Activity activity) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}
