/* Stand-in for the ad-mediation SDK's AdPositionUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.utils;

public class AdPositionUtil {
    /** The platform position id is kept as it is. */
    public static String parsePlatformPosId(String platformPosId) {
        return platformPosId;
    }
}
