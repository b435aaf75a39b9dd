/* Stand-in for the ad-mediation SDK's UIUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.utils;

public class UIUtil {
}
