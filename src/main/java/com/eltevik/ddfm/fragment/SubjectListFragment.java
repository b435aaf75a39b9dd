/*
 * Shows subjects as a paged list, 20 per page. getAdapter creates the backing list and the
 * adapter. loadData then either reloads page 1 and replaces the list, or asks for the next page
 * and appends it. A failed load-more rolls the page number back so the same page is requested
 * again.
 */
package com.eltevik.ddfm.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.subject.SubjectNewAdapter;
import com.eltevik.ddfm.bean.SubjectBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubjectListFragment extends BaseRecyclerViewFragment {
    public ArrayList<SubjectBean> dataList;
    public CommonAdapter<SubjectBean> commonAdapter;
    public int pageSize = 20;//每页条数
    public int pageNum = 1; //页码

    @Override
    public void loadData(final boolean isRefresh) {

        // A refresh restarts at page 1; a load-more increments the page before the request, so
        // after pages 1 and 2 it asks for page 3.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        PansoftRetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        retrofitInterface.getNewSubjectListData(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<SubjectBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SubjectBean>> bean) {
                        if (isRefresh) {
                            mSkeletonScreen.hide();
                            dataList.clear();
                            List<SubjectBean> subjectBeans = bean.getData();

                            // On refresh, null data shows the empty state "没有专题"; on load-more,
                            // null data ends paging instead. A non-null empty list adds nothing.
                            if (subjectBeans == null) {
                                multipleStatusViewSmall.showEmpty("没有专题", "没有正在进行的专题");
                            } else {
                                dataList.addAll(subjectBeans);
                            }
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            List<SubjectBean> subjectBeans = bean.getData();
                            if (subjectBeans == null) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                dataList.addAll(subjectBeans);
                                commonAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a load-more has moved the page number forward, so only then is it
                        // undone; a refresh stays at page 1.
                        if (!isRefresh) {
                            pageNum--;
                        }
                        mSkeletonScreen.hide();
                    }
                });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // loadData's callbacks use dataList and commonAdapter, so getAdapter must run before any
        // response arrives.
        dataList = new ArrayList<SubjectBean>();
        commonAdapter = new SubjectNewAdapter(getActivity(), dataList);
        return commonAdapter;
    }
}
