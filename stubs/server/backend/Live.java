/*
 * Part of the backend stand-in (stubs/server): a station's live room. column-info (answered by
 * Columns) is a column of a station (radioStations' columns) with the station's room, streams and
 * counts; the live topic ("liveTopics", by programme), gifts ("gifts") and lucky bags ("fudais",
 * by station) come from seed.json. Gifts sent cost the sender's score; a bag is robbed once per
 * user, its points split while any are left.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Live registers routes that read and change the shared store directly. Sending a gift lowers
 * fScore on the stored user and appends to sentGifts. Robbing a bag appends to that bag's own
 * robbed array, which is also the ledger used to work out what is left. column is a helper for
 * Columns, not a route; it throws ApiError when no station lists the column, and Columns catches
 * that when the column has its own page.
 */
final class Live {
    private Live() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/program-live-topic", r -> s.find("liveTopics", "fProgramId", r.param("programid")));
        s.handlers.put("v1/get-gifts", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("fScore", score(s.signedIn(r)));
            // The store's gifts array is placed in the reply as is, not copied.
            o.add("gifts", s.collection("gifts"));
            return o;
        });
        s.handlers.put("v1/send-gift", r -> {
            JsonObject user = s.signedIn(r);
            JsonObject gift = s.find("gifts", "fId", r.param("giftid"));
            // num is parsed before the checks below, so a missing num throws
            // NumberFormatException; zero or a negative count is refused below.
            int num = Integer.parseInt(r.param("num"));
            if (gift == null || num <= 0 || r.param("touserid") == null) {
                throw new BackendServer.ApiError("1", "no such gift or host");
            }
            // Cost is unit points times count. Three 10-point gifts cost 30; a score of exactly 30
            // is enough and leaves 0.
            int cost = gift.get("fPoint").getAsInt() * num;
            if (cost > score(user)) {
                throw new BackendServer.ApiError("1", "积分不足");
            }
            user.addProperty("fScore", score(user) - cost);
            JsonObject sent = new JsonObject();
            sent.addProperty("userid", user.get("user_id").getAsString());
            sent.addProperty("touserid", r.param("touserid"));
            sent.addProperty("mediaid", r.param("mediaid"));
            sent.addProperty("giftid", r.param("giftid"));
            sent.addProperty("num", num);
            s.collection("sentGifts").add(sent);
            return null;
        });
        s.handlers.put("public/v1/get-newest-fudai-info", r -> {
            // This route's parameter is mediaId with a capital I, unlike mediaid in other routes.
            // When no bag is stored for the station, the reply is null.
            JsonObject bag = s.find("fudais", "mediaId", r.param("mediaId"));
            if (bag == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("amount", -1);
            o.add("fudai", bag);
            return o;
        });
        s.handlers.put("v1/rob-fudai", r -> {
            JsonObject bag = s.find("fudais", "fId", r.param("fudaiId"));
            // The robber is the user named by the userId parameter, not the signed-in caller.
            JsonObject user = s.find("users", "user_id", r.param("userId"));
            if (bag == null || user == null) {
                throw new BackendServer.ApiError("1", "no such lucky bag");
            }
            JsonArray robbed = arr(bag, "robbed");
            // left starts at fTotal and loses each earlier amount, in the same pass that refuses a
            // repeat user. Example: fTotal 100, fShare 30 and three earlier robs of 30 leave 10,
            // so the fourth rob gets 10 and the fifth gets 0.
            int left = bag.get("fTotal").getAsInt();
            for (JsonElement e : robbed) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(r.param("userId"))) {
                    throw new BackendServer.ApiError("1", "already robbed");
                }
                left -= e.getAsJsonObject().get("amount").getAsInt();
            }
            int amount = Math.min(left, bag.get("fShare").getAsInt());
            JsonObject rob = new JsonObject();
            rob.addProperty("userId", r.param("userId"));
            rob.addProperty("nickName", user.has("user_nickname") ? user.get("user_nickname").getAsString() : "");
            rob.addProperty("amount", amount);
            // A rob of 0 is still recorded, so that user cannot try again; only the points call is
            // skipped. The full robbed route leaves such entries out.
            robbed.add(rob);
            if (amount > 0) {
                Points.add(s, user, "抢福袋", amount);
            }
            return amount;
        });
        s.handlers.put("public/v1/get-all-fudai-robbed", r -> {
            JsonObject bag = s.find("fudais", "fId", r.param("fudaiId"));
            JsonArray out = new JsonArray();
            if (bag != null) {
                for (JsonElement e : arr(bag, "robbed")) {
                    if (e.getAsJsonObject().get("amount").getAsInt() > 0) {
                        out.add(e);
                    }
                }
            }
            return out;
        });
        // No sign-in is needed. The answer is 1 when userid follows starid, else 0.
        s.handlers.put("public/v1/is-follow-some-one", r -> Users.follows(s, r.param("userid"), r.param("starid")) != null ? 1 : 0);
    }

    static JsonObject column(BackendServer s, BackendServer.Req r) {
        // Every station's columns are searched in order, and the first column with that id wins.
        // Station fields are added to a copy, so the stored column is not changed.
        for (JsonElement st : s.collection("radioStations")) {
            JsonObject station = st.getAsJsonObject();
            for (JsonElement c : station.getAsJsonArray("columns")) {
                JsonObject column = c.getAsJsonObject();
                if (column.get("fColumnId").getAsString().equals(r.param("columnid"))) {
                    JsonObject o = column.deepCopy();
                    o.addProperty("fMediaId", station.get("fId").getAsString());
                    o.addProperty("fMediaName", station.get("fName").getAsString());
                    o.add("fChatRoomId", station.get("fChatRoomId"));
                    o.add("fOtherAudioLiveUrl", station.get("fOtherAudioLiveUrl"));
                    o.addProperty("isCollect", Sounds.collected(s, r, column.get("fColumnId").getAsString()) != null);
                    return o;
                }
            }
        }
        throw new BackendServer.ApiError("1", "no such column");
    }

    private static int score(JsonObject user) {
        return user.has("fScore") ? user.get("fScore").getAsInt() : 0;
    }

    /**
     * A new array is stored on the object before it is returned, so appends made by the caller
     * persist in the store.
     */
    private static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }
}
