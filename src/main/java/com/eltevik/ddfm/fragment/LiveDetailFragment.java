/*
 * Shows a live room page in a WebView, either from a direct url or from the room detail fetched by
 * id. newInstance stores both values in the arguments; onCreateView loads the url if it has one,
 * and otherwise calls loadLive. A successful loadLive fills mLiveBean, sets the title and loads
 * the room's app url. Titles pass through showTitle, which stores them in mTitle and shows them in
 * FullScreenActivity's title text, and share builds its content from whatever has been loaded by
 * then.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.web.FullScreenActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频直播间网页：给定 url 时直接打开；只给直播间 id 时先查直播间详情，打开它的 appUrl
 */
public class LiveDetailFragment extends Fragment {

    public WebView mWebView;
    public String mUrl;
    public String mLiveId;
    /**
     * Null until loadLive succeeds; once set, it decides both where the title comes from and what
     * share sends.
     */
    public LiveBean mLiveBean;
    /**
     * The last title passed to showTitle; share uses it as a fallback when no room detail has
     * loaded.
     */
    public String mTitle;

    /**
     * Either argument may be null or empty; a non-empty url takes precedence over the id.
     */
    public static LiveDetailFragment newInstance(String url, String liveId) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("live_id", liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        mWebView = root.findViewById(R.id.h5_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link in place rather than handing
                // it to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once room detail has arrived, the room name is the title and page titles are
                // ignored.
                if (mLiveBean == null) {
                    showTitle(title);
                }
            }
        });
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
            mLiveId = getArguments().getString("live_id");
        }
        // If both url and id are empty, nothing is loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mLiveId)) {
            loadLive();
        }
        return root;
    }

    public final void loadLive() {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getLiveDetail(mLiveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<LiveBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<LiveBean> response) {
                        // Ignores any response whose resultcode is not "0" or that has no data; a
                        // null mWebView means the view was destroyed while the request ran, so a
                        // late reply is dropped.
                        if (!"0".equals(response.getResultcode()) || response.getData() == null || mWebView == null) {
                            return;
                        }
                        mLiveBean = response.getData();
                        showTitle(mLiveBean.getFName());
                        // mUrl is replaced by the app url, so share's fallback url points at the
                        // page actually loaded.
                        mUrl = mLiveBean.getAppUrl();
                        if (!TextUtils.isEmpty(mUrl)) {
                            mWebView.loadUrl(mUrl);
                        }
                    }
                });
    }

    public final void showTitle(String title) {
        mTitle = title;
        // The title is stored even outside FullScreenActivity; a null title is stored but not
        // shown.
        if (getActivity() instanceof FullScreenActivity && title != null) {
            ((FullScreenActivity) getActivity()).mTv_title.setText(title);
        }
    }

    /**
     * 分享直播间：有直播间详情时用它的分享标题、副标题、图标和分享地址，否则分享当前网页
     */
    public void share() {
        if (getActivity() == null) {
            return;
        }
        if (mLiveBean != null) {
            // Each share field falls back to a detail field. Example: with no share subtitle and
            // FName "A", desc becomes "直播|A", and with no share url the loaded mUrl is used.
            String title = mLiveBean.getfShareTitle() != null ? mLiveBean.getfShareTitle() : mLiveBean.getFName();
            String desc = mLiveBean.getfShareSubtitle() != null ? mLiveBean.getfShareSubtitle() : "直播|" + mLiveBean.getFName();
            String icon = mLiveBean.getfShareIcon() != null ? mLiveBean.getfShareIcon() : mLiveBean.getFIcon();
            String url = mLiveBean.getShareUrl() != null ? mLiveBean.getShareUrl() : mUrl;
            ShareListActivity.open(getActivity(), icon, title, desc, 10, url, mLiveBean.getFId(), false);
        } else if (!TextUtils.isEmpty(mUrl)) {
            // Without room detail, the page title (or the fixed fallback) is used as both title
            // and description, with an empty icon and an empty id.
            String title = mTitle != null ? mTitle : "直播";
            ShareListActivity.open(getActivity(), "", title, title, 10, mUrl, "", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super and then nulled, so the onResume/onPause guards and a late
        // loadLive reply skip it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
