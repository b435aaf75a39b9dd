/*
 * Provides the default image loader that ADXiluInitConfig hands out. Both overloads only validate
 * their arguments and then return, so no image is ever loaded and the callback is never invoked.
 */
package com.jaldavan.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jaldavan.sdk.config.ADXiluImageLoader;
import com.jaldavan.sdk.listener.ADImageLoaderCallback;

/**
 * 默认图片加载实现类，只检查参数，不执行实际加载
 *
 */
public class ImageLoaderImp implements ADXiluImageLoader {
    public ImageLoaderImp() {

    }

    /**
     * 加载图片（默认实现不加载）
     *
     * @param context   上下文
     * @param url       图片URL
     * @param imageView 显示图片的IV控件
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Returns early for a null context or view, or a null or empty URL.
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        // An Activity that is finishing also stops the call. Other Context types skip this check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

    }

    /**
     * 加载图片并回调（默认实现不加载，也不回调）
     *
     * @param context   上下文
     * @param url       图片URL
     * @param imageView 显示图片的IV控件
     * @param callback  加载图片回调结果通知
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, ADImageLoaderCallback callback) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

    }
}
