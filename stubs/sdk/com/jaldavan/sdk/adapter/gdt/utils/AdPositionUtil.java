/* Stand-in for the ad-mediation SDK's AdPositionUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.utils;

public class AdPositionUtil {
}
