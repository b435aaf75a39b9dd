/*
 * Drives banner ads and their auto refresh. loadAd reads the position's forced-refresh setting,
 * onAdExpose starts a countdown whose finish calls refreshAd, and onTick saves the time left so
 * onPaused and onResumed can stop and continue it. onAdReceive resets the refresh state and shows
 * the banner in the ad's container; onLoopFinished releases everything on a first request and
 * otherwise restarts the refresh.
 */
package com.jaldavan.sdk.core.looper;

import android.os.CountDownTimer;
import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluBannerAd;
import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.data.ADXiluBannerAdInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.core.api.ReportAdPositionApi;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.core.base.BaseAdInfoLoadLooper;
import com.jaldavan.sdk.core.base.BaseAdStatus;
import com.jaldavan.sdk.util.ADXiluAdUtil;
import com.jaldavan.sdk.util.ADXiluViewUtil;

/**
 * 横幅广告的调度器
 *
 * @see BaseAdInfoLoadLooper
 * @see FullScreenVodAdLooper
 * @see SplashAdLooper
 */
public class BannerAdLooper extends BaseAdInfoLoadLooper<BaseAdStatus, ADXiluAdInfo, ADXiluBannerAdListener, ADXiluBannerAd> implements ADXiluBannerAdListener {

    //是否第一次上报
    private boolean skipFirstReport = true;

    //自动刷新时间。默认0 即不自动刷新 单位:ms
    private long mRefreshTime = 0;
    //计时器心跳
    private long mRefreshInterval = 1000;
    //计时器当前时间 两次onTick的间隔为1000
    private long mTick = 0;
    //计时器
    private CountDownTimer mCountTimer;

    //是否已启动自动刷新
    private boolean mAutoRefresh;
    /**
     * While this is true, startAutoRefreshTimer does nothing; onPaused sets it and onResumed
     * clears it.
     */
    private boolean paused = false;

    public BannerAdLooper(ADXiluBannerAd ad, Handler handler) {
        super(ad, handler);
    }

    /**
     * Only a position with getCompelRefresh() == 1 changes the timer; a refresh time of 30 sets
     * mRefreshTime and mTick to 30000 ms. Otherwise both keep their values, 0 by default, which
     * keeps refresh off.
     */
    private void setAutoLoadTick(IBasePosInfo posInfo) {
        if (posInfo != null && posInfo.getCompelRefresh() == 1)
            mTick = mRefreshTime = posInfo.getCompelRefreshTime() * 1000;
    }

    /**
     * Clears the started flag and restores a full countdown for the next startAutoRefreshTimer.
     */
    private void resetAutoRefresh() {
        mAutoRefresh = false;
        mTick = mRefreshTime;
    }

    /**
     * 启动自动刷新计时器
     */
    private void startAutoRefreshTimer() {
        //判断设置时间大于0 是否暂停 避免重复自动刷新
        if (mRefreshTime > 0 && !paused && !mAutoRefresh) {
            // Set first so that repeated exposes cannot restart a running countdown; cleanTimer
            // keeps at most one timer alive.
            mAutoRefresh = true;
            cleanTimer();
            // Counts from mTick, so a timer paused with 12000 ms left fires about 12000 ms after
            // resume.
            mCountTimer = new refreshTimer(mTick, mRefreshInterval);
            mCountTimer.start();
        }
    }

