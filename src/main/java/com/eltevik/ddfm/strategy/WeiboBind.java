/*
 * Binds a Sina Weibo account. bind shows progress and asks the share SDK for user info with this
 * object as listener. onComplete stores that response in a SinaWeiboLoginStrategy and hands it to
 * submitData.
 */
package com.eltevik.ddfm.strategy;

import android.app.Activity;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.weibo.SinaWeibo;

public class WeiboBind extends AbstractLoginBind{
    public SinaWeiboLoginStrategy loginStrategy;

    @Override
    public void init(Activity activity) {
        // init must run before any callback arrives, since onComplete uses this strategy.
        loginStrategy = new SinaWeiboLoginStrategy();
    }

    @Override
    public void bind() {
        showProgress();
        JShareInterface.getUserInfo(SinaWeibo.Name,this);
    }

    @Override
    public void onComplete(Platform platform, int action, BaseResponseInfo data) {
        loginStrategy.setParams(platform, action, data);
        // Login type "0" marks Weibo and is set again on every callback.
        loginStrategy.setLoginType("0");
        submitData(loginStrategy);
    }
}
