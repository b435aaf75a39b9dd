/*
 * List screen base built on `activity_recycler_view`, with a title bar, a SmartRefreshLayout
 * around a vertical RecyclerView, a status view, and top and bottom slots. Pull-to-refresh calls
 * `loadData(true)`, while load-more and the status view's retry call `loadData(false)`.
 */
package com.eltevik.ddfm.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class RecyclerViewActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.titlebar)
    protected CommonTitleBar titlebar;
    /**
     * Not bound by ButterKnife; it is looked up by id right after binding.
     */
    public LinearLayout llBg;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    protected MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.topLayout)
    protected LinearLayout topLayout;
    @BindView(R.id.bottomLayout)
    protected LinearLayout bottomLayout;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        // Binding must follow `setContentView`, because it searches the views just inflated into
        // the window.
        ButterKnife.bind(this);
        llBg = findViewById(R.id.llBg);
        initRecyclerView();
        // Starts the status view in its loading state; its retry, like load-more, leads to
        // `loadData(false)`.
        initMultiPleStatusView(multipleStatusViewSmall);

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more and retry both pass `false`, so `loadData` cannot tell them apart.
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }
}
