/*
 * Full-screen video ad wrapping a TTFullScreenVideoAd. setAdapterAdInfo registers this object as
 * the ad's interaction listener, and also adds a download listener for download-type ads. SDK
 * callbacks for show, bar click, video completion and close then arrive here and are relayed to
 * the listener on the main thread. showFullScreenVod plays the ad once per instance, and
 * releaseAdapter detaches the ad and drops the handler along with its pending callbacks.
 */
package com.jaldavan.sdk.adapter.csj.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jaldavan.sdk.ad.data.ADXiluFullScreenVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.csj.listener.CustomDownloadListener;

public class FullScreenVodAdInfo extends BaseAdInfo<ADXiluFullScreenVodAdListener, TTFullScreenVideoAd>
        implements ADXiluFullScreenVodAdInfo, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Checked by each callback, so once releaseAdapter nulls it, later SDK events are no longer
     * forwarded.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;// 广告是否已经显示过

    public FullScreenVodAdInfo(String adId) {
        super(adId);
    }

    @Override
    public void setAdapterAdInfo(TTFullScreenVideoAd vodAd) {
        super.setAdapterAdInfo(vodAd);
        // Read back through the getter, so a null ad, as passed during release, skips listener
        // registration.
        if (getAdapterAdInfo() != null) {
            // A download listener is only attached when the ad's interaction type is download.
            if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == getAdapterAdInfo().getInteractionType()) {
                getAdapterAdInfo().setDownloadListener(new CustomDownloadListener());
            }
            getAdapterAdInfo().setFullScreenVideoAdInteractionListener(this);
        }
    }

    @Override
    public void showFullScreenVod(Activity activity) {
        if (activity != null && !isReleased() && isReady() && getAdapterAdInfo() != null &&
                !hasShown() && !hasExpired()) {
            // Set before the show call, so a repeat call on this instance does nothing, even while
            // the first is still playing.
            shown = true;
            getAdapterAdInfo().showFullScreenVideoAd(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    // 广告视频素材播放完毕
    @Override
    public void onVideoComplete() {
        if (handler != null) {
            handler.post(() -> {
                if (getAdListener() != null) {
                    getAdListener().onVideoComplete(this);
                }
            });
        }
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    //广告展示时上报曝光
    @Override
    public void onAdShow() {
        if (handler != null) {
            handler.post(() -> {
                if (getAdListener() != null) {
                    getAdListener().onAdExpose(this);
                }
            });
        }
    }


    // 广告被点击时上报点击
    @Override
    public void onAdVideoBarClick() {
        if (handler != null) {
            handler.post(() -> {
                if (getAdListener() != null) {
                    getAdListener().onAdClick(this);
                }
            });
        }
    }

    //广告关闭回调
    @Override
    public void onAdClose() {
        if (handler != null) {
            handler.post(() -> {
                if (getAdListener() != null) {
                    getAdListener().onAdClose(this);
                }
            });
        }
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        // Goes through the override above, whose null check skips listener registration.
        setAdapterAdInfo(null);
        if (handler != null) {
            // Removes every pending posted callback, so none reaches the listener after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
