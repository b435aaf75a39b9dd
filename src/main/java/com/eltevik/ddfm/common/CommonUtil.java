/*
 * Static helpers: one maps a badge code to a drawable resource, and one decides, once per process,
 * whether the screen is tall enough to count as full-screen. The full-screen answer is cached in
 * two volatile flags.
 */
package com.eltevik.ddfm.common;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.pansoft.dingdongfm3.R;

/**
 * 通用方法类
 */

public class CommonUtil {

    /**
     * 根据标识获取勋章图片
     */
    public static int getBadgeResource(String type) {
        // Codes are matched case-sensitively. An unknown code returns 0, which is not a valid
        // resource id, and a null code throws NullPointerException in the string switch.
        switch (type) {
            case "Jj":
                return R.mipmap.personal_live_medal_default_2;
            case "Jt":
                return R.mipmap.personal_live_medal_default_3;
            case "Gs":
                return R.mipmap.personal_live_medal_default_5;
            case "Gg":
                return R.mipmap.personal_live_medal_default_7;
            case "Sjc":
                return R.mipmap.personal_live_medal_default_6;
            case "Jtyy":
                return R.mipmap.personal_live_medal_default_8;
            case "Yy":
                return R.mipmap.personal_live_medal_default_4;
            case "Xw":
                return R.mipmap.personal_live_medal_default_1;
            case "Sh":
                return R.mipmap.personal_live_medal_default_9;
            default:
                break;
        }
        return 0;

    }

    /**
     * Cache for isAllScreenDevice; once this flag is true, the stored answer is returned without
     * querying the display again.
     */
    public static volatile boolean mHasCheckAllScreen;
    public static volatile boolean mIsAllScreenDevice;

    /**
     * 判断是否全面屏
     * 横竖屏判断问题,横屏时，竖屏为1的宽高 ,底下代码高是宽的1.97以上，属于全面屏
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) return mIsAllScreenDevice;
        // The flag is set before measuring, so if the WindowManager is missing, the default false
        // is cached permanently.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            //获取屏幕分辨率
            display.getRealSize(point);
            float width, height;
            // The sides are ordered so the ratio is always long side over short side, whatever the
            // rotation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // For example, 1080x2340 gives about 2.17, which counts as full-screen; 1080x1920
            // gives about 1.78, which does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }

        return mIsAllScreenDevice;
    }


}
