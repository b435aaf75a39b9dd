/*
 * Pages a fixed list of prebuilt views in a ViewPager, one view per page. instantiateItem attaches
 * the view at a position to the container and returns that same view as the page key.
 * isViewFromObject matches that key by identity, and destroyItem detaches it.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendGvVpAdapter extends PagerAdapter {
    public List<View> viewArrayList = new ArrayList<>();
public Context context;
    public RecommendGvVpAdapter(List<View> viewArrayList, Context context) {
        this.viewArrayList = viewArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return viewArrayList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view =viewArrayList.get(position);
        // A view must have no parent when its page is created, since addView rejects a child that
        // already has one.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }
}
