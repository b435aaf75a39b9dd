/*
 * Part of the backend stand-in (stubs/server): messages. The IM signature for the caller, the
 * block list (v1/add-black), and notifications: "notifications" items carry the NotificationBean
 * fields plus "kind" (comment, praise or system); an empty fMessageReceiver reaches everyone.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Messages {
    private Messages() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/get-tecent-usersig-new", r -> {
            JsonObject user = s.caller(r);
            if (user == null) {
                throw new BackendServer.ApiError("099033", "not logged in");
            }
            return "sig_" + user.get("user_id").getAsString() + "_" + s.newId();
        });
        s.handlers.put("v1/add-black", r -> {
            JsonObject user = s.caller(r);
            String id = r.param("id");
            if (user == null || id == null || s.find("users", "user_id", id) == null) {
                throw new BackendServer.ApiError("1", "no such user");
            }
            String userId = user.get("user_id").getAsString();
            for (JsonElement e : s.collection("blacks")) {
                JsonObject b = e.getAsJsonObject();
                if (userId.equals(Routes.str(b, "user_id")) && id.equals(Routes.str(b, "black_id"))) {
                    throw new BackendServer.ApiError("1", "already blocked");
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("user_id", userId);
            b.addProperty("black_id", id);
            s.collection("blacks").add(b);
            return null;
        });
        s.handlers.put("public/v1/get-notify-messages", r -> of(s, r.param("userid"), "system"));
        s.handlers.put("public/v1/get-newest-notify-messages", r -> {
            JsonObject o = new JsonObject();
            for (String kind : new String[]{"comment", "praise", "system"}) {
                JsonArray list = of(s, r.param("userid"), kind);
                o.add(kind, list.isEmpty() ? null : list.get(0).getAsJsonObject().get("fMessageContent"));
            }
            return o;
        });
    }

    /** The user's notifications of one kind, newest first. */
    private static JsonArray of(BackendServer s, String userId, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.collection("notifications")) {
            JsonObject n = e.getAsJsonObject();
            String to = Routes.str(n, "fMessageReceiver");
            if (kind.equals(Routes.str(n, "kind")) && (to == null || to.isEmpty() || to.equals(userId))) {
                out.add(n);
            }
        }
        JsonArray sorted = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            sorted.add(out.get(i));
        }
        return sorted;
    }
}
