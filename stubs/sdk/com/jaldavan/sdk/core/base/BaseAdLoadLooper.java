/* Stand-in for the ad-mediation SDK's BaseAdLoadLooper (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.base;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdInfoListListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdInfoListener;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluAdUtil;
import com.jaldavan.sdk.ad.error.ADXiluError;
import android.os.Handler;
import java.util.HashMap;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;
import java.util.List;
import java.util.Map;
import com.jaldavan.sdk.ad.scene.SceneAd;

/**
 * Runs one position's load for an ad. No position data is served offline, so a load without
 * position info ends in a failure; the adapters' callbacks go through the status map.
 */
public abstract class BaseAdLoadLooper<K extends BaseAdStatus, T extends ADXiluAdInfo, R extends ADXiluAdListener, E extends IBaseXiluAd<R>> implements IBaseAdLoadLooper, ADXiluAdListener {
    private E mAd;
    private final Handler mAdLoadHandler;
    protected boolean mAdLoading;
    private boolean mAdLoadFailed;
    private boolean mApiLoad;
    private final Map<Integer, K> mAdStatusMap = new HashMap<>();
    private String mPosId;
    private IBasePosInfo mPosInfo;
    private IBasePlatformPosInfo mCurrentPlatformPosId;

    public BaseAdLoadLooper(E ad, Handler adLoadHandler) {
        mAd = ad;
        mAdLoadHandler = adLoadHandler;
    }

    public abstract K getAdStatus();

    public E getAd() {
        return mAd;
    }

    public R getAdListener() {
        return mAd != null ? mAd.getListener() : null;
    }

    public String getAdType() {
        return mAd != null ? mAd.getAdType() : null;
    }

    public Map<Integer, K> getAdStatusMap() {
        return mAdStatusMap;
    }

    public K getAdStatus(T t) {
        return t == null ? null : mAdStatusMap.get(t.hashCode());
    }

    public boolean hasAdStatus(Integer hash) {
        return mAdStatusMap.containsKey(hash);
    }

    public boolean hasAdStatus(List<T> list) {
        if (list == null || list.isEmpty()) return false;
        for (T t : list) {
            if (t == null || !mAdStatusMap.containsKey(t.hashCode())) return false;
        }
        return true;
    }

    public boolean isAdLoadFailed() {
        return mAdLoadFailed;
    }

    public void onAdLoadSuccess() {
        mAdLoadFailed = false;
    }

    public void cleanSingleAdLoadHandler() {
        if (mAdLoadHandler != null) mAdLoadHandler.removeCallbacksAndMessages(null);
    }

    public void apiLoadAd() {
        mApiLoad = true;
    }

    public void setApiLoad(boolean apiLoad) {
        mApiLoad = apiLoad;
    }

    public String getPosIdStr() {
        return mPosInfo != null ? mPosInfo.getPosId() : mPosId;
    }

    public String getGroupId() {
        return mPosInfo != null ? mPosInfo.getGroupId() : null;
    }

    public String getSceneId() {
        return mAd instanceof SceneAd ? ((SceneAd) mAd).getSceneId() : null;
    }

    public IBasePlatformPosInfo getCurrentPlatformPosId() {
        return mCurrentPlatformPosId;
    }

    public String getCurrentPlatform() {
        return mCurrentPlatformPosId != null ? mCurrentPlatformPosId.getPlatform() : null;
    }

    public String getCurrentPlatformPosIdStr() {
        return mCurrentPlatformPosId != null ? mCurrentPlatformPosId.getPlatformPosId() : null;
    }

    public boolean isFirstRequest() {
        return true;
    }

    public boolean isRepeatable() {
        return true;
    }

    public boolean isMultiRender() {
        return true;
    }

    public void onLoopFinished() {
    }

    public void reportAdClose() {
    }

    @Override
    public void loadAd(String posId, int count) {
        mPosId = posId;
        loadAd((IBasePosInfo) null, count);
    }

    /** Without position info (nothing is configured offline) the load fails at once. */
    public void loadAd(IBasePosInfo posInfo, int count) {
        mPosInfo = posInfo;
        mAdLoading = true;
        if (posInfo == null || posInfo.getPlatformPosIdList() == null || posInfo.getPlatformPosIdList().isEmpty()) {
            onAdFailed(ADXiluError.createError(null, null, -20100, "no ad position configured"));
            return;
        }
        mCurrentPlatformPosId = posInfo.getPlatformPosIdList().get(0);
        onAdFailed(ADXiluError.createError(getCurrentPlatform(), getCurrentPlatformPosIdStr(), ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "no ad fill"));
    }

    @Override
    public void onAdFailed(ADXiluError error) {
        mAdLoadFailed = true;
        mAdLoading = false;
        if (ADXiluAdUtil.canCallBack(mAd)) getAdListener().onAdFailed(error);
        onLoopFinished();
    }

    public void onAdExpose(T t) {
        K status = getAdStatus(t);
        if (status == null || status.isAdExpose()) return;
        status.setAdExpose(true);
        if (ADXiluAdUtil.canCallBack(mAd)) listener().onAdExpose(t);
    }

    public void onAdClick(T t) {
        K status = getAdStatus(t);
        if (status == null) return;
        status.setAdClick(true);
        if (ADXiluAdUtil.canCallBack(mAd)) listener().onAdClick(t);
    }

    public void onAdClose(T t) {
        K status = getAdStatus(t);
        if (status == null || status.isAdClose()) return;
        status.setAdClose(true);
        reportAdClose();
        if (ADXiluAdUtil.canCallBack(mAd)) listener().onAdClose(t);
    }

    @SuppressWarnings("unchecked")
    private InfoCallbacks<T> listener() {
        R r = getAdListener();
        return new InfoCallbacks<T>() {
            public void onAdExpose(T t) {
                if (r instanceof ADXiluAdInfoListener) ((ADXiluAdInfoListener<T>) r).onAdExpose(t);
                else if (r instanceof ADXiluAdInfoListListener) ((ADXiluAdInfoListListener<T>) r).onAdExpose(t);
            }

            public void onAdClick(T t) {
                if (r instanceof ADXiluAdInfoListener) ((ADXiluAdInfoListener<T>) r).onAdClick(t);
                else if (r instanceof ADXiluAdInfoListListener) ((ADXiluAdInfoListListener<T>) r).onAdClick(t);
            }

            public void onAdClose(T t) {
                if (r instanceof ADXiluAdInfoListener) ((ADXiluAdInfoListener<T>) r).onAdClose(t);
                else if (r instanceof ADXiluAdInfoListListener) ((ADXiluAdInfoListListener<T>) r).onAdClose(t);
            }
        };
    }

    private interface InfoCallbacks<T> {
        void onAdExpose(T t);

        void onAdClick(T t);

        void onAdClose(T t);
    }

    @Override
    public void release() {
        cleanSingleAdLoadHandler();
        mAdStatusMap.clear();
        mAd = null;
    }
}
