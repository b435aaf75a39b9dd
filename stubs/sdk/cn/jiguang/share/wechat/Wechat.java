/* Stand-in for the JShare SDK's Wechat platform (not served by any registry here): only the members this app calls. */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {
    public static final String Name = "Wechat";

    @Override
    public String getName() {
        return Name;
    }
}
