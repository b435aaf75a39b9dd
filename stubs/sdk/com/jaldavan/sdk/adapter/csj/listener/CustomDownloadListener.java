/* Stand-in for the ad-mediation SDK's CustomDownloadListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** Download progress of a download ad: nothing to track here. */
public class CustomDownloadListener implements TTAppDownloadListener {
}
