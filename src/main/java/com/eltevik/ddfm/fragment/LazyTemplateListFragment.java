/*
 * Builds the list page in code and defers binding the subclass adapter until the fragment is
 * resumed, not hidden and user-visible. checkFirstShow runs from onResume, setUserVisibleHint and
 * onHiddenChanged. The first call that finds all those conditions true binds the adapter exactly
 * once per created view, and onDestroyView clears mAdapterSet so that a rebuilt view binds again.
 * After loading, subclasses call stopRefrsh, stopLoadMore or loadFail to end the spinner and the
 * pull states, or to show the failure view.
 */
package com.eltevik.ddfm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * List page template: an optional title bar (hidden until a subclass shows it), a pull-to-refresh
 * ListView with paging, a loading spinner and an empty/failure view with a reload button. The
 * subclass adapter is set, and so its first load starts, when the page is first shown.
 * Pull-to-refresh calls loadMore(false), reaching the bottom calls loadMore(true).
 */
public abstract class LazyTemplateListFragment extends Fragment implements View.OnClickListener {
    public CommonTitleBar mCommonTitleBar;
    public SmartRefreshLayout refreshLayout;
    public ListView mListView;
    public View emptView;
    public TextView mTvEmpty;
    public TextView mTvReload;
    public ProgressBar mLoading;
    public ImageView mIvSort;
    /**
     * True once getAdapter's result has been bound for the current view; it stops checkFirstShow
     * from binding a second time.
     */
    public boolean mAdapterSet;
    /**
     * Tracks onResume/onPause, because the fragment's own resumed state is one of the conditions
     * checkFirstShow needs.
     */
    public boolean mResumed;

    /**
     * Called only from checkFirstShow, once per created view, after the loading spinner has been
     * made visible.
     */
    public abstract BaseAdapter getAdapter();

    /**
     * Receives the ListView position as given; the row id is dropped.
     */
    public abstract void onItemClick(AdapterView<?> parent, View view, int position);

    /**
     * isRefresh is false for pull-to-refresh and for the reload tap, and true for load-more at the
     * bottom of the list.
     */
    public abstract void loadMore(boolean isRefresh);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Density is cast to int, so a density of 2.75 becomes 2 and 12 * dp gives 24 px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout top = new FrameLayout(context);
        mCommonTitleBar = new CommonTitleBar(context, null);
        // Starts GONE; checkFirstShow later copies its visibility to mIvSort, so the sort button
        // appears only if a subclass shows the bar before the first show.
        mCommonTitleBar.setVisibility(View.GONE);
        top.addView(mCommonTitleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIvSort = new ImageView(context);
        mIvSort.setId(R.id.iv_sort);
        mIvSort.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        mIvSort.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        mIvSort.setVisibility(View.GONE);
        // Clicks go to this fragment's onClick, which the abstract class leaves to subclasses.
        mIvSort.setOnClickListener(this);
        // A 48 dp square at the end of the title row, laid over the title bar in the same
        // FrameLayout.
        top.addView(mIvSort, new FrameLayout.LayoutParams(48 * dp, 48 * dp, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(context);
        refreshLayout = new SmartRefreshLayout(context);
        mListView = new ListView(context);
        refreshLayout.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(layout -> loadMore(false));
        refreshLayout.setOnLoadMoreListener(layout -> loadMore(true));
        body.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout empty = new LinearLayout(context);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        mTvEmpty = new TextView(context);
        mTvEmpty.setGravity(Gravity.CENTER);
        empty.addView(mTvEmpty);
        mTvReload = new TextView(context);
        mTvReload.setText("重新加载");
        mTvReload.setPadding(16 * dp, 8 * dp, 16 * dp, 8 * dp);
        // Hides the failure view before reloading; loadFail shows it again only if the list is
        // still empty.
        mTvReload.setOnClickListener(v -> {
            emptView.setVisibility(View.GONE);
            loadMore(false);
        });
        empty.addView(mTvReload);
        empty.setVisibility(View.GONE);
        emptView = empty;
        // The empty view and the spinner are added after refreshLayout, so the FrameLayout draws
        // them on top of the list.
        body.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        body.addView(mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 with weight 1 makes the body fill all the space below the title row.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        checkFirstShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapterSet = false;
    }

    public final void checkFirstShow() {
        // Bails out before onCreateView (mListView is null) and whenever the page is not actually
        // on screen. Example: an off-screen pager page gets onResume while its user-visible hint
        // is false, so nothing binds; the later setUserVisibleHint(true) passes every check and
        // binds.
        if (mAdapterSet || mListView == null || !mResumed || isHidden() || !getUserVisibleHint()) {
            return;
        }
        // Set before binding, so every later visibility callback on this view returns early.
        mAdapterSet = true;
        mIvSort.setVisibility(mCommonTitleBar.getVisibility());
        // The spinner stays visible until hideLoading, stopRefrsh or loadFail hides it.
        mLoading.setVisibility(View.VISIBLE);
        mListView.setAdapter(getAdapter());
    }

    public void stopRefrsh() {
        hideLoading();
        // refreshLayout is null before onCreateView has run.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void stopLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the failure view with the tip only when the list has nothing to show.
     */
    public void loadFail(String error, String tip) {
        hideLoading();
        if (emptView == null) {
            return;
        }
        // A bound adapter with items keeps the list visible; a failure shows the tip only when
        // there is no adapter or it has zero items.
        if (mListView.getAdapter() == null || mListView.getAdapter().getCount() == 0) {
            mTvEmpty.setText(tip);
            emptView.setVisibility(View.VISIBLE);
        }
    }
}
