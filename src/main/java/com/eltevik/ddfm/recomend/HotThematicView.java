/*
 * Shows one featured topic card. cellInited makes the whole view forward clicks to the Tangram
 * cell, and postBindView parses the cell's HotThematicData into a ProjectBean to fill the title
 * and the rounded cover. Each of the two values falls back to the nested FOBJ object's value when
 * the top-level one is null or empty.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.bean.ProjectBean;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class HotThematicView extends LinearLayout implements ITangramViewLifeCycle {
    private static final String TAG = "HotThematicView";
    private ImageView mIvCover;
    private TextView mTvTitle;

    public HotThematicView(Context context) {
        super(context);
        initView();
    }

    public HotThematicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotThematicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(getContext(), R.layout.layout_recommend_hot_thematic, this);

        mIvCover = findViewById(R.id.iv_cover);
        mTvTitle = findViewById(R.id.tv_title);

    }

    @Override
    public void cellInited(BaseCell cell) {
        // The cell itself is the click listener, so click handling is left to the cell given at
        // init time.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {

        ProjectBean projectBean = JSON.parseObject(cell.optStringParam("HotThematicData"), ProjectBean.class);
        String FObjName = projectBean.getFObjName();
        // TextUtils.isEmpty is true for null and for an empty string, so either case falls back to
        // the nested title.
        String title = TextUtils.isEmpty(FObjName) ? projectBean.getFOBJ().getFTitle() : FObjName;
        mTvTitle.setText(title);

        String FObjPic = projectBean.getFObjPic();
        String cover = TextUtils.isEmpty(FObjPic) ? projectBean.getFOBJ().getFIcon() : FObjPic;
        // 16 is passed to the rounded loader together with the topic placeholder image.
        LoadImageUtils.loadRoundImg(mIvCover, cover, R.mipmap.placehold_special, 16);

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
