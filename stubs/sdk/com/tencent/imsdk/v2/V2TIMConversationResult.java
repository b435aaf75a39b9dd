/* Stand-in for the Tencent IM SDK's V2TIMConversationResult (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;
    private final boolean finished;

    V2TIMConversationResult(List<V2TIMConversation> conversationList, boolean finished) {
        this.conversationList = conversationList;
        this.finished = finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    public boolean isFinished() {
        return finished;
    }
}
