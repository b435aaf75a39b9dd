/*
 * Shows one subject as a web page with a share button. The static open() makes sure title and
 * summary are available, fetching the subject by id when either is empty. It then calls start(),
 * which puts id, icon, title, summary and a page url built from the id into the extras. onCreate
 * reads those extras back to build the share action in the title bar.
 */
package com.eltevik.ddfm.activities.subject;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.bean.SubjectBean;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 专题web详情页面
 */
public class SubjectDetailActivity extends BaseWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the extras that start() puts; started any other way, getExtras() may return null
        // and these calls throw.
        String title = getIntent().getExtras().getString("title");
        String id = getIntent().getExtras().getString("id");
        String icon = getIntent().getExtras().getString("icon");
        String dec = getIntent().getExtras().getString("dec");
        SubjectBean subjectBean = getIntent().getExtras().getParcelable("subjectBean");

        // The share button forwards the extras read above to ShareListActivity, together with the
        // fixed arguments 11, "" and false.
        setTitleBar(titleBar, "专题详情", R.mipmap.arrow_share_black, v -> {
            ShareListActivity.open(this, icon, title, dec, 11, "", id, false);
        });
    }

    /**
     * If title or summary is empty, the subject is fetched by id behind a loading dialog, and
     * the page opens with the server's values, even where those are empty too.
     */
    public static void open(String id,String icon,String title,String dec) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(dec)) {
            // The dialog is shown on the current top activity and handed to the observer together
            // with the request.
            Dialog loadingDialog = DialogUtil.customLoadingDialog(ActivityUtils.getTopActivity(), "请等待");
            loadingDialog.show();
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .getZhuanti(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<SubjectBean>>(loadingDialog) {
                        @Override
                        public void onSuccess(CommonResonseBean<SubjectBean> response) {
                            if(response.isSuccess()){
                                SubjectBean data = response.getData();
                                if (data != null) {
                                    // The original id is kept, and only icon, title and summary
                                    // come from the server.
                                    start(id, data.getFIcon(), data.getFTitle(), data.getFSummary());
                                }
                            }
                        }
                    });
            // Returning here means start() runs only from the callback, and nothing opens if the
            // response fails or has no data.
            return;
        }
        start(id, icon, title, dec);
    }

    private static void start(String id,String icon,String title,String dec) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("icon",icon);
        bundle.putString("title",title);
        bundle.putString("dec",dec);
        // For id "42" the url becomes WEB_PREFIX followed by "/wx/specialAppIndex?specialId=42";
        // the id is appended as is.
        bundle.putString("url", JNTV.WEB_PREFIX + "/wx/specialAppIndex?specialId=" + id);
        ActivityUtils.startActivity(bundle, SubjectDetailActivity.class);
    }
}
