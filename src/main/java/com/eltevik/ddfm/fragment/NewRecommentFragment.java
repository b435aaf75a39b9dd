/*
 * Builds a scrolling recommendation list with a Tangram engine bound to a RecyclerView, with
 * pull-to-refresh, a skeleton placeholder and a retry action on the status view. initView
 * registers the custom cell types, the async card loader and click handling. initData then fetches
 * the recommendation payload, turns its banner, menu, news and module arrays into Tangram card
 * JSON, and hands that JSON to the engine. The live container's cells come later from a separate
 * radio-station request, and a sticky EventBus station list can swap that container in place by
 * its fixed id. onResume fetches a popup ad on the first resume, and afterwards only once the
 * server-given interval has passed.
 */
package com.eltevik.ddfm.fragment;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.ADBean;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.bean.ColumnRecommendBean;
import com.eltevik.ddfm.bean.HostBean;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.common.AdUtil;
import com.eltevik.ddfm.events.BannerDataEvent;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.recomend.AdView;
import com.eltevik.ddfm.recomend.ColumnRecommendView;
import com.eltevik.ddfm.recomend.HeaderView;
import com.eltevik.ddfm.recomend.HostsView;
import com.eltevik.ddfm.recomend.HotActivityView;
import com.eltevik.ddfm.recomend.HotThematicView;
import com.eltevik.ddfm.recomend.LiveCardView;
import com.eltevik.ddfm.recomend.LivingActivityView;
import com.eltevik.ddfm.recomend.NewHotThematicView;
import com.eltevik.ddfm.recomend.NewsView;
import com.eltevik.ddfm.recomend.RecomendSoundTypeOneView;
import com.eltevik.ddfm.recomend.RecomendSoundTypeTwoView;
import com.eltevik.ddfm.recomend.RecommendVideoTypeOneView;
import com.eltevik.ddfm.recomend.RecommendVideoTypeTwoView;
import com.eltevik.ddfm.recomend.SampleClickSupport;
import com.eltevik.ddfm.recomend.TopBannerView;
import com.eltevik.ddfm.recomend.TopMenuView;
import com.eltevik.ddfm.recomend.VVTEST;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.eltevik.ddfm.view.TopicCellHome;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnRefreshListener itself, so the pull-to-refresh layout calls straight back into
 * onRefresh and therefore into initData.
 */
public class NewRecommentFragment extends LazyAndroidXFragment implements OnRefreshListener {

    /**
     * Stations behind the live container; the async loader reassigns it to the server response,
     * and receiveLiveEvent refills it in place before rebuilding the live card JSON.
     */
    public List<RadioEntity.DataBean> mDataBeans = new ArrayList<>();
    //上次显示弹窗广告的时间
    public static long currentTimeMillis;

    //弹窗广告的间隔时间（秒）
    public int mFInterval;
    //最近一次获取弹窗数据的时间
    public long mNowTime;
    //是否首次显示弹窗
    public boolean fastClick = true;
    /**
     * Built once in initView, after EventBus registration, so it can still be null when a sticky
     * event arrives; receiveLiveEvent checks for that.
     */
    public TangramEngine engine;
    public RecyclerView mRecyclerViewNewRecommend;
    public SmartRefreshLayout mRefreshLayout;
    public TangramBuilder.InnerBuilder builder;
    public RecyclerViewSkeletonScreen mSkeletonScreen;
    public MultipleStatusView mMultipleStatusViewSmall;
    /**
     * Reassigned to a fresh object for each module in initData's loop, so after the loop it holds
     * only the last module's card.
     */
    public JSONObject mJsonObject2;

