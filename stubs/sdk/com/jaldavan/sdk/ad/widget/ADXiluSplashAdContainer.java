/* Stand-in for the ad-mediation SDK's ADXiluSplashAdContainer (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget;

import android.content.Context;
import android.view.View;

import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;

public class ADXiluSplashAdContainer extends ADXiluInterceptContainer {
    private View skipView;
    private ADXiluSplashAdListener splashAdListener;

    public ADXiluSplashAdContainer(Context context) {
        super(context);
    }

    public void setSplashAdListener(ADXiluSplashAdListener listener) {
        splashAdListener = listener;
    }

    public boolean isSetSkipView() {
        return skipView != null;
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    public void addSkipView() {
        if (skipView != null && skipView.getParent() == null) addView(skipView);
    }

    public void removeCustomSkipView() {
        if (skipView != null && skipView.getParent() == this) removeView(skipView);
    }

    public void startCountDown() {
    }
}
