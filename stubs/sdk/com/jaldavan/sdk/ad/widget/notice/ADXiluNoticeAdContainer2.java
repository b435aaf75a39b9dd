/* Stand-in for the ad-mediation SDK's ADXiluNoticeAdContainer2 (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget.notice;

import com.jaldavan.sdk.ad.listener.ADXiluNoticeListener2;
import android.content.Context;
import android.widget.FrameLayout;
import com.jaldavan.sdk.ad.data.IBaseRelease;

public class ADXiluNoticeAdContainer2 extends FrameLayout implements IBaseRelease {
    private ADXiluNoticeListener2 notificationListener;

    public ADXiluNoticeAdContainer2(Context context) {
        super(context);
    }

    public ADXiluNoticeListener2 getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(ADXiluNoticeListener2 listener) {
        notificationListener = listener;
    }

    @Override
    public void release() {
        notificationListener = null;
        removeAllViews();
    }
}
