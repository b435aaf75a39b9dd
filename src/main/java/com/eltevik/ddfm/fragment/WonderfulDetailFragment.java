/*
 * Shows the detail page of one activity, looked up by an id taken from the fragment arguments.
 * initData requests the activity detail, and on result code "0" stores it and calls inflateView.
 * inflateView fills the header, builds the pager (web detail page, an optional works page, then
 * the comment page) and, for activity types other than 0 and 3, loads the user's sign-up state to
 * drive the bottom bar. The fragment is registered with EventBus while its view exists, and string
 * events can reload the sign-up state or start work submission. Sharing, the event handler and
 * back handling all read state that is only set once the detail request has finished.
 */
package com.eltevik.ddfm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulHeaderAdapter;
import com.eltevik.ddfm.activities.wonderful.WonderfulHeaderBean;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.ratify.responsibility.WonderfulResponsibilityClient;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SimpleDataFormateUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.ScrollableHelper;
import com.eltevik.ddfm.view.ScrollableLayout;
import com.eltevik.ddfm.view.TabLayout;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.eltevik.ddfm.view.WonderfulTabLayout;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 精彩专区详情页
 */
public class WonderfulDetailFragment extends LazyAndroidXFragment {

    /**
     * 基础信息
     */
    public String fid;
    /**
     * Null until the detail request succeeds; share and the event handler return early while it is
     * still null.
     */
    public WonderfulItemEntity wonderfulItemEntity;
    /**
     * Sign-up info from the latest successful sign-info response, also attached to the activity
     * entity before the bottom bar client runs.
     */
    public SignInfoEntity signInfoEntity;
    /**
     * 基础信息控件
     */
    public ImageView coverIv, tips;
    public TextView activityName;
    public MultipleStatusView multipleStatusViewSmall;
    public ScrollableLayout mainContent;
    public WonderfulBottomView bottomView;
    public RecyclerView headerRecyclerView;

    /**
     * 分页参数加载等
     */
    public ViewPager viewpager;
    /**
     * Created only once, by setupViewPager, so a null value means the pager is not yet built. Its
     * last element is the comment page, which the comment pinner listener relies on.
     */
    public List<Fragment> mFragments;
    /**
     * Titles in the same order as mFragments, so index i titles page i; its size is 2 or 3 after
     * setup.
     */
    public List<String> mTitles = new ArrayList<>(3);
    public WonderfulTabLayout mTabLayout;
    /**
     * Set by the adapter's setPrimaryItem to the page currently shown, and read by
     * pageCanBackPressed.
     */
    public Fragment currentFragment;
    /**
     * Only created for activity types 2 and 3 and stays null otherwise, which is why the work
     * pinner listener checks it.
     */
    public VoteProductFragment voteProductFragment;

