/* Stand-in for the Tencent IM SDK's V2TIMConversationManager (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Each user's conversations, made from the messages the message manager keeps, and their pins. */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    static final String C2C_PREFIX = "c2c_";
    static final String GROUP_PREFIX = "group_";

    private final Map<String, Set<String>> pinned = new HashMap<>();
    private final Map<String, Set<String>> announced = new HashMap<>();
    private final List<V2TIMManager.Registration<V2TIMConversationListener>> listeners = new ArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.register(listeners, listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.unregister(listeners, listener);
    }

    private synchronized V2TIMConversation snapshot(String user, String conversationID) {
        List<V2TIMMessage> messages = V2TIMMessageManager.INSTANCE.visible(user, conversationID);
        int unread = 0;
        for (V2TIMMessage msg : messages) {
            if (!user.equals(msg.sender) && !msg.readBy.contains(user)) {
                unread++;
            }
        }
        V2TIMMessage last = messages.isEmpty() ? null : messages.get(messages.size() - 1).viewFor(user);
        String id = conversationID.substring(conversationID.indexOf('_') + 1);
        String showName = id;
        String faceUrl = null;
        if (conversationID.startsWith(C2C_PREFIX)) {
            V2TIMUserFullInfo profile = V2TIMManager.getInstance().profile(id);
            if (profile.getNickName() != null && !profile.getNickName().isEmpty()) {
                showName = profile.getNickName();
            }
            faceUrl = profile.getFaceUrl();
        }
        boolean isPinned = pinned.getOrDefault(user, Collections.emptySet()).contains(conversationID);
        announced.computeIfAbsent(user, u -> new HashSet<>()).add(conversationID);
        return new V2TIMConversation(conversationID, showName, faceUrl, unread, last, isPinned);
    }

    /** Tells the user's listeners that a conversation changed, or that it is new to them. */
    void changed(String user, String conversationID) {
        boolean isNew;
        V2TIMConversation conversation;
        synchronized (this) {
            isNew = !announced.getOrDefault(user, Collections.emptySet()).contains(conversationID);
            conversation = snapshot(user, conversationID);
        }
        for (V2TIMConversationListener listener : V2TIMManager.listenersOf(listeners, user)) {
            List<V2TIMConversation> list = new ArrayList<>(Collections.singletonList(conversation));
            V2TIMManager.post(() -> {
                if (isNew) {
                    listener.onNewConversation(list);
                } else {
                    listener.onConversationChanged(list);
                }
            });
        }
    }

    /** Pinned first, then the latest message first; nextSeq is the index to go on from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (this) {
            Set<String> ids = V2TIMMessageManager.INSTANCE.conversationIDs(user);
            ids.addAll(pinned.getOrDefault(user, Collections.emptySet()));
            for (String id : ids) {
                all.add(snapshot(user, id));
            }
        }
        all.sort((a, b) -> {
            if (a.isPinned() != b.isPinned()) {
                return a.isPinned() ? -1 : 1;
            }
            long l = a.getLastMessage() != null ? a.getLastMessage().getSeq() : 0;
            long r = b.getLastMessage() != null ? b.getLastMessage().getSeq() : 0;
            return Long.compare(r, l);
        });
        // Unlike the real SDK, whose result hands back a nextSeq cursor, this stub treats nextSeq
        // as a plain index into the sorted list and returns no cursor, so a caller goes on from
        // its previous nextSeq plus count; with 5 conversations, nextSeq 2 and count 10 give
        // indexes 2 to 4 and finished true.
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        V2TIMManager.succeed(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to >= all.size()));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (conversationID == null || !(conversationID.startsWith(C2C_PREFIX) || conversationID.startsWith(GROUP_PREFIX))) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
            return;
        }
        V2TIMManager.succeed(callback, snapshot(user, conversationID));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            Set<String> set = pinned.computeIfAbsent(user, u -> new HashSet<>());
            if (isPinned) {
                set.add(conversationID);
            } else {
                set.remove(conversationID);
            }
        }
        V2TIMManager.succeed(callback);
        changed(user, conversationID);
    }
}
