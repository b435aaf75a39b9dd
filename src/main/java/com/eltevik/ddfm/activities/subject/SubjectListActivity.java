/*
 * Lists subjects through SubjectAdapter, paging by a creation-time cursor rather than page
 * numbers. A refresh sends an empty cursor and replaces dataList, while a load-more sends the
 * FCrdate of the last loaded item and appends. The request is tied to the activity lifecycle, and
 * onStart shows the play control whenever media is current.
 */
package com.eltevik.ddfm.activities.subject;

import android.os.Bundle;

import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.SubjectBean;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class SubjectListActivity extends RecyclerViewActivity {
    public ArrayList<SubjectBean> dataList;
    public CommonAdapter<SubjectBean> commonAdapter;
    /**
     * Cursor sent to getSubjectListData: empty for the first page, otherwise the last item's
     * FCrdate.
     */
    public String createtimestamp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "热门专题");
        dataList = new ArrayList<>();
        commonAdapter = new SubjectAdapter(this, dataList);
        recyclerView.setAdapter(commonAdapter);

        loadData(true);
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SubjectListActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PlayControllManager.getInstance().getCurrentPlayMedia() != null) showPlayControl();
    }

    @Override
    public boolean isNeverHiddenPlayControll() {
        return false;
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            createtimestamp = "";
        } else {
            // On an empty list the cursor keeps its previous value, which is "" after a refresh,
            // so the first page is asked for again.
            if (dataList.size() > 0) {
                createtimestamp = dataList.get(dataList.size()-1).getFCrdate();
            }
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getSubjectListData(createtimestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<SubjectBean>>>(refreshLayout,multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SubjectBean>> response) {
                        if (isRefresh) {
                            // Cleared before the null check, so a refresh with null data leaves
                            // dataList empty and shows the empty state instead.
                            dataList.clear();
                            List<SubjectBean> data = response.getData();
                            if(data == null){
                                multipleStatusViewSmall.showEmpty("没有专题","没有正在进行的专题");
                                return;
                            }
                            dataList.addAll(data);
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            List<SubjectBean> data = response.getData();
                            if(data == null){
                                // Only null data ends paging; an empty non-null list appends
                                // nothing and leaves load-more enabled.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            dataList.addAll(data);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
