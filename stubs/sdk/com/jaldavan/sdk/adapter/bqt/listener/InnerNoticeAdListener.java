/* Stand-in for the ad-mediation SDK's InnerNoticeAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.adapter.bz.listener.BaseAdListener;

public class InnerNoticeAdListener extends BaseAdListener<ADXiluInnerNoticeAdListener> {
}
