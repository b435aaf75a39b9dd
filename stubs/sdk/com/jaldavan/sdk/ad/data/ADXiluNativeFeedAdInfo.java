/* Stand-in for the ad-mediation SDK's ADXiluNativeFeedAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.listener.ADXiluNativeVideoListener;

import java.util.List;

/** A native ad the app lays out itself from its texts and images. */
public interface ADXiluNativeFeedAdInfo extends ADXiluNativeAdInfo {
    String getTitle();

    String getDesc();

    int getActionType();

    String getCtaText();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrlList();

    boolean hasMediaView();

    boolean isVideo();

    View getMediaView(ViewGroup container);

    void registerViewForInteraction(ViewGroup container, View... clickViews);

    void setVideoListener(ADXiluNativeVideoListener listener);
}
