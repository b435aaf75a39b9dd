/*
 * Sends a follow or unfollow request for a star id as the signed-in user, with that user's access
 * token, and reports the outcome as a toast.
 */
package com.eltevik.ddfm.utils;

import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;

import java.util.HashMap;

/**
 * Follows or unfollows a user; the callback runs only on success, with the response data.
 */
public class FocusUtils {
    public interface FocusCallBack {
        void onSuccess(Object data);
    }

    /**
     * isFocused is the current state: true unfollows (v1/unlike), false follows (v1/like).
     */
    public static void onFocus(String starId, boolean isFocused, FocusCallBack callBack) {
        // The logged-in user supplies both the userid parameter and the token, so this needs
        // someone to be signed in.
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("starid", starId);
        params.put("userid", user.getUser_id());
        // The extra "os" field goes only with the follow request.
        if (!isFocused) params.put("os", "1");
        PansoftRetrofitInterface api = ServiceGenerator.createService(PansoftRetrofitInterface.class, user.getAccess_token());
        (isFocused ? api.updateUnLike(params) : api.updateLike(params)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object result) {
                ToastUtils.showCustomeShortToast(isFocused ? "已取消关注" : "关注成功");
                // A null callback is allowed and the toast still shows; on error only the server's
                // message is shown and the callback is not run.
                if (callBack != null) callBack.onSuccess(result);
            }

            @Override
            public void onError(String message) {
                ToastUtils.showCustomeShortToast(message);
            }
        });
    }
}
