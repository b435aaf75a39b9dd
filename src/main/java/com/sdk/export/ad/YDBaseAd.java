/*
 * Shared load flow for one ad scene. startRequest serves a valid cached ad at once; otherwise it
 * starts a load through AdTeamManager and races it against a main-thread timer. Whichever finishes
 * first calls getCacheAndCallback, which subclasses implement to read the cache and report, and
 * fetchTimeOut keeps the other one from reporting again. onShow and onClick send show and click
 * events for the scene.
 */
package com.sdk.export.ad;

import adsdk.AdBase;
import adsdk.AdConfigManager;
import adsdk.AdCacheManager;
import adsdk.AdEventReporter;
import adsdk.AdLoadListener;
import adsdk.AdTeamManager;
import adsdk.AdEventData;
import adsdk.CacheData;
import adsdk.SceneConfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.ad.base.util.LogUtils;

public abstract class YDBaseAd {
    public int mFetchDelay = 0;
    public String mSceneId;
    public Context context;
    public AdBase adBase;
    public CacheData cacheData;

    private Handler fetchTimer = new Handler(Looper.getMainLooper());
    /**
     * Set by the timer when it fires and cleared at each new network load; load callbacks do
     * nothing once it is true.
     */
    public boolean fetchTimeOut;

    public YDBaseAd(String sceneId) {
        this.mSceneId = sceneId;
    }

    private void setFetchTimeout() {
        SceneConfig config = AdConfigManager.getInstance().getSceneConfig(mSceneId);
        int timeout = config != null ? config.getFetchTimeout() : 0;
        // The longer of the scene timeout and the caller delay, in milliseconds: 3000 and 0 give
        // 3000, while both 0 (or no scene config) fall back to 5000.
        long delayTime = timeout > mFetchDelay ? timeout : mFetchDelay;
        // 置为最小默认值
        if (delayTime <= 0) {
            delayTime = 5 * 1000;
        }
        LogUtils.d("[YDBaseAd]setFetchTimeout config timeout:" + timeout + ", fetch delay:" + mFetchDelay +
                ", delayTime:" + delayTime);
        fetchTimer.postDelayed(() -> {
            fetchTimeOut = true;
            getCacheAndCallback();
        }, delayTime);
    }

    public void destroy() {
        if (adBase != null) {
            adBase.destroy();
        }
    }

    public int getECPM() {
        if (adBase == null) {
            return 0;
        }
        // A fractional eCPM is truncated; no loaded ad gives 0.
        return (int) adBase.getEcpm();
    }

    public void onClick(AdEventData eventData) {
        AdEventReporter.getInstance().report(mSceneId, "click", eventData);
    }

    public void onShow(AdEventData eventData) {
        AdCacheManager.getInstance().markShown(cacheData);
        AdTeamManager.getInstance().onAdShow(context, mSceneId);
        AdEventReporter.getInstance().report(mSceneId, "pv", eventData);
    }

    public void setFetchDelay(int delay) {
        this.mFetchDelay = delay;
    }

    public void startRequest(String prefix) {
        CacheData cacheData = AdCacheManager.getInstance().getCache(mSceneId);
        // A cached hit skips both the network load and the timer.
        if (isCacheDataValid(cacheData)) {
            useCacheAd(cacheData);
        } else {
            fetchTimeOut = false;
            AdTeamManager.getInstance().load(context, prefix, mSceneId, new AdLoadListener() {
                @Override
                public void adTeamDidLoad() {
                    if (!fetchTimeOut) {
                        getCacheAndCallback();
                        // Clears the pending timeout so that it cannot fire a second report.
                        fetchTimer.removeCallbacksAndMessages(null);
                    }
                }

                @Override
                public void adTeamOnError(int code, String msg) {
                    if (!fetchTimeOut) {
                        getCacheAndCallback();
                        fetchTimer.removeCallbacksAndMessages(null);
                    }
                }
            });
            setFetchTimeout();
        }
    }

    public abstract boolean isCacheDataValid(CacheData cacheData);

    public abstract void useCacheAd(CacheData cacheData);

    public abstract void loadAd();

    public abstract void getCacheAndCallback();
}
