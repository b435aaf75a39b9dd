/*
 * Runs one round of concurrent ad requests for a placement across several platform slots, then
 * hands the best successful slot to a ParallelCallback. load filters the slots by the supported
 * platform, resets the shared state, starts a main-thread timeout and sends one request per slot
 * through a controller from ADXiluParallelManager. Each request's callback fills or removes that
 * slot's entry in mPlatformPosInfoMap and collects successes in mEcpmPlatformPosInfo. Once every
 * remaining entry is filled, or the timer fires, parallelFinished sorts the successes and reports
 * onSuccess with the first one, or onFailed. mFinished and mLoadTimeout keep a round from
 * reporting twice and cause late responses to be dropped.
 */
package com.jaldavan.sdk.core.looper.parallel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.core.base.BaseAdLoadLooper;
import com.jaldavan.sdk.core.base.IBaseXiluAd;
import com.jaldavan.sdk.core.comparator.ECpmComparator;
import com.jaldavan.sdk.core.manager.ADSdkManager;
import com.jaldavan.sdk.core.model.PosInfo;
import com.jaldavan.sdk.core.parallel.manager.ADXiluParallelManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Parallell广告请求
 */
public class ParallelLoader {

    private IBasePosInfo mPosId;
    private String mAdType;
    /**
     * Defaults to 1 but is overwritten by every load call; it is passed into request and success
     * reports and into the adapter params.
     */
    private int mCount = 1;

    // 本轮并发的客户端id
    private List<IBasePlatformPosInfo> mSupportPlatformPosId;
    // 记录各平台广告位的返回结果，尚未成功返回的值为null
    private HashMap<String, IBasePlatformPosInfo> mPlatformPosInfoMap = new HashMap<>();
    // 并发请求成功返回的平台广告位，按ecpm排序后取第一个
    private ArrayList<IBasePlatformPosInfo> mEcpmPlatformPosInfo = new ArrayList<>();
    // 需要支持的平台
    private String mSupportPlatform;

    /**
     * Set only by the timer and reset by load; once true, every later success or failure callback
     * of the round is discarded.
     */
    private boolean mLoadTimeout = false;

    /**
     * Guards parallelFinished, so whichever of the timer and the last response arrives first is
     * the only one that reports to mCallback.
     */
    private boolean mFinished = false;
    private ECpmComparator mEcpmComparator = new ECpmComparator();

    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread. stopTimer
     * clears everything queued on it, which is only this loader's timer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private IBaseXiluAd mAd;
    private ADXiluAdListener mAdListener;
    private ParallelCallback mCallback;

    public ParallelLoader(IBasePosInfo posId, ParallelCallback callback,
                          String adType, String supportPlatform) {
        mPosId = posId;
        mAdType = adType;
        mCallback = callback;
        mSupportPlatform = supportPlatform;

    }

    /**
     * Called at the start of each load so results from an earlier round cannot leak into the next
     * one.
     */
    private void cleanList() {
        mPlatformPosInfoMap.clear();
        mEcpmPlatformPosInfo.clear();
    }

