/*
 * Tangram cell view that shows a titled, horizontal row of videos. Layout setup, the horizontal
 * layout manager and the header click that opens the video list all happen once, at construction.
 * Each bind only sets the title and installs a new RecommendVideoAdapter built from the VideoData
 * JSON array, so no list from an earlier cell carries over.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.activities.VideoListActivity;
import com.eltevik.ddfm.adapter.RecommendVideoAdapter;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

public class RecommendVideoTypeTwoView extends LinearLayout implements ITangramViewLifeCycle {

    private TextView mTvHeaderTitle;
    private RecyclerView mRecyclerView;

    public RecommendVideoTypeTwoView(Context context) {
        super(context);

        initView();
    }

    public RecommendVideoTypeTwoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RecommendVideoTypeTwoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_recommend_video_type_two_view, this);
        mTvHeaderTitle = findViewById(R.id.tv_header_title);
        RelativeLayout headerLayout = findViewById(R.id.re_video_header_layout);
        mRecyclerView = findViewById(R.id.rv);

        // The RecyclerView needs a layout manager before it can lay out items; horizontal
        // orientation makes the row scroll sideways.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(llm);

        // Attached once here rather than on each bind, because the target does not depend on cell
        // data.
        headerLayout.setOnClickListener((v) -> {
            VideoListActivity.open();
        });
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        String title = cell.optStringParam("Title");
        String videoDataJsonStr = cell.optStringParam("VideoData");
        // Parsed fresh on each bind and passed to the adapter exactly as parsed, null or empty
        // included.
        List<VideoInfoBean> videoData = JSON.parseArray(videoDataJsonStr, VideoInfoBean.class);

        mTvHeaderTitle.setText(title);

        // A new adapter on each bind replaces the previous one and drops the old list.
        RecommendVideoAdapter videoAdapter = new RecommendVideoAdapter(videoData);
        mRecyclerView.setAdapter(videoAdapter);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
