/* Stand-in for the ad-mediation SDK's DataParseUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.util;

public class DataParseUtil {
}
