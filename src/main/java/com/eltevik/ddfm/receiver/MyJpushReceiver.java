/*
 * Handles broadcasts from the JPush SDK: each intent's extras are logged through printBundle, then
 * the action string picks a branch. Arriving notifications go to receivingNotification, which
 * reads a JSON extra and either bumps an unread counter and posts an EventBus signal, refreshes
 * the stored login user, or shows a badge dialog. Opened notifications go to openNotification,
 * which maps the extra onto a BannerBean and hands it to TypeJumpUtil for navigation. The
 * registration, custom-message, rich-push and connection branches only log or read values.
 */
package com.eltevik.ddfm.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.bean.JpushBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MessageNumUtils;
import com.eltevik.ddfm.utils.TIMUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {

    private static final String TAG = "MyJpushReceiver";
    /**
     * Looked up lazily on the first onReceive and kept for later broadcasts delivered to the same
     * receiver instance.
     */
    public NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            Bundle bundle = intent.getExtras();
            // Broadcasts without extras are ignored before logging, so printBundle and the
            // branches below can rely on a non-null bundle.
            if (null == bundle) {
                return;
            }
            LogUtils.i("[MyReceiver]", printBundle(bundle));

            // Each branch compares the intent action against a fixed JPush action string; an
            // action matching none of them is only logged as unhandled.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                receivingNotification(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                openNotification(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Connection state comes from the intent extra itself and defaults to false when
                // the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses the EXTRA string as JSON and branches on its integer notifyType. A missing
     * notifyType, or a missing field read by a case, throws JSONException, which the catch below
     * prints; types outside 1 to 5 fall through the switch and do nothing. Example:
     * {"notifyType":3} only increments the COMMENT_NOTIFICATION count.
     */
    public final void receivingNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // A null or empty extra leaves nothing to dispatch on, so nothing is counted or shown.
        if (TextUtils.isEmpty(extras)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(extras);
            int notifyType = jsonObject.getInt("notifyType");
            switch (notifyType) {
                case 1://系统通知
                    // The counter is bumped before objType is read, so a system notification
                    // lacking objType is still counted even though the JSONException then skips
                    // the profile refresh.
                    updateMessageNum("SYSTEM_NOTIFICATION");

                    int objType = jsonObject.getInt("objType");
                    // Only this objType value triggers a server fetch of the current user's
                    // profile; the request runs on the IO scheduler and its result is handled on
                    // the main thread, after receivingNotification has already returned.
                    if (objType == 9999) {
                        // 更新用户信息
                        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getUserInfo()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CommonObserver<CommonResonseBean<UserInfoDataEntity>>() {
                                    @Override
                                    public void onSuccess(CommonResonseBean<UserInfoDataEntity> userInfoDataEntityCommonResonseBean) {
                                        // An empty response or one without data leaves the stored
                                        // user unchanged and posts no event.
                                        if (userInfoDataEntityCommonResonseBean == null
                                                || userInfoDataEntityCommonResonseBean.getData() == null) {
                                            return;
                                        }
                                        Log.d(TAG, "onSuccess: " + userInfoDataEntityCommonResonseBean.toString());
                                        // The stored login user is updated in place with the new
                                        // avatar and nickname and written back to local storage,
                                        // so later LoginUserUtil reads see the new values.
                                        LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
                                        loginUserEntity.setUser_img(userInfoDataEntityCommonResonseBean.getData().getImgIcon());
                                        loginUserEntity.setUser_nickname(userInfoDataEntityCommonResonseBean.getData().getFName());
                                        LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), loginUserEntity);

                                        // The IM profile is only updated while the IM SDK reports
                                        // a logged-in state; otherwise only local storage and the
                                        // event change.
                                        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                                            TIMUtils.setNickName(userInfoDataEntityCommonResonseBean.getData().getFName());
                                            TIMUtils.setFaceUrl(userInfoDataEntityCommonResonseBean.getData().getImgIcon());
                                        }
                                        // Posted last so subscribers reading the login user see
                                        // the values already saved above.
                                        EventBus.getDefault().post(EventString.CHANGE_USER_INFO);
                                    }
                                });
                    }
                    break;
                case 2://点赞通知
                    updateMessageNum("PRAISE_NOTIFICATION");
                    break;
                case 3://评论+回复
                    updateMessageNum("COMMENT_NOTIFICATION");
                    break;
                case 4://等级跨越通知
                    // Level notifications need only the level, so name and icon are passed as
                    // null; medal notifications below pass 0 for level and supply name and icon.
                    // Both pass notifyType itself, 4 or 5.
                    int level = jsonObject.getInt("level");
                    DialogUtils.showBadgeDialog(null, null, level, notifyType);
                    break;
                case 5://勋章跨越通知
                    String icon = jsonObject.getString("icon");
                    String name = jsonObject.getString("name");
                    DialogUtils.showBadgeDialog(name, icon, 0, notifyType);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by the counting cases: increments the stored count for the given type, then posts
     * UPDATE_MESSAGE_NUM so listeners are notified only after the count has changed.
     */
    public final void updateMessageNum(String type) {
        MessageNumUtils.addMessageNum(type);
        EventBus.getDefault().post(EventString.UPDATE_MESSAGE_NUM);
    }

    // 打印所有的 intent extra 数据
    public static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line to the dump, only a separate log entry.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 打开通知
    public final void openNotification(Context context, Bundle bundle) {
        Log.d(TAG, "openNotification: 打开通知");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String ALERT = bundle.getString("cn.jpush.android.ALERT");
        try {
            JpushBean jpushBean = JSON.parseObject(extras, JpushBean.class);
            BannerBean bannerBean = new BannerBean();
            bannerBean.setFObjId(jpushBean.getObjId());
            bannerBean.setFMessageContent(ALERT);
            String srclink = jpushBean.getSrclink();
            // Without srclink the pushed objType and url drive navigation. A srclink containing
            // the fixed host substring is forced to object type 8 with srclink as URL; any other
            // srclink keeps the pushed objType but still uses srclink as URL.
            if (TextUtils.isEmpty(srclink)) {
                bannerBean.setFObjType(Integer.parseInt(jpushBean.getObjType()));
                bannerBean.setFUrl(jpushBean.getUrl());
                TypeJumpUtil.jumpType(context, bannerBean);

            } else if (srclink.contains("live.radio.example")) {
                bannerBean.setFObjType(8);
                bannerBean.setFUrl(jpushBean.getSrclink());

                TypeJumpUtil.jumpType(context, bannerBean);
            } else {
                bannerBean.setFObjType(Integer.parseInt(jpushBean.getObjType()));
                bannerBean.setFUrl(jpushBean.getSrclink());

                TypeJumpUtil.jumpType(context, bannerBean);
            }

        } catch (Exception e) {
            // Any exception, including unparseable extras or an objType that is not an integer
            // string, is logged here and the tap opens nothing.
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
    }

}
