/*
 * Gathers device, screen, OS, locale, identifier and timing values into a bean that
 * Request.Builder attaches to each ad request. Field initializers first take values from Build and
 * the screen and memory helpers. The constructor body then overwrites many fields with live
 * readings, so a literal default survives only where no later assignment replaces it. The user
 * agent is shared through a static field that initUserAgent fills from saved preferences or the
 * WebView default. Because each constructor copies the static value at that moment, initUserAgent
 * has to run before instances are built. The rest of the class is plain getters and setters.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

import adsdk.AppContextHolder;
import adsdk.CpuInfo;
import adsdk.DeviceInfo;
import adsdk.Md5Utils;
import adsdk.OaidHelper;
import adsdk.RomInfo;
import adsdk.ScreenUtils;
import adsdk.SpUtils;
import adsdk.ThreadUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.yuedong.adx.yuedong.utils.YDDeviceUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息
 */
public class Device {

    private static final String spName = "ydad";
    /**
     * Preference key under which initUserAgent saves the user agent and getUserAgent reads it.
     */
    private static final String spKey = "ua";
    public static final String DEFAULT_UA = "default-ua";
    /**
     * Process-wide user agent. It holds DEFAULT_UA until initUserAgent, or the task it posts,
     * replaces it.
     */
    private static String sUserAgent = DEFAULT_UA;

    public String ua = DEFAULT_UA;// 用户userAgent
    public String ip = "999";
    public int devicetype = 4;
    public String make = Build.MANUFACTURER;// 设备生产商
    public String brand = Build.BRAND;// 品牌
    public String model = Build.MODEL;// 设备型号
    public int os = 0;
    public String osv = Build.VERSION.RELEASE; // 操作系统版本号
    public int oslevel = Build.VERSION.SDK_INT;
    /**
     * Width and height joined with "*", e.g. 1080 and 2340 give "1080*2340".
     */
    public String resolution = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight(); // 屏幕宽度*高度
    public int sh = ScreenUtils.getScreenHeight(); // 屏幕高度
    public int sw = ScreenUtils.getScreenWidth(); // 屏幕宽度
    public int ppi = ScreenUtils.getPpi(AppContextHolder.getContext());
    public int dpi = ScreenUtils.getDensityDpi(); // 屏幕密度
    public Double density = ScreenUtils.getDensity(); // 屏幕像素密度
    public int orientation = 0; // 0 - 竖屏 1 - 横屏
    public String aid = "";
    public String aidmd5 = "";
    public String oaid = "";
    public String oaidmd5 = ""; // oaid的MD5值
    public String carrier = "46000"; // 运营商编码
    public int conn = 1;
    public String language = "zh"; // 设备语言
    public String countrycode = "CN"; // 国家编码
    public String uiver = Build.DISPLAY; // UI版本号
    public String romver = ""; // 定制系统版本号
    public String hmsver = "0"; // HMS版本号
    public String hwagver = "0";
    public String compilingtime = String.valueOf(Build.TIME);
    public String startmilltime = "0";
    public String starttime = "1600607106";
    public String startnanotime = "1649783466.444164583";
    public String osupdatetime = "0";
    public String hwname = Build.PRODUCT;
    /**
     * Field initializers run in declaration order, so these copy model's value at construction. A
     * later setModel does not change them.
     */
    public String hwmodel = model;
    public String hwmachine = model;
    public String sysmemory = "" + DeviceInfo.getTotalMemory();
    /**
     * Sum of data and system storage sizes, turned into a string.
     */
    public String sysdisksize = "" + (DeviceInfo.getDataStorageSize() + DeviceInfo.getSystemStorageSize());
    public String cpunum = "4";
    public String cpufreq = "3";
    public String timezone = "28800";
    public String updatemark = "1004697.709999999";
    public String bootmark = "ec7f4f33-411a-47bc8067-744a4e7e0723";
    public int batteryStatus = 0;
    public int batteryPower = 0;
    public String screenSize = DeviceInfo.getScreenSize();
    public String imsi = "460001357924680";
    public String mac = "02:00:00:00:00:00";
    public String birthtime = "1647545718.125795458";
    public String pkgs = "";
    public String appstorever = "100";
    public String appstorevername = "1.0.0";
    public String clientTime = "";
    public String osUpdateMillTime = "0";
    public String osupdatenanotime = "1621329481.433642666";
    
