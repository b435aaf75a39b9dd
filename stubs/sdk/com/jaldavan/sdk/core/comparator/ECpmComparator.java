/* Stand-in for the ad-mediation SDK's ECpmComparator (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.comparator;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;

import java.util.Comparator;

/** Highest eCPM first. */
public class ECpmComparator implements Comparator<IBasePlatformPosInfo> {
    @Override
    public int compare(IBasePlatformPosInfo a, IBasePlatformPosInfo b) {
        return Double.compare(b.getECPM(), a.getECPM());
    }
}
