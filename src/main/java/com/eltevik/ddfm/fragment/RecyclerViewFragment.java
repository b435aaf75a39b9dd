/*
 * Abstract base for a lazily built list screen with pull-to-refresh and load-more. Subclasses
 * supply the adapter and the loading logic, and this class wires them up: it inflates the layout,
 * binds the three views, attaches the adapter, registers itself for both gestures, and starts a
 * first load as a refresh. A refresh calls loadData(true) and load-more calls loadData(false).
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.fragment.core.LazyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 描述：RecyclerView+RefreshLayout
 */
public abstract class RecyclerViewFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.multiple_status_view_small_2)
    protected MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout refreshLayout;

    /**
     * Called once each time the view is created, after the layout manager is set, so a subclass
     * may build a new adapter here.
     */
    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Receives true for the first load and for pull-to-refresh, and false for load-more; nothing
     * in this class ends the refresh or load-more indicator, so the subclass must.
     */
    public abstract void loadData(boolean isRefresh);

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_recycler_view);
        ButterKnife.bind(this, getContentView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadData(true);
    }

    /**
     * Returns null until onCreateViewLazy has bound the views.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }
}