    /**
     * Re-reads all of its live values on every instance, so two Device objects can differ if the
     * state changes between builds.
     */
    public Device() {
        long nanoTimeTmp = SystemClock.elapsedRealtimeNanos(); // 开机时间
        LogUtils.d("nanoTime=" + nanoTimeTmp);
        LogUtils.d("System.currentTimeMillis=" + System.currentTimeMillis());
        // Boot time since the epoch in nanoseconds: current wall time in ns minus ns elapsed since
        // boot. Example: 1,000,000 ms gives 1e12 ns, and minus 4e11 ns elapsed that is 6e11 ns.
        // The product fits in a long while currentTimeMillis stays below about 9.2e12.
        long nanoTime = System.currentTimeMillis() * 1000 * 1000 - nanoTimeTmp; // 从1970年到开机时间的纳秒数
        // Continuing the example, 6e11 ns gives startmilltime "600000" and starttime "600", since
        // the integer divisions truncate.
        long millTime = nanoTime / 1000 / 1000;
        startmilltime = "" + millTime;
        starttime = "" + millTime / 1000;

        // Seconds with nine decimals, so 6e11 ns gives "600.000000000". String.format uses the
        // default locale here, so the decimal separator follows it.
        double sNanoTime = (nanoTime * 1.0) / 1000 / 1000 / 1000;
        startnanotime = String.format("%.9f", sNanoTime);
        
        // Build.TIME is in milliseconds. For example, 1,500,123 ms gives osupdatetime "1500",
        // osUpdateMillTime "1500123" and osupdatenanotime "1500.123000000", and birthtime reuses
        // that last string.
        osupdatetime = String.valueOf(Build.TIME / 1000);
        osUpdateMillTime = String.valueOf(Build.TIME);
        osupdatenanotime = String.format("%.9f", Build.TIME / 1000.0d);
        birthtime = osupdatenanotime;
        batteryPower = YDDeviceUtils.getBatteryLevel();
        // Any orientation other than portrait, including undefined, is reported as 1.
        int oriCur = AppContextHolder.getContext().getResources().getConfiguration().orientation;
        if (oriCur == Configuration.ORIENTATION_PORTRAIT) {// 竖屏 portrait
            this.orientation = 0;//0-竖屏
        } else {// 横屏 landscape
            this.orientation = 1;
        }
        this.aid = DeviceInfo.getAndroidId(AppContextHolder.getContext());
        // aidmd5 is filled only when an Android ID was read. It uses DeviceInfo's own hash,
        // lowercased, instead of hashing aid here.
        if (!TextUtils.isEmpty(aid)) {
            aidmd5 = DeviceInfo.getAndroidIdMd5().toLowerCase();
        }
        this.oaid = OaidHelper.getOaid();
        // oaidmd5 is the lowercase MD5 of oaid and stays empty when no OAID is available.
        if (!TextUtils.isEmpty(oaid)) {
            oaidmd5 = Md5Utils.md5(oaid).toLowerCase();
        }
        TimeZone tz = TimeZone.getDefault();
        // The raw offset is in milliseconds and ignores daylight saving. UTC+8 is 28,800,000 ms,
        // which gives "28800".
        int timeZone = tz.getRawOffset();
        timezone = String.valueOf((timeZone / 1000));

        // Takes whatever sUserAgent holds now, which is still DEFAULT_UA if initUserAgent or its
        // posted task has not yet set it.
        ua = sUserAgent;
        Locale locale = Locale.getDefault();
        // getCountry returns an empty string for a locale without a region, so countrycode can be
        // empty.
        language = locale.getLanguage();
        countrycode = locale.getCountry();

        romver = RomInfo.getInstance().getVersion();
        hmsver = "" + DeviceInfo.getHmsVersion(AppContextHolder.getContext());
        hwagver = "" + DeviceInfo.getHwAgVersion(AppContextHolder.getContext());
        cpunum = String.valueOf(CpuInfo.getCoreCount());
        cpufreq = CpuInfo.getFrequency();
        pkgs = YDDeviceUtils.joinFilteredPackages();
        appstorever = DeviceInfo.getAppStoreVersion(AppContextHolder.getContext());
        appstorevername = DeviceInfo.getAppStoreVersionName(AppContextHolder.getContext());
        // A failure reading either mark is swallowed. A mark not yet assigned keeps its literal
        // default.
        try {
            updatemark = YDDeviceUtils.getSysUpdateMark();
            bootmark = YDDeviceUtils.getSysBootMark();
        } catch (Exception e) {
        }
        batteryStatus = YDDeviceUtils.getDeviceScore();
        clientTime = YDDeviceUtils.getFormattedTime();
        conn = YDDeviceUtils.getConnectionState();
    }

    /**
     * Returns the in-memory agent when it is non-empty and differs from DEFAULT_UA. Otherwise it
     * returns the saved preference, or DEFAULT_UA when nothing is saved.
     */
    private static String getUserAgent(Context context) {
        if (!sUserAgent.isEmpty() && (!DEFAULT_UA.equals(sUserAgent))) {
            return sUserAgent;
        }
        return SpUtils.getString(context, spKey, DEFAULT_UA);
    }

