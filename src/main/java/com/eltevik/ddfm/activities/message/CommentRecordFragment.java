/*
 * Shows one page of the signed-in user's comment records, received or sent as chosen by the type
 * argument, in a pull-to-refresh list. onViewCreated builds the list and adapter, then loadData
 * requests ten records at a time. Refresh clears the likeTimeStamp cursor, while load-more sets it
 * to the create time of the last loaded record. Tapping a record opens a topic detail screen or
 * the video player for the commented object, and the reply button opens a reply dialog for a
 * logged-in user. A sticky event handler keeps one unsent-comment entry per FId.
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
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.CommentListBean;
import com.eltevik.ddfm.bean.InfoListBean;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentRecordFragment extends RxFragment implements OnLoadMoreListener, OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Values passed to newInstance and sent to the server as the record type; they are not final,
     * so any code can reassign them.
     */
    public static int TYPE_RECEIVED = 0;
    public static int TYPE_SEND = 1;
    /**
     * The isVideo value of an object that is a plain topic, not a video.
     */
    public static final int CURRENT_TOPIC_TYPE_TOPIC = 0;
    /**
     * Record type for this page; it stays 1 (sent) when the fragment has no arguments, otherwise
     * onCreate replaces it with the value given to newInstance.
     */
    public int type = 1;
    public ArrayList<CommentListBean> dataList;
    /**
     * Paging cursor sent with each request: null asks for the first page, and load-more sets it to
     * the create time of the last loaded record so the next page continues from there.
     */
    public String likeTimeStamp;
    /**
     * Unsent comment drafts, one entry per FId, filled by replyCommentEvent; the list is created
     * in onCreateView.
     */
    public List<TopicCommentEntity> mNoSendCommentList;
    public CommentListAdapter mCommentListAdapter;
    public ArrayList<Object> redundancyDataList = new ArrayList<>();


    /**
     * Stores type in the arguments bundle under ARG_PARAM1 so that onCreate can read it back, also
     * when the system re-creates the fragment from its arguments.
     */
    public static CommentRecordFragment newInstance(int type) {
        CommentRecordFragment fragment = new CommentRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.message_comment_list, container, false);
        ButterKnife.bind(this, inflate);
        mNoSendCommentList = new ArrayList<>();
        // The loading state is shown before the first request, which starts in onViewCreated.
        multipleStatusViewSmall.showLoading();
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView must run first, because loadData's callback writes into the dataList and
        // adapter that initView creates.
        loadData(true);
    }

    /**
     * 初始化
     */
    public final void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        mCommentListAdapter = new CommentListAdapter(getActivity(), dataList);
        recyclerView.setAdapter(mCommentListAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mCommentListAdapter.setOnItemClickListener(this);
        // Only a logged-in user can reply. The dialog gets the clicked comment itself.
        mCommentListAdapter.setOnRepleyCommentClickListener((view, position) -> {
            if (LoginUtils.loginToDo(getActivity(), false)) {
                // 回复评论
                TopicCommentEntity commentEntity = dataList.get(position).getComment();
                DialogUtil.showCommentReplayDialog(getActivity(), commentEntity, new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object result) {
                        ToastUtils.showCustomeShortToast("评论成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showCustomeShortToast(message);
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {
        TopicCommentEntity commentBean = event.commentBean;
        boolean isSame = false;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentBean.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(commentBean.getNoSendComments());
                isSame = true;
                break;
            }
        }
        if (!isSame) {
            mNoSendCommentList.add(commentBean);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Requests one page of ten records for the current user and type at likeTimeStamp. With
     * isRefresh true a non-empty page replaces dataList, while a null or empty page shows the
     * empty view; with false a non-null page is appended. A response flagged unsuccessful shows
     * its message in a toast and switches to the error view.
     */
    public final void loadData(boolean isRefresh) {
        String customerId = LoginUserUtil.getLoginUser().getUser_id();
        // The call runs on the io scheduler, results arrive on the main thread, and
        // bindToLifecycle disposes the subscription when the fragment's lifecycle ends.
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .commentRecordList(customerId, type, 10, likeTimeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<CommentListBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<CommentListBean>> t) {
                        List<CommentListBean> data = t.getData();
                        if (t.isSuccess()) {
                            if (isRefresh) {
                                if (data == null || data.size() == 0) {
                                    multipleStatusViewSmall.showEmpty("", "");
                                } else {
                                    dataList.clear();
                                    dataList.addAll(data);
                                    mCommentListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (null != data) {
                                    Log.d("CommentRecordFragment", "onSuccess: " + data.toString());
                                    dataList.addAll(data);
                                    mCommentListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showCustomeShortToast(t.getMessage());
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
        // Load-more needs the last record as a cursor; with an empty list there is none, so the
        // spinner is closed without a request. Example: with 10 records loaded, record 9's create
        // time becomes likeTimeStamp and the next page is appended after it.
        if (dataList.size() > 0) {
            Log.d("CommentRecordFragment", "onLoadMore:Size:" + dataList.size() + "时间：" + dataList.get(dataList.size() - 1).getComment().getCreateTime());
            likeTimeStamp = dataList.get(dataList.size() - 1).getComment().getCreateTime();
            loadData(false);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the cursor makes the request fetch the first page again, which then replaces
        // the list.
        likeTimeStamp = null;
        loadData(true);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position is the adapter index into dataList; a record without an object opens nothing.
        CommentListBean commentListBean = dataList.get(position);
        TopicCommentEntity comment = commentListBean.getComment();
        InfoListBean obj = commentListBean.getObj();
        if (obj == null) {
            return;
        }
        // A topic item opens topic details with the object FId. Any other item opens the player
        // with the whole object.
        if (obj.getIsVideo() == CURRENT_TOPIC_TYPE_TOPIC) { //话题详情
            TopicDetailNewActivity.open(getActivity(), obj.getFId(), "", null);
        } else {
            // Round-trips the object through JSON to get a VideoInfoBean, then starts the player
            // on a one-item list at index 0.
            ShortVideoPlayActivity.start(getActivity(), 0, new ArrayList<>(Collections.singletonList(GsonUtils.gsonToBean(GsonUtils.gsonString(obj), VideoInfoBean.class))), false);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
