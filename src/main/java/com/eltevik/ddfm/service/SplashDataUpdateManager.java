/*
 * A refresh passes from the throttle check to a single in-flight fetch on the io scheduler, then
 * to choosing the page in force and writing its images and data file. Calls share the in-flight
 * flag, the time of the last success and one lazily built OkHttp client.
 */
package com.eltevik.ddfm.service;

import android.text.TextUtils;

import com.eltevik.ddfm.bean.WelcomeIconBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页数据更新: keeps the splash cache that WelcomeActivity shows on the next start, in the
 * cache dir: the start page in force now (public/v1/get-start-pages) as its three images,
 * splashimage (fStartPage, 768x1280), splashimage_pro (fStartPagePro, full screen) and
 * splashimage_fold (fStartPageFold, fold screen), and splashdata (the serialized
 * WelcomeIconBean, for the tap jump). No page in force clears the cache.
 */
public class SplashDataUpdateManager {
    /** updateSplashData refreshes at most this often. */
    public static final long MIN_INTERVAL = 10 * 60 * 1000L;
    /**
     * True while a fetch is in flight; compareAndSet lets only one caller start one, and both the
     * success and error paths clear it.
     */
    public static final AtomicBoolean sUpdating = new AtomicBoolean();
    /**
     * Time of the last successful save, 0 at start, so the first call always fetches. Failures
     * leave it unchanged, so the next call retries at once.
     */
    public static volatile long sLastUpdate;
    public static OkHttpClient sClient;

    /**
     * 更新启动页数据, unless it was updated in the last ten minutes.
     */
    public static void updateSplashData() {
        // MIN_INTERVAL is 600000 ms: a call 9 minutes after the last success returns, and one at
        // 11 minutes refreshes.
        if (System.currentTimeMillis() - sLastUpdate < MIN_INTERVAL) {
            return;
        }
        updateSplashDataImmediate();
    }

    /**
     * 立即更新启动页数据 (one update at a time).
     */
    public static void updateSplashDataImmediate() {
        if (!sUpdating.compareAndSet(false, true)) {
            return;
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getSplashDataInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(bean -> {
                    try {
                        // An unsuccessful bean changes nothing. If save throws, RxJava passes the
                        // exception to the error consumer, which logs it without touching
                        // sLastUpdate.
                        if (bean.isSuccess()) {
                            save(current(bean.getData()));
                            sLastUpdate = System.currentTimeMillis();
                        }
                    } finally {
                        sUpdating.set(false);
                    }
                }, e -> {
                    sUpdating.set(false);
                    LogUtils.e("启动页数据更新失败: " + e);
                });
    }

    /**
     * The first page whose fStartTime..fEndTime ("yyyy-MM-dd HH:mm:ss", either may be empty)
     * holds now.
     */
    public static WelcomeIconBean current(List<WelcomeIconBean> pages) {
        if (pages == null) {
            return null;
        }
        // Built on each call because SimpleDateFormat is not thread-safe; times are read in the
        // device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        for (WelcomeIconBean page : pages) {
            try {
                // A start after now means the page has not begun, an end before now means it has
                // expired, and an empty bound is open. A time that fails to parse skips only that
                // page.
                if (!TextUtils.isEmpty(page.fStartTime) && format.parse(page.fStartTime).after(now)) {
                    continue;
                }
                if (!TextUtils.isEmpty(page.fEndTime) && format.parse(page.fEndTime).before(now)) {
                    continue;
                }
            } catch (ParseException e) {
                continue;
            }
            // List order decides between overlapping pages: the first in force wins. No match, or
            // a null list, yields null, which makes save clear the cache.
            return page;
        }
        return null;
    }

    public static void save(WelcomeIconBean page) throws IOException {
        File dir = Utils.getApp().getCacheDir();
        File splashData = new File(dir, "splashdata");
        File[] images = {new File(dir, "splashimage"), new File(dir, "splashimage_pro"), new File(dir, "splashimage_fold")};
        // No page, or a page without the plain image, deletes all three images and splashdata.
        if (page == null || TextUtils.isEmpty(page.getFStartPage())) {
            for (File image : images) {
                image.delete();
            }
            splashData.delete();
            return;
        }
        // A screen form the page lacks falls back to the plain image.
        String[] urls = {page.getFStartPage(),
                TextUtils.isEmpty(page.getfStartPagePro()) ? page.getFStartPage() : page.getfStartPagePro(),
                TextUtils.isEmpty(page.getfStartPageFold()) ? page.getFStartPage() : page.getfStartPageFold()};
        // Images are written in order, and splashdata is written only after all three succeed; a
        // failing download throws before splashdata changes.
        for (int i = 0; i < images.length; i++) {
            download(urls[i], images[i]);
        }
        File temp = new File(dir, "splashdata.tmp");
        // Swapped in through a temp file like the images; writeObject needs WelcomeIconBean to be
        // Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(page);
        }
        replace(temp, splashData);
    }

    /** Downloads to a temporary file first, so WelcomeActivity never reads half an image. */
    public static void download(String url, File target) throws IOException {
        // A plain client without the app's interceptors, created on first use and then reused.
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        File temp = new File(target.getPath() + ".tmp");
        try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A failed status throws before the temp file is opened, so the current image is
                // left as it is.
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        replace(temp, target);
    }

    public static void replace(File temp, File target) throws IOException {
        // The target is deleted first so the rename has a free name; if renameTo then fails, the
        // temp file remains and the target is gone.
        target.delete();
        if (!temp.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }
}
