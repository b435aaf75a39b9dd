/*
 * Starts the RcSdk ad backend for this source. It sets the server URL, initializes the SDK with
 * the application context, and then passes the device OAID if one is present.
 */
package com.sdk.ad.mediation;

import adsdk.BaseAdSource;
import adsdk.SourceConfig;

import android.content.Context;
import android.text.TextUtils;

import com.rc.base.RcSdk;
import com.sdk.export.ad.YDAdConfig;

public class RcSdkImpl extends BaseAdSource {
    @Override
    public void initialize(Context context, SourceConfig config, YDAdConfig adConfig) {
        // Only a non-empty value starting with "http" is used, which also covers "https". Any
        // other value falls back to the built-in URL.
        if (!TextUtils.isEmpty(config.getUrl()) && config.getUrl().startsWith("http")) {
            RcSdk.setUrl(config.getUrl());
        } else {
            RcSdk.setUrl("http://inner.adserver.example");
        }
        RcSdk.init(context.getApplicationContext());
        if (!TextUtils.isEmpty(adConfig.getDevOaid()))
            RcSdk.setOaid(adConfig.getDevOaid());
    }
}
