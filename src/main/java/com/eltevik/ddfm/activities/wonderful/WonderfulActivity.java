/*
 * Shows a paged list of activities fetched from the server, opening a detail screen for a tapped
 * row and the user's own activity list from the title bar's right action. onCreate builds the
 * adapter over the shared dataList and then requests the first page. A call to loadData(false)
 * derives the next page's cursor from the response stored in mValue. Each successful response
 * replaces mValue, so the cursor always comes from the most recently received page. A refresh
 * rebuilds dataList as the top items followed by the started items, while a page load only appends
 * started items.
 */
package com.eltevik.ddfm.activities.wonderful;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.adapter.WonderfulAdapter;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WonderfulListEntity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WonderfulActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * Rows shown by the adapter; the network callback changes this list in place and then notifies
     * the adapter.
     */
    public ArrayList<WonderfulItemEntity> dataList;
    public CommonAdapter<WonderfulItemEntity> commonAdapter;
    /**
     * Paging cursor sent with the request: empty for the first page, otherwise the end time of the
     * last started item in the previous response.
     */
    public String starttimestamp="";
    /**
     * Last successful response; loadData reads it to build the next cursor.
     */
    public  CommonResonseBean<WonderfulListEntity>mValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "精彩活动", "我的活动", this);
        // Must run before loadData, because the success callback writes into dataList and
        // commonAdapter.
        initRecycler();
        loadData(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PlayControllManager.getInstance().getCurrentPlayMedia() != null)
            showPlayControl();
    }

    @Override
    public boolean isNeverHiddenPlayControll() {
        return false;
    }

    //初始化列表
    public final void initRecycler() {
        dataList = new ArrayList<>();
        commonAdapter = new WonderfulAdapter(this, dataList);
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData(final boolean isRefresh) {

        // A refresh clears the cursor. For a page load, if the previous response's started list
        // ends with an item whose end time is 1700, the cursor becomes "1700". When mValue, its
        // data or its started list is null or empty, the cursor keeps its previous value, so the
        // same cursor is sent again.
        if (isRefresh){
            starttimestamp="";
        }else{
            if(mValue!=null&&mValue.getData()!=null){
                List<WonderfulItemEntity> started = mValue.getData().getStarted();
                if(started!=null&&!started.isEmpty()){
                    starttimestamp=started.get(started.size() - 1).getFEndTime()+"";}
            }
        }

            // The request runs on the io scheduler and its result is delivered on the main thread.
            // bindToLifecycle ties the subscription to this activity's lifecycle.
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .getActivityList(LoginUserUtil.getLoginUser().getUser_id(), starttimestamp, Constants.PAGE_SIZE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new CommonObserver<CommonResonseBean<WonderfulListEntity>>(refreshLayout, multipleStatusViewSmall) {
                        @Override
                        public void onSuccess(CommonResonseBean<WonderfulListEntity> response) {
                            // Stored before any branching, so even an empty page becomes the
                            // source of the next cursor.
                            mValue = response;
                            if (isRefresh) {
                                // A refresh counts as non-empty when either list is non-null. Null
                                // data, or both lists null, shows the empty state and leaves the
                                // old rows in place.
                                if (response.getData() != null && (response.getData().getStarted() != null || response.getData().getTop() != null)) {
                                    dataList.clear();
                                    List<WonderfulItemEntity> top = response.getData().getTop();
                                    if (top != null) {
                                        dataList.addAll(top);
                                    }

                                    List<WonderfulItemEntity> started = response.getData().getStarted();

                                    if (started != null) {
                                        for (int i = 0; i < started.size(); i++) {
                                            if (started.get(i).getFId().equals("8f00466d54ae45e486b88e0136af8d34")) {
                                                Log.d(WonderfulActivity.this.TAG, "onSuccess:查看活动： " + started.get(i).toString());
                                            }
                                        }

                                        dataList.addAll(started);
                                    }
                                    commonAdapter.notifyDataSetChanged();
                                } else {
                                    multipleStatusViewSmall.showEmpty();
                                }
                            } else {
                                // Page loads append only started items, because top items arrive
                                // only on a refresh. A missing started list just ends the
                                // load-more indicator.
                                if (response.getData() != null && response.getData().getStarted() != null) {
                                    List<WonderfulItemEntity> started = response.getData().getStarted();
                                    dataList.addAll(started);
                                    commonAdapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishLoadMore(true);
                                }
                            }
                        }
                    });
    }

    //打开活动列表页
    public static void open() {
        ActivityUtils.startActivity(WonderfulActivity.class);
    }

    //RecyclerView的点击事件
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position is used as an index into dataList, the list the adapter was built over.
        WonderfulDetailActivity.open(dataList.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    //我的活动的点击事件
    @Override
    public void onClick(View view) {
        // onCreate passes this activity to setTitleBar as the listener for the right-hand action.
        MyWonderfulActivity.open();
    }



}
