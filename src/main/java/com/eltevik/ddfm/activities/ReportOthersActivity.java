/*
 * Centered dialog where the user writes their own description for a report whose reason is '其他'.
 * The ReportBodyBean prepared by ReportDialogActivity arrives in the 'ReportBody' extra. A text
 * watcher caps the input at 300 characters, shows the count and caches the text in strEtDesc.
 * Confirming calls commit, which sets that text as the body's own description and posts it to
 * addReport, and then the dialog closes.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.ReportBodyBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportOthersActivity extends BaseActivity {
    public TextView tvTextCount;
    public EditText etReportContent;
    public ReportBodyBean reportBodyBean;
    /**
     * Last text seen by the watcher; it stays null if the user never types, and commit sends it as
     * it is.
     */
    public String strEtDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_others);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Without the extra the body stays null, and commit then does nothing.
            reportBodyBean = (ReportBodyBean) extras.get("ReportBody");
            Log.d(TAG, "onCreate: " + reportBodyBean.toString());
        }
        // Sized to its content and centred on screen.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        initViews();
    }

    @Override
    public void setStatusView() {
    }

    public final void initViews() {
        tvTextCount = this.findViewById(R.id.tv_report_text_count);
        etReportContent = this.findViewById(R.id.et_report_content);
        TextView cancel = this.findViewById(R.id.tv_report_others_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView confirm = this.findViewById(R.id.tv_report_others_confirm);
        // commit only starts the request, so the dialog closes while the request is still running.
        confirm.setOnClickListener(v -> {
            commit();
            finish();
        });
        etReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer text, such as a 305-character paste, is cut to its first 300 characters.
                // setText re-enters this method, which then sees 300 and skips the cut. Each pass
                // moves the cursor to the end, shows a count such as 300/300 and caches the text.
                if (s.length() > 300) {
                    etReportContent.setText(s.subSequence(0, 300));
                }
                etReportContent.setSelection(etReportContent.getText().length());
                tvTextCount.setText(etReportContent.getText().length() + "/300");
                strEtDesc = etReportContent.getText().toString();
            }
        });
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    /**
     * A null body is ignored. Otherwise the cached text becomes the own description, and the whole
     * body is posted as JSON with the current user's id. A thanks toast appears only on a
     * successful response.
     */
    public final void commit() {
        if (reportBodyBean == null) {
            return;
        }
        reportBodyBean.setOwndesc(strEtDesc);
        LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
        String userId = loginUserEntity.getUser_id();
        JSONObject jsonBody = (JSONObject) JSONObject.toJSON(reportBodyBean);
        Map<String, String> stringMap = new HashMap<>();
            stringMap.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toJSONString());
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .addReport(body,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean res) {
                        Log.d(TAG, "onSuccess: " + res.toString());
                        if(res.isSuccess()){
                            ToastUtils.showCustomeShortToast("提交成功，感谢您的反馈");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "onError: " + e.toString());
                    }
                });
    }
    /**
     * Uses the same 'ReportBody' key that onCreate reads.
     */
    public static void open(ReportBodyBean reportBodyBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("ReportBody", reportBodyBean);
        ActivityUtils.startActivity(bundle,ReportOthersActivity.class);
    }
}
