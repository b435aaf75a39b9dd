/*
 * Shows the user's sign-up details for an activity in a WebView and lets them withdraw while
 * sign-up is still open. onCreate reads the WonderfulItemEntity passed by open(), builds the page
 * URL from the entity's id and the logged-in user's id, and sets the title bar. It then loads the
 * page and, for activity type 2, gives the status text view a chain of three review-status
 * ratifies. When the page finishes loading, the multi-status view switches to content, and
 * onDestroy tears the WebView down.
 */
package com.eltevik.ddfm.activities;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.ratify.signInfoRatify.WorkCheckFailureRatify;
import com.eltevik.ddfm.ratify.signInfoRatify.WorkCheckPassRatify;
import com.eltevik.ddfm.ratify.signInfoRatify.WorkCheckingRatify;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.MultiStateTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 报名信息
 */
public class SignInfoActivity extends MultiStatusActivity {


    @BindView(R.id.webView)
    WebView webView;
    /**
     * Set once in onCreate from the "itemEntity" extra. The URL and both requests read its id.
     */
    public WonderfulItemEntity itemEntity;
    /**
     * Holds only the base page address until onCreate appends the query string to it.
     */
    public String url = JNTV.WEB_PREFIX + "/wx/appActivitySigninfo";
    @BindView(R.id.tv)
    MultiStateTextView tv;

    @Override
    public int getContentView() {
        return R.layout.activity_sign_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Expects the extra stored under "itemEntity" by open(). If the activity is started
        // without it, there is no entity and the next line fails.
        itemEntity = extras.getParcelable("itemEntity");
        // For an activity id A1 and user id U9, this yields the prefix plus
        // "/wx/appActivitySigninfo?activityId=A1&userId=U9". The values are appended without URL
        // encoding.
        url = url + "?activityId=" + itemEntity.getFId() + "&userId=" + LoginUserUtil.getLoginUser().getUser_id();
        // Compares the current epoch-millisecond time with the sign-up end time. Once the deadline
        // has passed, the title bar gets no cancel action, so withdrawal is offered only before
        // it.
        if (new Date().getTime() > itemEntity.getfSignEndTime()) {
            //已经超过报名截止时间
            setTitleBar(titleBar, "报名信息");

        } else {
            setTitleBar(titleBar, "报名信息", "取消报名", v -> unSignActivity());
        }
        initFindView();
        addWebView(url);
        if (itemEntity.getFActivityType() == 2) {
            tv.setVisibility(View.VISIBLE);
            // The list order is the chain order handed to the status view: failure, then in
            // review, then passed.
            List<Ratify> ratifies = Arrays.asList(
                    new WorkCheckFailureRatify(),
                    new WorkCheckingRatify(),
                    new WorkCheckPassRatify());
            tv.setChainResonsibilityClient((List) ratifies, itemEntity);
        }

    }

    /**
     * 取消报名
     */
    public final void unSignActivity() {
        // Runs on the IO scheduler and delivers on the main thread. It is bound to this activity's
        // lifecycle, so its callback is dropped once the screen is gone.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .unSignActivity(LoginUserUtil.getLoginUser().getUser_id(), itemEntity.getFId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        // Only result code "0" counts as a successful withdrawal. Any other code
                        // ends with no message and no state change.
                        if ("0".equals(commonResonseBean.getResultcode())) {
                            ToastUtils.showCustomeShortToast("您已取消报名");
                            // Tells listeners to refresh their sign-up button state before this
                            // screen closes.
                            EventBus.getDefault().post(EventString.RELOAD_BUTTON_STATE);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void loadData(boolean showAnim) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getActivitySignInfo(LoginUserUtil.getLoginUser().getUser_id(), itemEntity.getFId())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<SignInfoEntity>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<SignInfoEntity> resonseBean) {
                        if ("SUCCESS".equals(resonseBean.getResult())) {
                        }
                    }
                });
    }

    public static void open(WonderfulItemEntity activitys) {
        Bundle extras = new Bundle();
        extras.putParcelable("itemEntity", activitys);
        ActivityUtils.startActivity(extras, SignInfoActivity.class);

    }

    public final void initFindView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes this WebView and the JavaScript timers, which are shared by every WebView in the
        // process.
        webView.onResume();
        webView.resumeTimers();
    }

    public final void addWebView(final String url) {
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Every navigation loads into this same WebView, and returning true keeps links
                // from leaving the app.
                webView.loadUrl(url);
                return true;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {


                return super.shouldInterceptRequest(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is the only place the multi-status view leaves its loading state, so a page
                // that never finishes keeps the loading view up.
                multipleStatusView.showContent();
            }


            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();
            }
        });
        webView.loadUrl(url);
        // 去除滚动条
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is blanked and the history cleared, then the view is detached from its
            // parent before destroy(). Nulling the field makes a second pass skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // The superclass teardown runs only after the WebView has been released.
        super.onDestroy();
    }
}
