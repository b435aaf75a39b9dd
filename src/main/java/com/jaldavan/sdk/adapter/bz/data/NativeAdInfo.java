/*
 * Presents a NativeUnifiedAdResponse as a native feed ad: text, images, a video view and click
 * registration. Each getter reads the response through getAdapterAdInfo, so the response must be
 * set before any of them is called. registerViewForInteraction brings together the caller's views,
 * the host container and the response's own container, and hands them back to the response as
 * click targets.
 */
package com.jaldavan.sdk.adapter.bz.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beizi.fusion.NativeUnifiedAdResponse;
import com.jaldavan.sdk.ad.data.ADXiluNativeFeedAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluNativeVideoListener;
import com.jaldavan.sdk.util.ADXiluViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAdInfo extends BaseAdInfo<ADXiluNativeAdListener, NativeUnifiedAdResponse> implements ADXiluNativeFeedAdInfo {

    public NativeAdInfo(String platformPosId) {
        super(platformPosId);
    }

    @Nullable
    @Override
    public String getTitle() {
        return getAdapterAdInfo().getTitle();
    }

    @Nullable
    @Override
    public String getDesc() {
        return getAdapterAdInfo().getDescription();
    }

    @Override
    public int getActionType() {
        // The response's material type is returned as the action type, without mapping.
        return getAdapterAdInfo().getMaterialType();
    }

    @Override
    public String getCtaText() {
        return getAdapterAdInfo().getActionText();
    }

    @Nullable
    @Override
    public String getIconUrl() {
        // The icon URL is the response's ad logo URL.
        return getAdapterAdInfo().getAdLogoUrl();
    }

    @Nullable
    @Override
    public String getImageUrl() {
        List<String> imageUrls = getAdapterAdInfo().getImgList();
        // A null or empty image list gives an empty string, not null. Otherwise the first URL is
        // returned.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return "";
        }
        return imageUrls.get(0);
    }

    @Nullable
    @Override
    public List<String> getImageUrlList() {
        // The list comes straight from the response and may be null, unlike getImageUrl.
        return getAdapterAdInfo().getImgList();
    }

    @Override
    public boolean hasMediaView() {
        // A media view exists only when the response has a video view. getMediaView ignores the
        // container and returns that same view.
        return getAdapterAdInfo().getVideoView() != null;
    }

    @Nullable
    @Override
    public View getMediaView(@NonNull ViewGroup container) {
        return getAdapterAdInfo().getVideoView();
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, View... clickViews) {
        // Click and touch listeners already on the container and the given views are released
        // first, through ADXiluViewUtil.
        ADXiluViewUtil.releaseClickTouchListener(container, clickViews);
        ViewGroup adContainer = getAdapterAdInfo().getViewContainer();
        // The response's container is added as a child only when the host is a FrameLayout that
        // does not already hold it. Other host types get no child added.
        if (container instanceof FrameLayout) {
            if (container.indexOfChild(adContainer) < 0) {
                container.addView(getAdapterAdInfo().getViewContainer());
            }
        }
        // Order: the given views, then the host container, then the response's container. A null
        // varargs array leaves just the last two.
        List<View> clickableViews = new ArrayList<>();
        if (clickViews != null) {
            clickableViews.addAll(Arrays.asList(clickViews));
        }
        clickableViews.add(container);
        clickableViews.add(adContainer);
        getAdapterAdInfo().registerViewForInteraction(clickableViews);
    }

    @Override
    public boolean isVideo() {
        return getAdapterAdInfo().isVideo();
    }

    @Override
    public void setVideoListener(ADXiluNativeVideoListener listener) {

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }
}
