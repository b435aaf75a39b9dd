/*
 * Builds the audio recommendation page with the Tangram engine. initView sets the image loader,
 * registers card types and binds the engine to the RecyclerView behind a skeleton placeholder.
 * initData runs on first load, pull-to-refresh and retry. It fetches the first-page JSON and turns
 * "lunbo" into a banner card and each module into a card chosen by moduleType. It then passes the
 * resulting array to engine.setData. Each card's "type" string must match a name registered in
 * initView or the engine cannot map it to a view.
 */
package com.eltevik.ddfm.fragment;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.recomend.AdView;
import com.eltevik.ddfm.recomend.RecomendSoundTypeOneView;
import com.eltevik.ddfm.recomend.RecomendSoundTypeTwoView;
import com.eltevik.ddfm.recomend.SampleClickSupport;
import com.eltevik.ddfm.recomend.SoundTopBannerView;
import com.eltevik.ddfm.recomend.VVTEST;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频二级页面
 */
public class SoundFragment extends LazyAndroidXFragment implements OnRefreshListener {
    @BindView(R.id.recyclerView_new_recommend)
    RecyclerView mRecyclerViewNewRecommend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public TangramEngine engine;
    public TangramBuilder.InnerBuilder builder;
    /**
     * Rebuilt for each module in initData; after a load it holds the last module's card.
     */
    public JSONObject mJsonObject2;

    @BindView(R.id.multipleStatusView_small)
    MultipleStatusView mMultipleStatusViewSmall;
    public RecyclerViewSkeletonScreen mSkeletonScreen;

    public SoundFragment() {
    }


