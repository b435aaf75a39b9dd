/*
 * Lists the user's score bill entries page by page, under a header showing the score passed in by
 * the launching screen. A refresh fetches the newest page and replaces the list; loading more
 * sends the last loaded entry's fChdate as a cursor for the next 50. Results arrive on the main
 * thread and update dataList, which the adapter shares.
 */
package com.eltevik.ddfm.activities.score;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreBillActivity extends RecyclerViewActivity {

    /**
     * Boxed, so it stays null when the extras are missing, and the header then shows the text
     * null.
     */
    public Long scoreCount;
    public ArrayList<ScoreBillBean> dataList;
    public ScoreBillAdapter adapter;
    /**
     * Paging cursor for each request: null on refresh, otherwise the last entry's fChdate as text.
     */
    public String timestamp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            scoreCount = getIntent().getExtras().getLong("scoreCount");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With attachToRoot true the returned view is topLayout itself, and countTv is found
        // inside it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_score_header, topLayout, true);
        setTitleBar(titlebar, "积分账单");
        TextView countTv = headerView.findViewById(R.id.countTv);
        countTv.setText(scoreCount + "");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();


        // The adapter holds this same list, so changes to dataList followed by
        // notifyDataSetChanged update the rows.
        adapter = new ScoreBillAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        loadData(true);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean isRefresh) {

        if (isRefresh) {
            timestamp = null;
        } else {
            // With nothing loaded there is no cursor, so the load-more spinner is stopped and no
            // request is sent.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMore();
                return;
            }
            timestamp = dataList.get(dataList.size() - 1).getFChdate() + "";
        }

        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .scoreList(LoginUserUtil.getLoginUser().getUser_id(), timestamp, 50 + "")
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean<List<ScoreBillBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<ScoreBillBean>> listCommonResonseBean) {
                        multipleStatusViewSmall.showContent();
                        // On refresh a failed response shows the error state and a toast; on
                        // load-more it only toasts and keeps the entries already shown.
                        if (isRefresh) {
                            if (listCommonResonseBean.isSuccess()) {
                                dataList.clear();
                                // A null data list counts as empty, so such a refresh clears the
                                // rows.
                                dataList.addAll(listCommonResonseBean.getData() == null ? Collections.emptyList() : listCommonResonseBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {

                                multipleStatusViewSmall.showError();
                                ToastUtils.showCustomeShortToast(listCommonResonseBean.getMessage());
                            }
                        } else {
                            if (listCommonResonseBean.isSuccess()) {
                                dataList.addAll(listCommonResonseBean.getData() == null ? Collections.emptyList() : listCommonResonseBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showCustomeShortToast(listCommonResonseBean.getMessage());
                            }
                        }
                    }
                });
    }

    public static void open(long scoreValue) {
        Bundle bundle = new Bundle();
        bundle.putLong("scoreCount", scoreValue);
        ActivityUtils.startActivity(bundle, ScoreBillActivity.class);
    }
}
