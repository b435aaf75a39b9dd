/*
 * Shows the comment list for one object (mObjId, mCommentType) and handles writing, replying to
 * and deleting comments. onViewCreated sets up the list, pull-to-refresh and adapter callbacks,
 * registers with EventBus and calls loadData(true); onDestroyView unregisters. loadData pages
 * through the server using a cursor taken from the last loaded entry. A refresh replaces the
 * adapter's data and a load-more appends to it. A successful post or delete changes mCommentNum,
 * reports it through updateCommentCallBack and reloads. Two sticky EventBus subscriptions collect
 * unsent-reply state and leftover draft text, and comment() passes that text to the next edit
 * dialog.
 */
package com.eltevik.ddfm.fragment.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.classic.common.MultipleStatusView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.events.NoCommentMessageEvent;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.interceptor.CommentCountUpdateCallBack;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.CommentUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.ListViewComment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDialogFragment extends Fragment implements View.OnClickListener {
    public View mView;
    public TextView mTvReleaseComment;


    public TopicCommentAdapter mAdapter;
    public EditDialogFragment mEditDialogFragment;
    public MultipleStatusView mMultipleStatusView;
    public SmartRefreshLayout mRefreshLayout;
    public boolean isHotSort;
    public boolean isPraise;
    public String mObjId;
    /**
     * Running comment count sent to mCommentCountUpdateCallBack. onCreate reads it from the
     * "Comment_num" argument, which newInstance does not put, so it starts at 0 unless the caller
     * adds that key.
     */
    public int mCommentNum;
    public int mCommentType;
    /**
     * Assigned from outside this class; while it is null, updateCommentCallBack reports nothing.
     */
    public CommentCountUpdateCallBack mCommentCountUpdateCallBack;
    public boolean toRefresh;
    /**
     * Filled by replyCommentEvent with entities carried by NoSendCommentEvent.
     */
    public List<TopicCommentEntity> mNoSendCommentList;

    public ArrayList dataList;

    /**
     * Draft text from the last NoCommentMessageEvent; comment() passes it to one edit dialog and
     * then clears it.
     */
    public String mOldCommentMessage;
    public ChildCommentListFragment mChildCommentListFragment;
    /**
     * Screen height divided by width, set in onCreate and checked by onStart before it adjusts the
     * bottom sheet.
     */
    public float mDpiRatio;


    /**
     * Only the object id and comment type go into the arguments; the "HAS_PRAISE" and
     * "Comment_num" keys read in onCreate fall back to false and 0 when absent.
     */
    public static CommentDialogFragment newInstance(String objId, int type) {
        CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("comment_obj_id", objId);
        bundle.putInt("Comment_Type", type);
        commentDialogFragment.setArguments(bundle);
        return commentDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mObjId = getArguments().getString("comment_obj_id");
        isPraise = getArguments().getBoolean("HAS_PRAISE");
        mCommentNum = getArguments().getInt("Comment_num");
        mCommentType = getArguments().getInt("Comment_Type");
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        mDpiRatio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is adjusted only when height/width is at most 1.78. For example, 1920/1080 ≈
        // 1.778 qualifies, while 2340/1080 ≈ 2.17 is skipped.
        if (mView != null && !(mDpiRatio > 1.78)) {
            String simpleName = getActivity().getLocalClassName();
            if ("activities.ShortVideoPlayActivity".equals(simpleName)) {
                View parent = (View) mView.getParent();
                // BottomSheetBehavior.from requires the parent to be a CoordinatorLayout child
                // whose layout params carry a BottomSheetBehavior.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                // Measuring with 0, 0 (UNSPECIFIED specs) gives the content's natural height,
                // which becomes the peek height so the sheet first opens at full content height.
                mView.measure(0, 0);
                behavior.setPeekHeight(mView.getMeasuredHeight());
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                // Anchors the sheet to the top of the coordinator, centered horizontally.
                params.gravity = Gravity.CENTER | Gravity.TOP;
                parent.setLayoutParams(params);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != getActivity()) {
            String simpleName = getActivity().getLocalClassName();
        }
        mView = inflater.inflate(R.layout.dialog_comment, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListViewComment listViewComment = view.findViewById(R.id.commentView);
        mTvReleaseComment = view.findViewById(R.id.tv_is_release_comment);
        mTvReleaseComment.setOnClickListener(this);
        view.findViewById(R.id.iv_is_release_comment).setOnClickListener(this);
        mMultipleStatusView = view.findViewById(R.id.multipleStatusView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // Created before register() so that sticky events delivered during registration find
        // mNoSendCommentList ready.
        mNoSendCommentList = new ArrayList();
        dataList = new ArrayList();
        // Any matching sticky events already posted are delivered here, on the main thread.
        EventBus.getDefault().register(this);
        mAdapter = new TopicCommentAdapter(getActivity(), createCommentCallBack);
        listViewComment.setAdapter(mAdapter);
        // Only top-level comments (no parent id) open the reply list. The header entity passed
        // to it is rebuilt from the tapped comment's id, nickname, user and avatar.
        mAdapter.setCommentItemClick((entity, position) -> {
            if (entity == null) return;
            String commentId = entity.getFParentCommentId();
            if (TextUtils.isEmpty(commentId) || "0".equals(commentId)) {
                TopicCommentEntity entity1 = new TopicCommentEntity();
                entity1.fCreateUserNickname = entity.getFCreateUserNickname();
                entity1.fId = entity.getFId();
                entity1.fCreateUserid = entity.getFCreateUserid();
                entity1.fCreateUserPicture = entity.getFCreateUserPicture();
                mChildCommentListFragment = ChildCommentListFragment.newInstance(entity1, mObjId);
                mChildCommentListFragment.setCreatCommentListener(createCommentCallBack);
                mChildCommentListFragment.show(getChildFragmentManager(), "childFragment");
            }
        });
        // The adapter reports how many comments a delete removed. The count changes only when it
        // stays positive: 5 with 2 removed gives 3, but 2 with 2 removed stays 2 and nothing is
        // reported.
        mAdapter.addCommentDeleteListen(count -> {
            if (mCommentNum > count) {
                mCommentNum -= count;
                updateCommentCallBack();
            }
        });
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register() in onViewCreated, so each new view registers exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Both cursors stay empty strings on a refresh or when the list is empty, so the request asks
     * for the first page.
     */
    public final void loadData(boolean isRefreshing) {
        String fId = "";
        String popularity = "";

        List<TopicCommentEntity> array = mAdapter.getArray();
        int size = array.size();
        // The cursor comes from the last loaded entry. Hot sort uses its popularity and time sort
        // uses its check time; the other cursor stays empty.
        if (!isRefreshing && size > 0) {
            TopicCommentEntity entity = array.get(size - 1);
            if (isHotSort) {
                popularity = entity.getFPopularity() + "";
            } else {
                fId = entity.getFCheckTime() + "";
            }
        }
        // Time order sends 1 and hot order sends 0.
        int sortType = !isHotSort ? 1 : 0;
        CommentUtils.comment(mObjId, mCommentType, sortType, popularity, fId, mRefreshLayout, new CommentUtils.CommentCallBack() {
            @Override
            public void onResult(CommonResonseBean<List<TopicCommentEntity>> commonResonseBean) {
                List<TopicCommentEntity> data = commonResonseBean.getData();
                // A refresh replaces the whole list with the returned data and switches the status
                // view to its content state.
                if (isRefreshing) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    mMultipleStatusView.showContent();
                    mAdapter.setData(data);
                } else {
                    // A null or empty page ends paging through finishLoadMoreWithNoMoreData. A
                    // non-empty page is appended after the existing entries.
                    if (data == null || data.size() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                        mAdapter.appendData(data);
                    }
                }
            }
        });

    }

    /**
     * Shared by the adapter and every child reply list. The one-argument form passes position 0.
     */
    public CreateComment createCommentCallBack = new CreateComment() {

        @Override
        public void onCreateComment(TopicCommentEntity entity) {
            replayComment(entity, 0);
        }

        @Override
        public void onCreateComment(TopicCommentEntity entity, int position) {
            replayComment(entity, position);
        }
    };


    public final void replayComment(TopicCommentEntity entity, int position) {
        // Checks the login state with the false flag. When the user is not logged in, only a
        // login-hint toast is shown.
        boolean isLogin = LoginUtils.loginToDo(Utils.getApp(), false);
        if (isLogin) {
            DialogUtil.showCommentReplayDialog(getActivity(), entity, new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object obj) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    // After a reply succeeds, the current count is reported again and the list
                    // reloads from the first page.
                    updateCommentCallBack();
                    loadData(true);
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showCustomeShortToast(msg + "");
                }
            });
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }


    @Override
    public void onClick(View v) {
        // The image and the text entry point both open the editor, with commentType 1 and 4
        // respectively.
        switch (v.getId()) {
            case R.id.iv_is_release_comment:
                comment(1);
                break;
            case R.id.tv_sort:
                hotSortSwitch();
                break;
            case R.id.tv_is_release_comment:
                comment(4);
                break;
        }
    }

    public final void comment(int commentType) {
        if (LoginUtils.loginToDo(getActivity(), true)) {
            // Any saved draft is handed over and then cleared, so it prefills only this one
            // dialog.
            mEditDialogFragment = EditDialogFragment.newInstance(commentType, mObjId, mCommentType, null, mOldCommentMessage);
            mOldCommentMessage = null;
            mEditDialogFragment.setmCallback(mCallback);
            mEditDialogFragment.show(getChildFragmentManager(), "EditDialog");
        }
    }

    /**
     * Set on each edit dialog. A successful post adds one to the count, reports it and reloads
     * from the first page so the new comment appears.
     */
    public ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(Object result) {
            mCommentNum += 1;
            updateCommentCallBack();
            loadData(true);
        }

        @Override
        public void onFail(String errorMsg) {
            Toast.makeText(JNTVApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {
        TopicCommentEntity entity = event.commentBean;
        // Copies the event's unsent replies onto the first stored entity with the same id; the
        // loop stops at that first match.
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            TopicCommentEntity topicCommentEntity = mNoSendCommentList.get(i);
            if (entity.getFId().equals(topicCommentEntity.getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(entity.getNoSendComments());
                break;
            }
        }
        mNoSendCommentList.add(entity);
        // Removing the sticky event stops it from being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {
        // Stored for the next comment() call; the sticky event is removed so it is consumed once.
        mOldCommentMessage = event.commentString;
        EventBus.getDefault().removeStickyEvent(event);
    }


    public final void updateCommentCallBack() {
        if (mCommentCountUpdateCallBack != null) {
            mCommentCountUpdateCallBack.commentUpdate(mCommentNum);
        }
    }

    public final void hotSortSwitch() {
        // Changing the sort invalidates the paging cursor, so the list reloads from the first
        // page.
        isHotSort = !isHotSort;
        toRefresh = true;
        loadData(true);
    }

    /**
     * Closes the reply list only if one was opened and is currently visible.
     */
    public void hideChildCommentListFragment() {
        if (mChildCommentListFragment != null) {
            if (mChildCommentListFragment.isVisible()) {
                mChildCommentListFragment.dismiss();
            }
        }
    }
}
