/*
 * Shows the account's bound login methods. On create, and on each success callback, it fetches the
 * user's info and picks a display strategy matching the current login type. That strategy fills
 * the five rows and reports back through the login listener. The success callback triggers a fresh
 * fetch, so the rows are redrawn from newly fetched data.
 */
package com.eltevik.ddfm.activities.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.strategy.AbstractAccounSettingUI;
import com.eltevik.ddfm.strategy.AbstractLoginBind;
import com.eltevik.ddfm.strategy.EmailAccountUI;
import com.eltevik.ddfm.strategy.PhoneAccountUI;
import com.eltevik.ddfm.strategy.QQAccountUI;
import com.eltevik.ddfm.strategy.SinaAccountUI;
import com.eltevik.ddfm.strategy.WechatAccountUI;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号和绑定设置
 */
public class AccountSettingActivity extends MultiStatusActivity implements AbstractLoginBind.LoginListener {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.stv1)
    SuperTextView stv1;
    @BindView(R.id.stv2)
    SuperTextView stv2;
    @BindView(R.id.stv3)
    SuperTextView stv3;
    @BindView(R.id.stv4)
    SuperTextView stv4;
    @BindView(R.id.stv5)
    SuperTextView stv5;

    @Override
    public int getContentView() {
        return R.layout.activity_account_setting;
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), AccountSettingActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so the layout's views can be found.
        ButterKnife.bind(this);
        setTitleBar(titleBar, "账号和绑定设置");
        // The loading state is shown before the first fetch, and multipleStatusView is handed to
        // the observer for the rest.
        multipleStatusView.showLoading();
        loadData(true);
    }

    /**
     * Replaced on each successful fetch when the login type is known; it stays null until then.
     */
    public AbstractAccounSettingUI accounSettingUI = null;

    @Override
    public void loadData(boolean pullToRefresh) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<UserInfoDataEntity>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<UserInfoDataEntity> commonResonseBean) {
                        UserInfoDataEntity userInfoDataEntity = commonResonseBean.getData();
                        // The login type selects the strategy: "0" Weibo, "1" QQ, "3" WeChat, "4"
                        // phone and "6" email, per the case comments. Any other type leaves the
                        // field as it was, so an earlier strategy built from the earlier user info
                        // is updated again, and on a first load nothing is drawn.
                        switch (LoginUserUtil.getLoginUser().getLoginType()) {
                            case "0":
                                //微博
                                accounSettingUI = new SinaAccountUI(userInfoDataEntity, stv1, stv2, stv3, stv4, stv5);
                                break;
                            case "1":
                                //QQ
                                accounSettingUI = new QQAccountUI(userInfoDataEntity, stv1, stv2, stv3, stv4, stv5);
                                break;
                            case "3":
                                //微信
                                accounSettingUI = new WechatAccountUI(userInfoDataEntity, stv1, stv2, stv3, stv4, stv5);
                                break;
                            case "4":
                                //手机号
                                accounSettingUI = new PhoneAccountUI(userInfoDataEntity, stv1, stv2, stv3, stv4, stv5);
                                break;
                            case "6":
                                //邮箱
                                accounSettingUI = new EmailAccountUI(userInfoDataEntity, stv1, stv2, stv3, stv4, stv5);
                                break;
                            default:

                                break;
                        }
                        if (accounSettingUI != null) {
                            // Registers this screen for the strategy's success and failure
                            // callbacks, then draws the rows.
                            accounSettingUI.setOnListener(AccountSettingActivity.this);
                            accounSettingUI.updateUI();
                        }

                    }
                });

    }

    @Override
    public void success() {
        loadData(true);
    }

    @Override
    public void faile(String error) {

    }
}
