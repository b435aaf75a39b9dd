/*
 * Lists the events the logged-in user has joined, as pages in a RecyclerView. onCreate sends users
 * who need to log in to LoginActivity and closes; otherwise it wires dataList to a
 * WonderfulAdapter and loads the first page. loadData serves both pull-to-refresh and load-more.
 * It takes its cursor from mValue, the last response kept, and on the main thread either replaces
 * dataList or appends to it, then notifies the adapter. Tapping a row opens
 * WonderfulDetailActivity for the entry at that position.
 */
package com.eltevik.ddfm.activities.wonderful;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.adapter.WonderfulAdapter;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动入口
 */
public class MyWonderfulActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Backing list for the adapter, filled in place by loadData so the adapter and click handler
     * index the same rows.
     */
    public ArrayList<WonderfulItemEntity> dataList;
    public WonderfulAdapter commonAdapter;
    /**
     * Latest response kept for cursor paging; null until the first load succeeds, so a load-more
     * before that asks for the first page.
     */
    public CommonResonseBean<List<WonderfulItemEntity>> mValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "我的活动");
        // The check runs before any list setup, so a user sent to login leaves with no adapter set
        // and no request made.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open();
            finish();
        } else {
            initRecycler();
            loadData(true);
        }
    }

    /**
     * dataList is passed to the adapter here and later only cleared or appended to, never
     * reassigned, so notifyDataSetChanged in loadData refers to the same object.
     */
    public final void initRecycler() {
        dataList = new ArrayList<>();
        commonAdapter = new WonderfulAdapter(this, dataList);
        commonAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // An empty token asks for the first page. On load-more, the cursor is the sign time of the
        // last row in the latest response with rows (mValue), not the last row of dataList.
        String mToken = "";

        if (!isRefresh) {
            if (mValue != null && mValue.getData() != null) {
                List<WonderfulItemEntity> rows = mValue.getData();
                if (rows != null && !rows.isEmpty()) {
                    // Joining with an empty string turns the sign time into the token text the
                    // request expects.
                    mToken = "" + rows.get(rows.size() - 1).getSignTime();
                }
            }
        }

        // The query runs on the io scheduler and the result is delivered on the main thread, so
        // onSuccess may touch views and dataList directly.
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getMyActivityList(LoginUserUtil.getLoginUser().getUser_id(), mToken, Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<WonderfulItemEntity>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<WonderfulItemEntity>> response) {
                        // Kept so the next load-more can take its cursor from the last row of the
                        // latest page that had rows.
                        List<WonderfulItemEntity> items = response.getData();
                        // A refresh always replaces mValue, even with an empty or null page. So
                        // after a refresh that returns an empty list, the next load-more finds no
                        // rows and sends the empty token again.
                        if (isRefresh || (items != null && !items.isEmpty())) {
                            mValue = response;
                        }
                        if (isRefresh) {
                            // A null page on refresh shows the empty state but leaves old rows in
                            // dataList; an empty non-null list clears them instead.
                            if (items == null) {
                                multipleStatusViewSmall.showEmpty("没有参与的活动", "参与活动数量为0");
                            } else {
                                dataList.clear();// 清空所有数据
                                dataList.addAll(items);
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A null page on load-more ends the load-more and adds nothing; an
                            // empty list appends nothing and keeps the earlier mValue.
                            if (items == null) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                dataList.addAll(items);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    public static void open() {
        ActivityUtils.startActivity(MyWonderfulActivity.class);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position is used directly as an index into dataList, the list handed to the adapter.
        WonderfulDetailActivity.open(dataList.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
