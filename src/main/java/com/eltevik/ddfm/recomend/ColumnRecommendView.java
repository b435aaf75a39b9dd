/*
 * Tangram cell view for a recommended column card, always shown in its replay state. postBindView
 * parses the cell's LiveData JSON into a ColumnRecommendBean, loads the rectangular cover, fills
 * title, show time and hosts, optionally recolors those three texts, and makes the card open
 * ColumnActivity for that column. setSize is used separately by a RecyclerView caller, which
 * passes the item position to get margins and a fixed card size.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.bean.ColumnRecommendBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 栏目推荐
 */
public class ColumnRecommendView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "ColumnRecommendView";
    private CardView mCardView;
    private ImageView mIvCover;
    private ImageView mIvPlayPause;
    private ImageView mIvPlayState;
    private TextView mTvPreplay;
    private LinearLayout mLinearLayoutPlayState;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvAnchor;
    private LinearLayout mLlBottomView;
    private ImageView mImageView;
    /**
     * Captured in init, so setSize can use it only after construction, which each constructor
     * ensures.
     */
    private Context mContext;


    public ColumnRecommendView(Context context) {
        super(context);
        init();
    }

    public ColumnRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColumnRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mContext = getContext();
        View.inflate(getContext(), R.layout.item_column_recommend, this);
        mCardView = findViewById(R.id.card_view);
        mIvCover = findViewById(R.id.iv_image_view);
        mIvPlayPause = findViewById(R.id.iv_play_pause);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvAnchor = findViewById(R.id.tv_anchor);
        mLlBottomView = findViewById(R.id.ll_bottom_view);
        mIvPlayState = findViewById(R.id.iv_play_state);
        mTvPreplay = findViewById(R.id.tv_preplay);
        mLinearLayoutPlayState = findViewById(R.id.ll_play_state);

        ((TextView) findViewById(R.id.image_view)).setVisibility(GONE);

    }

    @Override
    public void cellInited(BaseCell cell) {
        // Taps on the whole view go to the Tangram cell's own click handling; the inner card gets
        // its own listener in postBindView.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String items = cell.optStringParam("LiveData");
        ColumnRecommendBean recommendBean = JSON.parseObject(items, ColumnRecommendBean.class);
        // Glide is bound to the current top activity rather than this view, and the same
        // placeholder is shown while loading and on error.
        Glide.with(ActivityUtils.getTopActivity())
                .load(recommendBean.getFRectanglePicture()).placeholder(R.mipmap.placehold_column_long)
                .error(R.mipmap.placehold_column_long).into(mIvCover);

        mTvTitle.setText(recommendBean.getFName());
        mTvTime.setText(recommendBean.getFShowTime());
        mTvAnchor.setText(recommendBean.getHostsStr());

        // 回听状态
        mIvPlayPause.setVisibility(View.VISIBLE);
        mIvPlayPause.setImageResource(R.mipmap.live_non_realtime);
        mTvPreplay.setText("回听");
        mLinearLayoutPlayState.setVisibility(View.GONE);

        String fontColor = recommendBean.getfFontColor();
        // All three texts use the same string, so an unparseable color throws on the first call
        // and none of them is recolored; a recycled view keeps whatever color an earlier bind
        // applied.
        if (!TextUtils.isEmpty(fontColor)) {
            try {
                mTvTitle.setTextColor(Color.parseColor(fontColor));
                mTvAnchor.setTextColor(Color.parseColor(fontColor));
                mTvTime.setTextColor(Color.parseColor(fontColor));
            } catch (IllegalArgumentException e) {
                // 颜色字符错误，保持默认颜色
            }
        }
        // Opens the column by id with a fixed source string; the bean captured is the one from
        // this bind.
        mCardView.setOnClickListener(view -> {
                    ColumnActivity.open( recommendBean.getFColumnId(),
                            "community");

        });
    }


    @Override
    public void postUnBindView(BaseCell cell) {
    }

    /**
     * Sets outer margins so only the ends get the wider sizeMargin12 gap: position 0 gets it on
     * the left and lastPosition on the right, while other items get list_divider on the left and 0
     * on the right. Example: with a single item, position 0 equals lastPosition and both sides get
     * sizeMargin12. Width and height are fixed dimensions in every case.
     */
    public void setSize(int position, RecyclerView.LayoutParams lp ,int lastPosition) {
        if (position == 0) {
            lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.sizeMargin12);
        } else {
            lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.list_divider);
        }
        if (position == lastPosition) {
            lp.rightMargin = (int) mContext.getResources().getDimension(R.dimen.sizeMargin12);
        }else {
            lp.rightMargin = 0 ;
        }
        lp.width = (int) mContext.getResources().getDimension(R.dimen.width_column_recommend);
        lp.height = (int) mContext.getResources().getDimension(R.dimen.sizeMargin70);


    }
}
