/*
 * Pages through a fixed list of fragments in a ViewPager. Only the visible fragment is resumed,
 * and the page the pager last made primary is kept in mCurrentFragment.
 */
package com.eltevik.ddfm.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public Fragment mCurrentFragment;

    public List<Fragment> pageLists;

    public CommonFragmentPagerAdapter(@NonNull FragmentManager fm,List<Fragment> list) {
        // With this behavior, only the current page's fragment reaches RESUMED, and the others
        // stay at STARTED.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pageLists = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // Returns the list's own instance rather than creating a new fragment.
        return pageLists.get(i);
    }

    @Override
    public int getCount() {
        return pageLists != null ? pageLists.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Set before the superclass call each time the pager picks its primary page. It is null
        // until the first call.
        mCurrentFragment = (Fragment)object;
        super.setPrimaryItem(container, position, object);
    }
}