    /**
     * 初始化userAgent
     */
    public static void initUserAgent(final Context context) {
        // A saved value wins and ends the call, so the WebView default is looked up only until a
        // value has been stored.
        if (SpUtils.contains(context, spKey)) {
            sUserAgent = getUserAgent(context);
            LogUtils.d("yuedongad", "sUserAgent=" + sUserAgent + "from sp");
            return;
        }
        try {
            // From API 17 the lookup is handed to ThreadUtils.post, so sUserAgent may change after
            // this method returns. The checks below can still see the earlier value.
            if (Build.VERSION.SDK_INT >= 17) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        long st = System.currentTimeMillis();
                        sUserAgent = WebSettings.getDefaultUserAgent(context);
                        if (!TextUtils.isEmpty(sUserAgent)) {
                            SpUtils.putString(context, spKey, sUserAgent);
                        }
                    }
                });
            } else {
                // Below API 17, the http.agent system property is used directly.
                sUserAgent =
                        System.getProperty("http.agent");
            }
        } catch (Exception e) {
        }

        // This check only catches a cleared value. DEFAULT_UA is not empty, so it stays in memory
        // but is not stored below; the posted task stores the real value when it runs.
        if (TextUtils.isEmpty(sUserAgent)) {
            sUserAgent = System.getProperty("http.agent");
        }
        // Only a real agent is stored; an empty value or DEFAULT_UA is never written. This keeps
        // getUserAgent from treating the placeholder as a cached value.
        if (!TextUtils.isEmpty(sUserAgent) && !DEFAULT_UA.equals(sUserAgent)) {
            SpUtils.putString(context, spKey, sUserAgent);
        }
        LogUtils.d("yuedongad", "sUserAgent=" + sUserAgent);
    }

    public String getAid() {
        return aid;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public String getBirthtime() {
        return birthtime;
    }

    public String getBootmark() {
        return bootmark;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCompilingtime() {
        return compilingtime;
    }

    public int getConn() {
        return conn;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public Double getDensity() {
        return density;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public int getDpi() {
        return dpi;
    }

    public String getHwmachine() {
        return hwmachine;
    }

    public String getHwmodel() {
        return hwmodel;
    }

    public String getHwname() {
        return hwname;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getOs() {
        return os;
    }

    public int getOslevel() {
        return oslevel;
    }

    public String getOsupdatenanotime() {
        return osupdatenanotime;
    }

    public String getOsupdatetime() {
        return osupdatetime;
    }

    public String getOsv() {
        return osv;
    }

    public int getPpi() {
        return ppi;
    }

    public String getResolution() {
        return resolution;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public int getSh() {
        return sh;
    }

    public String getStartmilltime() {
        return startmilltime;
    }

    public String getStartnanotime() {
        return startnanotime;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getSw() {
        return sw;
    }

    public String getSysdisksize() {
        return sysdisksize;
    }

    public String getSysmemory() {
        return sysmemory;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUa() {
        return ua;
    }

    public String getUiver() {
        return uiver;
    }

    public String getUpdatemark() {
        return updatemark;
    }

    /**
     * Does not recompute aidmd5, which keeps the hash taken in the constructor.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBirthtime(String birthtime) {
        this.birthtime = birthtime;
    }

    public void setBootmark(String bootmark) {
        this.bootmark = bootmark;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCompilingtime(String compilingtime) {
        this.compilingtime = compilingtime;
    }

    public void setConn(int conn) {
        this.conn = conn;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setDensity(Double density) {
        this.density = density;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setHwmachine(String hwmachine) {
        this.hwmachine = hwmachine;
    }

    public void setHwmodel(String hwmodel) {
        this.hwmodel = hwmodel;
    }

    public void setHwname(String hwname) {
        this.hwname = hwname;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Does not recompute oaidmd5, which keeps the hash taken in the constructor.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOslevel(int oslevel) {
        this.oslevel = oslevel;
    }

    public void setOsupdatenanotime(String osupdatenanotime) {
        this.osupdatenanotime = osupdatenanotime;
    }

    public void setOsupdatetime(String osupdatetime) {
        this.osupdatetime = osupdatetime;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    /**
     * Independent of sw and sh; changing one does not update the others.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public void setStartmilltime(String startmilltime) {
        this.startmilltime = startmilltime;
    }

    public void setStartnanotime(String startnanotime) {
        this.startnanotime = startnanotime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public void setSysdisksize(String sysdisksize) {
        this.sysdisksize = sysdisksize;
    }

    public void setSysmemory(String sysmemory) {
        this.sysmemory = sysmemory;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUiver(String uiver) {
        this.uiver = uiver;
    }

    public void setUpdatemark(String updatemark) {
        this.updatemark = updatemark;
    }
}
