/*
 * Base for fragments that show a single list with pull-to-refresh and load-more. initView finds
 * the list, status view, refresh layout and top layout in the inflated layout, attaches the
 * subclass's adapter, covers it with a skeleton placeholder and starts the first load. Refresh,
 * load-more and the status view's retry button all go through the subclass's loadData. Refresh,
 * retry and the first load pass true; load-more passes false.
 */
package com.eltevik.ddfm.fragment;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class BaseRecyclerViewFragment extends LazyAndroidXFragment implements OnLoadMoreListener, OnRefreshListener {

    public MultipleStatusView multipleStatusViewSmall;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout topLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.eclectic_recyclerview;
    }

    /**
     * A value of 0 means no skeleton was chosen; initView reads this once, so setSkeletonLayout
     * must be called before initView.
     */
    public int skeletonLayout;
    /**
     * Handle to the skeleton that initView shows over the list.
     */
    public RecyclerViewSkeletonScreen mSkeletonScreen;

    public void setSkeletonLayout(int skeletonLayout) {
        this.skeletonLayout = skeletonLayout;
    }

    @Override
    public void initView() {
        // mView must already hold the inflated layout, because every lookup below searches it.
        super.initView();
        recyclerView = mView.findViewById(R.id.recycler_view);
        multipleStatusViewSmall = mView.findViewById(R.id.multipleStatusViewSmall);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        topLayout = mView.findViewById(R.id.top_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getAdapter is called here and again for the skeleton, so a subclass should return the
        // same instance each time.
        recyclerView.setAdapter(getAdapter());
        // fall back to the default skeleton item when none was set
        if (skeletonLayout == 0) {
            skeletonLayout = R.layout.huoliao_item_common_skeleton;
        }
        // show puts placeholder rows in the list, and the adapter passed to adapter() is the one
        // restored when the skeleton is hidden.
        mSkeletonScreen = Skeleton.bind(recyclerView)
                .load(skeletonLayout)
                .adapter(getAdapter())
                .show();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        multipleStatusViewSmall.setOnRetryClickListener(v -> loadData(true));
        // Loads immediately with clear set to true, so the list starts from an empty state.
        loadData(true);
    }

    public abstract void loadData(boolean clear);

    public abstract RecyclerView.Adapter getAdapter();

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }
}
