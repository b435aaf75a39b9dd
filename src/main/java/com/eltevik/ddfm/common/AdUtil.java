/*
 * Advertisement helpers: one clears a stored ad-time preference file, one shows an ad image in a
 * dialog, and one reports clicks. A tap on the dialog image routes through TypeJumpUtil and then
 * reports the click to the server.
 */
package com.eltevik.ddfm.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevik.ddfm.bean.ADBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdUtil {
    public static void deleteAdTime(Context context){
        SharedPreferences started_time = context.getSharedPreferences("Live_Chat_ad_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = started_time.edit();
        // Clearing and then calling commit writes synchronously, so the preference file is empty
        // by the time the method returns.
        edit.clear();
        edit.commit();
    }

    public static void showAD(CommonResonseBean<ADBean> o){
        ADBean data = o.getData();
        long currentTimeMillis = System.currentTimeMillis();
        // o.getData() must be non-null or this line throws; an ad without an icon shows nothing.
        if (data.getfIcon()!=null) {
            DialogUtils.showImageDialog(data.getfIcon(),v -> {
                // Every tap first navigates to the ad's target and then sends the click report,
                // keyed by the ad's log id.
                TypeJumpUtil.jumpType(data);
                uploadClickEvent(data.getfLogId());
            });
        }
    }

    public static void uploadClickEvent(String mFLogId) {

        // The request runs on the io scheduler, and its result is delivered on the main thread.
        // The success callback does nothing, so any outcome handling is left to CommonObserver.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .uploadClickEvent(LoginUserUtil.getLoginUser().getUser_id(),mFLogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean o) {
                    }

                });
    }

}
