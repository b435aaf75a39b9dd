/* Stand-in for the ad-mediation SDK's ADXiluInnerNoticeThirdPartyAdDialog2 (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.sdk.ad.listener.ADXiluNoticeListener2;
import com.jaldavan.sdk.ad.widget.notice.ADXiluNoticeAdContainer2;

import java.util.ArrayList;
import java.util.List;

/** A plain dialog showing an in-app notice ad's title, text and action in a notice container. */
public class ADXiluInnerNoticeThirdPartyAdDialog2 extends Dialog {
    private final ADXiluNoticeAdContainer2 mContainer;
    private final TextView mTitle;
    private final TextView mDesc;
    private final TextView mAction;

    public ADXiluInnerNoticeThirdPartyAdDialog2(Activity activity) {
        super(activity);
        mContainer = new ADXiluNoticeAdContainer2(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(activity);
        mDesc = new TextView(activity);
        mAction = new TextView(activity);
        column.addView(mTitle);
        column.addView(mDesc);
        column.addView(mAction);
        mContainer.addView(column);
        setContentView(mContainer);
    }

    public ADXiluNoticeAdContainer2 getNoticeAdContainer() {
        return mContainer;
    }

    public void setNotificationListener(ADXiluNoticeListener2 listener) {
        mContainer.setNotificationListener(listener);
    }

    public void render(String imageUrl, String title, String desc, int platformIcon) {
        render(imageUrl, title, desc, platformIcon, null);
    }

    public void render(String imageUrl, String title, String desc, int platformIcon, String actionText) {
        mTitle.setText(title);
        mDesc.setText(desc);
        mAction.setText(actionText);
        mAction.setVisibility(actionText == null ? View.GONE : View.VISIBLE);
    }

    /** The views a click on which opens the ad: the action text. */
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        list.add(mAction);
        return list;
    }

    /** Every view of the notice. */
    public List<View> getClickViewListAll() {
        List<View> list = getClickViewList();
        list.add(mTitle);
        list.add(mDesc);
        list.add(mContainer);
        return list;
    }

    public void release() {
        mContainer.release();
    }
}
