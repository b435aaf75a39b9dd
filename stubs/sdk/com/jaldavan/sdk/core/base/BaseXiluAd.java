/* Stand-in for the ad-mediation SDK's BaseXiluAd (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.base;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Holds the ad's host, listener and state; loading is offline, so a plain load ends in no-fill. */
public abstract class BaseXiluAd<R extends ADXiluAdListener> implements IBaseXiluAd<R> {
    private Activity mActivity;
    private Fragment mFragment;
    private R mListener;
    private int mTimeout = 5000;
    private boolean mReleased;
    private boolean mFirstRequest = true;
    private String mPosId;
    private ViewGroup mContainer;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseXiluAd(Activity activity) {
        mActivity = activity;
    }

    public BaseXiluAd(Context context) {
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public BaseXiluAd(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public Activity getActivity() {
        if (mActivity == null && mFragment != null) return mFragment.getActivity();
        return mActivity;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public void setListener(R listener) {
        mListener = listener;
    }

    @Override
    public R getListener() {
        return mListener;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public String getPosId() {
        return mPosId;
    }

    public boolean firstRequest() {
        return mFirstRequest;
    }

    public void loadAd(String posId) {
        loadAd(posId, 1);
    }

    /** No position data is served offline: the listener hears a no-fill failure. */
    public void loadAd(String posId, int count) {
        mPosId = posId;
        mFirstRequest = false;
        mHandler.post(() -> {
            if (!isReleased() && mListener != null) {
                mListener.onAdFailed(ADXiluError.createError(null, null, ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "no ad fill"));
            }
        });
    }

    public void refreshAd(String posId) {
        loadAd(posId, 1);
    }

    public long getPlatformTimeout(String platform) {
        return mTimeout;
    }

    @Override
    public boolean isReleased() {
        return mReleased;
    }

    @Override
    public void release() {
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
