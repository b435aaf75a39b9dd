/*
 * Wraps a native ad object from the Ks SDK so the rest of the SDK can read it as a native feed ad
 * and as an app info source. Each getter reads from the wrapped ad and returns an empty value or
 * null when no ad is set. Setting the ad through setAdapterAdInfo attaches a download listener for
 * download-type ads, and that listener keeps the state field current. registerViewForInteraction
 * passes the SDK's click and show callbacks to the ad listener. releaseAdapter detaches the
 * download listener and drops the ad and the cached image URLs.
 */
package com.jaldavan.sdk.adapter.ks.data;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.jaldavan.sdk.ad.data.ADXiluAdAppInfo;
import com.jaldavan.sdk.ad.data.ADXiluNativeFeedAdInfo;
import com.jaldavan.sdk.ad.entity.ADXiluActionType;
import com.jaldavan.sdk.ad.entity.ADXiluAppInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluNativeVideoListener;
import com.jaldavan.sdk.util.ADXiluViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: NativeAdInfo
 * @remark: 快手原生广告
 */
public class NativeAdInfo extends BaseAdInfo<ADXiluNativeAdListener, KsNativeAd> implements ADXiluNativeFeedAdInfo, ADXiluAdAppInfo {
    //视频是否自动播放
    private boolean autoPlayDisabled;
    //下载状态：1空闲，2下载中，3下载完成，4已安装
    private int state = 1;
    //缓存图片List
    private List<String> imageUrlList = new ArrayList<>();

    /**
     * The flag is inverted before it reaches getVideoView, so true means the video view is created
     * without autoplay.
     */
    public NativeAdInfo(String tag, boolean autoPlayDisabled) {
        super(tag);
        this.autoPlayDisabled = autoPlayDisabled;
    }

    @Override
    public String getTitle() {
        // The title falls back from product name to app name to ad description; for example, an
        // empty product name and an app name "X" give "X". Unlike getDesc, this returns "" rather
        // than null when no ad is set.
        if (getAdapterAdInfo() == null) {
            return "";
        }
        if (!TextUtils.isEmpty(getAdapterAdInfo().getProductName())) {
            return getAdapterAdInfo().getProductName();
        }
        if (!TextUtils.isEmpty(getAdapterAdInfo().getAppName())) {
            return getAdapterAdInfo().getAppName();
        }
        return getAdapterAdInfo().getAdDescription();
    }

    @Override
    public String getDesc() {
        return getAdapterAdInfo() != null ? getAdapterAdInfo().getAdDescription() : null;
    }

    @Override
    public int getActionType() {
        // 交互类型1（下载类）对应动作类型2，其余为-1
        return getAdapterAdInfo() != null && getAdapterAdInfo().getInteractionType() == 1 ? 2 : -1;
    }

    @Override
    public String getCtaText() {
        // The derived action type (2 or -1) and the ad's own action description are passed to
        // ADXiluActionType, which picks the button text; with no ad set, the description passed is
        // null.
        return ADXiluActionType.getActionTex(getActionType(), getAdapterAdInfo() != null ? getAdapterAdInfo().getActionDescription() : null);
    }

    @Override
    public String getIconUrl() {
        return getAdapterAdInfo() != null ? getAdapterAdInfo().getAppIconUrl() : null;
    }

    @Override
    public String getImageUrl() {
        // This goes through getImageUrlList, so the first call here may be the one that fills the
        // URL cache.
        List<String> list = getImageUrlList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        //返回第一张
        return list.get(0);
    }

    @Override
    public List<String> getImageUrlList() {
        // 此处先解析出有效图片list
        if (getAdapterAdInfo() != null && getAdapterAdInfo().getImageList() != null && getAdapterAdInfo().getImageList().size() > 0) {
            // The cache is filled only while it is still empty, so later calls reuse it. Null or
            // invalid images are skipped: three images with one invalid give two URLs. If every
            // image is invalid, the list stays empty and the fill is tried again on the next call.
            // After releaseAdapter the list is null, so this block is skipped and null is
            // returned.
            if (imageUrlList != null && imageUrlList.isEmpty()) {
                List<KsImage> list = getAdapterAdInfo().getImageList();
                for (int i = 0; i < list.size(); i++) {
                    KsImage image = list.get(i);
                    if (image != null && image.isValid()) {
                        imageUrlList.add(image.getImageUrl());
                    }
                }
            }
        }
        return imageUrlList;
    }

