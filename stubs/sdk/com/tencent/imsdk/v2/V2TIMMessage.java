/* Stand-in for the Tencent IM SDK's V2TIMMessage (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.util.HashSet;
import java.util.Set;

/**
 * A message as one user sees it. The message manager keeps the sent message itself (the origin);
 * what another user receives is a view of it, sharing its state (status, read marks), with
 * isSelf and the peer's user ID taken from that user's side.
 */
public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    final V2TIMMessage origin;
    final String viewer;

    int elemType;
    V2TIMElem elem;
    String msgID;
    long seq;
    long timestamp;
    String sender;
    String receiver;
    String groupID;
    String nickName;
    String faceUrl;
    int priority;
    int status;
    V2TIMOfflinePushInfo offlinePushInfo;
    final Set<String> readBy = new HashSet<>();
    final Set<String> deletedFor = new HashSet<>();

    V2TIMMessage(int elemType, V2TIMElem elem) {
        this.origin = this;
        this.viewer = null;
        this.elemType = elemType;
        this.elem = elem;
    }

    private V2TIMMessage(V2TIMMessage origin, String viewer) {
        this.origin = origin;
        this.viewer = viewer;
    }

    /** This message as the given user sees it. */
    V2TIMMessage viewFor(String user) {
        return user.equals(origin.sender) ? origin : new V2TIMMessage(origin, user);
    }

    String owner() {
        return viewer != null ? viewer : origin.sender;
    }

    public String getMsgID() {
        return origin.msgID;
    }

    public long getSeq() {
        return origin.seq;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return origin.timestamp;
    }

    public String getSender() {
        return origin.sender;
    }

    public String getNickName() {
        return origin.nickName;
    }

    public String getFaceUrl() {
        return origin.faceUrl;
    }

    /** For a one-to-one message the other party; for a group message the sender. */
    public String getUserID() {
        if (origin.groupID != null) {
            return origin.sender;
        }
        return isSelf() ? origin.receiver : origin.sender;
    }

    public String getGroupID() {
        return origin.groupID;
    }

    public boolean isSelf() {
        return origin.sender != null && origin.sender.equals(owner());
    }

    public boolean isRead() {
        return isSelf() || origin.readBy.contains(owner());
    }

    public int getStatus() {
        return origin.status;
    }

    public int getPriority() {
        return origin.priority;
    }

    public int getElemType() {
        return origin.elemType;
    }

    public V2TIMTextElem getTextElem() {
        return origin.elem instanceof V2TIMTextElem ? (V2TIMTextElem) origin.elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return origin.elem instanceof V2TIMCustomElem ? (V2TIMCustomElem) origin.elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return origin.elem instanceof V2TIMImageElem ? (V2TIMImageElem) origin.elem : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return origin.elem instanceof V2TIMSoundElem ? (V2TIMSoundElem) origin.elem : null;
    }

    public V2TIMFaceElem getFaceElem() {
        return origin.elem instanceof V2TIMFaceElem ? (V2TIMFaceElem) origin.elem : null;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + origin.msgID + ", sender=" + origin.sender + ", receiver=" + origin.receiver
                + ", groupID=" + origin.groupID + ", elemType=" + origin.elemType + ", status=" + origin.status + "}";
    }
}
