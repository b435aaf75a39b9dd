/*
 * Shows the signed-in user's submitted items as a paged list. An integer argument picks both the
 * list kind sent to the server and the detail screen a tap opens. The base fragment supplies the
 * list, refresh layout and status view, calls getAdapter to build the adapter over dataList, and
 * calls loadData for refresh and load-more. Paging uses a cursor: a refresh sends an empty cursor,
 * and each load-more sends the creation time of the last loaded item.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.FeedbackDetailActivity;
import com.eltevik.ddfm.activities.ReportDetailActivity;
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

public class ReportFragment extends RecyclerViewFragment {
    /**
     * List kind read from the arguments, 0 by default. It is sent with every request and picks the
     * detail screen on tap; only 0 and 1 open one.
     */
    public int mParam1;
    public ArrayList<FeedBackBean> dataList;
    public CommonAdapter<FeedBackBean> commonAdapter;
    /**
     * Paging cursor sent to the server: empty for the first page, otherwise the FCrdate of the
     * last item shown.
     */
    public String timestap;

    public static ReportFragment newInstance(int param1) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt("param1", 0);
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            timestap = "";
        } else {
            // With an empty list the cursor keeps the value it had for the previous request.
            if (dataList.size() > 0) {
                timestap = dataList.get(dataList.size() - 1).getFCrdate();
            }
        }

        // Asks for up to 50 items after the cursor. The call is bound to the fragment lifecycle,
        // runs on the IO scheduler and delivers on the main thread; the observer is given the
        // refresh layout and status view to manage.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getFeedBackList(LoginUserUtil.getLoginUser().getUser_id(), timestap, mParam1, "50")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<FeedBackBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<FeedBackBean>> feedBackBeanCommonResonseBean) {
                        if (isRefresh) {
                            // On refresh, a null or empty result shows the empty state instead of
                            // replacing the list.
                            if (feedBackBeanCommonResonseBean.getData() == null || feedBackBeanCommonResonseBean.getData().size() == 0) {
                                multipleStatusViewSmall.showEmpty("暂无内容", "");
                            } else {
                                dataList.clear();
                                dataList.addAll(feedBackBeanCommonResonseBean.getData());
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {

                            if (feedBackBeanCommonResonseBean.getData() == null || feedBackBeanCommonResonseBean.getData().size() == 0) {
                                // A load-more that returns nothing tells the layout that no more
                                // data remains.
                                refreshLayout.finishLoadMore(true);
                            } else {
                                dataList.addAll(feedBackBeanCommonResonseBean.getData());
                                commonAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The list is created here and given to the adapter by reference, so later changes to
        // dataList appear after notifyDataSetChanged.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<FeedBackBean>(getActivity(), R.layout.item_report, dataList) {
            @Override
            public void convert(ViewHolder holder, FeedBackBean feedBackBean, int position) {
                // The title is the report description followed directly by the user's own
                // description, with no separator, e.g. "A" and "B" give "AB"; empty parts are
                // skipped.
                StringBuilder builder = new StringBuilder();

                if (!TextUtils.isEmpty(feedBackBean.getFReportDesc())) {
                    builder.append(feedBackBean.getFReportDesc());
                }
                if (!TextUtils.isEmpty(feedBackBean.getFReportOwnDesc())) {
                    builder.append(feedBackBean.getFReportOwnDesc());
                }
                holder.setText(R.id.title, builder.toString());

                SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");//设置日期格式
                // FCrdate is parsed as epoch milliseconds and shown in local time as
                // year.month.day hour:minute. An empty value leaves the time blank, and a
                // non-numeric value throws NumberFormatException.
                holder.setText(R.id.time, TextUtils.isEmpty(feedBackBean.getFCrdate()) ? "" : df.format(new Date(Long.parseLong(feedBackBean.getFCrdate()))));

                ImageView ivReportStatus = holder.getView(R.id.iv_report_status);
                // Status 1 shows the accepted icon; any other status shows the awaiting icon.
                if (feedBackBean.getFStatus() == 1) {
                    Glide.with(holder.getConvertView()).load(Integer.valueOf(R.drawable.icon_had_accepted)).into(ivReportStatus);
                } else {
                    Glide.with(holder.getConvertView()).load(Integer.valueOf(R.drawable.icon_to_be_accepted)).into(ivReportStatus);
                }

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (dataList.get(position) != null) {
                    // 0 opens the report detail and 1 the feedback detail, both by the item's id;
                    // any other value ignores the tap.
                    if (mParam1 == 0) {
                        ReportDetailActivity.open(dataList.get(position).getFId());
                    } else if (mParam1 == 1) {
                        FeedbackDetailActivity.open(dataList.get(position).getFId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return commonAdapter;
    }

}
