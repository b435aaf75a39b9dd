/*
 * Base RxJava Observer for network calls that does the shared UI and result-code handling before
 * passing a value to onSuccess. The optional dialog, MultipleStatusView and SmartRefreshLayout
 * given to the constructors are reset in both onNext and onError. onNext reads a
 * CommonResonseBean's result code to show toasts or open LoginActivity. onError maps HTTP and
 * connection exceptions to localized text and offers it to onFailure; unless onFailure returns
 * true, it shows a toast and the error state.
 */
package com.eltevik.ddfm.nets;

import android.app.Dialog;
import android.text.TextUtils;

import com.classic.common.MultipleStatusView;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.Utils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONObject;

/**
 * 针对所有的网络响应处理都写这里
 */
public abstract class CommonObserver<T> implements Observer<T> {
    public Dialog loadingDialog;
    public MultipleStatusView statusView;
    public SmartRefreshLayout layout;

    /**
     * Set from the last CommonResonseBean seen by onNext and kept afterwards; showToast reads it,
     * so it must be set before showToast runs.
     */
    public CommonResonseBean commonResonseBean;

    public CommonObserver() {
    }

    public CommonObserver(Dialog mLoadingDialog) {
        this.loadingDialog = mLoadingDialog;
    }

    public CommonObserver(SmartRefreshLayout layout) {
        this.layout = layout;
    }

    public CommonObserver(SmartRefreshLayout layout, MultipleStatusView statusView) {
        this.layout = layout;
        this.statusView = statusView;
    }

    public CommonObserver(MultipleStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public void onComplete() {
    }


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // A value that is not a bean leaves the field unchanged, so an earlier response's code can
        // still be checked below.
        if (t instanceof CommonResonseBean) {
            commonResonseBean = (CommonResonseBean) t;
        }
        if (statusView != null)
            statusView.showContent();
        if (null != loadingDialog)
            loadingDialog.dismiss();
        if (null != layout) {
            layout.finishRefresh();
            layout.finishLoadMore();
        }
        // 099033 may force a login, the six listed codes go straight to onSuccess, and any other
        // code except "0" is shown with showToast; onSuccess runs in every case.
        if (null != commonResonseBean) {
            // A login is opened only when a user exists and needs login; processing still falls
            // through to onSuccess.
            if ("099033".equals(commonResonseBean.getResultcode())) {
                if (LoginUserUtil.getLoginUser() != null && LoginUserUtil.getLoginUser().isNeedLogin()) {
                    ToastUtils.showCustomeShortToast(Utils.getApp().getString(R.string.login_status_is_invalid));
                    LoginActivity.open();
                } else {
                    showToast();
                }

            } else if ("000007".equals(commonResonseBean.getResultcode())
                    || "000008".equals(commonResonseBean.getResultcode())
                    || "000011".equals(commonResonseBean.getResultcode())
                    || "000012".equals(commonResonseBean.getResultcode())
                    || "000013".equals(commonResonseBean.getResultcode())
                    || "000014".equals(commonResonseBean.getResultcode()))


            {
                // These codes skip the connectivity toast below.
                onSuccess(t);
                return;
            } else if (!"0".equals(commonResonseBean.getResultcode()))
                showToast();
        }

        // When offline a toast is shown, but the value is still handed to onSuccess.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(Utils.getApp().getString(R.string.the_network_is_not_ok));
        }
        onSuccess(t);


    }

    public final void showToast() {
        String code = commonResonseBean.getResultcode();
        String msg = commonResonseBean.getMessage();
        if (code == null) {
            return;
        }
        boolean flag = false;
        // Codes starting with 1 replace the server message with a fixed text, codes starting with
        // 0 show the server message, and other codes show nothing. Example: 099033 for a user who
        // needs no login starts with 0, so its own message is shown.
        if (code.startsWith("1")) {
            flag = true;
            msg = "服务器开小差";
        } else if (code.startsWith("0")) {
            flag = true;
        }
        if (flag) {
            ToastUtils.showCustomeShortToast(msg);
        }

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (null != loadingDialog)
            loadingDialog.dismiss();
        if (null != layout) {
            layout.finishRefresh();
            layout.finishLoadMore();
        }

        String message = "";
        String code = "";
        // message stays empty for unlisted HTTP codes and other exceptions, so the throwable's own
        // text is used later.
        if (e instanceof HttpException) {
            int httpcode = ((HttpException) e).code();
            if (httpcode == 401) {
                try {
                    // the error body can only be read once
                    String errorBody = ((HttpException) e).response().errorBody().string();
                    // The body must contain both message and resultcode; if a key is missing or
                    // parsing fails, the catch runs and message stays empty.
                    JSONObject obj = new JSONObject(errorBody);
                    String msg = obj.getString("message");
                    code = new JSONObject(errorBody).getString("resultcode");
                    message = msg;
                } catch (Exception e1) {
                    LogUtils.e(e1.toString());
                }

            } else if (httpcode == 403) {
                if (LoginUserUtil.getLoginUser() != null && LoginUserUtil.getLoginUser().isNeedLogin()) {
                    message = Utils.getApp().getString(R.string.login_status_is_invalid);
                    LoginActivity.open();
                } else {
                    message = Utils.getApp().getString(R.string.auth_failed);
                }
            } else if (httpcode == 503 || httpcode == 504) {
                // 503 and 504 are split by connectivity, so the status view shows either the error
                // page or the no-network page.
                if (NetworkUtils.isConnected()) {
                    message = Utils.getApp().getString(R.string.internal_server_error);

                    if (statusView != null)
                        statusView.showError();
                } else {
                    message = Utils.getApp().getString(R.string.the_network_is_not_ok);
                    if (statusView != null)
                        statusView.showNoNetwork();
                }
            }


        } else if (e instanceof UnknownHostException) {
            message = Utils.getApp().getString(R.string.the_network_is_not_ok);

        } else if (e.getMessage() != null && e.getMessage().contains("failed to connect to")) {
            message = Utils.getApp().getString(R.string.the_network_is_not_ok);


        } else if (e instanceof ConnectException) {

            message = Utils.getApp().getString(R.string.the_network_is_not_ok);
        }

        // The replacement throwable carries the mapped text, so onFailure sees it.
        if (!TextUtils.isEmpty(message))
            e = new Throwable(message);
        if (!onFailure(e)) {
            String errorMessage = e.getMessage();
            // code is filled only by the 401 branch, so this text applies only to a 401 body whose
            // resultcode is 099032.
            if ("099032".equals(code)) {
                message = "登录过期请重新登录！";

            }
            if (statusView != null)
                statusView.showError();
            // Example: a 404 HttpException leaves message empty, so the exception's own message is
            // shown.
            if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(errorMessage)) {
                ToastUtils.showShort(errorMessage);
            } else {
                ToastUtils.showShort(message);
            }

        }
    }

    public boolean onFailure(Throwable e) {
        return false;
    }

    /**
     * Called from onNext for every value, including non-success codes, so subclasses must check
     * the code themselves.
     */
    public abstract void onSuccess(T t);
}
