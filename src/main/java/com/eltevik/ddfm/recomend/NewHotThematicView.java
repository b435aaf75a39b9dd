/*
 * Shows one hot thematic entry as a Tangram cell with a cover and a title. postBindView parses the
 * "HotThematicData" JSON into a ProjectBean. The top-level name and picture are used first, and
 * the nested FOBJ object's title and icon fill in when those are empty. Clicks go to the cell
 * itself, which is set as the listener once in cellInited.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.ProjectBean;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class NewHotThematicView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = NewHotThematicView.class.getSimpleName();
    private ImageView mIvCover;
    private TextView mTvTitle;

    public NewHotThematicView(Context context) {
        super(context);
        initView();
    }

    public NewHotThematicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewHotThematicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        // Vertical orientation stacks the inflated cover above the title.
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_hot_thematic, this);
        mIvCover = findViewById(R.id.iv_special_cover);
        mTvTitle = findViewById(R.id.tv_special_title);
    }


    @Override
    public void cellInited(BaseCell cell) {
        // The Tangram cell is passed as the click listener, so it handles taps on the whole card.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String hotThematicData = cell.optStringParam("HotThematicData");
        ProjectBean projectBean = JSON.parseObject(hotThematicData, ProjectBean.class);

        String fObjName = projectBean.getFObjName();
        // An empty top-level name falls back to FOBJ's title; for example, a null fObjName shows
        // FOBJ's title.
        String title = TextUtils.isEmpty(fObjName) ? projectBean.getFOBJ().getFTitle() : fObjName;
        mTvTitle.setText(title);

        String fObjPic = projectBean.getFObjPic();
        // An empty top-level picture falls back to FOBJ's icon.
        String url = TextUtils.isEmpty(fObjPic) ? projectBean.getFOBJ().getFIcon() : fObjPic;

        // The same placeholder covers both loading and failure.
        Glide.with(getContext()).load(url)
                .placeholder(R.mipmap.placehold_special)
                .error(R.mipmap.placehold_special)
                .into(mIvCover);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
