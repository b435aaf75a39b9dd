/*
 * Opens a full-screen image viewer for a set of image URLs, and separately downloads one remote
 * image as a Bitmap. The two String-array overloads wrap each URL in an ImageInfo, with the same
 * URL as both original and thumbnail, and then pass the list to the list overload. That overload
 * configures the object returned by ImagePreview.getInstance() and calls start().
 * getImageInputStream does its network work on the calling thread and returns null on any failure.
 */
package com.eltevik.ddfm.image_download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageUtils {
    /**
     * Relative folder handed to the viewer for saved images; File.separator joins the parts,
     * giving DDFM/picture on Android.
     */
    public static final String folderName = "DDFM" + File.separator + "picture";

    /**
     * Keeps the download button visible by passing showDown as true.
     */
    public static void preview(String[] urlList, Context context, int index) {
        //图片浏览
        preview(urlList, context, index, true);
    }

    /**
     * A null array is ignored. An empty array builds an empty list, which the next overload
     * rejects for any non-negative index.
     */
    public static void preview(String[] urlList, Context context, int index, boolean showDown) {
        //图片浏览
        if (urlList != null) {
            ArrayList<ImageInfo> images = new ArrayList<>();
            for (int i = 0; i < urlList.length; i++) {
                String url = urlList[i];
                Log.d("ImageUtils", "preview: 图片下载地址：" + url);
                ImageInfo info = new ImageInfo();
                info.setOriginUrl(url);
                //这里可以分开设置相同图片的大小图，主要用于大图浏览
                info.setThumbnailUrl(url);
                images.add(info);
            }
            preview(context, images, index, showDown);
        }
    }

    /**
     * Returns without opening when index is at or past the end, e.g. index 3 with 3 images.
     */
    public static void preview(Context context, ArrayList<ImageInfo> images, int index, boolean showDown) {
        //图片浏览
        if (images == null || index >= images.size()) return;
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(index)//开始点击的index
                .setImageInfoList(images)
                .setShowDownButton(showDown)//是否显示下载按钮
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setFolderName(folderName)
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                //显示关闭按钮
                .setShowCloseButton(true)
                //显示拖动关闭
                .setEnableDragClose(true)
                //显示点击关闭
                .setEnableClickClose(true)
                .start();
    }

    /**
     * This blocks on network I/O. On Android's main thread the connection throws
     * NetworkOnMainThreadException, which is caught below and yields null.
     */
    public static Bitmap getImageInputStream(String url) {
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(url);
            //打开连接
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            //设置超时间为6秒
            conn.setConnectTimeout(6 * 1000);
            //设置不使用缓存
            conn.setDoInput(true);
            // This is the call that turns off caching; setDoInput above only enables reading the
            // response.
            conn.setUseCaches(false);
            //得到数据流
            InputStream is = conn.getInputStream();
            //解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            //关闭数据流
            is.close();

        } catch (Exception e) {
            // A bad URL, timeout or HTTP error ends here with bitmap still null; decodeStream also
            // returns null without throwing for data it cannot decode.
            e.printStackTrace();
        }
        return bitmap;
    }
}
