/*
 * Builds a fluent helper that links a ViewPager, an optional TabLayout and an array of PagerInfo
 * for one FragmentActivity. Callers start with from, attach views and data with the with and
 * setData calls in any order, and call setUp last. setUp builds the adapter from the activity's
 * support fragment manager captured in the constructor.
 */
package com.eltevik.ddfm.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.ddfm.adapter.BaseViewPagerAdapter;
import com.eltevik.ddfm.bean.PagerInfo;

public class ViewPagerHelper {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public PagerInfo[] pagerInfo;
    public FragmentActivity activity;
    public FragmentManager mFm;

    public ViewPagerHelper(FragmentActivity activity) {
        this.activity = activity;
        mFm = activity.getSupportFragmentManager();
    }

    public static ViewPagerHelper from(FragmentActivity activity) {
        return new ViewPagerHelper(activity);
    }

    public ViewPagerHelper with(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public ViewPagerHelper with(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        return this;
    }

    public ViewPagerHelper setData(PagerInfo[] pagerInfo) {
        this.pagerInfo = pagerInfo;
        return this;
    }

    /**
     * Returns null and changes nothing unless both the pager and the data were set. The tab layout
     * is optional and is linked only after the adapter is installed, so its tabs come from that
     * adapter.
     */
    public BaseViewPagerAdapter setUp(){
        if(viewPager!=null && pagerInfo!=null){
            BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(activity,mFm,pagerInfo);
            viewPager.setAdapter(pagerAdapter);
            if (tabLayout!=null){
                tabLayout.setupWithViewPager(viewPager);
            }
            return pagerAdapter;
        }
        return null;
    }


}
