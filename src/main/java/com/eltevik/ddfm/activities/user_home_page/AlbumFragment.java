/*
 * Fragment that lists a host's albums in a refreshable list. onCreateView builds a CommonAdapter
 * over dataList, attaches it and requests the first page with loadData(true). Each load-more
 * gesture calls loadData(false), which pages by the last item's creation cursor. dataList is the
 * one list shared by the adapter, the click handler and the loader, and it is changed only in the
 * main-thread response callback, followed by notifyDataSetChanged.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.bean.AlbumTypeBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NumberUtils;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class AlbumFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Adapter over dataList. That list instance is never replaced, only cleared and appended to,
     * so the adapter keeps seeing the current data.
     */
    public CommonAdapter mCommonAdapter;
    public List<AlbumTypeBean> dataList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    /**
     * Set from the "host_id" argument in onCreate. It stays null if the fragment was created
     * without arguments.
     */
    public String mHostID;

    public AlbumFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the host id through arguments because the framework recreates fragments with the
     * empty constructor and restores only the argument bundle.
     */
    public static AlbumFragment newInstance(String hostId) {
        Bundle bundle = new Bundle();
        bundle.putString("host_id", hostId);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHostID = getArguments().getString("host_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View itemView = inflater.inflate(R.layout.item_album, container, false);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        refreshLayout = itemView.findViewById(R.id.refresh_layout);
        // This fragment handles both gestures. refreshLayout is also handed to CommonObserver in
        // loadData.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommonAdapter = new CommonAdapter<AlbumTypeBean>(getContext(), R.layout
                .item_album_detail, dataList) {
            @Override
            public void convert(ViewHolder holder, AlbumTypeBean channelResponseData, int position) {
                ImageView ivIcon = holder.getView(R.id.icon);
                // Glide is bound to the activity. The same placeholder image shows while loading
                // and on error.
                Glide.with(getActivity())
                        .load(channelResponseData.getFPicture())
                        .placeholder(R.mipmap.placehold_sound)
                        .error(R.mipmap.placehold_sound)
                        .into(ivIcon);
                holder.setText(R.id.album_name, channelResponseData.getFName());
                holder.setText(R.id.album_intro, channelResponseData.getFBriefIntroduction());
                // Appending "" turns the sound count into a String for setText.
                holder.setText(R.id.tv_alias_name, channelResponseData.getFSoundNum() + "");
                holder.setText(R.id.tv_alias_title, NumberUtils.getNumberFormatCharacter
                        (channelResponseData.getFPlayNum()));
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList directly, which lines up with the rows because the
                // adapter draws from that same list.
                AlbumDetailActivity.open(dataList.get(position).getFId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                return false;
            }
        });
        recyclerView.setAdapter(mCommonAdapter);
        // The first page is loaded as a refresh, so the cursor is empty and a successful result
        // replaces the list contents.
        loadData(true);
        return itemView;
    }

    /**
     * For load-more, the fCrdate of the last loaded item is the paging cursor. With an empty
     * dataList, load-more sends an empty cursor as a refresh does.
     */
    public final void loadData(final boolean isRefresh) {
        // getLoginUser() is dereferenced directly, so a logged-in user is required before any
        // load.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        String collectTime = "";
        if (!isRefresh && !dataList.isEmpty()) {
            collectTime = dataList.get(dataList.size() - 1).getFCrdate();
        }
        // The request runs on the io scheduler and the callback on the main thread, so dataList
        // and the adapter are touched only on the main thread.
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getUserAlbumInfo(userId, mHostID, collectTime, "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<AlbumTypeBean>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<AlbumTypeBean>> commonResonseBean) {
                        List<AlbumTypeBean> data = commonResonseBean.getData();
                        if (data == null || data.size() == 0) {
                            // An empty refresh leaves the current list as it is. Only a load-more
                            // marks the end of data.
                            if (!isRefresh) {
                                AlbumFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Results are appended on load-more. On a refresh dataList is cleared
                            // first.
                            if (isRefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with 10 albums loaded, load-more sends the 10th album's fCrdate as the cursor
        // and appends the returned page after it.
        loadData(false);
    }
}
