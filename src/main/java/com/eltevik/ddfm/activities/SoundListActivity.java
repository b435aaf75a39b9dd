/*
 * Hosts a SoundFragment as the only content of a single-fragment layout under a "声音列表" title bar.
 * The static open() launches it without extras.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.SoundFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class SoundListActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        setTitleBar(titleBar, "声音列表");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SoundFragment soundFragment = new SoundFragment();
        // replace() removes whatever fragment is already in the container. After the activity is
        // recreated, a restored fragment is therefore swapped for a fresh SoundFragment.
        fragmentTransaction.replace(R.id.fl_single_fragment_content, soundFragment);
        fragmentTransaction.commit();
    }

    public static void open() {
        ActivityUtils.startActivity(SoundListActivity.class);
    }

    @Override
    public void loadData(boolean showAnim) {

    }
}
