/*
 * Hosts a web inquiry page inside an X5 WebView and connects it to native camera, gallery, video,
 * login and fullscreen features. onCreate reads the URL and title-bar flag that newInstance
 * stored. onCreateView installs the clients and the "android" script bridge, then loads the page.
 * When the page asks for a file, the chrome client keeps its callback in uploadMessageAboveL and
 * shows an action sheet. Permission results and activity results are then routed by request code,
 * and the stored callback is answered once and cleared. Fullscreen video swaps the WebView for
 * videoFull and changes the X5 video parameters in both directions.
 */
package com.eltevik.ddfm.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.activities.livevideo.ActionSheetDialog;
import com.eltevik.ddfm.activities.video.VideoRecordActivity;
import com.eltevik.ddfm.bean.VideoBean;
import com.eltevik.ddfm.common.GetImagePath;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.WebViewUserInfoUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.PermissionPageUtils;
import com.eltevik.ddfm.web.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description:问政的fragment
 */
public class InquiryFragment extends Fragment {

    /**
     * The page to load. isInquiryPage also uses its host to decide whether user info may be pushed
     * into the current page.
     */
    public String mInquiryUrl;
    public boolean mShowTitleBar;
    public X5WebView webView;
    public FrameLayout videoFull; // 全屏时视频加载view
    public android.webkit.ValueCallback<Uri> uploadMessage;//android 5.0 以下
    /**
     * The file-chooser callback that is waiting for an answer. Every path (pick, capture, cancel,
     * refusal) is meant to call onReceiveValue on it once and then null it, so the page gets
     * exactly one answer.
     */
    public android.webkit.ValueCallback<Uri[]> uploadMessageAboveL;//android > 5.0
    /**
     * The MediaStore row that takePhoto inserts before starting the camera. onActivityResultAboveL
     * returns this URI for request 300, because the camera writes into it rather than returning
     * the image in the result Intent.
     */
    public Uri photoUri;

