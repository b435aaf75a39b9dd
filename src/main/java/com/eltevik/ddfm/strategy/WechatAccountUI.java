/*
 * Fills five account-setting rows from a user entity by passing each view to the base class's
 * per-account handler.
 */
package com.eltevik.ddfm.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.bean.UserInfoDataEntity;

public class WechatAccountUI extends AbstractAccounSettingUI{
    public SuperTextView[] views;
    public WechatAccountUI(UserInfoDataEntity userInfoDataEntity, SuperTextView... views) {
        super(userInfoDataEntity, views);
        this.views = views;
    }
    @Override
    public void updateUI() {
        // Views must be passed in the order WeChat, phone, QQ, Sina, email; fewer than five throws
        // ArrayIndexOutOfBoundsException.
        executeWechat(views[0]);
        executePhone(views[1]);
        executeQQ(views[2]);
        executeSina(views[3]);
        executeEmail(views[4]);
    }
}
