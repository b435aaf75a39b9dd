/*
 * Screen with two tabs of comment records, received first and sent second, each a
 * CommentRecordFragment. Opening it also clears the stored comment notification count and posts
 * UPDATE_MESSAGE_NUM on EventBus so subscribers can refresh their unread badges.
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

public class CommentRecordListActivity extends ViewPagerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "评论");
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(CommentRecordFragment.newInstance(CommentRecordFragment.TYPE_RECEIVED));
        list.add(CommentRecordFragment.newInstance(CommentRecordFragment.TYPE_SEND));
        // Titles pair with fragments by index, so their order must follow the fragment list built
        // above.
        adapter.setData(Arrays.asList("收到的","发出的"),list);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
        MessageNumUtils.clearMessageNum("COMMENT_NOTIFICATION");
        EventBus.getDefault().post(EventString.UPDATE_MESSAGE_NUM);
    }

    /**
     * Starts the screen with an empty extras bundle; the tabs need no input.
     */
    public static void open(){
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, CommentRecordListActivity.class);
    }
}