    /**
     * Stores the id under "wonderfulID", the same key onCreate reads back.
     */
    public static WonderfulDetailFragment newInstance(String fid) {
        WonderfulDetailFragment wonderfulDetailFragment = new WonderfulDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wonderfulID", fid);
        wonderfulDetailFragment.setArguments(bundle);
        return wonderfulDetailFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wonderful_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fid stays null, and that null is what initData then sends in the
        // detail request.
        if (getArguments() != null) {
            fid = getArguments().getString("wonderfulID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered on view creation and unregistered in onDestroyView, so each view lifetime has
        // one matching register and unregister, even when the view is recreated.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        coverIv = mView.findViewById(R.id.cover_iv);
        tips = mView.findViewById(R.id.iv_activity_state_tips);
        activityName = mView.findViewById(R.id.activity_name);
        viewpager = mView.findViewById(R.id.viewpager);

        multipleStatusViewSmall = mView.findViewById(R.id.multiplestatusview_small);
        // Retry repeats the full detail request; setupViewPager's null guard keeps a second
        // success from adding pages twice.
        multipleStatusViewSmall.setOnRetryClickListener(view -> {
            initData();
        });

        mainContent = mView.findViewById(R.id.main_content);
        bottomView = mView.findViewById(R.id.bottom_view);
        headerRecyclerView = mView.findViewById(R.id.headerRecyclerView);

        mTabLayout = mView.findViewById(R.id.tab);
        bottomView.setUpWithViewPager(mTabLayout);

        //回调到评论区
        mTabLayout.setonCommentPinnerClickListener(v -> {
            // The comment page is always appended last, so the last element is taken. If the
            // clicked view is the first child of its parent the comment query type becomes 1,
            // otherwise 0.
            Fragment fragment = mFragments.get(mFragments.size() - 1);
            if (((ViewGroup) v.getParent()).getChildAt(0) == v) {
                if (fragment instanceof CommentFragment) {
                    CommentFragment commentFragment = (CommentFragment) fragment;
                    commentFragment.setQueryType(1);
                }
            } else {
                if (fragment instanceof CommentFragment) {
                    CommentFragment commentFragment = (CommentFragment) fragment;
                    commentFragment.setQueryType(0);
                }
            }

        });
        //回调到参赛作品
        mTabLayout.setonWorkPinnerClickListener(v -> {
            // The same first-child test as the comment pinner sets the works query type, and it is
            // skipped when the activity has no works page.
            if (voteProductFragment != null) {
                if (((ViewGroup) v.getParent()).getChildAt(0) == v) {
                    voteProductFragment.setQueryType(1);
                } else {
                    voteProductFragment.setQueryType(0);
                }
            }
        });

        //布局完成后按底部栏高度给内容区设置底部padding
        bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int bottomHeight = bottomView.getHeight();
                mainContent.setPadding(
                        mainContent.getPaddingLeft(),
                        mainContent.getPaddingTop(),
                        mainContent.getPaddingRight(),
                        bottomHeight);
                bottomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Order matters: bindView fills the header, setupViewPager builds the tabs, and the bottom bar
     * is handled last. For types 0 and 3 the bar's image is hidden without any sign-up request.
     */
    public final void inflateView() {
        bindView(wonderfulItemEntity);
        setupViewPager();

        if (wonderfulItemEntity.getFActivityType() == 0 || wonderfulItemEntity.getFActivityType() == 3) {
            bottomView.setIsShowImage(false);
        } else {
            loadSignUpState();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The status view is handed to CommonObserver. Any result code other than "0" closes the
        // host activity and shows a not-found toast instead of inflating.
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getActivityDetail(fid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<WonderfulItemEntity>>(multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<WonderfulItemEntity> responseBean) {
                        if ("0".equals(responseBean.getResultcode())) {
                            wonderfulItemEntity = responseBean.getData();
                            inflateView();
                        } else {
                            getActivity().finish();
                            ToastUtils.showCustomeShortToast("没有查找到此活动");
                        }
                    }
                });
    }

    /**
     * 设置分页相关
     */
    public final void setupViewPager() {
        // Guard so that the pages, titles and adapter are built only on the first call.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            // The first page is a web page whose URL is JNTV.WEB_PREFIX plus the activity detail
            // path and this activity's id.
            mFragments.add(WebViewFragment.newInstance(JNTV.WEB_PREFIX + "/wx/activityDetail?activityId="
                    + wonderfulItemEntity.getFId(), ""));
            mTitles.add("活动详情");

            int fActivityType = wonderfulItemEntity.getFActivityType();
            // Types 2 and 3 get a works page in the middle, which gives three pages; every other
            // type gets two (detail and comments).
            if (fActivityType == 2 || fActivityType == 3) {
                voteProductFragment = VoteProductFragment.newInstance(wonderfulItemEntity);
                mFragments.add(voteProductFragment);
                mTitles.add("参赛作品");
            }

            CommentFragment commentFragment = CommentFragment.newInstance(wonderfulItemEntity.getFId(), 5
                    , wonderfulItemEntity.getfActivityCreateUserId());
            mFragments.add(commentFragment);
            commentFragment.setEnableRefresh(true);
            mTitles.add("活动评论");

            // The adapter hands back the same instances held in mFragments rather than creating
            // pages on demand.
            viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTitles.get(position);
                }

                @Override
                public void finishUpdate(@NonNull ViewGroup container) {
                    super.finishUpdate(container);
                    // After each update, the container's first child gets 15dp of left and right
                    // padding. The zero-padding check stops it being applied again to a child that
                    // already has it.
                    View childAt = container.getChildAt(0);
                    if (childAt != null && childAt.getPaddingLeft() == 0) {
                        int padding = SizeUtils.dp2px(15);
                        childAt.setPadding(padding, 0, padding, 0);
                    }
                }

                @Override
                public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // Records the shown page before the superclass handles it, so
                    // pageCanBackPressed sees the current tab.
                    currentFragment = (Fragment) object;
                    super.setPrimaryItem(container, position, object);
                }
            });

