/*
 * Exposes a native feed ad from the "ms" network through the shared feed API. Title, description,
 * icon, images and app details are read on demand from the attached ad data. While none is
 * attached, the getters return an empty string, an empty list or null. Display is driven by the
 * caller: it lays out its own views and then calls registerViewForInteraction. That method binds
 * clicks and exposure to the ad and, for video ads, binds the media view with this object as media
 * listener.
 */
package com.jaldavan.sdk.adapter.ms.data;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.jaldavan.sdk.ad.data.ADXiluAdAppInfo;
import com.jaldavan.sdk.ad.data.ADXiluNativeFeedAdInfo;
import com.jaldavan.sdk.ad.entity.ADXiluAppInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluNativeVideoListener;
import com.jaldavan.sdk.util.ADXiluViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeAdInfo extends BaseAdInfo<ADXiluNativeAdListener, RecyclerAdData> implements ADXiluNativeFeedAdInfo, ADXiluAdAppInfo, RecyclerAdMediaListener {
    public NativeAdInfo(String adKey, boolean isVideo) {
        super(adKey);
    }

    @Override
    public void setAdapterAdInfo(RecyclerAdData adapterAdInfo) {
        super.setAdapterAdInfo(adapterAdInfo);
    }

    @Override
    public ADXiluAppInfo getAppInfo() {
        if (getAdapterAdInfo() != null && getAdapterAdInfo().getInteractionType() == 1) {
            ADXiluAppInfo appInfo = new ADXiluAppInfo();
            appInfo.setName(getAdapterAdInfo().getAppName());
            appInfo.setDeveloper(getAdapterAdInfo().getDeveloper());
            appInfo.setVersion(getAdapterAdInfo().getAppVersion());
            appInfo.setPermissionsUrl(getAdapterAdInfo().getAppPremissionUrl());
            appInfo.setDescriptionUrl(getAdapterAdInfo().getDesc());
            return appInfo;
        }
        return null;

    }

    @Nullable
    @Override
    public String getTitle() {
        if (getAdapterAdInfo() != null) {
            return getAdapterAdInfo().getTitle();
        }
        return "";
    }

    @Nullable
    @Override
    public String getDesc() {
        if (getAdapterAdInfo() != null) {
            return getAdapterAdInfo().getDesc();
        }
        return "";
    }

    @Override
    public int getActionType() {
        if (getAdapterAdInfo() != null) {
            // Interaction type 1 maps to 2 and every other type to -1; 0 is returned only when no
            // ad is attached.
            return getAdapterAdInfo().getInteractionType() == 1 ? 2 : -1;
        }
        return 0;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        if (getAdapterAdInfo() != null) {
            return getAdapterAdInfo().getIconUrl();
        }
        return "";
    }

    @Nullable
    @Override
    public String getImageUrl() {
        // Only the first image URL is returned; with no ad or an empty array the result is "".
        if (getAdapterAdInfo() != null && getAdapterAdInfo().getImgUrls().length > 0) {
            return getAdapterAdInfo().getImgUrls()[0];
        }
        return "";
    }

    @Nullable
    @Override
    public List<String> getImageUrlList() {
        // Copies the image URLs in order into a new list, e.g. three URLs give a list of three;
        // with no ad or no URLs the result is an immutable empty list.
        if (getAdapterAdInfo() != null && getAdapterAdInfo().getImgUrls().length > 0) {
            List<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < getAdapterAdInfo().getImgUrls().length; i++) {
                String imgUrl = getAdapterAdInfo().getImgUrls()[i];
                imgUrls.add(imgUrl);
            }
            return imgUrls;
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isNativeExpress() {
        if (getAdapterAdInfo() != null) {
            return getAdapterAdInfo().isNativeExpress();
        }
        return false;
    }

    @Nullable
    @Override
    public View getMediaView(@NonNull ViewGroup container) {
        // The view comes from the ad data itself and is null while no ad is attached.
        if (getAdapterAdInfo() != null) {
            return getAdapterAdInfo().getMediaView();
        }
        return null;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, View... creativeViews) {
        // Called before the ad check, so it runs on the container and creative views even when no
        // ad is attached.
        ADXiluViewUtil.releaseClickTouchListener(container, creativeViews);
        if (getAdapterAdInfo() != null) {
            // The container is always added after any creative views, so it is registered as
            // clickable; a null varargs array leaves the container as the only click view.
            List<View> clickViews = new ArrayList<>();
            if (creativeViews != null) {
                clickViews.addAll(Arrays.asList(creativeViews));
            }
            clickViews.add(container);
            // The anonymous listener forwards exposure, close and click to the caller's listener
            // and turns a render failure into error -1002.
            getAdapterAdInfo().bindAdToView(container.getContext(), container, clickViews, new RecylcerAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    if (getAdListener() != null) {
                        getAdListener().onAdExpose(NativeAdInfo.this);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClose(NativeAdInfo.this);
                    }
                }

                @Override
                public void onAdRenderFailed() {
                    if (getAdListener() != null) {
                        getAdListener().onRenderFailed(NativeAdInfo.this, new ADXiluError(-1002, "render failed"));
                    }
                }

                @Override
                public void onAdClicked() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClick(NativeAdInfo.this);
                    }
                }
            });
            // Only video ads also bind the media view, with this object as media listener; image
            // ads skip this step.
            if (isVideo()) {
                getAdapterAdInfo().bindMediaView(container, this);

            }
        }
    }

    @Override
    public boolean isVideo() {
        // Pattern type 2 counts as video, and hasMediaView gives the same answer.
        return getAdapterAdInfo() != null && getAdapterAdInfo().getAdPatternType() == 2;
    }

    @Override
    public String getCtaText() {
        return "";
    }

    @Override
    public boolean hasMediaView() {
        return isVideo();
    }

    @Override
    public void setVideoListener(ADXiluNativeVideoListener adxiluNativeVideoListener) {

    }

    @Override
    public void onVideoLoaded() {
        RecyclerAdMediaListener.super.onVideoLoaded();
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        RecyclerAdMediaListener.super.onProgressUpdate(current, duration);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoCompleted() {

    }

    @Override
    public void onVideoError() {

    }
}