    /**
     * The arguments travel in a Bundle so they survive fragment recreation. onCreate reads back
     * the same two keys.
     */
    public static InquiryFragment newInstance(String url, boolean showTitleBar) {
        InquiryFragment fragment = new InquiryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Inquiry_URL", url);
        bundle.putBoolean("showTitleBar", showTitleBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mShowTitleBar stays false, so the bar is hidden and the built-in
        // default URL is used. With arguments that lack the URL key, the same default applies.
        if (getArguments() != null) {
            mInquiryUrl = getArguments().getString("Inquiry_URL",
                    "http://www.inquiry-portal.example/zswenzheng/public/webapp/");
            mShowTitleBar = getArguments().getBoolean("showTitleBar");
        } else {
            mInquiryUrl = "http://www.inquiry-portal.example/zswenzheng/public/webapp/";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inquiry, container, false);
        CommonTitleBar commonTitleBar = view.findViewById(R.id.titlebar);
        // When the bar is shown, its back button is hidden and a fixed title is set. Otherwise the
        // whole bar is removed from layout.
        if (mShowTitleBar) {
            commonTitleBar.getLeftImageButton().setVisibility(View.GONE);
            commonTitleBar.getCenterTextView().setText("掌上问政");
        } else {
            commonTitleBar.setVisibility(View.GONE);
        }
        webView = view.findViewById(R.id.inquiry_web_view);
        videoFull = view.findViewById(R.id.videoFull);
        // The clients and the bridge must be installed before loadUrl, so that the first load
        // already uses them.
        webSetting();
        // Page scripts reach InquiryInterface through the name "android".
        webView.addJavascriptInterface(new InquiryInterface(), "android");
        webView.loadUrl(mInquiryUrl);
        // Remote content debugging follows the app's debuggable flag: on when FLAG_DEBUGGABLE is
        // set, off otherwise.
        WebView.setWebContentsDebuggingEnabled(
                (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        return view;
    }

    public final void webSetting() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.hideView(getActivity());
    }

    /**
     * Fullscreen state lives in the two fields below. A non-null myVideoView means a fullscreen
     * view is currently shown in videoFull, and callback is what must be told when it goes away.
     */
    public WebChromeClient webChromeClient =
            new WebChromeClient() {
                //视频放大时的view
                View myVideoView;
                IX5WebChromeClient.CustomViewCallback callback;

                @Override
                public boolean onJsConfirm(WebView webView, String s, final String s1, final JsResult jsResult) {
                    return super.onJsConfirm(webView, s, s1, jsResult);
                }

                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    webView.setVisibility(View.GONE);
                    //如果一个视图已经存在，那么立刻终止
                    if (myVideoView != null) {
                        customViewCallback.onCustomViewHidden();
                        return;
                    } else {
                        webView.setVisibility(View.GONE);
                        videoFull.setVisibility(View.VISIBLE);
                        videoFull.addView(view);
                        myVideoView = view;
                        callback = customViewCallback;
                        enableX5FullscreenFunc();
                    }
                }

                @Override
                public void onHideCustomView() {
                    // The callback is notified and cleared first, so a repeated hide does not
                    // notify twice. The view teardown runs only when a view was actually shown.
                    if (callback != null) {
                        callback.onCustomViewHidden();
                        callback = null;
                    }
                    if (myVideoView != null) {
                        //设置竖屏
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        myVideoView.setVisibility(View.GONE);
                        videoFull.removeView(myVideoView);
                        videoFull.setVisibility(View.GONE);
                        myVideoView = null;
                        // 退出全屏时
                        webView.setVisibility(View.VISIBLE);
                        // Turns the small-window option back on, which enableX5FullscreenFunc
                        // switched off on entry.
                        enableLiteWndFunc();
                    }
                }

                @Override
                public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                    // The callback is stored before any dialog appears, so later result handlers
                    // can answer it. Returning true tells the WebView the app will answer it.
                    uploadMessageAboveL = valueCallback;
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    for (String type : acceptTypes) {
                        Log.d("InquiryFragment", "acceptTypes=" + type);
                    }
                    if (acceptTypes.length > 0 && acceptTypes[0].equals("image/*")) {
                        popupDialog("手机拍照", "手机相册", acceptTypes);
                        return true;
                    } else if (acceptTypes.length > 0 && acceptTypes[0].equals("video/*")) {
                        popupDialog("手机拍摄", "本地视频", acceptTypes);
                    } else {
                        cancelFilePathCallback();
                    }
                    return true;
                }

            };

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
            // Favicon requests from sub-resources are answered from a bundled asset instead of the
            // network. If that asset cannot be opened, the method falls through to null. Null
            // means normal loading, which also applies to the main frame and all other paths.
            if (!webResourceRequest.isForMainFrame()
                    && "/favicon.ico".equals(webResourceRequest.getUrl().getPath())) {
                try {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(webView.getContext().getAssets().open("empty_favicon.ico")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

    };

    /**
     * Builds an action sheet that cannot be cancelled by touch. The first item goes through the
     * permission check with code 1001 when it is the photo label and 1002 otherwise. The second
     * item picks from storage using the accept types. The click listener set on the sheet cancels
     * the pending callback.
     */
    public void popupDialog(String title, String title2, String[] acceptTypes) {
        ActionSheetDialog dialog = new ActionSheetDialog(ActivityUtils.getTopActivity())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        ActionSheetDialog sheetDialog = dialog.addSheetItem(title, ActionSheetDialog.SheetItemColor.Blue, which -> {
            if (title.equals("手机拍照")) {
                checkCameraPermission("手机拍照", 1001);
            } else {
                checkCameraPermission("拍摄视频", 1002);
            }
        }).addSheetItem(title2, ActionSheetDialog.SheetItemColor.Blue, which -> {
            getPhonePictureVideo(acceptTypes);
        });
        sheetDialog.show();
        sheetDialog.setOnClickListener(view -> cancelFilePathCallback());
    }

    /**
     * This uses contains rather than equality, so a type such as "image/png" also opens the
     * multi-image picker. Video goes through the system chooser with request 10000, which
     * onActivityResultAboveL reads back.
     */
    public final void getPhonePictureVideo(String[] acceptTypes) {
        if (acceptTypes.length > 0) {
            if (acceptTypes[0].contains("image")) {
                selectImages();
            } else if (acceptTypes[0].contains("video")) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("video/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 10000);
            }
        }
    }


    /**
     * Answers null so the page sees the choice as cancelled. The newer callback is checked first,
     * and only one of the two is answered per call.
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

    public String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public List<String> permissionsList = new ArrayList<>();

    /**
     * Collects the permissions that are not yet granted, only to decide whether to ask. If any is
     * missing, the whole array is requested. If all are granted, it goes straight to capture, and
     * there any title other than the photo label records video.
     */
    public final void checkCameraPermission(String title, int requestCode) {
        permissionsList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permissions[i]);
            }
        }

