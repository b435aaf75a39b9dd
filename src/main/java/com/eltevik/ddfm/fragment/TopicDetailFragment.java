/*
 * Shows one topic's detail screen. It loads the topic once in initData, and on success builds the
 * comment adapter, embeds TopicDetailTopFragment in the list header and fills the header through
 * updateUi, which also loads the like list and the first comment page. Comment pages come from
 * queryTopicComment, which pages with a cursor (the popularity or check time of the last item)
 * chosen by the hot/newest sort; a refresh resets the cursor and load-more reuses it. The bottom
 * bar handles commenting, sharing and praising. The more menu opens MoreListActivity for a result
 * whose flags update this fragment's state. EventBus is registered in initView and unregistered in
 * onDestroy, and a sticky event supplies draft comment text.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.adapter.RoundPicRVAdapter;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.bean.LikeUserEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.ShareParam;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.events.NoCommentMessageEvent;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.interfaces.LoadListDataInterface;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.CommentUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.PraiseUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.ShareConstant;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the three bottom-bar views registered in initView; header and
 * title bar clicks use lambdas instead.
 */
public class TopicDetailFragment extends LazyAndroidXFragment implements View.OnClickListener {

    /**
     * Holds the most recently created comment dialog so that onActivityResult can forward results
     * with request code 1 to it.
     */
    public EditDialogFragment mEditDialogFragment;
    /**
     * Start position handed to MediaPlayer.seekTo, which takes milliseconds; initListView starts
     * playback only when it is greater than zero.
     */
    public int andioPos;
    /**
     * Null until the detail request succeeds; initData skips the request once it is set.
     */
    public TopicEntity topicBean;
    public String mTopicId;
    public String mColumnId;

    public LayoutInflater mInflater;
    public ListView listView;
    public FrameLayout mFlTopicTest;
    public TopicDetailTopFragment mTopFragment;
    public ImageView ivTopicDetailPraise;
    public ImageView ivTopicDetailShare;
    public TextView ivReleaseComment;
    public TopicCommentAdapter mAdapter;
    public SmartRefreshLayout pullRefreshList;
    /**
     * Request code for MoreListActivity; onActivityResult reads the returned flags only for this
     * code.
     */
    public final int REQUSE_CODE_MORE = 5;
    public AnimationDrawable animationDrawable;
    public MediaPlayer mediaPlayer;
    /**
     * Set when startMediaPlay paused the shared audio controller, so that stopMediaPlay knows to
     * resume it.
     */
    public boolean mPlayServiceIsPlaying = false;
    public PansoftAudioServiceController mController;
    /**
     * Paging cursors for the comment query: both reset to empty on refresh, the one the current
     * sort does not use is nulled, and both are updated from the last item of each returned page.
     */
    public String timeStamp, popularity;
    //toRefresh 是否为刷新
    public boolean toRefresh = true;
    public boolean isHotSort = true;
    /**
     * Blocks further sort toggles until the comment callback of the previous toggle sets it back
     * to true.
     */
    public boolean isSortOver = true;
    /**
     * The comment being replied to; onCreateComment replaces it with the matching entry of
     * mNoSendCommentList when one exists.
     */
    public TopicCommentEntity mCommentBean;

    public String commentId;

    /**
     * Index into mNoSendCommentList of the comment being replied to; read when the reply succeeds.
     */
    public int commentPosition;

    /**
     * Created empty in initView and searched by comment id in onCreateComment; a matching entry
     * has its unsent comments cleared after a successful reply.
     */
    public List<TopicCommentEntity> mNoSendCommentList;
    public LoginUserEntity loginUser;

    /**
     * The Bundle keys written here must match the ones onCreate reads back.
     */
    public static TopicDetailFragment newInstance(String topicId, int audioPos, String columnID, boolean isManager) {
        TopicDetailFragment instance = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putString("topic_id", topicId);
        args.putInt("audio_pos", audioPos);
        args.putString("columnID", columnID);
        args.putBoolean("isManager", isManager);
        instance.setArguments(args);
        return instance;
    }

