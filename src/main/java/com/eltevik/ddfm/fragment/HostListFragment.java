/*
 * Shows a horizontal row of recommended hosts for the logged-in user. onCreateView inflates the
 * layout, links the "more" label to RadioHostActivity and builds the adapter over hostDataList. It
 * then calls loadHostsData, which requests the list off the main thread and passes the reply to
 * executeHostRecyclerViewData on the main thread. That method refills the list in place, so the
 * adapter keeps reading the same ArrayList instance created in onCreateView.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.RadioHostActivity;
import com.eltevik.ddfm.adapter.HostCommonAdapter;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HostListFragment extends Fragment {

    /**
     * The adapter holds this list by reference. It is refilled rather than reassigned, so the
     * adapter always sees the current contents.
     */
    public ArrayList<UserHostBean> hostDataList;
    public RecyclerView mRecyclerView;
    public HostCommonAdapter hostAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.host_main_layout, container, false);
        TextView titleMore = rootView.findViewById(R.id.hosts_more);
        titleMore.setOnClickListener(view -> {
            RadioHostActivity.open();
        });

        mRecyclerView = rootView.findViewById(R.id.hosts_list);
        // Scrolling is fixed to the horizontal axis: horizontal scrolling is always allowed and
        // vertical scrolling never is.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {

            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        hostDataList = new ArrayList<>();
        hostAdapter = new HostCommonAdapter(getContext(), hostDataList);
        mRecyclerView.setAdapter(hostAdapter);

        // The animation is attached here but only replays after each data load, through
        // scheduleLayoutAnimation.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.recycler_view_layout_anim);
        mRecyclerView.setLayoutAnimation(controller);

        // This runs on every view creation, so a recreated view sends a fresh request and starts
        // from an empty list.
        loadHostsData();

        return rootView;
    }

    /**
     * 获取推荐主播列表
     */
    public final void loadHostsData() {
        // The request runs on the io scheduler and the result arrives on the main thread, which
        // the adapter update in executeHostRecyclerViewData needs.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getUserrecommendHostList(LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> listCommonResonseBean) {
                        executeHostRecyclerViewData(listCommonResonseBean);
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        return false;
                    }


                });
    }

    /**
     * 刷新主播列表数据，末尾追加一个空项
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void executeHostRecyclerViewData(CommonResonseBean<List<UserHostBean>> beans) {
        // A null payload changes nothing. Otherwise the list is replaced, not merged: with five
        // hosts returned it holds six entries, the sixth being null, and every successful load
        // keeps that trailing null.
        if (beans.getData() != null) {
            hostDataList.clear();
            hostDataList.addAll(beans.getData());
            hostDataList.add(null);
            hostAdapter.notifyDataSetChanged();
            mRecyclerView.scheduleLayoutAnimation();
        }
    }
}
