/*
 * Shows one comment in a comment list and handles actions on it. init inflates the layout, sizes
 * the avatar and image grid, and wires clicks. setData fills in the author, time, text, reply
 * summary, likes, child comments and pictures from a TopicCommentEntity; click handlers read that
 * entity, so setData must run first. Tapping the reply count, the reply area or a child row opens
 * ChildCommentListActivity for result. The reply button goes to the CreateComment callback after a
 * login check. The like button sends a praise or unpraise request; isTaskOver blocks overlapping
 * requests, and the callback updates isPraise and fLikeNum in both the cell and the entity.
 */
package com.eltevik.ddfm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ChildCommentListActivity;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.adapter.ChildCommentAdapter;
import com.eltevik.ddfm.adapter.RefreshDeleteAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TopicCommentCell extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    public CircleImageView anchorIconView;
    public TextView anchorNameView, checkStatus;
    public TextView updateTimeView;
    public TextView txtContentView;
    public RelativeLayout contentLayoutRV;
    public ListView lvChild;
    public TextView childCommentCount;
    public TextView goodView;
    public TextView commentView;

    public RefreshDeleteAdapter adapter;
    public TopicCommentEntity topicCommentEntity;
    public Context context;

    public String TAG = TopicCommentCell.class.getSimpleName();

    public TopicImagesView mTopicImagesView;
    /**
     * The host Activity gets this request code back in onActivityResult when the child comment
     * list closes.
     */
    public final int REQUESTCODE_CHILD_COMMENT = 6;

    public String mType;

    /**
     * 点赞数量
     */
    public int fLikeNum;

    /**
     * This is copied from the entity in setData and flipped only after a successful server
     * response.
     */
    public boolean isPraise;

    public TextView tvReport;

    /**
     * -1 marks a cell built without a position; onClick then calls the one-argument
     * onCreateComment.
     */
    public int position = -1;

    public CreateComment createCommentCallBack;

    public TopicCommentCell(Context context, CreateComment createCommentCallBack) {
        super(context);
        this.createCommentCallBack = createCommentCallBack;
        init(context);
    }

    public TopicCommentCell(Context context, int position, CreateComment createCommentCallBack) {
        super(context);
        this.position = position;
        this.createCommentCallBack = createCommentCallBack;
        init(context);
    }

    /**
     * Converts a design size into pixels for this context through FileUtil.getRealSize.
     */
    public int getRealSize(int size) {
        return FileUtil.getRealSize(size, getContext());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_child_comment_num:
                // Only an Activity can start another for result; with any other context the tap
                // does nothing.
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, ChildCommentListActivity.class);
                    intent.putExtra("comment_id", topicCommentEntity.getFId());
                    ((Activity) context).startActivityForResult(intent, REQUESTCODE_CHILD_COMMENT);
                }

                break;
            case R.id.txt_comment:
                // Replying needs a logged-in user; otherwise a toast asks the user to log in.
                if (LoginUtils.loginToDo(context, true)) {//添加子评论需要查看登录状态
                    if (createCommentCallBack != null) {
                        if (position >= 0) {
                            createCommentCallBack.onCreateComment(topicCommentEntity, position);
                        } else {
                            createCommentCallBack.onCreateComment(topicCommentEntity);
                        }
                    }
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            case R.id.tv_comment_good://主评论点赞
                // The like check uses the application context, not the cell's context.
                if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                    praiseOpt();
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
            case R.id.rl_content:
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, ChildCommentListActivity.class);
                    intent.putExtra("comment_id", topicCommentEntity.getFId());
                    ((Activity) context).startActivityForResult(intent, REQUESTCODE_CHILD_COMMENT);
                }
                break;
        }
    }

    /**
     * true when no like request is pending; praiseOpt clears it and both callback branches set it
     * again.
     */
    public boolean isTaskOver = true;

    /**
     * 点赞检查操作
     */
    public final void praiseOpt() {
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        // A tap while a request is in flight is silently ignored.
        if (isTaskOver) {
            isTaskOver = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("objectid", mType == null ? topicCommentEntity.getFId() : topicCommentEntity.getFId());
            map.put("objecttype", "7");
            map.put("userid", loginUser.getUser_id());
            // The "os" entry is sent only with a like, not with an unlike.
            if (!isPraise) {
                map.put("os", "1");
            }
            // The current state picks the endpoint: an already liked comment sends updateUnPraise,
            // otherwise updatePraise.
            PansoftRetrofitInterface pri = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
            (isPraise ? pri.updateUnPraise(map) : pri.updatePraise(map)).enqueue(callback);
        }
    }

    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object obj) {
            isTaskOver = true;
            String succMsg = "";
            if (isPraise) {
                isPraise = false;
                fLikeNum--;
                succMsg = "点赞取消成功";
            } else {
                isPraise = true;
                fLikeNum++;
                succMsg = "评论点赞成功";
            }
            topicCommentEntity.isPraise = isPraise;
            topicCommentEntity.fLikeNum = fLikeNum;
            ToastUtils.show(JNTVApplication.getAppContext(), succMsg);
            setGoodState();
        }

        @Override
        public void onError(String error) {
            // On error the like state is left unchanged; only the request gate is reopened.
            isTaskOver = true;
            ToastUtils.show(JNTVApplication.getAppContext(), error);
        }
    };

    public void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.topic_comment_cell, this);
        mTopicImagesView = findViewById(R.id.imageView);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mTopicImagesView.getLayoutParams();
        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.x30);
        imageParams.leftMargin = dimensionPixelSize;
        imageParams.topMargin = dimensionPixelSize;
        imageParams.bottomMargin = dimensionPixelSize;
        // The picture grid is a square a third of the screen wide; on a 1080-pixel screen that is
        // 360 by 360.
        int imageSide = (ScreenUtils.getScreenWidth()) / 3;
        imageParams.height = imageSide;
        imageParams.width = imageSide;
        anchorIconView = findViewById(R.id.iv_icon);
        // One scaled margin is reused for the avatar, the text padding and the reply area.
        int margin = getRealSize(20);
        anchorIconView.setOnClickListener(this);
        RelativeLayout.LayoutParams anchorIconParams = (RelativeLayout.LayoutParams) anchorIconView.getLayoutParams();
        anchorIconParams.height = getRealSize(64);
        anchorIconParams.width = getRealSize(64);
        anchorIconParams.setMargins(margin, margin, margin, margin);
        anchorNameView = findViewById(R.id.tv_name);
        updateTimeView = findViewById(R.id.tv_update);
        checkStatus = findViewById(R.id.tv_check_status);
        txtContentView = findViewById(R.id.txt_content);
        txtContentView.setPadding(0, 0, margin, margin);
        commentView = findViewById(R.id.txt_comment);
        commentView.setOnClickListener(this);
        goodView = findViewById(R.id.tv_comment_good);
        goodView.setOnClickListener(this);
        contentLayoutRV = findViewById(R.id.rl_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayoutRV.getLayoutParams();
        layoutParams.setMargins(0, 0, margin, 0);
        contentLayoutRV.setOnClickListener(this);

        lvChild = findViewById(R.id.lv_child);
        childCommentCount = findViewById(R.id.tv_child_comment_num);
        lvChild.setOnItemClickListener(this);
        RelativeLayout.LayoutParams bottomLayout = (RelativeLayout.LayoutParams) findViewById(R.id.rl_bottom).getLayoutParams();
        childCommentCount.setOnClickListener(this);
        ActivityUtils.getTopActivity();
        // Comments shown inside LiveChatActivity get no reply button.
        if (context instanceof LiveChatActivity) {
            commentView.setVisibility(View.GONE);
        }
        tvReport = findViewById(R.id.tv_report);
    }

    public void setData(TopicCommentEntity entity, RefreshDeleteAdapter adapter) {
        // A null entity hides the whole cell and leaves its fields from any earlier binding.
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.topicCommentEntity = entity;
        this.adapter = adapter;
        Glide.with(context).load(entity.getFCreateUserPicture()).dontAnimate().placeholder(R.mipmap.default_anchor).centerCrop().into(anchorIconView);//主持人头像
        // This replaces the listener set in init, so an avatar tap opens the author's home page.
        anchorIconView.setOnClickListener(v -> {
            UserHomePageActivity.open(entity.getFCreateUserid());
        });
        anchorNameView.setText(entity.getFCreateUserNickname());//名字
        // The check time is turned into a string and formatted relative to the current moment.
        updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), entity.getFCheckTime() + ""));//时间
        LoginUserUtil.getLoginUser(getContext());
        checkStatus.setText(entity.getFCheckStatusStr());
        tvReport.setOnClickListener(v -> {
            ReportDialogActivity.open(entity.getFId(), 1);
        });
        goodView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(entity.getFContent())) {
            txtContentView.setVisibility(View.VISIBLE);
            StringBuilder strContent = new StringBuilder();
            // The reply prefix is added only when the parent and reply-owner ids are set and the
            // reply target is not the parent. For example, parent "a" and reply "b" gives
            // "回复nickname:"; reply "a" gives no prefix.
            if (!(TextUtils.isEmpty(entity.getFParentCommentId()) || TextUtils.isEmpty(entity.getFReplyCommentOwnerId()))) {
                if (!(entity.getFReplyCommentId().equals(entity.getFParentCommentId()))) {
                    strContent.append("回复").append(entity.getFReplyCommentOwnerNickname()).append(":");
                }
            }
            strContent.append(entity.getFContent());
            // The built text goes through SmileUtils.getSmiledText before it is set on the view.
            txtContentView.setText(SmileUtils.getSmiledText(context, strContent));
        } else {
            txtContentView.setVisibility(View.GONE);
        }

        long replyNum = entity.getFReplyNum();
        // With 0 replies the area is hidden; with 1 to 3 it shows without the count link; with 5
        // it shows "共5条回复 >".
        if (replyNum == 0) {
            contentLayoutRV.setVisibility(View.GONE);
        } else {
            contentLayoutRV.setVisibility(View.VISIBLE);
            if (replyNum > 3) {
                childCommentCount.setVisibility(VISIBLE);

                childCommentCount.setText("共" + replyNum + "条回复 >");
            } else {
                childCommentCount.setVisibility(GONE);
            }
        }
        // The fields read by praiseOpt and the callback are reset from the entity on every bind.
        isPraise = entity.isPraise();//是否点赞
        fLikeNum = entity.getFLikeNum();
        setGoodState();
        List<TopicCommentEntity> childCommentList = entity.getChildComments();

        // The adapter is set only for a non-empty list, and it gets the comment author's id.
        if (childCommentList != null && childCommentList.size() > 0) {
            ChildCommentAdapter childCommentAdapter = new ChildCommentAdapter(entity.getFCreateUserid(), childCommentList);
            lvChild.setAdapter(childCommentAdapter);//子评论
        }
        String fPictureContent = entity.getFPictureContent();
        //添加评论图片
        if (TextUtils.isEmpty(fPictureContent)) {
            mTopicImagesView.setVisibility(GONE);
        } else {
            mTopicImagesView.setVisibility(VISIBLE);
            // The picture field holds a comma-separated list of images, passed as an array to the
            // image grid.
            String[] split = fPictureContent.split(",");
            mTopicImagesView.setImages(split);
        }
    }


    /**
     * The icon shows the pressed or normal state. A count of 0 shows the label "赞" in grey; any
     * other count is shown as a number in orange.
     */
    public final void setGoodState() {
        if (isPraise) {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_pressed, 0, 0, 0);
        } else {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_normal, 0, 0, 0);
        }
        if (TextUtils.isEmpty(fLikeNum + "") ||
                "0".equals(fLikeNum + "")) {
            goodView.setText("赞");
            goodView.setTextColor(getResources().getColor(R.color.color_cccccc));
        } else {
            goodView.setText(fLikeNum + "");
            goodView.setTextColor(getResources().getColor(R.color.color_fe7834));

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (context instanceof Activity) {
            // Inside LiveChatActivity, child row taps do nothing.
            if (context instanceof LiveChatActivity) {//直播回复

            } else {
                Intent intent = new Intent(context, ChildCommentListActivity.class);
                intent.putExtra("comment_id", topicCommentEntity.getFId());
                ((Activity) context).startActivityForResult(intent, REQUESTCODE_CHILD_COMMENT);
            }
        }
    }

    public void setChildCommentItemClick(ChildCommentItemClickListen listener) {
        mCommentItemClickListen = listener;
    }

    public ChildCommentItemClickListen mCommentItemClickListen;

    public interface ChildCommentItemClickListen {
        void onChildContentClick(int pos, int father);

        void onChildDeleteClick(int pos, int father);
    }
}
