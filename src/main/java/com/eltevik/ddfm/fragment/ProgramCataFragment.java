/*
 * Lists the albums of one category, whose key and title come from the arguments bundle set by
 * newInstanse. initView builds the adapter over mlist, titles the bar, hooks both refresh
 * listeners and starts the first load. loadDataNet requests 20 albums per page on the io scheduler
 * and handles the reply on the main thread, bound to the fragment lifecycle. IS_LOAD_MORE, set by
 * onRefresh or onLoadMore before each request, decides whether a reply replaces or extends mlist.
 * Tapping a row opens the album detail screen for that entry.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.adapter.SoundBookAdapter;
import com.eltevik.ddfm.bean.SoundBookBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.view.LoadingPager;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProgramCataFragment extends TitleBarFragment implements OnRefreshListener, OnRefreshLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public List<SoundBookBean> mlist;
    public CommonAdapter<SoundBookBean> mAdapter;
    public int proKey;
    /**
     * True while the latest request is a page append. onSuccess reads it when the reply arrives to
     * choose between replacing and appending and which empty-result message to show.
     */
    public boolean IS_LOAD_MORE = false;

    @Override
    public View setLayoutView() {
        return View.inflate(mActivity, R.layout.fragment_program_cata, null);
    }

    @Override
    public void findViewInThisFunction(View layout) {
        ButterKnife.bind(this, layout);

        initView();
    }


    public final void initView() {
        // Relies on the bundle set by newInstanse; without arguments getArguments returns null and
        // this line throws.
        this.proKey = getArguments().getInt("proKey");
        String proValue = getArguments().getString("proValue");
        mlist = new ArrayList<>();
        mAdapter = new SoundBookAdapter(mActivity, R.layout.item_my_album, mlist);
        getmTitleBar().getCenterTextView().setText(proValue);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        getLoadingPager().getTv_offline_msg().setText("稍后重新尝试");
        // The first page uses the current time as its cursor, the same as a pull-to-refresh.
        loadDataNet(proKey, "" + System.currentTimeMillis());
        mAdapter.setOnItemClickListener(this);

    }

    /**
     * time is the paging cursor: the current millis for a fresh page, or the last loaded album's
     * creation date for the next page.
     */
    public final void loadDataNet(int proKey, String time) {
        showDialog("加载中...");
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getAlbumOfCatagory("" + proKey, time, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<List<SoundBookBean>>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<SoundBookBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SoundBookBean>> bean) {
                        List<SoundBookBean> list = bean.getData();
                        // A null data list on a fresh load switches the pager to its error state;
                        // during a load-more it only shows the no-more-data toast.
                        if (list == null) {
                            hideDialog();
                            if (!IS_LOAD_MORE) {
                                getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_ERROR);
                            } else {
                                ToastUtils.showShort("没有更多数据");
                            }
                        } else {
                            // Any non-null list counts as success, including an empty one on a
                            // fresh load, which clears mlist and leaves the list blank.
                            getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_SUCCESS);
                            hideDialog();
                            if (!IS_LOAD_MORE) {
                                mlist.clear();
                            } else {
                                // An empty page while appending stops here and leaves mlist
                                // unchanged.
                                if (list.size() == 0) {
                                    ToastUtils.showShort("没有更多数据");
                                    return;
                                }
                            }
                            mlist.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged(mlist);
                        }

                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        hideDialog();
                        // The loading dialog is hidden before delegating, so a failed request does
                        // not leave it on screen; the superclass result is passed through.
                        return super.onFailure(e);
                    }
                });
    }

    public static ProgramCataFragment newInstanse(int proKey, String ProValue) {
        ProgramCataFragment programFragment = new ProgramCataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("proKey", proKey);
        bundle.putString("proValue", ProValue);
        programFragment.setArguments(bundle);
        return programFragment;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        IS_LOAD_MORE = false;
        String sinceId = "" + System.currentTimeMillis();
        loadDataNet(proKey, sinceId);
        // finishRefresh runs as soon as the request is started, not when it returns, so the
        // indicator stops before the data arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        IS_LOAD_MORE = true;
        // The cursor is the getFCrdate of the last album in mlist: after a first page of 20, the
        // next request uses item 19's date. With no albums yet it falls back to the current time,
        // like a refresh.
        String sinceId = "";
        if (mlist != null && mlist.size() > 0) {
            sinceId = mlist.get(mlist.size() - 1).getFCrdate();
        } else {
            sinceId = "" + System.currentTimeMillis();
        }
        loadDataNet(proKey, sinceId);
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes mlist directly, since mlist is the list the adapter shows.
        AlbumDetailActivity.open(mlist.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
