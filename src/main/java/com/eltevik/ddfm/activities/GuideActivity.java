/*
 * Runs a full-screen onboarding pager of four images with a row of dot indicators. onCreate builds
 * one LinearLayout page per image resource and one dot per page, then inflates the layout holding
 * the pager and the dot group and attaches GuidePageAdapter and GuidePageChangeListener. The
 * adapter serves the prebuilt pages, and the last page gets a click handler. That handler records
 * in shared preferences that the guide was seen; goMain then posts a sticky event, opens
 * NewMainActivity and finishes. The listener tracks the current page and moves the focused dot.
 */
package com.eltevik.ddfm.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.base.NoTitleActivity;
import com.eltevik.ddfm.events.FistClearCacheDataEvent;
import com.eltevik.ddfm.utils.FileUtil;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 引导页面
 */
public class GuideActivity extends NoTitleActivity {
    public ViewPager viewPager;         //管理滑页的组件
    /**
     * Built once in onCreate. The list index equals the page position, and its size sets both the
     * page count and the dot count.
     */
    public ArrayList<View> pageViews;   //滑动的页面集合
    public ViewGroup main;
    public ViewGroup group;
    /**
     * One dot per page, with the same index as pageViews.
     */
    public ImageView[] imageViews;
    public ImageView imageView;         //小圆点图片
    /**
     * Image resource ids, one per guide page, in page order.
     */
    public int[] mImg = null;
    /**
     * Updated on every page selection; nothing else in this class reads it.
     */
    public int mCurrentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.GuideTheme);
        // Hides the status and navigation bars; the immersive flag keeps them hidden until the
        // user swipes in from an edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE
        );
        mImg = new int[]{R.mipmap.placehold_guide_2688_1, R.mipmap.placehold_guide_2688_2, R.mipmap.placehold_guide_2688_3, R.mipmap.placehold_guide_2688_5};
        pageViews = new ArrayList<>();
        for (int i = 0; i < mImg.length; i++) {
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout mLayout = new LinearLayout(this);
            ImageView mImageImg = new ImageView(this);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            mImageImg.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageImg.setImageResource(mImg[i]);
            mLayout.addView(mImageImg, mParams);
            pageViews.add(mLayout);
        }
        imageViews = new ImageView[pageViews.size()];
        LayoutInflater inflater = getLayoutInflater();// 获得LayoutInflater
        // Inflated manually so the dots can be added to its group before setContentView.
        main = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
        group = main.findViewById(R.id.viewGroup);
        viewPager = main.findViewById(R.id.guidePages);
        for (int i = 0; i < pageViews.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 10 px left margin spaces the dots apart; the bottom margin comes from
            // FileUtil.getRealSize(80, this).
            params.setMargins(10, 0, 0, FileUtil.getRealSize(80, this));
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            imageViews[i] = imageView;
            // Dot 0 starts focused, matching the pager's initial page.
            if (i == 0) {
                imageViews[i]
                        .setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                imageViews[i]
                        .setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }
            group.addView(imageViews[i], params);
        }

        setContentView(main);
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * 滑动引导页适配器
     */
    public class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also its own key object, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Only the final page becomes a click target; with four images that is position 3.
            if (position == getCount() - 1) {
                pageViews.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preference is written before goMain finishes the activity.
                        isFirstInApp();
                        goMain();
                    }
                });
            }
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

    }

    /**
     * ViewPager改变监听器
     */
    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d("GuideActivity", "onPageScrolled: position=" + position + " positionOffset=" + positionOffset  + " positionOffsetPixels=" + positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            // Leaves only the selected dot focused. Each pass sets the selected dot focused and
            // unfocuses index i when it differs from position.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.mipmap.page_indicator_focused);//向导
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);//小点
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only logs the state; no fields change.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    Log.d("GuideActivity", "onPageScrollStateChanged: 空闲状态");
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    Log.d("GuideActivity", "onPageScrollStateChanged:在被拖动 ");
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    Log.d("GuideActivity", "onPageScrollStateChanged: 一个拖动过程完成");
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 从引导页跳入主页
     */
    public final void goMain() {
        // The event is sticky, so a subscriber that registers after NewMainActivity starts still
        // receives it.
        EventBus.getDefault().postSticky(new FistClearCacheDataEvent(true));
        Intent intent = new Intent(GuideActivity.this, NewMainActivity.class);
        startActivity(intent);
        // finish() removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }


    //判断是否第一次进入app
    public final void isFirstInApp() {
        // The preferences file is named after the package; setting key "1" to false marks the
        // guide as seen.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        preferences.edit().putBoolean("1", false).apply();
    }
}