    private void cleanTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }

    /**
     * 上报广告关闭
     */
    @Override
    public void reportAdClose() {
        ReportApi.report("close", getPosIdStr(), 1, getAdType(), getCurrentPlatformPosId());
    }


    @Override
    public void release() {
        // The container is detached from its parent and emptied before the timer is cancelled and
        // the base release runs.
        if (getAd() != null && getAd().getContainer() != null) {
            ADXiluViewUtil.removeSelfFromParent(getAd().getContainer());
            getAd().getContainer().removeAllViews();
        }
        cleanTimer();
        super.release();
    }

    /**
     * 暂停时调用，停止自动刷新
     */
    public void onPaused() {
        ADXiluLogUtil.d("BannerAd onPaused");
        paused = true;
        // Cleared so that onResumed can start a timer again; mTick keeps the time left.
        mAutoRefresh = false;
        cleanTimer();
    }

    /**
     * 恢复时调用，重新启动自动刷新
     */
    public void onResumed() {
        ADXiluLogUtil.d("BannerAd onResumed");
        paused = false;
        startAutoRefreshTimer();
    }

    @Override
    public boolean isFirstRequest() {
        // With no ad, the request counts as a first request.
        if (getAd() != null) {
            return getAd().firstRequest();
        }
        return true;
    }

    @Override
    public BaseAdStatus getAdStatus() {
        return new BaseAdStatus();
    }

    /**
     * 首次请求时清空容器并释放，否则重新启动自动刷新
     */
    @Override
    public void onLoopFinished() {
        if (getAd() != null) {
            // A first request empties the container unless the ad is released, then releases this
            // looper; later requests restart a full countdown.
            if (getAd().firstRequest()) {
                if (!ADXiluAdUtil.isReleased(getAd())) {
                    if (getAd().getContainer() != null) {
                        getAd().getContainer().removeAllViews();
                    }
                }
                release();
            } else {
                resetAutoRefresh();
                startAutoRefreshTimer();
            }
        }
    }

    @Override
    public void loadAd(IBasePosInfo posInfo, int i) {
        super.loadAd(posInfo, i);
        setAutoLoadTick(posInfo);
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    /**
     * 当前广告成功加载时触发
     *
     * @param adInfo 待渲染的广告信息
     * @see ADXiluBannerAdInfo
     */
    @Override
    public void onAdReceive(ADXiluAdInfo adInfo) {
        //重置自动刷新
        resetAutoRefresh();

        //若已存在该广告的状态，则清除所有状态并重新存入
        if (hasAdStatus(adInfo.hashCode())) {
            getAdStatusMap().clear();
            getAdStatusMap().put(adInfo.hashCode(), new BaseAdStatus());
            // API load is switched off only when this ad info was already known.
            setApiLoad(false);
        }

        super.onAdReceive(adInfo);

        if (!(adInfo instanceof ADXiluBannerAdInfo))
            return;

        //显示横幅广告
        ADXiluBannerAdInfo bannerInfo = (ADXiluBannerAdInfo) adInfo;
        bannerInfo.showBanner(getAd().getContainer());
    }

    /**
     * 当前广告展示时触发
     *
     * @param adInfo 待渲染的广告信息
     * @see ADXiluBannerAdInfo
     */
    @Override
    public void onAdExpose(ADXiluAdInfo adInfo) {
        super.onAdExpose(adInfo);
        //启动自动刷新
        startAutoRefreshTimer();
    }

    //首次不上报请求，之后每次上报
    @Override
    public void onAdStatusCached() {
        if (skipFirstReport) {
            skipFirstReport = false;
        } else {
            // Each request after the first goes to both ReportAdPositionApi and ReportApi with a
            // count of 1.
            ReportAdPositionApi.report("request", getPosIdStr(), 1, getAdType(), getGroupId(), getSceneId());
            ReportApi.report("request", getPosIdStr(), 1, getAdType(), getCurrentPlatformPosId());
        }
    }

    public class refreshTimer extends CountDownTimer {

        public refreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The saved remainder is what startAutoRefreshTimer resumes from.
            mTick = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            if (getAd() != null) {
                // mAutoRefresh stays true after this fires until resetAutoRefresh runs, for
                // example in onAdReceive, so no new timer starts before then.
                getAd().refreshAd(getPosIdStr());
            }
        }
    }

    /**
     * 当前广告加载失败时触发
     *
     * @param adError 广告加载错误信息
     */
    @Override
    public void onAdFailed(ADXiluError adError) {
        super.onAdFailed(adError);
    }
}
