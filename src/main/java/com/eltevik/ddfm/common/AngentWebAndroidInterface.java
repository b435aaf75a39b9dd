/*
 * Bridge object whose @JavascriptInterface methods let pages in an AgentWeb view ask the app to
 * log in or to play a video. Both login entry points funnel into loginApp with a type code (1 or
 * 2). It sends the user to login or phone binding as needed, and only for type 2 does it push user
 * info back into the page through the agent.
 */
package com.eltevik.ddfm.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.WebViewUserInfoUtils;
import com.just.agentweb.AgentWeb;

public class AngentWebAndroidInterface {
    /**
     * This must be an Activity, because wenZhengPlayVideo casts it to one.
     */
    public final Context context;
    public final AgentWeb agent;
    public AngentWebAndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }


    /**
     * 掌上问政
     */
    @JavascriptInterface
    public void AppIsLogin() {
        Log.d("AngentWebAndroidInterfa", "AppIsLogin:掌上问政调取我 ");
        loginApp(2);
    }
    /**
     * 掌上问政
     */
    @JavascriptInterface
    public void wenZhengPlayVideo(String videoUrl) {
        Log.d("AngentWebAndroidInterfa", "AppIsLogin:掌上问政调取我 " + videoUrl);
        if (videoUrl == null) return;
        // A null URL is ignored; any other value is handed to MediaPlayerActivity unchanged.
        MediaPlayerActivity.open((Activity) context,videoUrl);
    }

    /**
     * 兑吧
     */
    @JavascriptInterface
    public void androidDuiBaLogin() {
        LogUtils.d("AngentWebAndroidInterfa", "duibaLogin: 兑吧登录");
        loginApp(1);
    }

    // type: 1 兑吧, 2 掌上问政
    public final void loginApp(int type) {
        // The checks run in a fixed order: not being logged in takes priority over an unbound
        // phone. The type is forwarded to LoginActivity.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open(context, type);
        } else if (LoginUserUtil.getLoginUser().isNeedBindPhoneNum()) {
            //需要绑定手机号
            PhoneBindingActivity.open(true);
            ToastUtils.showCustomeShortToast("请先绑定手机号");
        } else {
            //已经绑定手机号
            if (LoginUserUtil.getLoginUser().hasLoginPhone() && type == 2) {
                WebViewUserInfoUtils.syncUserInfoToWenZheng(agent);
            }
        }
    }
}
