/*
 * Builds video thumbnails off the main thread and keeps them in a shared in-memory cache keyed by
 * file path. init must run before anything else: it stores the context and, while no instance
 * exists yet, creates an LruCache sized to one eighth of the heap in KB. loadImage decodes a
 * placeholder and calls loadBitmap. On a cache hit loadBitmap shows the bitmap at once; on a miss
 * it cancels any differing task on the view, installs an AsyncDrawable that holds the placeholder
 * and a weak link to a new BitmapWorkerTask, and starts that task. The task decodes and caches the
 * frame, and it binds the result only if the view's drawable still points to that task.
 */
package com.eltevik.ddfm.utils.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class LoadVideoThumbUtil {

    /**
     * 缓存
     */
    public static LruCache<String, Bitmap> mMemoryCache;

    public String mImageUrl = null;
    /**
     * 默认占位图
     */
    public Bitmap mPlaceHolderBitmap;
    public ImageView mImageView = null;
    public Context mAppContext;

    /**
     * Set by the most recent init; getInstance returns null until init has run once.
     */
    public static LoadVideoThumbUtil instance = null;

    public void init(Context context) {
        mAppContext = context;
        if (instance == null) {
            // Budget in KB, for example a 256 MB heap gives 262144 KB and a cache of 32768 KB.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @SuppressLint("NewApi")
                @Override
                public int sizeOf(String key, Bitmap bitmap) {
                    // Counted in KB to match the budget's units: a 512x384 ARGB_8888 frame takes
                    // 786432 bytes and counts as 768.
                    return bitmap.getAllocationByteCount() / 1024;
                }
            };
        }
        // Each init replaces the instance, but the cache built on the first call is kept.
        instance = this;
    }

    public static LoadVideoThumbUtil getInstance() {
        return instance;
    }

    public void loadImage(ImageView imageView, String imageUrl, int imageResId) {
        mImageView = imageView;
        mImageUrl = imageUrl;
        // Decoded again on every call and stored in a shared field that loadBitmap reads when it
        // builds the placeholder drawable.
        mPlaceHolderBitmap = BitmapFactory.decodeResource(mAppContext.getResources(), imageResId);
        loadBitmap(mImageUrl, mImageView);
    }

    /**
     * 从内存缓存中读取数据
     *
     * @param key
     * @return
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    //=========================================================================
    public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

        public String filePath;
        /**
         * Weak, so a pending task does not keep a discarded view alive.
         */
        public WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // filePath is only set here, on the background thread; until then cancelPotentialWork
            // sees it as empty and treats the task as replaceable.
            filePath = params[0];
            // The result is null when no frame can be read.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            // Only non-null paths and bitmaps are cached, since LruCache rejects null keys and
            // values.
            if (filePath != null && bitmap != null) { //图片读取成功后添加到缓存
                addBitmapToCache(filePath, bitmap);
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && imageViewReference != null) {
                final ImageView imageView = imageViewReference.get();
                // The view's current AsyncDrawable names its latest task. If a newer request
                // replaced it, or the view now shows a plain bitmap, this result is dropped. A
                // cancelled AsyncTask gets onCancelled instead of this call.
                final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * A custom Drawable that will be attached to the imageView while the work is in progress.
     * Contains a reference to the actual worker task, so that it can be stopped if a new binding is required, and makes sure that only the last started worker task can bind its result.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        /**
         * If the task has been collected, getBitmapWorkerTask returns null and the identity check
         * in onPostExecute fails.
         */
        public final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * 先读缓存，未命中则启动后台任务生成视频缩略图
     *
     * @param imageUrl
     * @param imageView
     */
    public final void loadBitmap(String imageUrl, ImageView imageView) {
        final String imageKey = imageUrl;
        final Bitmap bitmap = getBitmapFromMemCache(imageKey);
        // A hit needs no task. On a miss, cancelPotentialWork returns false when the view already
        // runs a task for the same path, so no duplicate task is started.
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(imageUrl, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
            // The placeholder stays shown while the task runs, and later calls find the task
            // through this drawable.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(mAppContext.getResources(), mPlaceHolderBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(imageUrl);
        }
    }

    /**
     * Returns true when a new task should start. That happens when the view has no task, or when
     * its task has an unset or different path; such a task is cancelled with interruption. For
     * example, a view loading "a.mp4" asked for "b.mp4" cancels and returns true, while a second
     * request for "a.mp4" returns false.
     */
    public static boolean cancelPotentialWork(String imageUrl, ImageView imageView) {
        //任务不同一个新的任务 覆盖掉已存在的任务执行
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final String bitmapUrl = bitmapWorkerTask.filePath;
            // If bitmapUrl is not yet set or it differs from the new imageUrl, the current bitmapWorkerTask gets cancelled.
            if (TextUtils.isEmpty(bitmapUrl) || !bitmapUrl.equals(imageUrl)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false; //任务重复
            }
        }
        return true; //cancel后新建任务
    }

    public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            // Any other drawable, such as a finished bitmap, means no task is pending.
            if (drawable != null && drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }
        }
        return null;
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        final String imageKey = key;
        // The first bitmap stored for a path is kept, and later ones for the same path are not
        // stored.
        final Bitmap mBitmap = getBitmapFromMemCache(imageKey);
        if (mBitmap == null) {
            mMemoryCache.put(imageKey, bitmap);
        }
    }
}
