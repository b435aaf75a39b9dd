/*
 * Orders the settings rows with Weibo first, then WeChat, QQ, phone and email. The caller must
 * pass at least five SuperTextViews in exactly this order for updateUI.
 */
package com.eltevik.ddfm.strategy;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.bean.UserInfoDataEntity;

public class SinaAccountUI extends AbstractAccounSettingUI {

    public SuperTextView[] views;

    public SinaAccountUI(UserInfoDataEntity entity, SuperTextView... tvs) {
        super(entity, tvs);
        this.views = tvs;
    }

    @Override
    public void updateUI() {
        executeSina(views[0]);
        executeWechat(views[1]);
        executeQQ(views[2]);
        executePhone(views[3]);
        executeEmail(views[4]);
    }
}
