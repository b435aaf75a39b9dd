/*
 * Shows one subject page, identified by the id that open() puts in the launch extras, under a
 * collapsing header and a row of section titles. onCreate binds the views and then requests the
 * subject; the response fills the header, builds the title row and places SpecialContextFragment
 * with the module list. The app bar offset listener moves between expanded, idle and collapsed
 * states and restyles the header on each change. Title selection goes both ways over EventBus: a
 * tapped title posts an IndexEvent with its module position, and an incoming IndexTitleEvent
 * selects the matching title.
 */
package com.eltevik.ddfm.activities.subject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.subject.adapters.ZhuanTiTitleAadpter;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.activities.subject.beans.ZhuanTiBean;
import com.eltevik.ddfm.activities.subject.views.TitlePopupWindow;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.events.IndexEvent;
import com.eltevik.ddfm.events.IndexTitleEvent;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.SpecialUtils;
import com.eltevik.ddfm.utils.StringFormat;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialActivity extends BaseActivity {

    /**
     * Extra key under which open() stores the subject id and onCreate reads it back.
     */
    private static final String SPECIAL_ID = "special_id";
    /**
     * Extra keys for MoreListActivity, which receives the loaded subject and a flag that the
     * launch came from this screen.
     */
    private static final String SPECIAL_DATA = "SpecialData";
    private static final String FROM_SPECIAL_DETAIL = "From_Special_Detail";
    /**
     * Raw pixel offset that decides the header look: changeTitleLayout(-600) takes the collapsed
     * style with dark icons, while changeTitleLayout(-300) keeps the expanded style with light
     * icons.
     */
    private static final int COLLAPSED_OFFSET = -500;
    private static final int FULL_EXPANDED_VISIBLE_OFFSET = 0;
    public CoordinatorLayout coordinatorLayout;
    public ImageView mImage;//展开icon图标
    public ImageView ivSpecialBgOne;//撑开layout的空白占位背景图
    public ImageView mIvSpecialBgTwo;//折叠专题背景图
    public ImageView ivWriteTextBg;//icon上标题的图片背景
    public ImageView ivImageTransition;
    public RecyclerView mRecyclerViewTitle;
    public AppBarLayout mAppBarLayout;
    public ImageView mIvSpecialBack;
    public ImageView mIvSpecialMore;
    public TextView mTvSpecialTopTitle;
    public TextView mTvReadCount;
    public LinearLayout mLlSpecialSummary;
    public TextView mTvSpecialTitle;
    public TextView mTvSpecialSummary;
    public RelativeLayout mRlListTitle;
    public ImageView mIvDropDown;//下拉按钮

    public ZhuanTiBean zhuanTiBean;
    /**
     * Every module of the subject, with the optional extra picture module at the end; the fragment
     * and the IndexEvent positions index into this list.
     */
    public List<ModulesBean> mModulesBeans;
    /**
     * Only the modules that have a navigation name, in the order they appear in mModulesBeans; the
     * adapter, the popup and incoming title indexes all use this list.
     */
    public List<ModulesBean> mModulesTitleList;

    /**
     * Starts as IDLE, so the first offset callback at 0 counts as a state change and styles the
     * expanded header once.
     */
    public State mCurrentState = State.IDLE;
    public ZhuanTiTitleAadpter mZhuanTiTitleAadpter;

    // 是否展示title list
    public boolean mShowSpecialTitle;
    /**
     * Index into mModulesTitleList of the current title, handed to the popup so it can mark the
     * same entry.
     */
    public int mSelectTitlePosition;
    /**
     * Set by the drop-down icon and cleared once the popup has been shown, so collapsing by
     * scrolling alone opens no popup.
     */
    public boolean isClickIvDropDown;

    /**
     * Taken from fBgimg3; when null, the title row uses the default background and the summary
     * keeps its own background.
     */
    public String mStrBgImgUrl;
    public String mTextColor;

    /**
     * Held only so onDestroy can cancel the subject request.
     */
    private Disposable mDisposable;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Callers need only the subject id; ActivityUtils starts the screen with it in the extras.
     */
    public static void open(String specialId) {
        Bundle bundle = new Bundle();
        bundle.putString(SPECIAL_ID, specialId);
        ActivityUtils.startActivity(bundle, SpecialActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the extras check, so the unregister in onDestroy matches it
        // even when the screen returns early with nothing loaded.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_special);
        if (getIntent().getExtras() == null) return;
        String mSpecialId = getIntent().getExtras().getString(SPECIAL_ID);
        // initView must run first because it creates the module lists that the response handler
        // appends to.
        initView();
        initData(mSpecialId);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void initView() {
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        mImage = findViewById(R.id.image);
        ivSpecialBgOne = findViewById(R.id.iv_special_bg_one);
        mIvSpecialBgTwo = findViewById(R.id.iv_special_bg_two);
        ivWriteTextBg = findViewById(R.id.iv_write_text_bg);
        ivImageTransition = findViewById(R.id.iv_image_transition);
        mRecyclerViewTitle = findViewById(R.id.recycler_view_title);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mIvSpecialBack = findViewById(R.id.iv_special_back);//返回图片
        mIvSpecialMore = findViewById(R.id.iv_special_more);//点击3个点，打开更多页面
        mTvSpecialTopTitle = findViewById(R.id.tv_special_top_title);
        mTvReadCount = findViewById(R.id.tv_read_count);
        mLlSpecialSummary = findViewById(R.id.ll_special_summary);
        mTvSpecialTitle = findViewById(R.id.tv_special_title);
        mTvSpecialSummary = findViewById(R.id.tv_special_summary);
        mRlListTitle = findViewById(R.id.rl_list_title);
        mIvDropDown = findViewById(R.id.iv_drop_down);//下拉图标
        CollapsingToolbarLayout mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);


        // The more icon passes the whole loaded subject, which is still null if the request has
        // not answered yet.
        mIvSpecialBack.setOnClickListener(v -> finish());
        mIvSpecialMore.setOnClickListener(v -> {
            Intent intent = new Intent(this, MoreListActivity.class);
            intent.putExtra(SPECIAL_DATA, zhuanTiBean);
            intent.putExtra(FROM_SPECIAL_DETAIL, true);
            startActivity(intent);
        });
//推动标题和顶部背景title

        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // An offset of 0 means fully expanded; a magnitude of at least the total scroll range
            // means fully collapsed; anything between is IDLE. changeTitleLayout runs only when
            // the state actually changes, and before mCurrentState is updated, so inside it
            // mCurrentState still holds the previous state.
            if (verticalOffset == FULL_EXPANDED_VISIBLE_OFFSET) {
                if (mCurrentState != State.EXPANDED) {
                    changeTitleLayout(verticalOffset);//展开状态的头部元素
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    changeTitleLayout(verticalOffset);//展开之后，上滑收起后的头部元素
                }
                mCurrentState = State.COLLAPSED;
                // A drop-down tap collapses the bar with animation; the popup is anchored under
                // the toolbar only once the collapsed state is reached, then the flag is cleared
                // so it opens just once.
                if (isClickIvDropDown) {
                    TitlePopupWindow titlePopupWindow = new TitlePopupWindow(
                            SpecialActivity.this, mModulesTitleList, mSelectTitlePosition);
                    titlePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    titlePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    titlePopupWindow.showAsDropDown(mCollapsingToolbarLayout, 0, 0);//点击展开一个弹窗
                    isClickIvDropDown = false;
                }
            } else {
                if (mCurrentState != State.IDLE) {
                    changeTitleLayout(verticalOffset);//中间移动时（没彻底收起）的头部元素
                }
                mCurrentState = State.IDLE;
            }
        });

        // Vertical scrolling is turned off so the horizontal title row never takes vertical drags
        // from the collapsing layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewTitle.setLayoutManager(layoutManager);
        mModulesBeans = new ArrayList<>();
        mModulesTitleList = new ArrayList<>();

        mIvDropDown.setOnClickListener(v -> {
            isClickIvDropDown = true;
            mAppBarLayout.setExpanded(false, true);
        });

    }

    //收起和展开的
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void changeTitleLayout(int verticalOffset) {
        // mCurrentState is the state being left here. Both branches below set mIvSpecialBgTwo
        // again, so after the call its visibility follows the offset.
        if (mCurrentState == State.IDLE) {
            mIvSpecialBgTwo.setVisibility(View.GONE);
        } else if (mCurrentState == State.EXPANDED) {
            mIvSpecialBgTwo.setVisibility(View.VISIBLE);
        }
        // When the bar collapses by more than 500 pixels the header gets dark icons and the top
        // title, and a title row on a white background. Otherwise it gets light icons with the
        // title hidden, and a narrower title row drawn over the subject background image or the
        // default one.
        if (verticalOffset < COLLAPSED_OFFSET) {
            changeTitleBar(R.drawable.ic_back, R.mipmap.p3_more_black, View.VISIBLE);
            ivWriteTextBg.setVisibility(View.GONE);//收起
            if (mShowSpecialTitle) {
                setRlListTitleMargin(0, 50);

                mRlListTitle.setBackgroundColor(getColor(R.color.white));
            }
            mIvDropDown.setImageResource(R.drawable.ic_drop_down_gray);
            changeTitleListColor("#ff282828");
            mIvSpecialBgTwo.setVisibility(View.GONE);
        } else {
            changeTitleBar(R.drawable.ic_back_v2, R.mipmap.p3_more_white, View.GONE);
            ivWriteTextBg.setVisibility(View.VISIBLE);//展开
            if (mShowSpecialTitle) {
                setRlListTitleMargin(30, 60);
                if (mStrBgImgUrl != null) {
                    SpecialUtils.loadBgImg(this, mStrBgImgUrl, mRlListTitle);
                    changeTitleListColor(mTextColor);
                    mIvDropDown.setImageResource(R.drawable.ic_drop_down_white);
                } else {
                    mRlListTitle.setBackgroundResource(R.drawable.bg_special_main);
                }
            }
            mIvSpecialBgTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变TitleList的颜色
     *
     * @param textColor #色号
     */
    public final void changeTitleListColor(String textColor) {
        // Does nothing until showTitleList has created the adapter. It then rewrites every title's
        // colour and redraws the row.
        if (mZhuanTiTitleAadpter != null) {
            for (int i = 0; i < mModulesTitleList.size(); i++) {
                mModulesTitleList.get(i).setTextColor(textColor);
            }
            mZhuanTiTitleAadpter.notifyDataSetChanged();
        }
    }

    public final void changeTitleBar(int drawbleId, int moreIconId, int visible) {
        mIvSpecialBack.setImageResource(drawbleId);
        mIvSpecialMore.setImageResource(moreIconId);
        mTvSpecialTopTitle.setVisibility(visible);
    }

    /**
     * The first argument becomes both the left and right margin, used as raw pixels, with top and
     * bottom set to zero; the cast requires mRlListTitle to sit directly inside the AppBarLayout.
     */
    public final void setRlListTitleMargin(int dp2px, int dp2px2) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mRlListTitle.getLayoutParams();
        layoutParams.setMargins(dp2px, 0, dp2px, 0);
        mRlListTitle.setLayoutParams(layoutParams);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread; the
     * disposable is kept for onDestroy.
     */
    public final void initData(String mSpecialId) {
        //网络请求
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getZhuanTiBasic(mSpecialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mDisposable = d)
                .subscribe(new CommonObserver<CommonResonseBean<ZhuanTiBean>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<ZhuanTiBean> response) {
                        // A failed response, or a successful one without data, leaves the page
                        // unfilled and adds no fragment.
                        if (response.isSuccess()) {
                            zhuanTiBean = response.getData();
                            if (zhuanTiBean == null) return;
                            mStrBgImgUrl = zhuanTiBean.getfBgimg3();
                            mTextColor = zhuanTiBean.getfFontColor();
                            // 展示头部数据
                            showPageTopModule(zhuanTiBean);
                            if (zhuanTiBean.getModules() != null) {
                                mModulesBeans.addAll(zhuanTiBean.getModules());
                                // When fShowDingdong is 1, a type-4 module carrying the subject's
                                // dingdong picture and a fixed picture-info string is added after
                                // the server's modules, so it never has a navigation title of its
                                // own.
                                if (zhuanTiBean.getfShowDingdong() == 1) {
                                    ModulesBean modulesBean = new ModulesBean();
                                    List<InfosBean> infosBeans = new ArrayList<>();
                                    InfosBean infosBean = new InfosBean();
                                    infosBean.setfPic(zhuanTiBean.getDingdong());
                                    infosBean.setfPicInfo("710,280;");
                                    infosBeans.add(infosBean);
                                    modulesBean.setfType(4);
                                    modulesBean.setInfos(infosBeans);
                                    mModulesBeans.add(modulesBean);
                                }
                            }

                            // The observer already runs on the main thread, so runOnUiThread runs
                            // the title list build at once, before the fragment transaction.
                            runOnUiThread(() -> {
                                // 展示顶部列表数据
                                showTitleList();
                            });

                            // The fragment receives mModulesBeans after the extra module is
                            // appended, so its indexes match the positions sent in IndexEvent.
                            // replace() drops one restored after a recreate, which loads again.
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fm.beginTransaction();
                            fragmentTransaction.replace(R.id.container,
                                    SpecialContextFragment.newInstance(mModulesBeans,
                                            mStrBgImgUrl, mTextColor));
                            // commitAllowingStateLoss lets the transaction go through even when
                            // the response arrives after the activity state has been saved.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                });
    }

    //背景图
    public final void showPageTopModule(ZhuanTiBean specialBean) {
        runOnUiThread(() -> {
            // The icon always loads, with a placeholder. The collapsed background loads from
            // fBgimg1 only when it exists, otherwise the transition image is shown. The filler
            // background prefers fBgimg2 and falls back to fBgimg1.
            Glide.with(SpecialActivity.this).load(specialBean.getfIcon())
                    .placeholder(R.drawable.bg_default_pic_too)
                    .error(R.drawable.bg_default_pic_too).into(mImage);//头像小图片

            if (specialBean.getfBgimg1() == null) {
                ivImageTransition.setVisibility(View.VISIBLE);
            } else {
                Glide.with(SpecialActivity.this)
                        .load(specialBean.getfBgimg1())
                        .placeholder(R.drawable.bg_default_pic_too)
                        .error(R.drawable.bg_default_pic_too)
                        .into(mIvSpecialBgTwo);
            }
            if (specialBean.getfBgimg2() == null) {
                SpecialUtils.loadBgImg(SpecialActivity.this, specialBean.getfBgimg1(), ivSpecialBgOne);
            } else {
                SpecialUtils.loadBgImg(SpecialActivity.this, specialBean.getfBgimg2(), ivSpecialBgOne);
            }
        });
        // When set, mTextColor is a colour such as "#ff282828"; an empty or malformed value
        // keeps the current colour.
        if (mTextColor != null) {
            SpecialUtils.setTextColor(mTvSpecialTitle, mTextColor);//标题
            SpecialUtils.setTextColor(mTvSpecialSummary, mTextColor);
        }
        // The top title and read count are set even when the title is null; only the large title
        // is hidden in that case.
        mTvSpecialTopTitle.setText(specialBean.getfTitle());
        mTvReadCount.setText("阅读 " + StringFormat.getVoteString(specialBean.getfReadNumFake()));//一共阅读多少人
        if (specialBean.getfTitle() != null) {
            mTvSpecialTitle.setText(specialBean.getfTitle());
        } else {
            mTvSpecialTitle.setVisibility(View.GONE);
        }
        String summary = specialBean.getfSummary();
        if (summary != null) {
            // Summaries longer than 40 characters are cut to the first 40 and followed by a red
            // "..全文" marker. For example, a 55-character summary shows 40 characters plus the
            // marker, and tapping it puts the full text back.
            if (summary.length() > 40) {
                CharSequence charSequence = summary.subSequence(0, 40);
                SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(charSequence)
                        .append("..全文").setForegroundColor(getResources().getColor(R.color.common_red)).create();
                mTvSpecialSummary.setText(spannableStringBuilder);
            } else {
                mTvSpecialSummary.setText(summary);
            }
        } else {
            mTvSpecialSummary.setVisibility(View.GONE);
        }
        // The summary block is hidden only when both title and summary are missing. Otherwise,
        // when the subject has a background URL, that image is loaded as a bitmap sized from the
        // block's measured height and set as the block's background with 20-pixel rounded corners.
        if (specialBean.getfTitle() == null && summary == null) {
            mLlSpecialSummary.setVisibility(View.GONE);
        } else {
            if (mStrBgImgUrl != null) {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
                mLlSpecialSummary.measure(widthMeasureSpec, heightMeasureSpec);
                int h = mLlSpecialSummary.getMeasuredHeight();
                //需要处理一下图片导致的圆角缺失
                Glide.with(this)
                        .asBitmap()
                        .override(widthMeasureSpec, h)
                        .load(mStrBgImgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.bg_default_pic_too)
                        .error(R.drawable.bg_default_pic_too)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                                roundedBitmapDrawable.setCornerRadius(20);
                                mLlSpecialSummary.setBackground(roundedBitmapDrawable);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
        // Sets the title row's image background and white drop-down icon right after load, before
        // any offset change has styled the header.
        if (mStrBgImgUrl != null) {
            mIvDropDown.setImageResource(R.drawable.ic_drop_down_white);
            SpecialUtils.loadBgImg(this, mStrBgImgUrl, mRlListTitle);
        }
        mTvSpecialSummary.setOnClickListener(v -> {
            mTvSpecialSummary.setText(specialBean.getfSummary());//点击展开全文
        });
    }

    /**
     * 展示顶部列表数据
     */
    public final void showTitleList() {
        // Keeps the index each named module has in mModulesBeans. For example, modules [A named, B
        // unnamed, C named] give titles [A at position 0, C at position 2], and only a named
        // module at index 0 starts selected.
        for (int i = 0; i < mModulesBeans.size(); i++) {
            if (!TextUtils.isEmpty(mModulesBeans.get(i).getfNvaName())) {

                ModulesBean modulesTitleBean = mModulesBeans.get(i);
                if (i == 0) {
                    modulesTitleBean.setSelected(true);
                }
                modulesTitleBean.setPosition(i);
                modulesTitleBean.setTextColor(mTextColor);
                mModulesTitleList.add(modulesTitleBean);

            }
        }
        // mShowSpecialTitle becomes true only when at least one title exists. If none exist, the
        // row stays hidden and changeTitleLayout skips styling it.
        if (!mModulesTitleList.isEmpty()) {
            mShowSpecialTitle = true;
            if (mZhuanTiTitleAadpter == null) {
                mZhuanTiTitleAadpter = new ZhuanTiTitleAadpter(mModulesTitleList, mTextColor);
                mRecyclerViewTitle.setAdapter(mZhuanTiTitleAadpter);
                // A tapped title becomes the only selected one, the bar collapses with animation,
                // and the IndexEvent carries the module's position in mModulesBeans rather than
                // the title index.
                mZhuanTiTitleAadpter.setTitleItemClickListener(position -> {
                    mSelectTitlePosition = position;
                    for (int i = 0; i < mModulesTitleList.size(); i++) {
                        if (i == position) {
                            mModulesTitleList.get(position).setSelected(true);
                        } else {
                            mModulesTitleList.get(i).setSelected(false);

                        }
                    }
                    mAppBarLayout.setExpanded(false, true);
                    EventBus.getDefault().post(new IndexEvent(mModulesTitleList.get(position).getPosition(), false));
                    mZhuanTiTitleAadpter.notifyDataSetChanged();
                });
            } else {
                mZhuanTiTitleAadpter.notifyDataSetChanged();
            }
        } else {
            mRecyclerViewTitle.setVisibility(View.GONE);
            mRlListTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 选中对应标题，并通知列表跳转
     *
     * @param event 订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndexTitleEvent event) {
        // The event index is a position in mModulesTitleList. The selection loop touches that
        // entry only when it lies in range, while the post below checks the bound explicitly
        // before reading it.
        int index = event.index;
        mSelectTitlePosition = index;
        boolean fromPopWindow = event.fromPopWindow;

        for (int i = 0; i < mModulesTitleList.size(); i++) {
            if (i == index) {
                mModulesTitleList.get(index).setSelected(true);
            } else {
                mModulesTitleList.get(i).setSelected(false);
            }
        }
        mZhuanTiTitleAadpter.notifyDataSetChanged();
        mRecyclerViewTitle.smoothScrollToPosition(index);
        // The bar collapses without animation here, so no collapsed-state popup is triggered,
        // because isClickIvDropDown stays false.
        mAppBarLayout.setExpanded(false, false);
        // 超出索引时处理异常
        if (index < mModulesTitleList.size()) {
            // The post carries the fromPopWindow flag from the event and maps the title index back
            // to the module position the fragment uses.
            EventBus.getDefault().post(new IndexEvent(mModulesTitleList.get(index).getPosition(), fromPopWindow));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscription stops a pending response from filling views after the
        // activity is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
