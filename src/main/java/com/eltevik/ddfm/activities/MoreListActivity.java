/*
 * Shows a bottom-anchored grid of actions for the screen that launched it and reports the user's
 * choice back through setResult. onCreate reads the intent extras, picks one preset list from
 * MoreMenuUtils and copies the caller's toggle states into its entries, which MoreMenuAdapter
 * renders as labels and icons. The tap handler dispatches on each entry's menu type. Some taps
 * only set a result code, and others open screens. Toggles such as collect, follow, comment, live
 * topic, top and blacklist send a request and close the menu from their callbacks, returning
 * "type" and "state" extras. Share data arrives as a sticky EventBus event while the activity is
 * registered between onStart and onDestroy.
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.history.ListenHistoryActivity;
import com.eltevik.ddfm.activities.subject.beans.ZhuanTiBean;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.MoreBean;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.bean.NewsShareBean;
import com.eltevik.ddfm.bean.ShareParam;
import com.eltevik.ddfm.emoji.EmojiView;
import com.eltevik.ddfm.events.BigTextEvent;
import com.eltevik.ddfm.events.TopicRefreshEvent;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MoreMenuUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing View.OnClickListener lets the top-topic dialog pass this activity as the listener
 * for its send and cancel buttons, so those taps arrive in onClick.
 */
