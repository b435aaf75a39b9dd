/*
 * Builds a scrolling screen with a top banner, a news flipper, a paged menu grid and a multi-type
 * list of content modules, all filled from one recommendation request. The integer "type" read
 * from the arguments decides both what is shown and what is loaded: type 1 hides the top sections,
 * and only type 0 sends the request. The view is built lazily: initView creates the list, adapter
 * and delegates, then the EventBus subscription is registered, then loadData runs. loadData's
 * success handler fills the banner, grid pages, news and module list, then calls mergeData. A
 * sticky event carrying live radio items is cached in radioBeans, and mergeData attaches that
 * cache to the first module of type 100, whichever of the two arrives first.
 */
package com.eltevik.ddfm.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.eltevik.ddfm.fragment.core.LazyFragment;
import com.eltevik.ddfm.itemdelegate.BannerDelegate;
import com.eltevik.ddfm.itemdelegate.NewsDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicErrorAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.ActivityRecommendCommonItemDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.AdDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.ColumnRecommendItemDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.HostRecommendItemDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.ListenAndSpeakingItemDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.ProjectRecommendItemDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.SoundRecommendItemDelegateImpl;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.TopicRecyclerViewDelegateImpl;
import com.eltevik.ddfm.listener.RecyclerListener;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.recomend.RecommendGrideView;
import com.eltevik.ddfm.recomend.RecommendGvVpAdapter;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.eltevik.ddfm.view.RecyclerViewDivider;
import com.eltevik.ddfm.view.banner.ConvenientBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：推荐页面和点播页面
 */
