/* Stand-in for the ad-mediation SDK's ADXiluAdUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.util;

import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.core.base.IBaseXiluAd;
import java.util.List;

public class ADXiluAdUtil {
    public static boolean isReleased(IBaseXiluAd<?> ad) {
        return ad == null || ad.isReleased();
    }

    public static boolean canCallBack(IBaseXiluAd<?> ad) {
        return !isReleased(ad) && ad.getListener() != null;
    }

    public static void releaseList(List<? extends IBaseRelease> list) {
        if (list == null) return;
        for (IBaseRelease item : list) {
            if (item != null) item.release();
        }
        list.clear();
    }
}
