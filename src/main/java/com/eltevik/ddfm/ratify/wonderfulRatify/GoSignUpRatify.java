/*
 * Turns the bottom bar into a sign-up button when the user has no sign info, signing is enabled
 * and the number limit is not reached. Its click checks login, then phone binding, and only then
 * opens the web sign-up form. Any other case goes to the next handler.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import android.view.View;

import com.eltevik.ddfm.activities.BrowerActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 未报名且可报名时进行的操作，我要报名
 */
public class GoSignUpRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        SignInfoEntity signInfoEntity = item.getSignInfoEntity();
        // OverNumLimitRatify tests the same first two conditions with the limit reached, so
        // isOverNumLimit decides which of the two matches.
        if (signInfoEntity.getSignInfo() == null && signInfoEntity.isSignEnable() && !signInfoEntity.isOverNumLimit() ) {
            // 设置文字和图片
            view.setImageResource(R.mipmap.activity_bottom_bar_1, "我要报名");

            //设置点击事件
            view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login state is read at click time, and returning here means a
                            // logged-out user never reaches the phone-binding check.
                            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                                ToastUtils.showCustomeShortToast("请先登录");
                                LoginActivity.open();
                                return;
                            }
                            // Unlike the login branch, this one opens the screen before showing
                            // the toast.
                            if (LoginUserUtil.getLoginUser().isNeedBindPhoneNum()) {
                                PhoneBindingActivity.open();
                                ToastUtils.showCustomeShortToast("请先绑定手机号");
                                return;
                            }


                            // For example, an item id of 42 and a user id of 7 give WEB_PREFIX +
                            // "/wx/appActivitySigninfo?activityId=42&userId=7".
                            BrowerActivity.open(JNTV.WEB_PREFIX + "/wx/appActivitySigninfo?activityId=" + item.getFId() + "&userId=" + LoginUserUtil.getLoginUser().getUser_id(), "填写报名信息");
                        }
            });
            return;
        }
        chain.proceed(item);
    }
}
