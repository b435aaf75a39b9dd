/*
 * Hosts a SelectMusicFragment for a category, album id and community id. open() packs the three
 * strings into a Bundle and starts the activity, and onCreate reads them back and adds the
 * fragment into R.id.content.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.SelectMusicFragment;
import com.blankj.utilcode.util.ActivityUtils;

public class EmptyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // Needs non-null extras, which open() always supplies; a missing key simply yields null
        // for that string.
        String category = getIntent().getExtras().getString("category");
        String album_id = getIntent().getExtras().getString("album_id");
        String community_id = getIntent().getExtras().getString("community_id");
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy over it.
        if (savedInstanceState != null) return;
        SelectMusicFragment selectMusicFragment = SelectMusicFragment.newInstance(category, album_id, community_id);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.content, selectMusicFragment);
        ft.commit();
    }
    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any of the three arguments may be null; they reach the fragment unchanged through the
     * extras.
     */
    public static void open(String category,String album_id,String community_id) {
        Bundle bundle = new Bundle();
        bundle.putString("category",category);
        bundle.putString("album_id",album_id);
        bundle.putString("community_id",community_id);
        ActivityUtils.startActivity(bundle,EmptyActivity.class);
    }

}