@Deprecated
public class RecommendFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    /**
     * Backing list handed to multiItemTypeAdapter at construction; it is cleared and refilled in
     * place so the adapter always reads the current modules.
     */
    public ArrayList<ModuleBean> dataList;
    public MultiItemTypeAdapter multiItemTypeAdapter;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ad_fl)
    FrameLayout adFl;
    public Unbinder unbinder;
    @BindView(R.id.vf_top)
    ViewFlipper vfTop;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.slide_bottom)
    View slideBottom;
    @BindView(R.id.solide_top)
    View solideTop;
    @BindView(R.id.vp_grid_container)
    ViewPager mVpGridContainer;
    @BindView(R.id.circle_page_indicator_grid)
    CirclePageIndicator mCirclePageIndicatorGrid;
    @BindView(R.id.ll_grid_container)
    LinearLayout mLlGridContainer;
    public NewsDelegate newsDelegate;
    public BannerDelegate bannerDelegate;
    public SharedPreferences prefs;
    /**
     * Defaults to 0 and is overwritten in onCreate from the "type" argument; 0 requests
     * recommendation data and 1 hides the banner, news, ad and grid sections.
     */
    public int type = 0;
    public RecommendGvVpAdapter mRecommendGvVpAdapter;
    public List<RecommendEntity.MenuBean> mMenuBeanList;
    /**
     * One page view per grid page, handed to RecommendGvVpAdapter; it is appended to together with
     * grideList and both are cleared together.
     */
    public List<View> imageViewList = new ArrayList<View>();

    /**
     * 存放所有View引用的集合;
     */
    public List<RecommendGrideView> grideList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a fragment created without
            // newInstance behaves as type 0.
            type = getArguments().getInt("type");
            Log.d("RecommendFragment", "onCreate: " + type);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prefs = getActivity().getSharedPreferences("recommend_ad_time", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_recommend);
        // Binding needs the content view set on the line before, because ButterKnife looks the
        // annotated views up inside it.
        unbinder = ButterKnife.bind(this, getContentView());
        ((BaseActivity) getActivity()).initMultiPleStatusView(multipleStatusViewSmall);
        // initView must run before loadData and the event subscription, since it creates
        // mMenuBeanList, dataList, the adapter and both delegates that the success handler and
        // mergeData use.
        initView();
        //注册需要放在setAdapter的后面,不然注册之后会立即调用一次,导致报空指针
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 网格操作
     */
    public final void initGridView(int currentPage) {
        //设置每一页Grid界面
        RecommendGrideView mRecommendGrideView = new RecommendGrideView(getActivity(), mMenuBeanList, currentPage);
        grideList.add(mRecommendGrideView);
        imageViewList.add(mRecommendGrideView.getViews());
    }

    public final void initView() {
        // Created here, not at declaration, so the menu list exists before any response arrives.
        mMenuBeanList = new ArrayList<RecommendEntity.MenuBean>();

        multipleStatusViewSmall.showContent();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        float gap = getResources().getDimension(R.dimen.recommend_list_gap);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), (int) gap, getResources().getColor(R.color.bc_main_color)));
        refreshLayout.setOnRefreshListener(this);
        dataList = new ArrayList<>();
        // dataList must already exist, because the adapter keeps a reference to that list.
        multiItemTypeAdapter = getAdapter();

        recyclerView.setAdapter(multiItemTypeAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setRecyclerListener(new RecyclerListener());
        bannerDelegate = new BannerDelegate(convenientBanner);
        newsDelegate = new NewsDelegate(vfTop, this);
        // Only type 1 hides these sections; any other non-zero type keeps them visible but
        // receives no data from loadData.
        if (type == 1) {//点播隐藏
            slideBottom.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            convenientBanner.setVisibility(View.GONE);
            solideTop.setVisibility(View.GONE);
            mLlGridContainer.setVisibility(View.GONE);
        }
        int proportion = 300;
        // Scales the banner to a 750:300 width-to-height ratio using float division; on a 1080 px
        // wide screen this gives 1080 / 750 * 300 = 432 px.
        float bannerHeight = ((float) ScreenUtils.getScreenWidth() / 750) * proportion;
        convenientBanner.getLayoutParams().height = (int) bannerHeight;
    }

    /**
     * Registers one delegate per module kind; the adapter matches each item in dataList against
     * these delegates to choose its layout, and only the sound delegate also receives type.
     */
    public final MultiItemTypeAdapter getAdapter() {
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), dataList);
        adapter.addItemViewDelegate(new TopicErrorAdapterDelegate(getActivity()));//专题报错
        adapter.addItemViewDelegate(new AdDelegateImpl());//广告位
        adapter.addItemViewDelegate(new ColumnRecommendItemDelegateImpl(getActivity()));//栏目推荐
        adapter.addItemViewDelegate(new HostRecommendItemDelegateImpl(getActivity()));//主持人推荐
        adapter.addItemViewDelegate(new ListenAndSpeakingItemDelegateImpl(getActivity()));
        adapter.addItemViewDelegate(new SoundRecommendItemDelegateImpl(getActivity(), type));
        adapter.addItemViewDelegate(new ActivityRecommendCommonItemDelegateImpl(getActivity()));//活动推荐
        adapter.addItemViewDelegate(new LiveRecommendItemDelegateImpl(getActivity()));//直播推荐
        adapter.addItemViewDelegate(new ProjectRecommendItemDelegateImpl(getActivity()));//项目推荐
        adapter.addItemViewDelegate(new TopicRecyclerViewDelegateImpl(getActivity()));//专题
        return adapter;
    }

    public final void loadData() {
        // Only type 0 builds a request; any other type leaves this null, and the method returns
        // before subscribing, so nothing on screen changes.
        Observable<CommonResonseBean<RecommendEntity>> observable = null;
        switch (type) {
            case 0:
                // cache() replays the single response to any later subscriber; the request runs on
                // the IO scheduler and results are delivered on the main thread.
                observable = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getRecommendData(LoginUserUtil.getLoginUser().getUser_id()).cache().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                break;
            default:
                Log.d("RecommendFragment", "loadData: 点播数据");
                break;
        }
        if (observable == null)
            return;
        observable.compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<RecommendEntity>>(refreshLayout, multipleStatusViewSmall) {

                    @Override
                    public void onSuccess(CommonResonseBean<RecommendEntity> recommendEntityCommonResonseBean) {
                        // Comparing from the literal keeps a null result code from throwing; any
                        // code other than "0" leaves every section as it was.
                        if ("0".equals(recommendEntityCommonResonseBean.getResultcode())) {
                            multipleStatusViewSmall.showContent();
                            RecommendEntity recommendEntity = recommendEntityCommonResonseBean.getData();
                            //数据初始化
                            if (recommendEntity.getLunbo() != null) {
                                bannerDelegate.setViewPagerData(recommendEntity.getLunbo());
                            }
                            if (type == 0) {
                                if (recommendEntity.getMenu() != null) {
                                    mMenuBeanList.clear();
                                    mMenuBeanList.addAll(recommendEntity.getMenu());
                                    grideList.clear();
                                    imageViewList.clear();
                                    // Builds ceil(size / 10) pages: 23 items gives 22 / 10 + 1 = 3
                                    // pages and 10 gives 1; an empty menu gives (-1) / 10 + 1 = 1,
                                    // because integer division truncates toward zero.
                                    for (int i = 0; i < ((mMenuBeanList.size() - 1) / 10 + 1); i++) {
                                        initGridView(i);
                                    }
                                    setVpGridContainerHeight(recommendEntity);
                                    //Adapter
                                    if (mRecommendGvVpAdapter != null) {
                                        mRecommendGvVpAdapter = null;
                                    }
                                    // A new adapter is built over the refreshed page list on every
                                    // successful load, and the indicator is reattached so it
                                    // tracks the new page count.
                                    mRecommendGvVpAdapter = new RecommendGvVpAdapter(imageViewList, getActivity());
                                    mVpGridContainer.setAdapter(mRecommendGvVpAdapter);
                                    mCirclePageIndicatorGrid.setViewPager(mVpGridContainer);
                                }
                                if (recommendEntity.getNews() != null) {
                                    newsDelegate.setPageData(recommendEntity.getNews());
                                }
                            }
                            // A null module list leaves dataList empty, which clears the list on
                            // screen after the notify below.
                            dataList.clear();
                            if (recommendEntityCommonResonseBean.getData().getModule() != null) {
                                dataList.addAll(recommendEntityCommonResonseBean.getData().getModule());
                            }
                            // The module beans were just replaced, so the cached radio items are
                            // attached again before the list is redrawn.
                            mergeData();
                            multiItemTypeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Called from the success handler, which already runs on the main thread, so runOnUiThread
     * runs the block at once. The menu list must be non-null, as the caller checks. With 7 items
     * the indicator is hidden and the two-row height is used; with 12 the indicator is shown.
     */
    public final void setVpGridContainerHeight(RecommendEntity recommendEntity) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置VpGridContainer和indicator
                if (recommendEntity.getMenu().size() <= 10) {
                    mCirclePageIndicatorGrid.setVisibility(View.GONE);
                } else {
                    mCirclePageIndicatorGrid.setVisibility(View.VISIBLE);
                }
                if (recommendEntity.getMenu().size() <= 5) {
                    ViewGroup.LayoutParams params = mVpGridContainer.getLayoutParams();
                    params.height = (int) getResources().getDimension(R.dimen.recommend_grid_one_row_height);
                    mVpGridContainer.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = mVpGridContainer.getLayoutParams();
                    params.height = (int) getResources().getDimension(R.dimen.recommend_grid_two_rows_height);
                    mVpGridContainer.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 合并并更新数据
     */
    public final void mergeData() {
        if (radioBeans != null) {
            Optional.of(dataList).stream().parallel().flatMap(StreamSupport::stream).filter(bean -> bean.getModuleType() == 100).findFirst().ifPresentOrElse(resource -> {
                resource.setRadioBeans(radioBeans);
                multiItemTypeAdapter.notifyDataSetChanged();
                LogUtils.e("合并成功--->from    event");
            }, () -> {
                LogUtils.e("合并失败--->from    event");
            });
        }
    }

    //缓存收到的直播数据，合并到推荐列表中
    public List<RadioEntity.DataBean> radioBeans;

    /**
     * Sticky delivery hands over the last posted list as soon as the fragment registers, and MAIN
     * delivery keeps the adapter notify in mergeData on the main thread; fragments of any other
     * type ignore the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLiveEvent(List<RadioEntity.DataBean> radioBeans) {
        if (type == 0) {
            this.radioBeans = radioBeans;
            mergeData();
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the registration in onCreateViewLazy, so events stop reaching the fragment
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
        // For any non-zero type loadData returns without a request, so the refresh indicator is
        // ended here.
        if (type != 0) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * No load-more listener is set in initView, so this is not reached through that setup.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * The type is stored in the fragment arguments, which Android keeps when it re-creates the
     * fragment, and onCreate reads it back.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
