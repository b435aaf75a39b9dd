/*
 * Shows the live-stream list in the recycler view that the base fragment hosts, loading pages from
 * the server. getAdapter creates dataList and the adapter that loadData later fills, so loadData
 * relies on getAdapter having run first. A refresh sends an empty end timestamp and rebuilds the
 * list as top items, then unfinished, then ended ones. A load-more sends the last item's end time
 * and appends only ended items. A tap opens the item in a full-screen web view, or the login
 * screen for guests and users who need to log in.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.livevideo.LiveAdapter;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LiveBridgeBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.tool.Util;
import com.eltevik.ddfm.web.FullScreenActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseRecyclerViewFragment {

    /**
     * Paging cursor sent with every request: empty on refresh, otherwise the end time of the last
     * loaded item, as text.
     */
    public String endTimeStamp;
    public ArrayList<LiveBean> dataList;
    public CommonAdapter<LiveBean> commonAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder layout shown until the first successful response hides it in onSuccess.
        setSkeletonLayout(R.layout.skeleton_live_list);
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // An empty cursor asks the server for the first page.
            this.endTimeStamp = "";
        } else {
            // Paging continues from the end time of the last loaded item
            if (dataList.size() > 0) {
                // If the list is empty, the cursor keeps its previous value; an end time of 12345
                // becomes "12345".
                endTimeStamp = dataList.get(dataList.size() - 1).getFLiveEndtime() + "";
            }
        }
        // The request runs on the IO scheduler and its callback runs on the main thread, so the
        // list and adapter are only touched on the UI thread.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getLiveList(LoginUserUtil.getLoginUser().getUser_id(), endTimeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<LiveBridgeBean>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<LiveBridgeBean> liveBridgeBeanCommonResonseBean) {
                        // Guarded because mSkeletonScreen may be null.
                        if (mSkeletonScreen != null) {
                            mSkeletonScreen.hide();
                        }
                        LiveBridgeBean data = liveBridgeBeanCommonResonseBean.getData();
                        if (isRefresh) {
                            // The empty view appears only when there is no data or all three lists
                            // are null; non-null lists, even empty ones, go to the rebuild branch.
                            if (data == null || (data.getTop() == null && data.getEnded() == null && data.getUnEnded() == null)) {
                                multipleStatusViewSmall.showEmpty();
                            } else {
                                // Rebuilt in display order top, unEnded, ended, so adapter
                                // positions follow that order; any null list is skipped.
                                dataList.clear();
                                List<LiveBean> top = data.getTop();
                                if (top != null) {
                                    dataList.addAll(top);
                                }
                                List<LiveBean> unEnded = data.getUnEnded();
                                if (unEnded != null) {
                                    dataList.addAll(unEnded);
                                }
                                List<LiveBean> ended = data.getEnded();
                                if (ended != null) {
                                    dataList.addAll(ended);
                                }
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Load-more reads only the ended list; top and unfinished items arrive
                            // only with a refresh.
                            if (data != null && data.getEnded() != null) {
                                List<LiveBean> ended = data.getEnded();
                                dataList.addAll(ended);
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                // Ends the load-more state when the page brings no ended items.
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                    }
                });

    }


    /**
     * loadData changes dataList in place and then calls notifyDataSetChanged on this adapter.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        dataList = new ArrayList<>();
        commonAdapter = new LiveAdapter(getContext(), dataList);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tap is acted on only when Util.isFastClick() returns true.
                if (Util.isFastClick()) {
                    if (LoginUserUtil.getLoginUser().isGuest() || LoginUserUtil.getLoginUser().isNeedLogin()) {
                        LoginActivity.open();
                    } else {
                        // position indexes dataList directly, matching the top, unEnded, ended
                        // order built in loadData.
                        FullScreenActivity.goToX5WebView(dataList.get(position).getFId(), LoginUserUtil.getLoginUser());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        return commonAdapter;
    }
}
