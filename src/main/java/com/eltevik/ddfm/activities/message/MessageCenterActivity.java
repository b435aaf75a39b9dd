/*
 * Hosts MessageCenterFragment in the titleFragment container of a title-bar layout, and offers a
 * static open method that starts this screen.
 */
package com.eltevik.ddfm.activities.message;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eltevik.ddfm.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

public class MessageCenterActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titlebarfragment);
        ButterKnife.bind(this);
        initFragment();
    }

    public final void initFragment() {
        // Uses the platform android.app FragmentManager, so the hosted MessageCenterFragment is a
        // framework Fragment, not an androidx one.
        fragmentManager = getFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment mFragment = new MessageCenterFragment();
        // replace swaps out any fragment already in the container, and the tag is the fragment
        // class's simple name.
        ft.replace(R.id.titleFragment, mFragment, MessageCenterFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    /**
     * 打开消息中心
     */
    public static void open(){
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MessageCenterActivity.class);
    }

}
