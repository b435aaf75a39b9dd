/*
 * Binds one recommended activity card from a Tangram cell. postBindView reads the cell's "items"
 * JSON, taking the first element's "fObj" string as the activity details. It reads the same array
 * as ActivityRecommendBean to get the id used when the card is clicked. It picks a status badge by
 * comparing the current time with the begin and end times, then fills cover, name, start time and
 * location. If either parse yields nothing, the card keeps whatever the previous bind showed.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.ActivityRecommendBean;
import com.eltevik.ddfm.bean.ActivityRecommendBean.OBJ;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HotActivityView extends LinearLayout implements ITangramViewLifeCycle {
    private static final String TAG = "HotActivityView";

    private LinearLayout mLlRoot;
    private ImageView mCoverIv;
    private ImageView mIvTips;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvAddress;

    public HotActivityView(Context context) {
        super(context);
        initView();
    }

    public HotActivityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View.inflate(getContext(), R.layout.layout_recommend_hot_activity, this);

        mLlRoot = findViewById(R.id.ll_root);
        mCoverIv = findViewById(R.id.iv_cover);
        mIvTips = findViewById(R.id.iv_activity_tips);
        mTvName = findViewById(R.id.tv_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvAddress = findViewById(R.id.tv_address);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {

        OBJ obj = null;

        // The items string is parsed twice: here as raw JSON to reach the nested fObj string, and
        // below into beans whose object id drives navigation.
        JSONArray jsonArray = JSON.parseArray(cell.optStringParam("items"));
        if (null != jsonArray && jsonArray.size() > 0) {
            obj = JSON.parseObject(jsonArray.getJSONObject(0).getString("fObj"), OBJ.class);
        }

        List<ActivityRecommendBean> activityList = JSON.parseArray(cell.optStringParam("items"), ActivityRecommendBean.class);
        // Returning here leaves the views and the click listener from the last bind in place.
        if (activityList == null || obj == null || activityList.size() <= 0) {
            return;
        }

        ActivityRecommendBean activityRecommendBean = activityList.get(0);

        long beginTime = obj.getFBeginTime();
        long endTime = obj.getFEndTime();
        // All three times are epoch milliseconds and both comparisons are strict, so a time equal
        // to beginTime or endTime falls into the ongoing branch; e.g. begin 1000, end 2000, now
        // 2000 shows the ongoing badge.
        long nowTime = new Date().getTime();
        //图片
        if (nowTime < beginTime) {
            mIvTips.setImageResource(R.mipmap.activity_status_will);
        } else if (nowTime > endTime) {
            mIvTips.setImageResource(R.mipmap.activity_status_over);
        } else {
            mIvTips.setImageResource(R.mipmap.activity_status_ing);
        }
        // Only the start time is shown; the pattern uses the default locale and time zone, and
        // format takes the long as a Number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String startTimeStr = sdf.format(beginTime);
        //封面
        LoadImageUtils.loadRoundImg(mCoverIv, obj.getFCover(), R.mipmap.placehold_activity, 20);
        //活动名称
        mTvName.setText(obj.getFName());
        //活动时间
        mTvTime.setText("时间：" + startTimeStr);
        //活动地点
        mTvAddress.setText("地点：" + obj.getFActivityPosition());

        // Each bind replaces the listener, which captures this bind's first bean so the detail
        // page opens for the activity on screen.
        mLlRoot.setOnClickListener(v -> {
            WonderfulDetailActivity.open(activityRecommendBean.getfObjId());
        });


    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
