/*
 * Orders the settings rows with QQ first, then WeChat, phone, Weibo and email. The caller must
 * pass at least five SuperTextViews in exactly this order.
 */
package com.eltevik.ddfm.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.bean.UserInfoDataEntity;

public class QQAccountUI extends AbstractAccounSettingUI {

    public SuperTextView[] views;

    public QQAccountUI(UserInfoDataEntity entity, SuperTextView... tvs) {
        super(entity, tvs);
        this.views = tvs;
    }

    @Override
    public void updateUI() {
        executeQQ(views[0]);
        executeWechat(views[1]);
        executePhone(views[2]);
        executeSina(views[3]);
        executeEmail(views[4]);
    }
}
