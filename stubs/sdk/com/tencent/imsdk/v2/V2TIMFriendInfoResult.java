/* Stand-in for the Tencent IM SDK's V2TIMFriendInfoResult (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    private final V2TIMFriendInfo friendInfo;

    V2TIMFriendInfoResult(V2TIMFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
