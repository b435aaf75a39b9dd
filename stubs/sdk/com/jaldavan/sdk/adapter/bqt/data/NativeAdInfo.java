/* Stand-in for the ad-mediation SDK's NativeAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluNativeFeedAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluNativeVideoListener;

import java.util.Collections;
import java.util.List;

/** A self-rendered native ad; the placeholder network gives it no texts or images. */
public class NativeAdInfo extends BaseAdInfo<ADXiluNativeAdListener, Object> implements ADXiluNativeFeedAdInfo {
    private final boolean mute;

    public NativeAdInfo(String platformPosId, boolean mute) {
        super(platformPosId);
        this.mute = mute;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public int getActionType() {
        return -1;
    }

    @Override
    public String getCtaText() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public boolean hasMediaView() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public View getMediaView(ViewGroup container) {
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, View... clickViews) {
    }

    @Override
    public void setVideoListener(ADXiluNativeVideoListener listener) {
    }
}
