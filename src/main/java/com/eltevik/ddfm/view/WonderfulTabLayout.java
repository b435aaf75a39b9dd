/*
 * A tab layout in which reselecting a tab other than the first opens a sort popup and toggles the
 * tab's icon between a close and an open state. The last tab opens a two-item comment list and the
 * tabs in between open a two-item vote list. Dismissing either popup sets the selected tab's icon
 * back to the close state. Clicks inside the popups go to two listeners that the setters replace
 * and that do nothing by default.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.pansoft.dingdongfm3.R;

import java.util.Arrays;
import java.util.List;

public class WonderfulTabLayout extends TabLayout {

    public PinnerPopWondw commentPopWondow;//问答
    public PinnerPopWondw voteProductPopWodow;//投票
    public PopupWindow popWindowWrapper;


    public WonderfulTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab.getPosition() != 0) {
                    // Only tabs after the first get the close icon when selected; the first tab
                    // never shows one.
                    tab.setIcon(R.mipmap.live_topic_close);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab.getCurrentIcon() == R.mipmap.live_topic_open
                        && popWindowWrapper != null)
                    popWindowWrapper.dismiss();
                if (tab.getPosition() != 0) {
                    tab.setIcon(-1);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                // A close icon means no popup is open, so a reselect opens the popup for that tab;
                // otherwise the reselect dismisses the wrapper.
                if (tab.getCurrentIcon() == R.mipmap.live_topic_close) {
                    if (tab.getPosition() == getTabCount() - 1) {
                        commentPopWondow.show(WonderfulTabLayout.this);
                    } else if (tab.getPosition() != 0) {
                        voteProductPopWodow.show(WonderfulTabLayout.this);
                    }
                } else {
                    if (popWindowWrapper != null)
                        popWindowWrapper.dismiss();
                }

                // The icon flips after the popup is shown or dismissed, so a second reselect
                // closes what the first one opened.
                if (tab.getPosition() != 0) {
                    if (tab.getCurrentIcon() == R.mipmap.live_topic_close) {
                        tab.setIcon(R.mipmap.live_topic_open);
                    } else {
                        tab.setIcon(R.mipmap.live_topic_close);
                    }
                }
            }
        });
        List<String> commentDataSet = Arrays.asList("最新", "最热");
        commentPopWondow = new PinnerPopWondw(getContext(), commentDataSet);
        List<String> voteProductDataSet = Arrays.asList("按投票数", "按报名序号");
        voteProductPopWodow = new PinnerPopWondw(getContext(), voteProductDataSet);

        PopupWindow.OnDismissListener onDismissListener = () -> {
            // One listener serves both popups and reads the selected tab when the dismiss happens,
            // not when it was set.
            WonderfulTabLayout.this.getTabAt(getSelectedTabPosition()).setIcon(R.mipmap.live_topic_close);
        };
        commentPopWondow.getPopWindowWrapper().setOnDismissListener(onDismissListener);
        voteProductPopWodow.getPopWindowWrapper().setOnDismissListener(onDismissListener);

        // The lambdas read the listener fields at click time, so setters called after construction
        // still take effect.
        commentPopWondow.setOnClickListener(view -> commentListener.onClick(view));
        voteProductPopWodow.setOnClickListener(view -> workListener.onClick(view));

    }

    /**
     * No-op defaults keep the forwarding lambdas from calling a null listener before any setter is
     * used.
     */
    public View.OnClickListener workListener = view -> {
    };

    public View.OnClickListener commentListener = view -> {
    };

    public void setonWorkPinnerClickListener(View.OnClickListener listener) {
        workListener = listener;
    }

    public void setonCommentPinnerClickListener(View.OnClickListener listener) {
        commentListener = listener;
    }

}
