/* Stand-in for the ad-mediation SDK's ReportBidApi (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.api;

import java.util.List;

/** Bid event reports: nothing is sent. */
public class ReportBidApi {
    public static void report(List<ReportBidEvent> events, String posId, String groupId, String sceneId) {
    }
}
