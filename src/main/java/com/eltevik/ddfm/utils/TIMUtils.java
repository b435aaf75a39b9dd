/*
 * Wraps the Tencent IM v2 SDK for the app. timLogin signs the stored user in, setIMSDKListener
 * installs a listener that toasts on kick-off and signs in again when the signature expires, small
 * calls set the profile and read marks, and setOfflinePush logs out. getSendLetterErrorMsg maps
 * send error codes to Chinese texts and records in the static isFinish flag whether the chat
 * should end; isIsFinish reads that flag, so it must be asked right after the mapping call, on the
 * same thread.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;

import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.liteav.util.AuthenManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.File;

/**
 * The app's IM session: sign-in with the server-issued signature, profile, read marks and the
 * send-error texts.
 */
public class TIMUtils {
    /** Set by getSendLetterErrorMsg when the error means the chat cannot go on. */
    private static boolean isFinish;

    /**
     * Shared callback for calls whose result the app does not act on: success is ignored and
     * errors are only logged with code and description.
     */
    private static final V2TIMCallback NO_OP = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
            LogUtils.e("TIMUtils", code + " " + desc);
        }
    };

    /**
     * Added once through setIMSDKListener; on signature expiry it reuses timLogin, which fetches a
     * new signature before logging in again.
     */
    private static final V2TIMSDKListener SDK_LISTENER = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            ToastUtils.showCustomeShortToast("您的账号在另一设备登录");
        }

        @Override
        public void onUserSigExpired() {
            timLogin(NO_OP);
        }
    };

    /**
     * Signs the stored user in to IM with a signature fetched from the server
     * (get-tecent-usersig-new). Already signed in as that user: succeeds at once. A guest or a
     * missing user id fails with code -1.
     */
    public static void timLogin(V2TIMCallback callback) {
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        String userId = user == null ? null : user.getUser_id();
        // A null user leaves userId null, so isEmpty is already true and user.isGuest() is never
        // reached on null.
        if (TextUtils.isEmpty(userId) || user.isGuest()) {
            callback.onError(-1, "not logged in");
            return;
        }
        // Comparing with the SDK's current login skips a second login for the same user; a
        // different signed-in user goes on to a fresh login call.
        if (userId.equals(V2TIMManager.getInstance().getLoginUser())) {
            callback.onSuccess();
            return;
        }
        // The login starts only once getSig hands back a signature, and the caller's callback then
        // gets the SDK's own result.
        AuthenManager.getSig(sig -> V2TIMManager.getInstance().login(userId, sig, callback));
    }

    public static void loginFailed() {
        ToastUtils.showCustomeShortToast("登录云通信失败");
    }

    /**
     * Checked and set under the class lock in setIMSDKListener, so SDK_LISTENER is added at most
     * once per process.
     */
    private static boolean listenerAdded;

    /** Adds the app's kick-off / signature-expiry listener once. */
    public static synchronized void setIMSDKListener() {
        if (listenerAdded) return;
        listenerAdded = true;
        V2TIMManager.getInstance().addIMSDKListener(SDK_LISTENER);
    }

    public static void setNickName(String nickName) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickName);
        // Only the nickname is set on the fresh info object; failures are just logged through
        // NO_OP.
        V2TIMManager.getInstance().setSelfInfo(info, NO_OP);
    }

    public static void setFaceUrl(String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(faceUrl);
        V2TIMManager.getInstance().setSelfInfo(info, NO_OP);
    }

    /** Marks the one-to-one chat with the user as read. */
    public static void markRead(String userId) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, NO_OP);
    }

    /**
     * On sign-out: ends the IM session so offline pushes for the old user stop.
     */
    public static void setOfflinePush() {
        // When no user is signed in, getLoginUser is empty and no logout is sent.
        if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            V2TIMManager.getInstance().logout(NO_OP);
        }
    }

    /**
     * The text shown for an IM send error, or null to show the SDK's. Errors after which the
     * chat cannot continue also set the finish flag.
     */
    public static String getSendLetterErrorMsg(int code) {
        // Reset first, so a code that does not end the chat clears a flag left by an earlier call:
        // 20007 then 80001 leaves isFinish false.
        isFinish = false;
        switch (code) {
            case 20007:
                isFinish = true;
                return "对方已将你拉黑，无法发送消息";
            case 20009:
                return "双方不是好友，无法发送消息";
            case 10017:
                return "你已被禁言";
            case 10007:
                isFinish = true;
                return "你没有权限发送消息";
            // Both 10010 and 10015 give the dissolved-group text and end the chat.
            case 10010:
            case 10015:
                isFinish = true;
                return "该群已解散";
            case 80001:
                return "消息包含敏感词，发送失败";
            case 6014:
                return "登录已失效，请重新进入";
            // Unlisted codes give null and leave isFinish false.
            default:
                return null;
        }
    }

    /**
     * Reflects only the latest getSendLetterErrorMsg call, since every call overwrites the flag.
     */
    public static boolean isIsFinish() {
        return isFinish;
    }

    /**
     * Deletes only this sent message's compressed copy, so images still queued keep their files.
     */
    public static void deleteCompressedPic(V2TIMMessage sendMessage) {
        // Messages other than images are left alone.
        if (sendMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            String sentPath = sendMessage.getImageElem().getPath();
            // Only files under COMPRESS_PIC_STORAGE_DIR are removed, so an image sent from
            // anywhere else keeps its file; the result of delete is ignored.
            if (sentPath != null && sentPath.startsWith(new File(RecordSettings.COMPRESS_PIC_STORAGE_DIR).getAbsolutePath())) {
                new File(sentPath).delete();
            }
        }
    }
}
