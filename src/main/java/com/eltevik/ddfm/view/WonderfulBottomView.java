/*
 * A bottom bar that switches between a comment entry view and a sign-up area depending on which
 * tab of a linked tab layout is selected. setUpWithViewPager records the tab count and listens for
 * selections, and update shows the comment view on the last tab and the sign-up area on any other
 * tab. The sign-up area is visible only while isShowImage is set. Until a tab layout with tabs is
 * linked, update only logs and leaves visibility unchanged.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltevik.ddfm.utils.LogUtils;
import com.pansoft.dingdongfm3.R;

public class WonderfulBottomView extends FrameLayout {

    public View commentView;
    public View signUpFl;
    public TextView sinupTv;
    public ImageView sinupIv, praiseView;
    public View shareView;

    public boolean isShowImage = false;
    public int currentPosition = 0;
    public int tabCount;

    public WonderfulBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both layouts are attached into this frame, the second drawn above the first, and the ids
        // below are looked up across both.
        inflater.inflate(R.layout.view_bottom_two_part, this, true);
        inflater.inflate(R.layout.view_bottom_emotion, this, true);
        commentView = findViewById(R.id.mEditTv);
        signUpFl = findViewById(R.id.mSignUpFl);
        sinupTv = findViewById(R.id.mSinupTv);
        sinupIv = findViewById(R.id.mSinupIv);
        praiseView = findViewById(R.id.mEmotionView);
        shareView = findViewById(R.id.mShareIv);
        praiseView.setImageResource(R.mipmap.rt_emotion);
    }

    public View getShareView() {
        return shareView;
    }

    public ImageView getPraiseView() {
        return praiseView;
    }

    public void setIsShowImage(boolean isShowImage) {
        this.isShowImage = isShowImage;
        // Visibility is evaluated again at once, so the flag applies without waiting for a tab
        // change.
        update();
    }

    public void setImageResource(int imgID, String txt) {
        sinupIv.setImageResource(imgID);
        sinupTv.setText(txt);
    }

    public TextView getSinupTv() {
        return sinupTv;
    }

    public void setUpWithViewPager(TabLayout tabLayout) {
        // The count is read once when linking; tabs added later do not change it.
        tabCount = tabLayout.getTabCount();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
                update();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void update() {
        if (tabCount == 0) {
            LogUtils.e("未设置tablayout");
            return;
        }
        // With 3 tabs, position 2 shows the comment view, while positions 0 and 1 show the sign-up
        // area.
        if (currentPosition == (tabCount - 1))
            showComment();
        else
            showImageView();
    }

    public void showComment() {
        commentView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps both views' space reserved, so switching does not shift
        // the layout.
        signUpFl.setVisibility(INVISIBLE);
    }

    public void showImageView() {
        commentView.setVisibility(INVISIBLE);
        signUpFl.setVisibility(isShowImage ? VISIBLE : INVISIBLE);
    }

    public View getImageView() {
        return sinupIv;
    }

    public View getCommentView() {
        return commentView;
    }

    public void reset(){
        // Reset only restores the label's text color to white.
        sinupTv.setTextColor(getResources().getColor(R.color.white));
    }

}
