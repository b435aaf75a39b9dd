/* Stand-in for the ad-mediation SDK's InnerNoticeAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.data;

import com.jaldavan.sdk.ad.data.ADXiluInnerNoticeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.adapter.ms.data.BaseAdInfo;

public class InnerNoticeAdInfo extends BaseAdInfo<ADXiluInnerNoticeAdListener, Object> implements ADXiluInnerNoticeAdInfo {
}
