/* Stand-in for the ad-mediation SDK's ReportAdPositionApi (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.api;

public class ReportAdPositionApi {
}
