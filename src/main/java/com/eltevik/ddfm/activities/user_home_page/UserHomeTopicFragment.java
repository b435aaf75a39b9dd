/*
 * Shows a user's topic feed in a pull-to-refresh list that auto-plays inline video. The topic list
 * and host id arrive as fragment arguments, and onCreate converts the topics into EventEntity rows
 * in vDataList. The multi-delegate adapter renders those rows, and loadData later extends or
 * replaces them from the server. AutoPlayControl is created in onCreateView and started after
 * layout, after each idle scroll on wifi and after each load. It is paused and resumed with
 * visibility and the lifecycle, then released and nulled in onDestroyView, which is why every use
 * checks it for null.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicActivityAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicColumnAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicErrorAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicImageAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicMultiMusicAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicMusicAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicSoundAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicTextAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicVideoAdapterDelegate;
import com.eltevik.ddfm.manager.AutoPlayControl;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.transform.TopicTransform;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.eltevik.ddfm.view.RecyclerViewDivider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的主页-> 消息： 页面fragment
 */
public class UserHomeTopicFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    public LinearLayoutManager mLinearLayoutManager;
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * The rows the adapter is built from; each change made here is followed by
     * notifyDataSetChanged, and the auto-play callback indexes it by layout position.
     */
    public ArrayList<EventEntity> vDataList;
    /**
     * Topics from the arguments; in this class they are read only for the first conversion in
     * onCreate.
     */
    public List<TopicEntity> mTopicEntityList;
    /**
     * Sent with every page request, alongside the logged-in user's id.
     */
    public String mHostID;

    public MultiItemTypeAdapter<EventEntity> adapter;
    public AutoPlayControl mAutoPlayControl;

    public UserHomeTopicFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the topics and host id into arguments so they come back with the fragment; the cast
     * requires the passed list to be Serializable, or a ClassCastException is thrown here.
     */
    public static UserHomeTopicFragment newInstance(List<TopicEntity> topics, String hostId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic_list", (Serializable) topics);
        bundle.putString("host_id", hostId);
        UserHomeTopicFragment fragment = new UserHomeTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be made with arguments, as newInstance does; otherwise vDataList is
        // never created and the adapter and loadData have no list to work on.
        if (getArguments() != null) {
            mTopicEntityList = (List<TopicEntity>) getArguments().getSerializable("topic_list");
            mHostID = getArguments().getString("host_id");
            vDataList = new ArrayList<>();
            topicEntityToEventEntity(mTopicEntityList);
        }
    }

    /**
     * Only appends to vDataList; a caller that wants to replace the rows clears the list first, as
     * a refresh does in loadData.
     */
    public final void topicEntityToEventEntity(List<TopicEntity> topicEntityList) {
        TopicTransform mTransform = new TopicTransform();
        List<EventEntity> transfromData = mTransform.transfromData(topicEntityList);
        vDataList.addAll(transfromData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_home_topic, container, false);
        mRecyclerView = view.findViewById(R.id.rv_topic);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        mLinearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager
                .VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The divider's thickness comes from a dimension resource and its colour is the main
        // background colour.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                (int) JNTVApplication.getAppContext().getResources().getDimension(R.dimen.topic_list_divider),
                JNTVApplication.getAppContext().getResources().getColor(R.color.bg_main_color)));
        adapter = getAdapter();
        mRecyclerView.setAdapter(adapter);
        mAutoPlayControl = new AutoPlayControl(getContext());
        // The control asks onStyleStandard what each candidate view can play and calls onAutoClick
        // to open a full player; the share and click callbacks do nothing here.
        mAutoPlayControl.setListener(new AutoPlayControl.autoControlListener() {
            @Override
            public void onVideoShare() {

            }

            @Override
            public void onVideoClick() {

            }

            @Override
            public AutoPlayControl.AutoNeedData onStyleStandard(View viewContainer) {
                // The item view's tag must be its ViewHolder; any other tag returns null, so
                // nothing plays in that view.
                Object tag = viewContainer.getTag();
                if (tag instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    int type = holder.getItemViewType();
                    // Only holders of view type 7 offer playback; for every other type null tells
                    // the control to skip the row.
                    if (type != 7) {
                        return null;
                    }
                    // The layout position is used directly as the index into vDataList, so the
                    // list and the displayed rows must stay in the same order.
                    int position = holder.getLayoutPosition();
                    EventEntity videoEntity = vDataList.get(position);
                    // The same container view is passed both as the view and as the ViewGroup the
                    // player is placed in, together with the position and the row's video content.
                    return new AutoPlayControl.AutoNeedData(holder.getConvertView().findViewById(R.id.topic_video_container), (ViewGroup) holder.getConvertView().findViewById(R.id.topic_video_container), holder.getLayoutPosition(), videoEntity.getTopicItemBean().getFVideoContent());
                }
                return null;
            }

            @Override
            public void onAutoClick(String videoUrl) {
                MediaPlayerActivity.open(getActivity(), videoUrl);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//滑动监听
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play here runs only once scrolling has stopped and only on wifi; the
                // autoplay posted below and the one after a load do not check wifi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
                    if (mAutoPlayControl != null) {
                        mAutoPlayControl.autoPlayVideo(recyclerView);//滑动停止的时候，如果是wifi状态就开启自动播放
                    }
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Posted so it runs after the RecyclerView has had a chance to lay out its first rows;
        // running it at once may find no rows to play.
        mRecyclerView.post(() -> {
            if (mAutoPlayControl != null) {
                mAutoPlayControl.autoPlayVideo(mRecyclerView);//自动播放第一个视频
            }
        });
        return view;
    }

    /**
     * 切换页面时才会调用此方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility can be reported before onCreateView or after onDestroyView, when the control
        // is null, so both branches simply skip then.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mAutoPlayControl != null)
                mAutoPlayControl.resume();
        } else {
            if (mAutoPlayControl != null)
                mAutoPlayControl.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAutoPlayControl != null)
            mAutoPlayControl.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAutoPlayControl != null)
            mAutoPlayControl.pause();
    }

    @Override
    public void onDestroyView() {
        // Releasing the player and nulling the field keeps the posted runnables and the scroll
        // listener from reaching a released player.
        super.onDestroyView();
        if (mAutoPlayControl != null) {
            mAutoPlayControl.releaseVideoView();
            mAutoPlayControl = null;
        }
    }

    //初始化adapter
    public final MultiItemTypeAdapter<EventEntity> getAdapter() {
        // Every delegate receives the same tag string, and the adapter asks each registered
        // delegate whether it draws a given row.
        MultiItemTypeAdapter<EventEntity> adapter = new MultiItemTypeAdapter<>(getContext(), vDataList);
        adapter.addItemViewDelegate(new TopicErrorAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicActivityAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicColumnAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicImageAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicMultiMusicAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicMusicAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicSoundAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicVideoAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        adapter.addItemViewDelegate(new TopicTextAdapterDelegate(getActivity(),
                "UserHomeTopicFragment"));
        return adapter;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.d("UserHomeTopicFragment", "onLoadMore: 加载更多");
        loadData(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The playing video is released before the reload because the rows it sits in may be
        // replaced.
        if (mAutoPlayControl != null) {
            mAutoPlayControl.releaseVideoView();
        }
        loadData(true);
    }

    public final void loadData(boolean isRefresh) {
        Log.d("UserHomeTopicFragment", "loadData: 加载更多");
        //按最后一条的审核时间往前分页
        String time = "";
        // A refresh, or a load on an empty list, sends an empty time; otherwise, with 10 rows for
        // example, the check time of the row at index 9 is sent.
        if (!isRefresh && !vDataList.isEmpty()) {
            time = vDataList.get(vDataList.size() - 1).getTopicItemBean().getFCheckTime();
            Log.d("UserHomeTopicFragment", "loadData: " + time);
        }
        // A logged-in user is required, since the result of getLoginUser is used without a null
        // check.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        // The request runs on the io scheduler and the result arrives on the main thread, so the
        // callbacks can touch views and vDataList directly.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getUserTopicInfo(user_id, mHostID, time, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicEntity>> entityBean) {
                        // Both indicators are stopped whichever gesture started the load.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        List<TopicEntity> topicEntityList = entityBean.getData();
                        // A null or empty page changes nothing, even on a refresh, so the old rows
                        // stay and only the indicators stop.
                        if (topicEntityList != null && topicEntityList.size() != 0) {
                            if (isRefresh) {
                                vDataList.clear();
                            }
                            topicEntityToEventEntity(topicEntityList);
                            adapter.notifyDataSetChanged();
                        }
                        // Posted so auto-play runs after the adapter change has been laid out.
                        mRecyclerView.post(() -> {
                            if (mAutoPlayControl != null) {
                                mAutoPlayControl.autoPlayVideo(mRecyclerView);//加载完成后，自动播放
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the indicators stop; vDataList and the playing video are
                        // left as they were.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
