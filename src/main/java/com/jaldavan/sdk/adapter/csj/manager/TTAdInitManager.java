/*
 * Builds a TTAdSdk configuration from the ADXiluSdk config and context, then initialises and
 * starts that SDK through a lazily created singleton. init calls getAdConfig, which fills a blank
 * app name from the package and attaches a CustomController and the download network list, and
 * then runs TTAdSdk.init followed by start. The mInited flag blocks repeat initialisation and
 * gates getAdNative, and the start failure callback clears it. CustomController and
 * MyLocationProvider answer the SDK's privacy and device queries by reading ADXiluSdk's config and
 * helpers each time they are asked, not from values captured at init.
 */
package com.jaldavan.sdk.adapter.csj.manager;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.adapter.csj.ADXiluIniter;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.util.ADXiluPackageUtil;

public class TTAdInitManager {
    /**
     * Created by getInstance, but the constructor is public, so other instances with their own
     * mInited can still exist.
     */
    private static TTAdInitManager mInstance;
    private TTAdConfig mAdConfig;
    /**
     * Becomes true as soon as init hands the config to TTAdSdk, before start reports back, and
     * returns to false only in the fail callback.
     */
    private boolean mInited;

    public TTAdInitManager() {
    }

    /**
     * The outer null check avoids locking once the instance exists; the inner one stops two
     * threads that both saw null from each creating an instance.
     */
    public static TTAdInitManager getInstance() {
        if (mInstance == null) {
            synchronized (TTAdInitManager.class) {
                if (mInstance == null) {
                    mInstance = new TTAdInitManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化穿山甲SDK
     *
     * @param aid     穿山甲Aid
     * @param appName 应用名称
     */
    public void init(String aid, String appName) {
        // 检查Context是否已初始化
        if (ADXiluSdk.getInstance().getContext() == null) {
            ADXiluLogUtil.e("TTAdInitManager: Context is null, skip TTAdSdk init");
            return;
        }
        // The config is rebuilt on every call, even when mInited already blocks the SDK calls
        // below; a null result, when there is no context, skips them as well.
        mAdConfig = this.getAdConfig(aid, appName);
        if (!mInited && mAdConfig != null) {
            // mInited is set before start() reports back. A fail callback clears it together with
            // ADXiluIniter's flag, so a later init call can try again.
            mInited = true;
            Context context = ADXiluSdk.getInstance().getContext();
            if (context == null) {
                ADXiluLogUtil.e("TTAdInitManager: Context is null, cannot init TTAdSdk");
                return;
            }
            // init registers the config and start then runs asynchronously, so this method returns
            // before success or fail is called.
            TTAdSdk.init(context, mAdConfig);
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    ADXiluLogUtil.d("toutiaoadapter init success");
                }

                @Override
                public void fail(int code, String msg) {
                    ADXiluLogUtil.d("toutiaoadapter init fail code: " + code + " msg: " + msg);
                    mInited = false;
                    ADXiluIniter.setInited(false);
                }
            });
        }
    }

    /**
     * 获取穿山甲配置
     */
    private TTAdConfig getAdConfig(String appId, String appName) {
        ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();

        //是否使用textureview播放视频
        try {
            config.isTtUseTextureView();
        } catch (Exception e) {
            ADXiluLogUtil.e("当前ADXilu版本不支持TextureView控件播放视频设置");
        }
        // 获取 Context
        Context context = ADXiluSdk.getInstance().getContext();
        if (context == null) {
            ADXiluLogUtil.e("TTAdInitManager.getAdConfig: Context is null");
            return null;
        }
        if (TextUtils.isEmpty(appName)) {
            appName = ADXiluPackageUtil.getAppName(context);
        }

        // Only appId, appName and the download network list depend on input or ADXilu settings;
        // every other builder option is fixed here.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(true)
                .directDownloadNetworkType(getDownloadNetworkTypes())
                .supportMultiProcess(false)
                .customController(new CustomController())
                .useMediation(true)
                .build();
    }

    /**
     * Because mInited is set before start completes, this can return an instance while start is
     * still pending; it returns null only before init or after a fail callback.
     */
    public TTAdNative getAdNative(Context context) {
        if(mInited){
            return TTAdSdk.getAdManager().createAdNative(context);
        }else{
            return null;
        }
    }

    // 根据下载提示设置返回允许直接下载的网络类型
    private static int[] getDownloadNetworkTypes() {
        // The tip value picks the list: 0 gives five network types, 2 gives an empty array, and
        // any other value, such as 1, gives the single type 4.
        int network = ADXiluSdk.getInstance().getDownloadTip();
        if (network == 0) {
            return new int[]{4, 2, 3, 5, 1};
        } else if (network == 2) {
            return new int[]{};
        }else {
            return new int[]{4};
        }
    }

    /**
     * 穿山甲自定义初始化
     */
    public static class CustomController extends TTCustomController {
        @Override
        public boolean isCanUseLocation() {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            return config != null ? config.isCanUseLocation() : true;
        }

        @Override
        public boolean isCanUsePhoneState() {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            return config != null ? config.isCanUsePhoneState() : true;
        }

        @Override
        public boolean isCanUseWifiState() {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            return config != null ? config.isCanUseWifiState() : true;
        }

        // 获取IMEI
        @Override
        public String getDevImei() {
            // 如果上下文为空则直接返回null
            if (ADXiluSdk.getInstance().getContext() != null) {
                // 调用ADXilu内部方法获取IMEI
                return ADXiluSdk.getInstance().getImei(ADXiluSdk.getInstance().getContext());
            }
            // 上下文为空直接返回null
            return null;
        }

        // 获取MAC地址
        @Override
        public String getMacAddress() {
            // 如果上下文为空则直接返回null
            if (ADXiluSdk.getInstance().getContext() != null) {
                // 调用ADXilu内部方法获取MAC
                return ADXiluSdk.getInstance().getMac(ADXiluSdk.getInstance().getContext());
            }
            // 上下文为空直接返回null
            return null;
        }

        // 是否允许读写外部存储
        @Override
        public boolean isCanUseWriteExternal() {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            // 如果配置为空则返回false
            if (null == config) {
                return false;
            }
            // 调用ADXilu配置获取是否可以读写外部存储
            return config.isCanUseReadWriteExternal();
        }

        // 是否允许读取安装列表
        @Override
        public boolean alist() {
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            // 如果配置为空则返回false
            if (config == null) {
                return false;
            }
            // 调用ADXilu配置返回信息
            return config.isCanReadInstallList();
        }

        @Override
        public String getDevOaid() {
            // Unlike the other device identifier getters, this one forwards without checking for a
            // context first.
            return ADXiluSdk.getInstance().getOAID();
        }

        @Override
        public boolean isCanUseAndroidId() {
            // Android ID permission follows the phone state switch, the same switch the GDT
            // adapter uses for its android_id flag.
            ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
            // 如果配置为空则返回true
            return config != null ? config.isCanUsePhoneState() : true;
        }

        @Override
        public String getAndroidId() {
            // 如果上下文为空则直接返回空
            if (ADXiluSdk.getInstance().getContext() != null) {
                // 调用ADXilu内部方法获取AndroidId
                return ADXiluSdk.getInstance().getAndroidId(ADXiluSdk.getInstance().getContext());
            }
            // 如果上下文为空则直接返回空
            return null;
        }

        @Override
        public LocationProvider getTTLocation() {
            // A new provider is returned on each call, and it holds no cached position.
            return new MyLocationProvider();
        }
    }

    /**
     * 经纬度获取
     */
    public static class MyLocationProvider implements LocationProvider {
        @Override
        public double getLatitude() {
            // 判断是否设置过上下文
            if (ADXiluSdk.getInstance().getContext() != null) {
                // 使用ADXilu封装的方法获取位置信息
                Location loc = ADXiluSdk.getInstance().getLocation(ADXiluSdk.getInstance().getContext());
                // 判断是否获取到位置
                if (loc != null) {
                    // 返回纬度
                    return loc.getLatitude();
                }
            }
            // 未获取到位置则返回0.0d
            return 0.0d;
        }

        @Override
        public double getLongitude() {
            // 判断是否设置过上下文
            if (ADXiluSdk.getInstance().getContext() != null) {
                // 使用ADXilu封装的方法获取位置信息
                Location loc = ADXiluSdk.getInstance().getLocation(ADXiluSdk.getInstance().getContext());
                // 判断是否获取到位置
                if (loc != null) {
                    // 返回经度
                    return loc.getLongitude();
                }
            }
            // 未获取到位置则返回0.0d
            return 0.0d;
        }
    }
}
