/*
 * Intent service that carries a ShareParam from open to a worker thread, then makes one blocking
 * plusNum call with its fields.
 */
package com.eltevik.ddfm.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.ShareParam;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;

/**
 * After a share, tells the server to add one to the shared object's count (public/v1/plus-num),
 * in the background.
 */
public class MusicNumPlusService extends IntentService {
    public static final String SHARE_PARAM = "share_param";

    public MusicNumPlusService() {
        super("MusicNumPlusService");
    }

    public static void open(ShareParam shareParam) {
        Intent intent = new Intent(JNTVApplication.getAppContext(), MusicNumPlusService.class);
        intent.putExtra(SHARE_PARAM, shareParam);
        JNTVApplication.getAppContext().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ShareParam param = intent == null ? null : intent.getParcelableExtra(SHARE_PARAM);
        // A missing intent or extra ends the work silently.
        if (param == null) {
            return;
        }
        // blockingFirst waits on the worker thread for the first emission, and errors reach the
        // catch as RuntimeException. They are logged, so a failed count never crashes the service.
        try {
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .plusNum(param.objectid, param.objecttype, param.id, param.os, param.opertype)
                    .blockingFirst();
        } catch (RuntimeException e) {
            Log.e("MusicNumPlusService", "plusNum failed", e);
        }
    }
}
