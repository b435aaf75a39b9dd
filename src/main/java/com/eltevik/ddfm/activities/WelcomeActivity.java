/*
 * Runs the launch screen. Once the user has accepted the policy dialog, loadWelcome wires up the
 * views and starts a background fetch of the server's Date header. It then picks either a cached
 * splash image or a splash ad. The ad path runs through checkSplashAdSwitch and initAD, and the ad
 * listener leaves the screen on close or failure. The image path runs through setSplashImage and
 * loadImageFile, and the Glide listener starts a skip countdown once the image is ready. The
 * forward exits end in gotoMainActivity, which reads the wake-up data that wakeUpAdapter stored in
 * mOpenInstallBean to choose the destination.
 */
package com.eltevik.ddfm.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.NoTitleActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.OpenInstallBean;
import com.eltevik.ddfm.bean.WelcomeIconBean;
import com.eltevik.ddfm.common.ADXiluDemoConstant;
import com.eltevik.ddfm.common.CommonUtil;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.listener.AbsOnCallBackListener;
import com.eltevik.ddfm.manager.JPushManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.service.SplashDataUpdateManager;
import com.eltevik.ddfm.utils.BoxUtils;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.FileUtils;
import com.eltevik.ddfm.utils.InitUtils;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.PlayRecordUtils;
import com.eltevik.ddfm.utils.SharePrefenceRecordPlayMessage;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.Utils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.eltevik.ddfm.utils.tool.HttpUtil;
import com.eltevik.ddfm.view.dragview.AudioPageDragView;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.util.ADXiluToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

/**
 * app启动页
 */

public class WelcomeActivity extends NoTitleActivity implements View.OnClickListener {
    /**
     * Preferences file named after the package; it holds "AgreeUserPolicy", the first-login flag
     * under key "1" and "IS_OPEN_SPLASH_AD".
     */
    public SharedPreferences mSp;
    /**
     * Read from key "1", which defaults to true when absent; while true, gotoMainActivity opens
     * GuideActivity and setSplashImage is used instead of the ad switch.
     */
    public boolean mIsFirstLogin;
    public CountDownTimer countDownTimer;
    //启动页显示时间
    public long millisFuture = 3300;
    //每一个计时周期的内部间隔时间
    public long countDownInterval = 1000;
    /**
     * Loaded in onCreate; false sends the user through the policy dialog before loadWelcome runs.
     */
    public boolean mIsAgreeUserPolicy;
    public ImageView welcomeImage;
    public RelativeLayout mBottomRl;
    /**
     * Skip and countdown label (tv_time), assigned in loadWelcome; startCountDown and initAD use
     * it, so loadWelcome must run first.
     */
    public TextView mNumber;
    /**
     * Container the splash ad is drawn into; loadImageFile hides it when a cached image is shown
     * instead.
     */
    public FrameLayout adsParent;
    /**
     * Created by startCountDown once the splash image is ready; cancelled on a skip click or an
     * image click so onFinish does not navigate a second time.
     */
    public CountDownTimer mCountDownTimer;
    public String mJPushRegistrationID;
    public int mTotalTime = 5 * 1000;
    //点广告只能跳转一次
    public boolean canJumpImmediately = false;
    /**
     * Wake-up payload parsed by wakeUpAdapter; it stays null when no wake-up data arrived, and
     * gotoMainActivity branches on it.
     */
    public OpenInstallBean mOpenInstallBean;

    /**
     * Built during field initialisation on the main thread, so its messages run there. 10001 is
     * the delayed fallback navigation used when no cached image exists, 10002 is queued by
     * loadWelcome to set push tags, and 10003 is a navigation code the Glide listener removes.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    gotoMainActivity();
                    break;
                case 10002:
                    getJPushTags();
                    // Drops any further queued 10002 messages so the tags are not set twice from
                    // the same burst.
                    handler.removeMessages(10002);
                    break;
                case 10003:
                    gotoMainActivity();
                    break;
            }
            return false;
        }
    });

    /**
     * Null until initAD runs, which is why loadAd and showAd check it.
     */
    public ADXiluSplashAd xiluSplashAd;

