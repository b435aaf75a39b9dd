/* Stand-in for the ad-mediation SDK's BidComparator (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.comparator;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;

import java.util.Comparator;

/** Bidding positions first, then highest eCPM first. */
public class BidComparator implements Comparator<IBasePlatformPosInfo> {
    @Override
    public int compare(IBasePlatformPosInfo a, IBasePlatformPosInfo b) {
        if (a.isBidType() != b.isBidType()) return a.isBidType() ? -1 : 1;
        return Double.compare(b.getECPM(), a.getECPM());
    }
}
