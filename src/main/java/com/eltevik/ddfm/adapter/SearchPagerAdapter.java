/*
 * Pages a ViewPager over prebuilt pagers. instantiateItem adds a pager's root view to the
 * container and returns that same view as the page key, which isViewFromObject compares by
 * identity and destroyItem removes. Titles come from a parallel list read at the same position, so
 * it must be at least as long as the pager list.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.eltevik.ddfm.base.BasePager;

import java.util.List;

public class SearchPagerAdapter extends PagerAdapter {

    public List<BasePager> mlist;
    public List<String> titleList;

    public SearchPagerAdapter(List<BasePager> mlist, List<String> titleList) {
        this.mlist = mlist;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePager pager = mlist.get(position);
        container.addView(pager.mRootView);
        return pager.mRootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
