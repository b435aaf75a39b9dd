/*
 * Shared screen for submitting a contest entry: it shows a capture choice, a local-pick choice and
 * a protocol text, and reads the entry from the launching intent. Subclasses set the labels and
 * icons through setTextAndDrawable and handle the two clicks. The screen closes itself when a
 * "finish_activity" string is posted on the default EventBus. onCreate registers with EventBus and
 * onDestroy unregisters, so the two must stay paired.
 */
package com.eltevik.ddfm.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.spannable.ProtocolHelper;
import com.pansoft.dingdongfm3.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChoosePickBaseActivity extends MultiStatusActivity {
    @BindView(R.id.capture_tv)
    protected TextView captureTv;
    @BindView(R.id.local_picture_tv)
    protected TextView localPictureTv;
    @BindView(R.id.protocol_tv)
    protected TextView protocolTv;
    @Override
    public int getContentView() {
        return R.layout.activity_choose_pick_base;
    }

    /**
     * Entry written under the key "wonderfulEntity" by the subclasses' open methods; it is
     * forwarded to the submit screens.
     */
    public WonderfulItemEntity wonderfulEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titleBar, "提交参赛作品");
        wonderfulEntity = getIntent().getExtras().getParcelable("wonderfulEntity");
        // Binding must come before bindSpan, which uses protocolTv.
        ButterKnife.bind(this);
        new ProtocolHelper(this).bindSpan(protocolTv);
        EventBus.getDefault().register(this);
    }

    /**
     * Places each icon above its text. setCompoundDrawables draws with the bounds already set, so
     * each drawable is first sized to its intrinsic width and height; a drawable with empty bounds
     * would not show.
     */
    public void setTextAndDrawable(String captureText, @DrawableRes int captureTextDrawable, String localPictureText, @DrawableRes int localPictureDrawable) {
        Drawable captureTextDrawableIcon = getResources().getDrawable(captureTextDrawable);
        captureTextDrawableIcon.setBounds(0, 0, captureTextDrawableIcon.getIntrinsicWidth(), captureTextDrawableIcon.getIntrinsicHeight());
        captureTv.setCompoundDrawables(null, captureTextDrawableIcon, null, null);
        captureTv.setText(captureText);
        Drawable localPictureDrawableIcon = getResources().getDrawable(localPictureDrawable);
        localPictureDrawableIcon.setBounds(0, 0, localPictureDrawableIcon.getIntrinsicWidth(), localPictureDrawableIcon.getIntrinsicHeight());
        localPictureTv.setCompoundDrawables(null, localPictureDrawableIcon, null, null);
        localPictureTv.setText(localPictureText);
    }

    /**
     * Receives every String posted on the default EventBus; only "finish_activity" closes the
     * screen, and any other string is ignored.
     */
    @Subscribe
    public void event(String type){
        if ("finish_activity".equals(type)){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
