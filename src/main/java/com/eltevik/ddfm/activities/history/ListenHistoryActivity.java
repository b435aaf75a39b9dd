/*
 * Shows the logged-in user's listening history from ListenHistoryLab in a RecyclerView, and lets
 * the user select entries and delete them in a manage mode. dataList is shared with the adapter
 * and changed in place by the select, check and delete paths, each of which ends with
 * notifyDataSetChanged. selectAll and the header checkbox mirror whether every non-null entry is
 * checked. If audio is playing when the screen opens, a Handler loop writes the playback position
 * into the history once a minute until onDestroy stops it.
 */
package com.eltevik.ddfm.activities.history;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenHistoryActivity extends BaseActivity implements ListenHistoryAdapter.CheckBoxInterface {

    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.checkBoxHistory)
    CheckBox checkBoxHistory;
    @BindView(R.id.tvHistoryDelete)
    Button tvHistoryDelete;
    @BindView(R.id.llBottomHistory)
    LinearLayout llBottomHistory;
    @BindView(R.id.multipleStatusViewHistory)
    MultipleStatusView multipleStatusViewHistory;
    public CommonTitleBar commonTitleBar;
    public TextView titleBarRightText;
    /**
     * Replaced by loadData, then handed to the adapter; later changes edit this same list so the
     * adapter sees them.
     */
    public List<Media> dataList;
    public ListenHistoryLab listenHistoryLab;
    /**
     * When true, deleteHistory clears the whole store instead of removing only the checked items.
     */
    public boolean selectAll;
    public ListenHistoryAdapter listenHistoryAdapter;
    public String userID;
    public PansoftAudioServiceController pansoftAudioServiceController;

    /**
     * Message 10001 runs an update and re-posts itself 60 * 1000 = 60000 ms later, so one send
     * starts a loop that lasts until removeMessages in onDestroy. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10001) {
                updateHistoryDatat();
                mHandler.sendEmptyMessageDelayed(10001, 60 * 1000);
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_history);
        commonTitleBar = findViewById(R.id.title_bar);
        ButterKnife.bind(this);
        commonTitleBar.getLeftImageButton().setOnClickListener(view -> finish());
        titleBarRightText = commonTitleBar.getRightTextView();
        titleBarRightText.setOnClickListener(v -> clickManage());
        userID = LoginUserUtil.getLoginUser().getUser_id();
        dataList = new ArrayList<>();
        listenHistoryLab = ListenHistoryLab.getListenHistoryLab(this, userID, false);
        pansoftAudioServiceController = PansoftAudioServiceController.getInstance();
        // The loop starts only if playback is already running when the screen is created.
        if (pansoftAudioServiceController.isPlaying()) {
            mHandler.sendEmptyMessage(10001);
        }
        // Runs before the adapter is built because loadData replaces dataList, and the adapter
        // must receive the loaded list.
        loadData(true);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        if (listenHistoryAdapter == null) {
            listenHistoryAdapter = new ListenHistoryAdapter(ListenHistoryActivity.this, dataList);
            recyclerViewHistory.setAdapter(listenHistoryAdapter);
        } else {
            listenHistoryAdapter.notifyDataSetChanged();
        }
        listenHistoryAdapter.setCheckInterface(ListenHistoryActivity.this);
    }

    /**
     * 每分钟更新当前播放节目
     */
    public final void updateHistoryDatat() {
        ListenHistoryLab listenHistoryLab = ListenHistoryLab.getListenHistoryLab(ListenHistoryActivity.this, userID, false);
        long time = pansoftAudioServiceController.getTime();
        long length = pansoftAudioServiceController.getLength();
        // The last history entry is fetched first; updateHistoryMedia then takes the length before
        // the current time.
        listenHistoryLab.getLastListenHistory();
        listenHistoryLab.updateHistoryMedia(length, time);
    }

    @Override
    public void loadData(boolean isRefresh) {
        dataList = listenHistoryLab.getListenHistoryList();
        // A null or empty result shows the empty state, and dataList keeps whatever the lab
        // returned.
        if ((dataList == null || dataList.size() == 0)) {
            multipleStatusViewHistory.showEmpty("暂无收听历史", "快去听听吧");
        }
    }


    public static void open() {
        // A user who still needs to log in is sent to the login screen, and this activity is not
        // started.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            LoginActivity.open();
        } else {
            Bundle bundle = new Bundle();
            ActivityUtils.startActivity(bundle, ListenHistoryActivity.class);
        }
    }

    @OnClick({R.id.checkBoxHistory, R.id.tvHistoryDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkBoxHistory://全选、取消全选
                selectAll();
                break;
            case R.id.tvHistoryDelete:
                deleteHistory();
                break;

        }
    }

    public final void deleteHistory() {
        if (selectAll) {
            listenHistoryLab.deleteAllData();
            dataList.clear();
            multipleStatusViewHistory.showEmpty("暂无收听历史", "快去听听吧");
            llBottomHistory.setVisibility(View.GONE);
        } else {
            List<String> deleteList = new ArrayList<>();
            Iterator<Media> iter = dataList.iterator();
            while (iter.hasNext()) {
                Media bean = iter.next();
                if (bean != null && bean.isCheck()) {
                    // Type 3 entries are keyed by current column id and all other types by album
                    // id. For example, checked A (type 3, column c1) and checked B (type 1, album
                    // a2) with unchecked C give [c1, a2], and only C stays in the list.
                    if (bean.getType() == 3) {
                        deleteList.add(bean.getCurrentColumnId());
                    } else {
                        deleteList.add(bean.getAlbumId());
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking dataList.
                    iter.remove();
                }
            }
            /**删除*/
            listenHistoryLab.deleteMedia(deleteList);
        }
        listenHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 批量删除
     */
    public final void clickManage() {
        // Does nothing on an empty list; otherwise the right text, Manage or Cancel, decides
        // whether to enter or leave manage mode.
        if (dataList.size() > 0) {
            if (titleBarRightText.getText().equals("管理")) {
                titleBarRightText.setText("取消");
                listenHistoryAdapter.showCheckBox(true);
                llBottomHistory.setVisibility(View.VISIBLE);
            } else {
                // Leaving manage mode clears every check, so the next entry into it starts
                // unselected.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setCheck(false);
                }
                titleBarRightText.setText("管理");
                listenHistoryAdapter.showCheckBox(false);
                llBottomHistory.setVisibility(View.GONE);
                listenHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 全选
     */
    public final void selectAll() {
        if (dataList.size() == 0) {
            return;
        }
        // The checkbox has already toggled when this runs, so its new state decides whether all
        // entries are checked or all cleared; null entries are skipped.
        if (checkBoxHistory.isChecked()) { // 全选
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null) {
                    dataList.get(i).setCheck(true);
                }
            }
            selectAll = true;
        } else { // 反选
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null) {
                    dataList.get(i).setCheck(false);
                }
            }
            selectAll = false;
        }
        listenHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void isCheck(int position, boolean isCheck) {
        dataList.get(position).setCheck(isCheck);
        // selectAll ends true only when every non-null entry is checked: for [checked, unchecked]
        // it is set true at index 0, then false at index 1, and the loop stops. If every entry is
        // null, neither selectAll nor the checkbox changes.
        for (int i = 0; i < dataList.size(); i++) {
            Media bean = dataList.get(i);
            if (bean != null) {
                if (!bean.isCheck()) {
                    selectAll = false;
                    checkBoxHistory.setChecked(false);
                    break;
                } else {
                    selectAll = true;
                    checkBoxHistory.setChecked(true);
                }
            }
        }
        listenHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 字体缩放改变时恢复默认字体大小
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calls getResources only for its side effect of resetting the font scale; the returned
        // value is unused.
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    /**
     * 在 Android 7.0 及以下强制使用默认字体缩放
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // VERSION_CODES.N is Android 7.0. The new Configuration comes from setToDefaults, so apart
        // from fontScale 1 its fields hold default values rather than the current ones.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the minute loop so no history update runs after the screen is gone.
        mHandler.removeMessages(10001);
    }
}
