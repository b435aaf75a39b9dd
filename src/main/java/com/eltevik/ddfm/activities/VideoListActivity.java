/*
 * Hosts ShortVideoListFragment as the only content under a "视频" title bar; open() starts it with
 * an empty bundle.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.ShortVideoListFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 视频列表：推荐页视频模块的“更多”，承载 ShortVideoListFragment
 */
public class VideoListActivity extends BaseActivity {

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), VideoListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitleBar((CommonTitleBar) findViewById(R.id.titlebar), "视频");
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_video_list, new ShortVideoListFragment())
                    .commit();
        }
    }

    /**
     * Left empty because the activity itself holds no data.
     */
    @Override
    public void loadData(boolean isRefresh) {

    }
}