    @Override
    public boolean hasMediaView() {
        return isVideo();
    }

    @Override
    public boolean isVideo() {
        // 素材类型1为视频
        return getAdapterAdInfo() != null && getAdapterAdInfo().getMaterialType() == 1;
    }

    @Override
    public View getMediaView(@NonNull ViewGroup adView) {
        // Custom touch listeners on the container are released before the SDK video view is built.
        // Non-video ads and a null container get null.
        ADXiluViewUtil.releaseClickTouchListener(adView);
        if (adView != null && isVideo()) {
            return getAdapterAdInfo().getVideoView(adView.getContext(), !autoPlayDisabled);
        }
        return null;
    }

    @Override
    public void onCloseClick(View closeView) {
        // Closing only notifies the listener; the ad is not released here.
        if (getAdListener() != null) {
            getAdListener().onAdClose(this);
        }
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup adView, View... clickableViews) {
        //增加自定义点击Listener（Touch）的释放
        ADXiluViewUtil.releaseClickTouchListener(adView, clickableViews);
        // The container is added after the caller's views, so the whole adView is registered as
        // clickable as well. With no ad set, only the touch-listener release above takes effect.
        if (getAdapterAdInfo() != null) {
            List<View> list = new ArrayList<>();
            if (clickableViews != null) {
                list.addAll(Arrays.asList(clickableViews));
            }
            list.add(adView);
            getAdapterAdInfo().registerViewForInteraction(adView, list, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd info) {
                    //广告点击回调
                    if (getAdListener() != null) {
                        getAdListener().onAdClick(NativeAdInfo.this);
                    }
                }

                @Override
                public void onAdShow(KsNativeAd info) {
                    //广告曝光回调
                    if (getAdListener() != null) {
                        getAdListener().onAdExpose(NativeAdInfo.this);
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                    //不手动接管下载弹窗
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        }
    }

    @Override
    public void releaseAdapter() {
        // The SDK download listener is cleared before the reference is dropped.
        // setAdapterAdInfo(null) runs this class's override, where getActionType is then -1, so no
        // new listener is attached.
        super.releaseAdapter();
        if (getAdapterAdInfo() != null) {
            getAdapterAdInfo().setDownloadListener(null);
            setAdapterAdInfo(null);
        }
        if (imageUrlList != null) {
            imageUrlList.clear();
            // Once this is null, getImageUrlList and getImageUrl both return null.
            imageUrlList = null;
        }
    }

    ////////////////////////////////以下为AppInfo/////////////////////////////////////////////
    @Override
    public ADXiluAppInfo getAppInfo() {
        // Only download-type ads (interaction type 1) have app info; every other case returns
        // null. A new info object is built on each call.
        if (getAdapterAdInfo() != null && getAdapterAdInfo().getInteractionType() == 1) {
            ADXiluAppInfo info = new ADXiluAppInfo();
            info.setName(getAdapterAdInfo().getAppName());
            info.setDeveloper(getAdapterAdInfo().getCorporationName());
            info.setVersion(getAdapterAdInfo().getAppVersion());
            info.setPermissionsUrl(getAdapterAdInfo().getPermissionInfoUrl());
            info.setPrivacyUrl(getAdapterAdInfo().getAppPrivacyUrl());
            info.setDescriptionUrl(getAdapterAdInfo().getIntroductionInfoUrl());
            info.setSize(getAdapterAdInfo().getAppPackageSize());
            return info;
        }
        return null;
    }

    @Override
    public void setVideoListener(ADXiluNativeVideoListener videoListener) {

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void setAdapterAdInfo(KsNativeAd adapterAdInfo) {
        super.setAdapterAdInfo(adapterAdInfo);
        // Only download-type ads get this listener. The state moves to 1 on idle, 2 on each
        // progress update, 3 when finished and 4 when installed; the started and failed callbacks
        // leave it unchanged.
        if (2 == getActionType()) {
            getAdapterAdInfo().setDownloadListener(new KsAppDownloadListener() {
                @Override
                public void onIdle() {
                    state = 1;
                }

                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onProgressUpdate(int i) {
                    state = 2;
                }

                @Override
                public void onDownloadFinished() {
                    state = 3;
                }

                @Override
                public void onDownloadFailed() {
                }

                @Override
                public void onInstalled() {
                    state = 4;
                }
            });
        }
    }
}
