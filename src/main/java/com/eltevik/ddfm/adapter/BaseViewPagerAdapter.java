/*
 * Supplies pager pages from a PagerInfo array. Each position's fragment is built from that entry's
 * class name and arguments, and its title comes from the same entry. The page currently shown is
 * tracked in mCurFragment.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eltevik.ddfm.bean.PagerInfo;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public PagerInfo[] mInfoList;
    /**
     * Set by setPrimaryItem whenever the pager settles on a page; null until the first call.
     */
    public Fragment mCurFragment;

    public BaseViewPagerAdapter(Context context, FragmentManager fm, PagerInfo[] mInfoList) {
        super(fm);
        this.context = context;
        this.mInfoList = mInfoList;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment)
            mCurFragment = (Fragment) object;
    }

    @Override
    public Fragment getItem(int position) {
        PagerInfo info = mInfoList[position];
        // Fragment.instantiate builds the fragment by reflection from its class name, so the class
        // needs a public no-argument constructor. info.args becomes the fragment's arguments.
        return Fragment.instantiate(context, info.clx.getName(), info.args);
    }

    @Override
    public int getCount() {
        return mInfoList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mInfoList[position].title;
    }

    /**
     * 始终返回 POSITION_NONE，notifyDataSetChanged 后所有页面都会重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
