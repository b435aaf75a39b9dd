/* Stand-in for the ad-mediation SDK's ECpmComparator (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.comparator;

public class ECpmComparator {
}
