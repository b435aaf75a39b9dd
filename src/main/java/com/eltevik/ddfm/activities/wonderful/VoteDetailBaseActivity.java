/*
 * Shows one entry of a vote activity, found by the "id" extra that open() supplies. onCreate binds
 * the views, adds a title bar whose menu opens showDialog, and calls loadData. When the server
 * answers with resultcode "0", loadData stores data, fills the header, picks a fragment by work
 * type and sets up comments, then the activity card and the vote count. vote sends a vote, and on
 * success a Handler message adds one to the shown count without refetching. Every click path
 * checks data first, since it stays null until the first load succeeds.
 */
package com.eltevik.ddfm.activities.wonderful;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.votedetail.VoteDetailPictureFragment;
import com.eltevik.ddfm.activities.votedetail.VoteDetailSoundFragment;
import com.eltevik.ddfm.activities.votedetail.VoteDetailTextFragment;
import com.eltevik.ddfm.activities.votedetail.VoteDetailVideoFragment;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.AbstractTextHolder;
import com.eltevik.ddfm.bean.IndexTextHolderImpl;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.fragment.CommentFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SimpleDataFormateUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoteDetailBaseActivity extends MultiStatusActivity implements View.OnClickListener {


    public CommonTitleBar mTitlebar;

    public TextView mTitleTv;
    public SuperTextView mStv;
    /**
     * Null until the first successful getWorkInfo, which is why onClick and each menu entry test
     * it.
     */
    public WorkInfoBean data;
    public FrameLayout childContainer;
    public TextView simpleBriefTv;


    public ImageView tips;
    public TextView activityName;
    public TextView timesTv;
    public TextView addressTv;
    public ImageView coverIv;
    public TextView rankTv;
    public RollingTextView voteNumTv;
    /**
     * Vote count on screen: set from data in executeActivityBottomView and then only incremented
     * locally, one per successful vote.
     */
    public int mFVoteNum;
    public FrameLayout commentContainer;
    public TextView mHotCommentTv;
    public TextView mPulishCommentTv;
    /**
     * Work id read from the launch extras and sent to getWorkInfo; onClick and vote declare their
     * own id that shadows it.
     */
    public String id;
    public CommentFragment commentFragment;

    /**
     * Built without an explicit Looper while the activity is constructed, so messages run on the
     * main thread. Returning false also lets the Handler's own handleMessage run.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 10001 is the code vote sends after a successful vote; other codes are ignored.
            if (msg.what == 10001) {
                mFVoteNum++;
                voteNumTv.setAnimationDuration(300L);
                voteNumTv.setCharStrategy(Strategy.NormalAnimation());
                voteNumTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
                voteNumTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                // The text is set again with the same animation settings, so for example a count
                // of 12 rolls to "13票".
                voteNumTv.setText(mFVoteNum + "票");
            }
            return false;
        }
    });

    @Override
    public int getContentView() {
        return R.layout.activity_vote_detail_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key that open() writes; nothing else here supplies the extras.
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        initView();
        setTitleBar(mTitlebar, "参赛作品", R.mipmap.p3_more_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // A refresh load, so the first success builds the whole page, not just the activity card
        // and count.
        loadData(true);
    }


    /**
     * 投票流程
     */
    public final void executeActivityBottomView() {
        // Needs data to be set; it is called only from loadData's success path.
        int FRank = data.getRank();
        mFVoteNum = data.getFVoteNum();

        rankTv.setText("" + FRank);
        // Same animation settings as the Handler, so later changes to the count animate the same
        // way.
        voteNumTv.setAnimationDuration(300L);
        voteNumTv.setCharStrategy(Strategy.NormalAnimation());
        voteNumTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
        voteNumTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        voteNumTv.setText(mFVoteNum + "票");

    }

    /**
     * id is the work id passed by callers (data.getFId()), not the field. The loading dialog is
     * dismissed on both success and failure. Only a result of "SUCCESS" shows the toast and raises
     * the count; other results just close the dialog.
     */
    public void vote(String id) {
        Dialog dialog = DialogUtil.customLoadingDialogWhiteInfo(this, "请等待");
        dialog.show();
        String FActivityId = data.getFActivityId();

        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .voteActivityWork(LoginUserUtil.getLoginUser().getUser_id(), FActivityId, id)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean response) {
                        dialog.dismiss();
                        if ("SUCCESS".equals(response.getResult())) {
                            ToastUtils.showCustomeShortToast("投票成功");
                            mHandler.sendEmptyMessage(10001);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        dialog.dismiss();
                        // After closing the dialog, failure handling is left to CommonObserver.
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * 加载评论区
     */
    public void executeCommentView() {
        // Each call replaces the CommentFragment in mCommentContainer, so one restored after a
        // recreate is not kept beside the new one.
        int FCommentNum = data.getfCommentNum();
        mHotCommentTv.setText("热门评论" + FCommentNum);
        // Each call replaces what is in mCommentContainer, so loading again does not stack comment
        // fragments.
        commentFragment = CommentFragment.newInstance(data.getFId(), 6, 0, data.getFUserId());
        getSupportFragmentManager().beginTransaction().replace(R.id.mCommentContainer, commentFragment).commit();
        // commit() only schedules the transaction, so these setters run on the new fragment before
        // it is attached.
        commentFragment.setNeedComputeListViewHeight(true);
        commentFragment.setIsSimpleExpand(true, 5);
    }

    /***
     * 执行活动那段View
     */
    public final void executeActivityUI() {
        Glide.with(this)
                .load(data.getFActivityCover())
                .placeholder(R.mipmap.mine_gouwuche)
                .placeholder(R.mipmap.mine_gouwuche)
                .into(coverIv);
        activityName.setText(data.getFName());
        // The begin and end times go through Date(long), which reads them as epoch milliseconds.
        // Each is shown as "MM.dd HH:mm" and the two are joined with "--".
        String beginTime = SimpleDataFormateUtils.getDateByFormate(new Date(data.getFBeginTime()), "MM.dd HH:mm");
        String endTime = SimpleDataFormateUtils.getDateByFormate(new Date(data.getFEndTime()), "MM.dd HH:mm");
        addressTv.setText(data.getFActivityPosition());
        timesTv.setText(beginTime + "--" + endTime);
        // The status badge image comes straight from data.
        tips.setImageResource(data.getActivityStateRes());
    }

    @Override
    public final void loadData(boolean isRefresh) {
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getWorkInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<WorkInfoBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<WorkInfoBean> response) {
                        Log.d(TAG, "onSuccess: " + response.toString());
                        // Any resultcode other than "0" closes the screen (see the else branch),
                        // so data is only set from a valid reply.
                        if ("0".equals(response.getResultcode())) {
                            data = response.getData();
                            if (isRefresh) {
                                String FName = data.getFName();
                                mTitleTv.setText(FName);
                                Glide.with(VoteDetailBaseActivity.this)
                                        .load(data.getFUserIcon())
                                        .dontAnimate()
                                        .error(R.mipmap.user_zheng)
                                        .placeholder(R.mipmap.user_zheng)
                                        .into(mStv.getLeftIconIV());
                                mStv.setLeftTopString(data.getFUserName());
                                mStv.setLeftBottomString("参赛者序号 " + data.getFOrderNo());
                                setReadCount("" + data.getFReadNum());


                                String FBriefIntroduction = data.getFBriefIntroduction();
                                if (!TextUtils.isEmpty(FBriefIntroduction)) {
                                    simpleBriefTv.setText("[简介]" + FBriefIntroduction);
                                } else {
                                    simpleBriefTv.setVisibility(View.GONE);
                                }

                                // Work types 0 to 3 each put their fragment into child_container.
                                // Any other value shows a toast and leaves the container empty.
                                switch (data.getFWorkType()) {
                                    case 0://文本
                                        voteWorkTypeFragment(VoteDetailTextFragment.newInstance(data.getFTextContent()));
                                        break;
                                    case 1://图片
                                        voteWorkTypeFragment(VoteDetailPictureFragment.newInstance(data));
                                        break;
                                    case 2://音频
                                        voteWorkTypeFragment(VoteDetailSoundFragment.newInstance(data));
                                        break;
                                    case 3://视频
                                        voteWorkTypeFragment(VoteDetailVideoFragment.newInstance(data));
                                        break;
                                    default:
                                        ToastUtils.showCustomeShortToast("没有找到活动项");
                                        break;
                                }

                                Log.d(TAG, "onSuccess: " + data.toString());
                                // Comments are set up only on refresh, after data is assigned,
                                // because executeCommentView reads the comment count and ids from
                                // it.
                                executeCommentView();
                            }
                            executeActivityUI();
                            executeActivityBottomView();
                        } else {
                            VoteDetailBaseActivity.this.finish();
                        }
                    }

                });

    }

    /**
     * replace rather than add, so loading again keeps a single work fragment in child_container.
     */
    public final void voteWorkTypeFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.child_container, f);
        ft.commit();
    }


    /**
     * Must run before setTitleBar and loadData, which use the fields bound here. The v3_b_ views
     * come from a shared category header: it is restyled as the comments title with a white
     * background, left padding and no icon, and its child layout is the vote button.
     */
    public final void initView() {
        mTitlebar = findViewById(R.id.titlebar);
        mTitleTv = findViewById(R.id.vote_detail_title_tv);
        mStv = findViewById(R.id.vote_info_stv);
        childContainer = findViewById(R.id.child_container);
        simpleBriefTv = findViewById(R.id.vote_detail_ap_tv);
        tips = findViewById(R.id.tips);
        coverIv = findViewById(R.id.cover);
        activityName = findViewById(R.id.activity_name);
        timesTv = findViewById(R.id.times);
        addressTv = findViewById(R.id.address);
        findViewById(R.id.tv_look).setOnClickListener(this);
        rankTv = findViewById(R.id.tv_rank);
        voteNumTv = findViewById(R.id.tv_votenum);

        findViewById(R.id.vote_detail_share_l).setOnClickListener(this);
        findViewById(R.id.v3_b_childCommentLayout).setOnClickListener(this);
        commentContainer = findViewById(R.id.mCommentContainer);
        View viewById = findViewById(R.id.v3_b_categoryLay);
        viewById.setBackgroundColor(getResources().getColor(R.color.white));
        viewById.setPadding((int) getResources().getDimension(R.dimen.m_14px), 0, 0, 0);
        (findViewById(R.id.v3_b_categoryImageView)).setVisibility(View.GONE);
        mHotCommentTv = findViewById(R.id.v3_b_categoryTextView);
        mPulishCommentTv = findViewById(R.id.mPulishCommentTv);
        mPulishCommentTv.setOnClickListener(this);

    }

    /**
     * Puts the read count above "阅读" on two lines, centred on a background, with minimum sizes
     * from dimens and symmetric padding (m_28px sides, m_22px top and bottom).
     */
    public void setReadCount(String count) {
        AppCompatTextView rightTextView = mStv.getRightTextView();
        rightTextView.setText(count + "\n阅读");
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setBackgroundResource(R.mipmap.img_background_no);
        rightTextView.setMinWidth((int) getResources().getDimension(R.dimen.m_134px));
        rightTextView.setMinHeight((int) getResources().getDimension(R.dimen.m_146px));
        int top = (int) getResources().getDimension(R.dimen.m_22px);
        int m_40px = (int) getResources().getDimension(R.dimen.m_40px);
        int left = (int) getResources().getDimension(R.dimen.m_28px);
        rightTextView.setPadding(left, top, left, top);
    }

    @Override
    public void onClick(View view) {
        // A local view id that shadows the work id field.
        int id = view.getId();
        // Every branch below reads data, so nothing runs until the first load has succeeded.
        if (data == null) {
            ToastUtils.showCustomeShortToast("请等待网络加载成功");
            return;
        }
        if (id == R.id.vote_detail_share_l) {
            ShareListActivity.open(this, data.getFPicture(), data.getFName(), "我参加了此活动，帮我投票支持哦！", 1, "", this.data.getFId(), false);
        } else if (id == R.id.v3_b_childCommentLayout) {
            // The comment-area layout acts as the vote button.
            vote(data.getFId());
        } else if (id == R.id.tv_look) {
            WonderfulDetailActivity.open(data.getFActivityId());
        } else if (id == R.id.mPulishCommentTv) {
            // postSticky keeps the share info for subscribers that register later, such as a
            // screen opened by the comment flow.
            EventBus.getDefault().postSticky(new MoreListShare(data.getFPicture(), data.getFName(), "我参加了此活动，帮我投票支持哦！", 1, "", this.data.getFId()));
            // commentFragment is created only by executeCommentView on a refresh load, so it may
            // still be null here.
            if (null != commentFragment) {
                commentFragment.makeComment();
            }
        }
    }


    public final void showDialog() {
        // Bottom menu of actions: view activity, vote, share, an IndexTextHolderImpl entry, and
        // report. View activity, vote, share and report each check that data has loaded first.
        List<AbstractTextHolder> abstractTextHolders = Arrays.asList(new AbstractTextHolder("查看本次活动") {
                                                                         @Override
                                                                         public void onClick(View view) {
                                                                             if (null != data) {
                                                                                 WonderfulDetailActivity.open(data.getFActivityId());
                                                                             } else {
                                                                                 ToastUtils.showCustomeShortToast("请等待网络加载成功");
                                                                             }
                                                                         }
                                                                     },
                new AbstractTextHolder("投票") {
                    @Override
                    public void onClick(View view) {
                        if (null != data) {
                            vote(data.getFId());
                        } else {
                            ToastUtils.showCustomeShortToast("请等待网络加载成功");
                        }
                    }
                }, new AbstractTextHolder("分享") {
                    @Override
                    public void onClick(View view) {
                        if (null != data) {
                            ShareListActivity.open(VoteDetailBaseActivity.this, data.getFPicture(), data.getFName(), "我参加了此活动，帮我投票支持哦！", 1, "", data.getFId(), false);
                        } else {
                            ToastUtils.showCustomeShortToast("请等待网络加载成功");
                        }
                    }
                }, new IndexTextHolderImpl(), new AbstractTextHolder("举报") {
                    @Override
                    public void onClick(View view) {
                        if (null != data) {
                            ReportDialogActivity.open(data.getFId(), 6);
                        } else {
                            ToastUtils.showCustomeShortToast("请等待网络加载成功");
                        }
                    }
                });
        // The menu entries are shown centred in a bottom list dialog.
        DialogUtils.showBottomListDialog(abstractTextHolders, Gravity.CENTER).show();
    }

    /**
     * The only shown entry point. It stores the work id under the "id" key that onCreate reads.
     */
    public static void open(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityUtils.startActivity(bundle, VoteDetailBaseActivity.class);
    }
}
