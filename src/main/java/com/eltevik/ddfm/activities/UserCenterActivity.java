/*
 * Shows the user centre: a header with the profile, follow and fan counts, grade and a sign-in
 * button, above an eight-entry menu list whose taps open other screens. onCreate inflates the
 * header and binds the @BindView fields and the @OnClick handler to it with ButterKnife. It then
 * registers with EventBus and calls switLogin to show the logged-in or guest layout and request
 * profile data. onResume refreshes the sign-in status for non-guests and reloads the avatar. Login
 * changes arrive as EventBus strings or activity results and rerun switLogin. The registration
 * made in onCreate is undone in onDestroy.
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.collection.CollectionActivity;
import com.eltevik.ddfm.activities.help.HelpActivity;
import com.eltevik.ddfm.activities.history.ListenHistoryActivity;
import com.eltevik.ddfm.activities.message.MessageCenterActivity;
import com.eltevik.ddfm.activities.score.MyGradeActivity;
import com.eltevik.ddfm.activities.score.MyScoreActivity;
import com.eltevik.ddfm.activities.score.SignActivity;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.activities.wonderful.MyWonderfulActivity;
import com.eltevik.ddfm.adapter.UserCenterMenuAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.Item;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.PointStatusBean;
import com.eltevik.ddfm.bean.ShareBean;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.events.UserCenterStoreEvent;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.liteav.util.MarketUtils;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.DingDongShopUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BaseActivity {

    /**
     * On RESULT_OK, this request code reruns switLogin to refresh the login-dependent header.
     */
    private static final int REQUESTCODE = 0;
    /**
     * On RESULT_OK, this request code passes RESULT_OK back to the caller and closes the screen.
     */
    private static final int USER_CENTER_REQUEST_CODE = 1001;
    /**
     * These fields live in the header view, not the activity layout, and are bound by the
     * ButterKnife.bind call in onCreate.
     */
    @BindView(R.id.tv_user_topic)
    TextView tvUserTopic;    //我的话题
    @BindView(R.id.tv_user_collect)
    TextView tvUserCollect;    //我的收藏
    @BindView(R.id.tv_user_download)
    TextView tvUserDownload;    //我的下载
    @BindView(R.id.avatar_user)
    ImageView avatarUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_follow_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_user_grade)
    TextView tvUserGrade;
    @BindView(R.id.rl_login_user)
    RelativeLayout rlLoginUser;
    @BindView(R.id.rl_user_unlogin)
    RelativeLayout rlUserUnlogin;
    @BindView(R.id.ll_user_focuse)
    LinearLayout llUserFocuse;
    @BindView(R.id.tv_unlogin_name)
    TextView tvUnloginName;
    @BindView(R.id.ll_user_info)
    LinearLayout llTopBg;
    public UserCenterMenuAdapter mAdapter;
    public ListView mListView;
    public LoginUserEntity loginUser;
    public String mShopUrl;
    public CommonTitleBar titlebar;
    public TextView signTv;
    public boolean mHasClickSignButton;
    /**
     * Last score from getUserInfo; a sign-in tap adds todaySignPoint to it for display.
     */
    public int mScore;
    /**
     * This field and the two below come from getPointStatus and feed both the sign button and
     * SignActivity.
     */
    public boolean isTodaySigned;
    public int alreadySignedDay;
    public int todaySignPoint;
    /**
     * Level from getUserInfo, passed to MyGradeActivity when the grade view is tapped.
     */
    public int userLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_usercenter);
        mListView = findViewById(R.id.user_center_listview);
        titlebar = findViewById(R.id.titlebar);
        titlebar.getLeftTextView().setOnClickListener(v -> finish());
        // Guests are sent to login. Signed-in users need an IM session first: if none exists, the
        // IM login runs and the message centre opens only on success, while an error is ignored
        // and nothing opens.
        titlebar.getRightImageButton().setOnClickListener(v -> {
            if (!LoginUserUtil.getLoginUser().isGuest()) {
                if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                    TIMUtils.timLogin(new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            MessageCenterActivity.open();
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                } else {
                    MessageCenterActivity.open();
                }
            } else {
                LoginActivity.open();
            }
        });
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_usercenter_header, null);
        signTv = headerView.findViewById(R.id.tv_sign_btn);
        // Binding must target headerView and happen before tvUserGrade is used below; until then
        // the bound fields are still null.
        ButterKnife.bind(this, headerView);
        mListView.addHeaderView(headerView);

        mAdapter = new UserCenterMenuAdapter(this);
        // The order of the menus built here must match the position cases in the item click
        // listener below.
        mAdapter.setMenu(prepareMenus());
        mListView.setAdapter(mAdapter);
        tvUserGrade.setOnClickListener(v -> {
            MyGradeActivity.open(userLevel);
        });

        // Registers after mAdapter exists, because a sticky UserCenterStoreEvent is delivered
        // during registration and calls mAdapter.setScore.
        EventBus.getDefault().register(this);
        switLogin();
        // The click position counts the header, so the switch subtracts 1. For example, position 2
        // becomes menu index 1, the score centre, and a tap on the header gives -1 and reaches
        // default.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 is the header view
            switch (position - 1) {
                case 0:
                    ListenHistoryActivity.open();
                    break;
                case 1:
                    //我的积分
                    MyScoreActivity.open();
                    break;
                case 2:
                    //我的精彩瞬间
                    MyWonderfulActivity.open();
                    break;
                case 3:
                    // anchor_resident anchor_resident_url
                    BaseWebActivity.open(JNTV.ANCHOR_RESIDENT_URL, JNTV.ANCHOR_RESIDENT_TITLE);
                    break;
                case 4:
                    //帮助中心
                    HelpActivity.open();
                    break;
                case 5://去评分
                    MarketUtils.goToMarket(UserCenterActivity.this, AppUtils.getAppPackageName());
                    break;
                case 6://推荐给朋友
                    // A loading dialog is shown and handed to the observer of the share data
                    // request.
                    Dialog dialog = DialogUtil.customLoadingDialog(UserCenterActivity.this, "请等待");
                    dialog.show();
                    RequestDataManager.getInstance()
                            .getShareDingdongFMAppData(bindToLifecycle())
                            .subscribe(new CommonObserver<CommonResonseBean<ShareBean>>(dialog) {
                                @Override
                                public void onSuccess(CommonResonseBean<ShareBean> info) {
                                    // Only a result code of "0" opens the share screen; any other
                                    // result leaves the tap with no visible effect here.
                                    if ("0".equals(info.getResultcode())) {
                                        ShareBean shareBean = info.getData();
                                        String share_url = shareBean.getFAppDownloadUrl();
                                        ShareListActivity.open(UserCenterActivity.this, "", shareBean.getFTitle(),
                                                shareBean.getFBriefIntroduction(), 12, share_url, "", false);
                                    }
                                }
                            });
                    break;

                case 7:
                    // Inside the lambda, this is the activity.
                    SettingActivity.open(this);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void loadData(boolean isRequest) {

    }

    /**
     * Requests the user's point status on an IO thread and handles the reply on the main thread.
     * On success it stores the sign-in fields, redraws the sign button and updates the score menu
     * row with the unclaimed points; otherwise it shows the server message as a toast.
     */
    public final void getPointStatus() {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getPointStatus(LoginUserUtil.getLoginUser().getUser_id(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<PointStatusBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<PointStatusBean> response) {
                        Log.d("UserCenterActivity", "onSuccess: "+response);
                        if (response.isSuccess()) {
                            PointStatusBean statusBean = response.getData();
                            int unGetedPoints = statusBean.getUnGetedPoints();
                            isTodaySigned = statusBean.isTodaySigned();
                            alreadySignedDay = statusBean.getContinuousDays();
                            todaySignPoint = statusBean.getTodaySignPoint();
                            updatePointSignStatus(isTodaySigned, alreadySignedDay, todaySignPoint);
                            // The row for adapter position headerCount + 1, the score entry, is
                            // found among the visible children by subtracting the first visible
                            // position. For example, one header with first visible 0 gives child
                            // 2; after scrolling to first visible 3 the index is -1 and the update
                            // is skipped.
                            int first = mListView.getFirstVisiblePosition();
                            if (mListView.getHeaderViewsCount() + 1 - first >= 0) {
                                View view = mListView.getChildAt(mListView.getHeaderViewsCount() + 1 - first);
                                mAdapter.updateView(view, unGetedPoints, todaySignPoint);
                            }
                        } else {
                            ToastUtils.showCustomeShortToast(response.getMessage());
                        }
                    }
                });

    }

    /**
     * Switches the sign button between its signed and unsigned looks. For example, signed for 5
     * days shows "已连续签\n到5天" in white, and unsigned with todaySignPoint 10 shows "今日签到\n+10".
     */
    public final void updatePointSignStatus(boolean isTodaySigned, int alreadySignedDay, int todaySignPoint) {
        signTv.setBackground(getResources().getDrawable(isTodaySigned ? R.drawable.sign_bg_yes : R.drawable.sign_bg_no));
        Drawable drawable = getResources().getDrawable(isTodaySigned ? R.drawable.sign_icon_yes : R.drawable.sign_icon_no);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        signTv.setCompoundDrawables(drawable, null, null, null);
        signTv.setText((isTodaySigned) ? "已连续签\n到" + alreadySignedDay + "天" : "今日签到\n+" + todaySignPoint);
        signTv.setTextColor(getResources().getColor((isTodaySigned) ? R.color.white : R.color.color_54));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Guests get no point status request, so for them the sign button keeps its current look.
        if (!LoginUserUtil.getLoginUser().isGuest()) {
            getPointStatus();
        }
        // The avatar reloads on every resume, so a changed picture shows after returning.
        // default_anchor is shown while loading and on failure.
        Glide.with(this).load(LoginUserUtil.getLoginUser().getUser_img())
                .dontAnimate()
                .placeholder(R.mipmap.default_anchor)
                .error(R.mipmap.default_anchor)
                .into(avatarUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUESTCODE:
                    switLogin();
                    break;

                case USER_CENTER_REQUEST_CODE:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }

    }

    /**
     * Refreshes the header for the current login state: logged-in users see the profile block and
     * the logged-in background, guests see the login prompt. It also clears all web cookies and
     * requests user info, so for logged-in users getUserInfo starts twice per call.
     */
    public final void switLogin() {
        // getUserInfo reads the access token from loginUser, so this assignment must come first.
        loginUser = LoginUserUtil.getLoginUser(this);
        if (!LoginUserUtil.getLoginUser().isGuest()) {
            rlLoginUser.setVisibility(View.VISIBLE);
            rlUserUnlogin.setVisibility(View.GONE);
            llTopBg.setBackgroundResource(R.mipmap.ic_bg_logined);
            getUserInfo();
        } else {
            rlLoginUser.setVisibility(View.GONE);
            rlUserUnlogin.setVisibility(View.VISIBLE);
            llTopBg.setBackgroundResource(R.mipmap.ic_bg_unlogin);
        }
        // Cookies are removed on every login-state refresh, so web pages opened afterwards start
        // without stored cookies.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        getUserInfo();
    }

    /**
     * Both recognised strings rerun switLogin and other strings are ignored here, though every
     * String event also reaches messageEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkLoginState(String state) {
        if ("login_success".equals(state)) {
            switLogin();
        } else if ("login_out".equals(state)) {
            switLogin();
        }
    }

    /**
     * The sticky event is removed after use, so a later registration does not receive the same
     * score again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserStoreEvent(UserCenterStoreEvent storeEvent) {
        mAdapter.setScore(storeEvent.mStore);
        EventBus.getDefault().removeStickyEvent(storeEvent);
    }


    /**
     * 我的数据统计
     */
    public final void getUserInfo() {
        // Fetches profile data with the token of loginUser, which switLogin sets. onSucc parses
        // the payload's string form as JSON and fills in the name, follow and fan counts, level,
        // score and shop URL; onError shows the message as a toast.
        ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token())
                .queryUserInfo(AppUtils.getAppVersionName()).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object data) {
                if (null != data) {
                    UserInfoDataEntity mUserInfo = new Gson().fromJson(data.toString(), UserInfoDataEntity.class);
                    tvUserName.setText(mUserInfo.getFName());
                    //关注
                    tvFocusNum.setText("关注 " + mUserInfo.getFFollowingCount());
                    // The click listeners capture the entity from this reply, so taps use the
                    // counts from the latest successful load.
                    tvFocusNum.setOnClickListener(v -> UserFansActivity.open("0", mUserInfo.getUserid(), mUserInfo.getFFollowingCount()));
                    //粉丝
                    tvFansCount.setText("粉丝 " + mUserInfo.getFFansCount());
                    tvFansCount.setOnClickListener(v -> UserFansActivity.open("1", mUserInfo.getUserid(), mUserInfo.getFFansCount()));
                    //等级
                    userLevel = mUserInfo.getFLevel();
                    // A level of 0 or less hides the grade view; a later positive level shows it
                    // again.
                    if (userLevel > 0) {
                        tvUserGrade.setText("LV" + userLevel);
                        tvUserGrade.setVisibility(View.VISIBLE);
                    } else {
                        tvUserGrade.setVisibility(View.GONE);
                    }
                    mScore = mUserInfo.getFScore();
                    // A score of 0 or less leaves the adapter's previous score in place.
                    if (mScore > 0) {
                        mAdapter.setScore(mScore);
                    }
                    // Read by the shop tap, which falls back to DingDongShopUtils.getDingDongUrl
                    // when this is null or empty.
                    mShopUrl = mUserInfo.getNewShopUrl();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(JNTVApplication.getAppContext(), message);
            }
        });
    }

    /**
     * Builds the eight menu items from two parallel arrays, which must stay the same length
     * because itemDesc is indexed up to the length of itemTitles. Items 0, 1, 3, 5 and 7 get a
     * divider, and the order must match the click switch in onCreate.
     */
    public final List<Item> prepareMenus() {
        int[] itemTitles = new int[]{
                R.string.user_listen_history, R.string.user_score_center, R.string.user_wonderful_moment,
                R.string.user_anchor_resident, R.string.user_help, R.string.user_to_market, R.string.user_recommend_share,
                R.string.user_settings};
        String[] itemDesc = new String[]{"", "", "", "招募叮咚fm优秀主播", "吐槽是一种支持", "", "独乐乐不如众乐乐", ""};
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < itemTitles.length; i++) {
            Item item = new Item();
            item.desc = itemDesc[i];
            item.title = getString(itemTitles[i]);
            item.hasDivider = i == 0 || i == 1 || i == 3 || i == 5 || i == 7;
            items.add(item);
        }
        return items;
    }

    /**
     * All of these ids are in the header, so this handler is attached by the ButterKnife.bind call
     * on headerView.
     */
    @OnClick({R.id.ll_user_focuse, R.id.rl_login_user, R.id.tv_user_topic, R.id.tv_user_collect, R.id.tv_user_download,
            R.id.tv_user_act, R.id.rl_user_unlogin, R.id.tv_sign_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //我的关注
            case R.id.ll_user_focuse:
            // Both the follow area and the profile block open the user's own home page.
            case R.id.rl_login_user:
                UserHomePageActivity.open(loginUser.getUser_id());
                break;

            case R.id.tv_user_topic:
                //我的话题
                MyTopicActivity.open();
                break;

            case R.id.tv_user_act://搜节目商城
                if (mShopUrl != null && mShopUrl.length() > 0) {
                    DingDongShopUtils.jumpDingDongShop(mShopUrl);
                } else {
                    DingDongShopUtils.getDingDongUrl();
                }
                break;

            case R.id.tv_user_download:
                //我的下载
                MyDownloadActivity.open();
                break;

            case R.id.tv_user_collect:
                //我的收藏
                CollectionActivity.open();
                break;
            case R.id.tv_sign_btn:
                //签到
                if (!isTodaySigned) {
                    // On a day not yet signed, the menu shows the score as if today's points were
                    // already earned: for example, mScore 120 and todaySignPoint 5 give 125.
                    // mScore itself is not changed.
                    int totalScore = mScore + todaySignPoint;
                    mAdapter.setScore(totalScore);
                }
                mHasClickSignButton = true;
                SignActivity.open(isTodaySigned);
                break;
            case R.id.rl_user_unlogin:
                //登录
                LoginActivity.open();
                break;
        }
    }

    /**
     * Receives every String event, as checkLoginState also does: "暂不绑定" reruns switLogin, and
     * UPDATE_USER_INFO only reloads the profile data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(String action) {
        if ("暂不绑定".equals(action)) {
            switLogin();
        } else if (EventString.UPDATE_USER_INFO.equals(action)) {
            getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends deliveries from the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
