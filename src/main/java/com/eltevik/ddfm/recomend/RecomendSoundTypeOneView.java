/*
 * Renders a recommended-sound module as a header plus three item views, driven by Tangram cell
 * parameters. Tangram calls postBindView. It parses the HotSoundData JSON into SoundRecommendBean
 * objects when its moduleName matches the cell's Title, then sets the header text and hands the
 * list to SoundItemNewView.fillSlots. The moduleExt value saved during binding is read later by
 * the header click listener, so a click routes by the module bound last.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.AlbumTypeActivity;
import com.eltevik.ddfm.activities.SoundListActivity;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

public class RecomendSoundTypeOneView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "RecomendSoundTypeOneVie";

    private SoundItemNewView mSoundItemView1;
    private SoundItemNewView mSoundItemView2;
    private SoundItemNewView mSoundItemView3;

    private TextView mTvHeaderTitle;

    private List<SoundRecommendBean> mSoundRecommendBeans;

    /**
     * Raw JSON text of the module's extra data. Null or empty sends header clicks to
     * SoundListActivity; otherwise its category and categoryname fields pick the AlbumTypeActivity
     * page.
     */
    private String moduleExt;
    public RecomendSoundTypeOneView(Context context) {
        super(context);
        initView();
    }

    public RecomendSoundTypeOneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecomendSoundTypeOneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor runs this, so the child views exist before any Tangram bind call reaches
     * postBindView.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_recoomend_sound_type_one, this);
        mTvHeaderTitle = findViewById(R.id.moduleName);

        RelativeLayout rlHeader = findViewById(R.id.rlHeader);
        RelativeLayout rlTypeOne = findViewById(R.id.rlTypeOne);

        mSoundItemView1 = findViewById(R.id.SoundOne);
        mSoundItemView2 = findViewById(R.id.SoundTwo);
        mSoundItemView3 = findViewById(R.id.SoundThree);

        // The listener reads moduleExt when the click happens, not when it is set up, so it
        // reflects the most recent bind.
        rlHeader.setOnClickListener(v->{
            Log.d(TAG, "initView: "+getContext());
           if (moduleExt==null||"".equals(moduleExt)){
               SoundListActivity.open();
           }else{
               JSONObject jsonObject = JSON.parseObject(moduleExt);
               AlbumTypeActivity.open(jsonObject.getString("category"),jsonObject.getString("categoryname"));
           }
        });
    }

    @Override
    public void cellInited(BaseCell baseCell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // A fresh list per bind keeps entries from an earlier cell out of this one. If the title
        // check below fails, the list stays empty and the views keep what they showed before.
        mSoundRecommendBeans = new ArrayList<>();
        String title = cell.optStringParam("Title");
        moduleExt = cell.optStringParam("moduleExt");
        JSONObject hotSoundData = JSON.parseObject(cell.optStringParam("HotSoundData"));

        String moduleName = hotSoundData.getString("moduleName");

        int showType = cell.optIntParam("showType");

        // Binding happens only when the data's moduleName equals the cell's Title, so HotSoundData
        // must carry a moduleName. A mismatch leaves the header text and item views untouched.
        if(moduleName.equals(title)){
            JSONArray moduleContent = JSON.parseArray(hotSoundData.getString("moduleContent"));
            for (int i = 0; i < moduleContent.size(); i++) {

                JSONObject jsonObject = moduleContent.getJSONObject(i);
                SoundRecommendBean soundRecommendBean = new SoundRecommendBean();
                soundRecommendBean.setFChdate(jsonObject.getLongValue("fChdate"));
                soundRecommendBean.setFCrdate(jsonObject.getLongValue("fCrdate"));
                soundRecommendBean.setFId(jsonObject.getString("fId"));
                soundRecommendBean.setFObjId(jsonObject.getString("fObjId"));
                soundRecommendBean.setFNavigationId("fNavigationId");
                // The nested fObj string is parsed into a JSONObject and serialized back so
                // fastjson can map it onto the OBJ class.
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("fObj"));
                SoundRecommendBean.OBJ obj = JSON.parseObject(jsonObject1.toJSONString(), SoundRecommendBean.OBJ.class);
                soundRecommendBean.setFObj(obj);
                soundRecommendBean.setFObjName(jsonObject.getString("fObjName"));
                soundRecommendBean.setFObjPic(jsonObject.getString("fObjPic"));
                soundRecommendBean.setFOrderNo(jsonObject.getIntValue("fOrderNo"));
                mSoundRecommendBeans.add(soundRecommendBean);
            }
            // 赋值至标题
            mTvHeaderTitle.setText(title);
            bandSwitchData();
        }
    }

    /**
     * Fills up to three slots from parsed items at indexes 0, 1 and 2, and only the
     * first slot shows the label.
     */
    private void bandSwitchData() {
        SoundItemNewView.fillSlots(mSoundRecommendBeans, mSoundItemView1, mSoundItemView2, mSoundItemView3);
    }




    @Override
    public void postUnBindView(BaseCell baseCell) {

    }
}