    //初始化开屏广告
    public final void initAD() {
        xiluSplashAd = new ADXiluSplashAd(this);
        ADXiluExtraParams params = new ADXiluExtraParams.Builder().build();
        xiluSplashAd.setLocalExtraParams(params);
        xiluSplashAd.setImmersive(true);
        //自定义跳过布局，与demo相同（原生样式接入时需要自己适配全面屏，注意与setImmersive(boolean)配合使用）
        if (ADXiluDemoConstant.SPLASH_AD_CUSTOM_SKIP_VIEW) {
            xiluSplashAd.setSkipView(mNumber, 5000);
        }

        xiluSplashAd.setOnlySupportPlatform(ADXiluDemoConstant.SPLASH_AD_ONLY_SUPPORT_PLATFORM);

        xiluSplashAd.setListener(new ADXiluSplashAdListener() {
            @Override
            public void onADTick(long l) {
                LogUtils.d("DemoLog", "广告剩余倒计时时长回调：" + l);
            }

            @Override
            public void onReward(ADXiluAdInfo adInfo) {
                LogUtils.d("DemoLog", "广告奖励回调... ");
            }

            @Override
            public void onAdSkip(ADXiluAdInfo adInfo) {
                LogUtils.d("DemoLog", "广告跳过回调，不一定准确，埋点数据仅供参考... ");
            }

            @Override
            public void onAdReceive(ADXiluAdInfo adInfo) {
                LogUtils.d("DemoLog", "广告获取成功回调... ");
                // Displays the ad as soon as it has arrived, only in the load-and-show mode.
                if (loadType == ADXiluDemoConstant.LOAD_AND_SHOW) {
                    showAd();
                }
            }

            @Override
            public void onAdExpose(ADXiluAdInfo adInfo) {
                LogUtils.d("DemoLog", "广告展示回调，有展示回调不一定是有效曝光，如网络等情况导致上报失败");

            }

            @Override
            public void onAdClick(ADXiluAdInfo adInfo) {
                LogUtils.d("DemoLog", "广告点击回调，有点击回调不一定是有效点击，如网络等情况导致上报失败");
            }

            @Override
            public void onAdClose(ADXiluAdInfo adInfo) {
                LogUtils.d("DemoLog", "广告关闭回调，需要在此进行页面跳转");
                // Leaving the splash depends on this callback on the ad path; no countdown of this
                // class runs there.
                gotoMainActivity();
            }

            @Override
            public void onAdFailed(ADXiluError adError) {

                // Navigation below still happens when the error object is null, so a failed ad
                // never strands the user on the splash.
                if (adError != null) {
                    LogUtils.d("DemoLog", "onAdFailed----->" + adError.toString());
                    ADXiluToastUtil.show(getApplicationContext(), "广告获取失败 : " + adError.getError());
                }

                gotoMainActivity();
            }
        });
        if (loadType == ADXiluDemoConstant.LOAD_AND_SHOW) {
            loadAd();
        }

        showAd();
    }

    public final void loadAd() {
        if (xiluSplashAd != null) {
            xiluSplashAd.loadOnly(ADXiluDemoConstant.SPLASH_AD_POS_ID);
        }
    }

    public final void showAd() {
        if (xiluSplashAd != null && adsParent != null) {
            xiluSplashAd.showSplash(adsParent);
        }
    }

