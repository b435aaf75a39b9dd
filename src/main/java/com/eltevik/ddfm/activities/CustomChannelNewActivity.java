/*
 * Lets the user reorder their home channel tabs in a three-column grid and saves the order back to
 * preferences. The list is read from the "home_tab_list" key of the "common_sp" preferences and
 * handed to CustomChannelAdapter. An ItemTouchHelper callback lets any item except the first be
 * dragged. Edit mode starts from the sort button or a long press, and the showCanDragImg flag
 * records whether it is active. The finish button and the title bar back arrow both write the list
 * back through finishSet.
 */
package com.eltevik.ddfm.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.adapter.CustomChannelAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ChildsBean;
import com.eltevik.ddfm.utils.RecyclerItemTouchHelperCallBack;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理
 */

public class CustomChannelNewActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerViewChannel;
    public CustomChannelAdapter mCustomChannelAdapter;
    public RecyclerItemTouchHelperCallBack mCallback;
    public GestureDetector gestureDetector;
    public SharedPreferences sp;

    public TextView mTvSort, mTvSortFinish;
    public TextView mTvRecoveryDefault;
    /**
     * The same list object is handed to the adapter, so in-place edits here (flags, clear/addAll)
     * show up in the grid after a notify.
     */
    public List<ChildsBean> myChannel;
    /**
     * True while in edit mode; while set, long presses are no longer fed to the gesture detector.
     */
    public boolean showCanDragImg = false;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_channel_new);
        setSwipeBackEnable(false);

        //获取自己的频道
        sp = getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        // The loaded list becomes the single working copy that sorting and reset change in place
        // until finishSet writes it back.
        myChannel = (ArrayList<ChildsBean>) SharedPreferenceUtils.getListData(sp, "home_tab_list", ChildsBean.class);
        initView();
    }

    /**
     * 完成设置
     */
    public final void finishSet() {
        // RESULT_OK tells the caller the tab order may have changed; the whole current list
        // overwrites the stored one.
        setResult(RESULT_OK);
        SharedPreferenceUtils.putListData(sp, "home_tab_list", myChannel);
    }

    public final void initView() {
        CommonTitleBar titlebar = findViewById(R.id.title_bar);
        // The back arrow saves before closing, so leaving this way keeps any reordering.
        titlebar.getLeftImageButton().setOnClickListener(v->{
            finishSet();
            finish();
        });

        mTvSort = findViewById(R.id.tv_select_titlebar_sort);
        mTvSort.setOnClickListener(this);
        mTvSortFinish = findViewById(R.id.tv_select_titlebar_sort_finish);
        mTvSortFinish.setOnClickListener(this);
        mTvRecoveryDefault = findViewById(R.id.tv_recovery_default);
        mTvRecoveryDefault.setOnClickListener(this);

        recyclerViewChannel = findViewById(R.id.activity_select_channel_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(JNTVApplication.getAppContext(), 3);
        recyclerViewChannel.setLayoutManager(layoutManager);

        mCustomChannelAdapter = new CustomChannelAdapter(this, myChannel, 1);
        recyclerViewChannel.setAdapter(mCustomChannelAdapter);
        mCallback = new RecyclerItemTouchHelperCallBack(mCustomChannelAdapter);
        mCallback.setCanUpDownLeftRightDrag(true);
        // Pins the first grid item in place; this matches showCanDragImg, which never marks index
        // 0 draggable.
        mCallback.setHeadNoDragCount(1);
        ItemTouchHelper helper = new ItemTouchHelper(mCallback);
        helper.attachToRecyclerView(recyclerViewChannel);

        //recyclerView设置item事件监听
        recyclerViewChannel.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            // Touch events go to the gesture detector only outside edit mode; returning false
            // never intercepts, so the grid and ItemTouchHelper still receive every touch.
            // gestureDetector is assigned after this listener is added, which works because
            // touches arrive only after initView returns.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (!showCanDragImg) {
                    //传递事件到手势监听器,对长按操作进行监听
                    gestureDetector.onTouchEvent(e);
                }
                return false;
            }
        });
        //创建手势监听器
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            // A long press enters edit mode; the grid is redrawn only when the event passed in is
            // a down event.
            @Override
            public void onLongPress(MotionEvent e) {
                //长按使显示可拖动的图标
                editChannel();
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    mCustomChannelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
    }


    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    @Override
    public void onClick(View v) {
        // Sort enters edit mode, finish leaves it and saves, and reset reloads the default channel
        // order without saving it.
        switch (v.getId()) {
            case R.id.tv_select_titlebar_sort:
                editChannel();
                mCustomChannelAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_select_titlebar_sort_finish:
                // Leaving edit mode swaps the buttons back, clears every item's drag flag,
                // redraws, then persists the order.
                mTvSortFinish.setVisibility(View.GONE);
                mTvRecoveryDefault.setVisibility(View.GONE);

                mTvSort.setVisibility(View.VISIBLE);
                for (int i = 0; i < myChannel.size(); i++) {
                    myChannel.get(i).setCanDrag(false);
                }
                mCustomChannelAdapter.notifyDataSetChanged();
                //设置结束,同时保存数据到本地
                finishSet();
                // Clearing the flag lets long presses start edit mode again.
                showCanDragImg = false;
                break;

            case R.id.tv_recovery_default:
                // The default order comes from the separate "home_tab_list_default" key; it
                // replaces the contents in place so the adapter's reference stays valid, and it is
                // only saved when the user later finishes sorting or leaves.
                ArrayList<ChildsBean> temp = (ArrayList<ChildsBean>) SharedPreferenceUtils.
                        getListData(sp, "home_tab_list_default", ChildsBean.class);
                myChannel.clear();
                myChannel.addAll(temp);
                mCustomChannelAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * 进入编辑模式,这时候拖动图标显示出来
     */
    public final void editChannel() {
        // Shared by the sort button and the long press; it does not redraw, so each caller calls
        // notifyDataSetChanged itself.
        mTvSort.setVisibility(View.GONE);
        mTvSortFinish.setVisibility(View.VISIBLE);
        mTvRecoveryDefault.setVisibility(View.VISIBLE);
        showCanDragImg();
        mCallback.setCanUpDownLeftRightDrag(true);
    }

    /**
     * 显示可拖动的图标
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void showCanDragImg() {
        // Index 0 is skipped; for five channels, indexes 1 to 4 become draggable and the first
        // stays fixed.
        for (int i = 0; i < myChannel.size(); i++) {
            //第一个频道不可拖动
            if (i >= 1) {
                myChannel.get(i).setCanDrag(true);
            }
        }
        showCanDragImg = true;
    }

    /**
     * Left empty; the channel list comes from preferences in onCreate.
     */
    @Override
    public void loadData(boolean isRefresh) {

    }
}
