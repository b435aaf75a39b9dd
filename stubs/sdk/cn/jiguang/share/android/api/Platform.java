/* Stand-in for the JShare SDK's Platform (not served by any registry here): only the members this app calls. */
package cn.jiguang.share.android.api;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 3;
    public static final int SHARE_MUSIC = 4;
    public static final int SHARE_VIDEO = 5;

    public abstract String getName();
}
