/*
 * Static helpers for formatting durations, checking byte arrays for content, guarding against
 * repeated clicks with a shared timestamp, stripping HTML tags by regex, and reading the active
 * network type through the application context.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltevik.ddfm.JNTVApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class Util {
    /**
     * Convert milliseconds to a String: "mm:ss", or "h:mm:ss" when at least one hour
     */
    public static String millisToString(long millis) {
        return millisToString(millis, false);
    }

    /**
     * The sign is set aside and the magnitude is split with truncation into hours, minutes and
     * seconds. For example, 3723000 ms gives "1:02:03", or "1h02min" in text mode, and -65000 ms
     * gives "-1:05". Text mode drops lower units: 125000 ms gives "2min" and 45000 ms gives "45s".
     */
    public static String millisToString(long millis, boolean text) {
        boolean negative = millis < 0;
        millis = Math.abs(millis);

        millis /= 1000;
        int sec = (int) (millis % 60);
        millis /= 60;
        int min = (int) (millis % 60);
        millis /= 60;
        int hours = (int) millis;

        String time;
        // Locale.US keeps ASCII digits, and the pattern "00" pads minutes and seconds to two
        // digits.
        DecimalFormat format = (DecimalFormat)
                NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");
        if (text) {
            // After the divisions millis holds the hour count, so this tests for at least one
            // hour.
            if (millis >0){
                time = (negative ? "-" : "") + hours + "h" + format.format(min) +"min";  // 添加小时
            }else if (min > 0){
                time = (negative ? "-" : "") + min +"min";
            }else{
                time = (negative ? "-" : "") + sec + "s";
            }
        } else {
            if (millis> 0){
                time = (negative ? "-" : "") + hours + ":"
                        + format.format(min) + ":"
                        + format.format(sec);
            }else{
                time = (negative ? "-" : "") + min + ":"
                        + format.format(sec);
            }
        }
        return time;
    }

    public static boolean notEmpty(byte[] newData) {
        // Null and zero-length arrays both count as empty.
        if (newData == null || newData.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * One timestamp is shared by every caller, so taps on different buttons within the interval
     * affect each other.
     */
    public static long lastClickTime;
    private static final int SPACE_TIME = 1000; // 按钮间隔时间，单位为毫秒

    /**
     * 快速连续点击检验
     *
     * @return 点击一次 true
     */
    public static boolean isFastClick() {
        boolean isClick;
        long currentTime = System.currentTimeMillis();
        // True when at least 1000 ms have passed since the previous call. The timestamp is updated
        // on every call, so tapping every 900 ms keeps returning false.
        if (currentTime - lastClickTime >= SPACE_TIME) {
            isClick = true;
        } else {
            isClick = false;
        }
        lastClickTime = currentTime;
        return isClick;
    }

    /** 将html标签内容，转为文字
     * @param inputString
     * @return
     */
    public static String html2Text(String inputString) {
        String htmlStr = inputString;
        String textStr ="";
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;
        java.util.regex.Pattern p_style;
        java.util.regex.Matcher m_style;
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;

        java.util.regex.Pattern p_html1;
        java.util.regex.Matcher m_html1;

        try {
            // Script and style blocks are removed with their contents first, so their inner text
            // does not survive tag stripping. Full tags go next, then any leftover "<" with the
            // text after it, so "<p>Hi</p><b" becomes "Hi".
            String regEx_script="<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; //定义script的正则表达式
            String regEx_style="<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; //定义style的正则表达式
            String regEx_html="<[^>]+>"; //定义HTML标签的正则表达式
            String regEx_html1="<[^>]+"; //定义未闭合HTML标签的正则表达式

            p_script = Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); //过滤script标签

            p_style = Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); //过滤style标签

            p_html = Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); //过滤html标签

            p_html1 = Pattern.compile(regEx_html1,Pattern.CASE_INSENSITIVE);
            m_html1 = p_html1.matcher(htmlStr);
            htmlStr = m_html1.replaceAll(""); //过滤html标签

            // Only &nbsp; is removed and other entities stay as written. On an exception the
            // result is "".
            textStr= htmlStr.replace("&nbsp;","");
        }catch(Exception e) {
            System.err.println("Html2Text: " + e.getMessage());
        }
        return textStr;//返回文本字符串
    }

    /**
     * 判断手机是什么网络
     *
     * @return 返回当前网络状态
     */
    public static int getMobileNetStatus() {
        // Returns -1 when there is no active network; otherwise it returns ConnectivityManager's
        // type constant, such as TYPE_WIFI.
        int netType = -1;
        Context mContext = JNTVApplication.getAppContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            netType = networkInfo.getType();
        }
        return netType;
    }

    public static boolean isMobileNet() {
        int netType = getMobileNetStatus();
        // Wi-Fi, other network types and no network all give false.
        if (netType == ConnectivityManager.TYPE_MOBILE) {
            return true;
        } else {
            return false;
        }
    }
}
