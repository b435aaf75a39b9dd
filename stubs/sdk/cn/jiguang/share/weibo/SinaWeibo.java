/* Stand-in for the JShare SDK's SinaWeibo platform (not served by any registry here): only the members this app calls. */
package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.Platform;

public class SinaWeibo extends Platform {
    public static final String Name = "SinaWeibo";

    @Override
    public String getName() {
        return Name;
    }
}
