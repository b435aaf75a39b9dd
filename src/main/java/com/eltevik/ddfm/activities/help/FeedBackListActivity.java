/*
 * Lists the current user's feedback records in a RecyclerView and opens FeedBackDetailActivity
 * when one is tapped. loadData fetches records from the server on an IO thread and handles the
 * result on the main thread. A refresh replaces the list. A load-more request passes the creation
 * time of the last loaded record as a cursor and appends the new records. The adapter and the
 * click handler share dataList, so positions in the adapter index straight into it.
 */
package com.eltevik.ddfm.activities.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.FeedBackBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 反馈列表页
 */
@Deprecated
public class FeedBackListActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener {

    public ArrayList<FeedBackBean> dataList;
    public CommonAdapter<FeedBackBean> commonAdapter;
    /**
     * The paging cursor: an empty string on refresh, otherwise the FCrdate of the last record in
     * the list.
     */
    public String timestap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataList = new ArrayList<>();

        // The adapter keeps this same list object, so the code updates dataList in place and calls
        // notifyDataSetChanged instead of handing the adapter a new list.
        commonAdapter = new CommonAdapter<FeedBackBean>(this, R.layout.feed_back_item, dataList) {
            @Override
            public void convert(ViewHolder holder, FeedBackBean feedBackBean, int position) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(feedBackBean.getFReportDesc()))
                    stringBuilder.append(feedBackBean.getFReportDesc());

                if (!TextUtils.isEmpty(feedBackBean.getFReportOwnDesc())) {
                    stringBuilder.append(feedBackBean.getFReportOwnDesc());
                }

                holder.setText(R.id.title, stringBuilder.toString());

                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                // An empty date shows blank. "0" is still parsed and shown as the start of the
                // epoch, and a non-numeric value throws NumberFormatException.
                String time = TextUtils.isEmpty(feedBackBean.getFCrdate()) ? "" : format.format(new Date(Long.parseLong(feedBackBean.getFCrdate())));
                holder.setText(R.id.time, time);


                ImageView reply = holder.getView(R.id.reply);
                // Status 1 gets one icon, and any other status value gets the other.
                if (feedBackBean.getFStatus()==1) {
                    Glide.with(holder.getConvertView()).load(R.mipmap.daoda).into(reply);
                } else {
                    Glide.with(holder.getConvertView()).load(R.mipmap.huixin).into(reply);
                }

            }
        };

        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bgColor));
        recyclerView.setAdapter(commonAdapter);
        multipleStatusViewSmall.showLoading();
        setTitleBar(titlebar, "反馈记录");

        commonAdapter.setOnItemClickListener(this);
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {

        // When load-more runs on an empty list, the cursor keeps its previous value rather than
        // being reset.
        if (isRefresh) {
            timestap = "";
        } else {
            if (dataList.size() > 0) {
                timestap = dataList.get(dataList.size() - 1).getFCrdate();
            }
        }


        // bindToLifecycle ties the request to the activity's lifecycle. subscribeOn(io) runs the
        // network call off the main thread, and observeOn(mainThread) lets onSuccess touch the
        // views and the list directly. The last two arguments are passed as fixed values.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getFeedBackList(LoginUserUtil.getLoginUser().getUser_id(), timestap, 0, "50").compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<FeedBackBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<FeedBackBean>> listCommonResonseBean) {
                        if (isRefresh) {
                            // An empty refresh shows the empty status and leaves dataList and the
                            // adapter as they were, so records from an earlier load stay in the
                            // list behind it.
                            if (listCommonResonseBean.getData() == null || listCommonResonseBean.getData().size() == 0) {
                                multipleStatusViewSmall.showEmpty("暂无反馈记录", "没有反馈记录");
                            } else {
                                dataList.clear();
                                dataList.addAll(listCommonResonseBean.getData());
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (listCommonResonseBean.getData() != null && listCommonResonseBean.getData().size() != 0) {
                                dataList.addAll(listCommonResonseBean.getData());
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                // An empty load-more result only finishes the load-more state; the
                                // list and the cursor stay unchanged.
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
      // The position indexes dataList directly, which works because the adapter displays that same
      // list.
      FeedBackDetailActivity.open(dataList.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