    @Override
    public void initView() {
        super.initView();
        // Registration comes before the engine is built, and a sticky station list posted earlier
        // can be delivered during this call while engine is still null.
        EventBus.getDefault().register(this);
        mRecyclerViewNewRecommend = mView.findViewById(R.id.recycleview_newrecomment);
        mRefreshLayout = mView.findViewById(R.id.smartrefreshlayout);
        mMultipleStatusViewSmall = mView.findViewById(R.id.multiplestatusview_fragment_classic_small_newrecommend);

        // A pull gesture calls onRefresh, which reruns initData and rebuilds the whole card list.
        mRefreshLayout.setOnRefreshListener(this);
        //重试时重新加载数据
        mMultipleStatusViewSmall.setOnRetryClickListener(view -> {
            initData();
        });

        // Installs the image loader that Tangram cells use: each URL is loaded by Glide, with the
        // application context, into the given ImageView. This runs before the builder is created.
        TangramBuilder.init(getActivity(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                Glide.with(JNTVApplication.getAppContext()).load(url).into(view);
            }
        }, ImageView.class);
        builder = TangramBuilder.newInnerBuilder(JNTVApplication.getAppContext());
        //注册自定义的卡片
        builder.registerCell("lunbo", TopBannerView.class);
        builder.registerCell("menu", TopMenuView.class);
        builder.registerCell("news", NewsView.class);
        builder.registerCell("Live", LiveCardView.class);
        builder.registerCell("ColumnRecommend", ColumnRecommendView.class);
        builder.registerCell("Header", HeaderView.class);
        builder.registerCell("hosts", HostsView.class);
        builder.registerCell("hotTopic", TopicCellHome.class);
        builder.registerCell("HotActivity", HotActivityView.class);
        builder.registerCell("LivingActivity", LivingActivityView.class);
        builder.registerCell("HotThematic", HotThematicView.class);
        builder.registerCell("NewHotThematic", NewHotThematicView.class);
        builder.registerCell("HotSound", RecomendSoundTypeTwoView.class);
        builder.registerCell("HotSoundTypeOne", RecomendSoundTypeOneView.class);
        builder.registerCell("HotSoundTypeTwo", RecomendSoundTypeTwoView.class);

        builder.registerCell("VideoTypeOne", RecommendVideoTypeOneView.class);
        builder.registerCell("VideoTypeTwo", RecommendVideoTypeTwoView.class);

        builder.registerCell("AdView", AdView.class);

        // Registers a virtual-view type whose template is loaded from VVTEST.BIN once the engine
        // is built.
        builder.registerVirtualView("vvtest");

        engine = builder.build();
        engine.setVirtualViewTemplate(VVTEST.BIN);

        // Binding gives the RecyclerView the engine's adapter, which the skeleton below wraps
        // until initData succeeds and hides it.
        engine.bindView(mRecyclerViewNewRecommend);

        // load skeleton screen
        GroupBasicAdapter groupBasicAdapter = engine.getGroupBasicAdapter();
        mSkeletonScreen = Skeleton.bind(mRecyclerViewNewRecommend)
                .load(R.layout.skeleton_recyclerview_newrecomment)
                .adapter(groupBasicAdapter)
                .show();