    /**
     * Runs for wake-up links and is registered from both loadWelcome and onNewIntent. The payload
     * string is parsed as JSON into OpenInstallBean; only a NumberFormatException raised by
     * parsing is caught here.
     */
    public AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            appData.getChannel();
            appData.getData();
            try {
                mOpenInstallBean = JSON.parseObject(appData.getData().toString(), OpenInstallBean.class);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set in onCreate when width/height exceeds 0.7. For example, 1080x2340 gives about 0.46
     * (false), while 1812x2176 gives about 0.83 (true).
     */
    public boolean mIsFoldScreen = false;
    public int splashType = ADXiluDemoConstant.HALF_SCREEN;
    /**
     * LOAD_AND_SHOW makes initAD call loadAd and makes onAdReceive call showAd.
     */
    public int loadType = ADXiluDemoConstant.LOAD_AND_SHOW;

    @RequiresPermission(Manifest.permission.INTERNET)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        // When this activity is not the task root and the intent is the launcher MAIN intent, an
        // existing task already holds other activities; finishing here returns to that task
        // without running the splash again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                LogUtils.e("系统被杀死");
                return;
            }
        }
        // Hides the floating audio drag view while the splash is on screen.
        AudioPageDragView audioPageDragViewFloat = AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext());
        if (audioPageDragViewFloat.isShowing) {
            audioPageDragViewFloat.hideFloatWindow();
        }
        hideBottomUIMenu();
        setContentView(R.layout.activity_welcome);
        mSp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        mIsAgreeUserPolicy = mSp.getBoolean("AgreeUserPolicy", false);
        mIsFirstLogin = mSp.getBoolean("1", true);

        //判断是否为折叠屏
        WindowManager wm = (WindowManager) JNTVApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetric);
            // The float cast avoids integer division, which would give 0 for every portrait
            // screen.
            double aspectRatio = ((float) displayMetric.widthPixels) / displayMetric.heightPixels;
            if (aspectRatio > 0.7) {
                mIsFoldScreen = true;
            }
        }
        // On first acceptance, the dialog callback runs enterLoadWelcome, which also initialises
        // SDKs and stores the agreement; later launches go straight to loadWelcome.
        if (!mIsAgreeUserPolicy) {
            DialogUtils.appPolicyTipsDialog(this, (view) -> enterLoadWelcome());
        } else {
            loadWelcome();
        }
    }

    /**
     * 用户同意协议
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public final void enterLoadWelcome() {
        // Runs loadWelcome before the SDK initialisation, then persists the agreement
        // asynchronously with apply so the dialog is not shown on the next launch.
        loadWelcome();
        InitUtils.initAppSDK();
        SharedPreferences.Editor edit = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
        edit.putBoolean("AgreeUserPolicy", true);
        edit.apply();
    }

    @SuppressLint("CheckResult")
    @RequiresPermission(Manifest.permission.INTERNET)
    public final void loadWelcome() {
        // Entry point for the splash logic; it must run before anything that touches mNumber,
        // welcomeImage or adsParent.
        mJPushRegistrationID = JPushInterface.getRegistrationID(this);
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        // Fetches the server time off the main thread; the result comes back through mHandler.
        new Thread(runnable).start();
        // Only queued, so getJPushTags runs after this method returns on the main thread and sees
        // the login entity saved below.
        handler.sendEmptyMessage(10002);
        mNumber = findViewById(R.id.tv_time);
        mNumber.setOnClickListener(this);
        welcomeImage = ((ImageView) findViewById(R.id.welcome_image));
        welcomeImage.setOnClickListener(this);
        adsParent = this.findViewById(R.id.ads_parent);
        mBottomRl = ((RelativeLayout) findViewById(R.id.ll_bottom));
        // Guarantees a stored login entity exists, since getJPushTags and the user-id lookup below
        // dereference it.
        if ((LoginUserUtil.getLoginUser() == null)) {
            LoginUserUtil.saveToLocal(this,new LoginUserEntity());

        }
        //判断网络状态
        int connectedType = HttpUtil.getConnectedType(this);
        // -1 means no connection: a toast is shown and the screen leaves at once, skipping
        // registration, the splash and the splash data update.
        if (connectedType == -1) {
            ToastUtils.showCustomeShortToast("无法连接网络");
            gotoMainActivity();
        } else {

        String userId = LoginUserUtil.getLoginUser(this).getUser_id();
            // With no user id the guest registration is run, and its callbacks navigate directly
            // without any splash image or ad.
            if (TextUtils.isEmpty(userId)) {
                guesterRegister();
            } else {
                BoxUtils.setContacts(userId);
                //第一次登录
                if (mIsFirstLogin) {
                    setSplashImage();
                } else {
                    // Defaults to true, so the server switch is asked unless this key was stored
                    // as false.
                    Boolean isOpenAD = (Boolean) SharedPreferenceUtils.getData(mSp, "IS_OPEN_SPLASH_AD", true);
                    if (isOpenAD) {
                        checkSplashAdSwitch();
                    } else {
                        setSplashImage();
                    }
                }
            }
            // Runs whenever the device is online, whichever branch above was taken.
            SplashDataUpdateManager.updateSplashData();
        }

        // Clears the stored "Play_Media" record unless audio is currently playing.
        if ((!PansoftAudioServiceController.getInstance().isPlaying())) {
            SharePrefenceRecordPlayMessage.clearData("Play_Media");
        }
    }

    @RequiresPermission(Manifest.permission.INTERNET)
    public final void checkSplashAdSwitch() {
        // The request is subscribed on the IO scheduler and observed on the main thread, so the
        // splash and ad calls in the callbacks touch views from the UI thread.
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getSplashAdSwitch()
                .subscribeOn(Schedulers.io())               // 订阅事件在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @RequiresPermission(Manifest.permission.INTERNET)
                    @Override
                    public void onSuccess(CommonResonseBean response) {
                        if (response.isSuccess()) {
                            String flag = (String) response.getData();
                            // "0" uses the cached splash image and "1" shows the ad. Any other
                            // value, or an unsuccessful response, falls back to the cached image.
                            if ("0".equals(flag)) {
                                setSplashImage();
                            } else if ("1".equals(flag)) {
                                addSplashAd();
                            } else {
                                setSplashImage();
                            }
                        } else {
                            setSplashImage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure also falls back to the cached image, so the screen
                        // still advances.
                        setSplashImage();
                    }
                });
    }

    @RequiresPermission(Manifest.permission.INTERNET)
    public final void addSplashAd() {
        initAD();
    }

    /**
     * The first call only arms the flag; a second call while it is set navigates and finishes.
     */
    public final void jumpWhenCanClick() {
        if (canJumpImmediately) {
            gotoMainActivity();
            this.finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for BACK and HOME so these keys are consumed on this screen; other keys
        // take the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) || super.onKeyDown(keyCode, event);
    }

    public void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        // Hides both the navigation and status bars, lays the content out under them, and with
        // IMMERSIVE keeps them hidden until the user swipes.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Receives the server time posted by runnable and passes it as a Calendar to
     * PlayRecordUtils.removeListenTimeData. When the request failed the value is 0, so the
     * Calendar is set to the epoch.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(msg -> {
        long netTime = msg.getData().getLong("BeiJingTime");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(netTime);
        PlayRecordUtils.removeListenTimeData(calendar);
        return false;
    });
    /**
     * Runs on the thread started by loadWelcome. It sends a GET to the service base address and
     * reads the response Date header; getDate returns 0 when the header is missing, and netTime
     * stays 0 on any IO failure. A message is posted in every case.
     */
    public Runnable runnable = () -> {
        long netTime = 0;
        try {
            URL url = new URL(JNTV.SERVICE_BASE_IP);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();//URLConnection对象
            conn.setRequestMethod("GET");//设置请求方式
            conn.setUseCaches(false);
            conn.connect();
            netTime = conn.getDate();//获取服务器资源地址的时间
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putLong("BeiJingTime", netTime);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    };

    /**
     * Re-reads wake-up data when the running instance is relaunched with a new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }


    /**
     * 获取设置极光推送的标签
     */
    public final void getJPushTags() {
        // Passes true for a logged-in user and false for a guest.
        JPushManager.getInstance().setJPushSetting(!LoginUserUtil.getLoginUser().isGuest());
    }

    /**
     * 设置启动页
     */
    public final void setSplashImage() {
        File splashListImage = new File(Utils.getApp().getCacheDir(), "splashimage");
        File splashListImagePro = new File(Utils.getApp().getCacheDir(), "splashimage_pro");
        File splashListImageFold = new File(Utils.getApp().getCacheDir(), "splashimage_fold");
        File splashData = new File(Utils.getApp().getCacheDir(), "splashdata");
        if (splashListImage.exists() && splashListImagePro.exists()) {
            if (CommonUtil.isAllScreenDevice(this)) {
                loadImageFile(splashListImagePro);
            } else {
                if (mIsFoldScreen) {
                    loadImageFile(splashListImageFold);
                } else {
                    loadImageFile(splashListImage);
                }
            }
            // Replaces the listener set in loadWelcome; a tap does something only when the
            // splashdata file exists.
            welcomeImage.setOnClickListener(v -> {
                if (splashData.exists()) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    WelcomeIconBean splashDataBean = (WelcomeIconBean) FileUtils.readObject(splashData.getAbsolutePath());
                    // Navigation starts before the saved bean is handed to TypeJumpUtil.jumpType;
                    // a null bean (an unreadable file) still leaves the main navigation in place.
                    gotoMainActivity();
                    if (splashDataBean != null) {
                        TypeJumpUtil.jumpType(splashDataBean);
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            });
        } else {
            handler.sendEmptyMessageDelayed(10001, 500);
        }
        // On API level 31 and above, the splash data is also refreshed through
        // updateSplashDataImmediate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashDataUpdateManager.updateSplashDataImmediate();
        }
    }


    /**
     * A failed load navigates at once, and a ready image starts the skip countdown. Both callbacks
     * return false, so Glide still applies the resource or the error drawable to the view.
     */
    public RequestListener mRequestListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            handler.removeMessages(10003);
            gotoMainActivity();
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            handler.removeMessages(10003);
            startCountDown();
            return false;
        }
    };

    public final void loadImageFile(File imageFile) {
        // GIF files go through asGif so they animate. The disk cache is disabled for both types,
        // so a replaced file is read afresh.
        if (ImageUtils.getImageType(imageFile).equals("GIF")) {
            Glide.with(WelcomeActivity.this)
                    .asGif()
                    .load(imageFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.shouyelunbo11)
                    .error(R.drawable.shouyelunbo11)
                    .listener(mRequestListener)
                    .into(welcomeImage);
        } else {
            Glide.with(WelcomeActivity.this)
                    .load(imageFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.shouyelunbo11)
                    .placeholder(R.drawable.shouyelunbo11)
                    .listener(mRequestListener)
                    .into(welcomeImage);
        }
        // The cached image covers the screen on this path, so the ad container is hidden.
        adsParent.setVisibility(View.GONE);
    }

    /**
     * Counts 3300 ms in 1000 ms steps. Ticks at about 3300, 2300 and 1300 ms show "跳过 3", "跳过 2"
     * and "跳过 1"; the tick near 300 ms fails the >1000 test and leaves the text, and onFinish
     * navigates.
     */
    public final void startCountDown() {
        mCountDownTimer = new CountDownTimer(millisFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mNumber.getVisibility() != View.VISIBLE) {
                    mNumber.setVisibility(View.VISIBLE);
                }
                if ((millisUntilFinished) > 1000) {
                    mNumber.setText("跳过 " + ((millisUntilFinished) / countDownInterval));//设置倒计时时间,如果倒计时为1时,显示跳过
                }
            }

            @Override
            public void onFinish() {
                mNumber.setText("跳过 1");
                gotoMainActivity();//倒计时结束 直接启动主页面
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Both outcomes navigate: an error shows its message first, and success registers the new
     * guest's user id as contacts.
     */
    public final void guesterRegister() {
        RequestDataManager.getInstance().guesterRegister(new AbsOnCallBackListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showCustomeShortToast(errorMsg);
                gotoMainActivity();
            }

            @Override
            public void onCallBack() {
                BoxUtils.setContacts(LoginUserUtil.getLoginUser().getUser_id());
                gotoMainActivity();
            }
        });
    }


    @Override
    public void onBackPressed() {

        // Removes every pending handler message, including the 10001 fallback, before the default
        // back handling finishes the activity.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    /**
     * Returns at once when the activity is already finishing, and every branch below ends in
     * finish, so a second trigger does nothing. After first login, when another activity of the
     * app is alive and wake-up data exists, the screen jumps by id and numeric type, or finishes
     * quietly if either field is null; otherwise NewMainActivity is started with the bean as an
     * extra, which may be null.
     */
    public void gotoMainActivity() {
        if (isFinishing()) return;
        if (mIsFirstLogin) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            //判断后台是否还存活
            if (ActivityUtils.getActivityList().size() > 1 && mOpenInstallBean != null) {
                if (mOpenInstallBean.getWakeId() == null || mOpenInstallBean.getWakeType() == null) {
                    finish();
                    return;
                } else {
                    // Integer.parseInt throws NumberFormatException when the wake type is not a
                    // decimal number.
                    TypeJumpUtil.jumpTypeUseID(mOpenInstallBean.getWakeId(), Integer.parseInt(mOpenInstallBean.getWakeType()));
                }
            } else {
                Intent intent = new Intent(this, NewMainActivity.class);
                intent.putExtra("OPENINSTALL", mOpenInstallBean);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the wake-up callback reference and removes the ad views from their container when
        // the activity is destroyed.
        if (wakeUpAdapter != null) {
            wakeUpAdapter = null;
        }
        if (adsParent != null) {
            adsParent.removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        // Only tv_time is handled here; image taps are handled by the listener that setSplashImage
        // installs.
        switch (v.getId()) {
            case R.id.tv_time:
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                gotoMainActivity();
                break;
        }
    }
}
