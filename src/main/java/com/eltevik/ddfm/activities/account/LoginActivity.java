/*
 * Runs the sign-in screen: a username-and-password form plus QQ, WeChat and Weibo authorization
 * through the JShare SDK, with every route ending in loginSuccess. Password login sends the
 * trimmed fields through the Retrofit service. Third-party login authorizes first. For WeChat and
 * QQ it then fetches a unionid from the platform's own API, then reads the user profile, lets a
 * ThirdLoginStrategy build JSON parameters and posts them to the backend. loginSuccess stores the
 * user, notifies other screens over EventBus, resets live-playback timing, opens per-user
 * databases and finishes the activity. The callbacks share loginType, loginStrategy,
 * mThirdLoginTokenBean and mLoginingDialog, so each button sets these before authorization starts.
 */
package com.eltevik.ddfm.activities.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.history.ListenHistoryLab;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.ThirdLoginTokenBean;
import com.eltevik.ddfm.db.DBPlayLengthRecord;
import com.eltevik.ddfm.events.DuiBaEvent;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.events.WenZhengEvent;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.liteav.ThirdPushTokenMgr;
import com.eltevik.ddfm.manager.JPushManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.GsonConverterFactory;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.strategy.QQLoginStrategy;
import com.eltevik.ddfm.strategy.SinaWeiboLoginStrategy;
import com.eltevik.ddfm.strategy.ThirdLoginStrategy;
import com.eltevik.ddfm.strategy.WeichatLoginStrategy;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the TextWatcher for both input fields and as the AuthListener for the authorize step of
 * every third-party button.
 */
