/*
 * Keeps the SDK's process-wide state in one lazily created instance. init saves the application
 * context, the config and the screen density, then hands startup to ADSdkManager. isInit stays
 * false until setInitListenerSuccess runs. That method also replays the stored personalized-ad
 * choice to the adapters. Device identifiers and location are all read through DeviceDataManager.
 */
package com.jaldavan.sdk;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.config.ADXiluImageLoader;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.core.manager.ADSdkManager;
import com.jaldavan.sdk.core.manager.DeviceDataManager;
import com.jaldavan.sdk.core.manager.InitRetryManger;
import com.jaldavan.sdk.core.manager.SPManager;
import com.jaldavan.sdk.listener.ADXiluInitListener;
import com.jaldavan.sdk.util.Logger;

/**
 * sdk 基础类
 */
public class ADXiluSdk {
    /**
     * sdk实例
     */
    private static ADXiluSdk SDK;
    /**
     * SDK 初始化监听
     */
    private ADXiluInitListener mInitListener;
    /**
     * sdk是否初始化成功
     */
    private boolean mInitSuccess;
    /**
     * application可用类
     */
    private Context mContext;
    /**
     * 初始化配置清单
     */
    private ADXiluInitConfig mInitConfig;
    /**
     * 初始化基准屏幕像素密度
     */
    private float mDensity;
    /**
     * 初始化基准屏幕像素密度分辨率
     */
    private int mDensityDpi;
    /**
     * 是否夜间模式
     */
    private boolean mDarkMode;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ADXiluSdk() {
    }

