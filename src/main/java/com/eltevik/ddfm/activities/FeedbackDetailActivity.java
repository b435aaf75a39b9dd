/*
 * Shows the details of one feedback report. open() puts the id in the launch extras; onCreate
 * reads it, binds the views and calls loadData. loadData fetches the report for that id and the
 * logged-in user. The request runs on the io scheduler, its result is applied on the main thread,
 * and bindToLifecycle ties the subscription to this activity. On success the type, description,
 * status and answer texts are filled, and a comma-separated picture list becomes a three-column
 * image grid whose taps open a preview at the tapped index.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.adapter.FeedbackDetailImgAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.FeedbackInfoBean;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.imagepicker.ImageItemClickListener;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity {

    public TextView tvFeedbackType;
    public TextView tvObjectDescribe;
    public TextView tvHandleStatue;
    public TextView tvHandleResult;
    public TextView tvDescribeTitle;
    public RecyclerView recyclerView;
    /**
     * Id read from the "feedback_id" extra and sent as the first argument of the request.
     */
    public String feedbackId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);

        Bundle extras = getIntent().getExtras();
        // Without extras the method returns before initViews and loadData, so the layout keeps its
        // defaults and no request is made.
        if (extras == null) {
            return;
        }
        feedbackId = extras.getString("feedback_id");

        initViews();
        loadData(true);
    }

    public final void initViews() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        setTitleBar(titleBar, "意见反馈详情");

        tvFeedbackType = findViewById(R.id.tvFeedbackType);
        tvObjectDescribe = findViewById(R.id.tvObjectDescribe);
        tvHandleStatue = findViewById(R.id.tvHandleStatue);
        tvHandleResult = findViewById(R.id.tvHandleResult);

        tvDescribeTitle = findViewById(R.id.tvDescribeTitle);
        recyclerView = findViewById(R.id.recyclerView);

        // A span count of 3 lays the pictures out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // Read on each call, so the request carries whoever is logged in at that moment.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        PansoftRetrofitInterface apiService = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        apiService.getFeedbackInfo(feedbackId,userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new CommonObserver<CommonResonseBean<FeedbackInfoBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<FeedbackInfoBean> response) {
                        FeedbackInfoBean data = response.getData();
                        // A null data field leaves every view with its layout content.
                        if (data != null) {
                            tvFeedbackType.setText(data.getFReportDesc());
                            if (data.getFReportOwnDesc() != null) {
                                tvObjectDescribe.setText(data.getFReportOwnDesc());
                            } else {
                                // The title and the text are both hidden when the response has no
                                // own description.
                                tvDescribeTitle.setVisibility(View.GONE);
                                tvObjectDescribe.setVisibility(View.GONE);
                            }
                            // When the ext string parses to a JSON object, its "content" value
                            // replaces the text set in tvObjectDescribe just above, even if that
                            // view was hidden.
                            JSONObject extObj = JSON.parseObject(data.getFObjExt());
                            if (extObj != null) {
                                String content = extObj.getString("content");
                                tvObjectDescribe.setText(content);
                            }

                            final String fPicDesc = data.getFPicDesc();
                            // The second check rejects whitespace-only values such as "  ", which
                            // the first isEmpty check alone would let through.
                            if (!TextUtils.isEmpty(fPicDesc) && !TextUtils.isEmpty(fPicDesc.trim())) {
                                // For example "a.jpg,b.jpg" gives two entries. The same array is
                                // passed to the preview, so a grid position indexes the matching
                                // image.
                                final String[] images = fPicDesc.split(",");
                                List<String> mImages = Arrays.asList(images);
                                FeedbackDetailImgAdapter adapter = new FeedbackDetailImgAdapter(FeedbackDetailActivity.this, mImages, new ImageItemClickListener() {
                                    @Override
                                    public void imagePickClick() {

                                    }

                                    @Override
                                    public void imagePreview(int position) {
                                        // position is the grid index of the tapped item, used as
                                        // the starting image of the preview.
                                        ImageUtils.preview(images, FeedbackDetailActivity.this, position);

                                    }

                                });
                                recyclerView.setAdapter(adapter);
                            }

                            tvFeedbackType.setText(data.getFReportDesc());

                            tvHandleStatue.setText(data.getStatusStr());

                            tvHandleResult.setText(data.getHandleAnswer());
                        }
                    }
                });

    }

    /**
     * Starts this activity with the id stored under the key that onCreate reads.
     */
    public static void open(String feedbackId) {
        Bundle bundle = new Bundle();
        bundle.putString ( "feedback_id" , feedbackId);
        ActivityUtils.startActivity(bundle,FeedbackDetailActivity.class);
    }
}
