/*
 * Shows one live-activity entry in a Tangram cell. It reads the first element of the "items" JSON
 * array: the element's "fObj" string is parsed again into a RecommendLivingBean.FOBj that supplies
 * the name, icon, start time and tip image. The whole array is also parsed into
 * RecommendLivingBean so the tap handler can use the first entry's object id. A tap opens a
 * full-screen web view for that id when the login check passes, and otherwise shows a short toast.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SimpleDataFormateUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.web.FullScreenActivity;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.Date;
import java.util.List;

public class LivingActivityView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = LivingActivityView.class.getSimpleName();
    private ImageView mCoverIv;
    private TextView mTvName;
    private TextView mTvAddress;
    private ImageView mIvTips;
    private TextView mTvTime;
    private View mInflate;

    public LivingActivityView(Context context) {
        super(context);
        initView();
    }

    public LivingActivityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivingActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        mInflate = inflate(getContext(), R.layout.item_living_activity, this);
        mCoverIv = mInflate.findViewById(R.id.cover_iv);
        mIvTips = mInflate.findViewById(R.id.iv_tips);
        mTvName = mInflate.findViewById(R.id.tv_name);
        mTvTime = mInflate.findViewById(R.id.tv_time);
        mTvAddress = mInflate.findViewById(R.id.tv_address);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Logs the raw items string on every bind.
        Log.d(TAG, "postBindView: " + cell.optStringParam("items"));
        RecommendLivingBean.FOBj fObj = null;
        JSONArray array = JSON.parseArray(cell.optStringParam("items"));
        if (array != null && array.size() > 0) {
            JSONObject jsonObject = array.getJSONObject(0);
            // "fObj" holds JSON as a string, so it needs a second parse.
            String fObj1 = jsonObject.getString("fObj");
            fObj = JSON.parseObject(fObj1, RecommendLivingBean.FOBj.class);
        }
        // The same items string is parsed again as typed beans to get the object id.
        List<RecommendLivingBean> list = JSON.parseArray(cell.optStringParam("items"), RecommendLivingBean.class);
        // Both parses must give a first entry; otherwise the views keep whatever they showed
        // before.
        if (list != null && fObj != null && list.size() > 0) {
            RecommendLivingBean livingBean = list.get(0);

            mTvName.setText(fObj.getFName());
            String fIcon = fObj.getFIcon();
            // Round-cornered cover with radius 20, falling back to the video-live placeholder.
            LoadImageUtils.loadRoundImg(mCoverIv, fIcon, R.mipmap.placehold_video_live, 20);
            // The start time is wrapped in a Date and shown as yyyy.MM.dd HH:mm, for example
            // 2021.03.05 19:30.
            String time = SimpleDataFormateUtils.getDateByFormate(new Date(fObj.getFLiveStarttime()), "yyyy.MM.dd HH:mm");
            mTvTime.setText("时间：" + time);
            // The address row is hidden on every successful bind.
            mTvAddress.setVisibility(GONE);
            mIvTips.setImageResource(fObj.getTipsResource());
            // The listener captures this bind's entry, so a rebind replaces it with the new id.
            mInflate.setOnClickListener(v -> {
                goToLive(livingBean.getFObjId());
            });
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    public void goToLive(String id) {
        // Opens the web view with the id and the logged-in user only when loginToDo returns true;
        // otherwise shows a toast.
        if (LoginUtils.loginToDo(ActivityUtils.getTopActivity())) {
            FullScreenActivity.goToX5WebView(id, LoginUserUtil.getLoginUser());
        }else {
            ToastUtils.showCustomeShortToast("请先登录");
        }

    }

    @Override
    public void cellInited(BaseCell cell) {
    }
}
