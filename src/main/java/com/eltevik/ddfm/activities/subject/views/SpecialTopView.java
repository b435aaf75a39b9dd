/*
 * Shows a horizontally scrolling strip of info cards. setData copies the given items into a final
 * list the first time it receives a non-empty list, then sets a horizontal layout manager, a
 * spacing decoration and a SpecialTopAdapter built with that list, the background image and the
 * text colour. Later calls return while the list holds items.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.adapters.SpecialTopAdapter;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;

import java.util.ArrayList;
import java.util.List;

/**
 *专题：滑动卡片（图文）
 */
public class SpecialTopView extends FrameLayout {

    public final RecyclerView mRecyclerView;
    public String backgroundImg;
    public String textColor;

    public SpecialTopView(Context context, String backgroundImg, String textColor) {
        this(context, null);
        this.backgroundImg  = backgroundImg;
        this.textColor = textColor;
    }

    /**
     * The two-argument path leaves backgroundImg and textColor null, so the adapter receives
     * nulls.
     */
    public SpecialTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_special_top, this, true);
        mRecyclerView = findViewById(R.id.recycler_view_2);
    }

    /**
     * This is a field initializer, so it runs right after super() and before the constructor body,
     * even though it is declared below the constructors.
     */
    public final List<InfosBean> mInfosBeans = new ArrayList<>();
    public SpecialTopAdapter mSpecialTopAdapter;

    public void setData(List<InfosBean> ad) {
        if (ad == null) {
            return;
        }
        // The copy happens only once. An empty input still reaches addAll and leaves the list
        // empty, so a later call can fill it.
        if (mInfosBeans.size()>0){
            return;
        }
        mInfosBeans.addAll(ad);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Added only on the call that fills the list, so the guard above keeps it from stacking.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        if (mSpecialTopAdapter == null) {
            mSpecialTopAdapter = new SpecialTopAdapter(mInfosBeans, backgroundImg,textColor);
            mRecyclerView.setAdapter(mSpecialTopAdapter);
        } else {
            mSpecialTopAdapter.notifyDataSetChanged();
        }

    }

}
