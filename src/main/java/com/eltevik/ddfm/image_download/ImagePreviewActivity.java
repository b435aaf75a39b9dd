/*
 * Pages through the images in ImagePreview's shared list, using its settings. Each page is an
 * ImageView loaded with Glide from a url chosen by the current network. A GestureDetector on each
 * page handles single-tap close, double-tap zoom cycling and downward-fling close. The index label
 * follows the selected page, and the download button saves the current page's origin image on a
 * background thread, then shows a toast on the UI thread.
 */
package com.eltevik.ddfm.image_download;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 图片浏览：左右翻页，单击关闭，双击按缩放级别放大，下滑关闭，可保存到 ImagePreview 的文件夹
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public ImagePreview preview;
    public List<ImageInfo> images;
    public ViewPager viewPager;
    public TextView tvIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        preview = ImagePreview.getInstance();
        // A reference to the list held by ImagePreview, not a copy.
        images = preview.imageInfoList;
        viewPager = findViewById(R.id.vp_image_preview);
        tvIndex = findViewById(R.id.tv_image_preview_index);
        View close = findViewById(R.id.iv_image_preview_close);
        close.setVisibility(preview.showCloseButton ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        View down = findViewById(R.id.tv_image_preview_download);
        down.setVisibility(preview.showDownButton ? View.VISIBLE : View.GONE);
        // Saves the current page's origin url, whatever network is in use.
        down.setOnClickListener(v -> download(images.get(viewPager.getCurrentItem()).getOriginUrl()));

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageInfo info = images.get(position);
                // Checked when the page is created, so a network change only affects pages
                // instantiated later.
                String url = NetworkUtils.isWifiConnected() ? info.getOriginUrl() : info.getThumbnailUrl();
                Glide.with(ImagePreviewActivity.this).load(url).into(imageView);
                GestureDetector detector = new GestureDetector(container.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true from onDown lets the detector receive the rest of the
                        // gesture, which taps, double taps and flings all need.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (preview.enableClickClose) finish();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // min -> medium -> max -> min
                        float scale = imageView.getScaleX();
                        // Example with 1, 3, 8: scale 1 goes to 3, 3 goes to 8, 8 goes back to 1.
                        // Zoom scales the view itself about its pivot, which is the center by
                        // default.
                        float next = scale < preview.mediumScale ? preview.mediumScale
                                : scale < preview.maxScale ? preview.maxScale : preview.minScale;
                        imageView.animate().scaleX(next).scaleY(next).setDuration(preview.zoomTransitionDuration).start();
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Closes only when the image is not zoomed, the fling moves down faster
                        // than 1500 px/s and the vertical speed exceeds the horizontal one.
                        if (preview.enableDragClose && imageView.getScaleX() <= preview.minScale
                                && velocityY > 1500 && Math.abs(velocityY) > Math.abs(velocityX)) {
                            finish();
                        }
                        return false;
                    }
                });
                // The listener returns the detector's result, so touches the detector handles are
                // consumed.
                imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps the stored index: index 5 with 3 images shows item 2 labeled "3/3", and a
        // negative index gives 0.
        int index = Math.max(0, Math.min(preview.index, images.size() - 1));
        viewPager.setCurrentItem(index, false);
        // Set here because moving to the item the pager is already on, such as index 0, reports no
        // page selection.
        tvIndex.setText((index + 1) + "/" + images.size());
    }

    /**
     * Saves the origin image as JPEG under external storage / folderName.
     */
    public final void download(String url) {
        // Fetching and writing run off the main thread; the result toast is posted back with
        // runOnUiThread.
        new Thread(() -> {
            Bitmap bitmap = ImageUtils.getImageInputStream(url);
            boolean saved = false;
            if (bitmap != null) {
                File dir = new File(Environment.getExternalStorageDirectory(), preview.folderName);
                // Named after the current time in milliseconds, so each save gets a new file.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // saved is true only if the folder exists and JPEG compression at quality 100
                    // succeeds; an exception leaves it false.
                    saved = (dir.isDirectory() || dir.mkdirs()) && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final String msg = saved ? "图片已保存到 " + preview.folderName : "图片保存失败";
            runOnUiThread(() -> ToastUtils.showShort(msg));
        }).start();
    }
}
