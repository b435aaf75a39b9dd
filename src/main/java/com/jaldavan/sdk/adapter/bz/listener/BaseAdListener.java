/*
 * Shared base for the bz ad-callback adapters: it passes the position id and wrapped listener to
 * its parent and reports the platform as "bz".
 */
package com.jaldavan.sdk.adapter.bz.listener;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterBaseAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

public class BaseAdListener<T extends ADXiluAdListener> extends ADXiluAdapterBaseAdListener<T> {

    public BaseAdListener(String platformPosId, T adListener) {
        super(platformPosId, adListener);
    }

    @Override
    public String getPlatform() {
        return "bz";
    }
}
