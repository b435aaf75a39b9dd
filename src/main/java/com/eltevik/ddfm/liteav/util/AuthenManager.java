/*
 * Fetches a fresh signature for the logged-in user from the server and caches it on the stored
 * login record. getSig reads the saved user and sends its user id under that user's access token.
 * On success it writes the result back locally before handing it to the optional listener. On
 * error nothing happens and the listener is not called.
 */
package com.eltevik.ddfm.liteav.util;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.util.HashMap;

public class AuthenManager {


    public static void getSig(AuthenManager.CallBackListener listener) {
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        String access_token = loginUser.getAccess_token();
        String user_id = loginUser.getUser_id();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", user_id);
        PansoftRetrofitInterface retrofitInterface = ServiceGenerator.createService(PansoftRetrofitInterface.class, access_token);
        retrofitInterface.getTecentSigNew(map).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object o) {
                // The response object's toString() is both saved on the login record and passed to
                // the listener, so the caller receives exactly the stored value.
                loginUser.setTecentSig(o.toString());
                LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), loginUser);
                if (listener != null) {
                    listener.callBack(o.toString());
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    public interface CallBackListener {
        void callBack(String sig);
    }
}