        if (permissionsList.size() > 0) {
            requestPermissions(permissions, requestCode);
        } else {
            takePhotoOrVideo(title);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the two capture request codes are handled here. isAllPass ends true only when every
        // entry is granted. An empty result array leaves it false and leads to noPassPermission.
        if (1001 == requestCode || 1002 == requestCode) {
            boolean isAllPass = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    isAllPass = true;
                    continue;
                } else {
                    isAllPass = false;
                    break;
                }
            }
            if (isAllPass) {
                if (1001 == requestCode) {
                    passAllPermission(1001);
                } else if (1002 == requestCode) {
                    passAllPermission(1002);
                }
            } else {
                noPassPermission();
            }
        }
        // super is still called for every request code, including those handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void passAllPermission(int requestCode) {
        if (requestCode == 1001) {
            takePhoto();
        } else if (requestCode == 1002) {
            playVideo();
        }
    }

    public final void noPassPermission() {
        // The first button cancels the pending callback and the second opens the app's permission
        // page. cancelFilePathCallback also runs right after the dialog is shown, so the page gets
        // null as soon as the dialog appears, whichever button is pressed later.
        DialogUtils.showCancelYesDialog2("叮咚FM需要获取“相机，存储”权限，才可以正常使用拍照，拍摄功能，请开启相关权限。", "去设置", dialog -> {
            cancelFilePathCallback();
        }, dialog -> {
            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(ActivityUtils.getTopActivity());
            permissionPageUtils.jumpPermissionPage();
        });

        cancelFilePathCallback();
    }

    public final void takePhotoOrVideo(String title) {
        if (title != null && title.equals("手机拍照")) {
            takePhoto();
        } else {
            playVideo();
        }
    }

    /**
     * Starts the in-app recorder with request 100. Its result carries a VideoBean under
     * Constants.CHECK_VIDEO.
     */
    public final void playVideo() {
        startActivityForResult(new Intent(JNTVApplication.getAppContext(), VideoRecordActivity.class), 100);
    }

    /**
     * Inserts a MediaStore image row titled with the current time in the pattern
     * yyyy_MM_dd_HH_mm_ss. The camera is given that URI to write to, and the capture starts with
     * request 300.
     */
    public final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("mime_type", "image/jpeg");
        String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, fileName);
        photoUri = ActivityUtils.getTopActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 300);
    }

    /**
     * Allows up to nine images in a four-column grid, with camera and preview enabled. The picker
     * reports through the listener below, not through onActivityResult, so it answers the stored
     * callback directly.
     */
    public final void selectImages() {
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(9)//设置最大选择数
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)//设置照片模式 单选 多选 混合...
                .showCamera(true)
                .setPreview(true)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // Cancelling does not show a toast, but every failure, including cancel,
                        // answers the page with null.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Each path is wrapped as a FileProvider content URI so the WebView can
                        // read the file. An item without a path leaves a null slot at its index.
                        // For example, three items where the second has no path give [uri, null,
                        // uri].
                        if (items != null && items.size() > 0) {
                            Uri[] results = new Uri[items.size()];
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getPath() != null) {
                                    String path = items.get(i).getPath();
                                    File file = new File(path);
                                    Uri mUri = FileProvider.getUriForFile(JNTVApplication.getAppContext(), "com.pansoft.dingdongfm3.fileprovider", file);
                                    results[i] = mUri;
                                }
                            }
                            uploadMessageAboveL.onReceiveValue(results);
                            uploadMessageAboveL = null;
                        }
                    }
                });
    }

    /**
     * 设置启用视频放全屏和scaleView, 注意: 1.需要在进入video播放后打开全屏和scale 2.防止返回拉伸效果,需要在销毁时关闭scaleView
     * 3.视频全屏参数按照文档来, 否则退出全屏会很卡
     */
    public final void enableX5FullscreenFunc() {

        // When getX5WebViewExtension returns null, no video parameters are set.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

    }

    /**
     * Sends the same parameters as enableX5FullscreenFunc, except that supportLiteWnd is true.
     */
    public final void enableLiteWndFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Log.d("InquiryFragment", "enableLiteWndFunc: ");
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result that arrives when no callback is waiting is dropped, and super is not called in
        // that case.
        if (uploadMessage == null && uploadMessageAboveL == null) return;

        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (uploadMessage != null) {
            // The single-URI callback gets the returned data URI, or null when the result is not
            // OK or has no Intent.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns an activity result into the URI array the page expects, chosen by request code. A
     * result other than RESULT_OK leaves results null, which the page treats as a cancel.
     */
    public final void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (uploadMessageAboveL == null) return;
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            // Every camera result (300), and any OK result without a data Intent, returns photoUri
            // as a one-element array.
            if (data == null || requestCode == 300) {
                results = new Uri[]{photoUri};
            } else {
                if (requestCode == 1003) {
                    results = null;
                } else {
                    // A multi-select ClipData fills the array first. For requests 10000 and 100, a
                    // data string or a recorded video then replaces it.
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (10000 == requestCode) {
                        if (dataString != null) {

                            // For one manufacturer, the chosen URI is resolved to a file path
                            // through GetImagePath and wrapped again as a FileProvider URI. On
                            // other devices the returned URI is passed on as it is.
                            if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("vivo")){
                                String realPathFromURI2 = GetImagePath.getPath(JNTVApplication.getAppContext(), Uri.parse(dataString));
                                File file2 = new File(realPathFromURI2);
                                Uri mUri2 = FileProvider.getUriForFile(JNTVApplication.getAppContext(), "com.pansoft.dingdongfm3.fileprovider", file2);
                                results=new Uri[]{mUri2};
                            }else {
                                results = new Uri[]{Uri.parse(dataString)};
                            }

                        }
                    } else if (100 == requestCode) {
                        // 录制视频的返回参数
                        VideoBean videoBean = data.getParcelableExtra(Constants.CHECK_VIDEO);
                        if (videoBean == null) {
                            return;
                        }
                        if (videoBean.getPath() != null) {
                            File file = new File(videoBean.getPath());
                            Uri mUri = FileProvider.getUriForFile(JNTVApplication.getAppContext(), "com.pansoft.dingdongfm3.fileprovider", file);
                            results = new Uri[]{mUri};
                        }
                    }
                }
            }
        }
        // The callback is answered with whatever was built, possibly null, and then cleared.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Compares hosts case-insensitively. Any path on the same host as mInquiryUrl counts. A
     * different host, a URL without a host, or a null argument gives false.
     */
    private boolean isInquiryPage(String url) {
        if (url == null || mInquiryUrl == null) {
            return false;
        }
        String inquiryHost = Uri.parse(mInquiryUrl).getHost();
        return inquiryHost != null && inquiryHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Consumes back presses while the WebView has history, stepping back one page and returning
     * true. The host handles back itself only when this returns false.
     */
    public boolean canBackPressed() {
        if (webView == null) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class InquiryInterface {
        @JavascriptInterface
        public void hello(String msg) {
            Log.d("InquiryFragment", "hello: JS成功调用了Android的hello方法");
        }

        @JavascriptInterface
        public void wenZhengPlayVideo(String url) {
            if (url == null) {
                return;
            }
            // A null URL is ignored. Otherwise the URL is opened in MediaPlayerActivity.
            MediaPlayerActivity.open(getActivity(), url);
        }

        @JavascriptInterface
        public void AppIsLogin() {
            Log.d("InquiryFragment", "AppIsLogin:掌上问政调取我 ");
            loginApp();
        }

        /**
         * Has no annotation, so page script cannot call it directly. The checks run in order:
         * login first, then phone binding, and only then user info sync. The sync runs on the UI
         * thread and only while the current page's host matches mInquiryUrl.
         */
        public final void loginApp() {
            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                ToastUtils.showCustomeShortToast("请先登录");
                LoginActivity.open(getActivity(), 2);
            } else if (LoginUserUtil.getLoginUser().isNeedBindPhoneNum()) {
                PhoneBindingActivity.open(true);
                ToastUtils.showCustomeShortToast("请先绑定手机号");
            } else if (LoginUserUtil.getLoginUser().hasLoginPhone()) {

                // 数据请求在主线程中触发。
                getActivity().runOnUiThread(() -> {
                    if (isInquiryPage(webView.getUrl())) {
                        WebViewUserInfoUtils.syncUserInfoToWenZheng(webView);
                    }
                });

            }
        }
    }

}
