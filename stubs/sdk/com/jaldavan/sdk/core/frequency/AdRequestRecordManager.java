/* Stand-in for the ad-mediation SDK's AdRequestRecordManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.frequency;

public class AdRequestRecordManager {
}
