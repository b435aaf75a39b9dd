/*
 * Part of the backend stand-in (stubs/server): short videos are topics of fTopicType 1.
 * public/v1/video-topics lists them newest first (checktimestamp: items checked before it; num),
 * with the caller's praise state; v1/topic/del deletes a topic for its author only.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Videos {
    private Videos() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/video-topics", r -> {
            String cursor = r.param("checktimestamp");
            int num = r.param("num") == null ? 20 : Integer.parseInt(r.param("num"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.collection("topics")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("fTopicType") && t.get("fTopicType").getAsInt() == 1 && (cursor == null || cursor.isEmpty()
                        || t.get("fCheckTime").getAsLong() < Long.parseLong(cursor))) {
                    list.add(t);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject t) -> t.get("fCheckTime").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            list.stream().limit(num).forEach(t -> out.add(Posts.withState(s, t, r)));
            return out;
        });
        s.handlers.put("v1/topic/del", r -> {
            JsonObject topic = s.find("topics", "fId", r.param("topicid"));
            JsonObject user = s.caller(r);
            if (topic == null || user == null || !user.get("user_id").getAsString().equals(Routes.str(topic, "fCreateUserid"))) {
                throw new BackendServer.ApiError("1", "只能删除自己的话题");
            }
            s.collection("topics").remove(topic);
            // The app reads a success without "data" as done.
            JsonObject o = new JsonObject();
            o.addProperty("result", "SUCCESS");
            o.addProperty("resultcode", "0");
            o.addProperty("message", "ok");
            return new BackendServer.Raw(o);
        });
    }
}
