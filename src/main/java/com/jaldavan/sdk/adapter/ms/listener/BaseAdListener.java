/*
 * Base for this package's listeners; hands the position id and app listener to the parent and
 * reports the platform as "ms".
 */
package com.jaldavan.sdk.adapter.ms.listener;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterBaseAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

public class BaseAdListener<T extends ADXiluAdListener> extends ADXiluAdapterBaseAdListener<T> {

    public BaseAdListener(String platformPosId, T adListener) {
        super(platformPosId, adListener);
    }

    @Override
    public String getPlatform() {
        return "ms";
    }
}
