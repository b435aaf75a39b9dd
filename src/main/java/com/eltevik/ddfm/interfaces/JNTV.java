/*
 * Holds app-wide endpoint constants and two network actions: following or unfollowing a star, and
 * adding or removing a blacklisted user. Three prefixes are read from BuildConfig by reflection in
 * the static block. Later static fields built from WEB_PREFIX depend on that block running first,
 * since static initializers run in source order. Both actions share taskOver as a busy guard: each
 * clears it before enqueuing a request and sets it back on success or error. A second call made
 * while a request is pending only shows a toast.
 */
package com.eltevik.ddfm.interfaces;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;

import java.util.HashMap;

public class JNTV {
    /**
     * web接口前缀
     */
   public static String WEB_PREFIX;
    /**
     * 服务器接口前缀
     */
 public static String SERVICE_BASE_IP;
    /**
     * appkey
     */
   public static String YI_GUAN_APP_KEY;

    /**
     * 推流地址
     */
    public static String VIDEO_LIVE_URL = "rtmp://29817.hlsplay.aodianyun.com/lms_29817/id4ds5es";

    /**
     * Busy flag shared by focuseOpt and setBlackUserOpt; it is false while one of their requests
     * is pending.
     */
    public static boolean taskOver = true;


    static {
        // If any lookup throws, the stack trace is printed and every field after the failing one
        // keeps its default of null.
        try {
            WEB_PREFIX = BuildConfig.class.getDeclaredField("WEB_PREFIX").get(null).toString();
            SERVICE_BASE_IP = BuildConfig.class.getDeclaredField("SERVICE_BASE_IP").get(null).toString();
            YI_GUAN_APP_KEY = BuildConfig.class.getDeclaredField("YI_GUAN_APP_KEY").get(null).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播协议
     */
    public static String ANCHOR_PROTOCOL = WEB_PREFIX
            + "/app/protocol";
    /**
     * 主播隐私
     */
    public static String ANCHOR_PRIVACY = WEB_PREFIX
            + "/app/privacy";


    public static String AODIANYUN_IP = "http://openapi.guangdianyun.tv/v1/";


    /**
     * isFocused picks the request: true sends updateUnLike, and false sends updateLike with os set
     * to 1. The request carries the logged-in user's id and access token.
     */
    public static void focuseOpt(final String starId, final boolean isFocused, OptListener optListener) {
        if (!taskOver) {
            ToastUtils.show(JNTVApplication.getAppContext(), "操作过于频繁，请稍后再试");
            return;
        }
        // Cleared before the request is built; only the success or error callback below sets it
        // back.
        taskOver = false;
        final LoginUserEntity loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("starid", starId);
        params.put("userid", loginUser.getUser_id());
        if (!isFocused)
            params.put("os", "1");
        PansoftRetrofitInterface pansoftRetrofitInterface = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        (isFocused ? pansoftRetrofitInterface.updateUnLike(params)
                : pansoftRetrofitInterface.updateLike(params)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object obj) {
                // The guard is reopened first, before the toast and the listener run.
                taskOver = true;
                if (isFocused)
                    ToastUtils.show(JNTVApplication.getAppContext(), "取消关注成功");
                else
                    ToastUtils.show(JNTVApplication.getAppContext(), "关注成功");
                // The listener is optional and runs only after a successful request.
                if (optListener != null)
                    optListener.onOptListener();
            }

            @Override
            public void onError(String errorMsg) {
                // An error also reopens the guard and shows the server message, but the listener
                // is not called.
                taskOver = true;
                ToastUtils.show(JNTVApplication.getAppContext(), errorMsg);
            }
        });
    }

    public interface OptListener {
        public void onOptListener();
    }


    /**
     * isTrue picks the request: true removes the user from the blacklist and false adds them.
     * Guarding and callbacks work as in focuseOpt.
     */
    public static void setBlackUserOpt(final String id, final boolean isTrue, OptListener optListener) {
        if (!taskOver) {
            ToastUtils.show(JNTVApplication.getAppContext(), "操作过于频繁，请稍后再试");
            return;
        }
        taskOver = false;
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userid", loginUser.getUser_id());
        PansoftRetrofitInterface pansoftRetrofitInterface = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        (isTrue ? pansoftRetrofitInterface.delBlackUser(params) : pansoftRetrofitInterface.addBlackUser(params)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object obj) {
                taskOver = true;
                if (isTrue)
                    ToastUtils.show(JNTVApplication.getAppContext(), "取消黑名单成功");
                else
                    ToastUtils.show(JNTVApplication.getAppContext(), "添加黑名单成功");

                if (optListener != null)
                    optListener.onOptListener();
            }

            @Override
            public void onError(String errorMsg) {
                taskOver = true;
                ToastUtils.show(JNTVApplication.getAppContext(), errorMsg);
            }
        });


    }

    /*
    * 主播入驻地址*/

    public static String ANCHOR_RESIDENT_URL = WEB_PREFIX + "/app/anchorAgreement";

    public static String ANCHOR_RESIDENT_TITLE = "主播入驻";
}
