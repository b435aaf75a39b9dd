/*
 * Pages through the album type entries of one category, using the last loaded item's creation date
 * as the cursor. open puts categoryid and categoryName in the extras; onCreate reads them, builds
 * the adapter and loads the first page. Pull-to-refresh and load-more call loadData(true) and
 * loadData(false), which share dataList, commonAdapter and timestamp.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.adapter.AlbumTypeAdapter;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.AlbumTypeBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumTypeActivity extends RecyclerViewActivity {


    public ArrayList<AlbumTypeBean> dataList;
    public CommonAdapter<AlbumTypeBean> commonAdapter;
    /**
     * Paging cursor; an empty string requests the first page.
     */
    public String timestamp = "";
    public String categoryName;
    public String categoryid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes extras are present, as open always supplies them; a direct launch without extras
        // throws here.
        categoryName = getIntent().getExtras().getString("categoryName");
        categoryid = getIntent().getExtras().getString("categoryid");
        setTitleBar(titlebar, categoryName);

        initView();
        loadData(true);
    }

    public final void initView() {
        dataList = new ArrayList<>();
        commonAdapter = new AlbumTypeAdapter(this, dataList);
        recyclerView.setAdapter(commonAdapter);


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);

    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh resets the cursor so the first page is fetched again.
            timestamp = "";
        }
        // Request runs on the io scheduler and is delivered on the main thread, bound to this
        // activity's lifecycle.
        RetrofitManager
                .getInstance()
                .create(PansoftRetrofitInterface.class)
                .getAlbumTyep(categoryid, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<AlbumTypeBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<AlbumTypeBean>> listCommonResonseBean) {
                        List<AlbumTypeBean> data = listCommonResonseBean.getData();
                        // An empty refresh shows the empty state but does not clear dataList; an
                        // empty load-more just finishes the load-more with true.
                        if (data == null || data.size() == 0) {
                            if (isRefresh) {
                                multipleStatusViewSmall.showEmpty("暂无声音", "去其他专辑看看吧");
                            } else {
                                refreshLayout.finishLoadMore(true);

                            }
                        } else {
                            if (isRefresh) {
                                // Old items are cleared only when a refresh returns data.
                                dataList.clear();
                            }

                            // The last item's fCrdate becomes the next cursor; for example, with
                            // three items returned, the third item's date is sent on the next
                            // load-more.
                            AlbumTypeBean bean = data.get(data.size() - 1);
                            timestamp = bean.getFCrdate();
                            dataList.addAll(data);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }


                });


    }

    public static void open(String categoryid, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryid", categoryid);
        bundle.putString("categoryName", categoryName);
        ActivityUtils.startActivity(bundle, AlbumTypeActivity.class);
    }
}
