/* Stand-in for the ad-mediation SDK's CustomDownloadListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.listener;

public class CustomDownloadListener {
}
