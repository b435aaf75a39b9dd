/*
 * Holds the SDK's endpoint strings as mutable public static fields. The monitor URLs are
 * concatenated from secureScheme, monitorHost and a path once, during class initialization.
 * Reassigning any of those parts afterwards therefore does not change the URLs already built.
 */
package com.jaldavan.sdk.core.api;

public class HttpUrl {

    public static String httpScheme = "http://";
    public static String httpsScheme = "https://";
    /**
     * Prefix for every monitor URL below, aliased to the https scheme string.
     */
    public static String secureScheme = httpsScheme;
    public static String API_CONFIG_INIT = "https://sdk.openads.example/openSdk/sdk";
    public static String configInitPath = "/config/init";
    public static String statisticPath = "/statistic";
    public static String adReportPath = "/adReport";
    public static String adPositionReportPath = "/adPosition/report";
    public static String crashPath = "/crash";
    public static String hbReportsPath = "/hbReports";
    public static String sdkHost = "sdk.ssp.adplatform.example";
    public static String monitorHost = "monitor.ssp.adplatform.example";
    public static String monitorStatisticUrl = secureScheme + monitorHost + statisticPath;
    public static String monitorAdReportUrl = secureScheme + monitorHost + adReportPath;

    public static String monitorAdPositionReportUrl = secureScheme + monitorHost + adPositionReportPath;

    public static String API_REPORT_CRASH = secureScheme + monitorHost + crashPath;
    public static String monitorHbReportsUrl = secureScheme + monitorHost + hbReportsPath;

    /**
     * 事件上报
     */
    public static String API_REPORT_EVENT = "https://sdk.openads.example/sdk/tracker";
}
