/*
 * Banner ad for one scene inside an Activity. loadAd runs the base request flow; on success the
 * caller calls render, which draws an express or native view into one reusable FrameLayout, hands
 * it to the listener and arms an auto-refresh timer. Each refresh reloads with autoRefreshLoad set
 * and draws the new ad into the same container without load or render callbacks, then arms the
 * next refresh. Lifecycle callbacks on the host Activity stop the timer on pause and rearm it on
 * resume. A user close or destroy stops refresh for good.
 */
package com.sdk.export.banner;

import adsdk.AdCacheManager;
import adsdk.AdConfigManager;
import adsdk.CacheData;
import adsdk.ExpressAd;
import adsdk.NativeAd;
import adsdk.NativeAdHelper;
import adsdk.SceneConfig;
import adsdk.ThreadUtils;
import adsdk.ViewUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.ad.base.util.LogUtils;
import com.sdk.export.ad.YDBaseAd;

public class YDBannerAd extends YDBaseAd {
    private YDBannerAdListener mListener;
    /**
     * Created on the first successful render and reused, so the view handed to the listener keeps
     * showing refreshed ads.
     */
    private FrameLayout mAdViewContainer;
    private Activity mActivity;

    private Handler worker;
    /**
     * Refresh period in seconds; setRefreshInterval keeps it at 5 or more.
     */
    private int interval = 30;
    /**
     * adClosed is never reset once set, so refresh cannot restart after a close or destroy;
     * containerResume tracks whether the host Activity is currently resumed.
     */
    private boolean adClosed = false, containerResume = true;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    /**
     * Set by the first refresh and never cleared, so from then on load results go to rendering
     * instead of to the listener's load and render callbacks.
     */
    private boolean autoRefreshLoad;

    public YDBannerAd(Activity act, String sceneId) {
        super(sceneId);
        context = act;
        mActivity = act;
    }

    private boolean canAutoRefresh() {
        return mActivity != null && !adClosed && containerResume;
    }

    private void initAutoRefresh(Context context) {
        prepareRefresh();
    }

