/* Stand-in for the ad-mediation SDK's ADXiluAdapterBaseAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.data.IBaseRelease;

/** Base of each adapter's callback bridge: holds the platform position id and the ad's listener. */
public abstract class ADXiluAdapterBaseAdListener<T extends ADXiluAdListener> implements IBaseRelease {
    private final String platformPosId;
    private T adListener;

    public ADXiluAdapterBaseAdListener(String platformPosId, T adListener) {
        this.platformPosId = platformPosId;
        this.adListener = adListener;
    }

    public abstract String getPlatform();

    public String getPlatformPosId() {
        return platformPosId;
    }

    public T getAdListener() {
        return adListener;
    }

    public void onAdFailed(int code, String msg) {
        if (adListener != null) adListener.onAdFailed(ADXiluError.createError(getPlatform(), platformPosId, code, msg));
    }

    @Override
    public void release() {
        adListener = null;
    }
}
