/*
 * Shows a recommended-sound module as a header and a vertical RecyclerView of at most three
 * entries, fed by Tangram cell parameters. postBindView parses HotSoundData into
 * SoundRecommendBean objects only when its moduleName equals the cell's Title. It stops after the
 * third entry, sets the header text and builds a fresh HotSoundAdapter in bandSwitchData. Header
 * clicks read the mModuleExt stored by the last bind to choose between the full sound list and a
 * category page.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.AlbumTypeActivity;
import com.eltevik.ddfm.activities.SoundListActivity;
import com.eltevik.ddfm.adapter.HotSoundAdapter;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecomendSoundTypeTwoView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "HotSoundView";

    private RecyclerView mRecyclerView;

    private List<SoundRecommendBean> mSoundRecommendBeans;

    private BaseCell cell;

    private int mShowType;

    /**
     * Extra JSON for the header click. Null or empty opens SoundListActivity; otherwise its
     * category and categoryname fields open AlbumTypeActivity.
     */
    private String mModuleExt;
    private String mTitle;

    private RelativeLayout mRlTypeOne;

    private RelativeLayout mRlHeader;
    private TextView mTvHeaderTitle;


    public RecomendSoundTypeTwoView(Context context) {
        super(context);
        initView();
    }

    public RecomendSoundTypeTwoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecomendSoundTypeTwoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_hot_sound,this);

        mTvHeaderTitle = findViewById(R.id.moduleName);
        mRlHeader = findViewById(R.id.rlHeader);


        mRlTypeOne = findViewById(R.id.rlTypeOne);

        mRecyclerView = findViewById(R.id.sound_recycle);
        // A LinearLayoutManager built from a context alone lays rows out vertically, one entry per
        // row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        mRlHeader.setOnClickListener(v->{
            if (mModuleExt==null||"".equals(mModuleExt)){
                SoundListActivity.open();
            }else{
                JSONObject jsonObject = JSON.parseObject(mModuleExt);
                AlbumTypeActivity.open(jsonObject.getString("category"),jsonObject.getString("categoryname"));
            }
        });

    }

    @Override
    public void cellInited(BaseCell baseCell) {
        cell = baseCell;

    }

    @Override
    public void postBindView(BaseCell cell) {
        // Replaced on each bind so a new cell never shows entries from the previous one; the
        // adapter built below keeps its own reference to this list.
        mSoundRecommendBeans = new ArrayList<>();
        mTitle = cell.optStringParam("Title");
        mModuleExt = cell.optStringParam("moduleExt");
        JSONObject hotSoundData = JSON.parseObject(cell.optStringParam("HotSoundData"));

        String moduleName = hotSoundData.getString("moduleName");

        mShowType = cell.optIntParam("showType");

        // Only data whose moduleName equals the title is bound. On a mismatch the RecyclerView
        // keeps its previous adapter and the header text is not updated.
        if(moduleName.equals(mTitle)){
            JSONArray moduleContent = JSON.parseArray(hotSoundData.getString("moduleContent"));
            for (int i = 0; i < moduleContent.size(); i++) {

                JSONObject jsonObject = moduleContent.getJSONObject(i);
                SoundRecommendBean soundRecommendBean = new SoundRecommendBean();
                soundRecommendBean.setFChdate(jsonObject.getLongValue("fChdate"));
                soundRecommendBean.setFCrdate(jsonObject.getLongValue("fCrdate"));
                soundRecommendBean.setFId(jsonObject.getString("fId"));
                soundRecommendBean.setFObjId(jsonObject.getString("fObjId"));
                soundRecommendBean.setFNavigationId("fNavigationId");
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("fObj"));
                SoundRecommendBean.OBJ obj = JSON.parseObject(jsonObject1.toJSONString(), SoundRecommendBean.OBJ.class);
                soundRecommendBean.setFObj(obj);
                soundRecommendBean.setFObjName(jsonObject.getString("fObjName"));
                soundRecommendBean.setFObjPic(jsonObject.getString("fObjPic"));
                soundRecommendBean.setFOrderNo(jsonObject.getIntValue("fOrderNo"));
                mSoundRecommendBeans.add(soundRecommendBean);
                //三条数据
                if (i ==2){
                    break;
                }
            }
            // 赋值至标题
            mTvHeaderTitle.setText(mTitle);
            bandSwitchData();
        }
    }

    private void bandSwitchData() {

        // The listener captures this local rather than the field. A click therefore resolves
        // positions against the list this adapter was built from, even after a later bind replaces
        // mSoundRecommendBeans.
        final List<SoundRecommendBean> boundBeans = mSoundRecommendBeans;
        HotSoundAdapter hotSoundAdapter = new HotSoundAdapter(getContext(),boundBeans);
        hotSoundAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the album detail using the album id from the entry's fObj plus the
                    // entry's fObjId.
                    AlbumDetailActivity.open(boundBeans.get(position).getFObj().getFAlbumId(),
                            boundBeans.get(position).getFObjId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // A new adapter is set on every bind instead of updating the old one, which resets the
        // rows and their click handling together.
        mRecyclerView.setAdapter(hotSoundAdapter);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }

}