    /**
     * 获取SDK实例
     */
    public static ADXiluSdk getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (SDK == null) {
            synchronized (ADXiluSdk.class) {
                if (SDK == null) {
                    SDK = new ADXiluSdk();
                }
            }
        }
        return SDK;
    }

    /**
     * 设置是否允许个性化广告
     * @param personalizedAdEnabled true表示允许，false表示不允许
     */
    public static void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {
        // Any exception is discarded, so the caller gets no sign that storing or forwarding
        // failed.
        try {
            // mContext is set only in init, where SPManager is also set up. A value passed before
            // init is therefore not stored.
            if (ADXiluSdk.getInstance().mContext != null) {
                SPManager.getInstance().putBooleanByFile(ADSdkManager.SP_FILE_NAME_PERSONALIZED, ADSdkManager.KEY_PERSONALIZED_ENABLED, personalizedAdEnabled);
            }
            // Adapters get the value only after success. A value stored between init and success
            // still reaches them, because setInitListenerSuccess replays it.
            if (ADXiluSdk.getInstance().isInit()) {
                ADSdkManager.getInstance().adapterIniterPersonalized(personalizedAdEnabled);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化 SDK
     *
     * @param context        应用程序上下文
     * @param initConfig     初始化配置
     * @param initListener   初始化回调
     */
    public void init(@NonNull Context context, @NonNull ADXiluInitConfig initConfig, @NonNull ADXiluInitListener initListener) {
        // The listener is saved before startup begins, so success or failure callbacks can reach
        // it. The debug flag selects DEBUG logging; otherwise the level is INFO.
        mInitListener = initListener;
        Logger.init(context, null);
        Logger.getLogger().setLevel(initConfig.isDebug() ? Logger.LEVEL_DEBUG : Logger.LEVEL_INFO);
        // Calling the two-argument init directly keeps whatever listener and logger were set
        // earlier.
        init(context, initConfig);
    }

    /**
     * 初始化 SDK
     *
     * @param context    应用程序上下文
     * @param initConfig 初始化配置
     */
    public void init(@NonNull Context context, @NonNull ADXiluInitConfig initConfig) {
        // 检查必要参数
        initConfig.check();
        // 预先初始化key值数据
        SPManager.init((mContext = context.getApplicationContext()));
        // A non-null mInitConfig means init ran before, so any pending retry is cancelled. If
        // ADSdkManager is still loading, the call returns and keeps the old config, though
        // mContext and SPManager were already reset above.
        if (mInitConfig != null) {
            InitRetryManger.getInstance().cancelRetry();
            if (ADSdkManager.getInstance().isInitLoading()) {
                // 当前正在进行初始化调用，本次调用忽略
                ADXiluLogUtil.d("初始化接口已经发起请求，请等待本次结果返回后再次调用");
                return;
            }
        }
        // The density is captured once as a baseline. On an xxhdpi screen this is density 3.0 and
        // densityDpi 480.
        mInitConfig = initConfig;
        mDensity = context.getResources().getDisplayMetrics().density;
        mDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Startup only begins here; isInit reports true after setInitListenerSuccess.
        ADSdkManager.getInstance().init();
    }

    /**
     * 初始化成功回调 listener
     */
    public void setInitListenerSuccess() {
        // The flag is set before onSuccess, so code in the callback already sees isInit return
        // true.
        mInitSuccess = true;
        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
        // 初始化成功后同步已保存的个性化广告设置（默认允许）
        try {
            // Defaults to true when nothing was saved. Because isInit is now true,
            // setPersonalizedAdEnabled forwards the value to the adapters and writes the same
            // value back.
            boolean personalizedAd = SPManager.getInstance().getBooleanByFile(ADSdkManager.SP_FILE_NAME_PERSONALIZED, ADSdkManager.KEY_PERSONALIZED_ENABLED, true);
            setPersonalizedAdEnabled(personalizedAd);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化失败回调 listener
     *
     * @param msg 错误原因
     */
    public void setInitListenerFailed(String msg) {
        // mInitSuccess is left unchanged, so an earlier success still reports isInit true.
        if (mInitListener != null) {
            mInitListener.onFailed(msg);
        }
    }

    /**
     * sdk getContext
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * sdk getConfig
     */
    public ADXiluInitConfig getConfig() {
        return mInitConfig;
    }

    /**
     * 是否打印日志
     */
    public boolean isDebug() {
        // False before any init.
        return mInitConfig != null && mInitConfig.isDebug();
    }

    /**
     * 获取媒体id
     */
    public String getAppId() {
        // Null until init stores a config.
        if (mInitConfig == null) return null;
        return mInitConfig.getAppId();
    }

    /**
     * 获取下载弹窗提示
     */
    public int getDownloadTip() {
        // Read from ADSdkManager on every call; nothing is cached here.
        return ADSdkManager.getInstance().getDownTip();
    }

    /**
     * 获取广告图加载器
     */
    public ADXiluImageLoader getImageLoader() {
        if (mInitConfig == null) return null;
        return mInitConfig.getXiluImageLoader();
    }

    /**
     * 获取OAID
     * @return 获取的OAID
     */
    public String getOAID() {
        return DeviceDataManager.getInstance().getOAID();
    }

    /**
     * 获取AAID
     * @return 获取的AAID
     */
    public String getAAID() {
        return DeviceDataManager.getInstance().getAAID();
    }

    /**
     * 获取VAID
     * @return 获取的VAID
     */
    public String getVAID() {
        return DeviceDataManager.getInstance().getVAID();
    }

    /**
     * 获取设备IMEI编码
     *
     * @param context Context对象
     * @return 获取的IMEI编码
     */
    public String getImei(Context context) {
        // The context argument is not used; the value comes from DeviceDataManager alone.
        return DeviceDataManager.getInstance().getImei();
    }

    /**
     * 获取设备MAC地址
     *
     * @param context Context对象
     * @return 获取的MAC地址
     */
    public String getMacAddress(Context context) {
        // Same result as getMac.
        return getMac(context);
    }

    /**
     * 获取设备MAC地址
     *
     * @param context Context对象
     * @return 获取的MAC地址
     */
    public String getMac(Context context) {
        return DeviceDataManager.getInstance().getMacAddress();
    }

    /**
     * 获取设备安卓ID
     *
     * @param context Context对象
     * @return 获取的Android ID
     */
    public String getAndroidId(Context context) {
        return DeviceDataManager.getInstance().getAndroidId();
    }

    /**
     * 获取地址位置信息
     * @param context Context对象
     * @return 当前地址位置信息
     */
    public Location getLocation(Context context) {
        return DeviceDataManager.getInstance().getLocation();
    }

    /**
     * 获取纬度
     * @param context Context对象
     * @return 当前纬度
     */
    public String getLat(Context context) {
        // Only the latitude and longitude getters pass the context on.
        return DeviceDataManager.getInstance().getLatitude(context);
    }

    /**
     * 获取经度
     * @param context Context对象
     * @return 当前经度
     */
    public String getLng(Context context) {
        return DeviceDataManager.getInstance().getLongitude(context);
    }

    /**
     * 获取初始化基准 DP 值
     */
    public float getInitiallyDensity() {
        // 0 until init runs.
        return mDensity;
    }

    /**
     * 获取初始化基准 屏幕像素密度 值
     */
    public int getInitiallyDensityDpi() {
        return mDensityDpi;
    }

    /**
     * 是否夜间模式
     */
    public boolean isDarkMode() {
        return mDarkMode;
    }

    /**
     * 设置夜间模式
     */
    public void setDarkMode(boolean darkMode) {
        // Only stored and returned by isDarkMode; nothing else in this class reads it.
        mDarkMode = darkMode;
    }

    /**
     * sdk版本
     */
    public String getSdkVersion() {
        // A fixed literal.
        return "1.0.5";
    }

    /**
     * sdk 是否初始化
     */
    public boolean isInit() {
        return mInitSuccess;
    }

    /**
     * 是否为Http请求
     */
    public boolean isHttp() {
        // No default is passed, so an unset key yields whatever SPManager returns by default.
        return SPManager.getInstance().getBooleanByFile(ADSdkManager.SP_FILE_HTTP_REQUEST, ADSdkManager.KEY_IS_HTTP_REQUEST);
    }

    /**
     * 获取是否允许个性化广告
     */
    public boolean getPersonalizedAdEnabled() {
        // Returns true in three cases: before init sets the context, when reading throws, and when
        // nothing is stored.
        try {
            if (ADXiluSdk.getInstance().mContext != null) {
                return SPManager.getInstance().getBooleanByFile(ADSdkManager.SP_FILE_NAME_PERSONALIZED, ADSdkManager.KEY_PERSONALIZED_ENABLED, true);
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * 获取是否显示广告标识
     */
    public boolean isShowAdLogo() {
        // False before init.
        return mInitConfig != null && mInitConfig.isShowAdLogo();
    }

}
