/*
 * Shows a scrollable list of hosts on a user home page. The list starts from a serialized list
 * passed in the arguments and grows through paged network loads. newInstance packs the list and a
 * host id into the arguments, and onCreate copies them into hostList. onCreateView binds that same
 * list to the adapter, so later appends appear after notifyDataSetChanged. Pulling up to load more
 * calls loadData, and tapping a row closes the current activity and opens that row's host home
 * page.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HostFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    public View mView;
    public List<UserHostBean> hostList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public UserHomeColumHostsAdapter mHostsAdapter;
    public List<UserHostBean> initialHosts;
    public String mHostID;

    /**
     * The keys "param1" and "host_id" must match the ones read in onCreate. The cast to
     * Serializable means the list passed in must itself be serializable, such as an ArrayList.
     */
    public static HostFragment newInstance(List<UserHostBean> hosts, String hostId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("param1", (Serializable) hosts);
        bundle.putString("host_id", hostId);
        HostFragment fragment = new HostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialHosts = (List<UserHostBean>) getArguments().getSerializable("param1");
            mHostID = getArguments().getString("host_id");
            // hostList is also the adapter's backing list, so the initial hosts show on the first
            // draw without any network call.
            hostList.addAll(initialHosts);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hosts, container, false);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler);
        refreshLayout = mView.findViewById(R.id.srl);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHostsAdapter = new UserHomeColumHostsAdapter(hostList);
        recyclerView.setAdapter(mHostsAdapter);
        mHostsAdapter.setOnItemClickListener(new UserHomeColumHostsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // finish runs before open, so this page is not left under the newly opened home
                // page.
                getActivity().finish();
                UserHomePageActivity.open(hostList.get(position).getFHostId());
            }
        });

        return mView;
    }
    /**
     * Fetches one page of hosts for the logged-in user and appends it to hostList. An empty flag
     * asks for the first page; otherwise, with three hosts loaded, the flag is the like time of
     * hostList.get(2). The request runs on the io scheduler and the result is observed on the main
     * thread, where the adapter can be updated.
     */
    public final void loadData(boolean isRefresh){
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        String flag;
        // paging continues from the like time of the last loaded host
        if ( isRefresh || hostList.isEmpty() ){
            flag = "";
        } else {
            flag = hostList.get(hostList.size() - 1).getLikeTime();
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getUserHostInfo(userId, mHostID, flag, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>(refreshLayout){

                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> resultData) {
                        // This local list shadows the field; HostFragment.this.hostList is the one
                        // the adapter shows. A null or empty page leaves the shown list unchanged.
                        List<UserHostBean> hostList = resultData.getData();
                        if ( hostList != null && hostList.size() != 0){
                            UserHostBean userHostBean = hostList.get(hostList.size() - 1);
                            HostFragment.this.hostList.addAll(hostList);
                            mHostsAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    /**
     * Pull-to-refresh does no work here, so the list is not reloaded.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Passing false makes loadData continue after the last loaded host instead of starting
        // over.
        loadData(false);
    }
}
