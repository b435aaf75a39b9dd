/*
 * Hosts SelectLiveFragment inside the LiveListActivity layout so the user can pick a live stream
 * to share. onCreate titles the screen, reads community_id from the launching Intent's extras
 * (which must be present) and swaps the fragment into fl_letter. A RESULT_OK for request code 19
 * also finishes this screen with RESULT_OK.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.fragment.SelectLiveFragment;
import com.pansoft.dingdongfm3.R;

public class SelectLiveActivity extends LiveListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(mTitleBar, "选择直播");
        String community_id = getIntent().getExtras().getString("community_id");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in fl_letter before adding the picker built with
        // community_id.
        transaction.replace(R.id.fl_letter, SelectLiveFragment.newInstance(community_id));
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 19:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