            mTabLayout.setupWithViewPager(viewpager);
            //设置当前可滑动的内容view
            mainContent.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(0));
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mainContent.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(tab.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // With at most three pages, a limit of 3 keeps every page alive while swiping.
            viewpager.setOffscreenPageLimit(3);
        }
    }

    /**
     * 初始化精彩专区数据
     *
     * @param item
     */
    public final void bindView(WonderfulItemEntity item) {

        //封面和活动名称
        Glide.with(this).load(item.getFCover())
                .error(R.mipmap.placehold_activity)
                .placeholder(R.mipmap.placehold_activity)
                .into(coverIv);
        // The activity name is shown in the header under the cover image.
        String activityNameText = item.getFName();
        activityName.setText(activityNameText);

        Map<String, String> map = new HashMap<>();
        map.put("activity_Name", activityNameText);
        map.put("media_Name", item.getfMediaName());

        //headerRecyclerView 添加各种时间
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // One header row is added for each field the entity reports as present, always in the
        // order sign-up, live, vote, place, phone. An entity with only a live time and a phone
        // number gives two rows.
        List<WonderfulHeaderBean> list = new ArrayList<>();
        if (item.hasSignTime()) {
            // Sign-up start and end go through formateTime and are joined by "--".
            String signText = "报名时间 " + formateTime(item.getFSignBeginTime()) + "--" + formateTime(item.getfSignEndTime());
            WonderfulHeaderBean signDataBean = new WonderfulHeaderBean(R.mipmap.activity_details_1, signText);
            list.add(signDataBean);
        }
        if (item.hasLiveTime()) {
            // The live time is appended as returned, without going through formateTime.
            String startTime = "现场时间 " + item.getfLiveTime();
            WonderfulHeaderBean startDataBean = new WonderfulHeaderBean(R.mipmap.activity_details_1, startTime);
            list.add(startDataBean);
        }
        if (item.hasVoteTime()) {
            String voteText = "投票时间 " + formateTime(item.getfVoteBeginTime()) + "--" + formateTime(item.getfVoteEndTime());
            WonderfulHeaderBean voteDataBean = new WonderfulHeaderBean(R.mipmap.activity_details_1, voteText);
            list.add(voteDataBean);
        }
        if (item.hasActivityPosition()) {
            String position = "活动地点 " + item.getFActivityPosition();
            WonderfulHeaderBean positionDataBean = new WonderfulHeaderBean(R.mipmap.activity_details_2, position);
            list.add(positionDataBean);
        }
        if (item.hasContactPhone()) {
            String phone = "咨询电话 " + item.getFContactPhone();
            // Only the phone row overrides the click, opening the dialer with the number when it
            // is not empty.
            WonderfulHeaderBean phoneDataBean = new WonderfulHeaderBean(R.mipmap.activity_details_3, phone) {
                @Override
                public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                    if (!TextUtils.isEmpty(item.getFContactPhone())) {
                        Intent dialIntent = IntentUtils.getDialIntent(item.getFContactPhone());
                        startActivity(dialIntent);
                    }
                }
            };
            list.add(phoneDataBean);
        }


        // The raw List cast passes the header rows to the adapter's constructor.
        headerRecyclerView.setAdapter(new WonderfulHeaderAdapter(getActivity(), (List) list));

        //活动状态
        tips.setImageResource(item.getActivityStateRes());
    }

    /**
     * The value goes straight into new Date, which reads it as milliseconds since the epoch, and
     * is then printed with the "MM.dd HH:mm" pattern.
     */
    public final String formateTime(long sec) {
        return SimpleDataFormateUtils.getDateByFormate(new Date(sec), "MM.dd HH:mm");
    }

    /**
     * 更新报名状态
     */
    public final void loadSignUpState() {
        // Requests the sign-up info for the logged-in user and this activity. Unlike initData,
        // success is judged by getResult being "SUCCESS", not by the result code. On failure the
        // server message is toasted and the bar's image is hidden.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getActivitySignInfo(LoginUserUtil.getLoginUser().getUser_id(), wonderfulItemEntity.getFId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<SignInfoEntity>>() {

                    // The client lives on this observer instance, so each loadSignUpState call
                    // builds its own client bound to bottomView.
                    public WonderfulResponsibilityClient client;

                    @Override
                    public void onSuccess(CommonResonseBean<SignInfoEntity> responseBean) {
                        if ("SUCCESS".equals(responseBean.getResult())) {
                            bottomView.setIsShowImage(true);
                            signInfoEntity = responseBean.getData();
                            if (client == null) {
                                client = new WonderfulResponsibilityClient(bottomView);
                            }
                            bottomView.reset();
                            // The sign info is put on the entity before execute, so the client
                            // receives it inside the entity it is handed.
                            wonderfulItemEntity.setSignInfoEntity(signInfoEntity);
                            client.execute(wonderfulItemEntity);
                        } else {
                            ToastUtils.showCustomeShortToast(responseBean.getMessage());
                            bottomView.setIsShowImage(false);
                        }
                    }
                });
    }

    /**
     * 精彩专区--举报
     */
    public void report() {
        // Report opens only when loginToDo returns true.
        if (LoginUtils.loginToDo(getActivity(), false)) {
            ReportDialogActivity.open(wonderfulItemEntity.getFId(), 5);
        }
    }

    /**
     * 精彩专区--分享按钮
     */
    public void share() {
        // The share parameters are a JSON object holding the share object as a nested JSON string,
        // plus fixed type, source and duration fields. A JSONException is only logged and leaves
        // the parameters partly filled.
        JSONObject fShareParams = new JSONObject();
        try {
            // The parameters are filled only for a loaded activity. Otherwise nothing is shared.
            if (wonderfulItemEntity != null) {

                fShareParams.put("fCommunityId", "");
                JSONObject fShareObjectDictionary = new JSONObject();
                fShareObjectDictionary.put("fName", wonderfulItemEntity.getFName());
                fShareObjectDictionary.put("fCover", wonderfulItemEntity.getFCover());
                fShareObjectDictionary.put("fBeginTime", wonderfulItemEntity.getFBeginTime());
                fShareObjectDictionary.put("fEndTime", wonderfulItemEntity.getFEndTime());
                fShareObjectDictionary.put("fActivityPosition", wonderfulItemEntity.getFActivityPosition());
                fShareObjectDictionary.put("fActivityType", 2);

                fShareParams.put("fShareObject", fShareObjectDictionary.toString());
                fShareParams.put("fShareObjectType", "5");

                fShareParams.put("fSource", 1);

                fShareParams.put("fShareObjectId", wonderfulItemEntity.getFId());

                fShareParams.put("fSoundDuration", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Nothing is opened when the activity is not loaded, even though an empty parameter object
        // was built.
        if (wonderfulItemEntity == null) {
            return;
        }
        // The fallback description is "和我一起参加#<name>#活动吧！" followed by the brief introduction.
        // With name X and no introduction it reads "和我一起参加#X#活动吧！".
        StringBuilder shareContent = new StringBuilder();
        shareContent.append("和我一起参加#");
        if (wonderfulItemEntity.getFName() != null) {
            shareContent.append(wonderfulItemEntity.getFName());
        }
        shareContent.append("#活动吧！");
        if (wonderfulItemEntity.getFBriefIntroduction() != null) {
            shareContent.append(wonderfulItemEntity.getFBriefIntroduction());
        }
        // Title, description and image each use the share-specific field when it is non-null, and
        // otherwise fall back to the name, the built text and the cover.
        String title = wonderfulItemEntity.getfShareTitle() != null ? wonderfulItemEntity.getfShareTitle() : wonderfulItemEntity.getFName();
        String desc = wonderfulItemEntity.getfShareSubtitle() != null ? wonderfulItemEntity.getfShareSubtitle() : shareContent.toString();
        String shortMessagecontent = wonderfulItemEntity.getfShareIcon() != null ? wonderfulItemEntity.getfShareIcon() : wonderfulItemEntity.getFCover();
        ShareListActivity.open(getActivity(), shortMessagecontent, title, desc, 0, "", wonderfulItemEntity.getFId(), false, fShareParams.toString());
    }

    @Subscribe
    public void event(String str) {
        if (wonderfulItemEntity == null) {
            return;
        }
        if (EventString.RELOAD_BUTTON_STATE.equals(str)
                || "login_success".equals(str)) {
            // Reload and login events re-query sign-up state, but only for types that have it,
            // using the same type 0 and 3 exclusion as inflateView.
            if (wonderfulItemEntity.getFActivityType() != 0 && wonderfulItemEntity.getFActivityType() != 3) {
                loadSignUpState();
            }
        }
        /**
         * 跳转至发表作品
         */
        else if (EventString.JUMP_TO_SUBMIT_WORK.equals(str) && wonderfulItemEntity.getFActivityType() == 2) {
            // Work submission is triggered only for type 2 activities.
            wonderfulItemEntity.submitWork();
        }
    }

    public WonderfulBottomView getBottomView() {
        return bottomView;
    }

    public WonderfulItemEntity getWonderfulItemEntity() {
        return wonderfulItemEntity;
    }

    /**
     * Returns true when the host may handle back. On the web page it returns the inverse of
     * WebViewFragment.onBackPressed, and every other page allows back.
     */
    public boolean pageCanBackPressed() {
        if (currentFragment instanceof WebViewFragment) {
            return !((WebViewFragment) currentFragment).onBackPressed();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
