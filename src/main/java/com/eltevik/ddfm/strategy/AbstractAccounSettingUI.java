/*
 * Fills the rows of an account settings screen from a UserInfoDataEntity, one SuperTextView per
 * account kind: Weibo, WeChat, QQ, phone and email. Each subclass implements updateUI to decide
 * which execute method fills which row. Each execute method sets the label and icons and wires the
 * right-hand icon to a bind, unbind or phone-change action. Bind and unbind create a fresh
 * AbstractLoginBind subclass, register a listener that shows a toast, init it with the top
 * activity and start it. Any success is forwarded to loginListener, whose default does nothing, so
 * setOnListener is how the owner learns to refresh.
 */
package com.eltevik.ddfm.strategy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.activities.account.ChangePhoneNumActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

/**
 * 账号设置界面 新浪微博 微信 qq 手机
 */

public abstract class AbstractAccounSettingUI {

    /**
     * Replaced with a new binder on every tap of a bind or unbind icon; only the latest one is
     * referenced.
     */
    public AbstractLoginBind bind;

    /**
     * The inner listeners below read this field when a result arrives, not when the tap happens,
     * so a listener set through setOnListener after the tap still receives the result.
     */
    public AbstractLoginBind.LoginListener loginListener = new AbstractLoginBind.LoginListener() {
        @Override
        public void success() {
        }

        @Override
        public void faile(String message) {
        }
    };

    /**
     * Rows are drawn from this entity, and click handlers read it again later, for example the
     * third-party id passed to unBind.
     */
    public UserInfoDataEntity entity;
    /**
     * Each subclass keeps its own copy of the same array in views and indexes that copy instead of
     * this field.
     */
    public SuperTextView[] superTvs;


    /**
     * Maps array slots to execute methods; every shown subclass indexes slots 0 to 4, so at least
     * five rows must be passed.
     */
    public abstract void updateUI();

    public AbstractAccounSettingUI(UserInfoDataEntity entity, SuperTextView... svs) {

        this.entity = entity;
        this.superTvs = svs;


    }


