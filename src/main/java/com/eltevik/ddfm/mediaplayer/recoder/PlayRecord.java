/*
 * Reports plays to the server. The Media overload picks an id and a type code from the media's
 * type and forwards them to the String overload. That overload sends them with the logged-in
 * user's id through PansoftRetrofitInterface.plusNum on the io scheduler.
 */
package com.eltevik.ddfm.mediaplayer.recoder;

import android.util.Log;

import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class PlayRecord {

    /**
     * Nothing is sent without a logged-in user. The request runs on the io scheduler, and its
     * result goes to RxJava's default empty consumer and errors are logged.
     */
    public void recordPlayTimes(String sourceId, String type) {
        LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
        if (loginUserEntity == null) {
            return;
        }
        // The method returns before the request finishes, and the Disposable is not kept, so the
        // call cannot be cancelled from here.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .plusNum(sourceId, type, loginUserEntity.getUser_id(), "1", "0")
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.w("PlayRecord", "recordPlayTimes failed", throwable);
                    }
                }, Functions.EMPTY_ACTION);

    }

    /**
     * 播放次数
     */
    public void recordPlayTimes(Media sounds) {
        // sounds must be non-null, because toString is called before any check.
        Log.d("PlayRecord", "recordPlayTimes: " + sounds.toString());
        // Type 1 sends the media id with type code "2", type 3 sends the current program id with
        // "4", and any other type sends nothing.
        if (1 == sounds.getType()) {
            recordPlayTimes(sounds.getMediaId(), "2");

        } else if (3 == sounds.getType()) {
            recordPlayTimes(sounds.getCurrentProgramId(), "4");
        }


    }


}
