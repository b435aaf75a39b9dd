/*
 * Shows the logged-in user's system notifications in a list. onCreate sets the title, creates the
 * backing list, starts the request and then builds the adapter. It then resets the
 * SYSTEM_NOTIFICATION unread count and posts UPDATE_MESSAGE_NUM so subscribers can refresh their
 * counts. loadData fetches on an IO thread, delivers on the main thread, and replaces the list
 * contents.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.util.Log;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.NotificationAdapter;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.NotificationBean;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MessageNumUtils;
import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知
 */

public class NotificationActivity extends RecyclerViewActivity {
    /**
     * Backing list shared with the adapter; it is refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<NotificationBean> notificationBeans;
    private NotificationAdapter notificationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "系统通知");
        initData();
        // The response arrives later on the main thread, after initView below has created the
        // adapter that notifyListData calls.
        notificationBeans = new ArrayList<>();
        loadData(true);
        initView();

        // The count is cleared before the event is posted, so subscribers read the new value.
        MessageNumUtils.clearMessageNum("SYSTEM_NOTIFICATION");
        EventBus.getDefault().post(EventString.UPDATE_MESSAGE_NUM);
    }

    private void initData() {
    }

    private void initView() {
        // The first call creates and attaches the adapter; later calls only refresh it.
        if (null == notificationAdapter) {
            notificationAdapter = new NotificationAdapter(this, R.layout.item_notification, notificationBeans);
            recyclerView.setAdapter(notificationAdapter);
        } else {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(boolean isLoadMore) {
        // Requires a logged-in user, since getLoginUser() is dereferenced directly.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        PansoftRetrofitInterface pansoftRetrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        pansoftRetrofitInterface.getNotificationsData(user_id, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<NotificationBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<NotificationBean>> response) {
                        List<NotificationBean> data = response.getData();
                        Log.d("NotificationActivity", "onSuccess: "+data.toString());
                        // Either way the list is replaced with this response rather than appended
                        // to.
                        if (isLoadMore) {
                            notifyListData(data);
                        } else {
                            notifyListData(data);
                        }
                    }
                });
    }

    /**
     * Changes the response list before copying it. Example: with 3 items, item 2 loses its
     * content. An empty response skips that step and leaves the list empty.
     */
    private void notifyListData(List<NotificationBean> data) {
         //清除最后一条的通知内容
        if (!data.isEmpty()) {
            data.get(data.size() - 1).setFMessageContent(null);
        }
        notificationBeans.clear();
        notificationBeans.addAll(data);
        notificationAdapter.notifyDataSetChanged();
    }

    /**
     * No extras are needed to open this screen.
     */
    public static void open() {
        ActivityUtils.startActivity(new Bundle(), NotificationActivity.class);
    }

}
