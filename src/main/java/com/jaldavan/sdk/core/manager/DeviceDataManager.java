/*
 * Process-wide singleton that gathers device identity and environment values for the SDK and
 * caches each one in a field after the first non-empty lookup. VAID, Android ID, MAC and IMEI come
 * first from the host's CustomDeviceInfoController, taken from the SDK init config. VAID and AAID
 * fall back to ADOAIDManager, while model, brand and OS version come from Build. Latitude and
 * longitude are derived only from the location cached by getLocation, so getLocation must run
 * first for them to be non-null.
 */
package com.jaldavan.sdk.core.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.config.CustomDeviceInfoController;

public class DeviceDataManager {
    private boolean flagO = false;
    private boolean flagP = false;
    private boolean flagQ = false;
    private boolean flagR = false;
    private static DeviceDataManager mInstance;

    private ADXiluInitConfig initConfig;
    private CustomDeviceInfoController customDeviceInfoController;

    private String deviceType;

    private String model;

    private String brand;

    private String osVersion;

    private String oaid;

    private String vaid;

    private String aaid;

    private String imei;

    private String androidId;

    private String macAddress;

    private Location location;

    private String latitude;

    private String longitude;


    /**
     * Lazily creates the single instance; the inner null check stops two threads that both passed
     * the outer check from each creating one.
     */
    public static DeviceDataManager getInstance() {
        if (mInstance == null) {
            synchronized (DeviceDataManager.class) {
                if (mInstance == null) {
                    mInstance = new DeviceDataManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Caches the SDK config only once it is non-null, so a null result is fetched again on the
     * next call.
     */
    private ADXiluInitConfig getInitConfig() {
        if (initConfig == null) {
            initConfig = ADXiluSdk.getInstance().getConfig();
        }
        return initConfig;
    }

    /**
     * Any exception while reading the controller, such as getInitConfig returning null, is
     * swallowed and leaves the result null, so callers fall through to their own defaults.
     */
    private CustomDeviceInfoController getCustomDeviceInfoController() {
        try {
            if (customDeviceInfoController == null) {
                customDeviceInfoController = getInitConfig().getCustomController();
            }
        } catch (Exception e) {
        }
        return customDeviceInfoController;
    }

    /**
     * Lookup order is the cached value, then the host controller's non-empty VAID, then
     * ADOAIDManager; an empty result does not count as cached, so the next call looks again.
     */
    public String getVAID() {
        if (!TextUtils.isEmpty(vaid)) return vaid;
        if (getCustomDeviceInfoController() != null) {
            if (!TextUtils.isEmpty(getCustomDeviceInfoController().getVaid())) {
                vaid = getCustomDeviceInfoController().getVaid();
                return vaid;
            }
        }
        if (TextUtils.isEmpty(vaid)) {
            vaid = ADOAIDManager.getInstance().getVaid();
        }
        return vaid;
    }

    public String getAAID() {
        if (TextUtils.isEmpty(aaid)) {
            aaid = ADOAIDManager.getInstance().getAaid();
        }
        return aaid;
    }

    public String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getBrand() {
        if (brand == null) {
            brand = Build.BRAND;
        }
        // Uppercased on every return, e.g. a Build.BRAND of "samsung" gives "SAMSUNG", while the
        // cached field keeps the raw case.
        return brand.toUpperCase();
    }

    public String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model.toUpperCase();
    }

    /**
     * Returns the cached OAID when non-empty, otherwise an empty string rather than null.
     */
    public String getOAID() {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return "";
    }

    /**
     * An absent controller or empty value returns "" without caching, so each later call asks the
     * controller again; once a non-empty value is cached it is returned for the rest of the
     * process.
     */
    public String getAndroidId() {
        if (androidId != null) return androidId;
        if (getCustomDeviceInfoController() == null) return "";
        String value = getCustomDeviceInfoController().getAndroidId();
        if (TextUtils.isEmpty(value)) return "";
        androidId = value;
        return androidId;
    }

    /**
     * Same caching rule as getAndroidId: only a non-empty controller value is kept.
     */
    public String getMacAddress() {
        if (macAddress != null) return macAddress;
        if (getCustomDeviceInfoController() == null) return "";
        String value = getCustomDeviceInfoController().getMacAddress();
        if (TextUtils.isEmpty(value)) return "";
        macAddress = value;
        return macAddress;
    }

    public String getImei() {
        if (imei != null) return imei;
        if (getCustomDeviceInfoController() == null) return "";
        String value = getCustomDeviceInfoController().getImei();
        if (TextUtils.isEmpty(value)) return "";
        imei = value;
        return imei;
    }

    public Location getLocation() {
        if (location != null) {
            return location;
        }

        // Reads the config from ADXiluSdk directly rather than through getInitConfig; a null
        // config or controller leaves location null, and a null location is looked up again on the
        // next call.
        ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
        if (config == null) {
            return null;
        }
        if (config.getCustomController() != null) {
            location = config.getCustomController().getLocation();
        }

        return location;
    }

    public String getDeviceType(Context context) {
        // With a null context the cached value, possibly still null, is returned without probing.
        if (context == null) return deviceType;
        if (deviceType == null) {
            // Set to PHONE before probing, so a failure while reading the configuration still
            // caches PHONE.
            deviceType = "PHONE";
            try {
                Configuration mConfiguration = context.getResources().getConfiguration();
                // Masks out the size class; LARGE and XLARGE both pass the >= test and give PAD,
                // while SMALL and NORMAL stay PHONE.
                int ls = mConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (ls >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    deviceType = "PAD";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deviceType;
    }

    /**
     * The context is not read; the value comes from the cached location, e.g. 31.2 becomes "31.2",
     * and stays fixed once set.
     */
    public String getLatitude(Context context) {
        if (latitude == null) {
            if (location != null) {
                latitude = location.getLatitude() + "";
            }
        }

        return latitude;
    }

    public String getLongitude(Context context) {
        if (longitude == null) {
            if (location != null) {
                longitude = location.getLongitude() + "";
            }
        }

        return longitude;
    }


}
