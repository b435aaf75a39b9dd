/* Stand-in for the JShare SDK's QQ platform (not served by any registry here): only the members this app calls. */
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {
    public static final String Name = "QQ";

    @Override
    public String getName() {
        return Name;
    }
}
