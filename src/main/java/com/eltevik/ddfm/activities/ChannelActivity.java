/*
 * Hosts ChannelFragment for the media_id extra and shows the play control on every start while a
 * media item is current.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.ChannelFragment;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.blankj.utilcode.util.ActivityUtils;

public class ChannelActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        ChannelFragment channelFragment = ChannelFragment.open(getIntent().getStringExtra("media_id"));
        // replace runs on every onCreate, so a recreated activity swaps in a fresh fragment rather
        // than keeping the restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_channelfragment,channelFragment).commit();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked in onStart rather than onCreate, so returning to this screen shows the control
        // if playback began elsewhere.
        if (PlayControllManager.getInstance().getCurrentPlayMedia() != null) {
            showPlayControl();
        }
    }

    @Override
    public void loadData(boolean isRefresh) {

    }
    @Override
    public boolean isNeverHiddenPlayControll() {
        return false;
    }


    public static void open(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("media_id", id);
        ActivityUtils.startActivity(bundle, ChannelActivity.class);
    }
}
