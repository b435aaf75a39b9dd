/* Stand-in for the ad-mediation SDK's UIUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.utils;

public class UIUtil {
}
