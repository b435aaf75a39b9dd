package com.eltevik.ddfm;

/**
 * Build settings read by interfaces/JNTV. The backend address comes from the system property
 * "ddfm.backend" and defaults to the backend stand-in (stubs/server) on the loopback address.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.eltevik.ddfm";
    public static final boolean DEBUG = true;
    public static final String BACKEND = System.getProperty("ddfm.backend", "http://127.0.0.1:18080");
    /** Ends with "/". */
    public static final String SERVICE_BASE_IP = BACKEND + "/";
    /** No trailing "/". */
    public static final String WEB_PREFIX = BACKEND;
    /** The WeChat and QQ open APIs that LoginActivity asks for a union id (stand-ins by default); end with "/". */
    public static final String WECHAT_API = System.getProperty("ddfm.wechat", BACKEND + "/wechat/");
    public static final String QQ_API = System.getProperty("ddfm.qq", BACKEND + "/qq/");
    public static final String YI_GUAN_APP_KEY = "";
}
