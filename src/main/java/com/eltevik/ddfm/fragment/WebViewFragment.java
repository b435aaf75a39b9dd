/*
 * Hosts a com.tencent.smtt WebView that loads the URL passed to newInstance and exposes a
 * JavaScript bridge named "Mobile" to the page. Through the bridge the page can open a video
 * player, request media by type and id, or submit an activity sign-up. A successful sign-up
 * notifies other screens over EventBus and closes the host activity. Page titles are passed to a
 * host that implements FragmentInteraction, and back presses step through the web history before
 * leaving the page.
 */
package com.eltevik.ddfm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.TempleteWebViewActivity;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.ScrollableHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebViewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Created in onCreateView; the later lifecycle methods and the back handling all use it, so
     * none of them may run before the view exists.
     */
    public WebView mAll;
    public String mUrl;
    /**
     * Filled from the loaded page's title in onReceivedTitle; null until the first title arrives.
     */
    public String mTitle;
    public FragmentInteraction listener;

    /**
     * While this is true, openMedia ignores calls.
     */
    public boolean isQuerying=false;
    /**
     * Object type from the last openMedia call. It is stored even when that call then fails
     * validation.
     */
    public String mObjectName = "";

    public WebViewFragment() {
    }

    /**
     * Only the url goes into the arguments, under "html_location". onCreateView reads it back, so
     * the fragment must be built through this method.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("html_location", url);
        fragment.setArguments(args);
        return fragment;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Title updates reach the host only if it implements FragmentInteraction; otherwise
        // listener stays null and the updates are dropped.
        if (context instanceof FragmentInteraction) {
            listener = (FragmentInteraction) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        mAll = rootView.findViewById(R.id.h5_webview);
        mAll.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts reach an OpenMedia instance as window.Mobile; only its methods annotated
        // @JavascriptInterface can be called from there.
        mAll.addJavascriptInterface(new OpenMedia(), "Mobile");
        mAll.getSettings().setJavaScriptEnabled(true);
        mAll.getSettings().setDomStorageEnabled(true);
        mAll.getSettings().setAllowFileAccess(true);
        mAll.getSettings().setBuiltInZoomControls(true);
        mAll.getSettings().setAppCacheEnabled(true);
        mAll.getSettings().setDatabaseEnabled(true);
        mAll.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
        mAll.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
                // The host is only told that the title changed; it reads the value back through
                // getTitle.
                if (listener != null) listener.sendTitle();
            }
        });
        mAll.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself. Setting it visible undoes
                // the hiding done in onReceivedError once the user follows a link.
                mAll.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the WebView after a load error so the failed page is not shown.
                mAll.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load of any page whose certificate check failed.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        // Pages are always fetched from the network rather than from the cache.
        mAll.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAll.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // getArguments() is non-null only when the fragment was built through newInstance.
        mUrl = getArguments().getString("html_location");

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreateView, once the bridge, the clients and mUrl
        // are all in place.
        mAll.loadUrl(mUrl);
        if (getActivity() instanceof TempleteWebViewActivity){
            TempleteWebViewActivity activity = (TempleteWebViewActivity) getActivity();
            // Replaces the template activity's back button so it steps back through web history
            // first, and leaves the activity only when there is no history left.
            activity.backBtn.setOnClickListener((v)->{
                if (mAll.canGoBack()){
                    mAll.goBack();
                }else {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAll.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAll.onResume();
        // Also resumes JavaScript timers, which apply to all WebViews rather than to this one
        // alone.
        mAll.resumeTimers();
    }

    @Override
    public View getScrollableView() {
        return mAll;
    }

    public interface FragmentInteraction {
        void sendTitle();
    }
    /**
     * The return value is the reverse of the usual handled flag: false means the WebView used the
     * press to go back, and true means the caller should handle it.
     */
    public boolean onBackPressed() {
        if (mAll.canGoBack()) {
            mAll.goBack();
            return false;
        }
        return true;
    }

    /**
     * An inner class, so the bridge methods can use the fragment's activity, context and fields
     * directly.
     */
    public class OpenMedia{

        /**
         * Opens MediaPlayerActivity with the given address in the "URL" extra.
         */
        @JavascriptInterface
        public void openVideo(String videoUrl){
            Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
            intent.putExtra("URL", videoUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openMedia(String objectName, String mediaid) {
            // Drops the call while a query is marked as running.
            if (isQuerying) {
                return;
            }
            mObjectName = objectName;

            // Both values are required; if either is empty or null, a toast is shown and no lookup
            // starts.
            if (TextUtils.isEmpty(objectName) || TextUtils.isEmpty(mediaid)) {
                Toast.makeText(getActivity(), "type和id不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            getMediaData(mediaid);
        }

        @JavascriptInterface
        public void signUpActivity(String json, String activityId){
            Dialog dialog = DialogUtil.customLoadingDialog(getContext(), "请等待");
            // An empty json stops here with a toast, and no request is sent.
            if (TextUtils.isEmpty(json)){
                ToastUtils.showCustomeShortToast("参数不可为空");
                return;
            }
            // The page's json is sent unchanged as the request body, typed application/json,
            // together with the user id and activityId.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .signActivity(LoginUserUtil.getLoginUser().getUser_id(), requestBody,activityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>(dialog) {
                        @Override
                        public void onSuccess(CommonResonseBean commonResonseBean) {
                            // Only a result of "SUCCESS" counts; any other result leaves the page
                            // open.
                            if ("SUCCESS".equals(commonResonseBean.getResult())){
                                // Tells other screens to refresh their button state and move on to
                                // work submission, then closes the host activity.
                                EventBus.getDefault().post(EventString.RELOAD_BUTTON_STATE);
                                EventBus.getDefault().post(EventString.JUMP_TO_SUBMIT_WORK);
                                getActivity().finish();
                            }
                        }
                    });
        }

    }
    public void getMediaData(String mediaid) {

    }
}
