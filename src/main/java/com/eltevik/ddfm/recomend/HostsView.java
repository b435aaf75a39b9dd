/*
 * Shows a paged grid of hosts inside a Tangram cell. postBindView parses the cell's "items" JSON
 * into mHostBeans and sets up the RecyclerView once as a non-scrolling three-column grid. It then
 * fills a reused pageHostBeans list with the first page from getSubHostBeans. The switch label's
 * click handler advances the page with switchHostBeans and hands the next page to the adapter, or
 * shows a toast when no page comes back. hostBeanSwitchList is the paging state shared by these
 * methods, and it only exists once getSubHostBeans has run after a bind.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.adapter.HostAdapter;
import com.eltevik.ddfm.bean.HostBean;
import com.eltevik.ddfm.bean.SwitchList;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class HostsView extends LinearLayout implements ITangramViewLifeCycle {
    private static final String TAG = "HostsView";
    private RecyclerView mRecyclerView;
    private TextView mTvSwitch;
    private List<HostBean> mHostBeans;
    private List<HostBean> pageHostBeans;

    public HostsView(Context context) {
        super(context);
        initView();
    }

    public HostsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HostsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        Context context = getContext();

        String items = cell.optStringParam("items");
        mHostBeans = JSON.parseArray(items, HostBean.class);
        // Dropping the old SwitchList here makes the pages follow the newly parsed mHostBeans
        // rather than the list from the previous bind.
        hostBeanSwitchList = null;
        // The grid and its decoration are set up only while no GridLayoutManager is attached, so
        // binding the same view again does not stack another item decoration.
        if (mRecyclerView.getLayoutManager() == null || !(mRecyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            // Both scroll directions are switched off, so this grid never scrolls by itself.
            GridLayoutManager layoutManager = new GridLayoutManager(ActivityUtils.getTopActivity(), 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            // The metrics are read only for the debug log below; nothing in the layout uses them.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) JNTVApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

            Log.d(TAG, "postBindView: " + displayMetrics.widthPixels);

            // The 3 matches the span count of the grid above; the decoration is inserted at index
            // 0, ahead of any decoration already on the list.
            HostsViewItemDecoration itemDecoration = new HostsViewItemDecoration(3, 22, false);
            mRecyclerView.addItemDecoration(itemDecoration, 0);
            mRecyclerView.setLayoutManager(layoutManager);
        }

        // pageHostBeans is kept across binds and cleared, so the adapter created below wraps the
        // same list object that the first page is then added to.
        if (pageHostBeans == null) {
            pageHostBeans = new ArrayList<>();
        } else {
            pageHostBeans.clear();
        }

        // A fresh adapter is made on every bind, and the click listener set below captures this
        // one, so switching updates the adapter that is currently attached.
        CommonAdapter<HostBean> adapter = new HostAdapter(context, pageHostBeans);
        mRecyclerView.setAdapter(adapter);

        // Because hostBeanSwitchList was nulled above, this call builds a new SwitchList; a null
        // page leaves the grid empty.
        List<HostBean> subHostBeans = getSubHostBeans();
        if (subHostBeans != null) {
            pageHostBeans.addAll(subHostBeans);
            adapter.notifyDataSetChanged();
        }

        if (null != mTvSwitch) {
            // The listener is replaced on each bind. It advances first and then reads the page; a
            // null page keeps the current items and shows a short toast saying there are no more.
            mTvSwitch.setOnClickListener(v -> {
                switchHostBeans();
                List<HostBean> newSubHostBeans = getSubHostBeans();
                if (newSubHostBeans != null) {
                    adapter.notifyDataSetChanged(newSubHostBeans);
                } else {
                    ToastUtils.showCustomeShortToast("没有更多啦");
                }
            });
        }

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }


    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.layout_recommend_hosts, this);

        mRecyclerView = findViewById(R.id.recycler_view);
        mTvSwitch = findViewById(R.id.tv_switch);


    }

    /**
     * Paging state shared by getSubHostBeans, switchHostBeans and the click handler; it is null
     * from postBindView until the first getSubHostBeans call.
     */
    SwitchList<HostBean> hostBeanSwitchList;

    /**
     * Pages hold six hosts. The SwitchList is built from mHostBeans on the first call after each
     * bind, and postUnBindView does not reset it.
     */
    public List<HostBean> getSubHostBeans() {
        if (hostBeanSwitchList == null) {
            hostBeanSwitchList = new SwitchList<>(6, mHostBeans);
        }

        return hostBeanSwitchList.getSubList();
    }

    /**
     * Only advances a SwitchList that already exists, so before getSubHostBeans has built one
     * after a bind this call has no effect.
     */
    public void switchHostBeans() {
        if (null != hostBeanSwitchList) {
            hostBeanSwitchList.switchPosition();
        }
    }



}
