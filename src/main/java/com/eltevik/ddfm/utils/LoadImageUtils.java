/*
 * Provides Glide helpers that load a URL or drawable resource into an ImageView through the
 * application context, showing a given resource as placeholder and error image. getGlideUrl turns
 * a null or empty string into a null model; otherwise it wraps the URL with an empty header set.
 * loadRoundImg pairs a rounded-corner transform on the main image with a rounded, center-cropped
 * copy of the placeholder resource as thumbnail.
 */
package com.eltevik.ddfm.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.subject.views.RoundedCornersTransform;

public final class LoadImageUtils {

    /**
     * For example, "" and null both return null, and any other string is wrapped as-is with no
     * extra headers.
     */
    public static GlideUrl getGlideUrl(String url) {
        GlideUrl glideUrl = null;
        if (url != null && !"".equals(url)) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .build());
        }
        return glideUrl;
    }

    /**
     * Identical to loadImage except that dontAnimate suppresses the transition when the image
     * arrives.
     */
    public static void imageDontAni(ImageView iv, String url, int resId) {

        Glide.with(JNTVApplication.getAppContext())
                .load(getGlideUrl(url))
                .dontAnimate()// 不显示动画
                .placeholder(resId)// 占位图
                .error(resId)// 错误图
                .into(iv);
    }

    public static void loadImage(ImageView img, String url, int errResID) {
        Glide.with(JNTVApplication.getAppContext())
                .load(getGlideUrl(url))
                .placeholder(errResID)
                .error(errResID)
                .into(img);
    }

    /**
     * The raw url is passed, not getGlideUrl, so null or empty strings reach Glide unchanged. All
     * four corners are rounded by roundEdgeSize.
     */
    public static void loadRoundImg(ImageView imageView, String url, int loadResId, int roundEdgeSize) {

        RoundedCornersTransform transformation = new RoundedCornersTransform(JNTVApplication.getAppContext(), roundEdgeSize);
        transformation.setNeedCorner(true, true, true, true);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(loadResId)
                .error(loadResId)
                .transform(transformation);

        Glide.with(JNTVApplication.getAppContext())
                .load(url)
                .thumbnail(loadTransform(loadResId, roundEdgeSize))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载原图 - 指定圆角
     */
    public static RequestBuilder<Drawable> loadTransform(@DrawableRes int loadResId, int roundEdgeSize) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bounds.
        return Glide.with(JNTVApplication.getAppContext())
                .load(loadResId)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(roundEdgeSize)));
    }
}
