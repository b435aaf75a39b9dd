/* Stand-in for the ad-mediation SDK's ReportAdPositionApi (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.api;

/** Ad-position event reports: nothing is sent. */
public class ReportAdPositionApi {
    public static void report(String event, String posId, int count, String adType, String groupId, String sceneId) {
    }
}
