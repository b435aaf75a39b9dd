/*
 * Hosts a web page listing question records inside the BaseWebActivity frame, and adds a native
 * title bar and a bottom bar around it. The title bar's right text opens the feedback history. The
 * bottom bar's two image buttons open the online customer service chat and the feedback form. Each
 * of these three actions is gated by LoginUtils.loginToDo and shows a "please log in" toast when
 * it returns false.
 */
package com.eltevik.ddfm.activities.help;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.FeedbackActivity;
import com.eltevik.ddfm.activities.FeedbackHistoryActivity;
import com.eltevik.ddfm.activities.setting.ChatActivity;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.wuhenzhizao.titlebar.statusbar.StatusBarUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 帮助与反馈
 */
public class HelpActivity extends BaseWebActivity {
    /**
     * Bound inside the inflated bottom bar, not the activity root; a click on it reaches
     * onViewClicked.
     */
    @BindView(R.id.anser_iv)
    ImageView anserIv;
    @BindView(R.id.feed_back_iv)
    ImageView feedBackIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.getCenterTextView().setText("帮助与反馈");
        titleBar.getRightTextView().setText("反馈记录");
        ColorStateList rtextColors = getResources().getColorStateList(R.color.white);
        titleBar.getRightTextView().setTextColor(rtextColors);
        titleBar.setListener(this);
        // With attachToRoot true, inflate returns webBottomView itself, so the binding and lookup
        // below search that container, which now holds the help bottom bar.
        View view=LayoutInflater.from(HelpActivity.this).inflate(R.layout.help_web_hottom_view,
                webBottomView,true);
        ButterKnife.bind(this,view);
        // When the device has a navigation bar, bottomRL gets bottom padding equal to its height
        // so the buttons sit above it; this also sets its other padding sides to zero.
        boolean isHas = StatusBarUtils.checkDeviceHasNavigationBar(this);
        if (isHas) {
            int height = BarUtils.getNavBarHeight();
            View action = view.findViewById(R.id.bottomRL);
            action.setPadding(0, 0, 0, height);
        }
    }

    @Override
    public String getUrl() {
        return JNTV.WEB_PREFIX + "/wx/questionRecordList";
    }

    public static void open(){
        Bundle bundle=new Bundle();
        bundle.putBoolean("isUseWebTitleWhenTitleIsEmpty",true);
        ActivityUtils.startActivity(bundle,HelpActivity.class);
    }

    @Override
    public void onClicked(View v, int which, String message) {
        // Any other action is ignored.
        if (which == CommonTitleBar.ACTION_LEFT_BUTTON) { // left button
            onBackPressed();
        } else if (which == CommonTitleBar.ACTION_RIGHT_TEXT) { // right text
            // loginToDo is called with false as its second argument, and only its boolean result
            // is used here.
            if (LoginUtils.loginToDo(this,false)){
                FeedbackHistoryActivity.open(0);
            }else {
               ToastUtils.showCustomeShortToast("请先登录");
            }
        }
    }


    @OnClick({R.id.anser_iv, R.id.feed_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anser_iv://在线客服
                if (LoginUtils.loginToDo(this,false)){
                    ChatActivity.open("在线客服", Constants.ANSER_ID);
                }else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            case R.id.feed_back_iv://在线反馈
                if (LoginUtils.loginToDo(this,false)){
                    FeedbackActivity.open();
                }else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
        }
    }
}