    /**
     * 开始并发请求
     */
    private void startParallelLoad() {
        // Every slot is registered with a null value before any request goes out. A controller
        // that answers synchronously therefore cannot make allPlatformsResponded see a partly
        // built map and end the round early.
        for (int i = 0; i < mSupportPlatformPosId.size(); i++) {
            IBasePlatformPosInfo platformPosInfo = mSupportPlatformPosId.get(i);
            mPlatformPosInfoMap.put(platformPosInfo.getPlatformPosId(), null);
        }

        for (int i = 0; i < mSupportPlatformPosId.size(); i++) {
            IBasePlatformPosInfo platformPosInfo = mSupportPlatformPosId.get(i);

            final ParallelAdLoadController controller = ADXiluParallelManager.getInstance().getParallelAdLoadController(
                    (BaseAdLoadLooper) mAdListener, mAdType, platformPosInfo);
            // Slots without a controller, or rounds whose listener is not a BaseAdLoadLooper, keep
            // their null entry. Such a round can then end only through the timer.
            if ((mAdListener instanceof BaseAdLoadLooper) && controller != null) {
                ADXiluLogUtil.d("Parallel 开始发起并发请求，platform = " + platformPosInfo.getPlatform()
                        + " ，posid = " + platformPosInfo.getPlatformPosId());

                ReportApi.report("request",
                        mPosId.getPosId(), mCount, mAdType, platformPosInfo);

                final IBasePlatformPosInfo finalPlatformPosInfo = platformPosInfo;
                controller.parallelLoad(createPreLoadParams(platformPosInfo),
                        mAdType, new ADXiluParallelCallback() {
                            @Override
                            public void onSuccess() {
                                // A success that arrives after the timeout is reported as a
                                // timeout error with code 0 and is not counted.
                                if (isLoadTimeout()) {
                                    ReportApi.reportAdError(
                                            "timeout",
                                            0,
                                            "",
                                            mPosId.getPosId(),
                                            mAdType,
                                            finalPlatformPosInfo);
                                    ADXiluLogUtil.d("Parallel 并发请求成功，但已超时，抛弃本次结果 " +
                                            "platform = " + finalPlatformPosInfo.getPlatform()
                                            + " ，posid = " + finalPlatformPosInfo.getPlatformPosId());
                                } else {
                                    ADXiluLogUtil.d("Parallel 并发请求成功，platform = "
                                            + finalPlatformPosInfo.getPlatform() + " ，posid = "
                                            + finalPlatformPosInfo.getPlatformPosId());
                                    parallelLoadSuccess(finalPlatformPosInfo);
                                }
                            }

                            @Override
                            public void onFailed(String errCode, String errMsg) {
                                if (isLoadTimeout()) {
                                    ADXiluLogUtil.d("Parallel 并发请求失败，已超时，抛弃本次结果，" +
                                            "platform = " + finalPlatformPosInfo.getPlatform()
                                            + " ，posid = " + finalPlatformPosInfo.getPlatformPosId());
                                    return;
                                } else {
                                    ADXiluLogUtil.d("Parallel 并发请求失败，platform = "
                                            + finalPlatformPosInfo.getPlatform() + " ，posid = "
                                            + finalPlatformPosInfo.getPlatformPosId()
                                            + " msg = " + errMsg);
                                    String platformPosId = finalPlatformPosInfo.getPlatformPosId();
                                    // With an empty slot id the entry is not removed, so the round
                                    // keeps waiting on that slot until the timer ends it.
                                    if (TextUtils.isEmpty(platformPosId)) {
                                        return;
                                    }

                                    ReportApi.reportAdError("error",
                                            0,
                                            errMsg,
                                            mPosId.getPosId(),
                                            mAdType,
                                            finalPlatformPosInfo);
                                    // Removing the entry instead of storing a value means a failed
                                    // slot no longer blocks completion. Example: slots A and B; A
                                    // succeeds and is stored, B fails and is removed, so only a
                                    // filled A remains and the round finishes.
                                    mPlatformPosInfoMap.remove(platformPosId);
                                    checkParallelFinish();
                                }
                            }

                        }
                );
            }
        }
    }

    /**
     * Stops the timer before finishing so its runnable cannot run parallelFinished again after the
     * round has already reported.
     */
    private void checkParallelFinish() {
        if (allPlatformsResponded()) {
            stopTimer();
            parallelFinished();
        }
    }

    /**
     * Reached both from the last response and from the timer. On timeout it reports whatever
     * successes were collected by then.
     */
    private void parallelFinished() {
        if (isFinished()) {
            return;
        }
        // Marked finished before the callback is invoked, so re-entrant calls made from inside the
        // callback return early.
        finish(true);
        if (mEcpmPlatformPosInfo.isEmpty()) {
            if (mCallback != null) {
                mCallback.onFailed();
            }
            return;
        }
        // Whichever success the comparator places first is chosen and marked as requested before
        // being handed to onSuccess.
        Collections.sort(mEcpmPlatformPosInfo, mEcpmComparator);
        IBasePlatformPosInfo result = mEcpmPlatformPosInfo.get(0);
        if (result != null) {
            ADXiluLogUtil.d("Parallel 并发请求成功，返回第一价格广告源，platform = "
                    + result.getPlatform() + " ，posid = " + result.getPlatformPosId()
                    + " ，ecpm = " + result.getECPM());
            result.setRequest(true);
            if (mCallback != null) {
                mCallback.onSuccess(result);
            }
        } else {
            if (mCallback != null) {
                mCallback.onFailed();
            }
        }
    }

