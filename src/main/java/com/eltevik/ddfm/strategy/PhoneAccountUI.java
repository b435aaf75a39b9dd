/*
 * Orders the settings rows with phone first, then WeChat, QQ, Weibo and email. The caller must
 * pass at least five SuperTextViews in exactly this order for updateUI.
 */
package com.eltevik.ddfm.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.bean.UserInfoDataEntity;

public class PhoneAccountUI extends AbstractAccounSettingUI {

    public SuperTextView[] views;

    public PhoneAccountUI(UserInfoDataEntity entity, SuperTextView... tvs) {
        super(entity, tvs);
        this.views = tvs;
    }

    @Override
    public void updateUI() {
        executePhone(views[0]);
        executeWechat(views[1]);
        executeQQ(views[2]);
        executeSina(views[3]);
        executeEmail(views[4]);
    }
}
