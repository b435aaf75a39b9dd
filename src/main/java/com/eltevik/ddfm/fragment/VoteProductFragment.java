/*
 * Shows the works entered in one vote activity as a paged list and lets the user vote for them.
 * The activity entity comes in through the newInstance arguments and sets the layout: a one-column
 * list, or a two- or three-column grid. It also sets the page size. onViewCreated builds the
 * matching adapter over dataList. Every onResume, pull-to-refresh or query-type change reloads
 * page 1, while load-more appends the next page. vote() sends one vote and, on success, raises the
 * count of the matching row in place.
 */
package com.eltevik.ddfm.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.ddfm.adapter.VoteAdapterHard;
import com.eltevik.ddfm.adapter.VoteAdapterSimple;
import com.eltevik.ddfm.bean.ActivityWorkEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.DividerGridItemDecoration;
import com.eltevik.ddfm.view.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * Serves as the scrollable child for ScrollableHelper and as its own refresh and load-more
 * listener, so SmartRefreshLayout gestures arrive in onRefresh and onLoadMore.
 */
public class VoteProductFragment extends RxFragment implements ScrollableHelper.ScrollableContainer, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusViewSmall)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter is given this same list instance in onViewCreated. It is therefore only changed
     * in place (clear, addAll, setters) and each change is followed by a notify call.
     */
    public ArrayList<WorkInfoBean> dataList;
    public WonderfulItemEntity wonderfulItemEntity;
    public CommonAdapter voteAdapter;
    /**
     * 1-based page index sent to getActivityWorks; onLoadMore raises it before the request and a
     * failed load-more lowers it again.
     */
    public int pageNumber=1;
    /**
     * Query type sent with every page request; changed only through setQueryType, which also
     * restarts paging.
     */
    public int type=1;
    /**
     * Layout mode read from the activity entity: 0 gives a single-column list, 1 a two-column
     * grid, and any other value a three-column grid.
     */
    public int workShowType=1;
    /**
     * Items requested per page; stays 20 unless onCreate finds workShowType 2.
     */
    public int pageSize =20;
    public int workType;
    public Unbinder unbinder;

    public VoteProductFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the entity under "param1". onCreate reads it back, and both loadData and vote depend
     * on it being set.
     */
    public static VoteProductFragment newInstance(WonderfulItemEntity wonderfulItemEntity) {
        VoteProductFragment fragment = new VoteProductFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", wonderfulItemEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wonderfulItemEntity = getArguments().getParcelable("param1");
            // 0=单列显示，1=两列显示，其他=三列显示
            workShowType= wonderfulItemEntity.getFWorkShowType();
            workType= wonderfulItemEntity.getFWorkType();
            // Three-column mode (workShowType 2) asks for 21 items so each page fills whole rows:
            // 21 / 3 = 7 rows. Two columns split 20 evenly into 10 rows.
            pageSize=workShowType==2?21:20;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_vote_product, container, false);
        // Fills the @BindView fields from the inflated view; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment returns to the foreground. onViewCreated has
        // already created dataList and the adapter by this point.
        loadData(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataList=new ArrayList<>();
        RecyclerView.LayoutManager layoutManager;
        // Column count used only by the grid branch: workShowType 1 gives 2, while for example 2
        // or 3 gives 3; not used when workShowType is 0.
        int spanCount=workShowType==1?2:3;
        // 0=单列显示，1=两列显示，其他=三列显示
        if(workShowType==0){
            layoutManager=new LinearLayoutManager(getContext());
            voteAdapter=new VoteAdapterSimple(getActivity(),dataList,this);
            DividerItemDecoration divider = new DividerItemDecoration(
                    getActivity(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.shape_recyclerview_divide));
            recyclerView.addItemDecoration(divider);
        }else {
            layoutManager=new GridLayoutManager(getActivity(),spanCount);
            voteAdapter=new VoteAdapterHard(getActivity(),dataList,this,spanCount);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(
                    getActivity(), getResources().getDrawable(R.drawable.shape_recyclerview_divide)));
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(voteAdapter);
        ((ViewGroup) recyclerView.getParent()).setBackgroundColor(getResources().getColor(R.color.colorBackground245));

        voteAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dataList directly, because the adapter draws its rows from
                // the same list.
                WorkInfoBean workInfoBean = dataList.get(position);
                VoteDetailBaseActivity.open(workInfoBean.getFId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Sends one vote for workid in the current activity on behalf of the logged-in user, with a
     * loading dialog shown until the response arrives.
     */
    public void vote(String workid) {
        Dialog loadingDialog = DialogUtil.customLoadingDialogWhiteInfo(getActivity(), "请等待");
        loadingDialog.show();
        // bindToLifecycle ends the request at the lifecycle event that mirrors the one active when
        // it was subscribed. The call runs on the io scheduler and the callbacks run on the main
        // thread.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .voteActivityWork(LoginUserUtil.getLoginUser().getUser_id(),wonderfulItemEntity.getFId(),workid)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean>(loadingDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        // The dialog is also dismissed in onFailure, so it closes on either
                        // outcome.
                        loadingDialog.dismiss();
                        // Result code "0" means the vote was accepted; any other code leaves the
                        // list unchanged.
                        if("0".equals(commonResonseBean.getResultcode())){
                            ToastUtils.showCustomeShortToast("投票成功");
                            // Updates the local copy instead of reloading. The first item whose id
                            // equals workid has its count raised by one (for example 12 becomes
                            // 13), and only that row is rebound. If no item matches, nothing
                            // changes.
                            StreamSupport.stream(dataList).filter((bean)-> bean.getFId().equals(workid)).findFirst().ifPresent((bean)->{
                                int position = dataList.indexOf(bean);
                                bean.setFVoteNum(bean.getFVoteNum()+1);
                                voteAdapter.notifyItemChanged(position);
                            });

                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        // Returns the base observer's result so its default failure handling still
                        // runs.
                        return super.onFailure(e);
                    }
                });
    }
    /**
     * Fetches one page for the current activity, type and page size. A refresh replaces the
     * contents of dataList, and a load-more appends to them.
     */
    public final void loadData(final boolean isRefresh){
        if (isRefresh){
            // A refresh always restarts from the first page, whatever page load-more had reached.
            pageNumber = 1;
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getActivityWorks(wonderfulItemEntity.getFId(),pageNumber,type,pageSize)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean<ActivityWorkEntity>>(refreshLayout,multipleStatusViewSmall){
                    @Override
                    public void onSuccess(CommonResonseBean<ActivityWorkEntity> commonResonseBean) {
                        if (isRefresh){
                            // A first page with no data or no works shows the empty state instead
                            // of replacing the list.
                            if (commonResonseBean.getData() ==null || commonResonseBean.getData().getWorks() == null||commonResonseBean.getData().getWorks().size()==0){
                                multipleStatusViewSmall.showEmpty("没有参赛作品","没有参赛作品");
                            }else {
                                dataList.clear();
                                dataList.addAll(commonResonseBean.getData().getWorks());
                                voteAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // A missing data object or works list adds nothing, but the adapter is
                            // still notified.
                            List<WorkInfoBean> works = commonResonseBean.getData() == null ? null : commonResonseBean.getData().getWorks();
                            if (works!=null){
                                dataList.addAll(works);
                            }
                            voteAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; for example, a failed page 3 leaves pageNumber at 2.
                        if (!isRefresh) {
                            pageNumber--;
                        }
                    }
                });
    }

    @Override
    public View getScrollableView() {
        // Given to ScrollableHelper so that scroll coordination follows the list.
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. The fragment can outlive its view, and the next
        // onCreateView binds fresh views.
        unbinder.unbind();
    }

    /**
     * Changes the query type and reloads from page 1, so pages of different types are never mixed
     * in dataList.
     */
    public void setQueryType(int value) {
        type = value;
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before loading; onError in loadData rolls it back if the request fails.
        pageNumber++;
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same reload as onResume: page 1 replaces the list.
        loadData(true);
    }
}
