/*
 * Shows the detail page of one special topic. onCreate reads the topic id from the arguments.
 * initView finds the header views, creates the module lists and installs the listeners. initData
 * then fetches the topic, fills the header through showPageTopModule and builds the title row
 * through showTitleList. It also adds a SpecialContextFragment that shows the modules. The shared
 * fields mModulesBeans, mModulesTitleList, mTextColor and mStrBgImgUrl carry the response into
 * those steps. An AppBarLayout offset listener tracks expanded, collapsed and in-between states
 * and restyles the title bar and title row through changeTitleLayout.
 */
package com.eltevik.ddfm.fragment;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.subject.SpecialActivity;
import com.eltevik.ddfm.activities.subject.SpecialContextFragment;
import com.eltevik.ddfm.activities.subject.adapters.ZhuanTiTitleAadpter;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.activities.subject.beans.ZhuanTiBean;
import com.eltevik.ddfm.activities.subject.views.TitlePopupWindow;
import com.eltevik.ddfm.events.IndexEvent;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.SpecialUtils;
import com.eltevik.ddfm.utils.StringFormat;
import com.blankj.utilcode.util.SpanUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 专题详情
 *
 */
public class SpecialDetailFragment extends LazyAndroidXFragment {

    /**
     * Holds every module from the response, plus the optional extra picture module added in
     * initData; this full list is handed to the child SpecialContextFragment.
     */
    public List<ModulesBean> mModulesBeans;
    /**
     * Holds the subset of mModulesBeans whose nav name is non-empty, shown as the horizontal title
     * row and in the drop-down popup; each entry remembers its index in mModulesBeans.
     */
    public List<ModulesBean> mModulesTitleList;
    public AppBarLayout mAppBarLayout;
    public RecyclerView mRecyclerViewTitle;
    public String mStrBgImgUrl;
    public String mTextColor;
    /**
     * Holds the last app bar state seen by the offset listener, so changeTitleLayout runs only
     * when the state changes, not on every scroll pixel.
     */
    public SpecialActivity.State mCurrentState = SpecialActivity.State.IDLE;
    public ImageView mIvSpecialBgTwo;
    public ImageView mIvSpecialBack;
    public ImageView mIvSpecialShare;
    public TextView mTvSpecialTopTitle;
    public ImageView mIvDropDown;
    public ImageView ivWriteTextBg;
    public TextView mTvReadCount;
    public LinearLayout mLlSpecialSummary;
    /**
     * Becomes true once showTitleList finds at least one titled module; changeTitleLayout only
     * touches the title row's margins and background when it is set.
     */
    public boolean mShowSpecialTitle;
    public RelativeLayout mRlListTitle;
    public TextView mTvSpecialTitle;
    public TextView mTvSpecialSummary;
    public ImageView ivSpecialBgOne;
    public ImageView mImage;
    public ZhuanTiTitleAadpter mZhuanTiTitleAadpter;
    /**
     * Holds the index in mModulesTitleList of the last tapped title; it is handed to the popup so
     * the same title is highlighted there.
     */
    public int mSelectTitlePosition;
    /**
     * Set by the drop-down arrow; the popup opens on the next fully collapsed offset and the flag
     * is then cleared, so ordinary collapses do not open it.
     */
    public boolean isClickIvDropDown;
    /**
     * Stays null until a successful response carries data; the share button checks it before use.
     */
    public ZhuanTiBean zhuanTiBean;
    public ImageView ivImageTransition;
    /**
     * Read from the "special_id" argument in onCreate; it stays null if the fragment was built
     * without arguments.
     */
    public String specialId;
    public CoordinatorLayout coordinatorLayout;

    public SpecialDetailFragment() {

    }

    /**
     * Stores the id under "special_id", the same key onCreate reads back, so the id lives in the
     * fragment arguments rather than only in a field.
     */
    public static SpecialDetailFragment newInstance(String specialId) {
        SpecialDetailFragment fragment = new SpecialDetailFragment();
        Bundle args = new Bundle();
        args.putString("special_id", specialId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_special_detail;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            specialId = getArguments().getString("special_id");
        }
    }

