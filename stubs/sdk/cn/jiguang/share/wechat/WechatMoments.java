/* Stand-in for the JShare SDK's WechatMoments platform (not served by any registry here): only the members this app calls. */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class WechatMoments extends Platform {
    public static final String Name = "WechatMoments";

    @Override
    public String getName() {
        return Name;
    }
}
