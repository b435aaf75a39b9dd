/*
 * Fragment that lists a host's columns. The first page arrives through the arguments: onCreate
 * copies it into columnList, which backs the adapter, and onCreateView only builds views and makes
 * no request. Later pages are fetched by loadData(false) on each load-more gesture, using the last
 * item's collect time as the cursor, and the results are appended. Tapping a row opens
 * ColumnActivity for that column with the "community" string.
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
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ColumFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    public CommonAdapter mCommonAdapter;
    public List<ColumnEntity> columnList = new ArrayList<>();
    public RecyclerView mRecyclerView;
    /**
     * First page taken from the arguments. columnList starts as a copy of it and then grows with
     * later pages.
     */
    public List<ColumnEntity> initialColumns;
    public SmartRefreshLayout refreshLayout;
    public String mHostID;

    public ColumFragment() {
        // Required empty public constructor
    }

    /**
     * The cast needs a list that is Serializable at runtime, such as ArrayList, or it throws
     * ClassCastException here. The columns and host id go into the arguments so they are restored
     * when the framework recreates the fragment.
     */
    public static ColumFragment newInstance(List<ColumnEntity> columns, String hostId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("param1", (Serializable) columns);
        bundle.putString("host_id", hostId);
        ColumFragment fragment = new ColumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialColumns = (List<ColumnEntity>) getArguments().getSerializable("param1");
            mHostID = getArguments().getString("host_id");
            // addAll throws NullPointerException if the "param1" entry is null, so newInstance
            // must be given a non-null list.
            columnList.addAll(initialColumns);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View itemView = inflater.inflate(R.layout.item_column, container, false);
        refreshLayout = itemView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        mRecyclerView = itemView.findViewById(R.id.recycler_column);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonAdapter = new CommonAdapter<ColumnEntity>(getActivity(), R.layout
                .item_colum_detail, columnList) {
            @Override
            public void convert(ViewHolder holder, ColumnEntity columnEntity, int position) {
                // A null entry leaves the recycled row's views as they were.
                if (columnEntity != null) {
                    holder.setText(R.id.tv_title, columnEntity.getFName());
                    List<UserHostBean> hosts = columnEntity.getHosts();
                    // Host names are joined with trailing spaces and then trimmed. For example,
                    // hosts "A" and "B" build "A B " and display "A B", and no hosts give an empty
                    // string.
                    StringBuilder hostName = new StringBuilder();
                    if (null != hosts && hosts.size() > 0) {
                        for (UserHostBean host : hosts) {
                            hostName.append(host.getFHostName() + " ");
                        }
                    }
                    holder.setText(R.id.compere, hostName.toString().trim());
                    holder.setText(R.id.tv_time, columnEntity.getFShowTime());
                    holder.setText(R.id.tv_alias, columnEntity.getFCollectNum() + "");
                    ImageView ivIcon = holder.getView(R.id.iv_column_icon);
                    Glide.with(getActivity())
                            .load(columnEntity.getFPicture())
                            .placeholder(R.mipmap.placehold_sound)
                            .error(R.mipmap.placehold_sound)
                            .into(ivIcon);
                }
            }
        };
        mRecyclerView.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (null != columnList) {
                    // position indexes columnList, the same list the adapter draws from, so it
                    // picks the tapped column.
                    ColumnActivity.open(columnList.get(position).getFColumnId(), "community");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                return false;
            }
        });

        // No request is made here. The list shows the argument data until the first load-more.
        return itemView;
    }

    /**
     * The paging cursor is the fCollectTime of the last item. With an empty columnList the cursor
     * stays empty.
     */
    public final void loadData(boolean isRefresh) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        String collectTime = "";
        // Example: with 5 columns loaded, load-more sends the 5th column's fCollectTime as the
        // cursor.
        if (!isRefresh && !columnList.isEmpty()) {
            collectTime = columnList.get(columnList.size() - 1).getfCollectTime();
        }
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getUserColumnInfo(userId, mHostID, collectTime, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>>
                                                  listCommonResonseBean) {
                        List<ColumnEntity> data = listCommonResonseBean.getData();
                        // Results are appended whatever isRefresh is. A null or empty page leaves
                        // the list unchanged.
                        if (data != null && data.size() != 0) {
                            ColumnEntity entity = data.get(data.size() - 1);
                            columnList.addAll(data);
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
        loadData(false);
    }
}
