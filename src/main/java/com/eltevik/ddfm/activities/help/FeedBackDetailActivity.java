/*
 * Shows one feedback entry passed in through the Intent by open. It displays the report text, the
 * creation time, the current user's nickname and, if present, the staff reply with its time and
 * handler name. Time fields hold epoch milliseconds as strings and are formatted as "yyyy.MM.dd
 * HH:mm".
 */
package com.eltevik.ddfm.activities.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.FeedBackBean;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 反馈详情
 */
@Deprecated
public class FeedBackDetailActivity extends MultiStatusActivity {
    @BindView(R.id.tv)
    TextView tv;
    public FeedBackBean feedBackBean;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.answer_ll)
    LinearLayout answer_ll;
    @BindView(R.id.answer_tv)
    TextView answer_tv;
    @BindView(R.id.answer_time_tv)
    TextView answer_time_tv;
    @BindView(R.id.answer_name_tv)
    TextView answer_name_tv;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titleBar, "反馈详情");

        ButterKnife.bind(this);
        // getExtras() returns null if the activity was started without extras; open always
        // supplies the "feedBackBean" parcel.
        feedBackBean = getIntent().getExtras().getParcelable("feedBackBean");
        StringBuilder stringBuilder = new StringBuilder();
        // The two descriptions are joined without a separator, so "A" and "B" show as "AB".
        if (!TextUtils.isEmpty(feedBackBean.getFReportDesc()))
            stringBuilder.append(feedBackBean.getFReportDesc());

        if (!TextUtils.isEmpty(feedBackBean.getFReportOwnDesc())) {
            stringBuilder.append(feedBackBean.getFReportOwnDesc());
        }


        DateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        Log.d(TAG, "onCreate: "+feedBackBean.getFCrdate());
        // A null or "0" value leaves the time blank. Any other value must parse as a long, or
        // parseLong throws NumberFormatException.
        if(feedBackBean.getFCrdate()!=null&& !feedBackBean.getFCrdate().equals("0")){
            String time = format.format(new Date(Long.parseLong(feedBackBean.getFCrdate())));
            time_tv.setText(time);
        }

        String answer_str= feedBackBean.getFFeedbackAnswer();
        // The reply section is made visible only when an answer exists; otherwise it keeps the
        // visibility set in the layout.
        if(!TextUtils.isEmpty(answer_str)){
            answer_ll.setVisibility(View.VISIBLE);
            answer_tv.setText(answer_str);

            if(!TextUtils.isEmpty(feedBackBean.getFChdate())&& !feedBackBean.getFChdate().equals("0")){
                String answer_time = format.format(new Date(Long.parseLong(feedBackBean.getFChdate())));
                answer_time_tv.setText(answer_time);
            }

            if(!TextUtils.isEmpty(feedBackBean.getFProcessUserName())){
                answer_name_tv.setText(feedBackBean.getFProcessUserName());
            }
        }


        tv.setText(stringBuilder.toString());
        // The name comes from the logged-in user, not from the feedback bean.
        name_tv.setText(LoginUserUtil.getLoginUser().getUser_nickname());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_feed_back_detail;
    }

    /**
     * Puts the bean under the same "feedBackBean" key that onCreate reads.
     */
    public static void open(FeedBackBean feedBackBean){
        Bundle bundle = new Bundle();
        bundle.putParcelable("feedBackBean", feedBackBean);
        ActivityUtils.startActivity(bundle, FeedBackDetailActivity.class);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }
}
