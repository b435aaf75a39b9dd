/*
 * Appends image-processing query parameters to an image URL to request a thumbnail of the given
 * width and height. GIF URLs get a parameter string without the JPEG format conversion and with
 * quality 40 instead of 60.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;

/**
 * 描述：七牛图片缩略参数拼接，jpg模式
 */

public class QNImageUtil {

    public static String SixPQN_ImageUrl="?imageMogr2/auto-orient/thumbnail/%dx%d/format/jpg/interlace/1/quality/60/imageView2/ignore-error/1";
    public static String SixPQN_ImageUrl_GIF="?imageMogr2/auto-orient/thumbnail/%dx%d/quality/40/imageView2/ignore-error/1";

    /**
     * 拼接缩略图地址，gif 使用单独的参数
     * @param img_url  图片地址
     * @param width  图片的宽度
     * @param height  图片的高度
     * @return
     */
    public static String getSixPImage(String img_url,int width,int height) {
        // Null or empty input gives an empty string rather than a bare parameter string.
        if (TextUtils.isEmpty(img_url)) return "";
        // The ".gif" check is case-sensitive. Both parameter strings begin with "?", so the url
        // should carry no query of its own; at 200x100 the text "thumbnail/200x100" is inserted.
        if (img_url.endsWith(".gif")) {
            return img_url + String.format(SixPQN_ImageUrl_GIF, width, height);
        } else {
            return img_url + String.format(SixPQN_ImageUrl, width, height);
        }
    }

}