public class LoginActivity extends BaseActivity implements TextWatcher, AuthListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.rl_login_top)
    RelativeLayout rlLoginTop;
    @BindView(R.id.et_password_of_phone)
    EditText etPasswordOfPhone;
    @BindView(R.id.cb_password_switch)
    CheckBox cbPasswordSwitch;
    @BindView(R.id.no_password_login_tv)
    TextView noPasswordLoginTv;
    @BindView(R.id.et_username_of_phone)
    EditText etUsernameOfPhone;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.find_password_tv)
    TextView findPasswordTv;
    @BindView(R.id.tv_qq_login)
    ImageButton tvQqLogin;
    @BindView(R.id.tv_wechat_login)
    ImageButton tvWechatLogin;
    @BindView(R.id.tv_weibo_login)
    ImageButton tvWeiboLogin;
    @BindView(R.id.center_layout)
    View centerLayout;
    @BindView(R.id.iv_phone_del)
    ImageView ivPhoneDel;
    @BindView(R.id.tv_login_protocol)
    TextView tvLoginProtocol;
    @BindView(R.id.mPrivacy)
    TextView mPrivacy;


    /**
     * Agreement checkbox, found by hand in initView rather than bound by ButterKnife;
     * checkIsChecked reads it on every login click.
     */
    public CheckBox checkBox;

    /**
     * Replaced by each showProgress call and set to null by hideProgress; each CommonObserver
     * receives the dialog held here at subscribe time.
     */
    public Dialog mLoginingDialog;

    /**
     * Created fresh on each third-party button click and read later by the asynchronous
     * handleToken and getUserInfo callbacks.
     */
    public ThirdLoginStrategy loginStrategy;

    /**
     * Parsed in onComplete from the raw authorize data; handleToken reads the access token and
     * openid from it.
     */
    public ThirdLoginTokenBean mThirdLoginTokenBean;

    /**
     * Read from the FROM_AGENTWEB extra, defaulting to 0. With 2, WenZhengEvent is posted and true
     * is passed to SecretLoginActivity and PhoneBindingActivity; with 1, DuiBaEvent is posted.
     */
    public int fromAgentWeb;
    /**
     * Starts at "4", which password login keeps unless the username is an email ("6"). The QQ,
     * WeChat and Weibo buttons overwrite it with "1", "3" and "0".
     */
    public String loginType = "4";
    public String mLoginTypeStr;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        fromAgentWeb = getIntent().getIntExtra("FROM_AGENTWEB", 0);
        // Needed so onSecretLogin receives string events; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }


    @OnClick({R.id.iv_back,
            R.id.cb_password_switch, R.id.tv_login, R.id.register_btn, R.id.find_password_tv,
            R.id.no_password_login_tv, R.id.tv_qq_login, R.id.tv_wechat_login, R.id.tv_weibo_login, R.id.iv_phone_del
            , R.id.tv_login_protocol, R.id.mPrivacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_login: //登录
                mLoginTypeStr = "密码登录";
                // checkIsChecked returns true when the box is unchecked, so the click stops here
                // after its toast.
                if (checkIsChecked()) return;
                submitData();
                break;
            case R.id.register_btn:
                RegisterActivity.open();
                break;
            case R.id.find_password_tv:
                FindPassowrdActivity.open("找回密码");
                break;
            case R.id.no_password_login_tv:
                // A launch with fromAgentWeb 2 passes true so the code-login screen takes the same
                // follow-up path.
                if (fromAgentWeb == 2) {
                    SecretLoginActivity.open(true);
                } else {
                    SecretLoginActivity.open();
                }
                break;
            case R.id.tv_qq_login:
                if (checkIsChecked()) return;
                loginType = "1";
                mLoginTypeStr = "QQ";
                // Strategy and login type are set before authorize because the AuthListener
                // callbacks read them later.
                loginStrategy = new QQLoginStrategy();
                loginStrategy.setLoginType(loginType);
                showProgress();
                JShareInterface.authorize(QQ.Name, this);
                break;
            case R.id.tv_wechat_login:
                // The installed-app check runs before the agreement check, so a missing app is
                // reported first.
                if (!isWeixinAvilible()) {
                    ToastUtils.showCustomeShortToast("请安装微信");
                    return;
                }
                if (checkIsChecked()) return;
                loginType = "3";
                mLoginTypeStr = "微信";
                loginStrategy = new WeichatLoginStrategy();
                loginStrategy.setLoginType(loginType);
                JShareInterface.authorize(Wechat.Name, this);
                showProgress();
                break;

            case R.id.tv_weibo_login:
                if (checkIsChecked()) return;
                loginType = "0";
                mLoginTypeStr = "微博";
                loginStrategy = new SinaWeiboLoginStrategy();
                loginStrategy.setLoginType(loginType);
                showProgress();
                JShareInterface.authorize(SinaWeibo.Name, this);
                break;
            case R.id.iv_phone_del:
                etUsernameOfPhone.setText("");
                break;
            case R.id.tv_login_protocol:
                // Both links open in-app web pages under JNTV.WEB_PREFIX, titled with the label
                // shown.
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/protocol", "用户使用协议");
                break;
            case R.id.mPrivacy:
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/privacy", "隐私政策");
                break;
        }
    }


    /**
     * Returns true to mean "blocked": it shows the agreement toast, and the caller must return.
     */
    public final boolean checkIsChecked() {
        if (!checkBox.isChecked()) {
            ToastUtils.showCustomeShortToast("请先阅读并同意《用户协议》和《隐私正常》");
            return true;
        }
        return false;
    }

    /**
     * Scans every installed package for the exact name com.tencent.mm. It returns false when the
     * list is null or nothing matches.
     */
    public final boolean isWeixinAvilible() {
        PackageManager pm = getPackageManager();
        // Flags 0 asks only for basic package info; the annotation silences the lint check on the
        // flag constant.
        @SuppressLint("WrongConstant") List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super finishes the screen so listeners learn the login was abandoned. A
        // failed password request posts the same event.
        EventBus.getDefault().post(EventString.LOGIN_BACK_PRESSED_OR_FAIL);
    }

    /**
     * 提交数据
     */
    public final void submitData() {
        // The dialog must exist before subscribe, because the CommonObserver receives
        // mLoginingDialog at this point.
        showProgress();
        Observable<CommonResonseBean<LoginUserEntity>> loginObservable = ServiceGenerator.createService(PansoftRetrofitInterface.class)
                .login(etUsernameOfPhone.getText().toString().trim(), etPasswordOfPhone.getText().toString().trim());

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where views and EventBus posts are used.
        loginObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>(mLoginingDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<LoginUserEntity> loginUserEntityCommonResonseBean) {
                        // Only result code "0" counts as success; this method does nothing with
                        // any other code.
                        if ("0".equals(loginUserEntityCommonResonseBean.getResultcode())) {
                            LoginUserEntity userEntity = loginUserEntityCommonResonseBean.getData();
                            loginSuccess(userEntity);
                            // Posted here whenever fromAgentWeb is 2, on top of the conditional
                            // post inside loginSuccess, which requires a bound phone.
                            if (fromAgentWeb == 2) { //邮箱或者手机号登录
                                EventBus.getDefault().post(new WenZhengEvent(true));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base handling first, then tells listeners the login failed.
                        super.onError(e);
                        EventBus.getDefault().post(EventString.LOGIN_BACK_PRESSED_OR_FAIL);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the username saved in onStop, but only into an empty field, so text already
        // typed survives a resume; the cursor then moves to the end.
        String strangerUserName = SPUtils.getInstance().getString("strangerUserName");
        if (!TextUtils.isEmpty(strangerUserName) && TextUtils.isEmpty(etUsernameOfPhone.getText())) {
            etUsernameOfPhone.setText(strangerUserName);
            etUsernameOfPhone.setSelection(etUsernameOfPhone.getText().length());
        }
        //监听软键盘状态变化
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (KeyboardUtils.isSoftInputVisible(LoginActivity.this)) {
                // With the keyboard shown, the logo shrinks to 20% and fades out while the center
                // block rises 40dp. The else branch reverses both changes, and each animation
                // takes 200 ms.
                ivLoginLogo.animate().scaleX(0.2f).scaleY(0.2f).alpha(0f).setDuration(200).start();
                centerLayout.animate().translationY(-SizeUtils.dp2px(40)).setDuration(200).start();
            } else {
                ivLoginLogo.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start();
                centerLayout.animate().translationY(0).setDuration(200).start();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        // Hides the keyboard on pause so it does not stay open over the next screen.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves whatever is in the username field, including an empty string, for the next
        // onResume prefill.
        SPUtils.getInstance().put("strangerUserName", etUsernameOfPhone.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        etUsernameOfPhone.addTextChangedListener(this);
        etPasswordOfPhone.addTextChangedListener(this);
        checkBox = findViewById(R.id.checkbox);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretLogin(String eventString) {
        // Any String event arrives here on the main thread, including the "login_success" post
        // from this activity's own loginSuccess. Only that exact value finishes the screen.
        if ("login_success".equals(eventString)) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so an edit to either one recomputes the button state.
        changeLoginBtnStatus();
    }


    public final void changeLoginBtnStatus() {
        // Shows the clear icon only when the username is non-empty. Login is enabled only when
        // both fields have text: username "a" with an empty password leaves it disabled.
        ivPhoneDel.setVisibility(TextUtils.isEmpty(etUsernameOfPhone.getText()) ? View.GONE : View.VISIBLE);
        tvLogin.setEnabled(!TextUtils.isEmpty(etUsernameOfPhone.getText()) && !TextUtils.isEmpty(etPasswordOfPhone.getText()));
    }


    public final void loginSuccess(LoginUserEntity userEntity) {

        // Tests the username field text whatever the login route, and overrides loginType with "6"
        // on a match.
        if (RegexUtils.isEmail(etUsernameOfPhone.getText())) {
            loginType = "6";
        }

        //保存用户实体
        userEntity.setLoginType(loginType);
        // Must run before the LoginUserUtil.getLoginUser() calls below, which read the user saved
        // here.
        LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), userEntity);

        if (fromAgentWeb == 2) {
            //想判断login的用户有没有绑定手机号  如果有
            if (LoginUserUtil.getLoginUser().hasLoginPhone()) {
                Log.d("LoginActivity", "loginSuccess: 第三方账号已经绑定了手机号！");
                EventBus.getDefault().post(new WenZhengEvent(true));
            }

        } else if (fromAgentWeb == 1) {
            EventBus.getDefault().post(new DuiBaEvent(true));
        }
        // 正在播放直播时重置播放开始时间
        Media nowMedia = PansoftAudioServiceController.getInstance().getCurrentMedia();
        // Resets the service's static start time only when the current media is live and actually
        // playing.
        if (nowMedia != null && nowMedia.isNowLiving() && PansoftAudioServiceController.getInstance().isPlaying()) {
            PansoftAudioService.mMediaBeginPlayTime = 0;
        }
        // 登录成功之后设置极光推送
        JPushManager.getInstance().setJPushSetting(true);

        EventBus.getDefault().post("login_success");

        // The push token is prepared only when the saved user does not report isNeedLogin.
        if (!LoginUserUtil.getLoginUser().isNeedLogin()) {//去除掉陌生人登录
            ThirdPushTokenMgr.getInstance().prepareThirdPushToken(this);
        }

        // 初始化数据库
        DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), true);

        ListenHistoryLab historyLab = ListenHistoryLab.getListenHistoryLab(this, userEntity.getUser_id(), true);

        // 将正在播放的节目做历史记录
        if (nowMedia != null && nowMedia.isNowLiving() && PansoftAudioServiceController.getInstance().isPlaying()) {
            historyLab.addListenHistory(nowMedia);
        }

        // Closes the screen after all the bookkeeping above; callers that open more screens
        // afterwards do so from a finishing activity.
        finish();
    }

    public void showProgress() {
        // Builds a new dialog on each call and overwrites the field without dismissing any earlier
        // one.
        mLoginingDialog = DialogUtil.customLoadingDialogWhiteInfo(this, "请稍候...");
        mLoginingDialog.show();
    }

    public final void hideProgress() {
        // Dismisses only a dialog that is still showing, then drops the reference so a later call
        // is a no-op.
        if (null != mLoginingDialog && mLoginingDialog.isShowing()) {
            mLoginingDialog.dismiss();
            mLoginingDialog = null;
        }
    }

    /**
     * 打开登录界面
     */
    public static void open() {
        // Starts the screen without a FROM_AGENTWEB extra, so fromAgentWeb reads as 0.
        ActivityUtils.startActivity(new Bundle(), LoginActivity.class);
    }

    public static void open(Context context, int from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("FROM_AGENTWEB", from);
        context.startActivity(intent);
    }

    // 处理 第三方登录的 监听事件
    @Override
    public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {

        // If the response is null or the raw data does not parse, the method returns silently and
        // leaves the progress dialog up.
        if (null != baseResponseInfo) {
            mThirdLoginTokenBean = JSON.parseObject(baseResponseInfo.getOriginData(), ThirdLoginTokenBean.class);
            if (mThirdLoginTokenBean == null) return;

            // Weibo goes straight to the profile step. WeChat and QQ first resolve a unionid
            // against the base URL taken from BuildConfig.
            switch (platform.getName()) {
                case Wechat.Name:
                    handleToken(platform, com.eltevik.ddfm.BuildConfig.WECHAT_API);
                    break;
                case SinaWeibo.Name:
                    getUserInfo(platform);
                    break;
                case QQ.Name:
                    handleToken(platform, com.eltevik.ddfm.BuildConfig.QQ_API);
                    break;
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
        hideProgress();
        // Failure during authorize closes the dialog and appends the throwable's message to the
        // toast.
        ToastUtils.showCustomeShortToast("登录失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        hideProgress();
        ToastUtils.showCustomeShortToast("用户取消授权");

    }

    public final void handleToken(Platform platform, String reqPrefix) {
        //获取unionid
        Retrofit retrofit = new Retrofit.Builder().baseUrl(reqPrefix)
                .addConverterFactory(GsonConverterFactory.create()).build();
        PansoftRetrofitInterface service = retrofit.create(PansoftRetrofitInterface.class);
        String accessToken = mThirdLoginTokenBean.getAccess_token();
        String openid = mThirdLoginTokenBean.getOpenid();
        Call<JSONObject> uidCall = null;
        if (Wechat.Name.equals(platform.getName())) {
            uidCall = service.getWeChatUid(accessToken, openid);
        } else if (QQ.Name.equals(platform.getName())) {
            // The QQ variant sends the access token with two fixed arguments and does not use the
            // openid.
            uidCall = service.getQQUid(accessToken, "1", "json");
        }
        // Only WeChat and QQ produce a call; any other platform ends here with no request.
        if (uidCall == null) return;
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread.
        uidCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                Log.d("LoginActivity", "onResponse: 登录成功" + response.toString());
                JSONObject jsonObject = response.body();
                // An absent body ends the flow with a failure toast.
                if (jsonObject == null) {
                    hideProgress();
                    ToastUtils.showCustomeShortToast("登录失败");
                    return;
                }

                // The unionid is stored on the strategy before getUserInfo, which builds the login
                // parameters from that same strategy.
                String unionid = jsonObject.getString("unionid");
                loginStrategy.setUnionid(unionid);
                getUserInfo(platform);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                Log.d("LoginActivity", "onFailure: 登录失败");
                hideProgress();
                ToastUtils.showCustomeShortToast("登录失败" + t.getMessage());
            }
        });
    }

    public final void getUserInfo(Platform platform) {
        // A separate listener handles the profile request, so its results do not come back through
        // this activity's onComplete.
        JShareInterface.getUserInfo(platform.getName(), new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                // Only a UserInfo response moves on; any other response type is ignored here.
                if (baseResponseInfo instanceof UserInfo) {
                    if (loginStrategy == null) {
                        hideProgress();
                        // Throws after closing the dialog when no strategy was set by a button
                        // click.
                        throw new RuntimeException("loginStrategy 变量不可为空");
                    } else {
                            // setParams must come before buildParams. A JSONException stops the
                            // login with a toast asking for another method.
                            loginStrategy.setParams(platform, action, baseResponseInfo);
                            org.json.JSONObject params = null;
                            try {
                                params = loginStrategy.buildParams();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideProgress();
                                ToastUtils.showCustomeShortToast("参数构建不正确,请选择其他方式登录");
                                return;
                            }
                            String actionSource = loginStrategy.getThirdPartyId();
                            // The built parameters go out as a JSON body, and the strategy's
                            // third-party id is the last argument to thirdPartyLogin.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
                            Observable<CommonResonseBean<LoginUserEntity>> loginObservable = ServiceGenerator.createService(PansoftRetrofitInterface.class)
                                    .thirdPartyLogin(requestBody, "1", actionSource);
                            loginObservable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>(mLoginingDialog) {
                                        @Override
                                        public void onSuccess(CommonResonseBean<LoginUserEntity> loginUserEntityCommonResonseBean) {
                                            // On code "0" loginSuccess runs first. If the returned
                                            // user has no auth phone, the phone-binding screen
                                            // opens, with true when fromAgentWeb is 2.
                                            if ("0".equals(loginUserEntityCommonResonseBean.getResultcode())) {
                                                LoginUserEntity userEntity = loginUserEntityCommonResonseBean.getData();
                                                loginSuccess(userEntity);
                                                // 第三方登录也要检验是否绑定了手机号,如果没有绑定,跳绑定页面
                                                if (TextUtils.isEmpty(userEntity.getUser_authphone())) {
                                                    if (fromAgentWeb == 2) {
                                                        PhoneBindingActivity.open(true);
                                                    } else {
                                                        PhoneBindingActivity.open();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Only the base error handling runs; unlike password
                                            // login, no failure event is posted.
                                            super.onError(e);
                                        }
                                    });
                        }

                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                // Profile-step failure and cancel mirror the authorize-step callbacks: close the
                // dialog and show a toast.
                hideProgress();
                ToastUtils.showCustomeShortToast("登录失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                hideProgress();
                ToastUtils.showCustomeShortToast("用户取消授权");
            }
        });
    }

    @Override
    public void loadData(boolean isRefresh) {

    }
}