    /**
     * An empty Weibo id shows the bind icon. Otherwise the row shows the unbind icon, unless the
     * current login type is "0"; in that case no right icon or click handler is set here.
     */
    public void executeSina(SuperTextView superTextView) {

        if (TextUtils.isEmpty(entity.getFSinaWeiboId())) {

            superTextView.setLeftString("新浪微博");
            superTextView.setLeftIcon(R.mipmap.personal_set_up_4);
            superTextView.setRightIcon(R.mipmap.personal_set_up_binding);

            // Every tap builds a new binder. init must run before bind or unBind, because init
            // hands the binder the activity and sets up its login state.
            superTextView.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bind = new WeiboBind();

                    bind.registerListener(new AbstractLoginBind.LoginListener() {
                        @Override
                        public void success() {
                            // The bind result is shown as a toast first and then forwarded;
                            // failures stop at the toast and never reach loginListener.
                            ToastUtils.showCustomeShortToast("绑定成功");
                            loginListener.success();
                        }

                        @Override
                        public void faile(String message) {
                            ToastUtils.showCustomeShortToast(message);
                        }
                    });
                    bind.init(ActivityUtils.getTopActivity());
                    bind.bind();
                }
            });

        } else {

            superTextView.setLeftString("新浪微博");
            superTextView.setLeftIcon(R.mipmap.personal_set_up_4);

            //这里有个坑，登录方式为新浪登录的时候，解绑按钮不存在
            if (!"0".equals(LoginUserUtil.getLoginUser().getLoginType())) {
                // This is reached only when the login type is not "0", the same type code that is
                // sent with the Weibo unbind request below.
                superTextView.setRightIcon(R.mipmap.personal_set_up_relieve);
                superTextView.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bind = new WeiboBind();
                        bind.registerListener(new AbstractLoginBind.LoginListener() {
                            @Override
                            public void success() {
                                ToastUtils.showCustomeShortToast("解绑成功");
                                loginListener.success();
                            }

                            @Override
                            public void faile(String message) {
                                ToastUtils.showCustomeShortToast(message);
                            }
                        });
                        bind.init(ActivityUtils.getTopActivity());
                        // Sends the stored Weibo id with type "0"; the server result comes back
                        // through the listener registered just above.
                        bind.unBind(entity.getFSinaWeiboId(), "0");
                    }
                });
            }
        }
    }


    /**
     * Picks one of three states in order: a login phone (fPhone), then an auth phone (fAuthPhone),
     * then no phone. The first two both open ChangePhoneNumActivity and differ only in the label.
     * The third opens PhoneBindingActivity. In every case only RESULT_OK calls
     * loginListener.success, and any other result code is ignored.
     */
    public void executePhone(SuperTextView superTextView) {

        superTextView.setLeftIcon(R.mipmap.personal_set_up_1);

        String fPhone = entity.getFPhone();

        String fAuthPhone = entity.getFAuthPhone();

        //fPhone等于空的时候--》非登录手机号绑定
        if (!TextUtils.isEmpty(fPhone)) {
            // The masked number is appended with no space, for example "登录手机号138****678" for
            // "13812345678", while the auth-phone label below puts a space before it.
            superTextView.setLeftString("登录手机号" + getStringphone(fPhone));
            superTextView.setRightIcon(R.mipmap.personal_set_up_replace);
            superTextView.getRightIconIV().setOnClickListener(v -> {
                ChangePhoneNumActivity.openForResult((resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        loginListener.success();
                    }
                });
            });
        } else if (!TextUtils.isEmpty(fAuthPhone)) {
            superTextView.setLeftString("非登录手机" + " " + getStringphone(fAuthPhone));
            superTextView.setRightIcon(R.mipmap.personal_set_up_replace);
            superTextView.getRightIconIV().setOnClickListener(v -> {
                ChangePhoneNumActivity.openForResult((resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        loginListener.success();
                    }
                });
            });
        } else {
            // Neither number is set, so the row offers binding rather than replacing.
            superTextView.setLeftString("手机绑定");
            superTextView.setRightIcon(R.mipmap.personal_set_up_binding);
            superTextView.getRightIconIV().setOnClickListener(v -> {
                PhoneBindingActivity.openForResult((resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        loginListener.success();
                    }
                });
            });
        }

    }


    /**
     * 手机隐私
     *
     * @param phoneNum
     * @return
     */
    public final StringBuilder getStringphone(String phoneNum) {
        // Keeps the first three and the last three characters with four asterisks between them.
        // For example, "13812345678" gives "138****678". Input of three to five characters
        // overlaps, so "12345" gives "123****345". Null input, or input shorter than three
        // characters, fails on the first substring; the stack trace is printed and an empty
        // builder is returned.
        StringBuilder sb = new StringBuilder();

        try {
            sb.append(phoneNum.substring(0, 3));
            sb.append("****");
            sb.append(phoneNum.substring(phoneNum.length() - 3, phoneNum.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }


    /**
     * 这里有个坑，登录方式为qq登录的时候，解绑按钮不存在
     *
     * @param superTextView
     */
    public void executeQQ(SuperTextView superTextView) {


        // Follows the same bind or unbind pattern as Weibo, keyed on the QQ id. Login type "1"
        // leaves the unbind icon off.
        if (TextUtils.isEmpty(entity.getFQqId())) {
            superTextView.setLeftString("腾讯QQ");
            superTextView.setLeftIcon(R.mipmap.personal_set_up_3);
            superTextView.setRightIcon(R.mipmap.personal_set_up_binding);
            superTextView.getRightIconIV().setOnClickListener(v -> {

                bind = new QQLoginBind();
                bind.registerListener(new AbstractLoginBind.LoginListener() {
                    @Override
                    public void success() {
                        ToastUtils.showCustomeShortToast("绑定成功");
                        loginListener.success();
                    }

                    @Override
                    public void faile(String message) {
                        ToastUtils.showCustomeShortToast(message);
                    }
                });
                bind.init(ActivityUtils.getTopActivity());
                bind.bind();

            });
        } else {
            superTextView.setLeftString("腾讯QQ");
            superTextView.setLeftIcon(R.mipmap.personal_set_up_3);

            // Unlike the Weibo check, this one calls equals on the login type itself, so it relies
            // on getLoginType returning a value.
            if (!LoginUserUtil.getLoginUser().getLoginType().equals("1")) {
                superTextView.setRightIcon(R.mipmap.personal_set_up_relieve);

                superTextView.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bind = new QQLoginBind();

                        bind.registerListener(new AbstractLoginBind.LoginListener() {
                            @Override
                            public void success() {
                                ToastUtils.showCustomeShortToast("解绑成功");
                                loginListener.success();
                            }

                            @Override
                            public void faile(String message) {
                                ToastUtils.showCustomeShortToast(message);
                            }
                        });

                        bind.init(ActivityUtils.getTopActivity());
                        // Sends the stored QQ id with type "1", the same code the login-type check
                        // above excludes.
                        bind.unBind(entity.getFQqId(), "1");
                    }
                });
            }
        }

    }

    /**
     * 没有邮箱绑定？
     *
     * @param superTextView
     */
    public final void executeEmail(SuperTextView superTextView) {
        //邮箱登录
        if ("6".equals(LoginUserUtil.getLoginUser().getLoginType())) {
            // Only login type "6" shows this row, with its action icon made INVISIBLE so that it
            // keeps its space. Any other type removes the whole row with GONE, so no email binding
            // or unbinding is offered here.
            superTextView.setLeftString("邮箱");
            superTextView.setLeftIcon(R.mipmap.personal_set_up_6);
            superTextView.getRightIconIV().setVisibility(View.INVISIBLE);
        } else {
            superTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Follows the same bind or unbind pattern, keyed on the WeChat union id. The bound label
     * appends the WeChat name after a space, and login type "3" leaves the unbind icon off.
     */
    public void executeWechat(SuperTextView superTextView) {

        if (TextUtils.isEmpty(entity.getFWechatUnionId())) {
            superTextView.setLeftString("腾讯微信");
            superTextView.setLeftIcon(R.mipmap.personal_set_up_2);
            superTextView.setRightIcon(R.mipmap.personal_set_up_binding);
            superTextView.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bind = new WeichatBind();

                    bind.registerListener(new AbstractLoginBind.LoginListener() {
                        @Override
                        public void success() {
                            ToastUtils.showCustomeShortToast("绑定成功");
                            loginListener.success();
                        }

                        @Override
                        public void faile(String message) {
                            ToastUtils.showCustomeShortToast(message);
                        }
                    });

                    bind.init(ActivityUtils.getTopActivity());
                    bind.bind();
                }
            });
        } else {

            superTextView.setLeftString("腾讯微信" + " " + entity.getFWechatName());
            superTextView.setLeftIcon(R.mipmap.personal_set_up_2);

            //这里有个坑，登录方式为微信登录的时候，解绑按钮不存在
            if (!LoginUserUtil.getLoginUser().getLoginType().equals("3")) {
                superTextView.setRightIcon(R.mipmap.personal_set_up_relieve);
                superTextView.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bind = new WeichatBind();
                        bind.registerListener(new AbstractLoginBind.LoginListener() {
                            @Override
                            public void success() {
                                ToastUtils.showCustomeShortToast("解绑成功");
                                loginListener.success();
                            }

                            @Override
                            public void faile(String message) {
                                ToastUtils.showCustomeShortToast(message);
                            }
                        });

                        bind.init(ActivityUtils.getTopActivity());
                        // Unbinds by union id rather than by name, with type "3", the code the
                        // check above excludes.
                        bind.unBind(entity.getFWechatUnionId(), "3");
                    }
                });
            }
        }

    }


    /**
     * Every successful bind, unbind or phone change calls this listener's success(); failures only
     * show a toast and never call its faile.
     */
    public void setOnListener(AbstractLoginBind.LoginListener listener) {
        this.loginListener = listener;
    }

}
