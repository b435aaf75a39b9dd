/*
 * Serves pages straight from the given lists, which are kept by reference, not copied.
 */
package com.eltevik.ddfm.activities.user_home_page;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 用户主页的标签页：fragments 与 titles 按位置一一对应
 */
public class UserHomeVpAdapter extends FragmentPagerAdapter {

    public List<Fragment> mFragments;
    public List<String> mTitles;

    public UserHomeVpAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // Only the shown page reaches RESUMED; pages kept off screen stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position without a title gets an empty tab label.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
