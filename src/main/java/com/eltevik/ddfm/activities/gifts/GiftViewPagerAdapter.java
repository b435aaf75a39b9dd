/*
 * Pages through a list of prebuilt views. Each page's key object is the view itself:
 * instantiateItem adds it to the container and returns it, and destroyItem removes it again.
 */
package com.eltevik.ddfm.activities.gifts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物
 */
public class GiftViewPagerAdapter extends PagerAdapter {

    /**
     * The empty default is replaced by the constructor argument.
     */
    public List<View> viewArrayList = new ArrayList();
    public Context context;

    public GiftViewPagerAdapter(List<View> viewArrayList, Context context) {
        this.viewArrayList = viewArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return viewArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds only because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewArrayList.get(position);
        container.addView(view);
        return view;
    }
}