        //异步加载电台数据，填充直播卡片
        engine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(Card card, @NonNull LoadedCallback loadedCallback) {
                RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                        .queryRadioStation()
                        .cache()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<CommonResonseBean<List<RadioEntity.DataBean>>>() {
                            @Override
                            public void onSuccess(CommonResonseBean<List<RadioEntity.DataBean>> commonResonseBean) {
                                 // A null payload becomes an empty list, which produces an empty
                                 // scroll container instead of skipping the callback.
                                 mDataBeans = commonResonseBean.getData() != null ? commonResonseBean.getData() : new ArrayList<>();
                                 JSONArray liveJsonArray = getLiveJsonArray(mDataBeans);
                                 if (liveJsonArray!=null){
                                     loadedCallback.finish(engine.parseComponent(liveJsonArray));
                                 }

                            }
                        });
            }
        }));

        mRecyclerViewNewRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards every scroll event to the engine.
                engine.onScrolled();
            }
        });

        engine.getLayoutManager().setFixOffset(0, 40,0, 0);

        // Clicks on cells are routed through SampleClickSupport, which is created with the host
        // activity.
        engine.addSimpleClickSupport(new SampleClickSupport(getActivity()));
    }

    @Override
    public void initData() {
        // Fetches the payload for the logged-in user and rebuilds every card from it. The retry
        // action and pull-to-refresh both lead here. The request is cached with cache(), runs on
        // the IO scheduler and delivers on the main thread.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getNewRecommendData(LoginUserUtil.getLoginUser().getUser_id(),"20221209")
                .cache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<JSONObject>>(mRefreshLayout,mMultipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<JSONObject> commonResonseBean) {
                        //隐藏骨架屏
                        mSkeletonScreen.hide();

                        // With no data, the current cards stay as they are and only the refresh
                        // indicator stops.
                        if (commonResonseBean.getData()==null){
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        com.alibaba.fastjson.JSONArray mJsonArray = new com.alibaba.fastjson.JSONArray();
                        //获取整个数据data
                        JSONObject mDatas = commonResonseBean.getData();
                        //数据源轮播图
                        com.alibaba.fastjson.JSONArray mBannerJson = mDatas.getJSONArray("lunbo");
                        JSONObject jsonObject = new JSONObject();
                        // Banner data goes out two ways: as the lunbo card, and as a
                        // BannerDataEvent carrying BannerBean objects for any subscribers.
                        if (mBannerJson != null){
                            jsonObject.put("type", "lunbo");
                            jsonObject.put("items",mBannerJson);
                            // 利用EventBus发送BannerDataEvent
                            List<BannerBean> bannerDataBis = JSON.parseArray(mBannerJson.toJSONString(), BannerBean.class);
                            EventBus.getDefault().post(new BannerDataEvent(bannerDataBis));
                        }

                        //数据源菜单
                        com.alibaba.fastjson.JSONArray mMenuJson = mDatas.getJSONArray("menu");
                        JSONObject jsonObjectMenu = new JSONObject();
                        if (mMenuJson != null){
                            jsonObjectMenu.put("type", "menu");
                            jsonObjectMenu.put("items",mMenuJson);

                        }


                        //新闻部分
                        com.alibaba.fastjson.JSONArray mNewsJson = mDatas.getJSONArray("news");
                        JSONObject jsonObjectNews = new JSONObject();
                        if (mNewsJson != null){

                            jsonObjectNews.put("type", "news");
                            jsonObjectNews.put("items",mNewsJson);

                        }


                        //模块部分data
                        com.alibaba.fastjson.JSONArray mRecommentJson = mDatas.getJSONArray("module");
                        //异步加载电台数据的容器
                        JSONObject jsonObjectSelfHelp = new JSONObject();
                        // This is the container the async loader fills. Its load key hands it to
                        // the CardLoadSupport, and its id LiveCard2 is what findLiveCardIndex
                        // searches for when swapping in new stations. Its items start empty.
                        jsonObjectSelfHelp.put("id","LiveCard2");
                        jsonObjectSelfHelp.put("loadType","-1");
                        jsonObjectSelfHelp.put("type","container-oneColumn");
                        jsonObjectSelfHelp.put("load","com.tmall.request.load.more");
                        com.alibaba.fastjson.JSONArray moudleArray = new com.alibaba.fastjson.JSONArray();
                        jsonObjectSelfHelp.put("items",moudleArray);

                        // These three are added even when their source arrays are missing, leaving
                        // empty objects, so positions 0 to 2 never shift.
                        mJsonArray.add(jsonObject);
                        mJsonArray.add(jsonObjectMenu);
                        mJsonArray.add(jsonObjectNews);

                        // Modules become cards in server order, chosen by moduleType. For example,
                        // a module with moduleType 104 at index 3 adds a Header card with
                        // moduleIndex 3, then a HotActivity card whose items are the raw
                        // moduleContent.
                        if (mRecommentJson != null){
                            for (int i = 0; i < mRecommentJson.size(); i++) {
                                int moduleType =  mRecommentJson.getJSONObject(i).getInteger("moduleType");
                                String moduleName =  mRecommentJson.getJSONObject(i).getString("moduleName");
                                JSONObject mRecommentJsonObject = mRecommentJson.getJSONObject(i);
                                com.alibaba.fastjson.JSONArray mModuleContent = mRecommentJsonObject.getJSONArray("moduleContent");
                                mJsonObject2 = new JSONObject();
                                JSONObject mHeaderObject = new JSONObject();
                                switch (moduleType){
                                    // Adds the header and the shared live container directly. The
                                    // empty mHeaderObject and mJsonObject2 are still appended
                                    // after the switch, as they are for any moduleType not listed.
                                    case 100:{
                                        //直播，标题后接异步加载的容器
                                        mJsonArray.add(getHeaderJSON(moduleName, moduleType, i));
                                        mJsonArray.add(jsonObjectSelfHelp);
                                    }break;
                                    case 101:{
                                        //栏目推荐
                                        List<ColumnRecommendBean> dataBeans = JSON.parseArray(mModuleContent.toJSONString(), ColumnRecommendBean.class);
                                        com.alibaba.fastjson.JSONArray jsonArray = getJsonArray(dataBeans);

                                        mJsonObject2.put("type", "container-oneColumn");
                                        mJsonObject2.put("items",jsonArray);
                                        mHeaderObject = getHeaderJSON(moduleName, moduleType, i);

                                    }break;
                                    case 102:{
                                        //热门电台
                                        mJsonObject2.put("type", "HotSound");
                                        // Types 102, 112 and 113 pass the whole module object, not
                                        // just moduleContent, and carry their title inside the
                                        // card instead of adding a Header card.
                                        mJsonObject2.put("HotSoundData",mRecommentJson.getJSONObject(i));
                                        mJsonObject2.put("Title",moduleName);
                                    }break;
                                    case 103:{
                                        //主持人热聊
                                        List<HostBean> dataBeans = JSON.parseArray(mModuleContent.toJSONString(), HostBean.class);
                                        mJsonObject2.put("type", "hosts");
                                        mJsonObject2.put("items",dataBeans);

                                        mHeaderObject = getHeaderJSON(moduleName, moduleType, i);
                                    }break;
                                    case 104:{
                                        //热门活动
                                        mJsonObject2.put("type", "HotActivity");
                                        mJsonObject2.put("items",mModuleContent);
                                        mHeaderObject = getHeaderJSON(moduleName, moduleType, i);
                                    }break;
                                    case 106:{
                                        //正在活动
                                        mJsonObject2.put("type", "LivingActivity");
                                        mJsonObject2.put("items",mModuleContent);
                                        mHeaderObject = getHeaderJSON(moduleName, moduleType, i);
                                    }break;
                                    case 105:{
                                        //热点专题
                                        JSONObject jsonStyle = new JSONObject();
                                        // The padding is stored as a string holding an array
                                        // literal. Each content object is wrapped as its own
                                        // HotThematic cell inside the two-column container.
                                        jsonStyle.put("padding","[null, \"15\",null, \"15\"]");
                                        jsonStyle.put("bgColor","#FFFFFF");
                                        jsonStyle.put("hGap","8");

                                        mJsonObject2.put("type", "container-twoColumn");
                                        mJsonObject2.put("style", jsonStyle);

                                        com.alibaba.fastjson.JSONArray jsonArrayItems = new com.alibaba.fastjson.JSONArray();
                                        for (int j = 0; j < mModuleContent.size(); j++) {
                                            JSONObject aJSONObject = mModuleContent.getJSONObject(j);
                                            JSONObject mJsonObjectItems = new JSONObject();
                                            mJsonObjectItems.put("type", "HotThematic");
                                            mJsonObjectItems.put("HotThematicData", aJSONObject);
                                            jsonArrayItems.add(mJsonObjectItems);
                                        }
                                        mJsonObject2.put("items",jsonArrayItems);
                                        mHeaderObject = getHeaderJSON(moduleName, moduleType, i);
                                    }break;
                                    case 107:{
                                        //热门话题
                                        mJsonObject2.put("type", "hotTopic");
                                        mJsonObject2.put("items",mModuleContent);
                                        mHeaderObject = getHeaderJSON(moduleName, moduleType, i);
                                    }break;
                                    case 108:{
                                        //广告
                                        mJsonObject2.put("type", "AdView");
                                        mJsonObject2.put("items",mModuleContent);


                                    }break;
                                    case 110:{
                                        //视频
                                        mJsonObject2.put("type", "VideoTypeOne");
                                        mJsonObject2.put("VideoData",mModuleContent);
                                        mJsonObject2.put("Title",moduleName);

                                    }break;
                                    case 111:{
                                        //视频
                                        mJsonObject2.put("type", "VideoTypeTwo");
                                        mJsonObject2.put("VideoData",mModuleContent);
                                        mJsonObject2.put("Title",moduleName);

                                    }break;
                                    case 113:{
                                        //热门电台
                                        mJsonObject2.put("type", "HotSoundTypeTwo");
                                        mJsonObject2.put("HotSoundData",mRecommentJson.getJSONObject(i));
                                        mJsonObject2.put("Title",moduleName);
                                    }break;
                                    case 112:{
                                        //热门电台
                                        mJsonObject2.put("type", "HotSoundTypeOne");
                                        mJsonObject2.put("HotSoundData",mRecommentJson.getJSONObject(i));
                                        mJsonObject2.put("Title",moduleName);
                                    }break;
                                    case 109:{
                                        //热门专题
                                        JSONObject jsonStyle = new JSONObject();
                                        jsonStyle.put("padding","[null, \"15\",null, \"15\"]");
                                        jsonStyle.put("bgColor","#FFFFFF");
                                        jsonStyle.put("pageWidth","144");
                                        jsonStyle.put("pageHeight","158");
                                        jsonStyle.put("scrollMarginRight","8");

                                        // This is a horizontal scroll with fixed page size; each
                                        // content object becomes a NewHotThematic cell.
                                        mJsonObject2.put("type", "container-scroll");
                                        mJsonObject2.put("style", jsonStyle);

                                        com.alibaba.fastjson.JSONArray jsonArrayItems = new com.alibaba.fastjson.JSONArray();
                                        for (int j = 0; j < mModuleContent.size(); j++) {
                                            JSONObject aJSONObject = mModuleContent.getJSONObject(j);
                                            JSONObject mJsonObjectItems = new JSONObject();
                                            mJsonObjectItems.put("type", "NewHotThematic");
                                            mJsonObjectItems.put("HotThematicData", aJSONObject);
                                            jsonArrayItems.add(mJsonObjectItems);
                                        }
                                        mJsonObject2.put("items",jsonArrayItems);
                                        mHeaderObject = getHeaderJSON(moduleName, moduleType, i);

                                    }break;
                                }
                                // This runs for every module. For types without a header,
                                // mHeaderObject is an empty object.
                                mJsonArray.add(mHeaderObject);
                                mJsonArray.add(mJsonObject2);
                            }
                        }

                        //fastjson的JSONArray转成org.json的JSONArray
                       String susan =  mJsonArray.toJSONString();
                        JSONArray configPanelArray = null;
                        // If parsing fails, the stack trace is printed and the engine keeps its
                        // previous cards.
                        try {
                            configPanelArray = new JSONArray(susan);
                            engine.setData(configPanelArray);
                            //隐藏骨架屏
                            mSkeletonScreen.hide();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                });
    }

    /**
     * Builds a Header cell. moduleIndex is the module's position in the server's module array, not
     * in the final card list, which is shifted by the three leading cards and by earlier headers.
     */
    public final JSONObject getHeaderJSON(String moduleName, int moduleType, int i) {
        JSONObject mHeaderObject = new JSONObject();

        mHeaderObject.put("type", "Header");
        mHeaderObject.put("moduleName", moduleName);
        mHeaderObject.put("moduleType", moduleType);
        mHeaderObject.put("moduleIndex", i);
        return mHeaderObject;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classic_small_newrecommend;
    }

    /**
     * 把电台数据转换为直播卡片的tangram数据
     *
     * @return json数组
     */
    public final JSONArray getLiveJsonArray(List<RadioEntity.DataBean> dataBeans) {
        // Parses the scroll template and adds a Live cell for each station with at least one
        // column. When the list is non-empty it then adds one more Live cell with null LiveData;
        // for example, three stations, one without columns, give three items. A null or empty list
        // leaves the items empty. The result is a one-element org.json array, or null on a
        // JSONException.
        String json = getString();
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
            com.alibaba.fastjson.JSONArray itemArray = jsonObject.getJSONArray("items");
            if (dataBeans != null && dataBeans.size() > 0) {
                for (int j = 0; j < dataBeans.size(); j++) {
                    RadioEntity.DataBean model = dataBeans.get(j);
                    com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
                    /**
                     * {
                     "type":"Live",
                     "LiveData":模型
                     */
                    if (model.getColumns() != null && model.getColumns().size() > 0) {
                        item.put("type", "Live");
                        item.put("LiveData", model);
                        itemArray.add(item);
                    }
                }
                com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
                item.put("type", "Live");
                item.put("LiveData", null);
                itemArray.add(item);
            }
            //转换为org.json的JSONObject
            String s = jsonObject.toJSONString();
            org.json.JSONObject jObject = new org.json.JSONObject(s);
            JSONArray configPanelArray = new JSONArray();
            configPanelArray.put(jObject);
            return configPanelArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 横向滚动容器的json模板
     *
     * @return json字符串
     */
    @NonNull
    public final String getString() {
        // Pixel dimensions are turned back into dp and rounded by adding 0.5 before truncation:
        // 441 px at density 3.0 gives (int)(147 + 0.5) = 147. A new string is built on each call,
        // so each caller parses its own copy to add items to.
        double width = JNTVApplication.getAppContext().getResources().getDimension(R.dimen.dp_147);
        double height = JNTVApplication.getAppContext().getResources().getDimension(R.dimen.dp_106);
        double scale = JNTVApplication.getAppContext().getResources().getDisplayMetrics().density;

        String json = "{\n" +
                "      \"type\": \"container-scroll\",\n" +
                "      \"style\": {\n" +
                "        \"pageWidth\": " + (int) (width / scale + 0.5) + ",\n" +
                "        \"pageHeight\":" + (int) (height / scale + 0.5) + ",\n" +
                "        \"scrollMarginLeft\": \"14\",\n" +
                "        \"hasIndicator\": \"false\",\n" +
                "        \"itemRatio\": \"2.3\",\n" +
                "        \"hGap\": \"6\",\n" +
                "        \"vGap\": \"6\",\n" +
                "        \"bgColor\":\"#FFFFFF\"\n" +
                "      },\n" +
                "      \"items\":[]" +
                "}";
        return json;
    }

    //栏目推荐数据转换为tangram数据格式
    public final com.alibaba.fastjson.JSONArray getJsonArray(List<ColumnRecommendBean> dataBeans) {
        // Each bean becomes a ColumnRecommend cell, stored under the LiveData key like the live
        // cells. A null or empty list still returns the container, with no items.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(getString());
        com.alibaba.fastjson.JSONArray itemArray = jsonObject.getJSONArray("items");
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int j = 0; j < dataBeans.size(); j++) {
                com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
                /**
                 * {
                 "type":"ColumnRecommend",
                 "LiveData":模型
                 */
                item.put("type", "ColumnRecommend");
                item.put("LiveData", dataBeans.get(j));
                itemArray.add(item);
            }
        }
        com.alibaba.fastjson.JSONArray mJSONArray = new com.alibaba.fastjson.JSONArray();
        mJSONArray.add(jsonObject);
        return mJSONArray;
    }


    /**
     * 接收EventBus传递过来的电台数据
     *
     * @param dataBeans
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLiveEvent(List<RadioEntity.DataBean> dataBeans) {
        // The live container is replaced only when the update_radio_list flag in the common_sp
        // preferences is true; it defaults to false. Otherwise the engine just refreshes its
        // current cards.
        boolean update_radio_list = (boolean) SharedPreferenceUtils.getData(JNTVApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE), "update_radio_list", false);
        if (update_radio_list) {
            //用新的电台数据替换直播卡片
            mDataBeans.clear();
            mDataBeans.addAll(dataBeans);
            JSONArray liveJsonArray = getLiveJsonArray(mDataBeans);
            if (engine != null) {
                // The live container is located by its id, and the replacement keeps that id so
                // later updates can find it again.
                int liveIndex = findLiveCardIndex();
                // Skipped when no card has the id LiveCard2, for example when the payload had no
                // moduleType 100 module or initData has not yet set the engine data.
                if (liveIndex >= 0 && liveJsonArray != null) {
                    try {
                        liveJsonArray.getJSONObject(0).put("id", "LiveCard2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    engine.replaceData(liveIndex, liveJsonArray);
                }
            }
        } else {
            if (engine != null) {
                engine.refresh();
            }
        }
    }

    /**
     * Scans the adapter's top-level cards in order and returns the position of the first whose id
     * is LiveCard2, or -1 when none matches. receiveLiveEvent passes that position to replaceData.
     */
    private int findLiveCardIndex() {
        List<Card> groups = engine.getGroupBasicAdapter().getGroups();
        for (int i = 0; i < groups.size(); i++) {
            if ("LiveCard2".equals(groups.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从接口获取弹窗广告数据
     */
    public final void getPopupWindowData() {
        // Requests popup ad data. A null payload changes nothing, so fastClick stays set and the
        // next onResume asks again.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getAdPopupWindowData(user_id, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ADBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<ADBean> adBeanCommonResonseBean) {
                        ADBean data = adBeanCommonResonseBean.getData();
                        if (data == null) {
                            return;
                        }
                        // Each response with data stores the time and interval that onResume
                        // measures from. Both branches show the ad: the first clears fastClick,
                        // and later ones record the time in the static field.
                        mNowTime = System.currentTimeMillis();
                        mFInterval = data.getfInterval();
                        if (fastClick) {
                            AdUtil.showAD(adBeanCommonResonseBean);
                            fastClick = false;
                        } else {
                            AdUtil.showAD(adBeanCommonResonseBean);
                            currentTimeMillis = mNowTime;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView; without it, the bus would keep delivering
        // events to this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, the popup is fetched unconditionally. Later, it is fetched only
        // once more than mFInterval seconds have passed since the last response with data. For
        // example, mNowTime 100,000 and interval 30 allow a fetch after 130,000 ms, and the 1000L
        // keeps the product in long arithmetic.
        if (fastClick) {
            getPopupWindowData();
        } else {
            //超过弹窗间隔时间后再次获取弹窗
            if (System.currentTimeMillis() > mNowTime + mFInterval * 1000L) {
                getPopupWindowData();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The whole list is rebuilt. The null-data path in initData ends the refresh itself, and
        // the observer is also given mRefreshLayout.
        initData();
    }
}