    private void stopTimer() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true when no entry is still null. When every slot failed the map is empty, the check
     * passes, and parallelFinished then reports onFailed because no success was collected.
     */
    private boolean allPlatformsResponded() {
        Set<String> keys = mPlatformPosInfoMap.keySet();
        for (String key : keys) {
            IBasePlatformPosInfo platformPosInfo = mPlatformPosInfoMap.get(key);
            if (platformPosInfo == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ignores results arriving after a timeout or after the round is finished, so a cancelled or
     * completed round is never reopened.
     */
    private void parallelLoadSuccess(IBasePlatformPosInfo platformPosInfo) {
        if (platformPosInfo == null || isLoadTimeout() || isFinished()) {
            return;
        }
        ReportApi.report("success",
                ((BaseAdLoadLooper) mAdListener).getPosIdStr(),
                mCount, mAdType, platformPosInfo);

        String platformPosId = platformPosInfo.getPlatformPosId();
        IBasePlatformPosInfo result = mPlatformPosInfoMap.get(platformPosId);
        // Slots that share a platform slot id share one map entry. Only the first success for that
        // id is stored and ranked; later ones just trigger another completion check.
        if (result == null) {
            mPlatformPosInfoMap.put(platformPosId, platformPosInfo);
            mEcpmPlatformPosInfo.add(platformPosInfo);
        }
        checkParallelFinish();
    }


    /**
     * Holds the same success and failure handling as the inline callback in startParallelLoad, but
     * reports errCode instead of errMsg when a request fails.
     */
    public class PlatformCallback implements ADXiluParallelCallback {

        final ParallelLoader loader;
        final IBasePlatformPosInfo platformPosInfo;

        public PlatformCallback(ParallelLoader loader,
                                IBasePlatformPosInfo platformPosInfo) {
            this.loader = loader;
            this.platformPosInfo = platformPosInfo;
        }

        @Override
        public void onSuccess() {
            // The timeout flag is read from the outer loader, so results for every slot are judged
            // against the round's single timer.
            if (ParallelLoader.this.isLoadTimeout()) {
                ReportApi.reportAdError(
                        "timeout",
                        0,
                        "",
                        mPosId.getPosId(),
                        mAdType,
                        platformPosInfo);
                ADXiluLogUtil.d("Parallel 并发请求成功，但已超时，抛弃本次结果 " +
                        "platform = " + platformPosInfo.getPlatform()
                        + " ，posid = " + platformPosInfo.getPlatformPosId());
            } else {
                ADXiluLogUtil.d("Parallel 并发请求成功，platform = "
                        + platformPosInfo.getPlatform() + " ，posid = "
                        + platformPosInfo.getPlatformPosId());
                parallelLoadSuccess(platformPosInfo);
            }
        }

        @Override
        public void onFailed(String errCode, String errMsg) {
            if (ParallelLoader.this.isLoadTimeout()) {
                ADXiluLogUtil.d("Parallel 并发请求失败，已超时，抛弃本次结果，" +
                        "platform = " + platformPosInfo.getPlatform()
                        + " ，posid = " + platformPosInfo.getPlatformPosId());
                return;
            } else {

                ReportApi.reportAdError("error",
                        0,
                        errCode + "",
                        mPosId.getPosId(),
                        mAdType,
                        platformPosInfo);

                ADXiluLogUtil.d("Parallel 并发请求失败，platform = "
                        + platformPosInfo.getPlatform() + " ，posid = "
                        + platformPosInfo.getPlatformPosId()
                        + " msg = " + errMsg);
                String platformPosId = platformPosInfo.getPlatformPosId();
                if (TextUtils.isEmpty(platformPosId)) {
                    return;
                }
                // Removing the failed slot lets allPlatformsResponded complete once all other
                // slots have answered.
                mPlatformPosInfoMap.remove(platformPosId);
                checkParallelFinish();
            }
        }
    }

    public boolean isLoadTimeout() {
        return mLoadTimeout;
    }

    /**
     * 开始并发请求
     *
     * @param platformPosIdes 参与并发的平台广告位列表
     * @param parallelTimeout 并发超时控制
     */
    public void load(List<IBasePlatformPosInfo> platformPosIdes,
                     int parallelTimeout, int count, IBaseXiluAd ad, ADXiluAdListener adListener) {
        // Filtering happens before the reset and before the empty check, so a list with no
        // matching platform fails at once without starting the timer.
        mSupportPlatformPosId = getSupportPlatformPosId(platformPosIdes);
        mAd = ad;
        mAdListener = adListener;
        mCount = count;
        // Clearing the lists and both flags lets the same loader be reused for another round.
        cleanList();
        finish(false);
        setLoadTimeout(false);
        if (mSupportPlatformPosId == null || mSupportPlatformPosId.isEmpty()) {
            finish(true);
            if (mCallback != null) {
                ADXiluLogUtil.d("Parallel 本轮并发队列为空，onFailed()");
                mCallback.onFailed();
            }
            return;
        }

        // The timer is started before any request is sent, so even slow or synchronous controllers
        // are covered by the timeout.
        startParallelTimer(parallelTimeout);
        startParallelLoad();

    }


    public void setLoadTimeout(boolean loadTimeout) {
        mLoadTimeout = loadTimeout;
    }

    public boolean isFinished() {
        return mFinished;
    }

    /**
     * 获取支持的平台参数
     */
    private List<IBasePlatformPosInfo> getSupportPlatformPosId(List<IBasePlatformPosInfo> platformPosIdes) {
        ArrayList<IBasePlatformPosInfo> result = new ArrayList<>();
        for (IBasePlatformPosInfo info : platformPosIdes) {
            String platform = info.getPlatform();
            if (TextUtils.isEmpty(mSupportPlatform)
                    || mSupportPlatform.equals(platform)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 发起并发请求，开启定时器
     */
    private void startParallelTimer(int parallelTimeout) {
        if (mHandler == null) {
            return;
        }
        // The timeout flag is set even when the round has already finished, so callbacks arriving
        // afterwards are still dropped.
        mHandler.postDelayed(()->{
            setLoadTimeout(true);
            if (isFinished()) {
                return;
            }
            ADXiluLogUtil.d("Parallel 并发请求超时，处理已有返回结果");
            parallelFinished();
        }, parallelTimeout);
    }

    /**
     * Builds the per-slot request parameters. The rewarded flag is true only when the placement is
     * a PosInfo whose reward value is 1; any other placement sends false.
     */
    private ADXiluPreLoadParams createPreLoadParams(IBasePlatformPosInfo platformPosId) {
        ADXiluPreLoadParams preLoadParams = new ADXiluPreLoadParams();
        preLoadParams.setXiluAd(mAd);
        preLoadParams.setListener(mAdListener);
        int reward = 0;
        if (mPosId instanceof PosInfo) {
            reward = ((PosInfo) mPosId).getReward();
        }
        ADXiluAdapterParams adapterParams = new ADXiluAdapterParams(platformPosId,
                ADSdkManager.getInstance().getPlatform(platformPosId.getPlatform()),
                reward == 1, mCount, mPosId.getPosId());
        preLoadParams.setAdapterParams(adapterParams);
        return preLoadParams;
    }

    public void finish(boolean finish) {
        mFinished = finish;
    }

    /**
     * Marking the round finished and clearing the handler means neither the timer nor later
     * successes can reach mCallback. Failures can still remove map entries, but parallelFinished
     * then returns early.
     */
    public void cancel() {
        finish(true);
        stopTimer();
    }
}
