/*
 * Shows the sounds of one category so the user can pick several and queue them for download with
 * Aria. Each page of results is fetched from getAlbumListBycategory. On a background thread, a
 * sound is marked enabled only if it is flagged downloadable and not already an Aria task. Picks
 * are kept in selectDownloadList, which outlives page changes and is shared with the adapter. An
 * episode picker popup splits the total into ranges of 20 to choose pageNum. Downloading requires
 * login, then Wi-Fi or the user's consent, then storage permission; each started file goes into
 * the music folder. A network event can pause the last started download and ask whether to
 * continue. onDestroy undoes the EventBus, Aria and receiver registrations from onCreate.
 */
package com.eltevik.ddfm.activities;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.album.PickAdapter;
import com.eltevik.ddfm.adapter.SoundChooserAdapter;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.AlbumPartBean;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.events.NetStateEvent;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.NetworkStateReceiver;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个分类声音主界面
 */
public class DownloadActivity extends RecyclerViewActivity implements View.OnClickListener {

    public View allDownTv;
    public TextView downloadTv;
    public CheckBox allDownCb;

    /**
     * sort is kept as text and parsed to an int for each request.
     */
    public String category, sort = "0";

    public ArrayList<SoundBean> dataList;
    public SoundChooserAdapter<SoundBean> commonAdapter;
    public SuperTextView topSuperTextView;
    /**
     * One-based page sent to the server; the episode picker sets it.
     */
    public int pageNum = 1;
    /**
     * Last successful response; null until the first load, and onClick refuses to act until it is
     * set.
     */
    public CommonResonseBean<AlbumDetailBean> value;

    /**
     * URL of the most recently started download; the network handler only pauses or resumes this
     * one task.
     */
    public String mDownloadFileUrl;
    public PopupWindow showAnthologyPopupWindow;

    public RecyclerView anthologyRv; //集数选择reclerview
    public GridLayoutManager showAnthologyPopWindowLayout;
    public PickAdapter anthologyAdapter; //集数选择adapter
    public ArrayList<AlbumPartBean> anthologyList; //集数选择

    public NetworkStateReceiver mNetworkStateReceiver;

    /**
     * Selected sounds across all pages; the adapter adds and removes entries and calls back so the
     * download button can be updated.
     */
    public ArrayList<SoundBean> selectDownloadList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Bundle extras = getIntent().getExtras();
        // open always puts "category"; it is sent with every request.
        category = extras.getString("category");

        initView();
        initAdapter();
        hiddenPlayControl();    //隐藏控制播放器

        // Registers this screen with Aria; onDestroy unregisters it.
        Aria.download(this).register();

        loadData();


        mNetworkStateReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, filter);
    }

    public final void initAdapter() {
        dataList = new ArrayList<>();
        commonAdapter = new SoundChooserAdapter<>(this, dataList, selectDownloadList);
        // Sets the button's initial disabled look, since nothing is selected yet.
        switchDownloadBtn();
        commonAdapter.setDownloadListListener(() -> {
            switchDownloadBtn();
        });
        recyclerView.setAdapter(commonAdapter);
    }

    public final void switchDownloadBtn() {
        // Enabled and blue when at least one sound is selected, grey and disabled otherwise.
        if (selectDownloadList.size() > 0) {
            downloadTv.setEnabled(true);
            downloadTv.setBackgroundColor(Color.parseColor("#007cfa"));
        } else {
            downloadTv.setEnabled(false);
            downloadTv.setBackgroundColor(Color.parseColor("#c7c7cc"));
        }
    }

    public final void initView() {
        setTitleBar(titlebar, "声音下载", "我的下载", view -> {
            //进入我的下载
            if (LoginUserUtil.loginToDo()) {
                MyDownloadActivity.open();
            }

        });
        //顶部的 共几集文字
        LayoutInflater layoutInflater = getLayoutInflater();
        // The header and bottom bar are inflated into the base layout first; the findViewById
        // calls below depend on these views existing.
        layoutInflater.inflate(R.layout.download_sound_top_left_text, topLayout, true);

        //底部的View
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.get_all_chapter_popup_window, bottomLayout, true);
        allDownTv = findViewById(R.id.all_chapter_tv);
        downloadTv = findViewById(R.id.download_tv);
        allDownCb = findViewById(R.id.all_chapter_cb);
        topSuperTextView = findViewById(R.id.me_down_load_music_set_details_title_super_text_view);
        allDownTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);
        topSuperTextView.setOnClickListener(this);


        // Pull-to-refresh and load-more are off; other pages are reached only through the episode
        // picker.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    public final void loadData() {
        retrofit2.Retrofit retrofit = RetrofitManager.getInstance();
        PansoftRetrofitInterface service = retrofit.create(PansoftRetrofitInterface.class);

        // Request arguments are the category, the numeric sort, a fixed "0", and the current page.
        service.getAlbumListBycategory(
                category,
                Integer.parseInt(sort),
                "0",
                pageNum)
                .subscribeOn(Schedulers.io())
                .map(new Function<CommonResonseBean<AlbumDetailBean>, CommonResonseBean<AlbumDetailBean>>() {
                    @Override
                    public CommonResonseBean<AlbumDetailBean> apply(CommonResonseBean<AlbumDetailBean> commonResonseBean) throws Exception {
                        // Runs on the io thread before results reach the UI; Aria's task list is
                        // read once per response.
                        List<SoundBean> list = commonResonseBean.getData().getSounds();
                        List<DownloadEntity> tasksList = Aria.download(this).getTaskList();
                        // Each sound is visited by only one thread in the parallel stream, so
                        // setting its own flags does not race.
                        Optional.ofNullable(list).stream().flatMap(StreamSupport::stream).parallel().forEach(soundBean -> {
                            soundBean.setEnable(soundBean.getfIsDownload() == 1);
                            //已在下载任务中的声音不可再选
                            for (int i = 0; soundBean.isEnable() && tasksList != null && i < tasksList.size(); i++) {
                                // Checks each Aria task URL against the sound and stops at the
                                // first match because the loop condition tests isEnable. For
                                // example, with three tasks where the second matches, the sound
                                // becomes disabled and the third is not checked.
                                soundBean.setEnable(!tasksList.get(i).getUrl().equals(soundBean.getFDownloadUrl()));
                            }
                        });
                        return commonResonseBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<AlbumDetailBean>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<AlbumDetailBean> value) {
                        // resultcode "0" is treated as success; anything else shows the error
                        // view.
                        if (value.getResultcode().equals("0")) {
                            DownloadActivity.this.value = value;

                            List<SoundBean> list = value.getData().getSounds();
                            // The list is cleared even when there are no sounds, so a page without
                            // results shows empty.
                            dataList.clear();
                            if (list == null) {
                                multipleStatusViewSmall.showEmpty("没有可以下载的声音", "当前分类没有可以下载的声音");
                            } else {

                                // Marks sounds already in selectDownloadList as checked, so picks
                                // made on another page show again when the user returns; contains
                                // relies on SoundBean equality.
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < selectDownloadList.size(); j++) {
                                        SoundBean bean = list.get(i);
                                        if (selectDownloadList.contains(bean)) {
                                            bean.setChecked(true);
                                        }
                                    }
                                }
                                dataList.addAll(list);
                                commonAdapter.notifyDataSetChanged();
                                // A newly loaded page starts at the top.
                                recyclerView.scrollToPosition(0);
                            }
                            // The header shows the album total, not the page size; a total of 45
                            // reads "共45集".
                            String leftText = "共" + value.getData().getTotal() + "集";
                            topSuperTextView.setLeftString(leftText);
                        } else {
                            multipleStatusViewSmall.showError();
                        }
                    }
                });
    }


    public static void open(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        ActivityUtils.startActivity(bundle, DownloadActivity.class);
    }


    /**
     * The speed limit is applied on every click, before the guard, so it is set even when nothing
     * else happens.
     */
    @Override
    public void onClick(View view) {
        //限制下载速度
        Aria.get(this).getDownloadConfig().setMaxSpeed(200);
        if (value == null) {
            ToastUtils.showDownloadCustomToast("请等待");
            return;
        }
        switch (view.getId()) {
            case R.id.all_chapter_tv:    //全选 全不选
                // The text beside the checkbox toggles it, and the new state is copied to every
                // row of the current page only.
                allDownCb.toggle();

                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setChecked(allDownCb.isChecked());
                }

                commonAdapter.notifyDataSetChanged();

                int size = dataList.size();
                //加载下载列表
                if (allDownCb.isChecked()) {
                    // Select-all adds this page's sounds that are not yet selected, including
                    // disabled ones; the download step later skips sounds that are not enabled.
                    for (int i = 0; i < size; i++) {
                        SoundBean bean = dataList.get(i);
                        if (!selectDownloadList.contains(bean)) {
                            selectDownloadList.add(bean);
                        }
                    }
                } else {

                    //清空下载列表
                    for (int i = 0; i < size; i++) {
                        // Unchecking removes only this page's sounds, so selections made on other
                        // pages stay.
                        SoundBean bean = dataList.get(i);
                        selectDownloadList.remove(bean);
                    }
                }
                switchDownloadBtn();


                break;
            case R.id.download_tv:  //下载选中音频里面
                // Downloads need a logged-in user; loginToDo returning false stops here.
                if (!LoginUserUtil.loginToDo()) {
                    return;
                }

                // On Wi-Fi the permission request starts at once; otherwise the dialog's negative
                // button continues and the positive one cancels, matching the labels used in the
                // 4G handler below.
                if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected()) {
                    //请求本地权限
                    requestWriteExternalStoragePerssion();
                } else {
                    DialogUtils.Network4GDialog(this, v -> {
                        switch (v.getId()) {
                            case R.id.network_4g_download_positive_tv:
                                break;
                            case R.id.network_4g_download_negative_tv:
                                //请求本地权限
                                requestWriteExternalStoragePerssion();
                                break;
                            default:
                                break;
                        }
                    });
                }
                break;
            case R.id.me_down_load_music_set_details_title_super_text_view:   //选集
                // The picker is anchored to the parent of the header view so it opens below the
                // whole header row.
                showAnthology(((View) view.getParent()));
                break;

            default:
                break;
        }
    }

    /**
     * Builds the popup once and reuses it; each call either dismisses it or shows it below the
     * anchor.
     */
    public final void showAnthology(View layout) {
        AlbumDetailBean data = value.getData();
        if (data != null && data.getTotal() > 0) {

            if (showAnthologyPopupWindow == null) {
                showAnthologyPopWindowLayout = new GridLayoutManager(this, 4);
                View view = getLayoutInflater().inflate(R.layout.choose_contribute_layout, null, false);
                showAnthologyPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
                anthologyRv = view.findViewById(R.id.recycler_view);
                anthologyRv.setLayoutManager(showAnthologyPopWindowLayout);
                showAnthologyPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                showAnthologyPopupWindow.setTouchable(true);
                showAnthologyPopupWindow.setOutsideTouchable(true);  //设置是否能相应外部点击事件
                showAnthologyPopupWindow.setFocusable(true);

            }
            // Builds the picker adapter only on the first call; later calls leave it unchanged.
            setPopWinAdapter(anthologyRv, showAnthologyPopWindowLayout);

            //刷新///
            showAnthologyPopupWindow.update();
            // Repeated taps toggle the popup rather than stacking it.
            if (showAnthologyPopupWindow.isShowing()) {
                showAnthologyPopupWindow.dismiss();
            } else {
                // The popup fills from the anchor's bottom to the screen bottom: an anchor at
                // y=200 with height 100 gives viewY 300, and a 1920-pixel screen gives a height of
                // 1620.
                int[] location = new int[2];
                layout.getLocationOnScreen(location);
                int viewY = location[1] + layout.getHeight();
                int screenHeight = ScreenUtils.getScreenHeight();

                showAnthologyPopupWindow.setHeight(screenHeight - viewY);
                showAnthologyPopupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, viewY);
            }


        } else {
            ToastUtils.showShort("本专辑为空");
        }
    }


    public final void setPopWinAdapter(RecyclerView recyclerView, GridLayoutManager showAnthologyLayout) {
        // The ranges come from the total in the first response and are never rebuilt afterwards.
        if (anthologyList == null) {
            anthologyList = new ArrayList<>();
            int size = value.getData().getTotal();

            // Builds ranges of 20 with one-based page numbers: a total of 45 gives 1–20 (page 1),
            // 21–40 (page 2) and 41–60 (page 3).
            for (int i = 1; i <= size; i = i + 20) {
                AlbumPartBean partBean = new AlbumPartBean(i, i + 19);
                partBean.setCurrentPage(anthologyList.size() + 1);
                anthologyList.add(partBean);
            }
            // The last range is cut to the real total, so 41–60 becomes 41–45; a total of 0
            // produces no ranges.
            if (anthologyList.size() > 0) {
                anthologyList.get(anthologyList.size() - 1).setEnd(size);
            }


            anthologyAdapter = new PickAdapter(this, showAnthologyLayout, anthologyList);
            // Picking a range closes the popup, switches to that page number and reloads;
            // selectDownloadList is kept, so earlier picks survive.
            anthologyAdapter.setOnButtonClick(part -> {
                showAnthologyPopupWindow.dismiss();
                pageNum = part.getCurrentPage();
                dataList.clear();

                part.setChecked(true);
                loadData();

            });
            recyclerView.setAdapter(anthologyAdapter);
        }
    }


    /**
     * Downloads start only inside the permission callback; if any permission is granted the
     * selection is processed, and if none is granted but some is denied a toast is shown.
     */
    @SuppressLint("WrongConstant")
    public final void requestWriteExternalStoragePerssion() {
        XXPermissions.with(DownloadActivity.this)
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .permission(PermissionLists.getReadExternalStoragePermission())
                .request((granted, denied) -> {

                    boolean noneGranted = granted.isEmpty();
                    boolean noneDenied = denied.isEmpty();
                    if (!noneGranted) {
                        for (SoundBean soundBean : selectDownloadList) {
                            // Only sounds that are both enabled and checked start; selected sounds
                            // that are disabled are skipped.
                            if (soundBean.isEnable() && soundBean.isChecked()) {
                                File musicFolder = FileUtil.getMusicFile();
                                // Spaces are removed from the file name, and the result must
                                // resolve inside the music folder or the sound is skipped.
                                File soundFile = resolveInFolder(musicFolder, soundBean.getFName().replace(" ", ""));
                                if (soundFile == null) {
                                    continue;
                                }
                                // Disabling the sound keeps it from being queued again while it is
                                // listed.
                                soundBean.setEnable(false);
                                soundBean.setFImageTextContent("");
                                // Each start overwrites mDownloadFileUrl, so after the loop it
                                // holds the last URL started.
                                mDownloadFileUrl = soundBean.getFDownloadUrl();
                                // The bean's JSON is stored with the Aria task, and the file path
                                // is the resolved absolute path.
                                Aria.download(this)
                                        .load(soundBean.getFDownloadUrl())
                                        .setFilePath(soundFile.getAbsolutePath())
                                        .setExtendField(new Gson().toJson(soundBean))
                                        .start();
                            }
                        }
                        commonAdapter.notifyDataSetChanged();
                        ToastUtils.showDownloadCustomToast("已添加到下载列表");
                        // The whole selection is cleared, skipped sounds included, which disables
                        // the download button again.
                        selectDownloadList.clear();
                        switchDownloadBtn();

                    } else if (!noneDenied) {
                        // Reached only when nothing was granted and something was denied.
                        ToastUtils.showDownloadCustomToast("没有存储权限,无法下载");
                    }
                });
    }

    /**
     * Returns the file only when its canonical path stays under the folder. For example, a name
     * like "../x.mp3" resolves outside the folder and yields null, and an IOException also yields
     * null after logging.
     */
    private File resolveInFolder(File folder, String name) {
        try {
            File target = new File(folder, name);
            // The separator is appended so a sibling folder whose name only starts with the same
            // prefix does not pass the check.
            String folderPath = folder.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(folderPath)) {
                return target;
            }
        } catch (IOException e) {
            Log.w(TAG, "resolveInFolder: " + e.getMessage());
        }
        return null;
    }

    //网络监听改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetworkStateMessageEvent(NetStateEvent event) {
        Log.d(TAG, "NetworkStateMessageEvent: " + event.is4GConnectState);
        // Runs on the main thread; on 4G, if the last started download is running, it is paused
        // and the dialog either cancels it (positive) or resumes it (negative).
        if (event.is4GConnectState) {
            if (Aria.download(JNTVApplication.getAppContext()).load(mDownloadFileUrl).isRunning()) {
                //暂停正在下载的任务
                Aria.download(JNTVApplication.getAppContext()).load(mDownloadFileUrl).pause();
                DialogUtils.Network4GDialog(JNTVApplication.getAppContext(), view -> {
                    switch (view.getId()) {
                        case R.id.network_4g_download_positive_tv:    //取消
                            Aria.download(JNTVApplication.getAppContext()).load(mDownloadFileUrl).cancel();

                            break;
                        case R.id.network_4g_download_negative_tv:    //继续
                            Aria.download(JNTVApplication.getAppContext()).load(mDownloadFileUrl).resume();

                            break;
                        default:
                            break;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate, so Aria, the receiver and EventBus no longer
        // call into this screen.
        super.onDestroy();
        Aria.download(this).unRegister();
        unregisterReceiver(mNetworkStateReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty; this screen loads through the argument-free loadData instead.
     */
    @Override
    public void loadData(boolean isRefresh) {

    }
}
