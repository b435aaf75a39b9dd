/*
 * Shows one comment as a header inside a bottom-anchored dialog, with a paged list of its replies
 * below it, and lets the signed-in user like, report or answer the comment or any reply.
 * newInstance packs the comment id and dialog height into arguments, which onCreate reads back.
 * onCreateView subscribes to EventBus, builds the header and list, and starts the first load.
 * Every load response refills the header from a freshly parsed entity, then replaces or extends
 * the adapter rows depending on the pageTag cursor. Sticky NoSendCommentEvent posts fill
 * mNoSendCommentList, and replyComment reads that list so an unsent draft can be reused when the
 * reply dialog opens.
 */
package com.eltevik.ddfm.fragment.comment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.adapter.ChildCommentListAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.PraiseUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.TopicImagesView;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildCommentListFragment extends DialogFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String commentId;

    public View mView;
    public SmartRefreshLayout pullRefreshList;
    public ListView listview;
    public ChildCommentListAdapter adapter;
    public ImageView ivCreaterAvater;
    public TextView tvReplyNum, tvCreaterName, tvCommentContent, tvUpdateTime, tvAccuse, tvGood, tvReply, tvCheckStatus, ivReleaseComment;

    public ImageView ivTopicDetailPraise;    //点赞
    public ImageView ivTopicDetailShare;    //分享
    /**
     * Window height read from the arguments in onCreate and applied in onActivityCreated;
     * newInstance always passes MATCH_PARENT.
     */
    public int mDialogHeight;

    public TopicImagesView pics;
    public TopicCommentEntity entity;
    /**
     * Guard that stays false while a like toggle is in flight, so a second tap does nothing until
     * the first callback returns.
     */
    public boolean isTaskOver = true;
    public LoginUserEntity loginUser;
    public boolean isPraise;
    public int fLikeNum;
    /**
     * Creation date of the last reply in the most recent page, after reversal; onLoadMore sends it
     * as the next cursor.
     */
    public long checkTime;
    /**
     * Paging cursor sent as checktimestamp; "0" asks for the first page and also makes the
     * response replace the rows rather than append to them.
     */
    public String pageTag = "0";
    /**
     * Index into mNoSendCommentList of the entry that replyComment picked, so its draft can be
     * cleared after a successful send.
     */
    public int commentPosition;

    /**
     * Entries carrying unsent reply text, filled by replyCommentEvent and searched by fId in
     * replyComment.
     */
    public List<TopicCommentEntity> mNoSendCommentList;

    public ChildCommentListFragment() {
        // Required empty public constructor
    }

    /** The replies of one top-level comment, shown over the whole height. */
    public static ChildCommentListFragment newInstance(TopicCommentEntity comment, String objId) {
        ChildCommentListFragment fragment = new ChildCommentListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, comment.getFId());
        args.putInt(ARG_PARAM2, WindowManager.LayoutParams.MATCH_PARENT);
        fragment.setArguments(args);
        // The entity is set on the instance rather than stored in the bundle, so the header click
        // handlers have a value before the first load replaces it.
        fragment.entity = comment;
        return fragment;
    }

    public CreateComment mCreateCommentListener;

    /** Told of each reply written here, with the comment it answers. */
    public void setCreatCommentListener(CreateComment listener) {
        mCreateCommentListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commentId = getArguments().getString(ARG_PARAM1);
            mDialogHeight = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog exists here, which is why the window is styled in this callback: transparent
        // background, no dimming, full width, height from the arguments, pinned to the bottom
        // edge.
        Window dialogWindow = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = mDialogHeight;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The subscriber is sticky, so registering here delivers any NoSendCommentEvent posted
        // before the dialog opened; onDestroy balances this call.
        EventBus.getDefault().register(this);

        mView = inflater.inflate(R.layout.fragment_comment_list, container, false);
        setCancelable(true);

        initViews();

        return mView;
    }

    public final void initViews() {
        ((RelativeLayout) mView.findViewById(R.id.rl_top)).setVisibility(View.VISIBLE);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        ImageView ivBack = mView.findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
        tvTitle.setText("评论详情");
        mNoSendCommentList = new ArrayList<>();

        // 底部
        ivReleaseComment = mView.findViewById(R.id.ivReleaseComment);
        ivReleaseComment.setOnClickListener(this);
        ivReleaseComment.setText("回复评论...");
        ivReleaseComment.setBackgroundResource(R.drawable.bg_e0e0e0_50);

        ivTopicDetailPraise = ((ImageView) mView.findViewById(R.id.ivTopicDetailPraise));
        ivTopicDetailPraise.setVisibility(View.GONE);
        ivTopicDetailShare = ((ImageView) mView.findViewById(R.id.ivTopicDetailShare));
        ivTopicDetailShare.setImageResource(R.mipmap.share_gray_icon);
        ivTopicDetailShare.setOnClickListener(this);

        // Must run before loadNetData, because the response callback writes into the refresh
        // layout, the adapter and the header views that this call creates.
        initListview();

        // Read before the load because the request uses the user id as its userid parameter.
        loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        loadNetData(true);
    }

    /**
     * 子评论列表
     */
    public final void loadNetData(final boolean isRefresh) {
        // The isRefresh flag is not consulted; whether rows are replaced or appended is decided by
        // pageTag alone.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", loginUser.getUser_id());
        params.put("parentid", commentId);
        params.put("checktimestamp", pageTag);
        PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class)
                .queryChildComment(params).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onError(String error) {
                // Both finish calls are made because the same callback serves pull-to-refresh and
                // load-more, and only one of them is active.
                pullRefreshList.finishLoadMore();
                pullRefreshList.finishRefresh();
                ToastUtils.showCustomeShortToast("加载失败");
            }

            @Override
            public void onSucc(Object response) {
                pullRefreshList.finishLoadMore();
                pullRefreshList.finishRefresh();
                if (response == null) {
                    return;
                }
                Gson gson = new Gson();
                // The parsed parent comment replaces the entity field, so later reply, like and
                // avatar actions use the server's latest copy.
                entity = gson.fromJson(response.toString(), TopicCommentEntity.class);

                tvCreaterName.setText(entity.getFCreateUserNickname());
                String fComment = entity.getFContent();
                tvCommentContent.setText(SmileUtils.getSmiledText(fComment));
                tvCheckStatus.setText(entity.getFCheckStatusStr());
                String fCreateUserPicture = entity.getFCreateUserPicture();
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_anchor).dontAnimate().centerCrop();
                Glide.with(Utils.getApp())
                        .load(fCreateUserPicture)
                        .apply(options)
                        .into(ivCreaterAvater);

                String fPictureContent = entity.getFPictureContent();
                if (!TextUtils.isEmpty(fPictureContent)) {
                    pics.setVisibility(View.VISIBLE);
                    // Comma-separated image list; "a.jpg,b.jpg" becomes two images, while an empty
                    // string hides the picture grid.
                    String[] images = fPictureContent.split(",");
                    pics.setImages(images);
                } else {
                    pics.setVisibility(View.GONE);
                }

                // The check time is turned into a string and formatted relative to the current
                // moment.
                String releaseTime = com.eltevik.ddfm.db.Dynamic.formatCommentReleaseTime(new Date(), entity.getFCheckTime() + "");
                tvUpdateTime.setText(releaseTime);

                fLikeNum = entity.getFLikeNum();
                isPraise = entity.isPraise();
                PraiseUtils.setGoodState(isPraise, tvGood, fLikeNum);

                List<TopicCommentEntity> commentList = entity.getChildComments();
                if(commentList!=null && commentList.size()>0){
                    // Reversed in place before the cursor is taken; a page [A, B, C] becomes [C,
                    // B, A], so checkTime is A's fCrdate.
                    Collections.reverse(commentList);
                    checkTime = commentList.get(commentList.size() - 1).getfCrdate();
                    if ("0".equals(pageTag)) {
                        adapter.setData(commentList);
                    } else {
                        adapter.appendData(commentList);
                    }
                }
                if(adapter!=null){
                    // Counts rows held by the adapter, so the label grows as more pages load
                    // rather than showing a server total.
                    String replyNum =  "全部回复 " + adapter.getData().size();
                    tvReplyNum.setText(replyNum);
                }


            }

        });
    }

    public final void initListview() {
        pullRefreshList = mView.findViewById(R.id.pull_refresh_list);
        listview = mView.findViewById(R.id.lv_comment);
        // Both callback overloads route to replayComment; the row position is ignored.
        adapter = new ChildCommentListAdapter(getActivity(), new CreateComment() {
            @Override
            public void onCreateComment(TopicCommentEntity comment) {
                replayComment(comment);
            }

            @Override
            public void onCreateComment(TopicCommentEntity comment, int pos) {
                replayComment(comment);
            }
        });
        // Inflated without a parent and added as a list header, so it scrolls with the replies.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comment_list_header, null);
        tvReplyNum = headerView.findViewById(R.id.tv_reply_num);
        tvCreaterName = headerView.findViewById(R.id.tv_createname);
        tvCommentContent = headerView.findViewById(R.id.tv_content);
        tvUpdateTime = headerView.findViewById(R.id.tv_updatetime);
        tvAccuse = headerView.findViewById(R.id.tvAccuse);
        tvGood = headerView.findViewById(R.id.tvGood);
        tvReply = headerView.findViewById(R.id.tvReply);
        ivCreaterAvater = headerView.findViewById(R.id.iv_icon);
        ivCreaterAvater.setOnClickListener(view -> { //进入用户主页
            if (entity != null) {
                UserHomePageActivity.open(entity.getFCreateUserid());
            }
        });
        tvCheckStatus = headerView.findViewById(R.id.tv_checkstatus);

        // The cast assumes the avatar sits inside a RelativeLayout; 38 dp is converted to pixels
        // through dip2px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCreaterAvater.getLayoutParams();
        int width = 38;
        int height = 38;
        layoutParams.width = FileUtil.dip2px(JNTVApplication.getAppContext(), width);
        layoutParams.height = FileUtil.dip2px(JNTVApplication.getAppContext(), height);

        headerView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        pics = headerView.findViewById(R.id.top_stub);

        tvAccuse.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.rl_replys).setVisibility(View.GONE);

        tvAccuse.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        tvReply.setOnClickListener(this);

        // Added before setAdapter so the header shows above the first reply row.
        listview.addHeaderView(headerView);
        listview.setAdapter(adapter);

        pullRefreshList.setOnRefreshLoadMoreListener(this);

        mNoSendCommentList = new ArrayList<>();
    }

    /**
     * Replies to one child reply. After success the list reloads from the first page.
     */
    public final void replayComment(final TopicCommentEntity comment) {
        // When login succeeds, the reply dialog is shown for the tapped child reply, not for the
        // parent comment.
        if (LoginUtils.loginToDo(getActivity(), false)) {
            DialogUtil.showCommentReplayDialog(getActivity(), comment, new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object response) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    // Resetting the cursor makes the reload replace the list, so the new reply
                    // appears on page one.
                    pageTag = "0";
                    loadNetData(true);
                    if (mCreateCommentListener != null) {
                        // The outside listener gets the child reply that was answered.
                        mCreateCommentListener.onCreateComment(comment);
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.comment_close:
                dismiss();
                break;
            case R.id.tvAccuse:
                // Reports the parent comment by its id, with type 7, the same type praiseOpt
                // sends.
                ReportDialogActivity.open(commentId, 7);
                break;
            case R.id.tvGood:
                //点赞
                if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                    praiseOpt();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            case R.id.ivReleaseComment:
            // The share icon is wired to the same action as the bottom input, which opens a reply
            // to the parent comment.
            case R.id.ivTopicDetailShare:
                //回复评论
                if (LoginUtils.loginToDo(JNTVApplication.getAppContext(), false)) {
                    replyComment();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            case R.id.tvReply:
                //回复评论
                if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                    replyComment();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
        }
    }

    public final void praiseOpt() {
        if (isTaskOver) {
            isTaskOver = false;
            //点赞或者取消点赞
            PraiseUtils.praise(isPraise, commentId, 7, tvGood, fLikeNum, result -> {
                if (isPraise) {
                    fLikeNum--;
                } else {
                    fLikeNum++;
                }
                isPraise = !isPraise;
                isTaskOver = true;
            });
        }
    }

    public final void replyComment() {
        if (entity != null) {
            // If a queued entry has the same fId, it replaces entity so the reply dialog opens
            // with that entry's unsent text.
            String fId = entity.getFId();
            if (mNoSendCommentList.size() > 0) {
                for (int i = 0; i < mNoSendCommentList.size(); i++) {
                    if (fId.equals(mNoSendCommentList.get(i).getFId())) {
                        commentPosition = i;
                        entity = mNoSendCommentList.get(i);
                        break;
                    }
                }
            }
            DialogUtil.showCommentReplayDialog(getActivity(), entity, new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object response) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    try {
                        if (mNoSendCommentList.size() > 0) {
                            // Clears the draft on the entry picked earlier, so the next reply
                            // dialog starts empty.
                            mNoSendCommentList.get(commentPosition).setNoSendComments(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (getActivity() != null) {
                        // The keyboard is hidden only while the fragment is still attached to an
                        // activity.
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                    pageTag = "0";
                    loadNetData(true);
                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            ToastUtils.showCustomeShortToast("评论失败,请重新进入此页面");
        }
    }

    /**
     * 评论成功失败
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent messageEvent) {
        TopicCommentEntity commentBean = messageEvent.commentBean;
        if (mNoSendCommentList == null) {
            return;
        }
        // Copies the new draft onto the first queued entry with the same fId; the event bean is
        // then appended whether or not a match was found.
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentBean.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(commentBean.getNoSendComments());
                break;
            }
        }
        mNoSendCommentList.add(commentBean);
        // Removing the sticky event stops it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(messageEvent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Turns the last reply's date into the cursor; a checkTime of 12345 sends "12345", and
        // since pageTag is no longer "0" the page is appended.
        pageTag = checkTime + "";
        loadNetData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to the first page, which replaces the rows and refreshes the header.
        pageTag = "0";
        loadNetData(true);
    }

}
