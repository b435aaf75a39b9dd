/*
 * Shows the logged-in user's own topics in a RecyclerView with pull-to-refresh and load-more,
 * fetched through getMyTopicList. onCreateView binds the views, builds a multi-type adapter over
 * the shared dataList, and sets up an AutoPlayControl that plays video rows when scrolling stops
 * on Wi-Fi. onViewCreated then starts the first refresh. loadData either replaces dataList or
 * appends to it, using the last item's creation time in seconds as the paging cursor. getAdapter
 * must run before any load, and onDestroyView unbinds the views and releases the player.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.bean.CommonTopicBean;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicActivityAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicColumnAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicErrorAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicImageAdapterDelegate;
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
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.view.RecyclerViewDivider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题
 */
@Deprecated
public class MyTopicFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds the ButterKnife binding made in onCreateView; unbinding sets the three view fields to
     * null, which is why onSuccess checks recyclerView for null.
     */
    public Unbinder unbinder;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusViewSmall)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the "param2" argument in onCreate.
     */
    public String mParam2;
    /**
     * Read from the "param1" argument and sent, as a string, as the fourth argument of
     * getMyTopicList.
     */
    public int index;
    /**
     * Backing list shared with the adapter, so mutating it and then calling notifyDataSetChanged
     * updates the rows; it is null until getAdapter runs.
     */
    public ArrayList<EventEntity> dataList;
    public RecyclerView.Adapter adapter;
    /**
     * Created on first use by transfromData and reused afterwards.
     */
    public TopicTransform topicTransform;
    /**
     * Created for each view and set to null in onDestroyView, so every later use checks for null.
     */
    public AutoPlayControl mAutoPlayControl;

    public MyTopicFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, index stays 0 and mParam2 stays null.
        if (getArguments() != null) {
            index=getArguments().getInt("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_topic, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = getAdapter();
        // getDimension returns pixels as a float, which the cast below truncates.
        float vSpacing = getResources().getDimension(R.dimen.distance_25dp);     //间隔大小
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), (int) vSpacing, getResources().getColor(R.color.backgroundThemeColour)));
        //视频自动播放等
        mAutoPlayControl = new AutoPlayControl(getContext());
        // Tells the controller which visible row holds a video and what to play in it.
        mAutoPlayControl.setListener(new AutoPlayControl.autoControlListener() {
            @Override
            public AutoPlayControl.AutoNeedData onStyleStandard(View view) {
                // Rows whose tag is not an adapter ViewHolder return null, so the controller skips
                // them.
                if (!(view.getTag() instanceof ViewHolder)) {
                    return null;
                }
                ViewHolder holder = (ViewHolder) view.getTag();
                // 6: video item type
                if (holder.getItemViewType() != 6) {
                    return null;
                }
                // Indexes dataList directly, relying on adapter positions matching dataList
                // indices.
                int position = holder.getLayoutPosition();
                // The same particulars_view is passed both as the anchor view and as the container
                // for the player.
                return new AutoPlayControl.AutoNeedData(holder.getConvertView().findViewById(R.id.particulars_view), (ViewGroup) holder.getConvertView().findViewById(R.id.particulars_view), position, dataList.get(position).getTopicItemBean().getFVideoContent());
            }

            @Override
            public void onAutoClick(String resource) {
                // Hands the resource to the full-screen player activity.
                MediaPlayerActivity.open(getActivity(), resource);
            }

            @Override
            public void onVideoShare() {

            }

            @Override
            public void onVideoClick() {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is tried only once scrolling settles, and only while on Wi-Fi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
                        mAutoPlayControl.autoPlayVideo(recyclerView);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * Replaces dataList with a new empty list on each call, so it must run before loadData.
     * Registration order matters: the autoplay listener treats item view type 6 as the video row.
     */
    public final RecyclerView.Adapter getAdapter() {
        dataList = new ArrayList<>();
        MultiItemTypeAdapter<EventEntity> adapter = new MultiItemTypeAdapter<EventEntity>(getActivity(), dataList);
        adapter.addItemViewDelegate(new TopicErrorAdapterDelegate(getActivity(), "TopicFragment"));
        adapter.addItemViewDelegate(new TopicActivityAdapterDelegate(getActivity(), "TopicFragment"));
        adapter.addItemViewDelegate(new TopicColumnAdapterDelegate(getActivity(), "TopicFragment"));
        adapter.addItemViewDelegate(new TopicImageAdapterDelegate(getActivity(), "TopicFragment"));
        adapter.addItemViewDelegate(new TopicMusicAdapterDelegate(getActivity(), "TopicFragment"));
        adapter.addItemViewDelegate(new TopicSoundAdapterDelegate(getActivity(), "TopicFragment"));
        adapter.addItemViewDelegate(new TopicVideoAdapterDelegate(getActivity(), "TopicFragment"));
        adapter.addItemViewDelegate(new TopicTextAdapterDelegate(getActivity(), "TopicFragment"));
        return adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the loading state before the first request goes out.
        multipleStatusViewSmall.showLoading();
        loadData(true);
    }

    /**
     * With refresh true the cursor is an empty string and the result replaces dataList. Otherwise
     * the cursor is the last item's FCrdate divided by 1000, e.g. 1234567890123 becomes
     * "1234567890".
     */
    public final void loadData(boolean refresh) {
        String time="";
        if(!refresh){
            // With nothing loaded there is no cursor to page from, so the load-more animation just
            // ends.
            if (dataList.isEmpty()) {
                refreshLayout.finishLoadMore();
                return;
            }
            EventEntity entity=dataList.get(dataList.size()-1);
            long time_1= entity.getTopicItemBean().getFCrdate();
            time_1=time_1/1000;
            time=""+time_1;
        }
        // Arguments: user id, time cursor, "0", index as text, and 20.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getMyTopicList(LoginUserUtil.getLoginUser().getUser_id(), time,
                "0",index+"" , 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommonTopicBean>>(refreshLayout, multipleStatusViewSmall) {
                    // Runs on the main thread because of observeOn.
                    @Override
                    public void onSuccess(CommonResonseBean<CommonTopicBean> bean) {
                        // A response that arrives after onDestroyView has unbound the views is
                        // dropped; a new view loads again.
                        if (recyclerView == null)
                            return;
                        // A refresh clears dataList, then fills it with top topics first and
                        // ordinary topics after.
                        if (refresh) {
                            if ("0".equals(bean.getResultcode())) {
                                CommonTopicBean commonTopicBean = bean.getData();
                                dataList.clear();
                                List<EventEntity> topList = transfromData(commonTopicBean.getTopTopics());
                                dataList.addAll(topList);
                                List<EventEntity> ordinaryList = transfromData(commonTopicBean.getOrdinaryTopics());
                                dataList.addAll(ordinaryList);
                                // The adapter is notified before the empty state is shown, so
                                // stale rows are gone.
                                if (dataList.size() == 0) {
                                    adapter.notifyDataSetChanged();
                                    multipleStatusViewSmall.showEmpty("没有发表的话题", "没有发表的话题");
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-"0" result code on refresh shows the empty state and
                                // leaves dataList as it was.
                                multipleStatusViewSmall.showEmpty("没有发表的话题", "没有发表的话题");
                            }
                        } else {
                            // Load-more appends the page to the existing rows.
                            if ("0".equals(bean.getResultcode())) {
                                CommonTopicBean commonTopicBean = bean.getData();
                                List<EventEntity> topList = transfromData(commonTopicBean.getTopTopics());
                                dataList.addAll(topList);
                                List<EventEntity> ordinaryList = transfromData(commonTopicBean.getOrdinaryTopics());
                                dataList.addAll(ordinaryList);
                                adapter.notifyDataSetChanged();
                                // An empty page ends the load-more animation here.
                                if(topList.size()==0&&ordinaryList.size()==0){
                                    refreshLayout.finishLoadMore(true);
                                }
                            } else {
                                // A failed load-more shows a toast and keeps the current rows.
                                ToastUtils.showCustomeShortToast("加载失败");
                            }
                        }
                        // Posting waits until the new rows are laid out before looking for a
                        // video; the null check covers a view destroyed in the meantime, since
                        // onDestroyView sets the controller to null.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mAutoPlayControl != null)
                                    mAutoPlayControl.autoPlayVideo(recyclerView);
                            }
                        });
                    }
                });

    }

    /**
     * Converts server topics to list entities through one shared TopicTransform.
     */
    public final List<EventEntity> transfromData(List<TopicEntity> topicEntities) {
        if (topicTransform == null)
            topicTransform = new TopicTransform();
        return topicTransform.transfromData(topicEntities);
    }

    /**
     * Resumes playback when the page becomes visible and pauses it when hidden; the controller may
     * not exist yet if this is called before onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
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
    public void onPause() {
        super.onPause();
        if (mAutoPlayControl != null)
            mAutoPlayControl.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields; a second unbind would throw IllegalStateException.
        unbinder.unbind();
        if (null != mAutoPlayControl) {
            // The player is released, and the field set to null, so posted autoplay runs do
            // nothing.
            mAutoPlayControl.releaseVideoView();
            mAutoPlayControl = null;
        }
    }


    /**
     * Releases the current video before reloading, so playback does not outlive the rows being
     * replaced.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (null != mAutoPlayControl) {
            mAutoPlayControl.releaseVideoView();
        }
        loadData(true);
    }



    /**
     * Loads the page that follows the last loaded item.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }
}
