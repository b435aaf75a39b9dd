/*
 * Singleton that drives SDK startup. init reads the SDK config, starts the identifier manager, the
 * lifecycle callbacks and the crash handler, applies any locally cached InitData and then always
 * requests fresh InitData from the network. Each accepted InitData, local or remote, replaces
 * mInitData, reports success to ADXiluSdk and notifies the registered InitListeners. Network
 * failures report the error and hand a retry to InitRetryManger. loadAdapterIniter later walks the
 * platform map of the current data, gets one ADXiluAdapterIniter per platform, checks version
 * support and initializes it. The lookup methods answer from mInitData and return null or defaults
 * while it is absent.
 */
package com.jaldavan.sdk.core.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniter;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterSetting;
import com.jaldavan.sdk.ad.callback.CustomActivityLifecycleCallbacks;
import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.core.api.ApiAdLoader;
import com.jaldavan.sdk.core.api.HttpUrl;
import com.jaldavan.sdk.core.api.IApiAdLoader;
import com.jaldavan.sdk.core.api.InitApi;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.core.frequency.AdRequestRecordManager;
import com.jaldavan.sdk.core.http.HttpManager;
import com.jaldavan.sdk.core.listener.InitListener;
import com.jaldavan.sdk.core.model.InitData;
import com.jaldavan.sdk.core.runnable.listener.StatisticHttpListener;
import com.jaldavan.sdk.core.util.ClassUtil;
import com.jaldavan.sdk.core.util.InitDataUtil;
import com.jaldavan.sdk.core.util.UUIDUtil;
import com.jaldavan.sdk.exception.ADException;
import com.jaldavan.sdk.exception.ADInitException;
import com.jaldavan.sdk.shell.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ADSdkManager {
    public static String SP_FILE_HTTP_REQUEST = "HTTP_REQUEST";
    public static String KEY_IS_HTTP_REQUEST = "KEY_IS_HTTP_REQUEST";
    public static String KEY_PERSONALIZED_ENABLED = "KEY_PERSONALIZED_ENABLED";
    public static String SP_FILE_NAME_PERSONALIZED = "SP_FILE_NAME_PERSONALIZED";

    private boolean mIsRegisterActivityLifecycle = false;
    /**
     * Adapter initers keyed by platform key. loadAdapterIniter fills it, and getAdapterIniter and
     * adapterIniterPersonalized read it.
     */
    private final Map<String, ADXiluAdapterIniter> mAdpterIniterMap = new HashMap<>();
    /**
     * Main-looper handler passed to InitHttpListener and ConfigReportListener.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<InitListener> mInitListenerList = new ArrayList<>();
    private InitData mInitData;
    private ADXiluInitConfig mInitConfig;
    /**
     * Set each time InitData is accepted; reloadIfExpired treats 0 as "nothing loaded yet".
     */
    private long mInitStartTime;
    private boolean mInitSuccess;
    /**
     * Fallback for getDownTip while no InitData exists; it starts at 2 and setDownTip changes it.
     */
    private int mDefaultDownTip = 2;
    private IApiAdLoader mApiAdLoader;
    private boolean debugEnabled;
    /**
     * Counts retryConfigReload calls toward the configReloadCount threshold of the current
     * InitData.
     */
    private int mReloadCount;
    private String mInitDataError;
    private boolean mInitDataFailed;
    /**
     * Set by the delayed runnable, after which scheduleConfigRequest does nothing, so the
     * statistics report is sent at most once per manager.
     */
    private boolean configRequestScheduled;
    private boolean legacyFlag = false;
    Handler delayHandler = new Handler(Looper.getMainLooper());
    private static final String[] supportedSdkVersions = Constants.SUPPORTED_SDK_VERSIONS;

    private boolean mInitLoading = false;
    private boolean mIsLoadIniter = false;
    private static ADSdkManager INSTANCE;

    /**
     * Generated once per manager with UUIDUtil.uuid(32). It is handed to InitDataUtil and
     * InitHttpListener, and checkUUID compares against it.
     */
    private final String mUuid;

    private ADSdkManager() {
        mUuid = UUIDUtil.uuid(32);
    }

    public static ADSdkManager getInstance() {
        // Creates the single instance under the class lock on the first call; later calls return
        // the same object.
        if (INSTANCE == null) {
            synchronized (ADSdkManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ADSdkManager();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        // Cleared only in the network success or failure callback, so isInitLoading stays true
        // while the request is pending, even after cached data has already been applied.
        mInitLoading = true;
        configEnv();

        ADXiluLogUtil.d("ADSSPSdk Version : " + ADXiluSdk.getInstance().getSdkVersion());
        ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
        mInitConfig = config;
        ADXiluLogUtil.d("ADSSPSdk AppID : " + (config == null ? "unknown" : config.getAppId()));
        if (mApiAdLoader == null) {
            mApiAdLoader = new ApiAdLoader();
        }
        // Both this call and registerActivityLifecycleCallbacks guard themselves, so calling init
        // again does not repeat them.
        ADOAIDManager.getInstance().init();
        registerActivityLifecycleCallbacks();
        Context context = ADXiluSdk.getInstance().getContext();
        // The first non-null context installs CrashManager as the default uncaught exception
        // handler.
        if (context != null) {
            CrashManager.getInstance(context);
        }
        // The cache is read twice. This copy is used only for logging, and the second read is the
        // one applied, so lookups work before the network answers. A null result is only logged.
        InitData initDataLocal = InitDataUtil.readLocalInitData(mUuid);
        loadInitData(InitDataUtil.readLocalInitData(mUuid), true);

        if (initDataLocal != null && initDataLocal.getPosIdMap() != null) {
            Log.d("aa==", "本地缓存 posIdMap size: " + initDataLocal.getPosIdMap().size());
            Log.d("aa==", "本地缓存 posIdMap keys: " + initDataLocal.getPosIdMap().keySet());
        }
        // Issued even when cached data was applied; a successful response replaces mInitData and
        // notifies the listeners a second time.
        requestInitData();
    }

    private void registerActivityLifecycleCallbacks() {
        // The flag is set before the context is checked, so if the context is not an Application,
        // registration is never tried again and getActivityLifecycleCallback keeps returning null.
        if (mIsRegisterActivityLifecycle) {
            return;
        }
        mIsRegisterActivityLifecycle = true;
        Context context = ADXiluSdk.getInstance().getContext();
        if (context != null && context instanceof Application) {
            mCustomActivityLifecycleCallbacks = new CustomActivityLifecycleCallbacks();
            ((Application) context).registerActivityLifecycleCallbacks(mCustomActivityLifecycleCallbacks);
        } else {
            ADXiluLogUtil.d("register activity lifecycle error");
        }
    }

    /**
     * Listeners are called in list order. An exception from one is printed and does not stop the
     * rest. Listeners stay registered, so each accepted InitData notifies them again.
     */
    private void initSuccess() {
        mInitSuccess = true;
        // 通知初始化状态监听器
        for (int i = 0; i < mInitListenerList.size(); i++) {
            try {
                mInitListenerList.get(i).initFinished();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void requestInitData() {
        InitApi.requestConfigInitData(new InitHttpListener(mUuid, mHandler) {
            @Override
            public void onInitData(InitData initData) {
                ADXiluLogUtil.d("init data request success...");
                if (initData != null && initData.getPosIdMap() != null) {
                    Log.d("aa==", "网络请求成功 posIdMap size: " + initData.getPosIdMap().size());
                    Log.d("aa==", "网络请求成功 posIdMap keys: " + initData.getPosIdMap().keySet());
                }

                // Passing false leaves InitApi's first-request flag alone; only cached data clears
                // it.
                loadInitData(initData, false);
                mInitLoading = false;
            }

            @Override
            public void onInitDataFailure(boolean initDataFailed, int code, String error) {
                ADXiluLogUtil.d("init data request failed--> code : " + code + ", error : " + error);
                // An expired-request code with time correction on and init retries left uses up
                // one retry and re-requests at once, without recording the failure or reporting
                // it.
                if (code == ADXiluErrorConfig.AD_REQUEST_EXPIRED && RequestHeaderTimeManger.getInstance().isTimeCorrectionEnabled() && RequestHeaderTimeManger.getInstance().getInitRetryCount() > 0) {
                    RequestHeaderTimeManger.getInstance().consumeInitRetry();
                    requestInitData();
                    return;
                }
                mInitDataFailed = initDataFailed;
                mInitDataError = error;
                ReportApi.reportError("sdk_init", code, error, "core");
                ADXiluSdk.getInstance().setInitListenerFailed("init data request failed--> code : " + code + ", error : " + error);
                mInitLoading = false;
                // Otherwise the failure is recorded and reported, and InitRetryManger gets a
                // callback that calls requestInitData again.
                InitRetryManger.getInstance().scheduleRetry(() -> ADSdkManager.this.requestInitData());
            }
        });
    }

    private List<String> supportedVersionList;

    /**
     * Built once from Constants.SUPPORTED_SDK_VERSIONS; it stays empty when that array is null or
     * empty.
     */
    private List<String> getSupportedVersions() {
        if (supportedVersionList == null) {
            supportedVersionList = new ArrayList<>();
            String[] arrayString = supportedSdkVersions;
            if (arrayString != null && arrayString.length > 0) {
                supportedVersionList.addAll(Arrays.asList(arrayString));
            }
        }
        return supportedVersionList;
    }

    private void scheduleConfigRequest() {
        if (!configRequestScheduled && delayHandler != null) {
            // Clearing every pending callback before posting restarts the 500 ms delay, so calls
            // that arrive within that window collapse into one report. The runnable re-checks the
            // flag before sending.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (configRequestScheduled) {
                        return;
                    }
                    configRequestScheduled = true;
                    reportStatistics();
                }
            }, 500);
        }
    }

    public boolean isInitSuccess() {
        return mInitSuccess;
    }

    /**
     * Returns null when there is no InitData, no position map, or no entry for the key.
     */
    public IBasePosInfo getXiluPosId(String key) {
        if (mInitData == null || mInitData.getPosIdMap() == null) {
            return null;
        }
        final Map<String, IBasePosInfo> xiluPosIdMap = mInitData.getPosIdMap();
        return xiluPosIdMap.get(key);
    }

    public InitData getInitData() {
        return mInitData;
    }

    public int getDownTip() {
        return mInitData == null ? mDefaultDownTip : mInitData.getDownTip();
    }

    public ADXiluInitConfig getInitConfig() {
        return mInitConfig;
    }

    public boolean isInitDataFailed() {
        return mInitDataFailed;
    }

    public String getInitDataError() {
        return mInitDataError;
    }

    public void reloadIfExpired() {
        // Fires only after some InitData has been accepted. For example, with data loaded at time
        // t, a call after t plus 259200001 ms re-requests. mInitStartTime changes only when new
        // data arrives, so each call made before the response issues another request.
        if (mInitStartTime > 0 && System.currentTimeMillis() - mInitStartTime > 259200000) { // 3 day, 3600*1000*72
            resetReloadCount();
            requestInitData();
        }
    }

    public synchronized void loadAdapterIniter() {
        // The flag is set before the data is checked, so a call made before InitData exists marks
        // the work as done, and later calls return without loading any initer.
        if (mIsLoadIniter) {
            return;
        }
        mIsLoadIniter = true;
        if (mInitData == null || mInitData.getPlatformMap() == null || mInitData.getPlatformMap().size() <= 0) {
            return;
        }
        try {
            final Map<String, IBasePlatformInfo> platformMap = mInitData.getPlatformMap();
            for (Map.Entry<String, IBasePlatformInfo> entry : platformMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String platformKey = entry.getKey();
                IBasePlatformInfo platform = entry.getValue();
                if (platformKey == null || platform == null) {
                    continue;
                }
                // The cached initer is used first; otherwise one is created by reflection from the
                // platform key and cached only if that succeeds.
                ADXiluAdapterIniter initer = mAdpterIniterMap.get(platformKey);

                // 找不到的话，通过反射加载 Adapter 里实现的 Initer 类
                if (initer == null) {
                    initer = (ADXiluAdapterIniter) ClassUtil.getAdIniterObject(platformKey);
                    if (initer == null) {
                        ADXiluLogUtil.d(platformKey + " 平台的初始器获取失败，请检查是否导入相应平台的AdapterSdk，如果已导入并开启了混淆请检查混淆是否配置正确");
                    } else {
                        mAdpterIniterMap.put(platformKey, initer);
                    }
                }
                // Already-initialized initers are skipped; only their absence leads to the version
                // check and init.
                if (initer != null && !initer.inited()) {
                    ADXiluLogUtil.d(platformKey + " AdapterSdk version is : " + initer.getAdapterVersion());
                    try {
                        adapterIniterInit(platformKey, platform, initer);
                    } catch (ADInitException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Throwable ex) {
            // Any ADException that escapes ends the loop and is printed; every other Throwable is
            // rethrown.
            if (ex instanceof ADException) {
                ex.printStackTrace();
            } else {
                throw ex;
            }
        }
    }

    public boolean isStrategyEnabled() {
        // False while no InitData exists.
        return mInitData != null ? mInitData.isAuditMatch() : false;
    }

    public boolean isInitLoading() {
        return this.mInitLoading;
    }

    public IBasePlatformInfo getPlatform(final String platformKey) {
        IBasePlatformInfo platform = null;
        if (mInitData != null && mInitData.getPlatformMap() != null) {
            platform = mInitData.getPlatformMap().get(platformKey);
        }
        return platform;
    }

    public int getConfigReloadCount() {
        // Returns 0 without InitData, which makes retryConfigReload return early.
        return mInitData == null ? 0 : mInitData.getConfigReloadCount();
    }

    public ADXiluAdapterIniter getAdapterIniter(String platformKey) {
        return mAdpterIniterMap.get(platformKey);
    }

    /**
     * Two-step lookup. platformPosIdMap turns the platform key into a position key. That
     * position's platform list is then scanned for the first entry whose getPlatformPosId equals
     * the same platform key. For example, key "p" maps to "k", and the list of "k" is searched for
     * id "p". Any missing step yields null.
     */
    public IBasePlatformPosInfo getPlatformPosId(String platformKey) {
        if (TextUtils.isEmpty(platformKey) || mInitData == null || mInitData.getPlatformPosIdMap() == null) {
            return null;
        }
        final String key = mInitData.getPlatformPosIdMap().get(platformKey);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        IBasePosInfo xiluPosIdData = getXiluPosId(key);
        if (xiluPosIdData == null || xiluPosIdData.getPlatformPosIdList() == null) {
            return null;
        }
        List<IBasePlatformPosInfo> platformPosIdList = xiluPosIdData.getPlatformPosIdList();
        if (platformPosIdList == null) {
            return null;
        }
        for (IBasePlatformPosInfo platformPosId : platformPosIdList) {
            if (platformPosId == null) {
                continue;
            }
            if (platformKey.equals(platformPosId.getPlatformPosId())) {
                return platformPosId;
            }
        }

        return null;
    }

    private CustomActivityLifecycleCallbacks mCustomActivityLifecycleCallbacks;

    public CustomActivityLifecycleCallbacks getActivityLifecycleCallback() {
        return mCustomActivityLifecycleCallbacks;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    private void reportDisplayStrategy(InitData initData) {
        // Only a non-empty display strategy is forwarded to AdRequestRecordManager.
        if (initData == null || initData.getDisplayStrategy() == null || initData.getDisplayStrategy().isEmpty()) {
            return;
        }
        AdRequestRecordManager.getInstance().setDisplayStrategy(initData.getDisplayStrategy());
    }

    public void addInitListener(InitListener initListener) {
        // Null is ignored; adding the same listener twice makes it get notified twice.
        if (initListener != null) {
            mInitListenerList.add(initListener);
        }
    }

    public <T extends InitListener> void removeInitListeners(List<T> initListeners) {
        if (initListeners == null || initListeners.size() <= 0) {
            return;
        }
        // Removes every registered occurrence of each listener in the given list; a null or empty
        // list does nothing.
        mInitListenerList.removeAll(initListeners);
    }

    public boolean checkUUID(String uuid) {
        return mUuid != null && mUuid.equals(uuid);
    }

    public void setDownTip(int tip) {
        mDefaultDownTip = tip;
    }

    public void resetReloadCount() {
        mReloadCount = 0;
    }

    public void retryConfigReload() {
        // With configReloadCount 3, the third call resets the counter to 0 and re-requests
        // InitData. A count of 0 or less makes every call do nothing.
        if (getConfigReloadCount() <= 0) {
            return;
        }
        mReloadCount++;
        if (mReloadCount >= getConfigReloadCount()) {
            resetReloadCount();
            requestInitData();
        }
    }

    private void loadInitData(InitData initData, boolean localData) {
        // Null data keeps any previously loaded InitData and sends no success notification.
        if (initData == null) {
            ADXiluLogUtil.d("initData---> initData is null, isLocalData : " + localData);
            return;
        }
        mInitStartTime = System.currentTimeMillis();
        // Only cached data marks InitApi's first request as done.
        if (localData) {
            InitApi.setInitFirstRequest(false);
        }
        ADXiluLogUtil.d("initData---> initData is not null, isLocalData : " + localData);
        ADXiluLogUtil.d("privacy---> privacy is " + (ADXiluSdk.getInstance().getConfig() == null ? "unknown" : ADXiluSdk.getInstance().getConfig().isAgreePrivacyStrategy()));
        // 设置初始化数据
        this.mInitData = initData;
        // mInitData is assigned first, so ADXiluSdk and the listeners see the new data when they
        // are notified.
        ADXiluSdk.getInstance().setInitListenerSuccess();
        initSuccess();
    }

    private boolean checkSupportVersion(String key, @NonNull List<String> list) {
        // True when the adapter lists the running SDK version. Otherwise true when any listed
        // version equals an entry of the SDK's supported list. For example, adapter ["a","b"],
        // running "c" and supported ["b"] gives true. An empty adapter list gives false.
        if (list.isEmpty()) {
            return false;
        }
        if (list.contains(ADXiluSdk.getInstance().getSdkVersion())) {
            return true;
        }
        List<String> supportedVersions = getSupportedVersions();
        if (supportedVersions == null || supportedVersions.size() <= 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            String version = list.get(i);
            for (int j = 0; j < supportedVersions.size(); j++) {
                if (TextUtils.equals(version, supportedVersions.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void adapterIniterInit(String platformKey, IBasePlatformInfo platformInfo, ADXiluAdapterIniter initer) {
        // A null or empty support list and an unsupported version each throw ADInitException with
        // their own error code. Errors thrown by initer.init are printed and not passed on. The
        // second init argument is always null.
        final List<String> supportList = initer.getSupportADXiluSdkVersions();
        if (supportList == null || supportList.isEmpty()) {
            throw new ADInitException(new ADXiluError(ADXiluErrorConfig.INIT_ADAPTER_SUPPORT_XILU_SDK_IS_EMPTY, platformKey + "平台AdapterSdk支持的ADXiluSdk版本为空"));
        }
        if (!checkSupportVersion(platformKey, supportList)) {
            throw new ADInitException(new ADXiluError(ADXiluErrorConfig.INIT_ADAPTER_SUPPORT_VERSION_HAS_NOT_CONTAINS, platformKey + "平台AdapterSdk不支持当前版本的ADXiluSdk"));
        }
        try {
            initer.init(platformInfo, null);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void adapterIniterPersonalized(boolean enabled) {
        // Acts only after init has succeeded, and only on initers that implement
        // ADXiluAdapterSetting and report themselves initialized.
        if (isInitSuccess() && mAdpterIniterMap.size() > 0) {
            Set<String> set = mAdpterIniterMap.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String s = iterator.next();
                ADXiluAdapterIniter initer = mAdpterIniterMap.get(s);
                if (initer instanceof ADXiluAdapterSetting) {
                    if (initer.inited()) {
                        ((ADXiluAdapterSetting) initer).setPersonalizedAdEnabled(enabled);
                    }
                }
            }
        }
    }

    private void reportStatistics() {
        // Sends the statistics request to monitorStatisticUrl with null parameters.
        HttpManager.getInstance().httpCommon(HttpUrl.monitorStatisticUrl, null, new ConfigReportListener(this, mHandler));
    }

    public class ConfigReportListener extends StatisticHttpListener {
        final ADSdkManager owner;

        public ConfigReportListener(ADSdkManager manager, Handler handler) {
            super(handler);
            owner = manager;
        }

        @Override
        public void onSuccess() {
            // Do nothing
        }

        @Override
        public void notifyFailure(int errorCode, String error) {
            // Uses the same expired-request policy as the init request, but takes from the
            // separate statistic retry counter; any other failure is dropped.
            if (errorCode == ADXiluErrorConfig.AD_REQUEST_EXPIRED && RequestHeaderTimeManger.getInstance().isTimeCorrectionEnabled() && RequestHeaderTimeManger.getInstance().getStatisticRetryCount() > 0) {
                RequestHeaderTimeManger.getInstance().consumeStatisticRetry();
                owner.reportStatistics();
            }
        }
    }

    public void configEnv() {
    }
}