public class MoreListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_more_cancel)
    TextView moreCancel;

    @BindView(R.id.ll_more_all)
    LinearLayout llMoreAll;

    /**
     * Id sent with collect requests. It starts as columnId in onCreate and is then replaced by
     * topicId or mObjId, depending on which menu branch runs last.
     */
    public String objectId;
    public String topicId;
    public String columnId;
    public String phoneNum;
    public String mMedia_id;
    public String mSource;
    /**
     * Object kind paired with objectId in collect requests. It stays "0" for the column case,
     * becomes "1" when a topic id is present, and "2" for source "from_sound".
     */
    public String objectType = "0";
    public boolean isCollect;
    public boolean allowDownload;
    public boolean isLive;
    public boolean isTop;
    public boolean isFocused;
    public String mObjId;
    public String mAlbumId;
    public String mContent;
    public String mCreaterId;
    public boolean mForbiddenUser;
    public boolean isAllowComment;
    public boolean isFromUser;
    public boolean isFromTopicDetail;
    public boolean isFromLive;
    public boolean isManager;
    public boolean soundPlaying;
    public int restTimelength;
    public LoginUserEntity loginUser;
    public TextView tvInputNum;
    public EditText etTextContent;
    public Dialog topDialog;
    public ImageView sendBtn;
    /**
     * Re-entry guard for addCollect. It is false while a collect request is in flight, so extra
     * taps only get a toast. Both onSuccess and onFailure set it back to true.
     */
    public boolean taskOver = true;

    /**
     * The same list instance is given to MoreMenuAdapter, and the click handler reads it by
     * adapter position, so the two must stay in step.
     */
    public List<MoreBean> moreMenuList;
    /**
     * Review state copied from the intent (default 0). In forbidComment, report and share, only 1
     * lets the action proceed. A value of 0 or 2 skips it, and any other value shows a toast.
     */
    public int checkStatus;

    public NewsShareBean newsShareBean;
    public String news_data;
    public boolean isFromNewsDetails;
    public boolean isLiving;
    public String liveRoomName;
    public ShareParam shareParam;
    /**
     * Set by the sticky shareEvent subscription. shareMethod does nothing while it is still null.
     */
    public MoreListShare shareBean;
    public ZhuanTiBean zhuanTiBean;
    public boolean isFromSpecialDetail;
    public boolean isLandscape;

    public RecyclerView recyclerViewMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list);
        ButterKnife.bind(this);
        recyclerViewMore = findViewById(R.id.recycler_view_more);
        // Four menu cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MoreListActivity.this,4);
        recyclerViewMore.setLayoutManager(gridLayoutManager);
        moreCancel.setOnClickListener(view -> finish());
        // Full width, content height, pinned to the bottom, so the menu sits at the bottom edge of
        // the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        Intent intent = getIntent();

        // The assignment inside the condition stores the extra in isLandscape, which shareMethod
        // later passes on. When the extra is true, the root layout is stretched to fill its
        // RelativeLayout parent.
        if(isLandscape=intent.getBooleanExtra("is_landscape",false))
        {
            llMoreAll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mObjId = intent.getStringExtra("objid");
        columnId = intent.getStringExtra("columnId");
        phoneNum = intent.getStringExtra("hotline_phone");
        topicId = intent.getStringExtra("topic_id");
        mAlbumId = intent.getStringExtra("album_id");
        mContent = intent.getStringExtra("topic_content");
        mCreaterId = intent.getStringExtra("creater_id");

        isCollect = intent.getBooleanExtra("isCollect", false);
        allowDownload = intent.getBooleanExtra("allow_download", false);
        isLive = intent.getBooleanExtra("isLive", false);
        isTop = intent.getBooleanExtra("isTop", false);
        isFocused = intent.getBooleanExtra("isFocused", false);
        mForbiddenUser = intent.getBooleanExtra("black_user", false);
        isAllowComment = intent.getBooleanExtra("isAllowComment", false);
        mSource = intent.getStringExtra("source");
        isFromUser = intent.getBooleanExtra("from_user", false);
        isFromLive = intent.getBooleanExtra("from_live", false);
        isFromTopicDetail = intent.getBooleanExtra("from_topic_detail", false);

        soundPlaying = intent.getBooleanExtra("sound_playing", false);
        restTimelength = intent.getIntExtra("rest_timelength", -1);
        mMedia_id = intent.getStringExtra("Media_ID");
        isManager = intent.getBooleanExtra("isManager", false);
        checkStatus = intent.getIntExtra("checkStatus", 0);

        isFromNewsDetails = intent.getBooleanExtra("from_news_detail", false);
        news_data = intent.getStringExtra("news_data");

        newsShareBean = (NewsShareBean) intent.getSerializableExtra("living_data");
        isLiving = intent.getBooleanExtra("from_living", false);
        liveRoomName = intent.getStringExtra("Live_Room_Name");
        zhuanTiBean = (ZhuanTiBean) intent.getSerializableExtra("SpecialData");
        isFromSpecialDetail = intent.getBooleanExtra("From_Special_Detail", false);

        // Default target for collect. The topic and "from_sound" branches below overwrite it, so
        // collect always acts on whatever object the final branch chose.
        objectId = columnId;
        // Each following branch replaces moreMenuList, so a later match wins. Example: extras with
        // topic_id and source "from_sound" first load the topic menu and then the play-program
        // menu, ending with objectId = mObjId and objectType "2".
        if (isLiving)
            moreMenuList = MoreMenuUtils.getMoreMenuList("LivingMoreMenu");
        if (!TextUtils.isEmpty(columnId)) {
            moreMenuList = MoreMenuUtils.getMoreMenuList("ColumnMoreMenu");
            // Entries of type 8 receive isCollect, so the adapter can show the collected label and
            // icon.
            for (int i = 0; i < moreMenuList.size(); i++) {
                if (moreMenuList.get(i).getMenuType() == 8) {
                    moreMenuList.get(i).setCollect(isCollect);
                }
            }


        }
        if (topicId != null) {
            objectId = topicId;
            objectType = "1";
            moreMenuList = MoreMenuUtils.getMoreMenuList("TopicDetailMenu");
            // Copies the launcher's live, top, collect and comment states into the entries of
            // types 23, 24, 8 and 12, so each cell renders the current state.
            for (int i = 0; i < moreMenuList.size(); i++) {
                switch (moreMenuList.get(i).getMenuType()) {
                    case 23:
                        moreMenuList.get(i).setLiveTopic(isLive);
                        break;
                    case 24:
                        moreMenuList.get(i).setTopTopic(isTop);
                        break;
                    case 8:
                        moreMenuList.get(i).setCollect(isCollect);
                        break;
                    case 12:
                        moreMenuList.get(i).setIsAllowComment(isAllowComment);
                        break;
                }
            }
        }

        if ("from_preview".equals(mSource)) {
            moreMenuList = MoreMenuUtils.getMoreMenuList("LiveRoomMoreMenu");
            // Reads the setting from the shared singleton as it stands now. The type 33 cell is
            // drawn from this flag.
            boolean bigText = BigTextUtils.getmTextInstance().getBigText();
            for (int i = 0; i < moreMenuList.size(); i++) {
                if(moreMenuList.get(i).getMenuType() == 33){
                    moreMenuList.get(i).setBigText(bigText);
                }
            }
        } else if ("from_sound".equals(mSource)) {
            moreMenuList = MoreMenuUtils.getMoreMenuList("PlayProgramMoreMenu");
            // The type 17 entry is marked as set when the saved minute string is non-empty or the
            // select_timelength flag is true. For example, minute "" with the flag true still
            // marks it.
            SharedPreferences preferences = getSharedPreferences("clockalarm", MODE_PRIVATE);
            String minute = preferences.getString("minute", "");
            boolean hasTimeLength = preferences.getBoolean("select_timelength", false);
            objectId = mObjId;
            objectType = "2";
            for (int i = 0; i < moreMenuList.size(); i++) {
                switch (moreMenuList.get(i).getMenuType()) {
                    case 17:
                        if (!TextUtils.isEmpty(minute) || hasTimeLength) {
                            moreMenuList.get(i).setClock(true);
                        }
                        break;
                    case 8:
                        moreMenuList.get(i).setCollect(isCollect);
                        break;
                    case 27:
                        moreMenuList.get(i).setDownLoad(allowDownload);
                        break;
                }
            }
        } else if (isFromUser) {
            moreMenuList = MoreMenuUtils.getMoreMenuList("UserHomePageMoreMenu");
            for (int i = 0; i < moreMenuList.size(); i++) {
                switch (moreMenuList.get(i).getMenuType()) {
                    case 31:
                        moreMenuList.get(i).setInBlackList(mForbiddenUser);
                        break;
                    case 30:
                        // Both the type 31 and type 30 entries take mForbiddenUser. When it is
                        // true, the adapter swaps the type 30 icon to ic_privatemsg_unclick.
                        moreMenuList.get(i).setCanPrivateMsg(mForbiddenUser);
                        break;
                    case 11:
                        moreMenuList.get(i).setLike(isFocused);
                        break;
                }
            }
        } else if (isFromNewsDetails) {
            moreMenuList = MoreMenuUtils.getMoreMenuList("NewsMoreMenu");
        } else if (isFromSpecialDetail) {
            moreMenuList = MoreMenuUtils.getMoreMenuList("SpecialMoreMenu");
        }
        // If none of the branches above matched, moreMenuList is still whatever an earlier
        // assignment left, and that is what the adapter gets.
        MoreMenuAdapter moreMenuAdapter = new MoreMenuAdapter(this, moreMenuList);
        recyclerViewMore.setAdapter(moreMenuAdapter);
        moreMenuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every tap closes this menu through the finish() at the end, whatever the branch,
                // including unknown menu types, except collect, follow, comment switch, live topic,
                // top and blacklist, which close once their answer has set the result.
                // Branches only choose what result, if any, goes back to the caller.
                int menuType = moreMenuList.get(position).getMenuType();
                // Cases that return skip the trailing finish(). Their menu stays up until a
                // request callback or the top dialog closes it, and stays open on their error or
                // not-logged-in paths.
                switch (menuType) {
                    //举报
                    case 9:
                        report();
                        break;
                    case 8:
                        addCollect();
                        return;
                    case 10:
                        startActivity(new Intent(MoreListActivity.this, NewMainActivity.class));
                        finish();
                        break;
                    case 17:
                        setResultJumpActivity(4);
                        break;
                    case 15:
                    case 32:
                        jumpActivity("source", "community");
                        break;
                    case 16:
                        // With a media id the channel screen opens. Without one, a bare RESULT_OK
                        // goes back to the caller.
                        if (mMedia_id != null)
                            ChannelActivity.open(mMedia_id);
                        else
                            setResult(RESULT_OK);
                        break;
                    case 11:
                        focuseOpt();
                        return;
                    case 26:
                        share("审核状态异常，暂不支持分享");
                        break;
                    case 14:
                        setResultJumpActivity(5);
                        break;
                    case 12:
                        forbidComment();
                        return;
                    case 27:
                        // Opens downloads only when the entry's flag, copied from allow_download,
                        // is set. Otherwise the tap just closes the menu.
                        if (moreMenuList.get(position).isDownLoad())
                            DownloadActivity.open(mAlbumId);
                        break;
                    case 25:
                        jumpActivity("tag_column", "summary");
                        break;
                    case 23:
                        setLiveTopic();
                        return;
                    case 24:
                        // Trace: logged in with isTop true calls topOpt at once, which cancels
                        // without needing the dialog. A manager with isTop false gets the title
                        // dialog. Anyone else gets a toast, and the menu closes.
                        if (LoginUtils.loginToDo(MoreListActivity.this, false)) {
                            if (isTop) {
                                topOpt();
                                return;
                            } else if (isManager) {
                                setTopTopic(view);
                                return;
                            } else {
                                ToastUtils.showShort("非社区管理员，暂无此权限");
                            }
                        } else {
                            ToastUtils.showCustomeShortToast("请先登录");
                        }
                        break;
                    case 34:
                        setResult(RESULT_OK);
                        break;
                    case 30:
                        goToC2C();
                        break;
                    case 31:
                        addBlackList();
                        return;
                    case 35:
                        ListenHistoryActivity.open();
                        break;
                    case 33:
                        switchBigText();
                        break;
                    default:
                        break;
                }
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Read once per creation. commentSwit, liveOpt and topOpt put its user id into their
        // requests.
        loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
    }

    /**
     * Sticky, so a MoreListShare posted before this activity registered in onStart is still
     * delivered on registration. It arrives after onCreate has run but before any share tap can
     * use it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void shareEvent(MoreListShare bean) {
        this.shareBean = bean;
    }

    @Override
    public void onStart() {
        // The guard avoids registering twice when onStart runs again after the activity was
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the onStart registration, so no events reach a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Flips the shared big-text flag and broadcasts the new value, so any subscriber can
     * re-render. The click handler then closes the menu.
     */
    public final void switchBigText() {
        if (BigTextUtils.getmTextInstance().getBigText()) {
            BigTextUtils.getmTextInstance().setBigText(false);
            EventBus.getDefault().post(new BigTextEvent(false));
        } else {
            BigTextUtils.getmTextInstance().setBigText(true);
            EventBus.getDefault().post(new BigTextEvent(true));
        }
    }

    /**
     * Result code without data. The click handler passes 4 and 5, which differ from RESULT_OK (-1)
     * and RESULT_CANCELED (0).
     */
    public final void setResultJumpActivity(int resultCode) {
        setResult(resultCode);
    }

    /**
     * Returns RESULT_OK with one string extra whose key and value tell the caller what was picked,
     * for example ("type", "c2c") or ("source", "community").
     */
    public final void jumpActivity(String type, String topicSummary) {
        Intent intent = new Intent();
        intent.putExtra(type, topicSummary);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void loadData(boolean isOnCreate) {

    }

    @Override
    public void setStatusView() {

    }

    //加入黑名单操作
    public final void addBlackList() {
        // Sends the user id together with the current mForbiddenUser value. The listener passed in
        // returns type "black_user" and closes. Without login, only a toast appears and the menu
        // stays open.
        if (LoginUtils.loginToDo(this, false)) {
            JNTV.setBlackUserOpt(mObjId, mForbiddenUser, new JNTV.OptListener() {
                @Override
                public void onOptListener() {
                    jumpActivity("type", "black_user");
                    finish();
                }
            });
        } else {
            ToastUtils.showLoginToast();
        }
    }

    //跳到私信聊天界面
    public final void goToC2C() {
        // The private-chat choice is returned only when mForbiddenUser is false. In either case
        // the click handler closes the menu afterwards.
        if (!mForbiddenUser) {
            jumpActivity("type", "c2c");
        }
    }

    //禁止评论操作
    public final void forbidComment() {
        // Not logged in shows a toast and leaves the menu open. Status 0 or 2 closes it without a
        // request, 1 starts commentSwit, and any other value shows a toast and stays open.
        if (LoginUtils.loginToDo(this, false)) {
            switch (checkStatus) {
                case 0://审核中
                    finish();
                    break;
                case 1://审核通过
                    commentSwit();
                    break;
                case 2://审核不通过
                    finish();
                    break;
                default:
                    ToastUtils.showShort("审核异常，不允许此操作");
                    break;
            }
        } else {
            ToastUtils.showLoginToast();
        }
    }

    //举报操作
    public final void report() {

        // status keeps -1 unless a branch assigns it. The local newsShareBean shadows the field.
        // The menu closes at the end in every case, whether or not a report screen opened.
        int status = -1;
        NewsShareBean newsShareBean = null;
        if (LoginUtils.loginToDo(this, false)) {
            // A topic-detail caller reports only when checkStatus is 1. Otherwise the source flags
            // below are checked in order, and the first match decides the id and number passed on.
            if (isFromTopicDetail) {
                switch (checkStatus) {
                    case 0://审核中
                        break;
                    case 1://审核通过
                        ReportDialogActivity.open(topicId, 1);
                        break;
                    case 2://审核不通过
                        break;
                    default:
                        ToastUtils.showShort("审核异常，不允许此操作");
                        break;
                }
            } else {
                if (isFromLive) {
                    ReportDialogActivity.open(mObjId, 30, liveRoomName);
                } else if (isFromNewsDetails || isLiving) {
                    if (isFromNewsDetails) {
                        // News details arrive as a JSON string extra and are parsed here. The
                        // living case reuses the serializable living_data extra instead.
                        newsShareBean = JSON.parseObject(news_data, NewsShareBean.class);
                        status = 3;
                    } else if (isLiving) {
                        newsShareBean = this.newsShareBean;
                        status = 8;
                    }
                    if (newsShareBean != null) {
                        ReportDialogActivity.open(status, newsShareBean.getObjId(), newsShareBean.getTitle(), newsShareBean.getLink());
                    }
                } else if (isFromUser) {
                    ReportDialogActivity.open(mObjId, 9);
                } else if (isFromSpecialDetail) {
                    ReportDialogActivity.open(zhuanTiBean.getfId(), 20);
                } else if (columnId != null) {
                    ReportDialogActivity.open(columnId, 0);
                } else if ("from_preview".equals(mSource) || "from_sound".equals(mSource)) {
                    if ("from_preview".equals(mSource))
                        status = 4;
                    else if ("from_sound".equals(mSource))
                        status = 2;
                    ReportDialogActivity.open(mObjId, status);
                }

            }
        }
        finish();
    }

    //直播话题操作
    public final void setLiveTopic() {
        if (LoginUtils.loginToDo(this, false)) {
            liveOpt();
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }

    //点击分享后做操作
    public final void share(String error) {
        // Precedence is topic detail first, gated by checkStatus, then news, living and special
        // detail. Anything else falls through to shareMethod. error is only shown for an
        // unexpected checkStatus.
        if (isFromTopicDetail) {
            switch (checkStatus) {
                case 0://审核中
                    break;
                case 1://审核通过
                    shareMethod();
                    break;
                case 2://审核不通过
                    break;
                default:
                    ToastUtils.showShort(error);
                    break;
            }
        } else if (isFromNewsDetails) {
            // The Optional skips sharing when news_data is null. A null description becomes empty,
            // and a long one is cut to 40 characters: a 55-character text keeps its first 40.
            Optional.ofNullable(news_data).map(newsJson -> new Gson().fromJson(newsJson,NewsShareBean.class))
                    .ifPresent(data -> {
                        String desc = data.getDesc() == null ? "" : data.getDesc();
                        ShareListActivity.open(this, data.getImgUrl(), data.getTitle(),
                            desc.length() <= 40 ? desc : desc.substring(0, 40), 10, data.getLink(), "", false);
                    });

       }else if (isLiving){
            ShareListActivity.open(this, newsShareBean.getImgUrl(), newsShareBean.getTitle(),
                    newsShareBean.getDesc().length() <= 40 ? newsShareBean.getDesc() : newsShareBean.getDesc().substring(0, 40), 10, newsShareBean.getLink(), "", false);

        }else if (isFromSpecialDetail){
           ShareListActivity.open(this,zhuanTiBean.getfIcon(),zhuanTiBean.getfTitle(),zhuanTiBean.getfSummary(), 17,
                   "",zhuanTiBean.getfId(),false);
        }
        else {
            shareMethod();
        }
    }

    //收藏操作
    public final void addCollect() {
        // Refuses a second tap while the previous request is unanswered. taskOver is cleared just
        // before the request and restored in both callbacks.
        if (!taskOver) {
            ToastUtils.show(JNTVApplication.getAppContext(), "操作过于频繁，请稍后再试");
            return;
        }
        taskOver = false;
        // Asks for the opposite of the current state: isCollect false sends true, together with
        // the objectId and objectType fixed in onCreate.
        RequestDataManager.collection(!isCollect, objectId, objectType)
                .compose(bindToLifecycle()).subscribe(new CommonObserver<CommonResonseBean>() {
            @Override
            public void onSuccess(CommonResonseBean entity) {
                taskOver = true;
                // Only a "SUCCESS" result flips isCollect and returns it with type set_collect.
                // Any other result keeps the state, shows the server message if non-empty, and
                // leaves the menu open.
                if ("SUCCESS".equals(entity.getResult())) {
                    if (!isCollect) {
                        ToastUtils.showDownloadCustomToast("已添加到我的收藏");
                        isCollect = true;
                    } else {
                        ToastUtils.showDownloadCustomToast("已取消收藏");
                        isCollect = false;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("state", isCollect);
                    intent.putExtra("type", "set_collect");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String msg = entity.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showDownloadCustomToast(msg);
                    }
                }
            }

            @Override
            public boolean onFailure(Throwable e) {
                taskOver = true;
                return super.onFailure(e);
            }
        });
    }

    public final void shareMethod() {
        if (shareBean != null) {
            ShareListActivity.open(this, shareBean.getIcon(),shareBean.getTitle(),shareBean.getContent(),shareBean.getIndex(),shareBean.getTopicType(),shareBean.getUrl(), shareBean.getId(),
                    isLandscape,shareBean.dynamicData);
        }
    }

    //关注操作
    public final void focuseOpt() {
        // The target user comes from the user-page id or, for a topic, its creator id. With
        // neither, nothing is sent and the menu stays open.
        if (LoginUtils.loginToDo(this, false)) {
            if (LoginUtils.loginToDo(this, false)) {
                String userId = null;
                if (isFromUser) {
                    userId = mObjId;
                } else if (topicId != null) {
                    userId = mCreaterId;
                }
                if (userId != null) {
                    // The callback flips isFocused and returns the new value with type set_focuse
                    // before closing.
                    JNTV.focuseOpt(userId, isFocused, () -> {
                        isFocused = !isFocused;
                        Intent intent = new Intent();
                        intent.putExtra("state", isFocused);
                        intent.putExtra("type", "set_focuse");
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                }
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }

    @Subscribe
    public void event(ShareParam param) {
        this.shareParam = param;
    }

    //评论操作
    public final void commentSwit() {
        // The current isAllowComment picks the request: true closes comments and false opens them.
        // Both success callbacks flip the flag the same way and return it with type set_comment.
        // Errors only show the message and leave the menu open.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("topicid", topicId);
        if (isAllowComment) {
            PansoftRetrofitManager.getInstance().getRetrofit()
                    .create(PansoftRetrofitInterface.class)
                    .closeTopicComment(map).enqueue(new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object obj) {
                    String action = "";
                    if (isAllowComment) {
                        isAllowComment = false;
                        action = "禁止评论成功";
                    } else {
                        isAllowComment = true;
                        action = "设置允许评论成功";
                    }
                    ToastUtils.show(JNTVApplication.getAppContext(), action);

                    Intent intent = new Intent();
                    intent.putExtra("state", isAllowComment);
                    intent.putExtra("type", "set_comment");
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(JNTVApplication.getAppContext(), message);
                }
            });
        } else {
            PansoftRetrofitManager.getInstance().getRetrofit()
                    .create(PansoftRetrofitInterface.class)
                    .openTopicComment(map).enqueue(new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object obj) {
                    String action = "";
                    if (isAllowComment) {
                        isAllowComment = false;
                        action = "禁止评论成功";
                    } else {
                        isAllowComment = true;
                        action = "设置允许评论成功";
                    }
                    ToastUtils.show(JNTVApplication.getAppContext(), action);
                    Intent intent = new Intent();
                    intent.putExtra("state", isAllowComment);
                    intent.putExtra("type", "set_comment");
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(JNTVApplication.getAppContext(), message);
                }
            });
        }
    }

    //设置话题置顶
    public final void setTopTopic(View view) {
        // The dialog is built once and reused on later calls. Its views are looked up again each
        // time, and send and cancel both route to onClick through this activity.
        if (topDialog == null) {
            topDialog = DialogUtil.customDialogWithLayout(view.getContext(), R.layout.dialog_content_card_setting
                    , Gravity.BOTTOM, true);
        }
        // Not cancelable, so back can't dismiss it. Only the cancel button or a successful set-top
        // answer closes it.
        topDialog.setCancelable(false);
        topDialog.show();
        TextView tvTitle = topDialog.findViewById(R.id.tv_dialog_title);
        TextView tvTip = topDialog.findViewById(R.id.tv_tip);
        tvInputNum = topDialog.findViewById(R.id.tv_input_num);
        etTextContent = topDialog.findViewById(R.id.et_text_topic_title);
        sendBtn = topDialog.findViewById(R.id.iv_send_btn);
        topDialog.findViewById(R.id.iv_releasetopic_cancel).setOnClickListener(this);
        ImageView ivReleaseEmot = topDialog.findViewById(R.id.iv_releasetopic_emot);
        CheckBox checkBox = topDialog.findViewById(R.id.cb_longtext);
        EmojiView emojiView = topDialog.findViewById(R.id.emojiView);
        KPSwitchPanelLinearLayout panelRoot = topDialog.findViewById(R.id.panel_root);

        checkBox.setVisibility(View.GONE);
        tvTitle.setText("置顶话题");
        etTextContent.addTextChangedListener(watcher);
        emojiView.setEditText(etTextContent);
        // Swaps the emoji toggle icon as the soft keyboard shows or hides, and hides the emoji
        // panel while typing. KPSwitchConflictUtil links the toggle, panel and input field.
        KeyboardUtil.attach((Activity) view.getContext(), panelRoot
                , new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        if (isShowing) {
                            ivReleaseEmot.setImageResource(R.mipmap.rt_emotion);
                            if (panelRoot.getVisibility() == View.VISIBLE) {
                                panelRoot.setVisibility(View.GONE);
                            }
                        } else {
                            ivReleaseEmot.setImageResource(R.mipmap.rt_keyboard);
                        }
                    }
                });
        KPSwitchConflictUtil.attach(panelRoot, ivReleaseEmot, etTextContent, null);
        // With no existing topic text, the field starts empty, send shows its inactive image, and
        // the counter shows the full 22.
        if (TextUtils.isEmpty(mContent)) {
            etTextContent.setHint("设置置顶标题");
            sendBtn.setImageResource(R.mipmap.live_topic_send_4);
            tvInputNum.setText("22字");
            tvInputNum.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            // Prefill is capped at 22 characters. For example, 30 characters of topic content keep
            // the first 22.
            if (mContent.length() > 22) {
                etTextContent.setText(mContent.substring(0, 22));
            } else
                etTextContent.setText(mContent);
            // setText has already run the watcher. These lines then overwrite its counter text and
            // colour, so a 22-character prefill shows "-22字" in red.
            int inputNum = etTextContent.getText().length();
            sendBtn.setImageResource(R.mipmap.live_topic_send_3);
            tvInputNum.setText("-" + inputNum + "字");
            tvInputNum.setTextColor(getResources().getColor(R.color.color_E75655));
            etTextContent.setSelection(inputNum);
        }

        sendBtn.setOnClickListener(this);
        tvTip.setText("最多可输入22字");
        tvTip.setTextColor(getResources().getColor(R.color.color_E75655));
    }

    //直播操作
    public final void liveOpt() {
        // Both a topic id and a column id are required. Without either, no request is sent and the
        // menu stays open, because the click handler returned.
        if (topicId == null) return;
        if (columnId == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("topicid", topicId);
        map.put("columnid", columnId);
        if (isLive) {
            PansoftRetrofitManager.getInstance().getRetrofit()
                    .create(PansoftRetrofitInterface.class)
                    .cancelLiveTopic(map).enqueue(setLiveTopic);
        } else {
            PansoftRetrofitManager.getInstance().getRetrofit()
                    .create(PansoftRetrofitInterface.class)
                    .bindLiveTopic(map).enqueue(setLiveTopic);
        }
    }

    //置顶操作
    public final void topOpt() {
        // A title is read and required only when setting a top topic. When cancelling,
        // etTextContent is never touched, which is why case 24 can call this without opening the
        // dialog.
        String title = "";
        if (!isTop) {
            title = etTextContent.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showCustomeShortToast("标题不能为空");
                return;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("topicid", topicId);
        // The title goes into the request only when setting. Cancelling sends just the user and
        // topic ids.
        if (!isTop)
            map.put("toptopictitle", title);
        if (!isTop) {
            PansoftRetrofitManager.getInstance().getRetrofit()
                    .create(PansoftRetrofitInterface.class)
                    .setTopTopic(map).enqueue(topTopicListener);
        } else {
            PansoftRetrofitManager.getInstance().getRetrofit()
                    .create(PansoftRetrofitInterface.class)
                    .cancelTopTopic(map).enqueue(topTopicListener);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the dialog's send button to topOpt and its cancel button to dismissing the
        // dialog. The menu activity itself stays open.
        int id = view.getId();
        if (id == R.id.iv_send_btn) {
            topOpt();
        } else if (id == R.id.iv_releasetopic_cancel) {
            if (topDialog != null && topDialog.isShowing()) {
                topDialog.cancel();
            }
        }
    }

    /**
     * Keeps the title within 22 characters. Example: 25 characters shows "-3字", pops a notice and
     * disables send. 0 characters disables send, and 1 to 22 enables it.
     */
    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int inputNum = s.length();
            tvInputNum.setText((22 - inputNum) + "字");
            if (inputNum > 22) {
                DialogUtil.showDialogNoCancel(tvInputNum.getContext(), null, "最多可输入22字", getResources().getString(R.string.un_i_konw));
                sendBtn.setImageResource(R.mipmap.live_topic_send_4);
                tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.color_E75655));
                sendBtn.setEnabled(false);
            } else {
                tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.color_999999));
                if (inputNum > 0) {
                    sendBtn.setImageResource(R.mipmap.live_topic_send_3);
                    sendBtn.setEnabled(true);
                } else {
                    sendBtn.setImageResource(R.mipmap.live_topic_send_4);
                    sendBtn.setEnabled(false);
                }

            }
        }
    };
    /**
     * Shared by the bind and cancel requests in liveOpt. It flips isLive, so the flag must still
     * hold its pre-request value when the answer arrives. It returns the new value with type
     * set_live.
     */
    public PansoftRetrofitCallback setLiveTopic = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object obj) {
            String tip = "";
            if (isLive) {
                isLive = false;
                tip = "取消直播话题成功";
            } else {
                isLive = true;
                tip = "设为直播话题成功";
            }
            ToastUtils.show(JNTVApplication.getAppContext(), tip);
            Intent intent = new Intent();
            intent.putExtra("state", isLive);
            intent.putExtra("type", "set_live");
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(String message) {
            ToastUtils.show(JNTVApplication.getAppContext(), message);
        }
    };

    /**
     * Shared by set and cancel. Both outcomes post a TopicRefreshEvent, and a successful set also
     * dismisses the title dialog. The new isTop is returned with type set_top.
     */
    public PansoftRetrofitCallback topTopicListener = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object obj) {
            String action = "";
            if (isTop) {
                isTop = false;
                EventBus.getDefault().post(new TopicRefreshEvent(true));
                action = "取消话题置顶成功";
            } else {
                isTop = true;
                EventBus.getDefault().post(new TopicRefreshEvent(true));
                if (topDialog != null && topDialog.isShowing()) {
                    topDialog.cancel();
                }
                action = "话题置顶成功";
            }
            ToastUtils.show(JNTVApplication.getAppContext(), action);
            Intent intent = new Intent();
            intent.putExtra("type", "set_top");
            intent.putExtra("state", isTop);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(String message) {
            ToastUtils.show(JNTVApplication.getAppContext(), message);
        }
    };

    /**
     * Binds each MoreBean to the item_bottom_menu_list cell. The labels and icons depend on the
     * flags that onCreate copied in.
     */
    public class MoreMenuAdapter extends CommonAdapter<MoreBean> {

        public MoreMenuAdapter(Context context, List<MoreBean> more_menu_list) {
            super(context, R.layout.item_bottom_menu_list, more_menu_list);
        }

        @Override
        public void convert(ViewHolder holder, MoreBean data, int position) {
            // The name is set first. The branches below may replace it, but the type 30 and type
            // 27 branches change only the icon and keep this name.
            holder.setText(R.id.tv_title, data.getMenuName());
            TextView tvTitle = holder.getView(R.id.tv_title);
            // Each branch picks the label and top drawable from the entry's type and flag. Icons
            // are found by name among this package's mipmap resources, and a name that isn't found
            // gives id 0, meaning no drawable.
            if(data.getMenuType()==8 &&data.isCollect())
            {
                tvTitle.setText("取消收藏");
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().
                        getIdentifier("ic_more_collected", "mipmap", mContext.getPackageName()), 0, 0);
            }else if (data.getMenuType()==11 && data.isLike()) {
                tvTitle.setText("取消关注");
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("share_video_8", "mipmap", mContext.getPackageName()), 0, 0);
            }else if (data.getMenuType()== 12) {
                if (data.getIsAllowComment()) {
                    tvTitle.setText("禁止评论");
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("share_video_9", "mipmap", mContext.getPackageName()), 0, 0);
                } else {
                    tvTitle.setText("已禁止");
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("ic_more_uncomment", "mipmap", mContext.getPackageName()), 0, 0);
                }
            }else if (data.getMenuType() == 17 && data.isClock()) {
                tvTitle.setText("取消定时");
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("ic_more_clock_on", "mipmap", mContext.getPackageName()), 0, 0);
            }  else if (data.getMenuType() == 23 && data.isLiveTopic()) {
            tvTitle.setText("取消直播话题");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("share_video_6", "mipmap", mContext.getPackageName()), 0, 0);
        } else if (data.getMenuType() == 24 && data.isTopTopic()) {
            tvTitle.setText("取消置顶话题");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("share_video_4", "mipmap", mContext.getPackageName()), 0, 0);
        } else if (data.getMenuType() == 31 && data.isInBlackList()) {
            tvTitle.setText("已加入");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("ic_black_user_added", "mipmap", mContext.getPackageName()), 0, 0);
        } else if (data.getMenuType() == 30 && data.isCanPrivateMsg()) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("ic_privatemsg_unclick", "mipmap", mContext.getPackageName()), 0, 0);
        } else if (data.getMenuType()== 33 && !data.isBigText()) {
            tvTitle.setText("大号字体");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,mContext.getResources().getIdentifier("more_font_1", "mipmap", mContext.getPackageName()),0,0);
        }
        else if (data.getMenuType()==27 && !data.isDownLoad()) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier("ic_more_undownload", "mipmap", mContext.getPackageName()), 0, 0);
        }
        else{
            tvTitle.setText(data.getMenuName());
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources().getIdentifier(data.getMenuIcon(), "mipmap", mContext.getPackageName()), 0, 0);
        }
        }
    }
}
