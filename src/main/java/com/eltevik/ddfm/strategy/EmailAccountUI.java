/*
 * Orders the settings rows with email first, then phone, QQ, WeChat and Weibo. The caller must
 * pass at least five SuperTextViews in that order, or updateUI indexes past the array.
 */
package com.eltevik.ddfm.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.bean.UserInfoDataEntity;

public class EmailAccountUI extends AbstractAccounSettingUI {

    public SuperTextView[] views;

    public EmailAccountUI(UserInfoDataEntity entity, SuperTextView... tvs) {
        super(entity, tvs);
        this.views = tvs;
    }

    @Override
    public void updateUI() {
        executeEmail(views[0]);
        executePhone(views[1]);
        executeQQ(views[2]);
        executeWechat(views[3]);
        executeSina(views[4]);
    }
}
