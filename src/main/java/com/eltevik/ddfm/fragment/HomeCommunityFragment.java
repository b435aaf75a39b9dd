/*
 * Hosts three tab fragments in the fl_content container and switches between them as the rgp_menu
 * radio group changes. initView registers the listener and puts the focus-topic fragment in place
 * first. Each later check hides the other two tabs and shows the chosen one, creating and adding
 * it only the first time it is picked. The child fragment manager stored by initFragment is used
 * for every switch, so initFragment must run before any check change.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;

/**
 * 描述：发现-社区界面
 */
public class HomeCommunityFragment extends LazyAndroidXFragment implements RadioGroup.OnCheckedChangeListener{
    /**
     * Child fragment manager set in initFragment; it is null until then, and onCheckedChanged
     * calls it without a check.
     */
    public FragmentManager mFragmentManager;
    /**
     * The three tab fragments are created lazily and kept, so a hidden tab keeps its state when it
     * is shown again.
     */
    public FocusTopicFragment mFocusTopicFragment;
    public HotCommunityFragment mHotCommunityFragment;
    public HotTopicFragment mHotTopicFragment;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        RadioGroup rgpMenu = mView.findViewById(R.id.rgp_menu);
        rgpMenu.setOnCheckedChangeListener(this);
        initFragment();
    }

    /**
     * Replace clears whatever is already in fl_content. Because this field is then non-null,
     * picking the focus tab later only shows this instance rather than adding a second copy.
     */
    public final void initFragment(){
        mFocusTopicFragment = new FocusTopicFragment();
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.fl_content,mFocusTopicFragment);
        ft.commitAllowingStateLoss();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per check change, so the hides, any first-time add and the show are
        // committed together. An unknown id commits an empty transaction.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        switch (checkedId){
            case R.id.rb_focusTopic: //关注话题
                hideFragment(mHotCommunityFragment,ft);
                hideFragment(mHotTopicFragment,ft);
                if (mFocusTopicFragment == null){
                    mFocusTopicFragment = new FocusTopicFragment();
                    ft.add(R.id.fl_content,mFocusTopicFragment);
                }
                ft.show(mFocusTopicFragment);
                break;
            case R.id.rb_hotCommunity: //热门社区
                hideFragment(mFocusTopicFragment,ft);
                hideFragment(mHotTopicFragment,ft);
                if (mHotCommunityFragment == null){
                    mHotCommunityFragment = new HotCommunityFragment();
                    ft.add(R.id.fl_content,mHotCommunityFragment);
                }
                ft.show(mHotCommunityFragment);
                break;
            case R.id.rb_hotTopic: //热门话题
                hideFragment(mFocusTopicFragment,ft);
                hideFragment(mHotCommunityFragment,ft);
                if (mHotTopicFragment == null){
                    mHotTopicFragment = new HotTopicFragment();
                    ft.add(R.id.fl_content,mHotTopicFragment);
                }
                ft.show(mHotTopicFragment);
                break;
            default:
                break;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * A null fragment means that tab was never created, so there is nothing to hide.
     */
    public final void hideFragment(Fragment fragment,FragmentTransaction ft){
        if (fragment != null){
            ft.hide(fragment);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homecommunity;
    }

}
