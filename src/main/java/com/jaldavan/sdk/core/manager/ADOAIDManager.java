/*
 * Lazily created singleton that records once, at construction, whether the class named by
 * oaidManagerClassName can be found. Its init runs its body only on the first call, and that body
 * reads the SDK config.
 */
package com.jaldavan.sdk.core.manager;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.core.util.ClassUtil;

public class ADOAIDManager {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ADOAIDManager mInstance;
    private boolean initFlag = false;
    private boolean initCalled = false;
    private boolean hasClass;
    private static String oaidManagerClassName = "com.jaldavan.sdk.adapter.oaid.OAIDManager";

    public ADOAIDManager() {
        if (ClassUtil.hasClass(oaidManagerClassName)) {
            hasClass = true;
        }
    }

    public static ADOAIDManager getInstance() {
        if (mInstance == null) {
            synchronized (ADOAIDManager.class) {
                if (mInstance == null) {
                    mInstance = new ADOAIDManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        if (initCalled) {
            return;
        }
        initCalled = true;
        ADXiluSdk.getInstance().getConfig();
    }

    public String getOaid() {
        return "";
    }

    public String getAaid() {
        return "";
    }

    public String getVaid() {
        return "";
    }
}
