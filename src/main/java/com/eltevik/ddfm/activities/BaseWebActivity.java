/*
 * Hosts a single web page in an AgentWeb view and bridges it to native features: JavaScript
 * objects for navigation, sharing, login and page text, a file chooser that feeds camera, video
 * recording or gallery results back to the page, and EventBus events that resync user info or
 * reload the shop URL. The page URL and title come from intent extras or getUrl(). brower() builds
 * the web view, and the shared WebViewClient then runs page-finished hooks that inject scripts
 * whose answers come back through the registered bridge objects. A file upload passes through
 * onShowFileChooser, popupDialog, then either permissions and the camera or the pickers, and ends
 * in onActivityResult, which must answer and clear the pending ValueCallback.
 */
package com.eltevik.ddfm.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.livevideo.ActionSheetDialog;
import com.eltevik.ddfm.activities.video.VideoRecordActivity;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.common.AngentWebAndroidInterface;
import com.eltevik.ddfm.common.GetImagePath;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.events.DuiBaEvent;
import com.eltevik.ddfm.events.WenZhengEvent;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.WebViewUserInfoUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.eltevik.ddfm.utils.blankj.PermissionPageUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses can override getUrl() and onPageFinished(WebView, String) to supply a default URL and
 * to replace the injected page script.
 */
public class BaseWebActivity extends MultiStatusActivity {

    /**
     * Stays null until brower() runs, so every lifecycle and key handler checks it before use.
     */
    public AgentWeb mAgentWeb;
    public String url;
    /**
     * Starts as the intent title but is overwritten by onReceivedTitle, so later comparisons
     * against title literals may see the web page title instead.
     */
    public String title;
    /**
     * urlCar and titleCar keep the intent values unchanged, so onPageFinished can compare the live
     * web title with the values the activity was opened with.
     */
    public String urlCar;
    public String titleCar;

    public FrameLayout mContainer;



    /**
     * Taken from the "type" extra and defaulting to 0; checkWebIsWenZheng tests it against a fixed
     * set of values.
     */
    public int mType;
    /**
     * Set by takePhoto to the MediaStore row the camera writes into, and returned to the page for
     * a camera result because the capture intent may come back without data.
     */
    public Uri photoUri;

