/*
 * Pages through hot communities for the logged-in user, inside the refresh and load-more shell of
 * BaseRecyclerViewFragment. getAdapter creates dataList together with the adapter that shares it.
 * loadData resets or advances mPageNum, fetches one page, then replaces or appends to dataList and
 * closes the matching refresh or load-more state. On failure the increment is undone, so the next
 * load-more asks for the same page again.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.activities.commnunity.CommunityNewAdapter;
import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.eltevik.ddfm.bean.HotCommunityBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotCommunityFragment extends BaseRecyclerViewFragment {

    public CommonAdapter<CommunityInfoBean> commonAdapter;
    public ArrayList<CommunityInfoBean> dataList;
    /**
     * Page numbers start at 1. A refresh sets this to 1 before requesting, so the initial 0 only
     * holds before the first load.
     */
    public int mPageNum = 0;
    public int pageSize = 20;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSkeletonLayout(R.layout.item_community_skeleton);
    }

    @Override
    public void initView() {
        super.initView();
        // Retrying from the status view always restarts at page 1.
        multipleStatusViewSmall.setOnRetryClickListener(v -> loadData(true));
    }

    @Override
    public void loadData(boolean refresh) {
        // A refresh requests page 1. Otherwise the counter is bumped first, so after pages 1 and 2
        // a load-more asks for page 3.
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getHotCommunityList(LoginUserUtil.getLoginUser().getUser_id(), mPageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<HotCommunityBean>>(){
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onSuccess(CommonResonseBean<HotCommunityBean> hotCommunityBeanCommonResonseBean) {
                        // The skeleton is hidden on every success, including a reply with no data.
                        mSkeletonScreen.hide();
                        HotCommunityBean data = hotCommunityBeanCommonResonseBean.getData();
                        // A null payload ends paging. The empty state is shown only after a
                        // refresh or when nothing is listed, and the matching finish call also
                        // marks that no more data follows.
                        if (data == null) {
                            if (refresh || dataList.isEmpty()) {
                                multipleStatusViewSmall.showEmpty();
                            }
                            if (refresh) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }
                        List<CommunityInfoBean> resultDataList = data.getCommunitys();

                        // A refresh clears the list even when the page comes back empty, so old
                        // items never survive it.
                        if (refresh) {
                            dataList.clear();
                            if (resultDataList != null && resultDataList.size() > 0) {
                                dataList.addAll(resultDataList);
                            }
                            commonAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();

                        } else {
                            // On load-more an empty or null page leaves the list as it is, but the
                            // counter stays advanced, so the next load-more requests the page
                            // after it.
                            if (resultDataList != null && resultDataList.size() > 0) {
                                dataList.addAll(resultDataList);
                                commonAdapter.notifyDataSetChanged();
                            }
                            refreshLayout.finishLoadMore();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only load-more advanced the counter, so only that case steps it back: a
                        // failed page-2 request returns mPageNum to 1.
                        if (!refresh) {
                            mPageNum--;
                        }
                    }
                });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // dataList is created here together with its adapter, and both the load callbacks and the
        // click listener below read this same list.
        dataList = new ArrayList<>();
        commonAdapter = new CommunityNewAdapter(getContext(), dataList);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList directly, which relies on the adapter showing exactly
                // these items in this order.
                CommunityDetailActivity.open((dataList.get(position).getFId()));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return commonAdapter;
    }
}
