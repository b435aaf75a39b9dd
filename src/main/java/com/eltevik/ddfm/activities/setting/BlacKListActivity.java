/*
 * Hosts the blacklist screen. onCreate sets the layout and uses the platform FragmentManager to
 * put a new BlackPersonFragment into fragmtent_container, and open starts the screen with an empty
 * bundle.
 */
package com.eltevik.ddfm.activities.setting;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.message.BlackPersonFragment;
import com.eltevik.ddfm.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;

public class BlacKListActivity extends BaseActivity
{

    @Override
    public void loadData(boolean refresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        BlackPersonFragment blackPersonFragment = new BlackPersonFragment();
        // replace removes any fragment already in the container, so a recreated activity ends up
        // showing only the fresh instance.
        transaction.replace(R.id.fragmtent_container, blackPersonFragment).commit();
    }

    public static void open()
    {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, BlacKListActivity.class);
    }
}
