/*
 * Shows one topic's detail page. The activity reads the topic id from its intent and hosts a
 * detail fragment. Its own methods fetch the topic, fill header views, page through comments, and
 * drive like, collect, share and audio actions. Network callbacks write shared fields such as
 * isPraise, isCollect, fLikeNum, fCommentNum, topicId and checkStatus, and later click handlers
 * read them, so most actions depend on the detail response having arrived first. Comment paging
 * keeps its cursor in timeStamp and popularity. The topic's own audio plays in a local MediaPlayer
 * while the shared play service is paused, and stopMediaPlay resumes that service.
 */
package com.eltevik.ddfm.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.adapter.RoundPicRVAdapter;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.LikeUserEntity;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.ShareParam;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicDetailEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.events.NoCommentMessageEvent;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.fragment.TopicDetailFragment;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.interfaces.LoadListDataInterface;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.manager.DataManager;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.CenterAlignImageSpan;
import com.eltevik.ddfm.utils.CommentUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.TopicUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.ShareConstant;
import com.eltevik.ddfm.utils.tool.Util;
import com.eltevik.ddfm.view.TopicImagesView;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 话题详情
 */
@Deprecated
public class TopicDetailActivity extends BaseActivity implements LoadListDataInterface, View.OnClickListener,
        OnRefreshLoadMoreListener {


    @BindView(R.id.iv_topic_detail_back)
    ImageView ivBack;

    @BindView(R.id.tv_topic_detail_title)
    TextView tvTitle;

    @BindView(R.id.rl_topic_detail_bottom)
    RelativeLayout rlTopicDetailBottom;

    @BindView(R.id.tv_topic_detail_release_comment)
    TextView ivReleaseComment;

    public ImageView ivCollect;

    @BindView(R.id.iv_topic_detail_praise)
    ImageView ivTopicDetailPraise;

    @BindView(R.id.iv_topic_detail_share)
    ImageView ivTopicDetailShare;

    /**
     * The activity implements OnRefreshLoadMoreListener, and its callbacks re-query comments.
     * Every comment query result calls finishRefresh and finishLoadMore on this layout, whichever
     * gesture started the query.
     */
    @BindView(R.id.prl_topic_detail)
    public SmartRefreshLayout pullRefreshList;

    @BindView(R.id.list_view)
    public ListView listView;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.btn_true)
    Button btnTrue;

    /**
     * Topic id taken from the "topicid" extra. Detail and comment requests use it, and it is
     * passed to the hosted fragment.
     */
    public String mTopicId;

    /**
     * Review state from the detail response. Commenting and sharing act only when it equals 1. It
     * starts at 0, so both do nothing until updateUi has run.
     */
    public int checkStatus;

    public ImageView videoBg;
    public CardView videoLayout;
    public RelativeLayout audioLayout;
    public TextView tvAudioDuring;

    public ImageView ivAudioState;

    /**
     * Guard for praiseOpt. It is false while a praise or unpraise request is in flight and is set
     * back to true in both callback branches, so repeated taps send only one request at a time.
     */
    public boolean isTaskOver = true;  //选择了是否执行防抖

    public TextView tvCommunity;
    public LinearLayout llTopicItem;
    public TextView tvCheckStatus;//审核状态
    public TextView tvSort;//排序

    public String createUserName;
    public TextView createrName;
    public CircleImageView createrAvater;
    public TextView mTvLevel;
    public ImageView mIvUserType;
    public TextView mUpdateTime;
    public TopicImagesView picHolder;
    public TextView tvTopicContent;
    public TextView tvReadNum;
    public TextView allComment;

    /**
     * 记录处于播放状态的audio对应的listItem的位置
     */
    public int andioPos;
    /**
     * Local player for the topic's own audio. startMediaPlay creates a new one on each call, and
     * stopMediaPlay releases it and sets it to null, so null means nothing is loaded.
     */
    public MediaPlayer mediaPlayer;
    public RelativeLayout rlPraiseDefault;
    public RelativeLayout rlPraiseCount;
    public TextView tvPraiseCount;
    public TextView tvPraiseHint;
    public RecyclerView rvLike;
    public AnimationDrawable animationDrawable;

    /**
     * Reply dialog that the tv_reply_dialog_cancel click closes, but only while it is showing.
     */
    public Dialog replyDialog;
    public LayoutInflater mInflater;

    /**
     * Id echoed back by the detail response. The like list, praise and collect requests send this
     * value rather than mTopicId, so they carry null until updateUi has filled it.
     */
    public String topicId;

    /**
     * Like count from the detail response. The praise callback adds or subtracts one locally
     * instead of fetching the detail again.
     */
    public int fLikeNum;
    /**
     * Comment count from the detail response. refreshComment increments it after each successful
     * comment.
     */
    public int fCommentNum;

    /**
     * This flag and the five below come from the detail response. showMoreActivity forwards them
     * to the more page, and onActivityResult overwrites them with what that page returns.
     */
    public boolean isPraise;
    public boolean isLive;
    public boolean isCollect;
    public boolean isTop;
    public boolean isAllowComment;
    public boolean isFocused;

    public LoginUserEntity loginUser;

    public String content;
    public String createUserid;

    /**
     * Paging cursor for time sort: the check time of the last comment received. An empty string
     * asks for the first page.
     */
    public String timeStamp;
    public String commentId;
    /**
     * Paging cursor for hot sort: the popularity of the last comment received. queryTopicComment
     * resets it to empty together with timeStamp.
     */
    public String popularity;

    /**
     * True sends sort type 0 (hot), and false sends sort type 1 (newest).
     */
    public boolean isHotSort = true;
    /**
     * False between a sort switch and its query result, so taps on the sort label in between are
     * ignored.
     */
    public boolean isSortOver = true;

    public TopicCommentAdapter mAdapter;

    public TopicEntity topicBean;
    public TopicCommentEntity mCommentBean;

    /**
     * Comments that carry unsent reply drafts, filled from sticky NoSendCommentEvent posts. A
     * reply looks up its comment here by id to find the stored drafts.
     */
    public List<TopicCommentEntity> mNoSendCommentList = new ArrayList<>();

    /**
     * Records whether the last comment load was a refresh. initListView passes it to
     * queryTopicComment.
     */
    public boolean toRefresh = true;

    /**
     * Index in mNoSendCommentList of the comment being replied to, or -1 when that comment has no
     * stored drafts.
     */
    public int commentPosition;

    public PansoftAudioServiceController audioServiceController;
    /**
     * Play service that local audio and the video button pause. mPlayServiceIsPlaying records the
     * pause so the service can be resumed later.
     */
    public PansoftAudioServiceController mController;
    /**
     * Column id from the "columnid" extra. It keys DataManager.managerMap for the manager flag and
     * is forwarded to the more page.
     */
    public String mColumnId;
    /**
     * An entry for mColumnId in DataManager.managerMap takes priority. The "Is_Manager" extra,
     * defaulting to false, is used only when the map holds no entry.
     */
    public boolean isManager;

    public TopicDetailFragment mTopicDetailFragment;

    /**
     * Handles reply requests raised by the comment adapter. It finds any stored drafts for the
     * comment, then opens the reply dialog for a logged-in user.
     */
    public CreateComment createCommentCallBack = new CreateComment() {
        @Override
        public void onCreateComment(TopicCommentEntity commentBean) {
            // Starts with the tapped bean. The loop below may swap in the stored entry with the
            // same id, but the dialog is still shown with the tapped commentBean.
            mCommentBean = commentBean;
            commentId = mCommentBean.getFId();
            // commentPosition is set only when a stored unsent comment has this id. If none
            // matches, it is -1.
            commentPosition = -1;
            if (mNoSendCommentList.size() > 0) {
                for (int i = 0; i < mNoSendCommentList.size(); i++) {
                    // Linear search by id that stops at the first match. For example, with stored
                    // ids [a, b] and a reply to b, commentPosition becomes 1.
                    if (commentId.equals(mNoSendCommentList.get(i).getFId())) {
                        commentPosition = i;
                        mCommentBean = mNoSendCommentList.get(i);
                        break;
                    }
                }
            }

            // Without a logged-in user only the toast is shown and no dialog opens.
            if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                DialogUtil.showCommentReplayDialog(TopicDetailActivity.this, commentBean, new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object response) {
                        ToastUtils.showCustomeShortToast("评论成功");

                        // The catch keeps an IndexOutOfBoundsException from skipping
                        // refreshComment.
                        try {
                            // After a successful send, the stored drafts for this comment are
                            // cleared so they are not offered again.
                            if (commentPosition >= 0 && mNoSendCommentList.size() > 0) {
                                mNoSendCommentList.get(commentPosition).setNoSendComments(null);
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

        @Override
        public void onCreateComment(TopicCommentEntity commentBean, int position) {
            // The position argument is not used; the call goes to the one-argument handler.
            onCreateComment(commentBean);
        }
    };

    /**
     * Counts the new comment locally instead of re-reading the detail, so 7 comments show as "全部评论
     * 8". It then reloads the first comment page so the new comment appears.
     */
    public final void refreshComment() {
        fCommentNum++;
        //刷新评论列表
        allComment.setText("全部评论 " + fCommentNum);

        toRefresh = true;
        queryTopicComment(true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Registers before the rest of setup so sticky draft events posted earlier are delivered
        // to the @Subscribe methods. onDestroy unregisters.
        EventBus.getDefault().register(this);

        mTopicId = getIntent().getStringExtra("topicid");
      // Defaults to -1. initListView resumes audio only when this is greater than 0, so 0 also
      // starts nothing.
      andioPos = getIntent().getIntExtra("andioPos", -1);
      topicBean = (TopicEntity) getIntent().getSerializableExtra("topic_bean");

      mColumnId = getIntent().getStringExtra("columnid");
      // A missing map entry yields null, which the branch below uses to fall back to the intent
      // extra.
      Boolean isManagerTemp = DataManager.managerMap.get(mColumnId);
      if (isManagerTemp == null) {
          isManager = getIntent().getBooleanExtra("Is_Manager", false);
       } else {
          isManager = isManagerTemp;
      }

        if (null == mTopicId){
            finish();
        }

        // The visible page body is this fragment in fl_anchor_bottom_container. replace drops any
        // fragment already in that container.
        mTopicDetailFragment = TopicDetailFragment.newInstance(mTopicId, 0, null, false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_anchor_bottom_container, mTopicDetailFragment);
        transaction.commit();


    }



    /**
     * Fetches the topic with RxJava: the request runs on the io scheduler and the result is
     * handled on the main thread. Only result code "0" stores the topic and builds the list; any
     * other code leaves the page unchanged.
     */
    @Override
    public void loadData(boolean refresh) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getTopicDetail(LoginUserUtil.getLoginUser().getUser_id(), mTopicId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicEntity> bean) {

                        Log.d("TopicDetailActivity", "onSuccess: " + bean.toString());
                        if ("0".equals(bean.getResultcode())) {
                            topicBean = bean.getData();
                            initListView();
                        }
                    }
                });
    }

    /**
     * Resumes the topic audio at andioPos milliseconds if that is positive. It then builds a new
     * comment adapter, which discards any earlier comment data, and requests the detail header and
     * the comments in that order.
     */
    public final void initListView() {
        if (andioPos > 0) {
            startMediaPlay(topicBean, andioPos);
            startAnimation();
        }

        mAdapter = new TopicCommentAdapter(this, this, createCommentCallBack);
        mAdapter.setTopicBean(topicBean);
        listView.setAdapter(mAdapter);

        loadNetData();              //请求话题数据
        queryTopicComment(toRefresh);   //请求评论数据
    }

    public final void loadNetData() {
        // Stores the login user in the field. praiseSetting, praiseOpt and the collect click later
        // read it for the user id and token.
        loginUser = LoginUserUtil.getLoginUser(this);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userid", loginUser.getUser_id());
        paramMap.put("topicid", mTopicId);

        // The error callback is empty, so a failed request leaves the header views as they were.
        ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token())
                .queryTopicDetail(paramMap).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object response) {
                updateUi(response);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One-shot retry flag for empty detail responses. It is reset after any non-empty response, so
     * a later empty answer gets its own single retry.
     */
    private boolean mEmptyDetailRetried;

    /**
     * An empty response text makes the same request again once. A further empty answer is left
     * as it is.
     */
    public final void updateUi(Object response) {
        // A null response changes nothing. An empty text triggers at most one repeat of
        // loadNetData.
        if (response != null) {
            if (TextUtils.isEmpty(response.toString())){
                if (!mEmptyDetailRetried) {
                    mEmptyDetailRetried = true;
                    loadNetData();
                }
                return;
            }
            mEmptyDetailRetried = false;

            // The whole header is filled from this parsed entity; the fields set below are what
            // later clicks and requests read.
            TopicDetailEntity detailEntity = new Gson().fromJson(response.toString(), TopicDetailEntity.class);

            checkStatus = detailEntity.getfCheckStatus();
            tvCheckStatus.setText(detailEntity.getFCheckStatusStr());//审核状态

            topicId = detailEntity.getFId();
            createUserName = detailEntity.getFCreateUserName();
            createrName.setText(createUserName);

            //所属栏目名称

            if (!TextUtils.isEmpty(detailEntity.getfCommunityName())) {
                tvCommunity.setVisibility(View.VISIBLE);
                tvCommunity.setText(detailEntity.getfCommunityName());
                // On a tap, the redirect column id is trimmed. If it is non-empty the column page
                // opens with type "community"; otherwise a non-empty community id opens the
                // community page. For example, "  " trims to "", so the community id is used; if
                // both are empty nothing opens.
                tvCommunity.setOnClickListener(v -> {
                    //跳转到栏目详情界面

                    String columnId = detailEntity.getfRedirectColumnId();
                    if (columnId != null) {
                        columnId = columnId.trim();
                    }

                    String communityId = detailEntity.getfCommunityId();

                    if (!TextUtils.isEmpty(columnId)) {
                        ColumnActivity.open(columnId, "community");

                    } else {
                        if(!TextUtils.isEmpty(communityId)){
                            CommunityDetailActivity.open(communityId);
                        }
                    }


                });
            } else {
                tvCommunity.setVisibility(View.GONE);
            }

            // The level label is shown only for a positive level from the response, but its text
            // is read from topicBean.
            if (detailEntity.getFCreateUserLevel() > 0) {
                mTvLevel.setVisibility(View.VISIBLE);
                mTvLevel.setText("LV" + topicBean.getFCreateUserLevel());
            } else {
                mTvLevel.setVisibility(View.GONE);
            }
            String fCreateUserType = detailEntity.getfCreateUserType();
            // Type "20" and type "30" each select a badge image. Null or any other value hides the
            // badge.
            if (fCreateUserType != null && fCreateUserType.equals("20")) {
                mIvUserType.setVisibility(View.VISIBLE);
                mIvUserType.setImageResource(R.mipmap.personal_user_vip_3);
            } else if (fCreateUserType != null && fCreateUserType.equals("30")) {
                mIvUserType.setVisibility(View.VISIBLE);
                mIvUserType.setImageResource(R.mipmap.personal_user_vip_4);
            } else {
                mIvUserType.setVisibility(View.GONE);
            }

            createUserid = detailEntity.getFCreateUserid();
            String avatar = detailEntity.getFCreateUserPic();
            // dontAnimate and the placeholder keep the default anchor image in place until the
            // avatar has loaded.
            Glide.with(this)
                    .load(avatar)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.default_anchor)
                    .into(createrAvater);

            long checkTime = detailEntity.getFCheckTime();
            // The check time is passed as a string together with the current date, and the
            // formatter turns them into relative release-time text.
            String time = Dynamic.formatCommentReleaseTime(new Date(), String.valueOf(checkTime));
            mUpdateTime.setText(time);

            isPraise = detailEntity.isIsPraise();
            //设置点赞状态
            setGoodStatus(isPraise);


            isCollect = detailEntity.isIsCollect();

            //设置是否已经收藏
            setCollectState();

            // Topic type 1 marks a live topic and on-top value 1 marks a pinned one. Any other
            // value gives false.
            isLive = 1 == detailEntity.getFTopicType();
            isTop = 1 == detailEntity.getFIsOnTop();
            isAllowComment = detailEntity.isFIsAllowComment();
            isFocused = detailEntity.isIsLikeCreateUser();
            content = detailEntity.getFTextContent();

            String shareType = detailEntity.getFShareObjectType();
            String shareObject = detailEntity.getFShareObject();
            String shareObjectId = detailEntity.getfShareObjectId();
            // Sets the content text, including a share-type icon when the topic forwards
            // something, and builds the share card below it.
            showShareItem(content, shareType, shareObject, shareObjectId);

            String fPictureContent = detailEntity.getfPictureContent();
            // The picture field is a comma-separated list, so "a.jpg,b.jpg" yields two images.
            // When it is empty the holder's visibility is not changed here.
            if (!TextUtils.isEmpty(fPictureContent)) {
                String[] split = fPictureContent.split(",");
                picHolder.setVisibility(View.VISIBLE);
                picHolder.setImages(split);
            }

            String soundContent = detailEntity.getfSoundContent();//音频
            long soundDuration = detailEntity.getfSoundDuration();
            if (!TextUtils.isEmpty(soundContent)) {
                audioLayout.setVisibility(View.VISIBLE);
                // The duration is in seconds and is scaled to milliseconds for formatting; 95
                // becomes 95000 ms.
                String duringTime = Util.millisToString(soundDuration * 1000L);
                tvAudioDuring.setText(duringTime);
            } else {
                audioLayout.setVisibility(View.GONE);
            }

            String videoContent = detailEntity.getfVideoContent();//视频
            String videoFirstImage = detailEntity.getfVideoFirstImage();
            if (TextUtils.isEmpty(videoContent)) {
                videoLayout.setVisibility(View.GONE);
            } else {
                videoLayout.setVisibility(View.VISIBLE);

                // Width over height decides the layout. 1920x1080 gives about 1.78, above 1.5, so
                // the video gets full width and a fixed height. 720x1280 gives 0.56, so it gets
                // two thirds of the screen width: 1080 / 3 * 2 = 720 with integer division. A zero
                // height gives Infinity, which takes the wide branch, or NaN for 0/0, which takes
                // the narrow one.
                double ratio = topicBean.getFVideoWidth() / (double) topicBean.getFVideoHeight();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
                if (ratio > 1.5) {
                    linearParams.height = (int) JNTVApplication.getAppContext().getResources().getDimension(R.dimen.slide_player_window_height);
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                } else {
                    linearParams.width = ScreenUtils.getScreenWidth() / 3 * 2;
                    linearParams.height = (int) getResources().getDimension(R.dimen.live_anchor_bg_height);
                }
                videoLayout.setLayoutParams(linearParams);
                if (!TextUtils.isEmpty(videoFirstImage)) {
                    Glide.with(this)
                            .load(videoFirstImage)
                            .placeholder(R.mipmap.default_icon)
                            .into(videoBg);
                }
            }

            int readNum = detailEntity.getFReadNum();

            tvReadNum.setText("阅读 " + readNum);



            // praiseSetting reads this count and the loginUser stored by loadNetData.
            fLikeNum = detailEntity.getFLikeNum();
            praiseSetting();

            fCommentNum = detailEntity.getFCommentNum();
            allComment.setText("全部评论 " + fCommentNum);
        }
    }


    /**
     * When the share type or object id is empty or blank, the plain content is shown with emoji,
     * or hidden if it is empty. Otherwise types "0", "2", "5" and "8" get a default label when
     * content is empty, plus an icon placed over a leading placeholder character. The content
     * parameter hides the field of the same name, so these defaults never reach the field.
     */
    public final void showShareItem(String content, String shareType, String shareObject, String shareObjectId) {

        int imgId = 0;

        if (TextUtils.isEmpty(shareType) || TextUtils.isEmpty(shareObjectId) || TextUtils.isEmpty(shareObjectId.trim())) {
            if (TextUtils.isEmpty(content)) {
                tvTopicContent.setVisibility(View.GONE);
            } else {
                tvTopicContent.setVisibility(View.VISIBLE);
                tvTopicContent.setText(SmileUtils.getSmiledText(this, content));
            }
        } else {

            String topicContent = "";

            switch (shareType) {
                case "0":
                    if (TextUtils.isEmpty(content)) {
                        content = "转发栏目";
                    }

                    topicContent = content;
                    imgId = R.mipmap.topic_other_lanmu;
                    break;
                case "2":
                    if (TextUtils.isEmpty(content)) {
                        content = "转发声音";
                    }

                    topicContent = content;
                    imgId = R.mipmap.topic_other_audio;
                    break;

                case "5":
                    if (TextUtils.isEmpty(content)) {
                        content = "转发活动";
                    }

                    topicContent = content;
                    imgId = R.mipmap.topic_other_activity;
                    break;

                case "8":
                    if (TextUtils.isEmpty(content)) {
                        content = "转发直播";
                    }

                    topicContent = content;
                    imgId = R.mipmap.topic_other_live;
                    break;
                default:
                    topicContent = content;
                    break;
            }

            // 首字符替换为分享类型图标
            SpannableString strContent = new SpannableString(imgId == 0 ? (topicContent == null ? "" : topicContent) : "图 " + topicContent);
            // The icon span covers index 0 to 1, which is the "图" placeholder added for known
            // types. Other types get no span and their text is shown as is.
            if (imgId != 0) {
                Drawable drawable = this.getResources().getDrawable(imgId);
                // The icon is drawn at 26 by 14 dp.
                drawable.setBounds(0, 0, FileUtil.dip2px(this, 26), FileUtil.dip2px(this, 14));
                ImageSpan span = new CenterAlignImageSpan(drawable);
                strContent.setSpan(span, 0, 1, 1);
            }

            tvTopicContent.setText(SmileUtils.getSmiledText(this, strContent));
            tvTopicContent.setVisibility(View.VISIBLE);
        }

        // The card container is emptied on every call so cards do not pile up, and its taps go to
        // this activity's onClick.
        llTopicItem.removeAllViews();
        llTopicItem.setOnClickListener(this);

        // Uses the same checks as above to choose a card. Type "5" is parsed with fastjson, type
        // "8" with the Gson helper, and any other type leaves the container empty.
        if (!TextUtils.isEmpty(shareObjectId) && !TextUtils.isEmpty(shareObjectId.trim()) && !TextUtils.isEmpty(shareType))
            switch (shareType) {
                case "0"://栏目

                    TopicUtils.showColumnItem(mInflater, llTopicItem, shareObject, null);

                    break;
                case "2":
                    //声音

                    showSoundItem(shareObject);
                    break;
                case "5"://活动
                    WonderfulItemEntity wonderfulItemEntity = JSON.parseObject(shareObject, WonderfulItemEntity.class);
                    TopicUtils.showLiveItem(mInflater, llTopicItem,
                            wonderfulItemEntity.getFName(),
                            wonderfulItemEntity.getFBeginTime(),
                            wonderfulItemEntity.getActivityStateRes(),
                            wonderfulItemEntity.getFCover(),
                            wonderfulItemEntity.getFActivityPosition());

                    break;
                case "8"://直播
                    LiveBean liveBean = GsonUtils.gsonToBean(shareObject, LiveBean.class);
                    TopicUtils.showLiveItem(mInflater, llTopicItem,
                            liveBean.getFName(),
                            liveBean.getFLiveStarttime(),
                            liveBean.getTipsResource(),
                            liveBean.getFIcon(),
                            "");

                    break;
                default:

                    break;
            }
    }


    /**
     * Builds a single sound card from the shared JSON. The id is taken from topicBean's share
     * object id, so topicBean must already be set. The card starts in the playing state only when
     * the play service is playing this same media.
     */
    public final void showSoundItem(String soundAttr) {
        SoundBean soundBean = new Gson().fromJson(soundAttr, SoundBean.class);
        soundBean.setFId(topicBean.getFShareObjectId());
        View soundItem = mInflater.inflate(R.layout.topic_item_sound, null);
        llTopicItem.removeAllViews();
        llTopicItem.addView(soundItem);

        ImageView ivCover = soundItem.findViewById(R.id.iv_cover);
        FrameLayout flPlay = soundItem.findViewById(R.id.fl_play);
        ImageView ivPlay = soundItem.findViewById(R.id.iv_play);
        TextView tvName = soundItem.findViewById(R.id.tv_name);
        TextView tvAlbum = soundItem.findViewById(R.id.tv_album);

        View viewDivide = soundItem.findViewById(R.id.view_divide);
        // A single card needs no divider.
        viewDivide.setVisibility(View.GONE);

        String url = soundBean.getFPicture();

        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.default_music)
                .error(R.mipmap.default_music)
                .into(ivCover);

        tvName.setText(soundBean.getFName());
        tvAlbum.setText(soundBean.getfAlbumName());


        //判断当前的播放资源id是否和话题分享的声音id一样
        if (audioServiceController.getCurrentMedia().getMediaId().equals(soundBean.getFId()) && audioServiceController.isPlaying()) {
            soundBean.setPlaing(true);
        }

        // The icon follows soundBean's local flag. Each tap flips that flag, sends the new state
        // to the play service, and redraws the icon.
        toggleSound(ivPlay, soundBean.isPlaing());
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean playing = !soundBean.isPlaing();
                soundBean.setPlaing(playing);
                palyBottomSound(soundBean, playing);
                toggleSound(ivPlay, playing);
            }
        });
    }

    /**
     * Pause icon while playing, play icon otherwise.
     */
    public final void toggleSound(ImageView imageView, boolean play) {
        if (play) {
            imageView.setImageResource(R.mipmap.ic_pause_white_195);
        } else {
            imageView.setImageResource(R.mipmap.ic_play_white_195);
        }
    }

    /**
     * To play a different media item, the service queue is replaced by this one sound at index 0
     * and started. The same media is only resumed, and only if it is not already playing. Passing
     * false pauses whatever the service is playing.
     */
    public final void palyBottomSound(SoundBean sound, boolean play) {
        if (play) {
            if (!audioServiceController.getCurrentMedia().getMediaId().equals(sound.getFId())) {
                List<Media> medias = new ArrayList<>();
                medias.add(Media.fromSoundBean(sound));
                audioServiceController.loadMedia(medias, 0);
                audioServiceController.play();
            } else {
                if (!audioServiceController.isPlaying()) {
                    audioServiceController.play();
                }
            }

        } else {
            audioServiceController.pause();
        }
    }


    /**
     * The grey "collected" icon or the blue "uncollect" icon follows isCollect.
     */
    public final void setCollectState() {
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.ic_collected_grey_txt);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_uncollect_blue_txt);
        }
    }

    /**
     * Zero likes shows the default row with the creator's name. Otherwise the count row shows, for
     * example, "3人赞过 >" and the liker list is fetched into a horizontal avatar row. Each call
     * fetches again and sets a new adapter.
     */
    public final void praiseSetting() {
        if (fLikeNum == 0) {
            rlPraiseCount.setVisibility(View.GONE);
            rlPraiseDefault.setVisibility(View.VISIBLE);
            tvPraiseHint.setText(createUserName);
        } else {

            rlPraiseCount.setVisibility(View.VISIBLE);
            rlPraiseDefault.setVisibility(View.GONE);

            tvPraiseCount.setText(fLikeNum + "人赞过" + " >");
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("userid", loginUser.getUser_id());
            paramMap.put("objid", topicId);
            paramMap.put("objtype", "1");

            ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token())
                    .QueryLikeList(paramMap).enqueue(new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object response) {
                    if (response != null) {
                        Type type = new TypeToken<List<LikeUserEntity>>() {
                        }.getType();
                        List<LikeUserEntity> list = new Gson().fromJson(response.toString(), type);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(TopicDetailActivity.this);
                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rvLike.setLayoutManager(layoutManager);
                        RoundPicRVAdapter adapter = new RoundPicRVAdapter(list);
                        rvLike.setAdapter(adapter);


                    }
                }

                @Override
                public void onError(String msg) {

                    // A failed liker request shows its message, and the count text set above
                    // stays.
                    ToastUtils.show(JNTVApplication.getAppContext(), msg);
                }
            });
        }
    }

    /**
     * A refresh clears both cursors so the first page is requested; a load-more sends the cursors
     * from the previous page. Results replace the adapter data on refresh and are appended
     * otherwise, so mAdapter must exist before the answer comes.
     */
    public final void queryTopicComment(boolean isRefreshed) {

        if (isRefreshed) {
            timeStamp = "";
            popularity = "";
        }

        loginUser = LoginUserUtil.getLoginUser();

        int sortType = isHotSort ? 0 : 1;

        CommentUtils.comment(mTopicId,1, sortType, popularity, timeStamp, pullRefreshList, new CommentUtils.CommentCallBack() {
            @Override
            public void onResult(CommonResonseBean<List<TopicCommentEntity>> bean) {

                List<TopicCommentEntity> data = bean.getData();

                pullRefreshList.finishRefresh();
                pullRefreshList.finishLoadMore();

                // Sorting is allowed again once any result arrives, including an empty one.
                isSortOver = true;

                if (data != null && data.size() > 0) {
                    // The cursors move to the last item of the page. If that item has popularity
                    // "12" and check time 1700, the next load-more sends "12" and "1700". An empty
                    // page leaves both the cursors and the list unchanged.
                    popularity = data.get(data.size() - 1).getFPopularity();
                    timeStamp = data.get(data.size() - 1).getFCheckTime() + "";
                    if (isRefreshed) {
                        mAdapter.setData(data);
                    } else {
                        mAdapter.appendData(data);
                    }
                }
            }
        });
    }

    /**
     * Sticky and on the main thread, so a draft posted before registration is still delivered. It
     * copies the drafts into the first stored entry with the same id, then appends the event's
     * bean as well. Removing the sticky event stops it being delivered again at the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {

        TopicCommentEntity commentBean = event.commentBean;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentBean.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(commentBean.getNoSendComments());
                break;
            }
        }
        mNoSendCommentList.add(commentBean);
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Draft text from NoCommentMessageEvent. The next comment dialog receives it and it is then
     * cleared, so it is offered only once.
     */
    public String mOldCommentMessage;

    /**
     * Click handlers bound with ButterKnife to the header and bottom-bar views listed here.
     */
    @OnClick({R.id.iv_topic_detail_back, R.id.iv_topic_detail_more, R.id.btn_release_comment, R.id.iv_topic_detail_praise, R.id.iv_topic_detail_share})
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topic_detail_back:     //返回
                finish();
                break;

            case R.id.iv_topic_detail_more:     //更多
                showMoreActivity();
                break;

            case R.id.btn_release_comment:      //评论
                // For a checkStatus other than 1 the tap does nothing. A topic that does not allow
                // comments shows a toast. Otherwise the edit dialog opens for a logged-in user,
                // with the topic id, its creator and any saved draft.
                if (checkStatus == 1){
                    if (isAllowComment) {
                        if (LoginUtils.loginToDo(view.getContext(), true)) {
                            mEditDialogFragment = EditDialogFragment.newInstance(4, topicBean.getFId(), 1, topicBean.getFCreateUserid(), mOldCommentMessage);
                            mOldCommentMessage = null;
                            mEditDialogFragment.setmCallback(mCallback);
                            mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");
                        }
                    } else {
                        ToastUtils.show(view.getContext(), "该话题不允许评论");
                    }
                }
                break;

            case R.id.iv_topic_detail_praise: //点赞
                // Praise needs a logged-in user; otherwise only a toast is shown.
                if(LoginUtils.loginToDo(Utils.getApp(),false)){
                    praiseOpt();//点赞
                }else{
                    ToastUtils.showCustomeShortToast("请先登录");
                }
                break;

            case R.id.iv_topic_detail_share:
                // Sharing is offered only for topics whose review state is 1.
                if(checkStatus==1){
                    ShareConstant.methodToshareTopic(topicBean,this,false);
                }
                break;
        }

    }

    public EditDialogFragment mEditDialogFragment;
    /**
     * Result callback of the comment edit dialog. Success counts and reloads comments through
     * refreshComment, and failure shows the message as a long toast.
     */
    public ModelCallback mCallback = new ModelCallback() {

        @Override
        public void onGetCorrectResult(Object object) {
            refreshComment();
        }

        @Override
        public void onFail(String errorMsg) {
            Toast.makeText(JNTVApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * If topicBean is loaded, the topic is handed to the share helper in its "more" mode. The more
     * page then opens with the current flags, and its answer returns through onActivityResult
     * under REQUSE_CODE_MORE. A ShareParam with operation "1" on object type "1" is also posted on
     * EventBus.
     */
    public final void showMoreActivity() {

        if (topicBean != null) {
            ShareConstant.methodToshareTopic(topicBean, this, true);
        }
        Intent intent = new Intent(JNTVApplication.getAppContext(), MoreListActivity.class);
        intent.putExtra("topic_id", mTopicId);
        intent.putExtra("columnId", mColumnId);
        intent.putExtra("topic_content", content);
        intent.putExtra("creater_id", createUserid);
        intent.putExtra("isCollect", isCollect);
        intent.putExtra("isLive", isLive);
        intent.putExtra("isTop", isTop);
        intent.putExtra("isFocused", isFocused);
        intent.putExtra("isAllowComment", isAllowComment);
        intent.putExtra("isManager", isManager);
        intent.putExtra("checkStatus", checkStatus);
        intent.putExtra("from_topic_detail", true);
        startActivityForResult(intent, REQUSE_CODE_MORE);

        ShareParam msgBean = new ShareParam();
        msgBean.objectid = mTopicId;
        msgBean.opertype = "1";
        msgBean.objecttype = "1";
        EventBus.getDefault().post(msgBean);
    }

    /**
     * Request code 5 for the more page. onActivityResult also handles 1 for the edit dialog and 6
     * for resuming the play service.
     */
    public final int REQUSE_CODE_MORE = 5;

    /**
     * The current isPraise chooses the request: unpraise when already liked, praise otherwise, and
     * "os" is sent only with praise. The flags themselves change only in the success callback.
     */
    public final void praiseOpt() {
        if (isTaskOver) {
            isTaskOver = false;
            Call<okhttp3.ResponseBody> call;
            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put("objectid", topicId);
            paramMap.put("objecttype", "1");
            paramMap.put("userid", loginUser.getUser_id());

            if (!isPraise) {
                paramMap.put("os", "1");
            }

            PansoftRetrofitInterface service = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);

            if (isPraise) {
                call = service.updateUnPraise(paramMap);
            } else {
                call = service.updatePraise(paramMap);
            }

            call.enqueue(callback);
        }
    }

    /**
     * Shared callback for praise and unpraise. On success it flips the state, so false with 4
     * likes becomes true with 5 likes. It then redraws the thumb and calls praiseSetting, which
     * fetches the liker list again.
     */
    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object response) {
            String toast;
            isTaskOver = true;
            if (isPraise) {
                isPraise = false;
                fLikeNum--;
                toast = "点赞取消成功";
            } else {
                isPraise = true;
                fLikeNum++;
                toast = "话题点赞成功";
            }


            ToastUtils.show(JNTVApplication.getAppContext(), toast);

            setGoodStatus(isPraise);

            praiseSetting();
        }

        @Override
        public void onError(String msg) {
            // A failure only re-opens the guard; like state and count stay as they were.
            isTaskOver = true;
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
        }
    };

    /**
     * A blue thumb when liked, a grey one otherwise.
     */
    public final void setGoodStatus(boolean isPraise) {

        if (isPraise) {
            ivTopicDetailPraise.setImageResource(R.mipmap.praise_thumb_blue);
        } else {
            ivTopicDetailPraise.setImageResource(R.mipmap.praise_thumb_grey);
        }
    }

    /**
     * Set to true when local audio or the video button pauses the play service. stopMediaPlay and
     * result code 6 read it to resume the service.
     */
    public boolean mPlayServiceIsPlaying; //播放服务是否在播放中

    /**
     * Sticky, so a draft posted before registration still arrives. It stores the text for the next
     * comment dialog and removes the event so the same draft is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {

        mOldCommentMessage = event.commentString;

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any local player and resumes a paused play service before the activity
        // unregisters from EventBus.
        stopMediaPlay(topicBean);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Comment paging goes through onLoadMore; this method does nothing.
     */
    @Override
    public void loadMoreData(int targetPageNumber) {

    }

    /**
     * Handles taps on views that use the activity as their click listener, such as the share card
     * set up in showShareItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topic_audio:
                // The topic's playing flag "1" means the tap stops playback; any other value
                // starts it from the beginning, since -1 skips the seek.
                if ("1".equals(topicBean.getPlaying())) {
                    stopMediaPlay(topicBean);
                } else {
                    startMediaPlay(topicBean, -1);
                    startAnimation();
                    // This replaces the completion listener that startMediaPlay installed; both
                    // stop playback and reset the flag when the audio ends.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {

                            stopMediaPlay(topicBean);
                        }
                    });
                }
                break;
            case R.id.tv_topic_detail_collect:
                HashMap<String, String> paramMap = new HashMap<>();

                paramMap.put("objectid", topicId);
                paramMap.put("objecttype", "1");
                paramMap.put("userid", loginUser.getUser_id());

                // Unlike praiseOpt, "os" is sent for both collect and uncollect.
                paramMap.put("os", "1");

                PansoftRetrofitInterface service = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);

                Call<okhttp3.ResponseBody> callMethodCollect;


                if (isCollect) {
                    callMethodCollect = service.updateUnCollect(paramMap);
                } else {
                    callMethodCollect = service.updateCollect(paramMap);
                }

                callMethodCollect.enqueue(new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object response) {

                        String toast;

                        int resId;

                        // Success flips isCollect and sets the matching icon. The error callback
                        // is empty, so a failure leaves state and icon unchanged.
                        if (isCollect) {
                            isCollect = false;
                            toast = "取消收藏成功";
                            resId = R.mipmap.ic_uncollect_blue_txt;
                        } else {
                            isCollect = true;
                            toast = "收藏成功";
                            resId = R.mipmap.ic_collected_grey_txt;
                        }
                        ivCollect.setImageResource(resId);

                        ToastUtils.show(JNTVApplication.getAppContext(), toast);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            case R.id.tv_report:

                if (LoginUtils.loginToDo(v.getContext(), false)) {

                    // The report page opens only for a logged-in user.
                    ReportDialogActivity.open();

                }

                break;
            case R.id.tv_topic_detail_sort:
                //切换最热最新

                if (isSortOver) {//排序
                    // Switching from hot shows "最新" and sets isHotSort to false, so the reload
                    // sends sort type 1; switching back does the reverse. isSortOver blocks
                    // further switches until the reload returns.
                    if (isHotSort) {
                        tvSort.setText("最新");
                        isHotSort = false;
                    } else {
                        tvSort.setText("最热");
                        isHotSort = true;
                    }
                    isSortOver = false;
                    toRefresh = true;
                    queryTopicComment(true);//排序刷新界面
                }

                break;
            case R.id.tv_reply_dialog_cancel:

                //关闭回复评论对话框
                if (replyDialog != null && replyDialog.isShowing()) {
                    replyDialog.cancel();
                }
                break;

            case R.id.ll_topic_item:

                // Concatenating with "" turns a null type into the text "null", which matches no
                // case below, so nothing opens.
                String fShareObjectType = "" + topicBean.getfShareObjectType();

                if (!TextUtils.isEmpty(fShareObjectType) && !TextUtils.isEmpty(topicBean.getFShareObjectId())) {
                    // A blank share object id also stops here, before any page is opened.
                    if (TextUtils.isEmpty(topicBean.getFShareObjectId().trim())) {
                        break;
                    }
                    switch (fShareObjectType) {
                        case "0"://栏目

                            //进入到栏目详情页面
                            Bundle bundle = new Bundle();
                            bundle.putString("columnId", topicBean.getFShareObjectId());
                            bundle.putString("type", "community");
                            Intent colunmnIntent = new Intent(this, ColumnActivity.class);
                            colunmnIntent.putExtras(bundle);
                            // The column page opens with request code 16, which onActivityResult
                            // does not handle.
                            startActivityForResult(colunmnIntent, 16);

                            break;

                        case "2"://声音

                            // The shared sound becomes a one-item playlist in PlayControllManager
                            // before the player page opens with the same single sound.
                            SoundBean soundBean = new Gson().fromJson(topicBean.getfShareObject(), SoundBean.class);
                            //修改声音详情中没有音频ID
                            soundBean.setFId(topicBean.getFShareObjectId());
                            ArrayList<SoundBean> soundBeans = new ArrayList<>();
                            ArrayList<Media> list = new ArrayList<>();
                            soundBeans.add(soundBean);
                            list.add(Media.fromSoundBean(soundBean));
                            PlayControllManager.getInstance().setPlayInfo(list, 0, soundBean.getFName());
                            if (soundBeans.size() > 0) {
                                PlayProgramActivity.open("from_sound", soundBeans, 0);
                            }
                            break;

                        case "5"://精彩

                            //进入到精彩详情页面

                            WonderfulItemEntity wonderfulItemEntity = JSON.parseObject(topicBean.getfShareObject(), WonderfulItemEntity.class);

                            wonderfulItemEntity.setFId(topicBean.getFShareObjectId());

                            WonderfulDetailActivity.open(wonderfulItemEntity);
                            break;

                        case "8"://直播
                            //进入到直播播放页面
                            new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity()).goToLive(topicBean.getFShareObjectId());
                            break;
                    }
                }


                break;

            case R.id.iv_icon://头像
                if (null != topicBean) {
                    UserHomePageActivity.open(topicBean.getFCreateUserid());
                }

                break;
            case R.id.iv_video_bg:
            case R.id.iv_play: //直接播放
                // A playing service is paused and remembered before the short video player opens.
                // Result code 6 later resumes it.
                if (mController.isPlaying()) {
                    mController.pause();
                    mPlayServiceIsPlaying = true;
                }
                TopicUtils.toShortVideoPlayActivity(topicBean);
                break;
        }
    }


    public final void startAnimation() {
        // The foreground image is cleared so the animated background is visible. start is called
        // only when the animation is not already running.
        ivAudioState.setImageResource(0);
        ivAudioState.setBackgroundResource(R.drawable.audio_play);
        animationDrawable = (AnimationDrawable) ivAudioState.getBackground();
        if (!animationDrawable.isRunning()){
            animationDrawable.start();
        }
    }

    /**
     * 播放音频
     */
    public void startMediaPlay(TopicEntity data, int position) {

        // A playing service is paused and the pause is recorded, so stopMediaPlay can resume it
        // later.
        if (mController.isPlaying()) {
            mController.pause();
            mPlayServiceIsPlaying = true;
        }
        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(data.getFSoundContent());
            // The source is prepared asynchronously, and playback starts once it is loaded.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Handles a prepare that finishes late. If another player has replaced this
                    // one, or the topic was stopped while preparing, the player is released
                    // instead of started, and the field is cleared only if it still points to this
                    // player.
                    if (mp != mediaPlayer || !"1".equals(data.getPlaying())) {
                        if (mp == mediaPlayer) {
                            mediaPlayer = null;
                        }
                        mp.release();
                        return;
                    }
                    // The position is a millisecond offset. Zero or a negative value starts at the
                    // beginning.
                    if (position > 0) {
                        mp.seekTo(position);
                    }
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlay(data);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The flag is set after prepareAsync is requested. Preparing finishes later, so onPrepared
        // sees "1" unless stopMediaPlay reset it to "0" in the meantime.
        data.setPlaying("1");
    }

    /**
     * 停止播放
     */
    public void stopMediaPlay(TopicEntity entity) {

        // A playing player is stopped, and any player, also one still preparing or already
        // completed, is released.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The service is resumed here only if startMediaPlay or the video button paused it.
        if (mPlayServiceIsPlaying) {
            mController.play();
        }

        // The animation is stopped and reset to its first frame so the icon shows a still state.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

        // A null entity is allowed, for example when onDestroy runs before any topic has loaded;
        // only the flag reset is skipped.
        if (entity == null) {
            return;
        }
        entity.setPlaying("0");

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled; cancelled results are ignored for every request
        // code.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUSE_CODE_MORE:
                    if (data != null) {
                        boolean state = data.getBooleanExtra("state", false);
                        String type = data.getStringExtra("type");

                        // The more page reports which flag changed in "type" and its new value in
                        // "state". A switch on a String needs type to be non-null.
                        switch (type) {
                            case "set_collect":
                                // Only the collect change updates a view here. The other flags
                                // just change what the next more page receives.
                                isCollect = state;
                                //设置收藏状态
                                setCollectState();
                                break;

                            case "set_top":
                                isTop = state;


                                break;
                            case "set_live":
                                isLive = state;

                                break;
                            case "set_comment":
                                isAllowComment = state;
                                break;

                            case "set_focuse":
                                isFocused = state;
                                break;
                        }
                    }
                    break;

                case 1:
                    // Request code 1 is passed to the edit dialog fragment created by an earlier
                    // comment click.
                    mEditDialogFragment.onActivityResult(requestCode, resultCode, data);
                    break;

                case 6:

                    // Code 6 resumes the play service if this activity had paused it.
                    if (mPlayServiceIsPlaying) {
                        mController.play();
                    }

                    break;
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Loads the next page from the stored cursors and appends it to the list.
        toRefresh = false;

        queryTopicComment(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the cursors, reloads the first page in the current sort and replaces the list.
        toRefresh = true;
        queryTopicComment(true);
    }
}
