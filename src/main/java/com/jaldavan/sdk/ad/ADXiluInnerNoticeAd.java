/*
 * In-app notice ad, built from a plain Context, with a 10000 timeout.
 */
package com.jaldavan.sdk.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.core.base.BaseXiluAd;

/**
 * 应用内通知广告
 */
public class ADXiluInnerNoticeAd extends BaseXiluAd<ADXiluInnerNoticeAdListener> {

    public ADXiluInnerNoticeAd(@NonNull Context context) {
        super(context);
        setTimeout(10000);
    }

    @Override
    public String getAdType() {
        return "innernoticead";
    }
}
