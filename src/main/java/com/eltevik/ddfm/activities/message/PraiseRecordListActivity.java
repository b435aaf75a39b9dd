/*
 * Opens a two-tab screen of praise records, received first and sent second, with each tab a
 * PraiseRecordFragment. It clears the praise message count when created.
 */
package com.eltevik.ddfm.activities.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.utils.MessageNumUtils;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

//赞列表
public class PraiseRecordListActivity extends ViewPagerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come first: ViewPagerActivity.onCreate sets the layout and finds the titlebar,
        // tabLayout and viewPager used below.
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "赞");
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(PraiseRecordFragment.newInstance(PraiseRecordFragment.PRAISE_TYPE_RECEIVED));
        fragments.add(PraiseRecordFragment.newInstance(PraiseRecordFragment.PRAISE_TYPE_SEND));
        // Titles and fragments are matched by index, so their order must agree.
        adapter.setData(Arrays.asList("收到的", "发出的"), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
        // The stored count is cleared before the event is posted, so a listener that reads the
        // count on that event sees it already cleared.
        MessageNumUtils.clearMessageNum("PRAISE_NOTIFICATION");
        EventBus.getDefault().post(EventString.UPDATE_MESSAGE_NUM);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, PraiseRecordListActivity.class);
    }
}
