/* Stand-in for the ad-mediation SDK's ADXiluNoticeAdContainer2 (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget.notice;

import android.widget.FrameLayout;

public class ADXiluNoticeAdContainer2 extends FrameLayout {
}
