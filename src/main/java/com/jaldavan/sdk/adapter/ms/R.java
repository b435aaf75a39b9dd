package com.jaldavan.sdk.adapter.ms;

/**
 * 美数聚合广告适配器
 */
public final class R {

    private R() {

    }

}
