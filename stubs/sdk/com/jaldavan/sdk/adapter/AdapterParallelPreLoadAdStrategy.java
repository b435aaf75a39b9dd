/* Shared by the stand-ins for the ad-mediation SDK's per-network ParallelPreLoadAdStrategy classes (core not in the tree). */
package com.jaldavan.sdk.adapter;

import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;

/** Reports a parallel load's outcome (a loaded ad B, or a failure E) to the parallel round; nothing after release(). */
public abstract class AdapterParallelPreLoadAdStrategy<B, E extends AdapterAdError> implements IBaseRelease {
    private ADXiluParallelCallback mCallback;

    protected AdapterParallelPreLoadAdStrategy(ADXiluParallelCallback callback) {
        mCallback = callback;
    }

    public void onSuccess(B ad) {
        success();
    }

    public void onError(E error) {
        failed(error == null ? "-1" : String.valueOf(error.getCode()), error == null ? "" : error.getMsg());
    }

    protected void success() {
        if (mCallback != null) mCallback.onSuccess();
    }

    protected void failed(String code, String msg) {
        if (mCallback != null) mCallback.onFailed(code, msg);
    }

    @Override
    public void release() {
        mCallback = null;
    }
}
