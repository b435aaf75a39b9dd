/* Stand-in for the JShare SDK's JShareInterface (not served by any registry here): only the members this app calls.
   Sign-in completes for a stable local identity per platform (openid "local-<platform>-user", a local token,
   name "<platform> user"); sharing completes. Listeners are called later on the main looper, as the SDK does. */
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

public class JShareInterface {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Unlike the SDK, no platform is contacted here, so onError and onCancel are never called and
     * every known platform name completes.
     */
    public static void authorize(String platformName, AuthListener listener) {
        Platform platform = platform(platformName);
        String openid = openid(platformName);
        String origin = "{\"access_token\":\"local-token-" + platformName + "\",\"openid\":\"" + openid
                + "\",\"uid\":\"" + openid + "\",\"expires_in\":7200,\"refresh_token\":\"local-refresh-" + platformName + "\"}";
        MAIN.post(() -> listener.onComplete(platform, ACTION_AUTHORIZING, new BaseResponseInfo(origin)));
    }

    public static void getUserInfo(String platformName, AuthListener listener) {
        Platform platform = platform(platformName);
        String openid = openid(platformName);
        String name = platformName + " user";
        String origin = "{\"openid\":\"" + openid + "\",\"nickname\":\"" + name + "\",\"gender\":0,\"headimgurl\":\"\"}";
        MAIN.post(() -> listener.onComplete(platform, ACTION_USER_INFO, new UserInfo(origin, openid, name, "", 0)));
    }

    /**
     * The params argument is ignored and nothing is posted anywhere, unlike the SDK; a non-null
     * listener always gets onComplete with an empty map.
     */
    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = platform(platformName);
        MAIN.post(() -> {
            if (listener != null) listener.onComplete(platform, ACTION_SHARE, new HashMap<>());
        });
    }

    private static String openid(String platformName) {
        return "local-" + platformName + "-user";
    }

    private static Platform platform(String name) {
        switch (name) {
            case Wechat.Name: return new Wechat();
            case WechatMoments.Name: return new WechatMoments();
            case QQ.Name: return new QQ();
            case QZone.Name: return new QZone();
            case SinaWeibo.Name: return new SinaWeibo();
            default: throw new IllegalArgumentException("unknown platform " + name);
        }
    }
}
