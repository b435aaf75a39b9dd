/*
 * Fills the topic list inherited from TopicFragment with the logged-in user's topics. initView
 * starts refreshData, which uses the current time in seconds as the cursor. loadMore uses the
 * creation time of the last shown item instead. initData requests up to 10 items with a count
 * argument of 10, merges the top and ordinary topics, and either replaces or appends the adapter
 * data depending on mRefresh, which each caller sets before the request.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevik.ddfm.bean.CommonTopicBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心话题
 */

public class MyTopicFragment2 extends TopicFragment{

    public MyTopicFragment2(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Loads the first page as soon as the inherited views are set up.
        refreshData();
    }

    @Override
    public void refreshData() {
        // Current time in seconds, e.g. 1234567890123 ms becomes "1234567890".
        String startTime = String.valueOf(System.currentTimeMillis() / 1000);
        // onSuccess reads this shared flag to decide whether to replace or append.
        mRefresh=true;
        initData(startTime);
    }

    @Override
    public void loadMore(){
        // Paging starts only once some data is present.
        int size = mTopicAdapter.getCommonData().size();
        if(size>0){
            int itemCount = mTopicAdapter.getCount();
            // Reads row itemCount-1 only when that index lies inside the common data.
            if((itemCount-1)<size){
                long crdate=mTopicAdapter.getCommonData().get((itemCount-1)).getFCrdate();
                String time = String.valueOf(crdate/1000);
                mRefresh=false;
                initData(time);
            }
        }

    }

    @Override
    public void initData(String startTime) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getMyTopicList(LoginUserUtil.getLoginUser().getUser_id(), startTime,
                "0", "0", 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommonTopicBean>>(mSmartRefreshLayout,mMMultipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<CommonTopicBean> bean) {
                        // Null data clears the list on refresh, or marks load-more as having no
                        // more data.
                        if(bean.getData()==null){
                            if(mRefresh){
                                mSmartRefreshLayout.finishRefresh();
                                mTopicAdapter.getCommonData().clear();
                                mTopicAdapter.notifyDataSetChanged();
                            }else{
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            CommonTopicBean commonTopicBean = bean.getData();
                            List<TopicEntity> topList = commonTopicBean.getTopTopics();
                            List<TopicEntity> ordinaryList = commonTopicBean.getOrdinaryTopics();
                            // A new list for each response, with null parts skipped, holding top
                            // topics before ordinary ones.
                            mTopicEntityList=new ArrayList<>();
                            if(topList!=null){
                                mTopicEntityList.addAll(topList);
                            }
                            if(ordinaryList!=null){
                                mTopicEntityList.addAll(ordinaryList);
                            }
                            if(mRefresh){
                                mSmartRefreshLayout.finishRefresh();
                                // Clears the old rows first, so the refresh result replaces them.
                                mTopicAdapter.getCommonData().clear();
                                mTopicAdapter.setCommData(mTopicEntityList);
                            }else{
                                mSmartRefreshLayout.finishLoadMore();
                                mTopicAdapter.appendCommData(mTopicEntityList);
                            }

                            mTopicAdapter.notifyDataSetChanged();
                            // Autoplay is tried only while the page is visible, after the new rows
                            // are laid out.
                            if (isVisibleToUser){
                                mListView.post(()->{
                                    if (mAutoPlayControl != null)
                                        mAutoPlayControl.autoPlayVideo(mListView);
                                });
                            }

                        }
                    }
                });
    }
}
