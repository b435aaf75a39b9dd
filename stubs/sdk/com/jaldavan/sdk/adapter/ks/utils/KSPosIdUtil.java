/* Stand-in for the ad-mediation SDK's KSPosIdUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.utils;

public class KSPosIdUtil {
    /** Parses the numeric position id; a malformed id gives 0. */
    public static long parsePlatformId(String platformPosId) {
        try {
            return Long.parseLong(platformPosId.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
