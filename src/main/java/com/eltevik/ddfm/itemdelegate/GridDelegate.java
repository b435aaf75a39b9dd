/*
 * Turns a RecyclerView into a fixed five-column grid of menu items, backed by a MenuAdapter over a
 * list this class owns. The constructor sets up the layout and adapter once. setPageData then
 * refills the list in place and notifies the adapter, or hides the view when given null. Both
 * scroll directions are disabled, so the grid itself never scrolls.
 */
package com.eltevik.ddfm.itemdelegate;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.adapter.MenuAdapter;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.blankj.utilcode.util.ActivityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridDelegate {
    private RecyclerView recyclerView;
    private final CommonAdapter commonAdapter;
    private final ArrayList<RecommendEntity.MenuBean> dataList;
    private Activity activity;

    public GridDelegate(AppCompatActivity activity, RecyclerView view, Fragment fragment) {
        this.recyclerView = view;
        this.activity = activity;
        view.setNestedScrollingEnabled(false);
        dataList = new ArrayList<>();
        // The layout manager takes the top activity from ActivityUtils as its context, not the
        // activity passed in. With five spans, seven items fill one row of five and put two on the
        // next.
        view.setLayoutManager(new GridLayoutManager(ActivityUtils.getTopActivity(), 5) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commonAdapter = new MenuAdapter(activity, dataList);
        view.setAdapter(commonAdapter);
    }

    public void setPageData(List<RecommendEntity.MenuBean> dataListView) {
        // Null hides the grid and leaves the previous items in the list. An empty list instead
        // shows the grid with no cells.
        if (dataListView == null) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        // The list is cleared and refilled rather than reassigned, because dataList is final and
        // is the same object given to the adapter.
        dataList.clear();
        dataList.addAll(dataListView);
        commonAdapter.notifyDataSetChanged();
    }
}
