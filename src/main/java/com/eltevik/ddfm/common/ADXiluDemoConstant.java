/*
 * Holds mutable static settings for loading a splash advertisement, readable and changeable from
 * anywhere in the process.
 */
package com.eltevik.ddfm.common;

public class ADXiluDemoConstant {
    /**
     * 仅支持的开屏广告平台
     * */
    public static String SPLASH_AD_ONLY_SUPPORT_PLATFORM = null;
    /**
     * 要加载广告的广告位
     */
    public static String SPLASH_AD_POS_ID = "YOUR_SPLASH_AD_POS_ID";
    /**
     * 是否使用自定义跳过按钮
     */
    public static boolean SPLASH_AD_CUSTOM_SKIP_VIEW = false;


    public static int HALF_SCREEN = 2;

    public static int LOAD_AND_SHOW = 0;

}
