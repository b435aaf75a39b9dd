/* Stand-in for the ad-mediation SDK's ParallelPreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.strategy;

import com.jaldavan.sdk.adapter.AdapterParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.bid.AdError;
import com.jaldavan.sdk.adapter.bz.bid.IBidding;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;

public class ParallelPreLoadAdStrategy extends AdapterParallelPreLoadAdStrategy<IBidding, AdError> implements PreLoadAdStrategy {
    public ParallelPreLoadAdStrategy(ADXiluParallelCallback callback) {
        super(callback);
    }
}
