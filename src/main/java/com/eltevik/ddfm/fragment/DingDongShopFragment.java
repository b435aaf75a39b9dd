/*
 * Shows the shop web page in an X5 WebView inside a fragment, loading the URL passed at creation
 * with "?from_app=1" appended. Page scripts call back into the app through a bridge object to
 * start payment, save posters, ask for login, or open a second page with a title-bar button. Once
 * a user with a login phone is known, after the first finished load or on a "login_success"
 * EventBus message, the user id is posted to the shop auth service and the returned AuthBean is
 * pushed into the page. File chooser requests are parked in uploadMessage and answered in
 * onActivityResult.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.shinichi.library.tool.image.DownloadPictureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.icbc.ndf.jft.PayActivity;
import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.utils.OrderResultCallBack;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.DingDongShopActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.bean.AuthBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.WebViewUserInfoUtils;
import com.eltevik.ddfm.web.X5WebView;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class DingDongShopFragment extends Fragment {
    /**
     * Assigned in initView and set to null in onDestroyView, which is why canBackPressed checks it
     * for null.
     */
    public X5WebView webview;
    public View mView;
    /**
     * The host of this URL decides which links stay inside the WebView (see isShopPage); it stays
     * null when the fragment has no arguments.
     */
    public String mShopUrl;
    /**
     * Last URL passed to openDownloadIcbcIndex; onPageFinished hides the title-bar button once a
     * different page finishes.
     */
    public String icbcUrl;
    public SmartRefreshLayout mRefreshLayout;
    public ImageView mLoadingView;
    public ImageView imageView;
    public RelativeLayout mRl_loadingView;
    /**
     * Data from the latest successful ShopAuth response, kept after it is pushed to the page.
     */
    public AuthBean authBean;

    /**
     * The URL is stored under "param1", the same key onCreate reads back.
     */
    public static DingDongShopFragment newInstance(String param1) {
        DingDongShopFragment fragment = new DingDongShopFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Frame animation taken from the loading view's background. It starts on onStart and on
     * pull-to-refresh, while onPageFinished hides the overlay around it.
     */
    public AnimationDrawable loadingAnimation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments nothing is set, and onCreateView then skips the initial load.
            mShopUrl = getArguments().getString("param1") + "?from_app=1";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_ding_dong_shop, container, false);

        // Must run before loadUrl because it assigns webview.
        initView();

        if (mShopUrl != null && mShopUrl.length() > 0) {
            webview.loadUrl(mShopUrl);
        }
        return mView;
    }

    public final void initView() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mLoadingView = mView.findViewById(R.id.loading_view);
        mRl_loadingView = mView.findViewById(R.id.rl_loading_view);
        mLoadingView.setBackgroundResource(R.drawable.loading_ding);
        // The cast holds only while the loading_ding drawable is an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) mLoadingView.getBackground();
        // A pull shows the overlay and reloads; onPageFinished hides the overlay and ends the
        // refresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadingAnimation.start();
            mRl_loadingView.setVisibility(View.VISIBLE);
            webview.reload();
        });
        webview = mView.findViewById(R.id.webview);
        // The same bridge class is exposed as both "android" and "Mobile", so page scripts may use
        // either name. The two instances share state only through the fragment's fields.
        webview.addJavascriptInterface(new DDShopInterface(), "android");
        webview.addJavascriptInterface(new DDShopInterface(), "Mobile");
        webview.setWebChromeClient(new WebChromeClient() {
            // Only one chooser may be pending. Returning true means this code now owns filePath
            // and must answer it in onActivityResult.
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                //取消上一次未完成的选择
                if (uploadMessage != null) {
                    // Answer the earlier callback with null so the page is not left waiting on it.
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = filePath;

                Intent fileIntent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(fileIntent, FILECHOOSER_RESULT_CODE);
                } catch (ActivityNotFoundException e) {
                    // Drop the callback and return false so the WebView treats the request as not
                    // handled.
                    uploadMessage = null;
                    Toast.makeText(getActivity(), "无法打开文件选择器", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {

                    //处理非http协议调用微信
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (!isShopPage(url)) {
                        //商城以外的页面交给系统浏览器，不在带有原生接口的 WebView 里打开
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        Log.d("DingDongShopFragment", "shouldOverrideUrlLoading: " + url);
                    }
                } catch (Exception e) {
                    // If starting the activity throws, for example when no app handles the intent,
                    // non-shop URLs are still blocked from loading here, while shop URLs are let
                    // through.
                    return !isShopPage(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs for every finished load, reloads included, so the overlay and the refresh
                // spinner always close.
                mRl_loadingView.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                Log.d("DingDongShopFragment", "onPageFinished: " + s);
                // The counter rises only when a sync actually starts. A load with an empty user id
                // therefore leaves later loads free to try again, and after one sync, page loads
                // no longer trigger it.
                if (onPageFinishTimes < 1 && LoginUserUtil.getLoginUser().hasLoginPhone()) {

                    LoginUserEntity userEntity = LoginUserUtil.getLoginUser();
                    if (userEntity != null && !TextUtils.isEmpty(userEntity.getUser_id())) {
                        syncDDShopToken(userEntity);
                        onPageFinishTimes++;
                    }
                }
                // Example: after openDownloadIcbcIndex(u), the button stays while page u finishes;
                // when another page v finishes, it is hidden.
                if (!s.equals(icbcUrl)) {
                    if (imageView != null) {

                        imageView.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onPageCommitVisible(WebView webView, String s) {
                super.onPageCommitVisible(webView, s);
                LogUtils.d(s);
            }
        });

    }

    /**
     * 商城地址或 WEB_PREFIX 所在主机的页面
     */
    private boolean isShopPage(String url) {
        // Host comparison ignores case. A URL with no host, such as a mailto: link, gives false
        // and is sent to an external app.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(mShopUrl).getHost()) || host.equalsIgnoreCase(Uri.parse(JNTV.WEB_PREFIX).getHost()));
    }

    /**
     * Pending file chooser callback, set in onShowFileChooser and cleared once answered.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private final static int FILECHOOSER_RESULT_CODE = 1;//上传文件

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FILECHOOSER_RESULT_CODE:
                if (null == uploadMessage) {
                    return;
                }
                // A null result tells the WebView the selection was cancelled.
                Uri[] result = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();

                    // Multi-select results come in ClipData, so it is read first: two picked files
                    // give a two-element array. A single pick arrives only as the data string.
                    if (clipData != null) {
                        result = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            result[i] = item.getUri();
                        }
                    } else if (dataString != null) {
                        result = new Uri[]{Uri.parse(dataString)};
                    }
                }
                uploadMessage.onReceiveValue(result);
                // Cleared so the next chooser does not send null to a callback that has already
                // been answered.
                uploadMessage = null;
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        loadingAnimation.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    public void onResume() {
        webview.onResume();
        // When getX5WebViewExtension() returns null, JavaScript timers are resumed explicitly as
        // well.
        if (webview.getX5WebViewExtension() == null) {
            webview.resumeTimers();
        }
        super.onResume();
    }

    /**
     * Counts token syncs started from onPageFinished, where it is compared with 1.
     */
    public int onPageFinishTimes = 0;

    /**
     * Posts {"userid": id} to ShopAuth on the io scheduler and observes on the main thread. The
     * response data is stored in authBean and handed, together with webview, to
     * WebViewUserInfoUtils. A null user or id returns without any request.
     */
    public final void syncDDShopToken(LoginUserEntity user) {
        if (user == null || user.getUser_id() == null) {
            return;
        }

        Map<String, String> param = new HashMap();
        param.put("userid", user.getUser_id());

        Retrofit retrofit = PansoftRetrofitManager.getInstance().getRetrofit();
        PansoftRetrofitInterface dingDongRetrofitInterface = retrofit.create(PansoftRetrofitInterface.class);
        Observable<CommonResonseBean<AuthBean>> observable = dingDongRetrofitInterface.ShopAuth(param);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<AuthBean>>() {

            @Override
            public void onSuccess(CommonResonseBean<AuthBean> bean) {
                Log.d("DingDongShopFragment", "onSuccess: " + bean);
                authBean = bean.getData();

                // If the fragment has been detached by the time the response arrives, authBean is
                // still stored but nothing is pushed to the page.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        WebViewUserInfoUtils.syncUserInfoToDDShop(webview, authBean);
                    });
                }
            }
        });
    }

    /**
     * Bridge methods are called on the WebView's JavaScript thread, not the main thread, which is
     * why the UI work below is posted through runOnUiThread.
     */
    public class DDShopInterface {
        //支付接口
        @JavascriptInterface
        public void icbcPay(String param) {
            Log.d("DingDongShopFragment", "icbcPay: ******************");

            // The page must send JSON containing displayData.outOrderId. For example, outOrderId
            // "123" gives pagePath "pages/payPage/payPage?trade_no=123".
            JSONObject object = JSON.parseObject(param.toString());
            String pagePath;
            JSONObject displayData = object.getJSONObject("displayData");
            String trade_no = displayData.getString("outOrderId");
            pagePath = "pages/payPage/payPage?" + "trade_no" + "=" + trade_no;
            // The raw param goes through unchanged. On success the pay screen is closed; on error
            // the result is only logged.
            PayActivity.openPayActivityMini(getActivity(), param, pagePath, 0, "YOUR_MINI_PROGRAM_ID", "YOUR_WECHAT_APP_ID", new OrderResultCallBack() {
                @Override
                public void onSuccess(PayResultVO payResultVO) {
                    String msg = "聚合支付：";
                    Log.d(msg, "onSuccess: " + payResultVO.toString());
                    PayActivity.finishPayActivity();//关闭支付页面
                }

                @Override
                public void onError(PayResultVO payResultVO) {
                    String msg = "聚合支付：";
                    Log.e(msg, "onError: " + payResultVO.toString());
                }
            });
        }

        @JavascriptInterface
        public void downLoadPosters(String url) {
            Log.d("DingDongShopFragment", "shopAppIsLogin:调取我 " + url);
            // Uses the application context, so the download does not depend on the fragment still
            // being attached.
            DownloadPictureUtil.downloadPicture(JNTVApplication.getAppContext(), url);
        }

        @JavascriptInterface
        public void shopAppIsLogin() {
            Log.d("DingDongShopFragment", "shopAppIsLogin:调取我 ");
            loginApp();
        }

        @JavascriptInterface
        public void openDownloadIcbcIndex(String url) {
            Log.d("DingDongShopFragment", "shopAppIsLogin:调取我 " + url);
            // Set before the load starts so that onPageFinished compares against this URL.
            icbcUrl = url;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    webview.loadUrl(url);
                    imageView = new ImageView(getActivity());
                    imageView.setImageResource(R.mipmap.radio_more_2);
                    imageView.setPadding(0, 0, 30, 0);
                    // The button is installed only when the host activity is a
                    // DingDongShopActivity; otherwise the view is created but never shown.
                    if (getActivity() instanceof DingDongShopActivity) ((DingDongShopActivity) getActivity()).titleBar.setRightView(imageView);
                    imageView.setOnClickListener(v -> {
                        // The button opens the same URL in an external viewer.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    });
                });
            }
        }

    }

    @Subscribe
    public void event(String event) {
        if ("login_success".equals(event)) {
            syncDDShopToken(LoginUserUtil.getLoginUser());
        }
    }

    /**
     * 返回键判断是否可以返回
     */
    public boolean canBackPressed() {
        if (webview == null) {
            return false;
        }
        if (webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            webview.destroy();
            // Nulling it makes canBackPressed return false after the view is gone.
            webview = null;
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The checks run in order and the first match wins: not logged in opens LoginActivity with 2;
     * a missing phone opens phone binding; a user with a phone and a non-empty id triggers the
     * shop token sync. Any other state does nothing.
     */
    public final void loginApp() {
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {//跳转到登录
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open(getActivity(), 2);
        } else if (LoginUserUtil.getLoginUser().isNeedBindPhoneNum()) {//跳转到绑定手机号

            PhoneBindingActivity.open(true);
            ToastUtils.showCustomeShortToast("请先绑定手机号");
        } else if (LoginUserUtil.getLoginUser().hasLoginPhone()) {
            LoginUserEntity userEntity = LoginUserUtil.getLoginUser();
            if (userEntity != null && !TextUtils.isEmpty(userEntity.getUser_id())) {
                syncDDShopToken(userEntity);
            }
        }
    }
}
