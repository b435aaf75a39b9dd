/* Stand-in for the ad-mediation SDK's UIUtil (core not in the tree): the same helpers as the bz adapter's. */
package com.jaldavan.sdk.adapter.ms.utils;

public class UIUtil extends com.jaldavan.sdk.adapter.bz.utils.UIUtil {
}
