/*
 * Shows one video's comments in a window pinned to the bottom of the screen and lets the user page
 * through them, post and reply, praise the video and share it. open() passes the VideoInfoBean and
 * the caller's list position, and onCreate copies the id, comment count, praise state and like
 * count from that bean. Pages come from CommentUtils.comment, with the cursor taken from the last
 * loaded comment. Every change to the comment count is posted as a sticky CommentEvent carrying
 * the item position, and every praise toggle is posted as a VideoPraiseEventBean.
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.bean.VideoPraiseEventBean;
import com.eltevik.ddfm.events.CommentEvent;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.CommentUtils;
import com.eltevik.ddfm.utils.DeviceUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.PraiseUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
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

public class CommentDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 模块Id
     */
    public String mObjId;
    /**
     * 评论数量
     */
    public int mCommentNum;
    /**
     * 是否获赞
     */
    public boolean isPraise;
    /**
     * Starts from the bean's fLikeNumFake, changes by one on each successful praise toggle, and is
     * sent along with the praise event.
     */
    public int fLikeNum;
    /**
     * 获赞图标
     */
    public ImageView mIvPraise;
    /**
     * 分享图标
     */
    public ImageView mIvShare;
    public EditDialogFragment mEditDialogFragment;
    public MultipleStatusView mMultipleStatusView;
    /**
     * 列表的部分
     */
    public SmartRefreshLayout mRefreshLayout;
    public ArrayList dataList;
    public TopicCommentAdapter mAdapter;
    /**
     * 上次输入的内容
     */
    public String mOldCommentMessage;
    /**
     * 未发送出去的评论的实体
     */
    public List<TopicCommentEntity> mNoSendCommentList;
    public VideoInfoBean mVideoInfoBean;
    /**
     * Passed back in every CommentEvent so the receiver can tell which list item changed.
     */
    public int mItemPosition;

    public TextView mTvCommentCount;
    public TextView mTvCommentSort;
    public TextView mTvReleaseComment;
    /**
     * false means newest first (sortType 1); true means by popularity (sortType 0). Starts as
     * false.
     */
    public boolean isHotSort;
    public boolean toRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_dialog);
        // Full width and only as tall as the content, anchored to the bottom, so the activity
        // appears as a bottom sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        Bundle bundle = getIntent().getExtras();
        // The extras are expected to come from open(); the bean's getters are called right away,
        // so the parcelable must be present whenever a bundle is.
        if (bundle != null) {
            mVideoInfoBean = bundle.getParcelable("VideoInfoBean");
            mItemPosition = bundle.getInt("ItemPosition");
            mObjId = mVideoInfoBean.getfId();
            mCommentNum = mVideoInfoBean.getfCommentNum();
            isPraise=mVideoInfoBean.isPraise;
            fLikeNum=mVideoInfoBean.fLikeNumFake;
        }

        ListViewComment mListViewComment = findViewById(R.id.lv_comment);
        LinearLayout mLlSort = findViewById(R.id.ll_sort);
        mTvCommentCount = findViewById(R.id.tv_comment_count);
        mTvCommentSort = findViewById(R.id.tv_comment_sort);
        mTvCommentSort.setOnClickListener(this);
        mTvReleaseComment = findViewById(R.id.tv_release_comment);
        mTvReleaseComment.setOnClickListener(this);
        mIvPraise = findViewById(R.id.iv_praise);
        mIvPraise.setOnClickListener(this);
        mIvShare = findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(this);

        mMultipleStatusView = findViewById(R.id.multipleStatusView);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // The cast requires the refresh layout's parent to be a LinearLayout; its height is fixed
        // to the value DeviceUtil computes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        layoutParams.height=DeviceUtil.getCommentHeight(this);
        mRefreshLayout.setLayoutParams(layoutParams);
        // Pulling down reloads the first page, and pulling up appends the next page after the last
        // loaded item.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        mNoSendCommentList = new ArrayList<>();
        dataList = new ArrayList();
        mAdapter = new TopicCommentAdapter(this, createCommentCallBack);
        mListViewComment.setAdapter(mAdapter);

        // Shows the count taken from the bean before any page has loaded.
        setCommentNum();

        // value is the number of comments removed. For example, a count of 5 with value 2 becomes
        // 3 and a CommentEvent is posted; value 7 is ignored because it would drop the count below
        // zero.
        mAdapter.addCommentDeleteListen(value -> {
            if (mCommentNum >= value) {
                mCommentNum = mCommentNum - value;
                setCommentNum();
                updateCommentCallBack();
            }
        });

        PraiseUtils.setGoodStatus(isPraise, mIvPraise);
        loadData(true);
    }
    @Override
    public void loadData(boolean isRefresh) {
        List<TopicCommentEntity> mArray = mAdapter.getArray();
        int size;
        if (isRefresh){
            size = 0;
        }else {
            size = mArray.size();
        }

        String lastValueD = "";
        String lastValueH = "";
        int sortType;

        if (!isRefresh && size > 0) {
            // 最后一个ITEm索引
            TopicCommentEntity entity = mArray.get(size - 1);
            if (isHotSort) { //按被点赞数降序排列
                lastValueH = entity.getFPopularity() + "";
                sortType = 0;
            } else {//按发布时间降序排列
                // 上次刷新的最后值
                lastValueD = entity.getfCrdate() + "";
                sortType = 1;
            }
        }else {
            // Refreshes send the sort type of the selected order with empty cursors.
            sortType = isHotSort ? 0 : 1;
        }

        CommentUtils.comment(mObjId, 1, sortType, lastValueH, lastValueD, mRefreshLayout, new CommentUtils.CommentCallBack() {
            @Override
            public void onResult(CommonResonseBean<List<TopicCommentEntity>> commentResponse) {
                List<TopicCommentEntity> data = commentResponse.getData();
                // An empty refresh only sets the count label to zero; a non-empty one replaces the
                // adapter's data and switches the status view to content.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    if (data == null || data.size() == 0) {
                        mTvCommentCount.setText("\u8bc4\u8bba 0");
                    } else {
                        mMultipleStatusView.showContent();
                        mAdapter.setData(data);
                    }
                } else {
                    // An empty next page marks the list as exhausted so further pull-ups stop
                    // requesting.
                    if (data == null || data.size() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mAdapter.appendData(data);
                    }
                }
            }
        });
    }

    @Override
    public void setStatusView() {

    }

    /**
     * 创建评论的接口回调
     */
    public CreateComment createCommentCallBack = new CreateComment() {
        @Override
        public void onCreateComment(TopicCommentEntity commentCustomEntity) {

        }

        @Override
        public void onCreateComment(TopicCommentEntity parent, int position) {
            // When the user is not logged in, a toast is shown instead of the reply dialog.
            if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                DialogUtil.showCommentReplayDialog(CommentDialogActivity.this, parent, new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object result) {
                        ToastUtils.showCustomeShortToast("\u8bc4\u8bba\u6210\u529f");
                        try {
                            //移除本地草稿
                            if (mNoSendCommentList.size() > 0) {
                                mNoSendCommentList.get(position).setNoSendComments(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // After a successful reply the count goes up by one, is shown and posted,
                        // and the first page is reloaded so the new reply appears.
                        mCommentNum++;
                        setCommentNum();
                        updateCommentCallBack();
                        loadData(true);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showCustomeShortToast("" + errorMsg);
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("\u8bf7\u5148\u767b\u5f55");
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_comment_sort) {
            hotSortSwitch();//最热切换
        } else if (id == R.id.tv_release_comment) {
            // Posting is allowed only when the check status is neither 0 nor 2; otherwise the tap
            // is ignored.
            int fCheckStatus = mVideoInfoBean.getfCheckStatus();
            if (fCheckStatus == 0) {
                return;
            }
            if (fCheckStatus == 2) {
                return;
            }
            //发评论
            if (!LoginUtils.loginToDo(this, true)) {
                return;
            }
            //创建评论
            mEditDialogFragment = EditDialogFragment.newInstance(
                    4,
                    mObjId + "",
                    1,
                    LoginUserUtil.getLoginUser().getUser_id() + "",
                    mOldCommentMessage);
            mOldCommentMessage = null;
            mEditDialogFragment.setmCallback(mCallback);
            mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");
        } else if (id == R.id.iv_praise) {
            praise();
        } else if (id == R.id.iv_share) {
            //分享
            String title = TextUtils.isEmpty(mVideoInfoBean.getfTextContent()) ? "\u6765\u81ea\u3010" + mVideoInfoBean.getfCreateUserName() + "\u3011\u7684\u5206\u4eab" : mVideoInfoBean.getfTextContent();
            String content = "\u70b9\u51fb\u67e5\u770b\u5185\u5bb9\u8be6\u60c5";
            String url = mVideoInfoBean.getfVideoFirstImage();
            ShareListActivity.open(this, url, title, content, 3,
                    "Topic_Type_Video", "", mVideoInfoBean.getfId() + "", false, "");
        }

    }

    /**
     * 点赞
     */
    public final void praise() {
        int fCheckStatus = mVideoInfoBean.getfCheckStatus();
        if (fCheckStatus == 0) {
            return;
        }
        if (fCheckStatus == 2) {
            return;
        }
        PraiseUtils.praise(isPraise, mObjId + "", 1, mIvPraise, result -> {
            isPraise = !isPraise;
            if (isPraise) {
                fLikeNum = fLikeNum + 1;
            } else {
                fLikeNum = fLikeNum - 1;
            }
            EventBus.getDefault().post(new VideoPraiseEventBean(mObjId,isPraise,fLikeNum));
        });
    }

    /**
     * Given to each EditDialogFragment; on success it follows the same count, event and reload
     * steps as a successful reply.
     */
    public ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(Object object) {
            //评论成功，刷新列表
            //评论数量更新显示
            mCommentNum++;
            setCommentNum();
            updateCommentCallBack();
            loadData(true);
        }

        @Override
        public void onFail(String errorMsg) {
            // Uses the application context so the toast does not depend on this activity still
            // being alive.
            Toast.makeText(JNTVApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
        }
    };

    //排序点点击切换逻辑
    public final void hotSortSwitch() {
        if (isHotSort) { //如果已经最热，则切换为最新
            mTvCommentSort.setText("\u6700\u65b0");
            isHotSort = false;
        } else {
            mTvCommentSort.setText("\u6700\u70ed");
            isHotSort = true;
        }
        //开始请求数据
        toRefresh = true;
        loadData(true);
    }

    /**
     * 评论列表 评论发生变化的时候，数量通知外部、Listener
     */
    public final void updateCommentCallBack(){
        EventBus.getDefault().postSticky(new CommentEvent(mItemPosition,mCommentNum));
    }

    /**
     * 设置评论数量
     */
    public final void setCommentNum() {
        String countText = "\u8bc4\u8bba " + mCommentNum;
        mTvCommentCount.setText(countText);
    }
    /**
     * Starts the activity with request code 10 and the bean and position under the keys onCreate
     * reads.
     */
    public static void open(VideoInfoBean bean, int itemPosition, Activity activity){
        Bundle bundle = new Bundle();
        bundle.putParcelable("VideoInfoBean",bean);
        bundle.putInt("ItemPosition",itemPosition);
        ActivityUtils.startActivityForResult(bundle,activity, CommentDialogActivity.class,10);
    }
}
