/*
 * Part of the backend stand-in (stubs/server): short videos are topics of fTopicType 1.
 * public/v1/video-topics lists them newest first (checktimestamp: items checked before it; num),
 * with the caller's praise state (Topics deletes them).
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
    }
}
