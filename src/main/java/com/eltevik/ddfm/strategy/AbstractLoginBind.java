/*
 * Shared base for third-party account binders, holding the loading dialog, the single result
 * listener and the two server calls. A subclass's bind() obtains platform authorization and,
 * through its own AuthListener methods, ends in submitData. unBind sends the user id, the
 * third-party id and the type code to the unbind endpoint. Each server path shows the dialog
 * first, then hides it before reporting to loginListener on the main thread.
 */
package com.eltevik.ddfm.strategy;

import android.app.Dialog;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.Platform;

import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.strategy.function.BindFunction;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 微信 qq 微博 统一绑定接口
 */

public abstract class AbstractLoginBind implements InterBind, AuthListener
{

    //登录监听器
    public LoginListener loginListener;

    //加载对话框
    public Dialog mLoginingDialog;

    /**
     * One listener per instance; a later call replaces the earlier one.
     */
    public void registerListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Creates the dialog lazily against whatever activity is on top at that moment, and shows it
     * only if it is not already showing, so repeated calls never stack dialogs.
     */
    public void showProgress() {
        if (mLoginingDialog == null) {
            mLoginingDialog = DialogUtil.customLoadingDialogWhiteInfo(ActivityUtils.getTopActivity(), "请稍候...");
        }
        if (!mLoginingDialog.isShowing()) {
            mLoginingDialog.show();
        }
    }

    /**
     * The reference is cleared after dismissing, so the next showProgress builds a dialog for the
     * activity then on top. A dialog that exists but is not showing keeps its reference.
     */
    public void hideProgress() {
        if (mLoginingDialog != null && mLoginingDialog.isShowing()) {
            mLoginingDialog.dismiss();
            mLoginingDialog = null;
        }
    }

    /**
     * The request runs on an io thread and is handled on the main thread. A resultcode of "0"
     * counts as success; any other code passes the server message to faile, and a transport error
     * passes the exception message.
     */
    public void unBind(String id, String type) {

        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", LoginUserUtil.getLoginUser().getUser_id()); //用户编号
        params.put("thirdpartyid", id); //第三方账号编号
        params.put("thirdpartytype", type); //第三方账号类型
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .unBindAccount(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        hideProgress();

                        if ("0".equals(bean.getResultcode())) {
                            if (loginListener != null)
                                loginListener.success();
                        } else {
                            if (loginListener != null)
                                loginListener.faile(bean.getMessage());
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        hideProgress();
                        if (loginListener != null)
                            loginListener.faile(e.getMessage());
                        return true;
                    }
                });

    }


    /**
     * BindFunction turns the strategy into the server request on an io thread. Any emitted value
     * counts as success; its content is not inspected.
     */
    public final void submitData(ThirdLoginStrategy strategy) {

        Observable.just(strategy)
                .flatMap(new BindFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                        hideProgress();

                        if (loginListener != null)
                            loginListener.success();

                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        hideProgress();
                        if (loginListener != null)
                            loginListener.faile(e.getMessage());
                        return true;
                    }
                });
    }


    /**
     * Shows the error as a toast and also passes it to the listener; the settings screen's
     * listener toasts the same message again.
     */
    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable throwable) {

        ToastUtils.showCustomeShortToast(throwable.getMessage());

        hideProgress();
        if (loginListener != null)
            loginListener.faile(throwable.getMessage());

    }

    /**
     * Unlike the other paths, this one calls loginListener without a null check, so
     * registerListener must run before authorization can be cancelled.
     */
    @Override
    public void onCancel(Platform platform, int action) {

        hideProgress();

        ToastUtils.showCustomeShortToast("用户取消授权");

        loginListener.faile("用户取消授权");
    }


    /**
     * success() carries no data, and faile receives a message that can be null when the underlying
     * throwable has none.
     */
    public interface LoginListener {
        void success();

        void faile(String message);
    }
}
