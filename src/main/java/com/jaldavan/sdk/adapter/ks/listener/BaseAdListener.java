/*
 * Common base for the listeners here: it supplies the platform tag "ks" to
 * ADXiluAdapterBaseAdListener through getPlatform, and the rest comes from that superclass.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterBaseAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

public class BaseAdListener<T extends ADXiluAdListener> extends ADXiluAdapterBaseAdListener<T> {
    private String mPlatform = "ks";

    public BaseAdListener(String mPlatformPosId, T mAdListener) {
        super(mPlatformPosId, mAdListener);
    }

    @Override
    public String getPlatform() {
        return mPlatform;
    }

}
