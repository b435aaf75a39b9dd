/* Stand-in for the Tencent IM SDK's V2TIMConversation (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

/** A snapshot of one user's conversation, taken by the conversation manager when asked for. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String userID;
    private final String groupID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final boolean pinned;

    V2TIMConversation(String conversationID, String showName, String faceUrl, int unreadCount,
                      V2TIMMessage lastMessage, boolean pinned) {
        this.conversationID = conversationID;
        boolean group = conversationID.startsWith(V2TIMConversationManager.GROUP_PREFIX);
        this.type = group ? V2TIM_GROUP : V2TIM_C2C;
        String id = conversationID.substring(conversationID.indexOf('_') + 1);
        this.userID = group ? null : id;
        this.groupID = group ? id : null;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.pinned = pinned;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }
}
