/*
 * Shows one user's profile page for the id passed to newInstance, and lets the viewer follow,
 * block, message, open the community page or edit their own profile. onCreate reads the id and
 * registers with EventBus. onCreateView binds the views, wires the title bar and calls
 * loadNetData. Its callback fills infoEntity, the follow and block flags, level and counts, sets
 * the buttons for a visitor, and rebuilds the ViewPager tabs. Title-bar menu results come back
 * under request code 9 and toggle follow or block state or start a chat. Profile edits return
 * under request code 10011, and the follow button is painted from hasFocused by hasFocus and
 * noFocus.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.ProfileEditActivity;
import com.eltevik.ddfm.activities.UserFansActivity;
import com.eltevik.ddfm.activities.message.PraiseRecordListActivity;
import com.eltevik.ddfm.activities.score.MyGradeActivity;
import com.eltevik.ddfm.activities.setting.ChatActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.bean.OtherUserInfoEntity;
import com.eltevik.ddfm.bean.VideoFocusEventBean;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.StringFormat;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects to be created through newInstance, because mHostID is read only from the arguments and
 * several handlers compare it with the logged-in user's id.
 */
public class NewUserHomePageFragment extends Fragment {

    @BindView(R.id.view_pager_user_home)
    ViewPager mViewPagerUserHome;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.ll_user_home_fans)
    LinearLayout mLlUserHomeFans;
    @BindView(R.id.ll_user_home_focus)
    LinearLayout mLlUserHomeFocus;
    @BindView(R.id.ll_user_home_click)
    LinearLayout mLlUserHomeClick;
    @BindView(R.id.ll_user_home_topic)
    LinearLayout mLlUserHomeTopic;
    @BindView(R.id.ll_user_home_no_data)
    LinearLayout mLlUserHomeNoData;
    @BindView(R.id.tv_user_home_focus)
    TextView mTvUserHomeFocus;
    @BindView(R.id.tv_user_home_fans)
    TextView mTvUserHomeFans;
    @BindView(R.id.tv_user_home_click)
    TextView mTvUserHomeClick;
    @BindView(R.id.tv_user_home_topic)
    TextView mTvUserHomeTopic;
    @BindView(R.id.bt_user_home_letter)
    Button mBtUserHomeLetter;
    @BindView(R.id.bt_user_home_community)
    Button mBtUserHomeCommunity;
    @BindView(R.id.bt_user_home_edit)
    Button mBtUserHomeEdit;
    @BindView(R.id.bt_user_home_follow)
    Button mBtUserHomeFollow;
    @BindView(R.id.ctl_layout)
    FrameLayout mCtlLayout;
    @BindView(R.id.appBar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.tv_user_signature)
    SuperTextView mTvUserSignature;
    @BindView(R.id.avatar_user)
    CircleImageView mAvatarUser;
    @BindView(R.id.ll_userhome_pager_relate)
    LinearLayout mLlUserHomepageRelate;
    @BindView(R.id.bt_user_home_attestation)
    Button mBtUserHomeAttestation;
    @BindView(R.id.iv_user_addV)
    ImageView mIvUserAddV;

    /**
     * Pages for the ViewPager, rebuilt on each successful load in step with mTitles, so index i of
     * both lists describes the same tab.
     */
    public List<Fragment> mFragmentList;

    public View mView;
    /**
     * Id of the user whose page is shown. Where it equals the logged-in user's id, the level label
     * and the likes counter open their lists, and the visitor button layout is skipped.
     */
    public String mHostID;

    public TextView mUserName;
    public TextView mUserLevel;
    public CommonTitleBar mTitleBar;

    /**
     * Profile from the last successful load; it is null until then, so most click handlers check
     * it before use.
     */
    public OtherUserInfoEntity infoEntity;
    public int level;
    /**
     * Carries the user id in the arguments Bundle under "user_id", which onCreate reads back into
     * mHostID.
     */
    public static NewUserHomePageFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        NewUserHomePageFragment fragment = new NewUserHomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the String events handled by event()
        // keep arriving while the view is torn down and rebuilt.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mHostID = getArguments().getString("user_id");
        }
    }

    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_userhome_page, container, false);
        mTitleBar = mView.findViewById(R.id.titleBar);
        // ButterKnife fills the @BindView fields and the @OnClick handler from mView; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        ImageView leftIcon = mTitleBar.getLeftCustomView().findViewById(R.id.left_icon);
        leftIcon.setOnClickListener(v -> getActivity().finish());
        mUserName = mTitleBar.getLeftCustomView().findViewById(R.id.user_name);
        mUserLevel = mTitleBar.getLeftCustomView().findViewById(R.id.tv_user_level);
        mUserLevel.setOnClickListener(v -> {
                    // Only the owner of the page can open the grade screen, which receives the
                    // level from the last load.
                    if (mHostID.equals(LoginUserUtil.getLoginUser().getUser_id())) {
                        MyGradeActivity.open(level);
                    }
                }
        );

        mTitleBar.getRightImageButton().setOnClickListener(v -> {
                    if (infoEntity != null) {
                        // Posted as a sticky event so that a subscriber registering after this
                        // call, such as the screen started below, still receives the share data.
                        EventBus.getDefault().postSticky(new MoreListShare(infoEntity.getImgIcon(), infoEntity.getFName(), infoEntity.getFHostDetail(), 4, "", infoEntity.getUserid()));
                    }
                    Intent intent = new Intent(getContext(), MoreListActivity.class);
                    // Passes the current follow and block flags with the page owner's id. The
                    // chosen action returns in onActivityResult under request code 9.
                    intent.putExtra("isFocused", hasFocused);
                    intent.putExtra("black_user", forbiddenUser);
                    intent.putExtra("from_user", true);
                    intent.putExtra("objid", mHostID);
                    startActivityForResult(intent, 9);
                }
        );

        mTvUserSignature.setOnClickListener(v -> {
                    if (this.infoEntity != null) {
                        UserDataActivity.open(this.infoEntity);
                    }
                }
        );
        // A request goes out every time the view is created, so the page reflects server data
        // after the view is recreated.
        loadNetData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 编辑个人资料
        if (LoginUserUtil.getLoginUser().getUser_id().equals(mHostID)) {
            if (infoEntity != null) {
                Glide.with(this).load(infoEntity.getImgIcon()).dontAnimate().placeholder(R.mipmap.default_anchor).error(R.mipmap.default_anchor).into(mAvatarUser);
                mUserName.setText(infoEntity.getFName());
            }
        }
    }

    public String imgIcon;
    public String mUserType;
    public int mFollwingCount;
    public int mFansCount;
    public int mTopicLikeNum;
    public List<String> mTitles;

    public boolean hasFocused;
    public boolean forbiddenUser;
    /**
     * Sends the logged-in user's id as "userid" and the page owner's id as "id", authorized with
     * that user's access token. The result drives almost all view state.
     */
    public void loadNetData() {
        LoginUserEntity user = LoginUserUtil.getLoginUser(getActivity());
        HashMap<String, String> otherUserInfo = new HashMap<>();
        otherUserInfo.put("userid", user.getUser_id());
        otherUserInfo.put("id", mHostID);
        ServiceGenerator.createService(PansoftRetrofitInterface.class, user.getAccess_token()).queryOtherUserInfo(otherUserInfo).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object obj) {
                // getView() is null once the view has been destroyed while the request was
                // pending, so the bound views must not be touched.
                if (obj == null || getView() == null) {
                    return;
                }
                // An empty response body triggers the same request again.
                if (TextUtils.isEmpty(obj.toString())) {
                    loadNetData();
                    return;
                }
                infoEntity = JSON.parseObject(obj.toString(), OtherUserInfoEntity.class);
                if (infoEntity == null) {
                    return;
                }
                hasFocused = infoEntity.isLike();
                forbiddenUser = infoEntity.isBlackUser();
                // Paints the follow button from the server value. Its flag is also set just above,
                // so both agree.
                initFocuseState();
                mUserName.setText(infoEntity.getFName());
                level = infoEntity.getFLevel();
                // A level of 3 shows "Lv.3"; a level of 0 or below hides the label.
                if (level <= 0) {
                    mUserLevel.setVisibility(View.GONE);
                } else {
                    mUserLevel.setText("Lv." + level);
                }

                mUserType = infoEntity.getFType();
                if (mUserType.equals("30") || mUserType.equals("20")) {
                    infoEntity.getZhuBoUserInfo();
                } else {
                    infoEntity.getOrdinaryUserInfo();
                }
                mFollwingCount = infoEntity.getFFollowingCount();
                mFansCount = infoEntity.getFFansCount();
                mTopicLikeNum = infoEntity.getTopicLikeNum();
                mTvUserHomeFocus.setText(StringFormat.getVoteString(mFollwingCount));
                mTvUserHomeFans.setText(StringFormat.getVoteString(infoEntity.getFFansCount()));
                mTvUserHomeClick.setText(StringFormat.getVoteString(infoEntity.getTopicLikeNum()));
                // A null or empty signature falls back to a default text.
                if (infoEntity.getFHostDetail() == null || infoEntity.getFHostDetail().equals("")) {
                    mTvUserSignature.setLeftString("签名:" + "还没有想好写什么");
                } else {
                    String detail = infoEntity.getFHostDetail();

                    // Long signatures are cut to 19 characters plus "...": a 25-character text
                    // shows its first 19 characters, 22 characters in all.
                    if (detail.length() > 19) {
                        detail = detail.substring(0, 19) + "...";
                    }
                    mTvUserSignature.setLeftString("签名:" + detail);
                }

                // 资料是否审核中
                if (infoEntity.isUserInfoIsChanging()) {
                    mBtUserHomeEdit.setText("审核中");
                } else {
                    mBtUserHomeEdit.setText("编辑资料");
                }

                // Visitors get the community, follow and message buttons, and the attestation and
                // edit buttons are hidden. On one's own page these views keep their layout state.
                if (!mHostID.equals(LoginUserUtil.getLoginUser().getUser_id())) {
                    if (mUserType != null && mUserType.equals("30")) {
                        mBtUserHomeCommunity.setVisibility(View.VISIBLE);
                        mBtUserHomeFollow.setVisibility(View.VISIBLE);
                        mBtUserHomeLetter.setVisibility(View.VISIBLE);
                        mBtUserHomeAttestation.setVisibility(View.GONE);
                        mBtUserHomeEdit.setVisibility(View.GONE);
                        // 是否是圆满用户
                        mIvUserAddV.setVisibility(View.VISIBLE);
                        // Type "30" and type "20" each load their own badge into mIvUserAddV; any
                        // other type leaves the badge as the layout sets it.
                        Glide.with(getActivity()).load(R.mipmap.icon_yuanman_bu).into(mIvUserAddV);
                    } else {
                        mBtUserHomeAttestation.setVisibility(View.GONE);
                        mBtUserHomeCommunity.setVisibility(View.VISIBLE);
                        mBtUserHomeEdit.setVisibility(View.GONE);
                        mBtUserHomeFollow.setVisibility(View.VISIBLE);
                        mBtUserHomeLetter.setVisibility(View.VISIBLE);
                        if (mUserType != null && mUserType.equals("20")) {
                            mIvUserAddV.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(R.mipmap.icon_zhuboren).into(mIvUserAddV);
                        }
                    }
                }
                // Kept in a field so the avatar click can preview the same image.
                imgIcon = infoEntity.getImgIcon();
                Glide.with(NewUserHomePageFragment.this).load(imgIcon).dontAnimate().placeholder(R.mipmap.default_anchor).error(R.mipmap.default_anchor).into(mAvatarUser);
                // Fresh lists on every load, so a reload after CHANGE_USER_INFO replaces the tabs
                // instead of appending to them.
                mTitles = new ArrayList<>();
                mFragmentList = new ArrayList<Fragment>();
                // A host's page has tabs for its columns, albums and topics; anyone else's for the
                // columns they collect, the hosts they follow and their topics. Only lists with
                // items get a tab, and with none the no-data view shows instead.
                OtherUserInfoEntity.ZhuBoUserInfoBean zhuBo = infoEntity.getZhuBoUserInfo();
                OtherUserInfoEntity.OrdinaryUserInfoBean ordinary = infoEntity.getOrdinaryUserInfo();
                // If both beans are present, the host branch wins and the ordinary lists are
                // ignored.
                if (zhuBo != null) {
                    addTab("栏目", zhuBo.columnList, ColumFragment.newInstance(zhuBo.columnList, mHostID));
                    addTab("专辑", zhuBo.albumList, AlbumFragment.newInstance(mHostID));
                    addTab("话题", zhuBo.topicList, UserHomeTopicFragment.newInstance(zhuBo.topicList, mHostID));
                } else if (ordinary != null) {
                    addTab("栏目", ordinary.columnList, ColumFragment.newInstance(ordinary.columnList, mHostID));
                    addTab("主播", ordinary.zhuBoList, HostFragment.newInstance(ordinary.zhuBoList, mHostID));
                    addTab("话题", ordinary.topicList, UserHomeTopicFragment.newInstance(ordinary.topicList, mHostID));
                }
                // For example, a host with empty column, album and topic lists adds no tab, so the
                // tabs and pager are hidden and the no-data view shows.
                if (mFragmentList.isEmpty()) {
                    noData();
                }
                // The adapter is set even when the list is empty. setupWithViewPager then creates
                // one tab per title from the adapter.
                UserHomeVpAdapter userHomeVpAdapter = new UserHomeVpAdapter(getChildFragmentManager(), mFragmentList, mTitles);
                mViewPagerUserHome.setAdapter(userHomeVpAdapter);
                mTabs.setupWithViewPager(mViewPagerUserHome);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(JNTVApplication.getAppContext(), error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("NewUserHomePageFragment", "onActivityResult: " + requestCode);
        // Cancelled or failed results are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 9) {
                if (data != null) {
                    String type = data.getStringExtra("type");
                    switch (type) {
                        case "set_focuse":        // 关注
                            // Only the local flag is flipped and the button repainted; no request
                            // is sent from here.
                            hasFocused = !hasFocused;
                            setFocuseState();
                            break;
                        case "black_user":
                            // 拉黑, 取消拉黑
                            forbiddenUser = !forbiddenUser;
                            setForbidState();
                            break;
                        case "c2c":
                            // 私信
                            if (LoginUtils.loginToDo(Utils.getApp(), false)) {
                                toC2c();
                            } else {
                                ToastUtils.showCustomeShortToast("请先登录");
                            }
                            break;
                    }
                }
            } else if (requestCode == 10011) { // 编辑资料
                if (infoEntity != null) {
                    infoEntity.setUserInfoIsChanging(true);
                }
                mBtUserHomeEdit.setText("审核中");
            }
        }
    }

    /**
     * Copies forbiddenUser into infoEntity and the buttons. Blocking greys the message button and
     * calls noFocus, which also sets hasFocused to false.
     */
    public final void setForbidState() {
        if (forbiddenUser) {
            if (infoEntity != null) {
                infoEntity.setBlackUser(true);
            }
            mBtUserHomeLetter.setBackgroundResource(R.mipmap.btn_no_enable);
            noFocus();
        } else {
            if (infoEntity != null) {
                infoEntity.setBlackUser(false);
            }
            mBtUserHomeLetter.setEnabled(true);
        }
    }

    /**
     * Adds a tab only for a non-null, non-empty list. With a column list of 2 items, an empty
     * album list and a topic list of 5, two tabs are added, columns then topics. The page fragment
     * is built by the caller even when it is then dropped.
     */
    public final void addTab(String title, List<?> items, Fragment page) {
        if (items != null && !items.isEmpty()) {
            mTitles.add(title);
            mFragmentList.add(page);
        }
    }

    /**
     * Hides the tab strip and pager and shows the placeholder; nothing here makes them visible
     * again.
     */
    public final void noData() {
        mTabs.setVisibility(View.GONE);
        mViewPagerUserHome.setVisibility(View.GONE);
        mLlUserHomeNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. A response that arrives later is dropped by the getView()
        // check in loadNetData.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_user_home_fans, R.id.ll_user_home_focus, R.id.ll_user_home_topic, R.id.ll_user_home_click, R.id.bt_user_home_letter, R.id.bt_user_home_community,
            R.id.bt_user_home_edit, R.id.bt_user_home_follow, R.id.avatar_user, R.id.bt_user_home_attestation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_home_topic:
                if (infoEntity != null) {
                    infoEntity.getZhuBoUserInfo();
                    infoEntity.getOrdinaryUserInfo();
                    ToastUtils.showShort("这个人很懒，什么都没写...");
                }
                break;
            case R.id.ll_user_home_focus:   // 关注
                // Both list screens get the counts stored by the last successful load, 0 before
                // any load.
                UserFansActivity.open("0", mHostID, mFollwingCount);
                break;
            case R.id.ll_user_home_fans:    // 粉丝
                UserFansActivity.open("1", mHostID, mFansCount);
                break;
            case R.id.ll_user_home_click:   // 赞
                // Only the page owner can open the record of likes received; for visitors the
                // click does nothing.
                if (mHostID.equals(LoginUserUtil.getLoginUser().getUser_id())) {
                    PraiseRecordListActivity.open();
                }
                break;
            case R.id.avatar_user:
                // Previews the avatar only after a load has set imgIcon; before that the click
                // does nothing.
                Optional.ofNullable(imgIcon).ifPresent(imgUrl -> ImageUtils.preview(new String[]{imgUrl}, getContext(), 0));
                break;
            case R.id.bt_user_home_community:
                // infoEntity is not null-checked here, unlike most other cases.
                CommunityActivity.open(infoEntity.getUserid());
                break;
            case R.id.bt_user_home_letter:
                // Util.isFastClick gates the message button before any login or chat work starts.
                if (Util.isFastClick()) {
                    goToC2C();
                }
                break;
            case R.id.bt_user_home_follow:      // 关注
                // While a block relation exists, following is refused with a toast and no request
                // is made.
                if (forbiddenUser) {
                    ToastUtils.showShort("存在黑名单关系无法关注");
                } else {
                    focusUser();
                }
                break;
            case R.id.bt_user_home_edit:        // 编辑资料
                // While the profile is under review, the edit screen is not opened; otherwise it
                // is started under request code 10011.
                if (infoEntity != null && infoEntity.isUserInfoIsChanging()) {
                    ToastUtils.showCustomeShortToast("资料审核中，暂不支持修改");
                } else {
                    startActivityForResult(new Intent(getActivity(), ProfileEditActivity.class), 10011);
                }
                break;
            case R.id.bt_user_home_attestation:
                BaseWebActivity.open(JNTV.ANCHOR_RESIDENT_URL, JNTV.ANCHOR_RESIDENT_TITLE);
                break;
        }
    }

    /**
     * Checks app login first, then IM login: if V2TIMManager has no logged-in user,
     * TIMUtils.timLogin runs and the chat opens in its success callback. On an IM login error
     * nothing happens and no message is shown.
     */
    public final void goToC2C() {
        if (LoginUtils.loginToDo(getContext(), false)) {
            if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                TIMUtils.timLogin(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        toC2c();
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else {
                toC2c();
            }
        } else {
            ToastUtils.showLoginToast();
        }
    }

    /**
     * Opens the chat with the page owner's name and id; without a loaded profile the call does
     * nothing.
     */
    public final void toC2c() {
        if (infoEntity != null) {
            ChatActivity.open(infoEntity.getFName(), infoEntity.getUserid());
        }
    }

    /**
     * Passes the current state to JNTV.focuseOpt. Its callback flips hasFocused, posts
     * VideoFocusEventBean with the new value so other subscribers can update, and repaints the
     * button.
     */
    public final void focusUser() {
        if (LoginUtils.loginToDo(getContext(), false)) {
            JNTV.focuseOpt(mHostID, hasFocused, () -> {
                hasFocused = !hasFocused;
                EventBus.getDefault().post(new VideoFocusEventBean(mHostID, hasFocused));
                setFocuseState();
            });
        } else {
            ToastUtils.showLoginToast();
        }
    }

    /**
     * Paints the button from the flag set by the server response in loadNetData.
     */
    public final void initFocuseState() {
        if (hasFocused) {
            hasFocus();
        } else {
            noFocus();
        }
    }

    /**
     * Paints the button after a local toggle from the menu result or focusUser.
     */
    public final void setFocuseState() {
        if (hasFocused) {
            hasFocus();
        } else {
            noFocus();
        }
    }

    /**
     * Writes hasFocused as well as the button, so any direct call keeps the flag and the button in
     * step.
     */
    public final void hasFocus() {
        mBtUserHomeFollow.setTextColor(getResources().getColor(R.color.content_text1));
        mBtUserHomeFollow.setText("已关注");
        mBtUserHomeFollow.setBackgroundResource(R.mipmap.btn_no_enable);
        hasFocused = true;
    }

    /**
     * Also clears hasFocused, which is how blocking in setForbidState drops the follow state.
     */
    public final void noFocus() {
        mBtUserHomeFollow.setBackgroundResource(R.mipmap.btn_enable);
        mBtUserHomeFollow.setTextColor(Color.WHITE);
        mBtUserHomeFollow.setText("关注");
        hasFocused = false;
    }

    /**
     * Delivered on the main thread, so loadNetData can update views from its callback. Only
     * CHANGE_USER_INFO triggers a reload; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {
        if (EventString.CHANGE_USER_INFO.equals(event)) {
            loadNetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
