/*
 * Shows one paged list of praise records, either received or sent, chosen by the int that
 * newInstance stores under "param1". After the view is bound, initView wires the adapter and
 * listeners, and loadData(true) fetches the first page. Pull-to-refresh resets the paging cursor
 * and reloads; load-more sends the last row's time as the cursor. Each response is kept twice: raw
 * CommentListBeans in redundancyDataList for click handling, and converted SimpleCommentBeans in
 * dataList for display. Both lists must stay in the same order and length.
 */
package com.eltevik.ddfm.activities.message;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.activities.ChildCommentListActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.CommentListBean;
import com.eltevik.ddfm.bean.SimpleCommentBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PraiseRecordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PraiseRecordFragment extends RxFragment implements OnLoadMoreListener , OnRefreshListener , MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.multiplestatusview_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Display rows backing the adapter. They are created in initView, so this is null until the
     * view exists.
     */
    public ArrayList<SimpleCommentBean> dataList ;
    public static int PRAISE_TYPE_RECEIVED = 0; //收到的赞
    public static int PRAISE_TYPE_SEND = 1; //发出的赞
    /**
     * Defaults to sent praise when no arguments are set.
     */
    public int praiseType = PRAISE_TYPE_SEND;
    public SimpleCommentAdapter simpleCommentAdapter;
    /**
     * Raw records parallel to dataList. onItemClick reads this list with the adapter position, so
     * index i here must describe row i there.
     */
    public ArrayList<CommentListBean> redundancyDataList = new ArrayList<>();
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the time of the last row
     * shown. For example, if the last row has time 1500, the next request passes "1500".
     */
    public String likeTimeStamp;

    public PraiseRecordFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
      * @return A new instance of fragment PraiseRecordFragment.
     */
    public static PraiseRecordFragment newInstance(int praiseType) {
        PraiseRecordFragment fragment = new PraiseRecordFragment();
        Bundle args = new Bundle();
        // onCreate reads this key back. Fragment arguments survive recreation by the system,
        // unlike constructor parameters.
        args.putInt("param1", praiseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            praiseType = getArguments().getInt("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_recycler, container, false);
        ButterKnife.bind(this, view);
        multipleStatusViewSmall.showLoading();
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView must run first, since loadData's callback writes to the dataList and adapter
        // that it creates.
        loadData(true);
    }

    public final void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        simpleCommentAdapter = new SimpleCommentAdapter(getActivity(), dataList);
        recyclerView.setAdapter(simpleCommentAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        simpleCommentAdapter.setOnItemClickListener(this);
    }

    public final void loadData(final boolean isRefresh) {
        Log.d("PraiseRecordFragment", "loadData: ");
        final String userId = LoginUserUtil.getLoginUser().getUser_id();
        // Requests 10 records for the logged-in user, starting after likeTimeStamp.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).praiseRecordList(userId, praiseType, 10, likeTimeStamp)
        .map(commentListBeanUserCommonResonseBean -> {
            // This runs before the conversion step, so the raw list gets the same records, in the
            // same order, as the rows built from them. A refresh clears it first, just as
            // onSuccess clears dataList.
            if (isRefresh) {
                redundancyDataList.clear();
            }
            // Null data adds nothing instead of throwing.
            redundancyDataList.addAll(commentListBeanUserCommonResonseBean.getData() == null ? Collections.emptyList() : commentListBeanUserCommonResonseBean.getData());
            return commentListBeanUserCommonResonseBean;
        })
        .map(new Praise2SimpleCommentFunction(praiseType))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
        .subscribe(new CommonObserver<CommonResonseBean<List<SimpleCommentBean>>>(refreshLayout, multipleStatusViewSmall) {
            @Override
            public void onSuccess(CommonResonseBean<List<SimpleCommentBean>> response) {
                // When the response is not successful, the existing rows stay, and a toast with
                // the server message and the error view are shown.
                if (response.isSuccess()) {
                    List<SimpleCommentBean> data = response.getData();
                    if (isRefresh) {
                        //如果刷新，则清除所有的数据
                        dataList.clear();
                        // An empty first page redraws the cleared list and then shows the empty
                        // state. An empty later page simply adds nothing.
                        if (data != null && data.size() != 0) {
                            dataList.addAll(data);
                            simpleCommentAdapter.notifyDataSetChanged();
                        } else {
                            simpleCommentAdapter.notifyDataSetChanged();
                            multipleStatusViewSmall.showEmpty("","");
                        }
                    } else {
                        if (data != null) {
                            dataList.addAll(data);
                            simpleCommentAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.showCustomeShortToast(response.getMessage());
                    multipleStatusViewSmall.showError();
                }
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d("PraiseRecordFragment", "onLoadMore: ");
        if (dataList.size() > 0) {
            Log.d("PraiseRecordFragment", "onLoadMore: +++");
            // The last row's time becomes the cursor, so the next page continues after the last
            // row shown.
            likeTimeStamp = String.valueOf(dataList.get(dataList.size()-1).getTime());
            Log.d("PraiseRecordFragment", "onLoadMore: "+likeTimeStamp);
            loadData(false);
        } else {
            Log.d("PraiseRecordFragment", "onLoadMore: __");
            // With no rows there is no cursor to page from, so the load-more spinner is just
            // stopped.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.d("PraiseRecordFragment", "onRefresh: ");
        // Clearing the cursor makes the request start from the first page again.
        likeTimeStamp = null;
        loadData(true);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the raw list, which lines up with the adapter's rows because
        // loadData fills both lists in the same order.
        CommentListBean commentListBean = redundancyDataList.get(position);
        if (commentListBean.hasDeleteTopicOrComment()) {
            ToastUtils.showCustomeShortToast("该对象已被删除!");
        } else {
            // Type 7 opens the comment thread by comment id. Any other type opens the topic by
            // topic id.
            if (commentListBean.getObjType() == 7) { //评论、回复
                ChildCommentListActivity.open(commentListBean.getObj().getFCommentId()+"");
            } else {
                TopicDetailNewActivity.open(getActivity(), commentListBean.getObj().getFTopicID(), "", null);
            }

        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unhandled.
        return false;
    }
}
