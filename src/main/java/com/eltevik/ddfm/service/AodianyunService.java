/*
 * Background intent service that writes or removes one shared-preferences entry. open queues a
 * request with a type code, and onHandleIntent handles requests one at a time on a worker thread.
 */
package com.eltevik.ddfm.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.SPUtils;

/**
 * Keeps the live-classroom sign-in cookie (saved under TOKEN_VALUE, set on the live page by
 * LiveVideoActivity). Type 0 signs the current user in with the app's access token; any other
 * type signs out.
 */
public class AodianyunService extends IntentService {
    public static final String TOKEN_VALUE = "aodianyun_token_value";
    public static final String TYPE = "type";

    public AodianyunService() {
        super("AodianyunService");
    }

    public static void open(int type) {
        Intent intent = new Intent(JNTVApplication.getAppContext(), AodianyunService.class);
        intent.putExtra(TYPE, type);
        JNTVApplication.getAppContext().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is handled as type 0, the sign-in path.
        int type = intent == null ? 0 : intent.getIntExtra(TYPE, 0);
        if (type != 0) {
            SPUtils.getInstance().remove(TOKEN_VALUE);
            return;
        }
        // Stored as "token=" followed by the access token. With no logged-in user or an empty
        // token, nothing is written and any earlier value stays.
        String token = LoginUserUtil.getLoginUser() == null ? null : LoginUserUtil.getLoginUser().getAccess_token();
        if (!TextUtils.isEmpty(token)) {
            SPUtils.getInstance().put(TOKEN_VALUE, "token=" + token);
        }
    }
}
