/*
 * Pairs an IM SDK V2TIMConversation with an unread count that is kept as its own mutable field.
 * Both are plain getters and setters with no checks.
 */
package com.eltevik.ddfm.fragment.comment;

import com.tencent.imsdk.v2.V2TIMConversation;

public class IMConversation {

    private V2TIMConversation v2TIMConversation;
    private int unReadCount;

    public V2TIMConversation getV2TIMConversation() {
        return v2TIMConversation;
    }

    public void setV2TIMConversation(V2TIMConversation v2TIMConversation) {
        this.v2TIMConversation = v2TIMConversation;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

}
