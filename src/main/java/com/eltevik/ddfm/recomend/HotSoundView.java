/*
 * Older three-slot hot-sounds card driven by a Tangram cell, with a switch button that pages
 * through the sounds three at a time. When the HotSoundData moduleName equals the cell's Title,
 * postBindView rebuilds mSoundRecommendBeans, fetches the current page into switchResult, and
 * bandSwitchData copies it into the three SoundItemView slots. Clicking the switch spins its icon,
 * advances the shared SwitchList and redraws. postUnBindView drops the SwitchList so it is rebuilt
 * later. The header click posts a HomeTabEvent built with 6 on the default EventBus.
 */
package com.eltevik.ddfm.recomend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.eltevik.ddfm.bean.SwitchList;
import com.eltevik.ddfm.events.HomeTabEvent;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门声音
 */
@Deprecated
public class HotSoundView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "HotSoundView";

    private BaseCell cell;

    private LinearLayout mLlSwitch;
    private TextView mTvSwitch;

    private TextView mTvHeaderTitle;
    private RelativeLayout mRlHeader;
    private SoundItemView mSoundItemView1;
    private SoundItemView mSoundItemView2;
    private SoundItemView mSoundItemView3;
    private List<SoundRecommendBean> mSoundRecommendBeans;
    private String mTitle;
    private SwitchList<SoundRecommendBean> soundRecommendBeanSwitchList;
    /**
     * The page currently shown; bandSwitchData reads only this list, so it has to be assigned
     * before each redraw.
     */
    public List<SoundRecommendBean> switchResult;

    public HotSoundView(Context context) {
        super(context);
        initView();
    }

    public HotSoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotSoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        //根布局的view
        View.inflate(getContext(), R.layout.layout_recommend_hot_sound, this);

        mTvHeaderTitle = findViewById(R.id.tv_header_title);
        mRlHeader = findViewById(R.id.rl_header);
        mSoundItemView1 = findViewById(R.id.sound_item_view1);
        mSoundItemView2 = findViewById(R.id.sound_item_view2);
        mSoundItemView3 = findViewById(R.id.sound_item_view3);
        mLlSwitch = findViewById(R.id.ll_switch);
        mTvSwitch = findViewById(R.id.tv_switch);
        mRlHeader.setOnClickListener(v -> {
            EventBus.getDefault().post(new HomeTabEvent(6));
        });

    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = cell;
    }


    @Override
    public void postBindView(BaseCell cell) {
        mSoundRecommendBeans = new ArrayList<>();
        //获取头部信息
        mTitle = cell.optStringParam("Title");
        //获取数据model
        String HotSoundData = cell.optStringParam("HotSoundData");
        //获取数据解析HotSoundData
        JSONObject jsonObject = JSON.parseObject(HotSoundData);
        String moduleName = jsonObject.getString("moduleName");
        //初始化展示数据对象
        switchResult = new ArrayList<>();
        if (moduleName.equals(mTitle)) {
            JSONArray moduleContentArray = JSON.parseArray(jsonObject.getString("moduleContent"));
            for (int i = 0; i < moduleContentArray.size(); i++) {
                JSONObject moduleContentObject = moduleContentArray.getJSONObject(i);
                SoundRecommendBean soundRecommendBean = new SoundRecommendBean();
                long fChdate = moduleContentObject.getLongValue("fChdate");
                soundRecommendBean.setFChdate(fChdate);
                long fCrdate = moduleContentObject.getLongValue("fCrdate");
                soundRecommendBean.setFCrdate(fCrdate);
                String fId = moduleContentObject.getString("fId");
                soundRecommendBean.setFId(fId);
                soundRecommendBean.setFNavigationId(moduleContentObject.getString("fNavigationId"));
                String fObj = moduleContentObject.getString("fObj");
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
            // If no SwitchList exists yet, it is created here over the fully built list; one
            // surviving from before is reused as it stands.
            switchResult = getSubRecommendSoundBeans();
            //数据绑定
            mTvHeaderTitle.setText(mTitle);
            bandSwitchData();
        }
        // The switch listener is set even when the module name did not match.
        mLlSwitch.setOnClickListener(v -> {
            // Animates the level of the switch label's left compound drawable from 0 to 10000, the
            // full range of Drawable levels.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mTvSwitch.getCompoundDrawables()[0], "level", 0, 10000);
            objectAnimator.start();

            // Order matters: advance first, then read the new page, then redraw.
            switchRecommendSounds();
            switchResult = getSubRecommendSoundBeans();
            bandSwitchData();
        });
    }


    @Override
    public void postUnBindView(BaseCell cell) {
        // Clears paging, so the next getSubRecommendSoundBeans call builds a new SwitchList over
        // whatever mSoundRecommendBeans holds at that time.
        soundRecommendBeanSwitchList = null;
    }


    /**
     * 展示数据
     */
    private void bandSwitchData() {
        // Slots past the page size are hidden first; e.g. a page of 2 hides slot 3, then the loop
        // shows and fills slots 1 and 2. A hidden slot is shown again when a later page reaches
        // it.
        int size = switchResult.size();
        if (size == 1) {
            mSoundItemView2.setVisibility(GONE);
            mSoundItemView3.setVisibility(GONE);
        } else if (size == 2) {
            mSoundItemView3.setVisibility(GONE);
        }
        // Indices past 2 match no case, so at most three items are drawn.
        for (int i = 0; i < size; i++) {
            switch (i) {
                case 0:
                    mSoundItemView1.setVisibility(VISIBLE);
                    mSoundItemView1.setItemData(switchResult.get(0));
                    break;
                case 1:
                    mSoundItemView2.setVisibility(VISIBLE);
                    mSoundItemView2.setItemData(switchResult.get(1));
                    break;
                case 2:
                    mSoundItemView3.setVisibility(VISIBLE);
                    mSoundItemView3.setItemData(switchResult.get(2));
                    break;
            }
        }

    }

    @io.reactivex.annotations.Nullable
    public List<SoundRecommendBean> getSubRecommendSoundBeans() {
        // Builds a SwitchList with page size 3 over the current mSoundRecommendBeans on first use;
        // it stays in use until postUnBindView clears it.
        if (soundRecommendBeanSwitchList == null) {
            soundRecommendBeanSwitchList = new SwitchList<>(3, mSoundRecommendBeans);
        }

        return soundRecommendBeanSwitchList.getSubList();
    }

    public void switchRecommendSounds() {
        if (soundRecommendBeanSwitchList != null) {
            soundRecommendBeanSwitchList.switchPosition();
        }
    }
}
