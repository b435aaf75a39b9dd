/*
 * Hosts AlbumDetailFragment, built from the category extra and an optional soundId extra. It shows
 * the play control when a media item is current.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.AlbumDetailFragment;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.blankj.utilcode.util.ActivityUtils;

public class AlbumDetailActivity extends BaseActivity {


    /**
     * Opens the album positioned on a specific sound.
     */
    public static void open(String category, String soundId) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("soundId", soundId);
        ActivityUtils.startActivity(bundle, AlbumDetailActivity.class);

    }

    /**
     * Omits soundId, so the fragment is created with a null soundId.
     */
    public static void open(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        ActivityUtils.startActivity(bundle, AlbumDetailActivity.class);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alum_detail);
        // Without extras, no fragment is added and the play-control check is skipped.
        if (getIntent().getExtras() == null) return;
        AlbumDetailFragment albumDetailFragment = AlbumDetailFragment.newInstance(getIntent().getExtras().getString("category"),
                getIntent().getExtras().getString("soundId"));
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, albumDetailFragment).commit();
        }

        // Checked once at creation; later playback changes are not reflected here.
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



}
