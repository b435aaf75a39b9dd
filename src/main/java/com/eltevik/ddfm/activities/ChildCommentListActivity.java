/*
 * Shows one comment as a list header, with its child replies listed below it, loaded page by page
 * from queryChildComment. pageTag is the cursor: "0" loads the first page and replaces the list,
 * while a load-more passes the last reply's check time and appends. Replies go through
 * DialogUtil's reply dialog and then reload from the first page. The like button toggles through
 * updatePraise or updateUnPraise, with isTaskOver blocking overlapping requests. Sticky
 * NoSendCommentEvent posts fill mNoSendCommentList with unsent drafts that replyComment reuses.
 */
package com.eltevik.ddfm.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.adapter.ChildCommentListAdapter;
import com.eltevik.ddfm.base.NoTitleActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

// 全部 回复
public class ChildCommentListActivity extends NoTitleActivity implements View.OnClickListener,
        OnRefreshLoadMoreListener {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_true)
    Button btnTrue;
    @BindView(R.id.ivReleaseComment)
    TextView ivReleaseComment;
    @BindView(R.id.iv_topic_detail_praise)
    ImageView ivTopicDetailPraise;
    @BindView(R.id.iv_topic_detail_share)
    ImageView ivTopicDetailShare;
    @BindView(R.id.rl_topic_detail_bottom)
    RelativeLayout rlTopicDetailBottom;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.pull_refresh_list)
    SmartRefreshLayout pullRefreshList;

    public ChildCommentListAdapter adapter;
    /**
     * Taken from the comment_id extra; sent as parentid when loading and as objectid when liking.
     */
    public String commentId;
    /**
     * Replaced by each successful load; replyComment may swap it for a matching draft entry.
     */
    public TopicCommentEntity entity;

    /**
     * These belong to the inflated header view and are looked up in initListview.
     */
    public TopicImagesView pics;
    public TextView tvReplyNum;
    public TextView tvCreaterName;
    public TextView tvCommentContent;
    public TextView tvUpdateTime;
    public TextView tvAccuse;
    public TextView tvGood;
    public TextView tvReply;
    public TextView tvReport;
    public TextView tvCheckStatus;
    public ImageView ivCreaterAvater;

    /**
     * Filled from each loaded response.
     */
    public String createUserid;
    public int commentObjType;
    public String fCommentObjOwnerId;

    /**
     * Index in mNoSendCommentList of the draft that replyComment matched; its success callback
     * uses it.
     */
    public int commentPosition;
    /**
     * "0" means the first page, whose result replaces the list; any other value is a check time,
     * and that page is appended.
     */
    public String pageTag = "0";
    /**
     * FCheckTime of the last reply in the most recent non-empty page, used as the next load-more
     * cursor.
     */
    public long checkTime;


    public LoginUserEntity loginUser;
    /**
     * Both values are loaded from the response and changed locally only after a like request
     * succeeds.
     */
    public boolean isPraise;
    public int fLikeNum;

    public String objOwnerid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_comment_list);
        ButterKnife.bind(this);
        //重点，在onCreate 方法中初始化注册eventBus
        mNoSendCommentList = new ArrayList<>();
        // Registration happens before the comment_id check, and onDestroy unregisters, so the
        // early finish path still pairs the two calls.
        EventBus.getDefault().register(this);
        btnCancel.setVisibility(View.GONE);
        ivReleaseComment.setText("回复评论...");
        ivReleaseComment.setBackgroundResource(R.drawable.bg_topic_dialog);
        ivTopicDetailPraise.setVisibility(View.GONE);
        ivTopicDetailShare.setImageResource(R.mipmap.rt_emotion);

        commentId = getIntent().getStringExtra("comment_id");
        // Without an ID there is nothing to load; return skips list setup and the request.
        if (commentId == null) {
            finish();
            return;
        }

        btnTrue.setVisibility(View.INVISIBLE);
        initListview();
        // Must be set before loadNetData, which reads loginUser.getUser_id().
        loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        loadNetData();
    }

    /**
     * 打开评论回复
     *
     * @param comment_id 评论ID
     */
    public static void open(Context context, String comment_id) {
        // The context only builds the Intent; ActivityUtils performs the start.
        Intent intent = new Intent(context, ChildCommentListActivity.class);
        intent.putExtra("comment_id", comment_id);
        ActivityUtils.startActivity(intent);
    }

    public final void initListview() {
        // Replies to a tapped child comment: check the login, open the reply dialog for that
        // entity, then reload from the first page on success. The two-argument overload does
        // nothing.
        adapter = new ChildCommentListAdapter(this, new CreateComment() {
            @Override
            public void onCreateComment(TopicCommentEntity entity) {
                boolean isLogin = LoginUtils.loginToDo(getApplicationContext(), false);
                if (isLogin) {
                    DialogUtil.showCommentReplayDialog(ChildCommentListActivity.this, entity, new PansoftRetrofitCallback() {
                        @Override
                        public void onSucc(Object result) {
                            ToastUtils.showCustomeShortToast("评论成功");
                            pageTag = "0";
                            loadNetData();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.showCustomeShortToast("" + errorMsg);
                        }
                    });
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
            }

            @Override
            public void onCreateComment(TopicCommentEntity entity, int CommentPosition) {

            }
        });

        // Inflated with no parent so it can serve as the ListView header that shows the parent
        // comment.
        View headerView = LayoutInflater.from(this).inflate(R.layout.listitem_topic_comment, null);
        tvReplyNum = headerView.findViewById(R.id.tv_reply_num);
        tvCreaterName = headerView.findViewById(R.id.tv_creater_name);
        tvCommentContent = headerView.findViewById(R.id.tv_comment_content);
        tvUpdateTime = headerView.findViewById(R.id.tv_update_time);
        tvAccuse = headerView.findViewById(R.id.tv_accuse);
        tvGood = headerView.findViewById(R.id.tv_good);
        tvReply = headerView.findViewById(R.id.tv_reply);
        ivCreaterAvater = headerView.findViewById(R.id.iv_icon);
        tvCheckStatus = headerView.findViewById(R.id.tv_check_status);

        // The cast expects the avatar's parent in listitem_topic_comment to be a RelativeLayout;
        // the avatar is sized to 38dp square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCreaterAvater.getLayoutParams();
        params.width = FileUtil.dip2px(this, 38);
        params.height = FileUtil.dip2px(this, 38);

        View commentRlMoreAction = headerView.findViewById(R.id.comment_rl_more_action);
        commentRlMoreAction.setVisibility(View.GONE);

        pics = headerView.findViewById(R.id.iv_image);
        tvAccuse.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.header_reply_action).setVisibility(View.GONE);
        tvAccuse.setOnClickListener(this);

        tvGood.setOnClickListener(this);
        tvReply.setOnClickListener(this);

        // The header is added before setAdapter, an order that older ListView versions require.
        listview.addHeaderView(headerView);
        listview.setAdapter(adapter);
        pullRefreshList.setOnRefreshLoadMoreListener(this);
        mNoSendCommentList = new ArrayList<>();

        // tvReport is the same view as tvAccuse, because both use R.id.tv_accuse. The listener set
        // in loadNetData therefore replaces the onClick(this) listener set above, so taps open the
        // report dialog instead.
        tvReport = headerView.findViewById(R.id.tv_accuse);
    }

    @OnClick({R.id.iv_back, R.id.btn_cancel, R.id.btn_true, R.id.ivReleaseComment})
    public void onViewClicked(View view) {
        // The release-comment text and btn_true both clear mCommentBean and reply to the header
        // comment after a login check.
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_release_comment:
            case R.id.btn_true:
                boolean isLogin = LoginUtils.loginToDo(this, false);
                if (isLogin) {
                    mCommentBean = null;
                    replyComment();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
        }
    }

    /**
     * Sends userid, parentid and the pageTag cursor. On success it parses the result's string form
     * into a TopicCommentEntity, fills the header, and then sets or appends the child replies
     * depending on pageTag.
     */
    public final void loadNetData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("parentid", commentId);
        map.put("checktimestamp", pageTag);

        PansoftRetrofitInterface service = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
        Call call = service.queryChildComment(map);
        call.enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object result) {
                Log.d("ChildCommentListActivit", "onSucc: " + result);

                // Both indicators are closed whichever one started the request, so neither spinner
                // stays visible.
                pullRefreshList.finishLoadMore();
                pullRefreshList.finishRefresh();

                // A null result leaves the screen as it was.
                if (result != null) {
                    Gson gson = new Gson();
                    entity = gson.fromJson(result.toString(), TopicCommentEntity.class);

                    tvCreaterName.setText(entity.getFCreateUserNickname());
                    createUserid = entity.getFCreateUserid();
                    commentObjType = entity.getFCommentObjType();
                    fCommentObjOwnerId = entity.getFCommentObjOwnerId();

                    tvCommentContent.setText(SmileUtils.getSmiledText(entity.getFContent()));
                    tvCheckStatus.setText(entity.getFCheckStatusStr());

                    // Reports the header comment with object type 7, the same type the like
                    // request uses.
                    tvReport.setOnClickListener(v -> {
                        ReportDialogActivity.open(entity.getFId(), 7, entity.getFContent());
                    });

                    String pic = entity.getFCreateUserPicture();
                    // With no picture URL, the avatar keeps the image it already shows.
                    if (!TextUtils.isEmpty(pic)) {
                        Glide.with(Utils.getApp()).load(pic).placeholder(R.mipmap.default_anchor).dontAnimate().centerCrop().into(ivCreaterAvater);
                    }

                    commentObjId = entity.getFCommentObjId();
                    String pictrues = entity.getFPictureContent();
                    if (!TextUtils.isEmpty(pictrues)) {
                        pics.setVisibility(View.VISIBLE);
                        // The picture field is comma-separated; for example, "a.jpg,b.jpg" yields
                        // two images.
                        String[] split = pictrues.split(",");
                        pics.setImages(split);
                    } else {
                        pics.setVisibility(View.GONE);
                    }

                    tvTitle.setText(entity.getFReplyNum() + "条回复");
                    tvReplyNum.setText("全部回复 " + entity.getFReplyNum());
                    // The check time is passed as a string and formatted relative to the current
                    // moment.
                    String replayTime = Dynamic.formatCommentReleaseTime(new Date(), entity.getFCheckTime() + "");
                    tvUpdateTime.setText(replayTime);
                    fLikeNum = entity.getFLikeNum();
                    isPraise = entity.isPraise();
                    setGoodState();

                    List<TopicCommentEntity> listData = entity.getChildComments();
                    // On an empty page, both the list and checkTime stay unchanged, so the next
                    // load-more sends the same cursor again.
                    if (listData != null && listData.size() > 0) {
                        // For example, if the last reply has FCheckTime 12345, the next load-more
                        // sends checktimestamp "12345".
                        checkTime = listData.get(listData.size() - 1).getFCheckTime();
                        if ("0".equals(pageTag)) {
                            adapter.setData(listData);
                        } else {
                            adapter.appendData(listData);
                        }
                    } else {
                        Log.d("ChildCommentListActivit", "onSucc: 获取评论数据成功，没有更多数据");
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                pullRefreshList.finishLoadMore();
                pullRefreshList.finishRefresh();
            }
        });
    }

    public TopicCommentEntity mCommentBean;
    public String commentObjId;

    /**
     * Returns silently when the comment's check status is 0 or 2, the same statuses that block
     * liking. If a draft with the same FId is stored, that draft entry is handed to the dialog
     * instead and its index is recorded.
     */
    public final void replyComment() {//回复
        if (entity != null) {
            if(entity.getfCheckStatus() == 0 || entity.getfCheckStatus() == 2){
                return;
            }
            Log.d("ChildCommentListActivit", "replyComment: 评论评论");
            String commentId = entity.getFId();
            if (mNoSendCommentList.size() > 0) {
                for (int i = 0; i < mNoSendCommentList.size(); i++) {
                    if (commentId.equals(mNoSendCommentList.get(i).getFId())) {
                        commentPosition = i;
                        // entity now points at the draft object until the next load replaces it.
                        entity = mNoSendCommentList.get(i);
                        break;
                    }
                }
            }
            DialogUtil.showCommentReplayDialog(this, entity, new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object result) {
                    ToastUtils.showCustomeShortToast("评论成功");
                    // commentPosition can remain from an earlier match; the catch stops an
                    // out-of-range index from ending the success path.
                    try {
                        if (mNoSendCommentList.size() > 0) {
                            mNoSendCommentList.get(commentPosition).setNoSendComments(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog may have opened the soft keyboard, so it is hidden here before
                    // the reload.
                    KeyboardUtils.hideSoftInput(ChildCommentListActivity.this);
                    // The reload starts from the first page and replaces the list.
                    pageTag = "0";
                    loadNetData();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtils.showCustomeShortToast("" + errorMsg);
                }
            });
        } else {
            // Reached when no load has succeeded yet, so there is no comment to reply to.
            ToastUtils.showCustomeShortToast("评论失败,请重新进入此页面");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the report label do nothing here.
            case R.id.tv_accuse:
                break;
            case R.id.tv_good:
                boolean isLogin = LoginUtils.loginToDo(Utils.getApp(), false);
                if (isLogin) {
                    praiseOpt();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            case R.id.tv_reply://回复楼主
                isLogin = LoginUtils.loginToDo(Utils.getApp(), false);
                if (isLogin) {
                    mCommentBean = null;
                    replyComment();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
        }
    }

    /**
     * 点赞处理
     */
    public final void praiseOpt() {
        // The status guard applies only once entity has loaded; before that, the request goes
        // ahead using commentId.
        if (entity != null && (entity.getfCheckStatus() == 0 || entity.getfCheckStatus() == 2)){
            return;
        }
        // isTaskOver serves as an in-flight flag, so a second tap sends nothing until the callback
        // resets it on success or error.
        if (isTaskOver) {
            isTaskOver = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("objectid", commentId);
            map.put("objecttype", "7");
            map.put("userid", loginUser.getUser_id());
            if (!isPraise) {
                // os is sent only when adding a like, not when removing one.
                map.put("os", "1");
            }

            PansoftRetrofitInterface service = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
            Call call;
            if (isPraise) {//已点赞,则取消点赞
                call = service.updateUnPraise(map);
            } else {
                call = service.updatePraise(map);
            }
            call.enqueue(callback);
        }
    }

    //点赞
    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object result) {
            String success;
            isTaskOver = true;
            if (isPraise) {
                isPraise = false;
                --fLikeNum;
                success = "点赞取消成功";
            } else {
                isPraise = true;
                ++fLikeNum;
                success = "评论点赞成功";
            }
            ToastUtils.showCustomeShortToast(success);
            setGoodState();
        }

        @Override
        public void onError(String errorMsg) {
            // On failure the like state and count stay as they were.
            isTaskOver = true;
            ToastUtils.showCustomeShortToast(errorMsg);
        }
    };

    /**
     * 设置点赞状态
     */
    public final void setGoodState() {
        if (isPraise) {
            tvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_pressed, 0, 0, 0);
        } else {
            tvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_normal, 0, 0, 0);
        }

        // fLikeNum + "" is never empty, so only the "0" comparison decides: 0 shows "赞" in gray,
        // and any other value, including a negative one, shows the number in orange.
        if (!TextUtils.isEmpty(fLikeNum + "") && !"0".equals(fLikeNum + "")) {
            tvGood.setText(fLikeNum + "");
            tvGood.setTextColor(getResources().getColor(R.color.orange));
        } else {
            tvGood.setText("赞");
            tvGood.setTextColor(getResources().getColor(R.color.gray000));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves the cursor to the last loaded reply's check time.
        pageTag = checkTime + "";
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageTag = 0 + "";
        loadNetData();
    }

    /**
     * 打开评论回复
     *
     * @param comment_id 评论ID
     */
    public static void open(String comment_id) {
        // The topmost foreground activity serves as the context, so an activity must be showing
        // when this is called.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ChildCommentListActivity.class);
        intent.putExtra("comment_id", comment_id);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    //点赞请求是否已结束
    public boolean isTaskOver = true;
    //用来保存未发送评论的集合
    public List<TopicCommentEntity> mNoSendCommentList;

    /**
     * 回复评论的事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {
        TopicCommentEntity commentBean = event.commentBean;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentBean.getFId().equals(mNoSendCommentList.get(i).getFId())) {//如果已经存在相同的评论就覆盖子回复
                mNoSendCommentList.get(i).setNoSendComments(commentBean.getNoSendComments());
                break;
            }
        }
        mNoSendCommentList.add(commentBean);
        // Removing the event stops it from being delivered again to the next subscriber that
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //重点防止内存泄漏
        EventBus.getDefault().unregister(this);
    }
}
