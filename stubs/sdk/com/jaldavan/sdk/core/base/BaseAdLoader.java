/* Stand-in for the ad-mediation SDK's BaseAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.base;

import com.jaldavan.sdk.ad.api.ADXiluNetworkRequestInfo;
import android.os.Handler;
import com.jaldavan.sdk.ad.data.IBaseRelease;
import android.os.Looper;

/** Creates the ad's looper on the main thread and hands it the position to load. */
public abstract class BaseAdLoader<A extends BaseXiluAd, L extends BaseAdLoadLooper> implements IBaseRelease {
    private final A mAd;
    protected L mAdLoadLooper;

    public BaseAdLoader(A ad) {
        mAd = ad;
    }

    public A getAd() {
        return mAd;
    }

    public abstract L loadLooper(A ad, Handler handler);

    public abstract boolean isViewAd();

    public void loadAd(String posId, int count) {
        if (mAdLoadLooper != null) mAdLoadLooper.release();
        mAdLoadLooper = loadLooper(mAd, new Handler(Looper.getMainLooper()));
        mAdLoadLooper.loadAd(posId, count);
    }

    public void loadAd(String posId, int count, ADXiluNetworkRequestInfo advInfo) {
        loadAd(posId, count);
    }

    public void onPaused() {
    }

    public void onResumed() {
    }

    @Override
    public void release() {
        if (mAdLoadLooper != null) {
            mAdLoadLooper.release();
            mAdLoadLooper = null;
        }
    }
}
