/* Stand-in for the ad-mediation SDK's ADXiluInnerNoticeThirdPartyAdDialog2 (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget.dialog;

import android.app.Dialog;

public class ADXiluInnerNoticeThirdPartyAdDialog2 extends Dialog {
}