    /*
    话题审核状态
     */
    public int checkStatus;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_topic_detail;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay null, the audio position stays 0 (no playback) and
        // isManager stays false.
        if (getArguments() != null) {
            mTopicId = getArguments().getString("topic_id");
            andioPos = getArguments().getInt("audio_pos");
            mColumnId = getArguments().getString("columnID");
            isManager = getArguments().getBoolean("isManager");
        }
    }

    @Override
    public void initView() {
        super.initView();
        //标题栏与分隔符
        CommonTitleBar titlebar = mView.findViewById(R.id.common_titlebar);

        // Inside NewMainActivity the title bar is hidden, but its button listeners are still
        // attached.
        if (getActivity() instanceof NewMainActivity) {
            titlebar.setVisibility(View.GONE);
        }
        titlebar.getLeftImageButton().setOnClickListener(v -> getActivity().finish());
        titlebar.getCenterTextView().setText("话题详情");
        titlebar.getRightImageButton().setOnClickListener(v -> showMoreActivity());
        listView = mView.findViewById(R.id.topic_detail_lv);

        pullRefreshList = mView.findViewById(R.id.topic_refreshlayout);

        //底部评论框状态栏
        ivTopicDetailPraise = mView.findViewById(R.id.iv_topic_detail_praise);
        ivTopicDetailPraise.setOnClickListener(this);
        ivTopicDetailShare = mView.findViewById(R.id.iv_topic_detail_share);
        ivTopicDetailShare.setOnClickListener(this);
        ivReleaseComment = mView.findViewById(R.id.tv_release_comment);
        ivReleaseComment.setOnClickListener(this);

        //顶部listview的header view状态

        mInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because addHeaderView attaches it; the fields below hold its
        // views for updateUi and praiseSetting.
        View headView = mInflater.inflate(R.layout.layout_topic_head_test, null);
        mFlTopicTest = headView.findViewById(R.id.fl_topic_test);
        tvReadNum = headView.findViewById(R.id.tv_read_num);
        allComment = headView.findViewById(R.id.tv_all_comment);
        tvPraiseHint = headView.findViewById(R.id.tv_topic_detail_praise_hint);
        tvPraiseCount = headView.findViewById(R.id.tv_topic_detail_praise_count);
        tvAudioDuring = headView.findViewById(R.id.tv_audio_during);
        rlPraiseDefault = headView.findViewById(R.id.rl_topic_detail_praise_default);
        rlPraiseCount = headView.findViewById(R.id.rl_topic_detail_praise_count);
        rvLike = headView.findViewById(R.id.rv_topic_detail_like);
        // Reporting requires login and uses topicId, which is set only when updateUi runs after
        // the topic loads.
        headView.findViewById(R.id.tv_topic_report).setOnClickListener(v -> {
            if (LoginUtils.loginToDo(v.getContext(), false)) {
                ReportDialogActivity.open(topicId, 1);
            }
        });

        tvSort = headView.findViewById(R.id.tv_sort);
        // Each accepted tap flips the sort and reloads from the first page; e.g. from hot it shows
        // "最新", sets isHotSort false and queries with sort policy 1.
        tvSort.setOnClickListener(v -> {
            if (isSortOver) {
                if (isHotSort) {
                    tvSort.setText("最新");
                    isHotSort = false;
                } else {
                    tvSort.setText("最热");
                    isHotSort = true;
                }
                isSortOver = false;
                toRefresh = true;
                queryTopicComment(true);
            }
        });

        // The header is added here, before initListView sets the adapter, which older ListView
        // versions require.
        listView.addHeaderView(headView);

        // Pull-to-refresh reloads from the first page with cleared cursors, while load-more
        // continues from the cursors of the last page.
        pullRefreshList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                toRefresh = false;
                queryTopicComment(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                toRefresh = true;
                queryTopicComment(true);
            }
        });

        mController = PansoftAudioServiceController.getInstance();
        mNoSendCommentList = new ArrayList<>();
        // Registration is needed to receive the sticky NoCommentMessageEvent and is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same singleton instance as mController, which initView already assigned.
        audioServiceController = PansoftAudioServiceController.getInstance();
    }

    @Override
    public void onDestroy() {
        // Releases a player left over from startMediaPlay when the fragment is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        //只查一次话题就行了
        loginUser = LoginUserUtil.getLoginUser(getActivity());
        // The topic is fetched only while topicBean is null, so a repeated initData does not
        // reload it.
        if (topicBean == null) {
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .getTopicDetail(LoginUserUtil.getLoginUser().getUser_id(), mTopicId, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<TopicEntity>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<TopicEntity> topicBeanCommonResonseBean) {
                            // Only result code "0" is handled; any other code leaves the screen
                            // unfilled without a message.
                            if ("0".equals(topicBeanCommonResonseBean.getResultcode())) {
                                topicBean = topicBeanCommonResonseBean.getData();
                                if (topicBean != null) {
                                    //初始化评论
                                    initListView();
                                    mTopFragment = TopicDetailTopFragment.newInstance(topicBean);
                                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                                    // The top fragment is placed into the header's frame through
                                    // that view's id.
                                    transaction.replace(mFlTopicTest.getId(), mTopFragment, "TopicDetailTopFragment");
                                    transaction.commit();
                                    updateUi(topicBean);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from cancelled activities are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1) {
                mEditDialogFragment.onActivityResult(requestCode, resultCode, data);
                //更多按钮菜单反馈
            } else if (requestCode == REQUSE_CODE_MORE && data != null) {
                boolean state = data.getBooleanExtra("state", false);
                String type = data.getStringExtra("type");
                // Each returned type updates the matching state field, and showMoreActivity sends
                // those fields back on the next open; set_collect instead changes the first entity
                // of the top fragment's list and refreshes its adapter.
                switch (type) {
                    case "set_collect":
                        mTopFragment.mTopicEntityList.get(0).setCollect(state);
                        mTopFragment.mTopicAdapter.notifyDataSetChanged();
                        break;
                    case "set_live":
                        isLive = state;
                        break;
                    case "set_top":
                        isTop = state;
                        break;
                    case "set_focuse":
                        isFocused = state;
                        break;
                    case "set_comment":
                        isAllowComment = state;
                        break;
                }
            }
        }
    }


    public final void initListView() {
        // Playback starts only for a positive position passed in through newInstance.
        if (andioPos > 0) {
            startMediaPlay(topicBean, andioPos);
        }


        // The load-more hook is left empty because paging is driven by the refresh layout's
        // onLoadMore.
        mAdapter = new TopicCommentAdapter(getActivity(), new LoadListDataInterface() {
            @Override
            public void loadMoreData(int loadNum) {

            }
        }, createCommentCallBack);
        mAdapter.setTopicBean(topicBean);
        listView.setAdapter(mAdapter);
    }


    public TextView allComment;
    public TextView tvReadNum;
    public TextView tvPraiseHint;
    public TextView tvPraiseCount;
    public TextView tvAudioDuring;
    public TextView tvSort;
    public RelativeLayout rlPraiseDefault;
    public RelativeLayout rlPraiseCount;
    public RecyclerView rvLike;
    public boolean isPraise;
    public int fLikeNum;
    public String createUserName;
    public int fCommentNum;
    public boolean isLive;
    public boolean isTop;
    public boolean isFocused;
    public boolean isAllowComment;
    /**
     * 是否是管理员
     */
    public boolean isManager;
    public String topicId;


    /**
     * Copies topic state into fields that later clicks, the more menu and praiseSetting read, and
     * fills the header counts.
     */
    public final void updateUi(TopicEntity topicBean) {
        if (topicBean != null) {
            checkStatus = topicBean.getFCheckStatus();
            topicId = topicBean.getFId();
            createUserName = topicBean.getFCreateUserName();

            //设置点赞状态
            isPraise = topicBean.isPraise();
            setGoodStatus(isPraise);

            int readNum = topicBean.getFReadNum();
            tvReadNum.setText("阅读 " + readNum);
            fLikeNum = topicBean.getFLikeNum();

            praiseSetting();

            fCommentNum = topicBean.getFCommentNum();
            allComment.setText("全部评论 " + fCommentNum);
            // With zero comments no query is made and the list stays empty.
            if (this.fCommentNum > 0) {
                queryTopicComment(true);
            }
            // A topic type of 1 counts as live and an on-top flag of 1 counts as top; any other
            // value gives false.
            isLive = 1 == topicBean.getFTopicType();
            isTop = 1 == topicBean.getFIsOnTop();
            isAllowComment = topicBean.isfIsAllowComment();
            isFocused = topicBean.isLikeCreateUser();


        }

    }

    public String mOldCommentMessage;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Comment, share and praise all return silently unless checkStatus equals 1.
        switch (v.getId()) {
            case R.id.tv_release_comment:
                if (checkStatus != 1) {
                    return;
                }
                if (isAllowComment) {
                    if (LoginUtils.loginToDo(getActivity(), true)) {
                        // The draft text from the sticky event is passed in once and then cleared,
                        // so the next dialog starts empty.
                        mEditDialogFragment = EditDialogFragment.newInstance(4,
                                topicBean.getFId(), 1, topicBean.getFCreateUserid(), mOldCommentMessage);
                        mOldCommentMessage = null;
                        mEditDialogFragment.setmCallback(mCallback);
                        mEditDialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    }
                } else {
                    ToastUtils.show(getActivity(), "该话题不允许评论");
                }
                break;
            case R.id.iv_topic_detail_share:
                if (checkStatus != 1) {
                    return;
                }
                ShareConstant.methodToshareTopic(topicBean, getActivity(), false);
                break;
            case R.id.iv_topic_detail_praise:
                // Praise checks login first, then the review status, and shows a toast only when
                // the user is not logged in.
                if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                    if (checkStatus != 1) {
                        return;
                    }
                    // The success callback flips the local state and redraws; e.g. with 3 likes
                    // and isPraise true, fLikeNum becomes 2, isPraise false, and praiseSetting
                    // runs again.
                    PraiseUtils.praise(isPraise, mTopicId, 1, ivTopicDetailPraise, bean -> {
                        if (isPraise) {
                            fLikeNum -= 1;
                            isPraise = false;
                        } else {
                            fLikeNum += 1;
                            isPraise = true;
                        }
                        praiseSetting();
                    });
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;
        }
    }

    /*
    播放录音
     */
    public void startMediaPlay(TopicEntity topicbean, int audioPsoition) {
        // A playing service is paused so the two players do not overlap, and the flag records that
        // it must be resumed.
        if (mController.isPlaying()) {
            mController.pause();
            mPlayServiceIsPlaying = true;
        }
        try {
            //设置要播放的文件
            mediaPlayer = new MediaPlayer();
            // The topic's sound content string is used directly as the data source.
            mediaPlayer.setDataSource(topicbean.getFSoundContent());
            // prepareAsync() returns at once; playback starts when the source is ready.
            mediaPlayer.setOnPreparedListener(mp -> {
                if (audioPsoition > 0) {
                    mp.seekTo(audioPsoition);
                }
                // 播放
                mp.start();
            });
            // prepareAsync returns immediately; the completion listener set after it still fires
            // because it is only needed once playback ends.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(mp -> stopMediaPlay(topicbean));

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        topicbean.setPlaying("1");

    }

    /**
     * 停止播放
     */
    public void stopMediaPlay(TopicEntity topicbean) {

        // A playing player is stopped, and any player, also one still preparing, is released.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Resumes the service player that startMediaPlay paused.
        if (mPlayServiceIsPlaying) {
            mController.play();
        }
        // Stops a running animation and shows its first frame again.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        // A null topic is allowed; only the player and service cleanup then apply.
        if (topicbean == null) {
            return;
        }
        topicbean.setPlaying("0");
    }

    /**
     * Pages comments using the parameter rather than the toRefresh field: true clears both cursors
     * and replaces the adapter data, false keeps the cursors and appends.
     */
    public final void queryTopicComment(final boolean toRefresh) {
        if (toRefresh) {
            timeStamp = "";
            popularity = "";
        }
        loginUser = LoginUserUtil.getLoginUser();
        // Policy 1 means newest and uses timeStamp, while 0 means hot and uses popularity; the
        // unused cursor is set to null. For example, a refresh under newest sends timeStamp "" and
        // popularity null.
        int sortPolicy = (!isHotSort) ? 1 : 0;
        if (sortPolicy == 1) {
            popularity = null;
        } else {
            timeStamp = null;
        }

        CommentUtils.comment(mTopicId, 1, sortPolicy, popularity, timeStamp, pullRefreshList,
                new CommentUtils.CommentCallBack() {
                    @Override
                    public void onResult(CommonResonseBean<List<TopicCommentEntity>> bean) {
                        List<TopicCommentEntity> results = bean.getData();
                        // Both indicators are finished on every result, because the same callback
                        // serves refresh and load-more.
                        pullRefreshList.finishRefresh();
                        pullRefreshList.finishLoadMore();
                        isSortOver = true;

                        // An empty or null page changes neither the cursors nor the list, so after
                        // a refresh that returns nothing the old comments stay shown.
                        if (results != null && results.size() > 0) {
                            // The last item's popularity and check time become the cursors for the
                            // next load-more.
                            popularity = results.get(results.size() - 1).getFPopularity();
                            timeStamp = results.get(results.size() - 1).getFCheckTime() + "";
                            if (toRefresh) {
                                mAdapter.setData(results);
                            } else {
                                mAdapter.appendData(results);
                            }
                        }

                    }
                });
    }

    /**
     * Called after a comment or reply succeeds: it raises the shown count by one and reloads from
     * the first page.
     */
    public void refreshComment() {
        fCommentNum += 1;
        allComment.setText("全部评论 " + fCommentNum);
        toRefresh = true;
        queryTopicComment(true);
    }

    public void deleteComment() {
        // Pre-decrement updates the field before display; e.g. with 5 comments the header shows
        // "全部评论 4".
        allComment.setText("全部评论 " + (--fCommentNum));
    }

    public final void setGoodStatus(boolean ispraise) {
        if (ispraise) {
            ivTopicDetailPraise.setImageResource(R.mipmap.praise_thumb_blue);
        } else {
            ivTopicDetailPraise.setImageResource(R.mipmap.praise_thumb_grey);
        }
    }

    /**
     * Zero likes shows the default row with the creator's name; otherwise it shows the count and
     * fetches the liker list. loginUser and topicId must already be set because both are read for
     * the request.
     */
    public final void praiseSetting() {
        if (fLikeNum == 0) {
            rlPraiseDefault.setVisibility(View.VISIBLE);
            rlPraiseCount.setVisibility(View.GONE);
            tvPraiseHint.setText(createUserName);
        } else {
            rlPraiseDefault.setVisibility(View.GONE);
            rlPraiseCount.setVisibility(View.VISIBLE);

            tvPraiseCount.setText(fLikeNum + "人赞过 >");

            HashMap<String, String> map = new HashMap<>();
            map.put("userid", loginUser.getUser_id());
            map.put("objid", topicId);
            map.put("objtype", "1");

            ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token())
                    .QueryLikeList(map)
                    .enqueue(new PansoftRetrofitCallback() {
                        @Override
                        public void onSucc(Object o) {
                            if (o != null) {
                                Type listType = new TypeToken<List<LikeUserEntity>>() {
                                }.getType();
                                // The response object's string form is parsed with Gson into a
                                // list of users.
                                List<LikeUserEntity> result = new Gson().fromJson(o.toString(), listType);
                                // A new layout manager and adapter are set on each call, so every
                                // redraw replaces the liker row.
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity());

                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvLike.setLayoutManager(manager);

                                RoundPicRVAdapter likeAdapter = new RoundPicRVAdapter(result);
                                rvLike.setAdapter(likeAdapter);

                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(JNTVApplication.getAppContext(), msg);
                        }
                    });
        }
    }

    /**
     * 展示更多弹框（Android标准跳转）
     */
    public final void showMoreActivity() {
        //展示分享弹出框
        if (topicBean != null) {
            // The share dialog is shown first whenever the topic is loaded, even though the menu
            // below may not open.
            ShareConstant.methodToshareTopic(topicBean, getActivity(), true);
        }
        // topicBean and mTopFragment are dereferenced below, so nothing below runs until the topic
        // has loaded.
        if (topicBean == null || mTopFragment == null) {
            return;
        }
        // MoreListActivity receives the current state flags and returns changes through
        // REQUSE_CODE_MORE to onActivityResult.
        Intent intent = new Intent(JNTVApplication.getAppContext(), MoreListActivity.class);
        intent.putExtra("topic_id", mTopicId);
        intent.putExtra("columnId", mColumnId);
        intent.putExtra("topic_content", topicBean.getFTextContent());
        intent.putExtra("creater_id", topicBean.getFCreateUserid());
        intent.putExtra("isCollect", mTopFragment.mTopicEntityList.get(0).isCollect());
        intent.putExtra("isLive", isLive);//setting
        intent.putExtra("isTop", isTop);//setting
        intent.putExtra("isFocused", isFocused);//setting
        intent.putExtra("isAllowComment", isAllowComment);//setting
        intent.putExtra("isManager", isManager);
        intent.putExtra("checkStatus", checkStatus);
        intent.putExtra("from_topic_detail", true);
        startActivityForResult(intent, REQUSE_CODE_MORE);
        // After launching the menu, a ShareParam for this topic is posted on the event bus.
        ShareParam param = new ShareParam();
        param.objectid = this.mTopicId;
        param.opertype = "1";
        param.objecttype = "1";
        EventBus.getDefault().post(param);
    }

    public PansoftAudioServiceController audioServiceController;

    /**
     * Delivered on the main thread, including a sticky event posted before registration. It keeps
     * the draft text and removes the sticky event so it is handled only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {
        mOldCommentMessage = event.commentString;
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 回复评论成功
     */

    public ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(Object res) {
            refreshComment();
        }

        @Override
        public void onFail(String errorCode) {
            Toast.makeText(JNTVApplication.getAppContext(), errorCode, Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Given to the comment adapter; the child variant ignores the position and handles the reply
     * the same way as a top-level comment.
     */
    public CreateComment createCommentCallBack = new CreateComment() {
        @Override
        public void onCreateComment(TopicCommentEntity commentBean, int childPosition) {
            onCreateComment(commentBean);
        }

        @Override
        public void onCreateComment(final TopicCommentEntity commentBean) {
            mCommentBean = commentBean;
            commentId = mCommentBean.getFId();

            // Finds the comment in the unsent list by id; if there is no match, commentPosition
            // keeps its previous value.
            if (mNoSendCommentList.size() > 0) {
                for (int i = 0; i < mNoSendCommentList.size(); i++) {
                    if (commentId.equals(mNoSendCommentList.get(i).getFId())) {
                        commentPosition = i;
                        mCommentBean = mNoSendCommentList.get(i);
                        break;
                    }
                }
            }

            boolean isLogin = LoginUtils.loginToDo(Utils.getApp(), false);
            if (isLogin) {

                // The dialog receives the comment passed in, not the entry looked up from
                // mNoSendCommentList.
                DialogUtil.showCommentReplayDialog(getActivity(), commentBean, new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object o) {
                        ToastUtils.showCustomeShortToast("评论成功");
                        // The lookup by commentPosition is wrapped so that an index error only
                        // gets logged and refreshComment still runs.
                        try {
                            if (mNoSendCommentList.size() > 0) {
                                TopicCommentEntity sendComment = mNoSendCommentList.get(commentPosition);
                                sendComment.setNoSendComments(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refreshComment();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showCustomeShortToast("" + msg);
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }

        }

    };

}
