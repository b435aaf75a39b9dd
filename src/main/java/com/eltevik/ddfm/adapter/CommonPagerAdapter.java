/*
 * setData replaces the titles and fragments and notifies the pager. getItem and getCount read the
 * fragment list, and getPageTitle reads the optional titles.
 */
package com.eltevik.ddfm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments with optional titles (null titles give no page title).
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {
    public List<String> titles;
    public List<Fragment> fragments = new ArrayList<>();

    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<String> titles, List<? extends Fragment> fragments) {
        this.titles = titles;
        // The fragments are copied into a new list, so later changes to the caller's list do not
        // reach the pager; titles are kept by reference.
        this.fragments = new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles, or a title list shorter than the pages, give null for that page.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
