/*
 * Wraps two server calls about comments. One fetches a page of an object's comments through an
 * RxJava observable; the other switches a topic's comments on or off through an enqueued callback.
 * Both read the signed-in user from LoginUserUtil and both answer through CommentCallBack. The
 * second answers with a bean built locally instead of the server's own.
 */
package com.eltevik.ddfm.utils;

import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Comment list pages and the topic's allow-comment switch.
 */
public class CommentUtils {
    public interface CommentCallBack {
        void onResult(CommonResonseBean<List<TopicCommentEntity>> bean);
    }

    /**
     * One page of an object's comments (obj-comments). queryType picks the order, popularity
     * and checkTime are the cursors of the last item already shown ("" for the first page).
     * The refresh layout, when given, is finished by the response.
     */
    public static void comment(String objId, int objType, int queryType, String popularity, String checkTime,
                               SmartRefreshLayout refreshLayout, CommentCallBack callBack) {
        // The request runs on the io scheduler and the observer on the main thread, so the
        // callback may touch views.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .queryComment(LoginUserUtil.getLoginUser().getUser_id(), objId, objType, queryType, popularity, checkTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>(refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> bean) {
                        // A null bean or a missing callback is dropped without notice.
                        if (callBack != null && bean != null) callBack.onResult(bean);
                    }
                });
    }

    /**
     * Turns comments on the topic off when they are allowed now, on when they are not. The
     * callback gets a bean whose isSuccess tells whether the server accepted.
     */
    public static void commentInquiry(boolean isAllowComment, String topicId, int shareType, CommentCallBack callBack) {
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", user.getUser_id());
        map.put("topicid", topicId);
        // This service is built with the user's access token, unlike the one used by comment.
        PansoftRetrofitInterface api = ServiceGenerator.createService(PansoftRetrofitInterface.class, user.getAccess_token());
        (isAllowComment ? api.closeTopicComment(map) : api.openTopicComment(map)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object result) {
                ToastUtils.showCustomeShortToast(isAllowComment ? "已禁止评论" : "已允许评论");
                // No server data is passed on; the bean carries result code "0" and no message.
                callBack.onResult(response("0", null));
            }

            @Override
            public void onError(String message) {
                ToastUtils.showCustomeShortToast(message);
                // The error path passes code "1" with the server's message, which is also shown as
                // a toast.
                callBack.onResult(response("1", message));
            }
        });
    }

    /**
     * Only resultcode and message are set, so callers of commentInquiry never receive a comment
     * list.
     */
    private static CommonResonseBean<List<TopicCommentEntity>> response(String code, String message) {
        CommonResonseBean<List<TopicCommentEntity>> bean = new CommonResonseBean<>();
        bean.resultcode = code;
        bean.message = message;
        return bean;
    }
}