    public List<RadioEntity.DataBean> mDataBeans = new ArrayList<>();//直播间集合
    public boolean fastClick = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_sound_recommend;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this, mView);
        // Retry reruns the whole first-page load.
        mMultipleStatusViewSmall.setOnRetryClickListener(v -> initData());
        mRefreshLayout.setOnRefreshListener(this);
        // Glide is given the application context, so image loads are not tied to this fragment's
        // lifecycle; this setup runs before the builder is created.
        TangramBuilder.init(getActivity(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE iv, @Nullable String url) {
                Glide.with(JNTVApplication.getAppContext()).load(url).into(iv);
            }
        }, ImageView.class);

        // 初始化Engine
        builder = TangramBuilder.newInnerBuilder(JNTVApplication.getAppContext());
        // vvtest 注意：1、在tangram 中的虚拟 cell 以助记词 vv 开头，2、后面以全小写的 test 作为该虚拟 cell 的结尾

        // 将自定义View注册到框架中
        builder.registerCell("lunbo", SoundTopBannerView.class);//轮播
        // These names are the "type" values written into the cards in initData. "HotSound" and
        // "HotSoundTypeTwo" map to the same view class.
        builder.registerCell("HotSound", RecomendSoundTypeTwoView.class);//热门推荐
        builder.registerCell("HotSoundTypeOne", RecomendSoundTypeOneView.class);//热门推荐  节目方式 （一排）
        builder.registerCell("HotSoundTypeTwo", RecomendSoundTypeTwoView.class);//热门推荐  节目方式（两排）
        builder.registerCell("AdView", AdView.class);//热门推荐  广告
        builder.registerVirtualView("vvtest");
        engine = builder.build();

        engine.setVirtualViewTemplate(VVTEST.BIN);
        // 需要用到LayoutHelper的逻辑（大多数是在onBindViewHolder时），请设置LayoutManager，否则会抛NPE

        engine.bindView(mRecyclerViewNewRecommend);
        mRecyclerViewNewRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll is forwarded to the engine.
                engine.onScrolled();
            }
        });
        GroupBasicAdapter groupBasicAdapter = engine.getGroupBasicAdapter();
        // The skeleton wraps Tangram's adapter and is hidden only after the card array parses in
        // initData.
        mSkeletonScreen = Skeleton.bind(mRecyclerViewNewRecommend)
                .load(R.layout.view_skeleton_video_list_item)
                .adapter(groupBasicAdapter)
                .show();
        engine.getLayoutManager().setFixOffset(0, 40, 0, 0);
        // SampleClickSupport, given the host activity, receives the engine's cell clicks.
        engine.addSimpleClickSupport(new SampleClickSupport(getActivity()));
    }

    @Override
    public void initData() {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getDianboFirstPage(LoginUserUtil.getLoginUser().getUser_id(), "20221209")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<com.alibaba.fastjson.JSONObject>>(mRefreshLayout, mMultipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<com.alibaba.fastjson.JSONObject> listCommonResonseBean) {
                        // A null payload only stops the refresh animation; the skeleton and any
                        // earlier cards stay as they are.
                        if (listCommonResonseBean.getData() == null) {
                            mRefreshLayout.finishRefresh();
                            return;
                        }

                        // Ordered card list: the banner card comes first, then two entries per
                        // module.
                        com.alibaba.fastjson.JSONArray arrays = new com.alibaba.fastjson.JSONArray();
                        JSONObject data = listCommonResonseBean.getData();
                        com.alibaba.fastjson.JSONArray lunbo = data.getJSONArray("lunbo");
                        com.alibaba.fastjson.JSONObject mJsonObjectBanner = new JSONObject();
                        // Without "lunbo", the banner entry is still added, but as an empty object
                        // with no type.
                        if (lunbo != null) {
                            mJsonObjectBanner.put("type", "lunbo");

                            mJsonObjectBanner.put("items", lunbo);
                            JSON.parseArray(lunbo.toJSONString(), BannerBean.class);
                        }

                        com.alibaba.fastjson.JSONArray module = data.getJSONArray("module");
                        arrays.add(mJsonObjectBanner);
                        if (module != null) {
                            // hotSoundIndex counts only moduleType 102 modules and gives each its
                            // showType.
                            // Example: modules 102, 108, 102 get showType 0 and 1.
                            int hotSoundIndex = 0;
                            for (int i = 0; i < module.size(); i++) {
                                int moduleType = module.getJSONObject(i).getInteger("moduleType");
                                String moduleName = module.getJSONObject(i).getString("moduleName");
                                String moduleExt = module.getJSONObject(i).getString("moduleExt");
                                com.alibaba.fastjson.JSONObject jsonObject = module.getJSONObject(i);
                                JSONArray moduleContent = jsonObject.getJSONArray("moduleContent");
                                com.alibaba.fastjson.JSONObject mJsonObjectOther = new JSONObject();
                                mJsonObject2 = new JSONObject();
                                // The moduleType picks the card. 102 carries a running showType
                                // plus the whole module. 108 carries moduleContent as its items.
                                // 112 and 113 carry the whole module under "HotSoundData". Any
                                // other type leaves the card empty with no type.
                                switch (moduleType) {
                                    case 102: //热门推荐
                                        mJsonObject2.put("showType", hotSoundIndex);
                                        mJsonObject2.put("type", "HotSound");
                                        mJsonObject2.put("HotSoundData", jsonObject);
                                        mJsonObject2.put("Title", moduleName);
                                        mJsonObject2.put("moduleExt", moduleExt);
                                        hotSoundIndex++;
                                        break;

                                    case 108://广告
                                        mJsonObject2.put("type", "AdView");
                                        mJsonObject2.put("items", moduleContent);
                                        break;

                                    case 112://热门推荐  节目方式 （一排）
                                        mJsonObject2.put("type", "HotSoundTypeOne");
                                        mJsonObject2.put("HotSoundData", jsonObject);
                                        mJsonObject2.put("Title", moduleName);
                                        mJsonObject2.put("moduleExt", moduleExt);

                                        break;

                                    case 113://热门推荐  节目方式 （2排）
                                        mJsonObject2.put("type", "HotSoundTypeTwo");
                                        mJsonObject2.put("HotSoundData", jsonObject);
                                        mJsonObject2.put("Title", moduleName);
                                        mJsonObject2.put("moduleExt", moduleExt);
                                        break;

                                }
                                // Each module adds an empty object followed by its card, so 3
                                // modules produce 7 entries in all, counting the banner.
                                arrays.add(mJsonObjectOther);
                                arrays.add(mJsonObject2);
                            }
                        }
                        // engine.setData is given an org.json.JSONArray here, so the fastjson
                        // array is written out as text and parsed again.
                        String jsondata = arrays.toJSONString();
                        org.json.JSONArray array;
                        try {
                            array = new org.json.JSONArray(jsondata);
                            mSkeletonScreen.hide();
                            engine.setData(array);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reruns the full first-page load, and setData replaces all cards.
        this.initData();
    }
}
