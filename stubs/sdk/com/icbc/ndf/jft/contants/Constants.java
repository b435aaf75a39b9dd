/* Stand-in for the ICBC JFT payment SDK's Constants (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.contants;

public class Constants {
    public static final String JFT_PAY_SUCESS = "0";
    public static final String JFT_PAY_FAIL = "1";
    public static final String JFT_PAY_ZHIFUZHONG = "2";
    public static final String JFT_PAY_CANCEL = "3";
    public static final String JFT_PAY_CANCEL1 = "4";
    public static final String JFT_PAY_ERROR_01 = "E01";
    public static final String JFT_PAY_ERROR_03 = "E03";
    public static final String JFT_PAY_ERROR_04 = "E04";
    public static final String JFT_PAY_ERROR_05 = "E05";
    public static final String JFT_PAY_ERROR_07 = "E07";
    public static final String JFT_PAY_ERROR_10 = "E10";
    public static final String JFT_PAY_ERROR_11 = "E11";
    public static final String JFT_PAY_ERROR_17 = "E17";
    /** displayData.selectYhq value meaning "the user picks a coupon". */
    public static final String selectYhq = "1";
    public static final String JFT_VERSION = "1.0";
    /** Base of the genItem call; AsyncHttp sends its path to the app's backend stand-in. */
    public static String JFT_SERVER_URL = System.getProperty("ddfm.backend", "http://127.0.0.1:18080");
    public static String JFT_SERVER_WALLETRURL;
}
