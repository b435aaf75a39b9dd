/* Stand-in for the JShare SDK's BaseResponseInfo (not served by any registry here): only the members this app calls. */
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    /** The platform's raw JSON answer. */
    public String getOriginData() {
        return originData;
    }
}
