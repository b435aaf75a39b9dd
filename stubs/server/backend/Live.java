/*
 * Part of the backend stand-in (stubs/server): a station's live room. column-info is the column's
 * page ("columns") with its station's column (radioStations: programme, chat switch, streams,
 * counts) and the station's room and audio; the live topic
 * ("liveTopics", by programme), gifts ("gifts") and lucky bags ("fudais", by station) come from
 * seed.json. Gifts sent cost the sender's score; a bag is robbed once per user, its points split
 * while any are left; is-follow-some-one reads the "follows" that v1/like keeps (Users).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Live {
    private Live() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/column-info", r -> column(s, r));
        s.handlers.put("public/v1/program-live-topic", r -> s.find("liveTopics", "fProgramId", r.param("programid")));
        s.handlers.put("v1/get-gifts", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("fScore", score(user(s, r)));
            o.add("gifts", s.collection("gifts"));
            return o;
        });
        s.handlers.put("v1/send-gift", r -> {
            JsonObject user = user(s, r);
            JsonObject gift = s.find("gifts", "fId", r.param("giftid"));
            int num = Integer.parseInt(r.param("num"));
            if (gift == null || num <= 0 || r.param("touserid") == null) {
                throw new BackendServer.ApiError("1", "no such gift or host");
            }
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
            JsonObject user = s.find("users", "user_id", r.param("userId"));
            if (bag == null || user == null) {
                throw new BackendServer.ApiError("1", "no such lucky bag");
            }
            JsonArray robbed = arr(bag, "robbed");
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
        s.handlers.put("public/v1/is-follow-some-one", r -> Home.follow(s, r.param("userid"), r.param("starid")) != null ? 1 : 0);
    }

    /**
     * The column's own page ("columns", when seeded) with what its station's live room needs: the
     * station's column (programme, chat switch, streams, counts) and the station's room and audio.
     */
    static JsonObject column(BackendServer s, BackendServer.Req r) {
        String id = r.param("columnid");
        JsonObject page = s.find("columns", "fColumnId", id);
        JsonObject o = page == null ? null : page.deepCopy();
        for (JsonElement st : s.collection("radioStations")) {
            JsonObject station = st.getAsJsonObject();
            for (JsonElement c : station.getAsJsonArray("columns")) {
                JsonObject column = c.getAsJsonObject();
                if (column.get("fColumnId").getAsString().equals(id)) {
                    if (o == null) {
                        o = new JsonObject();
                    }
                    for (String key : column.keySet()) {
                        if (!o.has(key)) {
                            o.add(key, column.get(key));
                        }
                    }
                    putIfAbsent(o, "fMediaId", station.get("fId"));
                    putIfAbsent(o, "fMediaName", station.get("fName"));
                    putIfAbsent(o, "fChatRoomId", station.get("fChatRoomId"));
                    putIfAbsent(o, "fOtherAudioLiveUrl", station.get("fOtherAudioLiveUrl"));
                }
            }
        }
        if (o == null) {
            throw new BackendServer.ApiError("1", "no such column");
        }
        o.addProperty("isCollect", Sounds.collected(s, r, id) != null);
        return o;
    }

    private static void putIfAbsent(JsonObject o, String key, JsonElement value) {
        if (!o.has(key) && value != null) {
            o.add(key, value);
        }
    }

    private static JsonObject user(BackendServer s, BackendServer.Req r) {
        JsonObject user = s.caller(r);
        if (user == null) {
            throw new BackendServer.ApiError("099033", "login status is invalid");
        }
        return user;
    }

    private static int score(JsonObject user) {
        return user.has("fScore") ? user.get("fScore").getAsInt() : 0;
    }

    private static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }
}
