/* Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private String title;
    private String desc;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