    /**
     * Only one of these two callbacks is expected to be pending; every path that ends a chooser
     * session answers it with URIs or null and then sets it back to null.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    public FrameLayout webBottomView;
    public FrameLayout webTopView;
    /**
     * A non-null value turns on share-meta extraction and the share-enabled title bar in
     * onPageFinished, and is reused by getDuiBaUrl when a DuiBaEvent arrives.
     */
    public String mDuiBaBaseUrl;
    public RelativeLayout rlActivityWeb;
    /**
     * Filled from the page's share meta content split on "|"; loadDuiBa reads index 1 as the
     * subtitle and index 2 as the title.
     */
    public List<String> mDuiBaShareList;
    /**
     * When true, onPageFinished may replace the title bar text with the web title or the DuiBa
     * share title bar.
     */
    public boolean isUseWebTitleWhenTitleIsEmpty = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this activity only while
        // it exists.
        EventBus.getDefault().register(this);
        // 布局上移状态栏的高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays -1 when the system dimension is missing, so the margin below becomes +1 pixel
        // instead of a negative shift.
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Bundle bundle = getIntent().getExtras();
        // Must run before rlActivityWeb and titleBar are used below, or those fields would still
        // be null.
        initFindView();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlActivityWeb.getLayoutParams();
        // A negative top margin equal to the status bar height pulls the layout up under the bar;
        // for example a 72 px bar gives a margin of -72.
        params.setMargins(0, -statusBarHeight, 0, 0);
        rlActivityWeb.setLayoutParams(params);
        long currentTimeMillis = System.currentTimeMillis();
        // Without extras, url, title and mDuiBaBaseUrl stay null and mType stays 0.
        if (null != bundle) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            mType = bundle.getInt("type", 0);
            mDuiBaBaseUrl = bundle.getString("DUIBA_BASE_URL");
            titleCar = title;
            urlCar = url;
            isUseWebTitleWhenTitleIsEmpty = bundle.getBoolean("isUseWebTitleWhenTitleIsEmpty", false);
        }
        // 未传入url时 走getUrl()
        if (TextUtils.isEmpty(url)) {
            // The base getUrl() returns an empty string, so without a "url" extra or a subclass
            // override no page is loaded and mAgentWeb stays null.
            url = getUrl();
        }
        if (!TextUtils.isEmpty(title)) {
            setTitleBar(titleBar, title);
        } else {
            setTitleBar(titleBar, "");
        }
        if (!TextUtils.isEmpty(url)) {
            brower(url);
        }
        // When the title matches this literal, closing also deletes the video recording directory;
        // because title may already hold the web title, the match depends on what the page
        // reported.
        titleBar.getLeftImageButton().setOnClickListener(v -> {
            if ("掌上问政".equals(title)) FileUtils.deleteDir(RecordSettings.VIDEO_STORAGE_DIR);
            finish();
        });
        SharedPreferences userInfoPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean agreeUserPolicy = userInfoPreferences.getBoolean("AgreeUserPolicy", false);
        final String privacyPolicy = "隐私政策";
        // The revoke button appears only on the page with this title and only after the user has
        // agreed to the policy, as recorded in the package-named preferences.
        if (privacyPolicy.equals(title) && agreeUserPolicy) {
            Button revokeButton = new Button(this);
            revokeButton.setBackgroundColor(getResources().getColor(R.color.white));
            revokeButton.setText("撤回同意收集个人信息");
            webBottomView.addView(revokeButton);
            revokeButton.setOnClickListener(v -> DialogUtils.showTipsDialog("提示",
                    "是否前往设置页面，撤回授权的信息", "取消", "确定", (which) -> {
                        // which is true for the confirm button, which leads to the system
                        // permission page.
                        if (which) {
                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(BaseWebActivity.this);
                            permissionPageUtils.jumpPermissionPage();
                        }
                    }));
        }
    }

    /**
     * Binds the layout views into fields; onCreate depends on it running before any of them is
     * touched.
     */
    public final void initFindView() {
        rlActivityWeb = findViewById(R.id.rl_activity_web);
        mContainer = findViewById(R.id.container);
        webBottomView = findViewById(R.id.web_bottom_view);
        webTopView = findViewById(R.id.web_top_view);
        titleBar = findViewById(R.id.title_bar);
    }

    /**
     * Requests the shop URL for the current user on an IO thread and loads the returned string
     * into a new web view on the main thread; an empty or null data value leaves the current page
     * as it is.
     */
    public final void getDuiBaUrl(String mDuiBaBaseUrl) {
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getDuiBaShopUrl(mDuiBaBaseUrl, LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {

                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        Log.d(TAG, "onSuccess: " + commonResonseBean.toString());
                        String data = (String) commonResonseBean.getData();
                        if (!TextUtils.isEmpty(data)) {
                            BaseWebActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    brower(data);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        // The layout must contain the ids that initFindView looks up.
        return com.pansoft.dingdongfm3.R.layout.activity_note;
    }

    @Override
    public void loadData(boolean isLoadMore) {

    }

    /**
     * Hook for subclasses; an empty result means onCreate skips loading.
     */
    public String getUrl() {
        return "";
    }


    // 10001: 向掌上问政页面同步用户信息
    public Handler mHandle = new Handler(msg -> {
        if (msg.what == 10001) {
            WebViewUserInfoUtils.syncUserInfoToWenZheng(mAgentWeb);
        }
        return false;
    });

    /**
     * 掌上问政  更新 webUser 信息
     *
     * @param wenZhengEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WenZhengEvent wenZhengEvent) {
        Log.d(TAG, "onMessageEvent: " + wenZhengEvent);
        // Only events marked as coming from the WenZheng page trigger a sync.
        if (wenZhengEvent.isFromWenZheng)
            mHandle.sendEmptyMessage(10001);
    }

    /**
     * duiba  重新获取商城地址并加载
     *
     * @param duiBaEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDuiBaMessageEvent(DuiBaEvent duiBaEvent) {
        Log.d(TAG, "onMessageEvent: " + duiBaEvent);
        // Refetches with the base URL stored at creation; if none was passed, the request goes out
        // with a null base.
        getDuiBaUrl(mDuiBaBaseUrl);
    }

    /**
     * Creates an AgentWeb inside mContainer, starts loading url, then registers the bridge objects
     * the injected scripts rely on: AndroidInterface as "Mobile" and "test", AndroidInterface2 as
     * "objFirsteye" and "local_obj", plus "android".
     */
    public void brower(String url) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Mobile", new AndroidInterface());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("objFirsteye", new AndroidInterface2());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AngentWebAndroidInterface(mAgentWeb, this));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("local_obj",new AndroidInterface2());
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        // "test" is attached straight to the WebView because onPageFinished calls
        // window.test.openImage.
        webView.addJavascriptInterface(new AndroidInterface(), "test");

        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);//设置此属性，可任意比例缩放 大视图模式
        webSetting.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSetting.setAllowFileAccess(true);//设置可以访问文件
        webSetting.setAllowContentAccess(true);
        // In this mode an https page may still load some http images and media while http scripts
        // are blocked.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );//该模式，https页面不加载http脚本，兼容http图片和音视频
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to AgentWeb first; only unhandled ones reach the activity.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Back steps through web history first and closes the activity only when there is nothing
        // left to go back to.
        if (null != mAgentWeb && mAgentWeb.back())
            return;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Forwards pause and resume to the web view's lifecycle whenever a web view exists.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件的
     */
    public WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                /**
                 * favicon 请求直接返回 assets 目录下的空图标
                 */
                if (!request.isForMainFrame()) {// mainFrame 的请求不需要处理
                    if (request.getUrl().getPath().equals("/favicon.ico")) {
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            multipleStatusView.showContent();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mDuiBaBaseUrl != null) {
                // Cleared first so the share button falls back to default texts until the injected
                // script reports the new meta content through window.test.openImage.
                mDuiBaShareList = null;
                view.loadUrl("javascript:window.test.openImage(document.querySelector('meta[name=\"duiba-share-url\"]')" +
                        ".getAttribute('content'));");
            }
            checkWebIsWenZheng();
            BaseWebActivity.this.onPageFinished(view, url);
            // A page whose URL starts with this payment host is popped right away with goBack().
            if (url.startsWith("https://wx.tenpay.com")) view.goBack();
            if (isUseWebTitleWhenTitleIsEmpty) {
                // Keeps the intent title when it is this literal and the web reported the original
                // URL as its title; otherwise DuiBa pages get the share title bar and other pages
                // get a non-null web title.
                if (titleCar != null && titleCar.equals("叮咚汽车") && title.equals(urlCar)) {
                    setTitleBar(titleBar, titleCar);
                } else if (mDuiBaBaseUrl != null) {
                    loadDuiBa(view);
                } else if (title != null) {// 网页标题不为空时才设置
                    setTitleBar(titleBar, title);
                }
            }
        }
    };

    /**
     * Sets the title bar with a share icon whose click builds share texts from mDuiBaShareList;
     * for example meta content "a|b|c" gives subtitle "b" and title "c", and with no list it uses
     * the default title and an empty subtitle.
     */
    public final void loadDuiBa(WebView view) {
        setTitleBar(titleBar, title, com.pansoft.dingdongfm3.R.mipmap.arrow_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataTitle = null;
                String subtitle = null;
                if (mDuiBaShareList != null) {
                    // Only indexes 1 and 2 are read, so a list with two entries leaves dataTitle
                    // null.
                    for (int i = 0; i < mDuiBaShareList.size(); i++) {
                        String str = mDuiBaShareList.get(i);
                        if (i == 1) {
                            if (str != null) subtitle = str;
                            else {
                                subtitle = "";
                            }
                        } else if (i == 2) {
                            if (str != null) dataTitle = str;
                            else {
                                dataTitle = "叮咚积分商城";
                            }
                        }
                    }
                } else {
                    dataTitle = "叮咚积分商城";
                    subtitle = "";
                }
                // The current page URL is URL-encoded into the dbredirect parameter so the share
                // link can lead back to the same page.
                String shareUrl = JNTV.WEB_PREFIX + "/duiba/share/index?userid=&dbredirect=" + URLEncoder.encode(view.getUrl());
                ShareListActivity.open(BaseWebActivity.this, subtitle, dataTitle, "下载叮咚FM，轻松赢积分，兑换优质好物。", 16, shareUrl, null, false);
            }
        });
    }


    /**
     * Default hook: sends the innerHTML of element "srcontent" to local_obj.showHTML; on pages
     * without that element the script fails in the page and no call arrives.
     */
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:window.local_obj.showHTML(" +
                "document.getElementById('srcontent').innerHTML);");
    }

    /**
     * Exposed to pages as "Mobile" and "test"; its methods are called from the WebView's
     * JavaScript thread, not the main thread.
     */
    public class AndroidInterface {
        /**
         * 素材 ： 专门用于跳转
         *
         * @param js
         */
        @JavascriptInterface
        public void toIndexPageArry(String[] js) {
            try {

                BannerBean bean = new BannerBean();
                bean.setFObjType(Integer.parseInt(js[1]));
                bean.setFUrl(js[2]);
                TypeJumpUtil.jumpType(bean);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("跳转失败");
            }
        }

        /**
         * 素材 ： 专门用于跳转
         *
         * @param fobjId   - 应该是id
         * @param obj_type - 跳转类型
         */
        @JavascriptInterface
        public void toIndexPage(String fobjId, String obj_type) {
            try {

                BannerBean bean = new BannerBean();
                bean.setFObjId(fobjId);
                bean.setFObjType(Integer.parseInt(obj_type));
                TypeJumpUtil.jumpType(bean);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("跳转失败");
            }
        }

        @JavascriptInterface
        public void openImage(String img) {
            mDuiBaShareList = Arrays.asList(StringUtils.split(img, "|"));
            Log.d(TAG, "openImage: " + mDuiBaShareList.toString());
        }
    }


    /**
     * Exposed to pages as both "objFirsteye" and "local_obj".
     */
    public class AndroidInterface2 {

        @JavascriptInterface
        public void appShare(String obj) {
            JSONObject object = JSON.parseObject(obj);
            object.put("link", object.getString("link") + "&downloadTips=true");
            String s = object.toJSONString();
            LogUtils.e(s);
            Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof NewDetailActivity) {
                ((NewDetailActivity) activity).setData(s);
            }
        }

        @JavascriptInterface
        public void needLogin() {
            LoginActivity.open();
        }

        @JavascriptInterface
        public void showHTML(String html) {
            Log.d(TAG, "showDescription: " + html);
            Html2Text(html);
        }

        //去除HTML标签
        public String Html2Text(String inputString) {
            String htmlStr = inputString; // 含html标签的字符串
            String textStr = "";
            java.util.regex.Pattern p_script;
            java.util.regex.Matcher m_script;
            java.util.regex.Pattern p_style;
            java.util.regex.Matcher m_style;
            java.util.regex.Pattern p_html;
            java.util.regex.Matcher m_html;
            try {
                String regEx_script = "<[//s]*?script[^>]*?>[//s//S]*?<[//s]*?///[//s]*?script[//s]*?>"; //定义script的正则表达式
                String regEx_style = "<[//s]*?style[^>]*?>[//s//S]*?<[//s]*?///[//s]*?style[//s]*?>"; //定义style的正则表达式
                String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
                // Run after full tags are gone, this removes a leftover "<" together with every
                // non-">" character after it, so "x<br" becomes "x" and "a < b" becomes "a ".
                String regEx_html1 = "<[^>]+";
                p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
                m_script = p_script.matcher(htmlStr);
                htmlStr = m_script.replaceAll(""); //过滤script标签
                p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
                m_style = p_style.matcher(htmlStr);
                htmlStr = m_style.replaceAll(""); //过滤style标签
                p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
                m_html = p_html.matcher(htmlStr);
                htmlStr = m_html.replaceAll(""); //过滤html标签
                p_html = Pattern.compile(regEx_html1, Pattern.CASE_INSENSITIVE);
                m_html = p_html.matcher(htmlStr);
                htmlStr = m_html.replaceAll(""); //过滤html标签
                textStr = htmlStr.replace("&nbsp;", "");
                Log.d(TAG, "Html2Text: " + textStr);
            } catch (Exception e) {
                System.err.println("Html2Text: " + e.getMessage());
            }
            return textStr;// 返回文本字符串
        }

    }

    /**
     * Handles file-input requests and web titles for the page.
     */
    public WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            for (String aType : acceptTypes) {
                Log.d(TAG, "acceptTypes=" + aType);
            }
            // image/* 时选择拍照或相册，video/* 时选择拍摄或本地视频
            if (acceptTypes.length > 0 && acceptTypes[0].equals("image/*")) {
                popupDialog("手机拍照", "手机相册", acceptTypes);
            } else {
                if (acceptTypes.length > 0 && acceptTypes[0].equals("video/*")) {
                    popupDialog("手机拍摄", "本地视频", acceptTypes);
                } else {
                    cancelFilePathCallback();
                }
            }
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Overwrites the activity's title field, which the back button, onPageFinished and
            // onDestroy later compare against literals.
            super.onReceivedTitle(view, title);
            LogUtils.e("title", title);
            BaseWebActivity.this.title = title;
        }
    };


    /**
     * The first item starts capture, using request code 1001 for a photo when its text is the
     * photo literal and 1002 for video otherwise; the second item opens the gallery or file
     * picker. The listener set on the dialog after show() cancels the pending callback.
     */
    public void popupDialog(String firstItemText, String secondItemText, String[] acceptTypes) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BaseWebActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem(firstItemText, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (firstItemText.equals("手机拍照")) {

                    checkCameraPermission("手机拍照", 1001);
                } else {
                    checkCameraPermission("拍摄视频", 1002);
                }
            }
        }).addSheetItem(secondItemText, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                getPhonePictureVideo(acceptTypes);
            }
        });
        actionSheetDialog.show();
        actionSheetDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilePathCallback();
            }
        });
    }

    /**
     * Tests with contains, so any image type opens the in-app picker and any video type opens the
     * system content chooser, whose result returns under FILECHOOSER_KITKAT_RESULTCODE.
     */
    public final void getPhonePictureVideo(String[] acceptType) {
        if (acceptType.length > 0) {
            if (acceptType[0].contains("image")) {
                selectImages();
            } else if (acceptType[0].contains("video")) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_KITKAT_RESULTCODE);
            }
        }
    }

    /**
     * Kept apart from the camera (300), video (100) and permission (1001, 1002) codes so
     * onActivityResultAboveL can tell the sources apart.
     */
    private static final int FILECHOOSER_KITKAT_RESULTCODE = 10000;

    /**
     * Lets the user pick up to 9 images and answers the pending callback directly, without going
     * through onActivityResult.
     */
    public final void selectImages() {
        ImagePicker.withMulti(new WeChatPresenter())// 指定presenter
                .setMaxCount(9)// 最多选择几张图片
                .setColumnCount(4)// 每行显示几个图片
                .mimeTypes(ImagePickerConfig.getMimeTypes()).setSelectMode(1)
                .showCamera(true)// 显示拍照按钮
                .setPreview(true)// 是否开启预览
                .pick(BaseWebActivity.this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // Cancelling by the user skips the toast, but the page is still answered
                        // with null.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items != null && items.size() > 0) {
                            Uri[] uris = new Uri[items.size()];
                            // 获取真实路径----------------------------------------------------------------------------
                            for (int i = 0; i < items.size(); i++) {
                                // Each path is wrapped as a content URI through this FileProvider
                                // authority; an item without a path leaves a null slot in the
                                // array.
                                if (items.get(i).getPath() != null) {
                                    String imagePath = items.get(i).getPath();
                                    File originalFile = new File(imagePath);
                                    Uri tempUri = FileProvider.getUriForFile(BaseWebActivity.this, "com.pansoft.dingdongfm3.fileprovider", originalFile);
                                    uris[i] = tempUri;
                                }
                            }
                            uploadMessageAboveL.onReceiveValue(uris);
                            uploadMessageAboveL = null;
                        }
                    }
                });
    }

    /**
     * Lists the permissions not yet granted; if any are missing the whole permissions array is
     * requested under requestCode, which onRequestPermissionsResult maps back to photo or video;
     * otherwise capture starts right away.
     */
    public final void checkCameraPermission(String typeName, int requestCode) {
        permissionsList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permissions[i]);// 添加还未授予的权限
            }
        }
        if (permissionsList.size() > 0) {// 申请权限
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            // 已经授予权限----处理业务逻辑
            takePhotoOrVideo(typeName);
        }
    }

    /**
     * Anything other than the photo literal, null included, starts video recording.
     */
    public final void takePhotoOrVideo(String pickTypeName) {
        if (pickTypeName != null && pickTypeName.equals("手机拍照")) {
            takePhoto();
        } else {
            playVideo();
        }
    }

    /**
     * The recording activity is expected to return the file path in the "path" extra under
     * REQUEST_FOR_TAKEVIDEO.
     */
    public final void playVideo() {
        Intent intent = new Intent(this, VideoRecordActivity.class);
        startActivityForResult(intent, REQUEST_FOR_TAKEVIDEO);
    }

    /**
     * Answers null to the array-based callback if pending, else to the single-URI one, and clears
     * it; does nothing when neither is pending.
     */
    public final void cancelFilePathCallback() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * 调用相机
     */
    private static final int REQUEST_FOR_PICTURE = 300; // 启动相机
    private static final int REQUEST_FOR_TAKEVIDEO = 100; // 拍摄或选取视频
    private static final String TAG = "BaseWebActivity";


    /**
     * Creates a MediaStore image row titled with the current time in yyyy_MM_dd_HH_mm_ss form,
     * keeps its URI in photoUri and asks the camera to write the photo there.
     */
    public final void takePhoto() {
        // 文件地址，相机启动的时候，返回结果的时候要用到这个文件地址
        Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        localIntent.putExtra("mime_type", "image/jpeg"); //指定照片的类型
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();
        String fileName = sdf.format(date);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        localIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);// 保存到媒体数据库
        startActivityForResult(localIntent, REQUEST_FOR_PICTURE);
    }

    /**
     * For types 116, 117 and 6, posts message 10001 to sync user info, but only for a logged-in
     * user with a bound phone; it runs after every page finish.
     */
    public final void checkWebIsWenZheng() {
        if ((mType == 116
                || mType == 117
                || mType == 6)) {// 已登录且绑定手机号时同步用户信息
            if (!LoginUserUtil.getLoginUser().isNeedLogin() && LoginUserUtil.getLoginUser().hasLoginPhone())
                mHandle.sendEmptyMessage(10001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results that arrive while no upload callback is pending are ignored here.
        if (null == uploadMessage && null == uploadMessageAboveL) {
            return;
        }
        // Used only for the single-URI callback: null when the activity was cancelled or returned
        // no intent.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Turns an activity result into URIs for the page and always answers and clears the callback;
     * a result that is not OK, or request code 1003, gives null.
     */
    public final void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // A camera result, or an OK result without an intent, returns photoUri from takePhoto.
            if (intent == null || requestCode == REQUEST_FOR_PICTURE) {
                // 相机返回时使用拍照前插入的 photoUri
                results = new Uri[]{photoUri};
            } else {
                if (requestCode != 1003) {
                    // Multiple selections arrive as ClipData, one URI per item.
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // For the system chooser the single data string replaces any ClipData result.
                    if (FILECHOOSER_KITKAT_RESULTCODE == requestCode) {
                        String dataStr = intent.getDataString();
                        if (dataStr != null) {
                            String manufacturer = android.os.Build.MANUFACTURER;
                            // For this one manufacturer the content URI is resolved to a file path
                            // and wrapped again through the FileProvider authority; other devices
                            // pass the parsed URI through as it is.
                            if (manufacturer != null && manufacturer.equals("vivo")) {
                                // vivo 手机先转换为文件路径，再通过 FileProvider 生成 Uri
                                String mFilePath = GetImagePath.getPath(this, Uri.parse(dataStr));
                                Uri tempUri = FileProvider.getUriForFile(BaseWebActivity.this, "com.pansoft.dingdongfm3.fileprovider", new File(mFilePath));
                                results = new Uri[]{tempUri};
                            } else {
                                results = new Uri[]{Uri.parse(dataStr)};
                            }
                        }
                    } else if (REQUEST_FOR_TAKEVIDEO == requestCode) { // 拍摄或本地选视频
                        // Without a "path" extra, results stays null and the page gets nothing.
                        String videoPath = intent.getStringExtra("path"); //本地视频地址;
                        if (videoPath != null) {
                            Uri tempUri = FileProvider.getUriForFile(BaseWebActivity.this, "com.pansoft.dingdongfm3.fileprovider", new File(videoPath));
                            results = new Uri[]{tempUri};
                        }
                    }
                }
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 判断是否授权权限
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    // 逐个判断哪些权限未授予，未授予的权限存储到permissionsList中
    public List<String> permissionsList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean passOsPermission = false;
        if (1001 == requestCode || 1002 == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                Log.d(TAG, "onRequestPermissionsResult: " + grantResults[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    passOsPermission = true;
                } else {
                    // 有其中一个权限未同意--不允许使用
                    passOsPermission = false;
                    break;
                }
            }
            if (passOsPermission) {// 判断是打开相机还是视频
                switch (requestCode) {
                    case 1001:// 拍照
                        passAllPermission(1001);
                        return;
                    case 1002:// 拍摄视频
                        passAllPermission(1002);
                        return;
                }
            } else {
                // 存在某个权限没有同意
                noPassPermission();
            }
        }

    }

    /**
     * Shows the settings prompt and cancels the pending upload right away, so the dialog's cancel
     * action usually finds nothing left to cancel.
     */
    public final void noPassPermission() {
        DialogUtils.showCancelYesDialog2("叮咚FM需要获取“相机，存储”权限，才可以正常使用拍照，拍摄功能，请开启相关权限。",
                "去设置", (v) -> {
                    cancelFilePathCallback();
                }, (v) -> {
                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(BaseWebActivity.this);
                    permissionPageUtils.jumpPermissionPage();// 跳转的权限管理
                });

        cancelFilePathCallback();

    }

    /**
     * 所有权限都通过
     */
    public final void passAllPermission(int type) {
        switch (type) {
            case 1001:// //拍照
                takePhoto();
                break;
            case 1002:// //拍摄视频
                playVideo();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            if (title != null && title.equals("掌上问政")) {
                WebStorage.getInstance().deleteAllData();
                mAgentWeb.clearWebCache();
            }
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 跳转页面 (默认会将网页标题作为页面标题)
     *
     * @param url
     * @param type
     */
    public static void open(@Nullable final String url, int type) {
        open(url, null, Boolean.TRUE, type);
    }

    /**
     * 跳转页面 (默认会将网页标题作为页面标题)
     *
     * @param url
     * @param title 自定义标题
     */
    public static void open(@Nullable final String url, @Nullable final String title) {
        open(url, title, Boolean.TRUE);
    }

    /**
     * 跳转页面 (默认会将网页标题作为页面标题)
     *
     * @param url
     * @param title                  自定义标题
     * @param isUseWebTitleAsContent
     */
    public static void open(@Nullable final String url, @Nullable final String title, Boolean isUseWebTitleAsContent) {
        open(url, title, isUseWebTitleAsContent, 0);
    }

    /**
     * Omits an empty url or title and a type of zero or less, so the activity falls back to
     * getUrl(), an empty title bar and type 0. isUseWebTitleAsContent must not be null because it
     * is unboxed into the bundle.
     */
    public static void open(@Nullable String url, @Nullable String title, Boolean isUseWebTitleAsContent, int type) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (type > 0) {
            bundle.putInt("type", type);
        }
        bundle.putBoolean("isUseWebTitleWhenTitleIsEmpty", isUseWebTitleAsContent);
        ActivityUtils.startActivity(bundle, BaseWebActivity.class);
    }
}
