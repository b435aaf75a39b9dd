/*
 * Shows the host list screen: the title bar text is set to "主播列表" and the title bar's left button
 * closes the screen. onStart shows the shared play control only when the play-control manager
 * holds a current media item. open starts the screen with no extras.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 主持人列表
 */
public class RadioHostActivity extends BaseActivity {

    @Override
    public boolean isNeverHiddenPlayControll() {
        return false;
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_host);
        CommonTitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.getCenterTextView().setText("主播列表");
        titlebar.getLeftImageButton().setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only on creation. Returning to this screen therefore shows
        // the play control if a media item became current while the screen was out of view.
        if(PlayControllManager.getInstance().getCurrentPlayMedia()!=null){
            showPlayControl();
        }
    }

    public static void open(){
        ActivityUtils.startActivity(RadioHostActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
