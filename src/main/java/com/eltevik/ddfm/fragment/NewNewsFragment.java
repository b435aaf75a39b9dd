/*
 * Shows a news page inside an X5WebView, either from a URL passed in the arguments or from one
 * fetched from the server, with a title bar that can be hidden. Links leading away from the
 * starting page open in NewDetailActivity2, and a skeleton screen covers the page until loading
 * finishes. After the first page load, a script passes the user's login state and profile to the
 * page's xyAuth.appAuth function. The chrome client moves HTML5 video into a full-screen container
 * in landscape and switches the X5 player between full-screen and small-window modes; page script
 * can also request those modes through the "Android" bridge.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.NewDetailActivity2;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.web.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * 新闻页面
 */
public class NewNewsFragment extends Fragment {

    public X5WebView webView;
    /**
     * Holds the video view while it plays full screen; it is shown only between onShowCustomView
     * and onHideCustomView.
     */
    public FrameLayout videoFull;
    // 骨架图
    public ViewSkeletonScreen mSkeletonScreen;
    // 新闻的url
    public String mNewsUrl;
    /**
     * The page treated as home: navigation to any other URL is sent to the detail activity instead
     * of loading here.
     */
    public String baseurl;
    public boolean isShowTitleBar;
    public CommonTitleBar mCommonTitleBar;
    /**
     * Also serves as a flag: it stays null until exaluateJS first runs, so the auth script is sent
     * once per fragment instance.
     */
    public StringBuilder loginScript;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param newsUrl 新闻头部url
     * @param showTitleBar 是否显示标题栏
     * @return A new instance of fragment NewNewsFragment.
     */
    public static NewNewsFragment newInstance(String newsUrl, boolean showTitleBar) {
        // The URL and flag travel in the arguments Bundle so onCreate can read them back when the
        // fragment is recreated.
        NewNewsFragment fragment = new NewNewsFragment();
        Bundle args = new Bundle();
        args.putString("NEWS_URL", newsUrl);
        args.putBoolean("showTitleBar", showTitleBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mNewsUrl stays null, and onCreateView then fetches the URL through
        // loadData.
        if (getArguments() != null) {
            mNewsUrl = getArguments().getString("NEWS_URL");
            isShowTitleBar = getArguments().getBoolean("showTitleBar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_news, container, false);
        webView = view.findViewById(R.id.wv_web);
        mCommonTitleBar = view.findViewById(R.id.common_title_bar_top);
        // With the title bar shown, only the back button is hidden and the title is set; otherwise
        // the whole bar is removed.
        if (isShowTitleBar) {
            mCommonTitleBar.getLeftImageButton().setVisibility(View.GONE);
            mCommonTitleBar.getCenterTextView().setText("新闻");
        } else {
            mCommonTitleBar.setVisibility(View.GONE);
        }
        // The skeleton covers the web view until onPageFinished hides it.
        mSkeletonScreen = Skeleton.bind(webView)
                .load(R.layout.item_list_skeleton)
                .duration(3000)
                .show();
        videoFull = view.findViewById(R.id.video_fullView);
        // Clients and the JS bridge must be attached before any loadUrl call, or the first page
        // would load without them.
        webSetting();
        if (mNewsUrl == null) {
            loadData();
        } else {
            // The given URL becomes baseurl, so only this page stays inside the fragment.
            baseurl = mNewsUrl;
            webView.loadUrl(mNewsUrl);
        }

        return view;
    }

    public final void webSetting() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.hideView(getActivity());

        // 添加JS回调对象
        webView.addJavascriptInterface(new Object() {
            /**
             * 全屏播放配置
             */
            @JavascriptInterface
            public void onX5ButtonClicked() {
                // Lets page script switch the player to X5 full-screen mode.
                enableX5FullscreenFunc();
            }

            /**
             * 小窗播放配置
             */
            @JavascriptInterface
            public void onLiteWndButtonClicked() {
                // Lets page script switch the player to small-window mode.
                enableLiteWndFunc();
            }

        }, "Android");
    }

    // 监听加载
    public WebViewClient webViewClient = new WebViewClient() {

        @Nullable
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Favicon requests from subframes get an empty bundled icon, and every other request
            // returns null so the view loads it normally.
            if (!request.isForMainFrame() && "/favicon.ico".equals(request.getUrl().getPath())) {
                try {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                } catch (IOException e) {
                    // If the asset cannot be opened, the method falls through and returns null,
                    // and the request goes ahead unchanged.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Nullable
        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Returning true cancels loading in this view. For example, with baseurl "a" a link to
            // "b" opens the detail page, while "a" itself or an empty URL returns false and loads
            // here.
            if (!TextUtils.isEmpty(url) && !baseurl.equals(url)) {
                getActivity().runOnUiThread(() ->
                        // 跳转到新闻详情页
                        NewDetailActivity2.open(url, "新闻详情"));
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // 如果还没有执行授权脚本
            if (loginScript == null) {
                // Guests get "no"; any other user gets "yes" together with their profile.
                if (LoginUserUtil.getLoginUser().isGuest()) {
                    // 执行未登录操作
                    exaluateJS(webView, "no");
                } else {
                    // 执行登录操作
                    exaluateJS(webView, "yes");
                }
            }
            // Runs on every finished page, including ones after the first.
            mSkeletonScreen.hide();
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {

        // Defers to the default confirm-dialog handling.
        @Override
        public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
            return super.onJsConfirm(webView, str, str2, jsResult);
        }

        // The full-screen view currently shown; null means no video is in full screen.
        public View myVideoView;
        // Kept so onHideCustomView can tell the player that the custom view was closed.
        public IX5WebChromeClient.CustomViewCallback callback;

        /** 全屏播放配置 */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // 获取自己的Activity对象并设置横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The window is made translucent and turned landscape before the video is added to the
            // full-screen container.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            webView.setVisibility(View.GONE);
            // 如果已有视图，立即结束
            if (myVideoView != null) {
                // A second request while a video is already full screen is refused at once through
                // its callback.
                customViewCallback.onCustomViewHidden();
                return;
            }
            webView.setVisibility(View.GONE);
            // 将video渲染到Video中
            videoFull.setVisibility(View.VISIBLE);
            // The player's view is moved into videoFull, and the web view stays hidden behind it.
            videoFull.addView(view);
            this.myVideoView = view;
            this.callback = customViewCallback;
            // 启用X5全屏播放
            enableX5FullscreenFunc();
        }

        @Override
        public void onHideCustomView() {
            // The callback is cleared after use so it is not called twice.
            if (callback != null) {
                callback.onCustomViewHidden();
                callback = null;
            }

            // Restores portrait and the web view only if a full-screen view was actually shown.
            if (myVideoView != null) {
                // 获取自己的Activity对象并设置竖屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                myVideoView.setVisibility(View.GONE);
                videoFull.removeView(myVideoView);
                myVideoView = null;
                webView.setVisibility(View.VISIBLE);
                // 启用小窗播放
                enableLiteWndFunc();
            }
        }

    };

    /**
     * Builds a call such as xyAuth.appAuth("yes","12","pic","name") and runs it in the page.
     * Assigning loginScript here is what stops onPageFinished from running the script again.
     */
    public final void exaluateJS(WebView webView, String hasAuth) {
        loginScript = new StringBuilder();
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        String user_pic = LoginUserUtil.getLoginUser().getUser_img();
        // A missing or empty picture is replaced by a default image address.
        if (user_pic == null || user_pic.isEmpty()) {
            user_pic = "https://storage.newsapp.example/default_user_logo.png";
        }
        String user_name = LoginUserUtil.getLoginUser().getUser_nickname();
        // The user values are escaped, but hasAuth is not: it is only "yes" or "no" from
        // onPageFinished. For example, the name a"b becomes "a\"b" inside the call.
        loginScript.append("xyAuth.appAuth(").append("\"").append(hasAuth).append("\",")
                .append("\"").append(jsEscape(user_id)).append("\",")
                .append("\"").append(jsEscape(user_pic)).append("\",")
                .append("\"").append(jsEscape(user_name)).append("\"").append(")");
        // The script's return value is only written to the log.
        webView.evaluateJavascript(loginScript.toString(), s -> LogUtils.e(s));
    }

    // 转义用户数据，使其能安全地放进JS双引号字符串
    private static String jsEscape(String value) {
        // String.valueOf turns null into the text "null". Backslashes are doubled first so that
        // the escapes added later are not doubled again: a\"b becomes a\\\"b. U+2028 and U+2029
        // are escaped because they end a line inside a JS string literal.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** 启用X5全屏播放的方案 */
    public final void enableX5FullscreenFunc() {
        // Both player methods do nothing when the X5 extension is not available.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            // true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("standardFullScreen", false);
            // 是否启用小窗；不设	置或是false标识不启用小窗<br>
            data.putBoolean("supportLiteWnd", false);
            // 设置画质，不设置默认标清
            data.putInt("DefaultVideoScreen", 2);
            // Sends the settings to the X5 player. This differs from enableLiteWndFunc only in
            // supportLiteWnd.
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /** 启用X5小窗播放的方案，该模式下默认会将视频区域缩小一半 */
    public final void enableLiteWndFunc() {
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            // true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("standardFullScreen", false);
            // 是否启用小窗；不设置或false标识不启用<br>
            data.putBoolean("supportLiteWnd", true);
            // 设置画质，不设置默认标清
            data.putInt("DefaultVideoScreen", 2);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Fetches the page URL on an IO thread and loads it on the main thread.
     */
    public final void loadData() {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getNewUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> stringCommonResonseBean) {
                        // Only result code "0" sets baseurl and loads the page. Any other code
                        // leaves baseurl null and the skeleton shown.
                        if ("0".equals(stringCommonResonseBean.getResultcode())) {
                            baseurl = stringCommonResonseBean.getData();
                            webView.loadUrl(baseurl);
                        }
                    }
                });
    }
}
