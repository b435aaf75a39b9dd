/* Stand-in for the Tencent IM SDK's V2TIMManager (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The IM service kept in this process: who is logged in, user profiles and groups (a group is
 * made when its first member joins). Callbacks and listeners are called on the main looper.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_FILE_NOT_FOUND = 6008;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_GROUP_MEMBER = 10013;
    static final int ERR_REVOKE_TIME_LIMIT = 20016;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String loginUser;
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** Group ID to its members and their roles. */
    private final Map<String, Map<String, Integer>> groups = new HashMap<>();
    /**
     * Listeners are only ever added to this list and never called, so no connection or login
     * events reach them here, unlike the real SDK.
     */
    private final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();
    /**
     * This list is never read, so onReceiveRESTCustomData is never called in this stub, while the
     * real SDK calls it when the server sends custom data to a group.
     */
    private final List<V2TIMGroupListener> groupListeners = new ArrayList<>();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    /** A listener and the user who was logged in when it was added (null: whoever is logged in). */
    record Registration<L>(String owner, L listener) {
    }

    static synchronized <L> void register(List<Registration<L>> registrations, L listener) {
        for (Registration<L> registration : registrations) {
            if (registration.listener() == listener) {
                return;
            }
        }
        registrations.add(new Registration<>(INSTANCE.loginUser, listener));
    }

    static synchronized <L> void unregister(List<Registration<L>> registrations, L listener) {
        registrations.removeIf(registration -> registration.listener() == listener);
    }

    /** The listeners that belong to the given user. */
    static synchronized <L> List<L> listenersOf(List<Registration<L>> registrations, String user) {
        List<L> result = new ArrayList<>();
        for (Registration<L> registration : registrations) {
            String owner = registration.owner() != null ? registration.owner() : INSTANCE.loginUser;
            if (user.equals(owner)) {
                result.add(registration.listener());
            }
        }
        return result;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    public synchronized void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    /** No user signature is checked here: any non-empty user ID logs in. */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        loginUser = userID;
        profile(userID);
        succeed(callback);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        succeed(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    synchronized V2TIMUserFullInfo profile(String userID) {
        return profiles.computeIfAbsent(userID, V2TIMUserFullInfo::new);
    }

    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userID : new LinkedHashSet<>(userIDList)) {
            result.add(profile(userID).copy());
        }
        succeed(callback, result);
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        profile(loginUser).update(info);
        succeed(callback);
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupID == null || groupID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
            return;
        }
        Map<String, Integer> members = groups.computeIfAbsent(groupID, id -> new LinkedHashMap<>());
        if (members.containsKey(loginUser)) {
            fail(callback, ERR_ALREADY_GROUP_MEMBER, "already group member");
            return;
        }
        members.put(loginUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        succeed(callback);
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Map<String, Integer> members = groups.get(groupID);
        if (members == null || members.remove(loginUser) == null) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not group member");
            return;
        }
        succeed(callback);
    }

    synchronized Map<String, Integer> members(String groupID) {
        Map<String, Integer> members = groups.get(groupID);
        return members == null ? null : new LinkedHashMap<>(members);
    }

    public synchronized void addGroupListener(V2TIMGroupListener listener) {
        if (!groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public synchronized void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }
}
