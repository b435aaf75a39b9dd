/*
 * Download manager screen with two tabs, one for finished and one for running downloads, each
 * backed by a fragment in a ViewPager. The title bar's subtitle shows how much the music folder
 * uses next to the free space on the data partition, computed off the main thread. The title bar's
 * right text toggles edit mode on the finished tab only: switching to the other tab hides that
 * button and leaves edit mode. After layout, setIndicator reaches into TabLayout by reflection to
 * give every tab equal width and side margins.
 */
package com.eltevik.ddfm.activities;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.AbstractMyDownFragment;
import com.eltevik.ddfm.fragment.DownloadFragment;
import com.eltevik.ddfm.fragment.DownloadingFragment;
import com.eltevik.ddfm.utils.FileUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

public class MyDownloadActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public DownloadFragment downloadFragment;
    public DownloadingFragment downloadingFragment;
    public TextView centerSubTextView;
    public TextView rightTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds the title bar, tabs and pager in that order, and ends by posting the indicator tweak.
     * The post has to wait until TabLayout has made its tab views.
     */
    @SuppressLint("WrongConstant")
    public final void initView() {
        titlebar.getCenterTextView().setText("我的下载");
        titlebar.getLeftImageButton().setOnClickListener(view -> finish());
        centerSubTextView = titlebar.getCenterSubTextView();
        rightTextView = titlebar.getRightTextView();
        rightTextView.setOnClickListener(this);
        setExtendStorageSize();

        int selectedColor = getResources().getColor(R.color.colorPrimary);
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_gray), selectedColor);
        tabLayout.setSelectedTabIndicatorColor(selectedColor);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        downloadFragment = DownloadFragment.newInstance();
        downloadingFragment = DownloadingFragment.newInstance();

        // The titles and fragments are paired by position, so index 0 is the finished list and
        // index 1 is the running list. onPageSelected and onClick rely on this order.
        pagerAdapter.setData(Arrays.asList("已下载", "下载中"), Arrays.asList(downloadFragment, downloadingFragment));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 2 keeps both fragments alive, so edit state in the
        // finished list survives tab switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the running tab the edit button is hidden. If the finished list was in edit
                // mode, its label goes back to the manage text and edit mode is left, so it does
                // not return stuck in editing.
                if (viewPager.getCurrentItem() == 1) {
                    rightTextView.setVisibility(View.INVISIBLE);
                    if (downloadFragment.isEditState()) {
                        rightTextView.setText("管理");
                        downloadFragment.exitEdit();
                    }
                } else {
                    rightTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.post(() -> {
            setIndicator(tabLayout, 60, 60);
        });
    }

    /**
     * Sizes the music folder and the free space on the IO scheduler, then sets the subtitle on the
     * main thread. Both sizes go through Formatter.formatFileSize. The error callback writes a
     * failure text into the subtitle.
     */
    public final void setExtendStorageSize() {
        RxJavaPlugins.onAssembly(new Single<String>() {
            @Override
            public void subscribeActual(SingleObserver<? super String> observer) {
                File musicFile = FileUtil.getMusicFile();
                long dirLength = FileUtils.getDirLength(musicFile);
                String usedSize = Formatter.formatFileSize(Utils.getApp(), dirLength);
                observer.onSuccess("已占用" + usedSize + "/可用空间" + getRomAvailableSize());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                    centerSubTextView.setText(s);
                }, throwable -> {
                    centerSubTextView.setText("读取手机存储空间失败");
                });
    }

    /**
     * Looks up TabLayout's private field mTabStrip. If this TabLayout class has no such field, it
     * logs and returns and tabs keep their default layout. Each tab view then gets zero padding, a
     * weight of 1 with width 0 so all tabs share the strip equally, and the given dip margins
     * converted to pixels with the system display metrics. For example, 60 dip at density 2.0
     * gives 120 px on each side.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            tabStrip = null;
        }
        if(tabStrip == null) return;

        tabStrip.setAccessible(true);

        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static void open() {
        ActivityUtils.startActivity(MyDownloadActivity.class);
    }

    /**
     * Free space is available blocks times block size, done as a long product. For example, 1,000
     * blocks of 4,096 bytes gives 4,096,000 bytes before formatting.
     */
    public final String getRomAvailableSize(){
        File data = Environment.getDataDirectory();
        StatFs stat = new StatFs(data.getPath());
        long availableBlocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        long availLength = availableBlocks*blockSize;

        return Formatter.formatFileSize(this,availLength);
    }

    @Override
    public void loadData(boolean isStartLoad) {

    }

    @Override
    public void onClick(View view) {
        if (view == rightTextView) {
            // Acts only on the finished tab; on the running tab the button is invisible anyway.
            if (viewPager.getCurrentItem() == 0) {
                changeState(downloadFragment);
            }
        }
    }

    /**
     * Toggles the fragment between edit and normal mode and sets the button label to match, so the
     * label always names the next action. A null fragment is ignored.
     */
    public void changeState(AbstractMyDownFragment fragment) {
        if (fragment != null) {
            if (fragment.isEditState()) {
                rightTextView.setText("管理");
                fragment.exitEdit();
            } else {
                rightTextView.setText("完成");
                fragment.enterEdit();
            }
        }
    }
}
