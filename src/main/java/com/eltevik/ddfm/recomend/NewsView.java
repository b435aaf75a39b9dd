/*
 * Shows scrolling news headlines in a Tangram cell. Each bind parses the cell's "items" JSON into
 * NewsEntity objects and hands them to a NewsViewFlipperView. The flipper rebuilds its pages from
 * that list and starts cycling. The cell itself is the click listener for the whole view.
 */
package com.eltevik.ddfm.recomend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.bean.NewsEntity;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

public class NewsView extends LinearLayout implements ITangramViewLifeCycle {

    private NewsViewFlipperView mViewFlipper;

    public NewsView(Context context) {
        super(context);
        init();
    }

    public NewsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("WrongViewCast")
    private void init() {
        inflate(getContext(), R.layout.layout_news, this);
        // The flipper is found in the inflated layout.
        mViewFlipper = findViewById(R.id.viewFlipper_news);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The cell handles clicks on the whole view.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String liveData = cell.optStringParam("items");
        List<NewsEntity> newsEntities = JSON.parseArray(liveData, NewsEntity.class);
        // addNotice removes the old pages first, so rebinding replaces the headlines instead of
        // adding to them.
        mViewFlipper.addNotice(newsEntities);
        mViewFlipper.startFlipping();
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

}
