/*
 * Shows a news page in an X5 web view, handles full-screen web video, passes the app's login state
 * into the page, and reads the article aloud with the speech synthesizer. The page's login script
 * runs when each page finishes loading and again on login or logout string events. Reading starts
 * from the title-bar button. It shows a floating drag view and asks the page for the innerHTML of
 * its 'srcontent' element. When a GetNewsContentEvent arrives, the text is split into chunks and
 * spoken one after another, with mTtsListener moving the drag view's progress along.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.events.GetNewsContentEvent;
import com.eltevik.ddfm.interfaces.AndroidWebInterface;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.dragview.NewsPageDragView;
import com.eltevik.ddfm.web.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewDetailActivity2 extends AppCompatActivity {

    /**
     * Created in initWebView from the layout; web clients, JS bridges and the title-bar read
     * button all act on this one instance.
     */
    public X5WebView webView;
    public FrameLayout videoFull;
    public String url;
    /**
     * Rebuilt on every exaluateJS call; it holds only the last script sent to the page.
     */
    public StringBuilder loginScript;
    public String title;
    public CommonTitleBar titleBar;
    /**
     * Stays null until setData is called; shareNews forwards whatever is here as "news_data".
     */
    public String data;
    public ImageView mIvReadNews;
    public NewsPageDragView mNewsPageDragView;
    public SpeechSynthesizer mTts;
    /**
     * Set true by onSpeakBegin/onSpeakResumed and false by onSpeakPaused or final completion;
     * speakingPause uses it to choose between pause and resume.
     */
    public boolean mIsReading;
    /**
     * Chunks of the current article text, each at most 2048 characters; index 0 is always spoken
     * first and later indices are driven by beginIndex in onCompleted.
     */
    public List<String> mStringList;
    public File pcmFile;
    public GifDrawable mGifDrawable;
    /**
     * Handles page titles and moves web video into and out of the full-screen container videoFull.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        public View myVideoView;
        public IX5WebChromeClient.CustomViewCallback callback;


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // Orientation, the translucent status flag and hiding the page are applied before the
            // duplicate check, so they also take effect when a second custom view is rejected.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            webView.setVisibility(View.GONE);
            // Only one custom view is kept at a time; a new request while one is showing is
            // dismissed at once through its own callback.
            if (myVideoView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            webView.setVisibility(View.GONE);
            videoFull.setVisibility(View.VISIBLE);
            videoFull.addView(view);
            myVideoView = view;
            callback = customViewCallback;
            // Switches X5 to its own full screen with the small window off; onHideCustomView turns
            // the small window back on.
            enableX5FullscreenFunc();
        }

        @Override
        public void onHideCustomView() {

            // The callback is cleared after use so a second hide call does not notify the player
            // twice.
            if (null != callback) {
                callback.onCustomViewHidden();
                callback = null;
            }

            // Layout is restored only when a view was actually added, which keeps repeated hide
            // calls harmless.
            if (null != myVideoView) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                myVideoView.setVisibility(View.GONE);
                videoFull.removeView(myVideoView);
                myVideoView = null;
                webView.setVisibility(View.VISIBLE);
                enableLiteWndFunc();
            }
        }
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // Null or empty titles are ignored, so a title from the launch intent survives pages
            // that report none.
            if (s == null || s.isEmpty()) {
                return;
            }
            // This title is later put in front of the spoken text in getNewsContentString.
            title = s;
        }

    };

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // Only sub-resource requests for /favicon.ico are answered locally, from the bundled
            // empty_favicon.ico asset; every other request returns null and loads normally.
            if (!request.isForMainFrame() && "/favicon.ico".equals(request.getUrl().getPath())) {
                try {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(webView.getContext().getAssets().open("empty_favicon.ico")));
                } catch (IOException e) {
                    // If the asset cannot be opened, execution falls through to the final return
                    // null and the favicon is fetched as usual.
                    e.printStackTrace();
                }
            } else {
                return null;
            }
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The login script is injected after every page load, including in-page navigations.
            loginState(view);
            // The read button stays unclickable from initTitleBar until the first page has loaded,
            // because reading asks the loaded page for its 'srcontent' element.
            mIvReadNews.setClickable(true);
        }
    };

    // 引擎类型
    public String mEngineType = "cloud";
    /**
     * Both percentages exist only for the log lines in the synthesis callbacks.
     */
    public int mPercentForBuffering = 0;
    public int mPercentForPlaying = 0;

    /**
     * Only logs; a non-zero init code does not stop later startSpeaking calls.
     */
    public InitListener mTtsInitListener = code -> {
        LogUtils.d("InitListener init() code = " + code);
        if (code != 0) {
            LogUtils.e( "初始化失败,错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    };

    /**
     * One-based count of chunks already handed to the synthesizer; while chunk k is playing it
     * equals k + 1, and onCompleted uses it as the index of the next chunk.
     */
    public int beginIndex = 1;
    /**
     * Set only when the last chunk completes; makes the next play tap restart from the first chunk
     * instead of resuming.
     */
    public boolean mReadCompleted = false;

    /**
     * Only the first entry is used, as the voice name in setParam.
     */
    public List<String> mReadPeople;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        // Registered here and unregistered in onDestroy, so login strings and content events reach
        // only live instances.
        EventBus.getDefault().register(this);
        mReadPeople = new ArrayList<String>();
        mReadPeople.add("xiaoyan");
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(JNTVApplication.getAppContext(), mTtsInitListener);
        // Missing extras leave url and title null; open omits either key when its value is empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }

        initTitleBar();
        initWebView();

    }

    public final void initWebView() {
        webView = findViewById(R.id.web_view);
        // Remote debugging of page content is turned on only for builds whose application info is
        // flagged debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        videoFull = findViewById(R.id.view_video_full);
        // The same interface class is exposed under two names; the read button calls
        // window.local_obj.showHTML.
        webView.addJavascriptInterface(new AndroidWebInterface(), "objFirsteye");
        webView.addJavascriptInterface(new AndroidWebInterface(), "local_obj");
        webView.loadUrl(url);
        webSetting();
    }

    public final void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText(title);
        titleBar.getLeftImageButton().setOnClickListener(v -> {
            finish();
        });
        View rightViews = getLayoutInflater().inflate(R.layout.layout_web_right_custom_bar, null);
        titleBar.setRightView(rightViews);
        mIvReadNews = rightViews.findViewById(R.id.iv_web_read_news);
        mIvReadNews.setClickable(false);
        ImageView ivShareNews = rightViews.findViewById(R.id.iv_web_share_news);
        mIvReadNews.setOnClickListener(v -> {

            // Without the overlay permission the tap only opens the system settings screen with
            // request code 10, and no reading starts.
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), 10);
            } else {
                // App audio playback is paused before speech so the two do not play together.
                PansoftAudioServiceController.getInstance().pause();
                // The first tap builds the floating view, wires its listeners and fetches the
                // article; later taps only show it again and toggle play or pause.
                if (mNewsPageDragView == null) {
                    mNewsPageDragView = NewsPageDragView.getDefaultDragView(JNTVApplication.getAppContext());
                    mNewsPageDragView.showFloatWindow();
                    mNewsPageDragView.setPlayPauseListener(() -> {
                                PansoftAudioServiceController.getInstance().pause();
                                setPlayPauseStatue();
                            }
                    );

                    mNewsPageDragView.setCloseDragViewListener(() -> {
                        mTts.pauseSpeaking();
                        updateReadNewIv();
                    });

                    mNewsPageDragView.setPauseListener(()->{
                        mTts.pauseSpeaking();
                    });

                    setIvReadNewsGif();
                    mGifDrawable = (GifDrawable) mIvReadNews.getDrawable();
                    // Nothing is spoken yet; speech begins in getNewsContentString when a
                    // GetNewsContentEvent arrives.
                    webView.loadUrl("javascript:window.local_obj.showHTML(document.getElementById('srcontent').innerHTML);");
                } else {
                    mNewsPageDragView.showFloatWindow();
                    setPlayPauseStatue();
                }

            }
        });

        ivShareNews.setOnClickListener(v -> shareNews());
    }

    /**
     * Restarts from the first chunk after a finished read, otherwise toggles the current one.
     */
    public final void setPlayPauseStatue() {
        if (mReadCompleted) {//播放结束后点击播放按钮，从头开始播放
            begigReadNews();
        } else {
            speakingPause();
        }
    }

    public final void speakingPause() {
        // A paused read restarts the GIF animation on the button before resuming speech.
        if (mIsReading) {
            mTts.pauseSpeaking();
        } else {
            setIvReadNewsGif();
            mGifDrawable = (GifDrawable) mIvReadNews.getDrawable();
            mTts.resumeSpeaking();
        }
    }

    /**
     * beginIndex goes back to 1 because chunk 0 is started here, so onCompleted continues with
     * chunk 1.
     */
    public final void begigReadNews() {
        mReadCompleted = false;
        // Reads mStringList and mNewsPageDragView without null checks, so it only works after a
        // content event has filled the list and the drag view exists.
        beginIndex = 1;
        //重新播放
        mTts.startSpeaking(mStringList.get(0), mTtsListener);
        mNewsPageDragView.setProgress(0);
        //重置图片动画
        setIvReadNewsGif();
        // The cast fails when the button holds something other than a GIF drawable; the exception
        // is logged and the old drawable reference is kept.
        try {
            mGifDrawable = (GifDrawable) mIvReadNews.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setIvReadNewsGif() {
        // Images are loaded only while this activity is on top; otherwise the button keeps its
        // current drawable.
        if(ActivityUtils.getTopActivity() instanceof NewDetailActivity2){
            Glide.with(JNTVApplication.getAppContext()).asGif().load(R.drawable.read_new_anim).into(mIvReadNews);
        }

    }

    public final void updateReadNewIv() {
        if(ActivityUtils.getTopActivity() instanceof NewDetailActivity2){
            Glide.with(JNTVApplication.getAppContext()).load(R.drawable.bg_read_new).into(mIvReadNews);
        }

    }


    public final void shareNews() {
        Intent intent = new Intent(this, MoreListActivity.class);
        intent.putExtra("news_data", data);
        intent.putExtra("from_news_detail", true);
        startActivity(intent);
    }

    public void setData(String data) {
        this.data = data;
    }

    public final void webSetting() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.hideView(this);
    }

    public final void exaluateJS(WebView webView, String status) {
        loginScript = new StringBuilder();
        // An empty user id clears the whole X5 web cache before the page is told about the login
        // state.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        if (user_id.isEmpty()) {
            QbSdk.clearAllWebViewCache(JNTVApplication.getAppContext(), true);
        }
        String user_avat = LoginUserUtil.getLoginUser().getUser_img();
        if (user_avat == null || user_avat.isEmpty()) {
            user_avat = "https://storage.newsapp.example/default_user_logo.png";
        }
        String user_name = LoginUserUtil.getLoginUser().getUser_nickname();
        // Produces a call such as xyAuth.appAuth("yes","id","avatar","name"); status is always
        // "yes" or "no" from loginState and is not escaped, the other values are.
        loginScript.append("xyAuth.appAuth(")
                .append("\"").append(status).append("\",")
                .append("\"").append(escapeJs(user_id)).append("\",")
                .append("\"").append(escapeJs(user_avat)).append("\",")
                .append("\"").append(escapeJs(user_name)).append("\"")
                .append(")");
        // The result of the script is only logged.
        webView.evaluateJavascript(loginScript.toString(), value -> LogUtils.e(value));

    }

    // 转义后再放入 JS 字符串字面量，避免用户数据破坏脚本
    private static String escapeJs(String value) {
        // A null value is passed back as null, and StringBuilder.append then writes the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a"b becomes a\"b.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public final void enableX5FullscreenFunc() {

        // Does nothing when the X5 extension is unavailable, as on the system web view fallback.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// false表示X5全屏

            data.putBoolean("supportLiteWnd", false); // 关闭小窗

            data.putInt("DefaultVideoScreen", 2); // 以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

        }

    }

    /**
     * Same parameters as enableX5FullscreenFunc except that the small window is enabled; it runs
     * when full-screen video closes.
     */
    public final void enableLiteWndFunc() {
        if (webView.getX5WebViewExtension() != null) {

            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// false表示X5全屏

            data.putBoolean("supportLiteWnd", true); // 开启小窗

            data.putInt("DefaultVideoScreen", 2); // 以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserLoginState(String event) {
        // Every other string event on the bus is ignored.
        if ("login_out".equals(event) || "login_success".equals(event)) {
            loginState(webView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewsContentString(GetNewsContentEvent event){
        // The title is spoken before the body unless it is null or the generic "新闻详情" title, which
        // are both replaced by an empty prefix.
        if(title == null){
            title = "";
        }
        if("新闻详情".equals(title)){
            title = "";
        }
        String text = title+event.text;
        // Each content event replaces the chunk list, and a speech run already in progress
        // continues over the new list through onCompleted.
        mStringList = new ArrayList<>();
        getStringList(text, mStringList);
        pcmFile = new File(getExternalCacheDir().getAbsolutePath(), "tts_pcmFile.pcm");
        // The old cache file is deleted before each new read.
        pcmFile.delete();
        setParam();
        // Only the first chunk is started here; the rest follow from onCompleted.
        if(mStringList.size() >= 1) {
            int code = mTts.startSpeaking(mStringList.get(0), mTtsListener);
            if(code != 0) {
                LogUtils.e( "语音合成失败,错误码: "+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    }

    /**
     * Recursively splits text into 2047-character pieces while the rest is longer than 2048; 5000
     * characters give 2047, 2047 and 906, and exactly 2048 stays one piece.
     */
    public static void getStringList(String text, List<String> stringList) {
        if (text.length() > 2048) {
            stringList.add(text.substring(0, 2047));
            getStringList(text.substring(2047), stringList);
        } else {
            stringList.add(text);
        }
    }


    public final void loginState(WebView webView) {
        // Guests are reported to the page as "no" and everyone else as "yes".
        if (LoginUserUtil.getLoginUser().isGuest()) {
            exaluateJS(webView, "no");
        } else {
            exaluateJS(webView, "yes");
        }
    }


    /**
     * Static entry point for starting this screen; empty or null arguments are left out of the
     * extras.
     */
    public static void open(@Nullable String url, @Nullable String name) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            args.putString("url", url);
        }
        if (!TextUtils.isEmpty(name)) {
            args.putString("title", name);
        }
        ActivityUtils.startActivity(args, NewDetailActivity2.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class teardown; the speech synthesizer and
        // floating view are not released here.
        if (webView != null) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    //-------------------- TTS调用方法 -------------------------
    /**
     * 参数设置
     */
    public final void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if(mEngineType.equals("cloud")) {
            // Cloud engine: voice from mReadPeople and speed, pitch and volume all set to 50.
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("tts_data_notify", "1");
            String voice = mReadPeople.get(0);
            mTts.setParameter("voice_name", voice);

            mTts.setParameter("speed", "50");
            mTts.setParameter("pitch", "50");
            mTts.setParameter("volume", "50");
        }else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 播放合成音频时不打断音乐播放
        mTts.setParameter("request_audio_focus", "false");
        // 设置音频格式及保存路径
        mTts.setParameter("audio_format", "pcm");
        // Synthesized audio is saved as PCM under the app's external "msc" files directory, which
        // is a different path from the cache-file path set in getNewsContentString.
        mTts.setParameter("tts_audio_path", getExternalFilesDir("msc").getAbsolutePath() + "/tts.pcm");

    }

    /**
     * 合成回调监听。
     */
    public final SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            LogUtils.d( "开始播放");
            // Every speech callback updates mNewsPageDragView, so synthesis must only start after
            // the read button has created it.
            mNewsPageDragView.startPlay();
            mIsReading = true;
            // The GIF drawable is fetched lazily, because the Glide load may not have finished
            // when the cached reference was taken.
            if(mGifDrawable == null){
                mGifDrawable = (GifDrawable) mIvReadNews.getDrawable();
            }
            if (mGifDrawable != null) {
                mGifDrawable.start();
            }
        }

        @Override
        public void onSpeakPaused() {
            LogUtils.d( "暂停播放");
            mNewsPageDragView.stopPlay();
            mIsReading = false;
            if(mGifDrawable == null){
                mGifDrawable = (GifDrawable) mIvReadNews.getDrawable();
            }
            if (mGifDrawable != null) {
                mGifDrawable.stop();
            }
        }

        @Override
        public void onSpeakResumed() {
            LogUtils.d( "继续播放");
            mNewsPageDragView.startPlay();
            mIsReading = true;
            if (mGifDrawable != null) {
                mGifDrawable.start();
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            mPercentForBuffering = percent;
            LogUtils.d(String.format(getString(R.string.tts_toast_format),
                    mPercentForBuffering, mPercentForPlaying));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
            LogUtils.d(String.format(getString(R.string.tts_toast_format),
                    mPercentForBuffering, mPercentForPlaying));

            // Progress spreads evenly over the chunks with integer division; for 3 chunks,
            // beginIndex 2 and percent 60 it is 33 * 1 + 20 = 53, and the end of the last chunk
            // reaches 99 rather than 100.
            int firstSectionProgress = 100/mStringList.size();
            int nowSectionProgress = percent/mStringList.size();
            int progress = firstSectionProgress*(beginIndex-1)+nowSectionProgress;
            mNewsPageDragView.setProgress(progress);
        }

        @Override
        public void onCompleted(SpeechError error) {

            // The next chunk starts before beginIndex is increased; with 3 chunks, completions
            // start chunks 1 and 2, and the third completion finds beginIndex at 3 and ends the
            // read.
            if ((mStringList != null) && (mStringList.size() > 1)) {
                if(beginIndex < mStringList.size()) {
                    mTts.startSpeaking(mStringList.get(beginIndex), mTtsListener);
                }
            }

            // A one-chunk read ends on its first completion, because beginIndex is already 1.
            if (beginIndex >= mStringList.size()) {
                mIsReading = false;
                mReadCompleted = true;
                // 合成结束
                mNewsPageDragView.endPlay();
                updateReadNewIv();

            }
            // Increased after every completion, even after the final one, which is why
            // begigReadNews resets it before replaying.
            beginIndex++;
            if (error != null) {
                LogUtils.d(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 会话id事件
            if (20001 == eventType) {
                obj.getString("session_id");
            }

            // 实时音频流事件
            if (21001 == eventType) {
                obj.getByteArray("buffer");
            }
        }

    };
}