    /**
     * Keeps at most one refresh pending: any earlier one is dropped before the next is posted, for
     * example 30 seconds becoming 30000 ms. The refresh calls startRequest, whose result returns
     * through getCacheAndCallback or useCacheAd to render, which calls this again and so forms the
     * refresh loop.
     */
    private void prepareRefresh() {
        if (!canAutoRefresh()) {
            return;
        }
        registerActivityLifecycle();
        if (worker == null) {
            worker = new Handler(Looper.getMainLooper());
        }
        worker.removeCallbacksAndMessages(null);
        worker.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("[AutoRefreshAdManager] auto refresh");
                autoRefreshLoad = true;
                startRequest("bannerAutoRefresh");
            }

        }, interval * 1000L);
    }

    private void registerActivityLifecycle() {
        // Registered once per instance on the Application, and removed when the host Activity is
        // destroyed.
        if (activityLifecycleCallbacks == null && mActivity != null) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity.equals(mActivity)) {
                        // Only a resume that follows a pause rearms the timer, and it waits a full
                        // interval again rather than continuing the old countdown.
                        if (!containerResume) {
                            LogUtils.d("[AutoRefreshAdManager] onActivityResumed");
                            containerResume = true;
                            prepareRefresh();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity.equals(mActivity)) {
                        LogUtils.d("[AutoRefreshAdManager] onActivityPaused");
                        stop();
                        containerResume = false;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity.equals(mActivity)) {
                        mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                    }
                }
            };
            mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    @Override
    public void loadAd() {
        // Off the main thread the request is handed to ThreadUtils.runInBackground; on the main
        // thread it runs inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    startRequest("bannerLoad");
                }
            });
        } else {
            startRequest("bannerLoad");
        }
    }

    @Override
    public void getCacheAndCallback() {
        // Reads the cache again, because the load or the timeout only signals that the cache may
        // now hold an ad; an entry of any other ad type counts as no ad.
        this.cacheData = AdCacheManager.getInstance().getCache(mSceneId);
        if (cacheData == null
                || (!(cacheData.getAd() instanceof ExpressAd) && !(cacheData.getAd() instanceof NativeAd))) {
            // Failures during refresh are silent, and the old banner stays in the container.
            if (mListener != null && !autoRefreshLoad) {
                mListener.onLoadFail(-1, "no ad");
            }
        } else {
            this.adBase = cacheData.getAd();
            // During refresh the new ad is drawn straight away, but only while the Activity is
            // resumed and the banner is not closed.
            if (autoRefreshLoad) {
                if (canAutoRefresh()) {
                    render(mActivity);
                }
            } else if (mListener != null) {
                mListener.onLoadSuccess();
            }
        }
    }

    @Override
    public void useCacheAd(CacheData cacheData) {
        if (cacheData == null) {
            return;
        }
        this.cacheData = cacheData;
        this.adBase = cacheData.getAd();
        if (autoRefreshLoad) {
            if (canAutoRefresh()) {
                render(mActivity);
            }
        } else if (this.mListener != null) {
            this.mListener.onLoadSuccess();
        }
    }

    @Override
    public boolean isCacheDataValid(CacheData cacheData) {
        return cacheData != null && (cacheData.getAd() instanceof ExpressAd || cacheData.getAd() instanceof NativeAd);
    }

    /**
     * 渲染Banner广告
     */
    public void render(Context context) {
        // There is nothing to draw before a successful load.
        if (adBase == null) {
            return;
        }
        // Arms the next refresh before drawing, so each render restarts the interval countdown.
        initAutoRefresh(context);
        if (adBase instanceof ExpressAd) {
            renderExpress(context);
        } else if (adBase instanceof NativeAd) {
            renderNative(context);
        }
    }

    public void setListener(YDBannerAdListener listener) {
        this.mListener = listener;
    }

    private void renderExpress(Context context) {
        ExpressAd expressAd = (ExpressAd) adBase;
        expressAd.setAdListener(new ExpressAd.ExpressAdListener() {
            @Override
            public void onRenderSuccess(View express) {
                if (express == null) {
                    if (mListener != null && !autoRefreshLoad) {
                        mListener.onRenderFail(null);
                    }
                    return;
                }
                // Without a listener the view is not placed anywhere.
                if (mListener != null) {
                    if (mAdViewContainer == null) {
                        mAdViewContainer = new FrameLayout(context);
                        mAdViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // The old banner is removed and the new view is detached from any previous
                    // parent, since Android's addView throws if the child already has one.
                    mAdViewContainer.removeAllViews();
                    ViewUtils.detach(express);
                    mAdViewContainer.addView(express);
                    // On refresh the listener already holds this container, so only its content
                    // changes.
                    if (!autoRefreshLoad) {
                        mListener.onRenderSuccess(mAdViewContainer);
                    }
                }
            }

            @Override
            public void onRenderFail(int code, String message) {
                if (mListener != null && !autoRefreshLoad) {
                    mListener.onRenderFail(null);
                }
            }

            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                YDBannerAd.this.onShow(expressAd.getEventData());
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                YDBannerAd.this.onClick(expressAd.getEventData());
            }
        });
        expressAd.render(context);
        // Closing the banner cancels the pending refresh and blocks later ones through adClosed.
        expressAd.setCloseListener(new NativeAd.CloseListener() {
            @Override
            public void onSelected(int code, String msg) {
                stop();
                adClosed = true;
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void renderNative(Context context) {
        NativeAd nativeAd = (NativeAd) adBase;
        nativeAd.setAdListener(new NativeAd.NativeAdListener() {
            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                YDBannerAd.this.onShow(nativeAd.getEventData());
            }

            @Override
            public void onAdClick() {
                YDBannerAd.this.onClick(nativeAd.getEventData());
                if (mListener != null) {
                    mListener.onAdClick();
                }
            }

        });

        nativeAd.setCloseListener(new NativeAd.CloseListener() {
            @Override
            public void onSelected(int code, String msg) {
                stop();
                adClosed = true;
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }
        });
        SceneConfig config = AdConfigManager.getInstance().getSceneConfig(mSceneId);
        // The scene's template id, or 14 when the scene has no config.
        int template = config != null ? config.getTemplateId() : 14;
        NativeAdHelper.bind(context, nativeAd.getEventData(), nativeAd, template);
        View adView = nativeAd.getAdView();
        // View changes are posted to the main thread with no delay, because Android views may only
        // be changed there.
        ThreadUtils.postToMain(() -> {
            if (mListener != null) {
                // A bind that yields no view is reported only outside refresh.
                if (adView == null) {
                    if (mListener != null && !autoRefreshLoad) {
                        mListener.onRenderFail(null);
                    }
                } else {
                    if (mAdViewContainer == null) {
                        mAdViewContainer = new FrameLayout(context);
                        mAdViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    mAdViewContainer.removeAllViews();
                    ViewUtils.detach(adView);
                    mAdViewContainer.addView(adView);
                    if (!autoRefreshLoad) {
                        mListener.onRenderSuccess(mAdViewContainer);
                    }
                }
            }
        }, 0L);
    }

    private void stop() {
        LogUtils.d("[AutoRefreshAdManager] stop");
        if (worker != null) {
            worker.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void destroy() {
        // Destroys the loaded ad, cancels any pending refresh and sets adClosed, so a later resume
        // cannot rearm the timer.
        super.destroy();
        stop();
        adClosed = true;
    }

    public void setRefreshInterval(int intervalSecond) {
        // Values below 5 are raised to 5, so 3 gives 5 and 60 stays 60; the new value applies from
        // the next scheduled refresh.
        interval = Math.max(5, intervalSecond);
    }
}
