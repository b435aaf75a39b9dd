/* Stand-in for the ad-mediation SDK's ParallelPreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.strategy;

import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.listener.bid.IBidding;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;

/** Reports a parallel load's outcome to the parallel round; nothing after release(). */
public class ParallelPreLoadAdStrategy implements PreLoadAdStrategy {
    private ADXiluParallelCallback mCallback;

    public ParallelPreLoadAdStrategy(ADXiluParallelCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(IBidding bidding) {
        if (mCallback != null) mCallback.onSuccess();
    }

    @Override
    public void onError(AdError error) {
        if (mCallback != null) mCallback.onFailed(error == null ? "-1" : String.valueOf(error.getCode()), error == null ? "" : error.getMsg());
    }

    @Override
    public void release() {
        mCallback = null;
    }
}
