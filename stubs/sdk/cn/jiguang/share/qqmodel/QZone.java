/* Stand-in for the JShare SDK's QZone platform (not served by any registry here): only the members this app calls. */
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QZone extends Platform {
    public static final String Name = "QZone";

    @Override
    public String getName() {
        return Name;
    }
}
