/*
 * Builds the user-center screen: a list whose header shows either the logged-in profile or a login
 * prompt, plus a sign-in button and shortcut buttons, above menu rows parsed from a JSON file. For
 * logged-in users the list supports pull-to-refresh: the touch listener stretches the header,
 * starts a spinning icon past a threshold, and on release calls switLogin, which refetches user
 * info and posts run to end the refresh one second after the response. onResume fetches sign-in
 * and point status to update the sign button and one score row. EventBus is registered in
 * onCreateView and unregistered in onDestroyView. While registered, login and logout string events
 * re-run switLogin, and sticky score events update the adapter.
 */
package com.eltevik.ddfm.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.MyDownloadActivity;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.UserFansActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.collection.CollectionActivity;
import com.eltevik.ddfm.activities.help.HelpActivity;
import com.eltevik.ddfm.activities.history.ListenHistoryActivity;
import com.eltevik.ddfm.activities.message.MessageCenterActivity;
import com.eltevik.ddfm.activities.score.MyScoreActivity;
import com.eltevik.ddfm.activities.score.SignActivity;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.activities.wonderful.MyWonderfulActivity;
import com.eltevik.ddfm.adapter.UserCenterMenuAdapter;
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
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DingDongShopUtils;
import com.eltevik.ddfm.utils.GetJsonDataUtil;
import com.eltevik.ddfm.utils.LoadImageUtils;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every field is public and mutable, shared between the touch listener, the network callbacks and
 * the animation listener, all of which run on the main thread.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    public ListView listView;
    public UserCenterMenuAdapter mAdapter;
    public RelativeLayout rlLoginUser;
    public RelativeLayout rlUserUnlogin;
    public ImageView avatarUser;
    public TextView tvUserName;
    public TextView tvUserGrade;
    public TextView tvFocusNum;
    public TextView tvFansCount;
    public ImageView img;
    public ValueAnimator va;
    public List<Item> mMenuItem;
    public LoginUserEntity loginUser;
    public LinearLayout llTopBg;
    public RotateAnimation rotateAnimation;
    /**
     * Starts true so pull-to-refresh is off until switLogin sees a non-guest user; while true the
     * touch listener returns at once.
     */
    public boolean noRefresh = true;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; a MOVE without a preceding DOWN is ignored.
     */
    public boolean isDowned = false;
    /**
     * Flipped by the rotate animation's listener when it actually starts or ends, not by loading()
     * itself.
     */
    public boolean isStartAnimation = false;
    /**
     * Header height from the layout params, read once in initViews; the stretched header always
     * returns to this value.
     */
    public int llTopHeight;
    /**
     * Both drag coordinates are reset to 0 after each ACTION_UP, so a tap with no MOVE yields a
     * negative distance and ends the refresh.
     */
    public int downY;
    public int moveY;
    /**
     * Full real screen height in pixels; one fifth of it is the drag threshold, e.g. 2400 px gives
     * 480 px.
     */
    public int height;
    /**
     * Used only to delay finishRefresh via run by 1000 ms after a user-info response.
     */
    public final Handler mHandler = new Handler();
    public final Runnable run = () -> finishRefresh();

    public UserInfoDataEntity userInfoDataEntity;
    public int userLevel;
    public ImageView ivEnterMessage;
    public ImageView mIvMessageTips;
    public TextView mTvSign;
    /**
     * Kept so hasNewMessage can reapply the last known unread state when getUserInfo runs.
     */
    public boolean hasUnReadMsg = false;
    public boolean isTodaySigned; // 签到状态
    public int alreadySignedDay; // 连续签到天数
    public int todaySignPoint;// 今日签到可获取积分
    public int mScore; // 用户积分
    /**
     * Shop link from the last user-info response; while empty, the cart tap fetches the URL
     * instead of opening it.
     */
    public String mShopUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs before registering so mAdapter exists when a sticky UserCenterStoreEvent
        // is delivered during register.
        View inflate = inflater.inflate(R.layout.my_fragment_layout, container, false);
        initViews(inflate);
        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        return inflate;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(View view) {
        CommonTitleBar titleBar = view.findViewById(R.id.titlebar_root);
        ivEnterMessage = titleBar.getRightCustomView().findViewById(R.id.titlebar_sys_msg1);
        img = titleBar.getRightCustomView().findViewById(R.id.refreshIv);
        mIvMessageTips = titleBar.getRightCustomView().findViewById(R.id.iv_message_tips);
        ivEnterMessage.setOnClickListener(v -> {
            jumpToMessageCenter();
        });
        listView = view.findViewById(R.id.lv_list);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Every branch returns false, so the listener only watches gestures and the ListView still
        // scrolls and handles clicks normally.
        listView.setOnTouchListener((v, event) -> {
            if (noRefresh) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDowned = true;
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isDowned) {
                        return false;
                    }
                    moveY = (int) event.getY();
                    // 拖动的距离
                    int distance = moveY - downY;
                    // Example: downY 100, moveY 700 on a 2400 px screen gives distance 600, above
                    // 480, so the spinner starts and the header grows by 600 / 3 = 200 px.
                    if (distance > 0) {
                        // Dragging back below the threshold cancels a running spinner, so the
                        // refresh is abandoned unless the user pulls far enough again.
                        if (distance < height / 5) {
                            if (isStartAnimation && rotateAnimation != null) {
                                rotateAnimation.cancel();
                            }
                        } else if (!isStartAnimation) {
                            loading();
                        }
                        //头部高度更改
                        llTopBg.getLayoutParams().height = llTopHeight + distance / 3;
                        // Changing the height field of the existing layout params does not
                        // relayout by itself, so the request is needed.
                        llTopBg.requestLayout();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isDowned = false;
                    // Past the threshold the data is reloaded through switLogin, whose user-info
                    // callback schedules finishRefresh; a short pull ends the refresh at once.
                    if (moveY - downY > height / 5) {
                        if (!isStartAnimation) {
                            loading();
                        }
                        switLogin();
                    } else {
                        finishRefresh();
                    }
                    downY = 0;
                    moveY = 0;
                    break;
            }
            return false;
        });
        // Inflated without a parent and added as a list header, so adapter rows start at list
        // position 1.
        View userView = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_user, null);
        initHeadView(userView);
        listView.addHeaderView(userView);
        mAdapter = new UserCenterMenuAdapter(getActivity());
        // prepareMenus gives null when the fragment has no activity; the item click listener
        // checks for that.
        mMenuItem = prepareMenus();
        mAdapter.setMenu(mMenuItem);
        listView.setAdapter(mAdapter);
        switLogin();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // getRealMetrics includes system bars, so height is the full display height rather than
        // the usable area.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        height = dm.heightPixels;
        llTopHeight = llTopBg.getLayoutParams().height;
        listViewItemClick(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新用户积分
        if (!LoginUserUtil.getLoginUser().isGuest()) {
            getPointStatus();
        }
        updateUserImgName();
    }

    /**
     * Fetches sign-in and point status for the current user on an IO thread and applies it on the
     * main thread.
     */
    public final void getPointStatus() {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getPointStatus(LoginUserUtil.getLoginUser().getUser_id(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<PointStatusBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<PointStatusBean> pointStatusBeanCommonResonseBean) {
                        if (pointStatusBeanCommonResonseBean.isSuccess()) {
                            PointStatusBean data = pointStatusBeanCommonResonseBean.getData();
                            // Unclaimed points go to the adapter's score row, not into mScore.
                            int score = data.getUnGetedPoints();
                            isTodaySigned = data.isTodaySigned(); // 签到状态
                            alreadySignedDay = data.getContinuousDays(); // 连续签到天数
                            todaySignPoint = data.getTodaySignPoint(); // 今日签到可获取积分
                            // 更新签到状态
                            updatePointSignStatus(isTodaySigned, alreadySignedDay, todaySignPoint);
                            // 更新积分
                            int firstVisiblePosition = listView.getFirstVisiblePosition();
                            // firstView 的索引顺序是从0开始计算child（0）位置
                            int position = listView.getHeaderViewsCount() + 1;
                            // When the list is scrolled past that row the index is negative and
                            // the update is skipped.
                            if ((position - firstVisiblePosition) >= 0) {
                                View view = listView.getChildAt(position - firstVisiblePosition);
                                mAdapter.updateView(view, score, todaySignPoint);
                            }
                        } else {
                            ToastUtils.showCustomeShortToast(pointStatusBeanCommonResonseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 签到按钮 的状态
     *
     * @param isTodaySigned     是否签到
     * @param alreadySignedDay  连续签到天数
     * @param todaySignPoint    今日签到可获取积分
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updatePointSignStatus(boolean isTodaySigned, int alreadySignedDay, int todaySignPoint) {
        // Signed users get the signed background, icon and white text with the streak, e.g. a
        // 5-day streak; otherwise the text offers today's points, e.g. +10.
        Drawable background = isTodaySigned ? getResources().getDrawable(R.drawable.btn_sign)
                : getResources().getDrawable(R.drawable.btn_un_sign);
        mTvSign.setBackground(background);
        Drawable signInImg = getResources().getDrawable(isTodaySigned ? R.mipmap.ic_sign : R.mipmap.ic_un_sign);
        // 必须设置图片大小，否则不显示
        signInImg.setBounds(0, 0, signInImg.getMinimumWidth(), signInImg.getMinimumHeight());
        // setCompoundDrawables uses the bounds set above as-is, unlike the intrinsic-bounds
        // variant.
        mTvSign.setCompoundDrawables(signInImg, null, null, null);
        String signTip = isTodaySigned ? "已连续签\n到" + alreadySignedDay + "天" : "今日签到\n+" + todaySignPoint;
        mTvSign.setText(signTip);
        mTvSign.setTextColor(getResources().getColor(isTodaySigned ? R.color.white : R.color.text_color_15));
    }

    /**
     * Ends a pull-to-refresh: enables the list, returns the header to llTopHeight, and stops and
     * detaches the spinner.
     */
    public final void finishRefresh() {
        listView.setEnabled(true);
        // While the spinner is running the header animates back; otherwise it snaps back in one
        // layout pass.
        if (isStartAnimation) {
            // 回到原状
            reductionHeader();
        } else {
            llTopBg.getLayoutParams().height = llTopHeight;
            llTopBg.requestLayout();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        img.clearAnimation();
    }

    /**
     * 还原
     */
    public final void reductionHeader() {
        // Animates the header from its current stretched height to llTopHeight over 200 ms; each
        // call creates a new animator and stores it in va.
        va = ValueAnimator.ofInt(llTopBg.getLayoutParams().height, llTopHeight);
        va.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Guards against frames arriving when llTopBg is gone.
            if (llTopBg == null) return;
            llTopBg.getLayoutParams().height = value;
            llTopBg.requestLayout();
        });
        // 设置时间
        va.setDuration(200);
        va.start();
    }

    /**
     * Binds the header views and routes all header taps to onClick; mTvSign is kept for
     * updatePointSignStatus.
     */
    public final void initHeadView(View userView) {
        rlUserUnlogin = userView.findViewById(R.id.rl_user_unlogin);
        rlUserUnlogin.setOnClickListener(this);
        avatarUser = userView.findViewById(R.id.avatar_user);
        tvUserName = userView.findViewById(R.id.tv_user_name);
        tvUserGrade = userView.findViewById(R.id.tv_user_grade);
        tvFocusNum = userView.findViewById(R.id.tv_focus_num);
        tvFansCount = userView.findViewById(R.id.tv_fans_count);
        LinearLayout llClickLogin = userView.findViewById(R.id.ll_click_login);
        llClickLogin.setOnClickListener(this);
        rlLoginUser = userView.findViewById(R.id.rl_user);
        rlLoginUser.setOnClickListener(this);
        llTopBg = userView.findViewById(R.id.ll_top_bg);
        TextView tvDownLoadList = userView.findViewById(R.id.tv_downLoad_list);
        tvDownLoadList.setOnClickListener(this);
        TextView tvMyTopic = userView.findViewById(R.id.tv_my_topic);
        tvMyTopic.setOnClickListener(this);
        TextView tvMarkArticle = userView.findViewById(R.id.tv_mark_article);
        tvMarkArticle.setOnClickListener(this);
        TextView tvCollection = userView.findViewById(R.id.tv_collection);
        tvCollection.setOnClickListener(this);
        mTvSign = userView.findViewById(R.id.tv_sign);
        mTvSign.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both the profile panel and the login area open the current user's home page using
        // loginUser from the last switLogin.
        switch (v.getId()) {
            case R.id.rl_user:
            case R.id.ll_click_login:
                UserHomePageActivity.open(loginUser.getUser_id());
                break;
            case R.id.rl_user_unlogin:
                LoginActivity.open();
                break;
            case R.id.tv_my_topic:
                MyTopicActivity.open();
                break;
            case R.id.tv_mark_article:// 点击进入购物车,
                // With a stored shop link the shop opens directly; otherwise the utility fetches
                // the shop address.
                if (mShopUrl != null && mShopUrl.length() > 0) {
                    DingDongShopUtils.jumpDingDongShop(mShopUrl);
                } else {
                    DingDongShopUtils.getDingDongUrl();
                }
                break;
            case R.id.tv_downLoad_list:
                MyDownloadActivity.open();
                break;
            case R.id.tv_collection:
                CollectionActivity.open();
                break;
            case R.id.tv_sign:// 点击签到页面
                // Before opening the sign page, an unsigned user's score row is shown as if
                // today's points were already added, e.g. mScore 120 plus todaySignPoint 5 shows
                // 125.
                if (!isTodaySigned) {
                    int tempScore = mScore + todaySignPoint;
                    mAdapter.setScore(tempScore);
                }
                SignActivity.open(isTodaySigned);
                break;
        }
    }

    public final void listViewItemClick(ListView listView) {
        // Routes menu taps by each item's itemType from the JSON, not by row position.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 减去列表头部
            int tempPosition = position - 1;
            if (mMenuItem != null && mMenuItem.size() > 0) {
                if (tempPosition < 0)
                    return;

                switch (mMenuItem.get(tempPosition).itemType) {
                    case 6:
                        // A loading dialog stays up until the share request finishes; both success
                        // and failure dismiss it.
                        Dialog dialog = DialogUtil.customLoadingDialog(getActivity(), "请等待");
                        dialog.show();
                        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                                .getShareDingDongFMAppData("101")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CommonObserver<CommonResonseBean<ShareBean>>() {
                                    @Override
                                    public void onSuccess(CommonResonseBean<ShareBean> shareBean) {
                                        dialog.dismiss();
                                        // The share list opens only when the result code is "0"
                                        // and data is present; other responses just close the
                                        // dialog.
                                        if ("0".equals(shareBean.getResultcode())) {
                                            ShareBean mShareBean = shareBean.getData();
                                            if (mShareBean == null) return;
                                            String mShareUrl = mShareBean.getFAppDownloadUrl();
                                            ShareListActivity.open(getActivity(), "", mShareBean.getFTitle(),
                                                    mShareBean.getFBriefIntroduction(), 12,
                                                    mShareUrl,
                                                    "", false);
                                        }
                                    }

                                    @Override
                                    public boolean onFailure(Throwable e) {
                                        dialog.dismiss();
                                        return super.onFailure(e);
                                    }
                                });
                        break;
                    case 5:
                        // 去评分
                        if (getActivity() != null) {
                            // Opens the app market page for this app's own package.
                            MarketUtils.goToMarket(getActivity(), AppUtils.getAppPackageName());
                        }
                        break;
                    case 3:
                        // Opens a web page with the URL and title constants from JNTV.
                        BaseWebActivity.open(JNTV.ANCHOR_RESIDENT_URL, JNTV.ANCHOR_RESIDENT_TITLE);
                        break;
                    case 7:
                        SettingActivity.open(getActivity());
                        break;
                    case 0:
                        ListenHistoryActivity.open();
                        break;
                    case 4:
                        HelpActivity.open();
                        break;
                    case 1:
                        // 跳转到积分页面
                        MyScoreActivity.open();
                        break;
                    case 2:
                        // 我的精彩评论
                        MyWonderfulActivity.open();
                        break;
                }
            }
        });
    }

    /**
     * Reads the current login user and switches the header between the profile panel and the login
     * prompt, with matching backgrounds. Only non-guests get pull-to-refresh and a user-info
     * request.
     */
    public final void switLogin() {
        loginUser = LoginUserUtil.getLoginUser();
        if (!LoginUserUtil.getLoginUser().isGuest()) {
            rlLoginUser.setVisibility(View.VISIBLE);
            rlUserUnlogin.setVisibility(View.GONE);
            llTopBg.setBackgroundResource(R.drawable.bg_user_center);
            noRefresh = false;
            getUserInfo();
        } else {
            rlLoginUser.setVisibility(View.GONE);
            rlUserUnlogin.setVisibility(View.VISIBLE);
            llTopBg.setBackgroundResource(R.drawable.bg_user_center2);
            noRefresh = true;
        }
        // On every call, including each pull-to-refresh and each login or logout event, all
        // cookies in the Tencent web SDK's cookie store are removed.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
    }

    /**
     * Loads the profile for the logged-in user and fills counts, level, score and shop link; it
     * does nothing when the user id is null or empty.
     */
    public final void getUserInfo() {
        String userId = loginUser.getUser_id();
        if (userId == null || userId.isEmpty()) {
            return;
        }
        // Reapplies the stored unread-message flag to the tip icon before the request.
        hasNewMessage(hasUnReadMsg);
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<UserInfoDataEntity>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(CommonResonseBean<UserInfoDataEntity> userInfoEntityCommonResonseBean) {
                        // Posted on success and on failure alike, so a pending refresh ends one
                        // second after any response.
                        mHandler.postDelayed(run, 1000);
                        if (userInfoEntityCommonResonseBean.isSuccess()) {
                            // Checked after posting run so a response arriving after the fragment
                            // is detached does not touch views or resources.
                            if (!isAdded()) {
                                return;
                            }
                            userInfoDataEntity = userInfoEntityCommonResonseBean.getData();
                            updateUserImgName();
                            tvFocusNum.setText("关注 " + userInfoDataEntity.getFFollowingCount());
                            // The click handlers read userInfoDataEntity when tapped, so they
                            // always use the most recent response.
                            tvFocusNum.setOnClickListener(v -> UserFansActivity.open("0", userInfoDataEntity.getUserid(), userInfoDataEntity.getFFollowingCount()));
                            tvFansCount.setText("粉丝 " + userInfoDataEntity.getFFansCount());
                            tvFansCount.setOnClickListener(v -> UserFansActivity.open("1", userInfoDataEntity.getUserid(), userInfoDataEntity.getFFansCount()));
                            userLevel = userInfoDataEntity.getFLevel();
                            // Level shows as e.g. LV3 only when positive; zero or below hides the
                            // label.
                            if (userLevel > 0) {
                                tvUserGrade.setText("LV" + userLevel);
                                tvUserGrade.setVisibility(View.VISIBLE);
                            } else {
                                tvUserGrade.setVisibility(View.GONE);
                            }
                            // 修改积分，积分为签到的积分
                            mScore = userInfoDataEntity.getFScore();
                            // Only a positive score updates the adapter, so a zero score leaves
                            // the row as it was.
                            if (mScore > 0)
                            mAdapter.setScore(mScore);
                            // 跳转链接
                            mShopUrl = userInfoDataEntity.getNewShopUrl();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        mHandler.postDelayed(run, 1000);
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * Reloads the login user and refreshes avatar (with a default placeholder) and nickname from
     * it.
     */
    public final void updateUserImgName() {
        loginUser = LoginUserUtil.getLoginUser();
        LoadImageUtils.imageDontAni(avatarUser, LoginUserUtil.getLoginUser().getUser_img(), R.mipmap.default_anchor);
        tvUserName.setText(LoginUserUtil.getLoginUser().getUser_nickname());
    }

    /**
     * 旋转动画
     */
    public final void loading() {
        ivEnterMessage.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        if (rotateAnimation == null) {
            // Rotates 360 degrees around the icon's center, 1000 ms per turn, linear and repeating
            // forever, so it stops only when cancelled or cleared.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isStartAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the spin ends the refresh icon hides and the message icon returns.
                    isStartAnimation = false;
                    img.clearAnimation();
                    ivEnterMessage.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        img.startAnimation(rotateAnimation);
    }

    /**
     * Reads user_center_item.json through GetJsonDataUtil and parses it into menu items; returns
     * null when the fragment has no activity.
     */
    public final List<Item> prepareMenus() {
        if (getActivity() != null) {
            GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
            String menuJson = jsonDataUtil.getJson(getActivity(), "user_center_item.json");
            return JSON.parseArray(menuJson, Item.class);
        }
        return null;
    }

    /**
     * Stores the flag even before the tip icon is bound, so later calls from getUserInfo can apply
     * it.
     */
    public void hasNewMessage(boolean hasNewMsg) {
        hasUnReadMsg = hasNewMsg;
        if (mIvMessageTips == null) return;
        if (hasNewMsg) {
            mIvMessageTips.setVisibility(View.VISIBLE);
        } else {
            mIvMessageTips.setVisibility(View.GONE);
        }
    }

    /**
     * 进入消息中心
     * <p>
     * step1: 判断当前是否是未登录用户
     * step2: 判断IM有没有登录
     * step3: 登录成功跳转到消息中心页面
     */
    public final void jumpToMessageCenter() {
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkLoginState(String login) {
        if ("login_success".equals(login)) {
            switLogin();
        } else if ("login_out".equals(login)) {
            switLogin();
        } else if (EventString.CHANGE_USER_INFO.equals(login)) {
            Log.d("修改用户信息", "checkLoginState: ");
            updateUserImgName();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserStoreEvent(UserCenterStoreEvent event) {
        mAdapter.setScore(event.mStore);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches registering in onCreateView, so events stop reaching views
        // that no longer exist.
        EventBus.getDefault().unregister(this);
    }
}
