/*
 * Shared base for the keyword search result pages: it inflates a pull-to-refresh list, lets each
 * subclass supply the row adapter and tap action, and fills the list from KeyWordSearchEntity
 * results. getSuccessView must run before initData or setMoreData, since it creates datas, the
 * adapter and the refresh layout those methods use. Pull-down and load-more gestures are forwarded
 * to the host activity. initData replaces the list contents and setMoreData appends to them.
 */
package com.eltevik.ddfm.view;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.search.SearchActivity;
import com.eltevik.ddfm.base.BasePager;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.eltevik.ddfm.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchPager extends BasePager<KeyWordSearchEntity> implements OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView rlv_search;
    public CommonAdapter commonAdapter;
    /**
     * This is the same list instance the subclass adapter receives, and initData and setMoreData
     * change its contents in place, so the adapter and the click handlers index the same rows.
     */
    public List<KeyWordSearchEntity.ObjectsBean> datas;
    public TextView tv_head;


    public SearchPager(Activity activity) {
        super(activity);
    }

    @Override
    public View getSuccessView() {
        View view = View.inflate(mActivity, R.layout.search_album_pager, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is delegated to the host, and the cast assumes mActivity is a SearchActivity;
        // any other host throws ClassCastException when the gesture fires.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((SearchActivity)mActivity).loadMore();
            }
        });
        tv_head = view.findViewById(R.id.tv_head);
        refreshLayout.setOnRefreshListener(this);
        rlv_search = view.findViewById(R.id.rlv_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rlv_search.setLayoutManager(manager);

        // datas must exist before getAdapter runs, because subclasses pass this list into their
        // adapter constructors.
        datas = new ArrayList<>();

        commonAdapter = getAdapter();
        rlv_search.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void initData(KeyWordSearchEntity keyWordSearchEntity) {
        // A null entity or a null object list shows the error state, while an empty list still
        // counts as success and shows zero rows.
        if (keyWordSearchEntity != null && keyWordSearchEntity.getObjects() != null) {
            getmRootView().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_SUCCESS);
            String headText = "共" + keyWordSearchEntity.getTotal() + "个搜索结果";
            // Only the count is coloured: with a total of 42 the text is 共42个搜索结果, lastIndexOf
            // finds 个 at index 3, and the span covers indices 1 to 3, which are the digits 42.
            int endIndex = headText.lastIndexOf("个");
            SpannableStringBuilder ssb = new SpannableStringBuilder(headText);
            ssb.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.tab_text_selected)), 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_head.setText(ssb);
            datas.clear();
            datas.addAll(keyWordSearchEntity.getObjects());
            commonAdapter.notifyDataSetChanged(datas);
        } else {
            getmRootView().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_ERROR);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        ((SearchActivity)mActivity).refreshData();
        // The refresh animation finishes right after the host is asked to reload, without waiting
        // here for new data.
        refreshlayout.finishRefresh();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    public abstract CommonAdapter getAdapter();

    @Override
    public void setMoreData(KeyWordSearchEntity data) {
        //加载更多
        if (data.getObjects() != null) {
            // New rows are appended after the existing ones. An empty but non-null list appends
            // nothing yet still ends load-more normally, so paging stays open.
            datas.addAll(data.getObjects());
            commonAdapter.notifyDataSetChanged(datas);
            refreshLayout.finishLoadMore();
        } else {
            // A null object list ends paging: the footer switches to the no-more-data state, so
            // later load-more gestures stop.
            ToastUtils.showCustomeShortToast("没有更多了");
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
