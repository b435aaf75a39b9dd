/*
 * Base for this platform's ad listeners: it passes the position id and the typed listener to the
 * shared adapter base and reports the platform as "gdt".
 */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterBaseAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

/**
 * description: 对应平台广告监听管理
 */

public class BaseAdListener<T extends ADXiluAdListener> extends ADXiluAdapterBaseAdListener<T> {


    public BaseAdListener(String sdkPositionId, T adListener) {
        super(sdkPositionId, adListener);
    }

    @Override
    public String getPlatform() {
        return "gdt";
    }
}
