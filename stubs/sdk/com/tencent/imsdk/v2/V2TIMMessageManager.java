/* Stand-in for the Tencent IM SDK's V2TIMMessageManager (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every message sent in this process and hands each to the other side: the peer of a
 * one-to-one message, or the other members of a group. A message can be revoked by its sender for
 * two minutes.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    private static final long REVOKE_LIMIT_SECONDS = 120;

    private final List<V2TIMMessage> messages = new ArrayList<>();
    private final List<V2TIMManager.Registration<V2TIMAdvancedMsgListener>> listeners = new ArrayList<>();
    private long lastSeq;

    V2TIMMessageManager() {
    }

    private static String loginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    /**
     * The at-user list is dropped and a plain text message is returned, unlike the SDK, whose
     * message carries the list of mentioned users.
     */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        return createTextMessage(text);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description, extension));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        String uuid = "sound_" + Integer.toHexString(soundPath.hashCode()) + "_" + System.nanoTime();
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration, uuid));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.register(listeners, listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.unregister(listeners, listener);
    }

    /**
     * onlineUserOnly is ignored, so every message is stored in history and handed to all
     * recipients. The SDK instead keeps such a message out of history and does not deliver it to
     * users who are offline.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message is null");
            return null;
        }
        V2TIMMessage msg = message.origin;
        String sender = loginUser();
        boolean group = groupID != null && !groupID.isEmpty();
        Map<String, Integer> members = group ? V2TIMManager.getInstance().members(groupID) : null;
        synchronized (this) {
            msg.msgID = "msg_" + (++lastSeq) + "_" + System.currentTimeMillis();
            msg.seq = lastSeq;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.sender = sender;
            msg.receiver = group ? null : receiver;
            msg.groupID = group ? groupID : null;
            msg.priority = priority;
            msg.offlinePushInfo = offlinePushInfo;
            // Status goes straight to failed and then to succeeded. The sending status, which an
            // SDK message holds while in flight, never appears here.
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            if (sender != null) {
                V2TIMUserFullInfo profile = V2TIMManager.getInstance().profile(sender);
                msg.nickName = profile.getNickName();
                msg.faceUrl = profile.getFaceUrl();
            }
        }
        if (sender == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return msg.msgID;
        }
        if (!group && (receiver == null || receiver.isEmpty())) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver and no group");
            return msg.msgID;
        }
        if (group && (members == null || !members.containsKey(sender))) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
            return msg.msgID;
        }
        synchronized (this) {
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            messages.add(msg);
        }
        if (callback != null) {
            V2TIMManager.post(() -> {
                callback.onProgress(100);
                callback.onSuccess(msg);
            });
        }
        Set<String> recipients = recipients(msg, members);
        for (String user : recipients) {
            V2TIMMessage view = msg.viewFor(user);
            for (V2TIMAdvancedMsgListener listener : V2TIMManager.listenersOf(listeners, user)) {
                V2TIMManager.post(() -> listener.onRecvNewMessage(view));
            }
        }
        recipients.add(sender);
        for (String user : recipients) {
            V2TIMConversationManager.INSTANCE.changed(user, conversationID(msg, user));
        }
        return msg.msgID;
    }

    private static Set<String> recipients(V2TIMMessage msg, Map<String, Integer> members) {
        Set<String> recipients = new LinkedHashSet<>();
        if (msg.groupID != null) {
            if (members != null) {
                recipients.addAll(members.keySet());
            }
        } else {
            recipients.add(msg.receiver);
        }
        recipients.remove(msg.sender);
        return recipients;
    }

    static String conversationID(V2TIMMessage msg, String user) {
        if (msg.groupID != null) {
            return V2TIMConversationManager.GROUP_PREFIX + msg.groupID;
        }
        return V2TIMConversationManager.C2C_PREFIX + (user.equals(msg.sender) ? msg.receiver : msg.sender);
    }

    /** The user's messages in a conversation, oldest first (origins). */
    synchronized List<V2TIMMessage> visible(String user, String conversationID) {
        List<V2TIMMessage> result = new ArrayList<>();
        for (V2TIMMessage msg : messages) {
            boolean party = msg.groupID != null || user.equals(msg.sender) || user.equals(msg.receiver);
            if (party && !msg.deletedFor.contains(user) && conversationID(msg, user).equals(conversationID)) {
                result.add(msg);
            }
        }
        return result;
    }

    /** The conversations the user has messages in: one-to-one ones, and groups the user sent to or is in. */
    synchronized Set<String> conversationIDs(String user) {
        Set<String> ids = new LinkedHashSet<>();
        for (V2TIMMessage msg : messages) {
            if (msg.deletedFor.contains(user)) {
                continue;
            }
            boolean party = msg.groupID != null
                    ? user.equals(msg.sender) || isMember(msg.groupID, user)
                    : user.equals(msg.sender) || user.equals(msg.receiver);
            if (party) {
                ids.add(conversationID(msg, user));
            }
        }
        return ids;
    }

    private static boolean isMember(String groupID, String user) {
        Map<String, Integer> members = V2TIMManager.getInstance().members(groupID);
        return members != null && members.containsKey(user);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = loginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> all = visible(user, conversationID);
        all.sort(Comparator.comparingLong((V2TIMMessage m) -> m.seq).reversed());
        List<V2TIMMessage> page = new ArrayList<>();
        for (V2TIMMessage msg : all) {
            if (page.size() >= count) {
                break;
            }
            if (lastMsg == null || msg.seq < lastMsg.origin.seq) {
                page.add(msg.viewFor(user));
            }
        }
        V2TIMManager.succeed(callback, page);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversationManager.C2C_PREFIX + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversationManager.GROUP_PREFIX + groupID, count, lastMsg, callback);
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        String user = loginUser();
        V2TIMMessage msg = message.origin;
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            if (!messages.contains(msg) || !user.equals(msg.sender)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "only a sent message of one's own can be revoked");
                return;
            }
            if (System.currentTimeMillis() / 1000 - msg.timestamp > REVOKE_LIMIT_SECONDS) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_REVOKE_TIME_LIMIT, "revoke time limit exceeded");
                return;
            }
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        }
        V2TIMManager.succeed(callback);
        Set<String> recipients = recipients(msg, msg.groupID != null ? V2TIMManager.getInstance().members(msg.groupID) : null);
        for (String other : recipients) {
            for (V2TIMAdvancedMsgListener listener : V2TIMManager.listenersOf(listeners, other)) {
                V2TIMManager.post(() -> listener.onRecvMessageRevoked(msg.msgID));
            }
        }
        recipients.add(user);
        for (String other : recipients) {
            V2TIMConversationManager.INSTANCE.changed(other, conversationID(msg, other));
        }
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        String user = loginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            message.origin.deletedFor.add(user);
        }
        V2TIMManager.succeed(callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        String user = loginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String conversationID = V2TIMConversationManager.C2C_PREFIX + userID;
        synchronized (this) {
            for (V2TIMMessage msg : visible(user, conversationID)) {
                msg.deletedFor.add(user);
            }
        }
        V2TIMManager.succeed(callback);
        V2TIMConversationManager.INSTANCE.changed(user, conversationID);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        String user = loginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean changed = false;
        synchronized (this) {
            for (V2TIMMessage msg : visible(user, conversationID)) {
                changed |= !user.equals(msg.sender) && msg.readBy.add(user);
            }
        }
        V2TIMManager.succeed(callback);
        if (changed) {
            V2TIMConversationManager.INSTANCE.changed(user, conversationID);
        }
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMConversationManager.C2C_PREFIX + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMConversationManager.GROUP_PREFIX + groupID, callback);
    }
}