    @Override
    public void initView() {
        super.initView();
        coordinatorLayout = mView.findViewById(R.id.coroordinator_layout);
        mImage = mView.findViewById(R.id.image);  //专题背景
        ivSpecialBgOne = mView.findViewById(R.id.iv_special_bg_one);    //专题背景第一层
        mIvSpecialBgTwo = mView.findViewById(R.id.iv_special_bg_two);   //专题背景第二层
        ivWriteTextBg = mView.findViewById(R.id.iv_write_text_bg);  //白色渐变
        ivImageTransition = mView.findViewById(R.id.iv_iamge_transition);

        mRecyclerViewTitle = mView.findViewById(R.id.recyclerView_title);
        mAppBarLayout = mView.findViewById(R.id.app_bar_layout);        //整个主界面的上半部分

        // When this page is embedded in HomeFragment, its own toolbar is hidden.
        if (getParentFragment() instanceof HomeFragment){
            Toolbar mToolbar = mView.findViewById(R.id.toolbar);
            mToolbar.setVisibility(View.GONE);
        }

        //----------------------------toolbar标题部分----------------------------------------------------

        mIvSpecialBack = mView.findViewById(R.id.iv_special_back);    //标题栏返回按钮
        mIvSpecialShare = mView.findViewById(R.id.iv_special_share);  //标题栏分享按钮
        mTvSpecialTopTitle = mView.findViewById(R.id.tv_special_top_title); //标题栏标题

        //-----------------------------------------------------------------------------------------------

        mTvReadCount = mView.findViewById(R.id.tv_read_count);              //   阅读多少次
        mLlSpecialSummary = mView.findViewById(R.id.ll_special_summary_one);//  下拉之后那个大布局 包括图片和文字
        mTvSpecialTitle = mView.findViewById(R.id.tv_special_title_one);    // 下拉之后那个大布局里面的文字标题
        mTvSpecialSummary = mView.findViewById(R.id.tv_special_summary_one);//  下拉之后那个大布局里面的文字简介
        mRlListTitle = mView.findViewById(R.id.rl_title_list);  //栏目标题
        mIvDropDown = mView.findViewById(R.id.iv_drop_down);    //下拉收起箭头
        CollapsingToolbarLayout collapsingToolbarLayout = mView.findViewById(R.id.collapsing_toolbar_layout);//整个专题

        mIvSpecialBack.setOnClickListener(v -> {
            // getActivity is null once the fragment is detached, so the tap is ignored then.
            if (getActivity()==null){
                return;
            }
            getActivity().finish();
        });

        // 专题分享; before the subject has loaded (or when its request failed), a tap does nothing.
        mIvSpecialShare.setOnClickListener(v -> {
            if (zhuanTiBean == null){
                return;
            }
            ShareListActivity.open(getActivity(),zhuanTiBean.getfIcon(),zhuanTiBean.getfTitle(),zhuanTiBean.getfSummary(),17,"",zhuanTiBean.getfId(),false);
        });

        //AppBar 滑动监听
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when fully expanded and falls to -getTotalScrollRange() when
            // fully collapsed; with a range of 600, an offset of -600 counts as collapsed and -300
            // as in-between. changeTitleLayout is called before mCurrentState is updated, so it
            // sees the previous state.
            if (verticalOffset == 0) {//展开
                if (mCurrentState != SpecialActivity.State.EXPANDED) {//之前状态不是展开
                    changeTitleLayout(verticalOffset);
                }
                mCurrentState = SpecialActivity.State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠
                if (mCurrentState != SpecialActivity.State.COLLAPSED) {//之前状态不是折叠
                    changeTitleLayout(verticalOffset);
                }
                mCurrentState = SpecialActivity.State.COLLAPSED;
                // The popup opens only once the collapse started by the drop-down arrow has
                // finished, and it is anchored below the collapsing toolbar layout.
                if (isClickIvDropDown) {
                    PopupWindow popupWindow = new TitlePopupWindow(((AppCompatActivity) getActivity()), mModulesTitleList, mSelectTitlePosition);
                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.showAsDropDown(collapsingToolbarLayout, 0, 0);
                    isClickIvDropDown = false;
                }
            } else {//中间状态
                if (mCurrentState != SpecialActivity.State.IDLE) {//之前状态不是中间
                    changeTitleLayout(verticalOffset);
                }
                mCurrentState = SpecialActivity.State.IDLE;
            }
        });


        // Vertical scrolling is turned off, so the title row only scrolls sideways and leaves
        // vertical drags to the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTitle.setLayoutManager(linearLayoutManager);

        // Both lists are created here because the response handler in initData appends to them; a
        // response that arrived before initView would find them null.
        mModulesBeans = new ArrayList<>();
        mModulesTitleList = new ArrayList<>();
        mIvDropDown.setOnClickListener(v -> {
            // The arrow only collapses the app bar with animation; the offset listener opens the
            // popup once the collapse is complete.
            isClickIvDropDown = true;
            mAppBarLayout.setExpanded(false, true);
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Requests the topic by specialId on the io scheduler and delivers the result on the main
        // thread. Unsuccessful responses, or responses with no data, leave the page unfilled.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getZhuanTiBasic(specialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ZhuanTiBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<ZhuanTiBean> commonResonseBean) {
                        if (commonResonseBean.isSuccess()){
                            zhuanTiBean = commonResonseBean.getData();
                            if (zhuanTiBean!=null){
                                // fBgimg3 becomes the background of the title row and of the
                                // summary block, and is also passed to the child fragment;
                                // fFontColor is the text colour used for both.
                                mStrBgImgUrl = zhuanTiBean.getfBgimg3();
                                mTextColor = zhuanTiBean.getfFontColor();
                                showPageTopModule(zhuanTiBean);
                                if (zhuanTiBean.getModules()!=null){
                                    mModulesBeans.addAll(zhuanTiBean.getModules());
                                    // When fShowDingdong equals 1, a module of type 4 is appended.
                                    // It holds one picture from getDingdong with the picture info
                                    // "710,280;". This only happens when the modules list is
                                    // non-null.
                                    if (zhuanTiBean.getfShowDingdong() == 1){
                                        ModulesBean modulesBeanDingdong = new ModulesBean();
                                        List<InfosBean> infosBeans = new ArrayList<>();
                                        InfosBean infosBean = new InfosBean();
                                        infosBean.setfPic(zhuanTiBean.getDingdong());
                                        infosBean.setfPicInfo("710,280;");
                                        infosBeans.add(infosBean);
                                        modulesBeanDingdong.setfType(4);
                                        modulesBeanDingdong.setInfos(infosBeans);
                                        mModulesBeans.add(modulesBeanDingdong);
                                    }
                                }

                                // The code is already on the main thread here, so runOnUiThread
                                // runs showTitleList at once, before the child fragment is added;
                                // a detached fragment shows nothing.
                                if (getActivity()!=null){
                                    getActivity().runOnUiThread(() -> showTitleList());
                                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                                    // The child fragment receives the full module list, including
                                    // any appended picture module, plus the background URL and the
                                    // text colour.
                                    transaction.add(R.id.fl_special_detail,SpecialContextFragment.newInstance(mModulesBeans,mStrBgImgUrl,mTextColor));
                                    transaction.commit();

                                }
                            }

                        }
                    }
                });
    }

    /**
     * 显示导语 封面等
     */

    public final void showPageTopModule(ZhuanTiBean zhuanTiBean) {
        // Only the image loading goes through runOnUiThread; the text and visibility changes below
        // run directly on the calling thread, which is the main thread in initData.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                //专题图标
                Glide.with(JNTVApplication.getAppContext()).load(zhuanTiBean.getfIcon())
                        .placeholder(R.mipmap.audio_loading_detail)
                        .error(R.mipmap.audio_loading_detail)
                        .into(mImage);
                // 专题背景
                if (zhuanTiBean.getfBgimg1() == null) {
                    // Without fBgimg1, the transition image is shown instead of loading the second
                    // background layer.
                    ivImageTransition.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(JNTVApplication.getAppContext()).load(zhuanTiBean.getfBgimg1())
                            .placeholder(R.mipmap.audio_loading_detail)
                            .error(R.mipmap.audio_loading_detail)
                            .into(mIvSpecialBgTwo);
                }
                // The first background layer uses fBgimg2 and falls back to fBgimg1, which may
                // itself be null.
                if (zhuanTiBean.getfBgimg2() == null) {
                    SpecialUtils.loadBgImg(JNTVApplication.getAppContext(), zhuanTiBean.getfBgimg1(), ivSpecialBgOne);
                } else {
                    SpecialUtils.loadBgImg(JNTVApplication.getAppContext(), zhuanTiBean.getfBgimg2(), ivSpecialBgOne);
                }

            });
        }

        // When set, mTextColor is a colour such as "#ff282828"; an empty or malformed value
        // keeps the current colour.
        if (mTextColor != null) {
            SpecialUtils.setTextColor(mTvSpecialTitle, mTextColor);
            SpecialUtils.setTextColor(mTvSpecialSummary, mTextColor);
        }
        // The top bar title is set even when the title is null, whereas the large title below is
        // hidden in that case.
        mTvSpecialTopTitle.setText(zhuanTiBean.getfTitle());
        //文章阅读次数
        String readCount = "阅读 " + StringFormat.getVoteString(zhuanTiBean.getfReadNumFake());
        // The read count text is "阅读 " followed by getfReadNumFake formatted by
        // StringFormat.getVoteString.
        mTvReadCount.setText(readCount);

        //标题
        if (zhuanTiBean.getfTitle() != null) {
            mTvSpecialTitle.setText(zhuanTiBean.getfTitle());
        } else {
            mTvSpecialTitle.setVisibility(View.GONE);
        }
        //简介
        String summary = zhuanTiBean.getfSummary();
        if (summary != null) {
            // Summaries longer than 40 characters are cut to their first 40 and followed by
            // "..全文"; SpanUtils applies the colour to that last appended part only. For example, a
            // 55-character summary shows 40 characters plus the coloured tail, and the click
            // listener set at the end of this method restores the full text.
            if (summary.length() > 40) {
                SpannableStringBuilder mSpanBuilder = new SpanUtils()
                        .append(summary.subSequence(0, 40)).append("..全文")
                        .setForegroundColor(getResources().getColor(R.color.color_234f93))
                        .create();
                mTvSpecialSummary.setText(mSpanBuilder);
            } else {
                mTvSpecialSummary.setText(summary);
            }
        } else {
            mTvSpecialSummary.setVisibility(View.GONE);
        }

        // The whole summary block is hidden only when both the title and the summary are null.
        if (zhuanTiBean.getfTitle() == null && summary == null) {
            mLlSpecialSummary.setVisibility(View.GONE);
        } else {
            if (mStrBgImgUrl != null) {
                // The block is measured with zero-size specs so its natural height can size the
                // background bitmap before layout has happened.
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
                mLlSpecialSummary.measure(width, height);
                // 获得测量后的高度
                int measuredHeight = mLlSpecialSummary.getMeasuredHeight();
                //背景图片圆角
                Glide.with(this)
                        .asBitmap()
                        .override(width, measuredHeight).load(mStrBgImgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.audio_loading_detail)
                        .error(R.mipmap.audio_loading_detail)
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The loaded bitmap is wrapped with a 20 px corner radius and used
                                // as the block's background.
                                RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circleDrawable.setCornerRadius(20);
                                mLlSpecialSummary.setBackground(circleDrawable);
                            }


                            // When the request is cleared, the background is left as it is.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
        // With a background URL, the arrow uses the select icon and the title row gets the same
        // image, matching the expanded look set in changeTitleLayout.
        if (mStrBgImgUrl != null) {
            mIvDropDown.setImageResource(R.mipmap.ic_zttitle_select);
            SpecialUtils.loadBgImg(JNTVApplication.getAppContext(), mStrBgImgUrl, mRlListTitle);
        }
        // Tapping the summary replaces any shortened text with the full summary; no listener
        // shortens it again.
        mTvSpecialSummary.setOnClickListener(view -> mTvSpecialSummary.setText(zhuanTiBean.getfSummary()));
    }


    /**
     * Collects the modules whose nav name is non-empty. For example, modules [A "x", B "", C "y"]
     * give titles [A with position 0, C with position 2], with A selected. Only module 0 is
     * preselected, so if the first module has no nav name, no title starts selected.
     */
    public final void showTitleList() {
        for (int i = 0; i < mModulesBeans.size(); i++) {
            if (!TextUtils.isEmpty(mModulesBeans.get(i).getfNvaName())) {
                ModulesBean modulesBean = mModulesBeans.get(i);
                if (i == 0) {
                    modulesBean.setSelected(true);
                }
                // The position is the index in mModulesBeans, not in the title list; IndexEvent
                // carries it so the content can jump to the right module.
                modulesBean.setPosition(i);
                modulesBean.setTextColor(mTextColor);
                mModulesTitleList.add(modulesBean);
            }
        }
        if (!mModulesTitleList.isEmpty()) {
            mShowSpecialTitle = true;
            // The adapter is created and given its click listener only once; later calls only
            // refresh it.
            if (mZhuanTiTitleAadpter == null) {
                mZhuanTiTitleAadpter = new ZhuanTiTitleAadpter(mModulesTitleList, mTextColor);
                mRecyclerViewTitle.setAdapter(mZhuanTiTitleAadpter);
                // A tap marks only the tapped title as selected, collapses the app bar, posts an
                // IndexEvent with that module's index in mModulesBeans and redraws the row.
                mZhuanTiTitleAadpter.setTitleItemClickListener(position -> {
                    mSelectTitlePosition = position;
                    for (int i = 0; i < mModulesTitleList.size(); i++) {
                        if (i == position) {
                            mModulesTitleList.get(i).setSelected(true);
                        } else {
                            mModulesTitleList.get(i).setSelected(false);
                        }
                    }
                    mAppBarLayout.setExpanded(false, true);
                    EventBus.getDefault().post(new IndexEvent(mModulesTitleList.get(position).getPosition(), false));//跳转到对应Item
                    mZhuanTiTitleAadpter.notifyDataSetChanged();

                });
            } else {
                mZhuanTiTitleAadpter.notifyDataSetChanged();
            }

        } else {
            //没有标题 隐藏
            mRecyclerViewTitle.setVisibility(View.GONE);
            // With no titled modules, both the list and its container row are hidden.
            mRlListTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Offsets below -500, meaning more than 500 px scrolled, switch to the collapsed look: white
     * back and share icons, visible top title, a white title row and #ff282828 titles. Otherwise
     * the expanded look returns. For example, -600 gives the collapsed look and -300 the expanded
     * one.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void changeTitleLayout(int verticalOffset) {

        if (mCurrentState == SpecialActivity.State.IDLE) {
            mIvSpecialBgTwo.setVisibility(View.GONE);
        } else if (mCurrentState == SpecialActivity.State.EXPANDED) {
            mIvSpecialBgTwo.setVisibility(View.VISIBLE);
        }

        if (verticalOffset < -500) {
            changeTitleBar(R.mipmap.bg_details_back_white, R.mipmap.share_white_detail, View.VISIBLE);
            ivWriteTextBg.setVisibility(View.GONE);
            if (mShowSpecialTitle) {
                // The title row loses its side margins when collapsed and gets 30 px side margins
                // when expanded.
                setRlListTitleMargin(0, 50);
                mRlListTitle.setBackgroundColor(getResources().getColor(R.color.white));
            }
            mIvDropDown.setImageResource(R.mipmap.ic_zttitle_close);
            changeTitleListColor("#ff282828");
            mIvSpecialBgTwo.setVisibility(View.GONE);

        } else {
            changeTitleBar(R.mipmap.image_return_back, R.mipmap.image_share_back, View.GONE);
            ivWriteTextBg.setVisibility(View.VISIBLE);
            if (mShowSpecialTitle) {
                setRlListTitleMargin(30, 60);
                // With a background URL, the image, the topic text colour and the select arrow are
                // restored. Without one, the row uses the shape_6_red drawable.
                if (mStrBgImgUrl != null) {
                    SpecialUtils.loadBgImg(getContext(), mStrBgImgUrl, mRlListTitle);
                    changeTitleListColor(mTextColor);
                    mIvDropDown.setImageResource(R.mipmap.ic_zttitle_select);
                } else {
                    mRlListTitle.setBackgroundResource(R.drawable.shape_6_red);
                }
            }
            mIvSpecialBgTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改标题列表上面标题颜色
     */
    public final void changeTitleListColor(String colorHex) {
        // With no adapter, no titles are shown, so there is nothing to recolour; otherwise every
        // title's colour is changed and the row is redrawn.
        if (mZhuanTiTitleAadpter != null) {
            for (int i = 0; i < mModulesTitleList.size(); i++) {
                mModulesTitleList.get(i).setTextColor(colorHex);
            }
            mZhuanTiTitleAadpter.notifyDataSetChanged();
        }

    }

    /**
     * 修改标题栏图表和文字的颜色
     */
    public final void changeTitleBar(int backIcon, int shareIcon, int visibility) {
        // Swaps the back and share icons and shows or hides the top bar title in one call, so the
        // three always change together.
        mIvSpecialBack.setImageResource(backIcon);
        mIvSpecialShare.setImageResource(shareIcon);
        mTvSpecialTopTitle.setVisibility(visibility);
    }

    public final void setRlListTitleMargin(int leftAndRightMargin, int top) {
        // The cast requires mRlListTitle to be a direct child of the AppBarLayout; any other
        // parent makes it throw ClassCastException.
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mRlListTitle.getLayoutParams();
        // The left and right margins get the same value, and the top and bottom margins are set to
        // 0.
        lp.setMargins(leftAndRightMargin, 0, leftAndRightMargin, 0);
        mRlListTitle.setLayoutParams(lp);

    }

}
