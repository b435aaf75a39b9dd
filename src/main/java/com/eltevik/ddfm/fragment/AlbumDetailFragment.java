/*
 * Fragment that shows one album: a cover header over a blurred copy of the cover, the album name,
 * description, hosts, play count and category tag, a paged list of sounds, and actions for
 * sorting, picking a 20-item range, sharing, downloading and reporting. onCreate turns the
 * arguments into a category and a PageHelper that wraps datalist. onViewCreated sets up the list,
 * the title bar and the header sizing, then calls loadData. loadData chooses one of two requests
 * based on whether PageHelper holds a core id, and each successful response reaches bindToView,
 * which fills the views and refills datalist. Refresh, load-more, sort and range picks each change
 * pageHelper, pageNum or datalist and then call loadData again.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.ddfm.activities.AlbumTypeActivity;
import com.eltevik.ddfm.activities.DownloadActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.SummaryActivity;
import com.eltevik.ddfm.activities.album.PickAdapter;
import com.eltevik.ddfm.adapter.SoundAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.AbstractResourceHolder;
import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.AlbumPartBean;
import com.eltevik.ddfm.bean.AlbuminfoBean;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.PageHelper;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.transform.SoundSetAlbumNameFunction;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AlbumDetailFragment extends RxFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Replaced by the first argument in onCreate, then sent to the category request and to
     * DownloadActivity.
     */
    public String category = "1";
    // keyboardEnable表示软件盘弹起后，是否改变状态栏和导航栏颜色，默认false，不改变；true表示改变
    public ImmersionBar mImmersionBar;
    public Unbinder unbinder;

    @BindView(R.id.sort_play_list_iv)
    TextView sortTv;
    @BindView(R.id.play_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_top_header)
    ImageView header;
    /**
     * The same list instance is handed to PageHelper in onCreate and to SoundAdapter in
     * initRecyclerView.
     */
    public ArrayList<SoundBean> datalist = new ArrayList<>();
    @BindView(R.id.fnameTV)
    TextView fnameTv;
    @BindView(R.id.brifIntrduct)
    TextView brifIntrduct;
    @BindView(R.id.pick_some_album_part)
    TextView pickAlbumPart;
    @BindView(R.id.host_Name)
    TextView hostName;
    /**
     * Null until the first response with result code "0", which is why the click handlers test it
     * before use.
     */
    public AlbumDetailBean data;
    public String mAlbumName;
    public ArrayList<AbstractResourceHolder> holderBeans;
    @BindView(R.id.play_all)
    TextView playAllTv;
    /**
     * One-based page number for the category request; it returns to 1 on an empty refresh and is
     * set from the chosen range in the picker.
     */
    public int pageNum = 1;

    @BindView(R.id.playlist_top_header_ll)
    LinearLayout headerBottom;
    @BindView(R.id.blur_img)
    ImageView blurIv;
    /**
     * Limits autoplay of the first sound to the first bind that runs while nothing is playing.
     */
    public boolean isFirstEnter = true;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Cover URL for sharing, set only after Glide has loaded the cover and cleared to "" when that
     * load fails; it stays null until either happens.
     */
    public String mShareImage;

    @BindView(R.id.bgll)
    LinearLayout bgll;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.title_bar)
    CommonTitleBar titlebar;
    public LinearLayout llPlayCount;  //专辑总播放量
    public TextView tvPlayCount,tvSoundTag; //专辑总播放量  //专辑标签
    public ArrayList<AlbumPartBean> albumPartBeans;
    public PopupWindow pickAlbumPartPopWindow;
    public RecyclerView pickRecyclerView;
    public GridLayoutManager pickAlbumPopWindowLayout;
    public PickAdapter albumPartAdapter;
    /**
     * Sort direction in force when albumPartBeans was last built, compared by hasChangedOrder; it
     * starts at 0.
     */
    public int lastSortDirection;
    /**
     * Set by sortResvert so that the next onRefresh flips the direction, and cleared in onSuccess
     * whatever the result code.
     */
    public boolean isSort = false; //选择排序
    /**
     * Records whether the collapsed title is shown, so the width and text of the title view are
     * set once each time the halfway point is crossed, not on every offset.
     */
    public boolean titleTextIsBig = false;
    public SoundAdapter commonAdapter;

    public AlbumDetailFragment() {
    }

    /**
     * param1 becomes category and param2 becomes the core id; an empty core id selects the
     * category request in loadData.
     */
    public static AlbumDetailFragment newInstance(String param1, String param2) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
    public PageHelper pageHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageHelper is created only here, so the fragment needs arguments before loadData,
        // initRecyclerView or the refresh callbacks run.
        if (getArguments() != null) {
            category = getArguments().getString("param1");
            String CoreID = getArguments().getString("param2");
            pageHelper = new PageHelper(datalist);
            pageHelper.setCoreId(CoreID);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).init();
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // These views are found by hand rather than by ButterKnife, and clicks on the tag go to
        // onClick.
        llPlayCount=view.findViewById(R.id.llPlayCount);
        tvPlayCount=view.findViewById(R.id.tvPlayCount);
        tvSoundTag=view.findViewById(R.id.tvSoundTag); tvSoundTag.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerView has to run before loadData because bindToView calls
        // commonAdapter.update().
        initRecyclerView();
        initTitleBar();
        initView();
        loadData();
        // If audio is already playing when the view opens, the host activity's player bar is shown
        // at once.
        if (PansoftAudioServiceController.getInstance().isPlaying()) {
            showBottomControl();
        }
    }

    public final void initView() {
        // After the first layout pass, the blurred image is made as tall as the on-screen y of
        // headerBottom, so the blur covers everything above the list header; the listener then
        // removes itself so this runs only once.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                headerBottom.getLocationOnScreen(location);
                blurIv.getLayoutParams().height = location[1];
                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public final void showBottomControl() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showPlayControl();
        }
    }

    public final void initTitleBar() {
        // Inside HomeFragment the title bar is hidden, and none of its listeners are attached.
        if (getParentFragment() instanceof HomeFragment) {
            titlebar.setVisibility(View.GONE);
            return;
        }
        View view = titlebar.getRightCustomView().findViewById(R.id.download);

        appBarLayout.addOnOffsetChangedListener((layout, i) -> {
            // The offset is 0 when expanded and grows negative as the bar collapses: with a scroll
            // range of 400, offset -150 gives 150 < 200 and clears the title, while -250 shows the
            // album name.
            if (Math.abs(i) < layout.getTotalScrollRange() / 2) {
                titleTextIsBig = false;
                titlebar.getLeftTextView().setText("");
            } else {
                if (!titleTextIsBig) {
                    titleTextIsBig = true;
                    TextView leftTextView = titlebar.getLeftTextView();
                    int left = ((ViewGroup) view.getParent()).getLeft();
                    // The width stops short of the download icon's container by the x30 dimension,
                    // so a long name is ellipsized instead of running under the right-hand icons.
                    leftTextView.getLayoutParams().width = (int) (left - getResources().getDimension(R.dimen.x30));
                    leftTextView.setText(fnameTv.getText());
                    leftTextView.setMaxLines(1);
                    leftTextView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
        view.setOnClickListener(this);
        // The left text acts as a back button and closes the host activity.
        titlebar.getLeftTextView().setOnClickListener(v -> getActivity().finish());
        titlebar.getRightCustomView().findViewById(R.id.more).setOnClickListener(this);
        titlebar.getRightCustomView().findViewById(R.id.image_right).setOnClickListener(this);
    }

    public final void loadData() {
        // With no core id, the category request pages by sort direction and pageNum; with a core
        // id, the nearby-list request uses the load direction and include flag kept by pageHelper.
        Observable<CommonResonseBean<AlbumDetailBean>> listBycategory = TextUtils.isEmpty(pageHelper.getCoreId()) ?
                RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getAlbumListBycategory(category, pageHelper.getSortDirection(), "1", pageNum)
                : RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getAlbumSoundNearListBycategory(pageHelper.getCoreId(), pageHelper.getLoadDataDirection(), "1", "19", pageHelper.getInclude() + "");
        // The request runs on the IO scheduler, and its result is delivered on the main thread,
        // passed through SoundSetAlbumNameFunction and tied to this fragment's lifecycle.
        listBycategory.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .map(new SoundSetAlbumNameFunction())
              .compose(bindToLifecycle())
              .subscribe(new CommonObserver<CommonResonseBean<AlbumDetailBean>>(refreshLayout) {
                  @Override
                  public void onSuccess(CommonResonseBean<AlbumDetailBean> bean) {
                      // Only result code "0" replaces data and rebinds; any other code leaves the
                      // screen as it was.
                      if ("0".equals(bean.getResultcode())) {
                          data = bean.getData();
                          bindToView();
                      }
                      isSort = false;
                  }
              });
    }

    public final void bindToView() {
        // data must be non-null here, but albuminfo may be missing; the text fields are then left
        // as they were and both image loads get a null model.
        AlbuminfoBean albuminfo = data.getAlbuminfo();
        if (albuminfo != null) {
            mAlbumName = albuminfo.getFName();
            String desc = albuminfo.getFBriefIntroduction();
            brifIntrduct.setText(desc);
            fnameTv.setText(mAlbumName);
            tvPlayCount.setText(albuminfo.getFPlayNum());  //专辑总播放量
            if (null != albuminfo.getCategory()) {
                // The tag is hidden when the category or its dictionary value is null; otherwise
                // it shows that value.
                Optional.of(albuminfo)
                        .map(it -> albuminfo.getCategory())
                        .ifPresent(tag -> {
                            if (null != tag.getFDictionaryValue()) {
                                tvSoundTag.setText(tag.getFDictionaryValue()); //专辑标签
                            } else {
                                tvSoundTag.setVisibility(View.GONE);
                            }

                        });
            } else {
                tvSoundTag.setVisibility(View.GONE);
            }

            // The header names only the first host.
            if (albuminfo.getHosts() != null && albuminfo.getHosts().size() > 0) {
                hostName.setText("主播:" + albuminfo.getHosts().get(0).getFHostName());
            }
            // The button label shows the total from the response, not the number of sounds loaded
            // so far.
            playAllTv.setText("播放全部(" + data.getTotal() + ")");
        }
        Glide.with(this).load(albuminfo != null ? albuminfo.getFPicture() : null).placeholder(R.mipmap.default_album)
             .listener(new RequestListener<Drawable>() {
                 @Override
                 public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                     // Sharing then receives an empty image string.
                     mShareImage = "";
                     return false;
                 }

                 @Override
                 public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                     mShareImage = data.getAlbuminfo().getFPicture();
                     header.setImageDrawable(drawable);
                     return false;
                 }
             })
             .into(header);
        // The same cover is loaded again into the background view, blurred with radius 50 and
        // sampling 8.
        Glide.with(this).load(albuminfo != null ? albuminfo.getFPicture() : null).placeholder(R.mipmap.default_album).transform(new BlurTransformation(50, 8)).into(blurIv);
        // Puts this fragment back as the refresh listener, replacing the lambda that the range
        // picker installs before its own refresh.
        refreshLayout.setOnRefreshListener(this);
        if (data.getSounds() != null) {
            // With a core id, PageHelper merges the new sounds and returns the list; without one,
            // the whole list is replaced by this page.
            if (!TextUtils.isEmpty(pageHelper.getCoreId())) {
                datalist =pageHelper.setData(data.getSounds());
            }else {
                datalist.clear();
                datalist.addAll(data.getSounds());
            }
            commonAdapter.update();
        }
        // If something was already playing, the flag stays true and autoplay is tried again on the
        // next bind.
        if (isFirstEnter) {
            if (pageHelper != null && !PansoftAudioServiceController.getInstance().isPlaying()) {
                commonAdapter.playPosition(0);
                isFirstEnter = false;
            }
        }
        // Gathers every host name in order; the list stays empty when albuminfo or its host list
        // is null or empty.
        ArrayList<String> hotsStr = new ArrayList<>();
        if (albuminfo != null && albuminfo.getHosts() != null && albuminfo.getHosts().size() > 0) {
            for (int i = 0; i < albuminfo.getHosts().size(); i++) {
                hotsStr.add(albuminfo.getHosts().get(i).getFHostName());
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("album_Name", mAlbumName);
        map.put("fanchor", hotsStr);

    }


    public final void initRecyclerView() {
        // The adapter shares datalist and pageHelper with this fragment, and load-more is disabled
        // while the list does not fill the screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonAdapter = new SoundAdapter(getContext(), datalist);
        commonAdapter.setPageHelper(pageHelper);
        recyclerView.setAdapter(commonAdapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the adapter from the audio controller before the bound views are released.
        PansoftAudioServiceController.getInstance().removeAudioPlayer(commonAdapter);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the title-bar icons and the tag; a tap on the tag opens AlbumTypeActivity with the
     * category key and value, or shows a toast when data, albuminfo or the category is missing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
            showBottomDialog();
        } else if (v.getId() == R.id.image_right) {
            share();
        } else if (v.getId() == R.id.download) {
            download();
        } else if (v.getId() == R.id.tvSoundTag) {
            Optional.ofNullable(data)
                    .map(AlbumDetailBean::getAlbuminfo)
                    .map(AlbuminfoBean::getCategory)
                    .ifPresentOrElse(category -> AlbumTypeActivity.open(category.getFDictionaryKey(), category.getFDictionaryValue())
                            , () -> ToastUtils.showShort("没有相似的专辑"));
        }
    }

    /**
     * Passes the category argument, not an album id.
     */
    public final void download() {
        DownloadActivity.open(category);
    }

    public final void showBottomDialog() {
        // The grid items are built on the first call and reused afterwards, and the dialog lays
        // them out four per row.
        if (holderBeans == null) {
            holderBeans = new ArrayList<>();
            holderBeans.add(new AbstractResourceHolder("下载", R.mipmap.more_download_1) {
                @Override
                public void onClick(View view) {
                    download();
                }
            });
            holderBeans.add(new AbstractResourceHolder("分享", R.mipmap.more_share) {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
            holderBeans.add(new AbstractResourceHolder("相似专辑", R.mipmap.more_radio) {
                @Override
                public void onClick(View view) {

                }
            });
            holderBeans.add(new AbstractResourceHolder("专辑简介", R.mipmap.more_introduction) {
                @Override
                public void onClick(View view) {
                    openSummary();
                }
            });
            holderBeans.add(new AbstractResourceHolder("返回首页", R.mipmap.more_home) {
                @Override
                public void onClick(View view) {
                    backToMainActivity();
                }
            });
            holderBeans.add(new AbstractResourceHolder("投诉举报", R.mipmap.more_report) {
                @Override
                public void onClick(View view) {
                    // A report needs a loaded album id; before that, the user is asked to wait.
                    Optional.ofNullable(data)
                            .map(AlbumDetailBean::getAlbuminfo)
                            .map(AlbuminfoBean::getFId)
                            .ifPresentOrElse(id -> {
                                ReportDialogActivity.open(id, 10, mAlbumName);
                            }, () -> ToastUtils.showCustomeShortToast("请等待数据加载成功"));


                }
            });

        }
        DialogUtils.showBottomGridDialog(4, holderBeans).show();
    }

    public final void backToMainActivity() {
        // Finishes the activities above NewMainActivity and keeps it.
        ActivityUtils.finishToActivity(NewMainActivity.class, false);
    }

    public final void openSummary() {
        Optional.ofNullable(data)
                .map(AlbumDetailBean::getAlbuminfo)
                .ifPresentOrElse(albumBean -> {
                    SummaryActivity.open(albumBean.getFPicture(), albumBean.getFName(), albumBean.getFBriefIntroduction());
                }, () -> ToastUtils.showShort("无法获取专辑信息"));

    }

    public final void share() {
        if (data == null || data.getAlbuminfo() == null) {
            ToastUtils.showShort("无法获取专辑信息");
            return;
        }
        // The title is the album name after the "专辑|" prefix, and the image is whatever
        // mShareImage holds, which is null if the cover has not finished or failed loading.
        ShareListActivity.open(getActivity(), mShareImage, "专辑|" + data.getAlbuminfo().getFName(), data.getAlbuminfo().getFBriefIntroduction(), 2, "", data.getAlbuminfo().getFId(), false);
    }

    @OnClick({R.id.play_all, R.id.sort_play_list_iv, R.id.pick_some_album_part, R.id.introduction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_all:
                // Does nothing until the first successful load.
                if (data != null) {
                    playWithList();
                }
                break;
            case R.id.sort_play_list_iv:    //排序
                sortResvert();
                break;
            case R.id.pick_some_album_part:
                // The popup is placed under the parent of the picker text, not under the text
                // itself.
                pickAlbumPart((View) view.getParent());
                break;
            case R.id.introduction:
                openSummary();
                break;
        }
    }

    public final void sortResvert() {
        // The flag makes the refresh started below flip the sort direction in onRefresh.
        isSort = true;
        refreshLayout.autoRefresh();
    }

    public final void playWithList() {
        // Converts every loaded sound to Media in list order and starts playing from index 0; only
        // the sounds now in datalist are queued.
        List<Media> collect = Optional.of(datalist)
                .stream()
                .flatMap(StreamSupport::stream)
                .map(Media::fromSoundBean)
                .collect(Collectors.toList());
        if (collect.size() > 0) {
            //播放具体节目
            PansoftAudioServiceController.getInstance().loadMedia(collect, 0);
            showBottomControl();
        } else {
            ToastUtils.showShort("当前播放列表为空");
        }
    }

    public final void pickAlbumPart(View bottomStub) {
        // Also stops makeDataAndSetAdapter from running when there is no data.
        if (data == null || data.getTotal() <= 0) {
            ToastUtils.showShort("本专辑为空");
            return;
        }
        // The popup and its 4-column grid are created once, then reused.
        if (pickAlbumPartPopWindow == null) {
            //每行4列
            pickAlbumPopWindowLayout = new GridLayoutManager(getContext(), 4);
            // 设置popWindow的宽高
            View view = getLayoutInflater().inflate(R.layout.fliter_album_part_popwindow, null, false);
            pickAlbumPartPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pickRecyclerView = view.findViewById(R.id.album_part_recycler_view);
            pickRecyclerView.setLayoutManager(pickAlbumPopWindowLayout);
            pickAlbumPartPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pickAlbumPartPopWindow.setTouchable(true);
            pickAlbumPartPopWindow.setOutsideTouchable(true);
            pickAlbumPartPopWindow.setFocusable(true);
        }
        makeDataAndSetAdapter(pickRecyclerView, pickAlbumPopWindowLayout);
        pickAlbumPartPopWindow.update();
        // A second tap while the popup is open closes it.
        if (pickAlbumPartPopWindow.isShowing()) {
            pickAlbumPartPopWindow.dismiss();
        } else {
            //view是bottomStub
            int[] xy = new int[2];
            bottomStub.getLocationOnScreen(xy);
            // The popup fills from the anchor's bottom edge to the bottom of the screen: with the
            // anchor at y 600, height 80 and a 1920 screen, y is 680 and the height is 1240.
            int y = xy[1] + bottomStub.getHeight();
            int screenHeight = ScreenUtils.getScreenHeight();
            int realHeight = screenHeight - y;
            pickAlbumPartPopWindow.setHeight(realHeight);
            pickAlbumPartPopWindow.showAtLocation(bottomStub, Gravity.NO_GRAVITY, 0, y);
        }
    }

    public final void makeDataAndSetAdapter(RecyclerView recycler, GridLayoutManager layoutManager) {
        // Rebuilds the ranges on the first use and whenever the sort direction has changed since
        // the last build. Forward, a total of 45 gives 1–20 (checked), 21–40 and 41–45; reverse
        // gives 45–26, 25–6 and 5–1, with none checked. The last range is clamped to the total or
        // to 1, and currentPage counts from 1.
        if (albumPartBeans == null || hasChangedOrder()) {
            lastSortDirection = pageHelper.getSortDirection();
            albumPartBeans = new ArrayList<>();
            int total = data.getTotal();
            if (pageHelper.getSortDirection() == 0) {
                //正向排序
                for (int i = 1; i <= total; i += 20) {
                    AlbumPartBean albumPartBean = new AlbumPartBean(i, i + 19);
                    albumPartBean.setCurrentPage(albumPartBeans.size() + 1);
                    if (i == 1) {
                        albumPartBean.setChecked(true);
                    }
                    albumPartBeans.add(albumPartBean);
                }
                if (albumPartBeans.size() > 0) {
                    albumPartBeans.get(albumPartBeans.size() - 1).setEnd(total);
                }
            } else {
                //逆向排序
                for (int i = total; i >= 1; i -= 20) {
                    AlbumPartBean albumPartBean = new AlbumPartBean(i, i - 19);
                    albumPartBean.setCurrentPage(albumPartBeans.size() + 1);
                    albumPartBeans.add(albumPartBean);
                }
                if (albumPartBeans.size() > 0) {
                    albumPartBeans.get(albumPartBeans.size() - 1).setEnd(1);
                }
            }
            albumPartAdapter = new PickAdapter(getActivity(), layoutManager, albumPartBeans);
            // Choosing a range closes the popup, loads that page from scratch and marks it
            // checked. The refresh listener is swapped for one that only calls loadData, so
            // onRefresh's sort and reset logic cannot override pageNum; bindToView later restores
            // this fragment as the listener.
            albumPartAdapter.setOnButtonClick(start -> {
                //覆盖更新数据
                pickAlbumPartPopWindow.dismiss();
                pageNum = start.getCurrentPage();
                datalist.clear();
                start.setChecked(true);
                pageHelper.clearCoreData();
                refreshLayout.setOnRefreshListener(refreshLayout ->{
                    loadData();
                });
                refreshLayout.autoRefresh();
            });
            recycler.setAdapter(albumPartAdapter);
        }
    }

    public final boolean hasChangedOrder() {
        // True once the sort direction differs from the one the current ranges were built for.
        return !(lastSortDirection == pageHelper.getSortDirection());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (isSort) {
            if (pageHelper.getSortDirection() == 0) {
                Drawable leftDraw = getResources().getDrawable(R.mipmap.home_playlist_down);
                pageHelper.setSortDirection(1);
                sortTv.setText("倒序");
                leftDraw.setBounds(0, 0, leftDraw.getIntrinsicWidth(), leftDraw.getIntrinsicHeight());
                sortTv.setCompoundDrawables(leftDraw, null, null, null);
                datalist.clear();
                pageHelper.clearCoreData();
                pageHelper.setSortDirection(1);
            } else {
                Drawable leftDraw = getResources().getDrawable(R.mipmap.home_playlist_up);
                sortTv.setText("正序");
                pageHelper.setSortDirection(0);
                leftDraw.setBounds(0, 0, leftDraw.getIntrinsicWidth(), leftDraw.getIntrinsicHeight());
                sortTv.setCompoundDrawables(leftDraw, null, null, null);
                datalist.clear();
                pageHelper.clearCoreData();
                pageHelper.setSortDirection(0);
            }
        }
        if (datalist.size() > 0) {
            pageHelper.onRefresh();
            pageHelper.setInclude(0);
            loadData();
        } else {
            pageNum = 1;
            pageHelper.clearCoreData();
            loadData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageHelper.onLoadMore();
        pageHelper.setInclude(0);
        loadData();
    }
}
