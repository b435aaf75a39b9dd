/*
 * Lists activities in a paged RecyclerView provided through BaseRecyclerViewFragment. getAdapter
 * creates the shared list and adapter, loadData fetches one page, and a click opens the detail
 * screen for that item's id. A refresh clears the cursor and replaces the list with the top items
 * followed by the started items. Loading more uses the last started item's end time from the
 * previous response as the cursor and appends only the started items.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.adapter.WonderfulAdapter;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WonderfulListEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩专区列表
 */
public class WonderfulFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Shared with the adapter and created in getAdapter, so loadData's callbacks rely on
     * getAdapter having run first.
     */
    public ArrayList<WonderfulItemEntity> dataList;
    public CommonAdapter<WonderfulItemEntity> commonAdapter;
    /**
     * Last successful response, kept only so the next load-more can derive its cursor.
     */
    public CommonResonseBean<WonderfulListEntity> mValue;
    /**
     * Paging cursor sent with each request; the empty string asks for the first page.
     */
    public String starttimestamp = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSkeletonLayout(R.layout.skeleton_live_list);
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            starttimestamp = "";
        } else {
            // The cursor is the last started item's end time as a string, so an end time of 1234
            // gives "1234". If the previous response had no started items, the old cursor is sent
            // again.
            if (mValue != null && mValue.getData() != null) {
                List<WonderfulItemEntity> started = mValue.getData().getStarted();
                if (started != null && !started.isEmpty()) {
                    starttimestamp = started.get(started.size() - 1).getFEndTime() + "";
                }
            }
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getActivityList(LoginUserUtil.getLoginUser().getUser_id(), starttimestamp, Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<WonderfulListEntity>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<WonderfulListEntity> responseBean) {
                        // The skeleton placeholder is hidden on the first successful response.
                        if (mSkeletonScreen != null) {
                            mSkeletonScreen.hide();
                        }
                        mValue = responseBean;
                        if (isRefresh) {
                            // Only null lists count as empty. Two empty but non-null lists clear
                            // the shown items without showing the empty view.
                            if (responseBean.getData() == null || (responseBean.getData().getStarted() == null && responseBean.getData().getTop() == null)) {
                                multipleStatusViewSmall.showEmpty();
                            } else {
                                // Top items are placed before started items, so positions after a
                                // refresh follow that order.
                                dataList.clear();
                                List<WonderfulItemEntity> top = responseBean.getData().getTop();
                                if (top != null) {
                                    dataList.addAll(top);
                                }
                                List<WonderfulItemEntity> started = responseBean.getData().getStarted();
                                if (started != null) {
                                    dataList.addAll(started);
                                }
                                commonAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A missing started list ends load-more without appending anything.
                            if (responseBean.getData() == null || responseBean.getData().getStarted() == null) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                List<WonderfulItemEntity> data = responseBean.getData().getStarted();
                                dataList.addAll(data);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Each call replaces the list and adapter with new ones, so dataList and commonAdapter
        // always refer to the pair last returned.
        dataList = new ArrayList<>();
        commonAdapter = new WonderfulAdapter(getContext(), dataList);
        commonAdapter.setOnItemClickListener(this);
        return commonAdapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataList directly, which the adapter displays in the same order.
        WonderfulDetailActivity.open(dataList.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
