/*
 * Shows one live room in a WebView, found by the fID intent extra. onCreate builds the views and
 * WebView settings, then asks the backend for the room details. When that succeeds with result
 * code "0", the title, cover, room id and app URL are stored and a handler message triggers
 * loadWebUrl, which sets the token cookie and loads the app URL. The WebChromeClient moves the
 * page's fullscreen video into video_fullView in landscape and back again, and the back key leaves
 * fullscreen first. The share button saves the cover to the cache before handing title, text and
 * URL to ShareConstant.
 */
package com.eltevik.ddfm.activities.livevideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.service.AodianyunService;
import com.eltevik.ddfm.utils.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.ShareConstant;
import com.eltevik.ddfm.view.ScrollForeverTextView;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LiveVideoActivity extends AppCompatActivity implements View.OnClickListener {

    public WebView mWebView;
    public Dialog progressDialog;

    public String CRUserName;
    public String liveBgPictureUrl = "";
    public String resutUrl = "https://1032.program.guangdianyun.tv/live/watch-6034.html";
    public String webUrl = "http://web.guangdianyun.tv/live?id=";
    public String mAppUrl;

    public FrameLayout video_fullView;// 全屏时视频加载view
    /**
     * Non-null exactly while a page video is shown fullscreen; onKeyDown and both chrome callbacks
     * branch on it.
     */
    public View xCustomView;
    public View titlBar;
    public LinearLayout llWebview;
    public WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Created during field initialisation on the main thread, so messages run on the main looper.
     * Only what == 10000 acts, and initData sends that code only after mAppUrl has been assigned.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10000) {
                loadWebUrl();
            }
            return false;
        }
    });
    public String mFID;
    public String title;
    public ScrollForeverTextView titleTextView;
    public String ChannelName;
    public String programId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView add
        // content, because requesting it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AodianyunService.open(0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        mFID = getIntent().getStringExtra("fID");
        ChannelName = "叮咚FM";
        CRUserName = "有你想听，给你好看";
        // Order matters: initView must find the views before initData, whose asynchronous success
        // callback writes into titleTextView and posts to mHandler. init runs before that response
        // arrives, so title is still unset here and onSuccess sets the text again.
        initView();
        initData();
        init();
        mWebView.saveState(savedInstanceState);
    }

    public final void initView() {
        if (progressDialog == null)
            progressDialog = DialogUtil.createLoadingDialog(LiveVideoActivity.this);
        // Shown here and dismissed by the first onPageFinished, which also drops the reference, so
        // later page loads show no dialog.
        progressDialog.show();
        mWebView = findViewById(R.id.web_live_live);
        WebView.setWebContentsDebuggingEnabled(true);
        video_fullView = findViewById(R.id.video_fullView);
        titlBar = findViewById(R.id.ll_live_Title);
        llWebview = findViewById(R.id.ll_web_view);
        titleTextView = findViewById(R.id.tv_code_f_name);
        findViewById(R.id.iv_share_f_cover).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setAllowFileAccess(true);
        //支持执行javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        //支持使用数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.clearCache(true);//清除webview缓存数据
        mWebView.clearHistory();
        mWebView.requestFocus();
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * 获取直播间详情
     */
    public final void initData(){
        // The request runs on the io scheduler and delivers on the main thread, so onSuccess may
        // touch views directly.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getLiveDetail(mFID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<LiveBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<LiveBean> responseBean) {
                        // Only code "0" leads to the handler message, so with any other code no
                        // URL is loaded.
                        if (responseBean.getResultcode().equals("0")){
                            LiveBean liveBean = responseBean.getData();
                            Log.d("LiveVideoActivity", "onSuccess: "+liveBean.toString());
                            title = liveBean.getFName();
                            titleTextView.setText(title);
                            liveBgPictureUrl = liveBean.getFIcon();
                            programId = liveBean.getFLiveRoomId();
                            mAppUrl = liveBean.getAppUrl();
                            String shareUrl = liveBean.getShareUrl();
                            mHandler.sendEmptyMessage(10000);
                        }
                    }
                });
    }

    public final void init() {
        titleTextView.setText(title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadWebUrl() {
        // The cookie is set before loadUrl so the first request to mAppUrl already carries the
        // stored token.
        syncCookie(this, mAppUrl);
        mWebView.loadUrl(mAppUrl);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    public WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView and true is returned, so links never
            // open an external browser.
            view.loadUrl(url);
            LogUtils.e("地址", url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("dizhi:", url);
            // Only URLs that pass isAppPage get the token cookie set for them as the page starts.
            if (isAppPage(url)) {
                syncCookie(LiveVideoActivity.this, url);
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtils.e("滴滴", url);

            // Runs for every finished page, but after the first one the dialog field is null and
            // the call does nothing.
            dismissProgressDialog();
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling makes a page with a certificate error stop loading.
            handler.cancel();
        }
    };

    public WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // 设置全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            llWebview.setVisibility(View.GONE);
            // A second fullscreen request while one is already shown is refused at once through
            // its own callback, so only the first view stays in video_fullView.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                video_fullView.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                video_fullView.setVisibility(View.VISIBLE);
                titlBar.setVisibility(View.GONE);

            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // There is nothing to undo when no custom view was added, for example after a refused
            // show request.
            if (xCustomView == null) {
                return;
            }

            //设置退出全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            video_fullView.removeView(xCustomView);
            xCustomView = null;
            video_fullView.setVisibility(View.GONE);
            llWebview.setVisibility(View.VISIBLE);
            titlBar.setVisibility(View.VISIBLE);
        }
    };

    public void dismissProgressDialog() {
        // Locks on the class object, so calls from all instances are serialised. The finally block
        // clears the field even if dismiss throws.
        synchronized (LiveVideoActivity.class) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                progressDialog = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share_f_cover:
                // Shares whatever page the WebView currently shows. liveBgPictureUrl stays ""
                // until the detail request succeeds.
                share(Uri.parse(liveBgPictureUrl), mWebView.getUrl());
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     *
     * @param uri        封面图片地址
     * @param url        分享地址
     */
    public void share(Uri uri, String url) {
        // Nothing happens while the WebView has no URL yet, for example before loadWebUrl runs.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Loading through the application context keeps the request independent of this activity's
        // lifecycle. Both the ready callback and the failed callback end in share(url), so sharing
        // goes ahead with or without a saved cover.
        Glide.with(Utils.getApp()).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The loop writes the cover as PNG into the cache file. It stops once the file is
                // under 32768 bytes, or when quality has stepped down from 100 to 10 in steps of
                // 10, so it makes at most ten passes. A file that cannot be opened or a channel
                // error also ends it.
                int quality = 100;
                do {
                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(new File(getExternalCacheDir(), ShareListActivity.path_in_cache));
                        //Compress method has 3 parametres, explanation listed below:
                        //Parameter 1: specify the image stream encoding format, such as JPEG, PNG (PNG has no compression ratio, so set to Parameter 2 to 100 [parameter 2 does not take effect])
                        //Parameter 2: image compression ratio, 0-100, 0 means compress return the smallest size [invalid in png]
                        //Parameter 3: specify the image output to the OutputStream
                        resource.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    try {
                        FileChannel channel = fileOutputStream.getChannel();
                        // 文件小于32KB或已降到最低质量时停止
                        if (channel.size() < 32768 || quality == 10) {
                            break;
                        }
                        quality -= 10;
                    } catch (Exception e) {
                        break;
                    }
                } while (true);
                share(url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                share(url);
            }
        });
    }

    /**
     * When the title equals ChannelName, the fixed headline is used with an invitation into the
     * room named by title. Otherwise title is the headline and the text is "来自“ChannelName”
     * CRUserName". Null fields are replaced by "" first, so no "null" ends up in the text.
     */
    public void share(String fileUrl) {
        getDynamicData();
        if (!TextUtils.isEmpty(title) && title.equals(ChannelName)) {
            if (ChannelName == null)
                ChannelName = "";
            ShareConstant.shareUrl2ThirdPlatformNoPlay(LiveVideoActivity.this
                    , fileUrl
                    , "济南电台名嘴视频秀"
                    , "进入“" + title + "”直播间查看精彩实况"
                    , liveBgPictureUrl);
        } else {
            if (ChannelName == null) {
                ChannelName = "";
            }
            if (title == null) {
                title = "";
            }
            if (CRUserName == null) {
                CRUserName = "";
            }
            ShareConstant.shareUrl2ThirdPlatformNoPlay(LiveVideoActivity.this
                    , fileUrl
                    , title
                    , "来自“" + ChannelName + "”" + " " + CRUserName
                    , liveBgPictureUrl);
        }
    }

    /**
     * Builds the share record as JSON, with the inner share object stored as a string under
     * fShareObject. An empty title falls back to "叮咚直播". While programId is still null,
     * JSONObject.put drops the fShareObjectId key.
     */
    public final String getDynamicData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fCommunityId", "");
            JSONObject jsonObjectshare = new JSONObject();
            jsonObjectshare.put("fName", TextUtils.isEmpty(title) ? "叮咚直播" : title);
            jsonObjectshare.put("fCover", liveBgPictureUrl);
            jsonObjectshare.put("fLiveStarttime", "");
            jsonObjectshare.put("fLiveEndtime", "");
            jsonObject.put("fShareObject", jsonObjectshare.toString());
            jsonObject.put("fShareObjectType", "8");
            jsonObject.put("fSource", 1);
            jsonObject.put("fShareObjectId", programId);
            jsonObject.put("fSoundDuration", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView together with the activity halts page processing while the screen is
        // in the background, and onResume restarts it.
        mWebView.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the blank page and stopLoading end playback and loading, the clients are
        // detached so no callback touches views of a destroyed activity, and only then is the
        // WebView destroyed and its field cleared.
        super.onDestroy();
        video_fullView.removeAllViews();
        mWebView.loadUrl("about:blank");
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen the back key only asks the page to leave fullscreen through the saved
        // callback, and the key is consumed. Otherwise the page is blanked and the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (xCustomView != null) {
                xCustomViewCallback.onCustomViewHidden();
                return true;
            } else {
                mWebView.loadUrl("about:blank");
                finish();
            }
        }
        return false;
    }

    /**
     * Accepts a URL only when its host equals mAppUrl's host, ignoring case, and its scheme is
     * https or the same as mAppUrl's. For an http app URL, an http or https page on the same host
     * passes, and any page on another host fails. Empty inputs, or an app URL without a host, give
     * false.
     */
    private boolean isAppPage(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mAppUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri app = Uri.parse(mAppUrl);
        String appHost = app.getHost();
        if (appHost == null || !appHost.equalsIgnoreCase(target.getHost())) {
            return false;
        }
        String scheme = target.getScheme();
        return "https".equalsIgnoreCase(scheme)
                || (scheme != null && scheme.equalsIgnoreCase(app.getScheme()));
    }

    /**
     * 设置cookie
     */
    public final void syncCookie(Context context, String url) {
        // Existing session cookies are removed first. The value stored under
        // AodianyunService.TOKEN_VALUE is then set as the cookie string for url and flushed by
        // sync.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String value = SPUtils.getInstance().getString(AodianyunService.TOKEN_VALUE);
        Log.d("LiveVideoActivity", "syncCookie");
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources here applies the font-scale reset below after a configuration
        // change; its return value is not needed.
        if (newConfig.fontScale != 1)
            getResources();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // On API 24 and below, any non-default font scale is forced back to 1 in place, so a
        // system scale of 1.3 still renders this screen's text at 1.0. Newer versions keep the
        // user's scale.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认值
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
