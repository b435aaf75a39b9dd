/* Stand-in for the ad-mediation SDK's ADImageLoaderCallback (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.listener;

public interface ADImageLoaderCallback {
}
