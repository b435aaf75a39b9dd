/*
 * Renders a hot-sounds module from a Tangram cell in one of two layouts. postBindView reads Title,
 * moduleExt, showType and the HotSoundData JSON. Only when the JSON's moduleName equals the cell's
 * Title does it rebuild mSoundRecommendBeans from moduleContent and call bandSwitchData.
 * bandSwitchData uses the parity of showType to choose between a vertical RecyclerView holding
 * every item and three fixed SoundItemNewView slots. The header click is wired once in initView
 * and reads the latest mModuleExt, so it follows the most recent bind.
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
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.AlbumTypeActivity;
import com.eltevik.ddfm.adapter.HotSoundAdapter;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.eltevik.ddfm.bean.SwitchList;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门声音
 */
public class HotSoundNewView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "HotSoundView";

    /**
     * Set by cellInited; postBindView works from its own cell argument rather than this field.
     */
    private BaseCell cell;
    private RecyclerView mRecyclerView;
    private TextView mTvHeaderTitle;
    private RelativeLayout mRlHeader;
    /**
     * Replaced with a new list at the start of every bind, so an adapter from an earlier bind
     * keeps its own older list.
     */
    private List<SoundRecommendBean> mSoundRecommendBeans;
    //样式1
    private RelativeLayout mRlTypeOne;
    private SoundItemNewView mSoundItemView1;
    private SoundItemNewView mSoundItemView2;
    private SoundItemNewView mSoundItemView3;
    private String mTitle;
    private String mModuleExt;
    private int mShowType;
    private SwitchList<SoundRecommendBean> soundRecommendBeanSwitchList;

    public HotSoundNewView(Context context) {
        super(context);
        initView();
    }

    public HotSoundNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotSoundNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        //根布局的view
        View.inflate(getContext(), R.layout.layout_recommend_hot_sound_new, this);


        mTvHeaderTitle = findViewById(R.id.tv_header_title);
        mRlHeader = findViewById(R.id.rl_header);
        mRlTypeOne = findViewById(R.id.rl_type_one);
        mSoundItemView1 = findViewById(R.id.sound_item_view1);
        mSoundItemView2 = findViewById(R.id.sound_item_view2);
        mSoundItemView3 = findViewById(R.id.sound_item_view3);
        mRecyclerView = findViewById(R.id.recycler_view);
        // The layout manager is attached once here; binds only swap adapters.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mRlHeader.setOnClickListener(v -> {
            // With no moduleExt the header click does nothing; otherwise the JSON's category and
            // categoryname strings are passed to the category screen.
            if (mModuleExt != null) {
                JSONObject moduleExt = JSON.parseObject(mModuleExt);
                AlbumTypeActivity.open(moduleExt.getString("category"), moduleExt.getString("categoryname"));
            }

        });
    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
    }


    @Override
    public void postBindView(BaseCell cell) {

        // A fresh list is made even when the module name check below fails; in that case the field
        // is empty while the views still show the previous bind's content.
        mSoundRecommendBeans = new ArrayList<>();
        //获取头部信息
        mTitle = cell.optStringParam("Title");
        mModuleExt = cell.optStringParam("moduleExt");
        //获取数据model
        String HotSoundData = cell.optStringParam("HotSoundData");
        //获取数据解析HotSoundData
        JSONObject jsonObject = JSON.parseObject(HotSoundData);
        String moduleName = jsonObject.getString("moduleName");
        //获取样式类型
        int showType = cell.optIntParam("showType");
        mShowType = showType;

        // The payload is used only when its moduleName equals this cell's Title; otherwise nothing
        // on screen changes.
        if (moduleName.equals(mTitle)) {
            JSONArray moduleContentArray = JSON.parseArray(jsonObject.getString("moduleContent"));
            for (int i = 0; i < moduleContentArray.size(); i++) {
                JSONObject moduleContentObject = moduleContentArray.getJSONObject(i);
                SoundRecommendBean soundRecommendBean = new SoundRecommendBean();
                // getLongValue and getIntValue give 0 for absent keys, so missing dates or order
                // numbers become 0 instead of failing.
                long fChdate = moduleContentObject.getLongValue("fChdate");
                soundRecommendBean.setFChdate(fChdate);
                long fCrdate = moduleContentObject.getLongValue("fCrdate");
                soundRecommendBean.setFCrdate(fCrdate);
                String fId = moduleContentObject.getString("fId");
                soundRecommendBean.setFId(fId);
                soundRecommendBean.setFNavigationId(moduleContentObject.getString("fNavigationId"));
                String fObj = moduleContentObject.getString("fObj");
                // fObj arrives as a JSON string. It is parsed, written back out and parsed again
                // into the typed OBJ, which the list click later reads album and object ids from.
                JSONObject fobjObject = JSON.parseObject(fObj);
                SoundRecommendBean.OBJ albumObj = JSON.parseObject(fobjObject.toJSONString(), SoundRecommendBean.OBJ.class);
                soundRecommendBean.setFObj(albumObj);
                String fObjName = moduleContentObject.getString("fObjName");
                soundRecommendBean.setFObjName(fObjName);
                String fObjPic = moduleContentObject.getString("fObjPic");
                soundRecommendBean.setFObjPic(fObjPic);
                int fOrderNo = moduleContentObject.getIntValue("fOrderNo");
                soundRecommendBean.setFOrderNo(fOrderNo);

                mSoundRecommendBeans.add(soundRecommendBean);


            }
            //数据绑定
            mTvHeaderTitle.setText(mTitle);
            // Called once the title is set and the list is complete, since both layouts read
            // mSoundRecommendBeans in full.
            bandSwitchData();
        }
    }


    @Override
    public void postUnBindView(BaseCell cell) {
        // Discards the paging state when the cell is unbound.
        soundRecommendBeanSwitchList = null;
    }


    /**
     * 展示数据
     */
    private void bandSwitchData() {
        // Odd showType values pick the list layout and even ones pick the slots. Java's remainder
        // keeps the sign, so 3 % 2 = 1 goes to the list, while 2 % 2 = 0 and -1 % 2 = -1 both go
        // to the slots.
        if (mShowType % 2 > 0) {
            mRecyclerView.setVisibility(VISIBLE);
            mRlTypeOne.setVisibility(GONE);
            final List<SoundRecommendBean> adapterBeans = mSoundRecommendBeans;
            // The adapter gets the whole list rather than a page, and it is recreated on every
            // bind.
            MultiItemTypeAdapter<SoundRecommendBean> multiItemTypeAdapter = new HotSoundAdapter(getContext(), adapterBeans);
            mRecyclerView.setAdapter(multiItemTypeAdapter);
            // The position is looked up in adapterBeans, the same list handed to the
            // adapter, so positions line up even if mSoundRecommendBeans is replaced while the
            // adapter is shown.
            multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SoundRecommendBean.OBJ fobj = adapterBeans.get(position).getFObj();
                    AlbumDetailActivity.open(fobj.getFAlbumId(), fobj.getObjID());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        } else {
            // The list is hidden and the fixed slots shown; the RecyclerView keeps its last
            // adapter while it is gone.
            mRecyclerView.setVisibility(GONE);
            mRlTypeOne.setVisibility(VISIBLE);
            // This branch fills up to three slots from indices 0 to 2. Only the first item gets
            // the label.
            SoundItemNewView.fillSlots(mSoundRecommendBeans, mSoundItemView1, mSoundItemView2, mSoundItemView3);
        }
    }


}
