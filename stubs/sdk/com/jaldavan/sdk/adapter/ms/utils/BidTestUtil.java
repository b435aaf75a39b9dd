/* Stand-in for the ad-mediation SDK's BidTestUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.utils;

public class BidTestUtil {
}
