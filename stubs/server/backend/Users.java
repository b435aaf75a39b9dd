/*
 * Part of the backend stand-in (stubs/server): users as others see them. Another user's page
 * (public/v1/get-other-user-info, with the lists its tabs show), follows (v1/like, v1/unlike,
 * "follows": user_id follows star_id) and the follows/fans lists, the profile update
 * (v1/update-user-info, kept on the account under the bean's names) with the avatar upload token
 * (v1/get-qiniu-token; uploads are served back under files/<key>), a user's collections and
 * home-page lists (public/v1/get-user-more-info), the block list (v1/black-list, v1/del-black),
 * medals (public/v1/get-user-medals) and the push tags (v1/get-jiguang-tags, v1/update-jiguang-tags).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class Users {
    private Users() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/get-other-user-info", r -> {
            JsonObject user = user(s, r.param("id"));
            String viewer = r.param("userid");
            JsonObject o = new JsonObject();
            o.add("userid", user.get("user_id"));
            o.add("fName", user.get("user_nickname"));
            o.add("imgIcon", user.get("user_img"));
            o.add("fType", user.get("user_type"));
            o.addProperty("fLevel", user.has("user_level") ? user.get("user_level").getAsInt() : 1);
            for (String f : new String[]{"fHostDetail", "fBrief", "fSex", "fPlace", "fBirthday"}) {
                if (user.has(f)) {
                    o.add(f, user.get(f));
                }
            }
            String id = user.get("user_id").getAsString();
            o.addProperty("fFollowingCount", relations(s, "user_id", id).size());
            o.addProperty("fFansCount", relations(s, "star_id", id).size());
            o.addProperty("topicLikeNum", 0);
            o.addProperty("isLike", follows(s, viewer, id) != null);
            o.addProperty("isBlackUser", black(s, viewer, id) != null || black(s, id, viewer) != null);
            o.add("medals", medals(user));
            boolean host = Topics.host(Routes.str(user, "user_type"));
            o.add(host ? "zhuBoUserInfo" : "ordinaryUserInfo", homeLists(s, r, id, host));
            return o;
        });
        s.handlers.put("public/v1/get-user-medals", r -> medals(user(s, r.param("id"))));
        s.handlers.put("v1/like", r -> {
            JsonObject user = s.caller(r);
            String star = user(s, r.param("starid")).get("user_id").getAsString();
            if (user == null) {
                throw new BackendServer.ApiError("099033", "login status is invalid");
            }
            String id = user.get("user_id").getAsString();
            if (black(s, id, star) != null || black(s, star, id) != null) {
                throw new BackendServer.ApiError("1", "blocked");
            }
            if (follows(s, id, star) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", id);
                f.addProperty("star_id", star);
                f.addProperty("time", String.valueOf(System.nanoTime()));
                s.collection("follows").add(f);
            }
            return null;
        });
        s.handlers.put("v1/unlike", r -> {
            JsonObject user = s.caller(r);
            if (user != null) {
                s.collection("follows").remove(follows(s, user.get("user_id").getAsString(), r.param("starid")));
            }
            return null;
        });
        s.handlers.put("public/v1/get-user-stars-or-fans", r -> {
            // querytype "0": whom the user follows; "1": who follows the user. Newest first, 20 a page.
            boolean fans = "1".equals(r.param("querytype"));
            String before = r.param("timestamp");
            JsonArray out = new JsonArray();
            JsonArray list = relations(s, fans ? "star_id" : "user_id", r.param("id"));
            for (int i = list.size() - 1; i >= 0 && out.size() < 20; i--) {
                JsonObject f = list.get(i).getAsJsonObject();
                if (before != null && !before.isEmpty() && f.get("time").getAsString().compareTo(before) >= 0) {
                    continue;
                }
                JsonObject other = s.find("users", "user_id", f.get(fans ? "user_id" : "star_id").getAsString());
                JsonObject o = brief(other);
                o.addProperty("isLike", follows(s, r.param("userid"), Routes.str(other, "user_id")) != null);
                o.add("likeTime", f.get("time"));
                out.add(o);
            }
            return out;
        });
        s.handlers.put("v1/get-qiniu-token", r -> {
            String key = r.param("Key") == null ? s.newId() : r.param("Key");
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            // The token is a random "upload-" string rather than a Qiniu upload token signed with
            // an access key, so no upload to Qiniu would accept it, and the url points back at
            // this server's files/<key> instead of a storage bucket.
            o.addProperty("token", "upload-" + java.util.UUID.randomUUID());
            o.addProperty("url", System.getProperty("ddfm.backend", "http://127.0.0.1:18080") + "/files/" + key);
            return o;
        });
        s.handlers.put("v1/update-user-info", r -> {
            JsonObject user = s.signedIn(r);
            for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                String key = "fName".equals(e.getKey()) ? "user_nickname" : "imgIcon".equals(e.getKey()) ? "user_img" : e.getKey();
                user.add(key, e.getValue());
            }
            return null;
        });
        s.handlers.put("public/v1/get-user-more-info", r -> {
            // querytype "1" collected columns, "5" collected sounds, "6" collected topics; newest first.
            // "0", "2" and "4" page the lists of the user's home page.
            String type = r.param("querytype");
            if ("0".equals(type) || "2".equals(type) || "4".equals(type)) {
                return homeList(s, r, type);
            }
            String[] where = "1".equals(type) ? new String[]{"columns", "fColumnId"}
                    : "5".equals(type) ? new String[]{"sounds", "fId"} : new String[]{"topics", "fId"};
            String before = r.param("timestamp");
            JsonArray out = new JsonArray();
            JsonArray collects = s.collection("collects");
            for (int i = collects.size() - 1; i >= 0 && out.size() < 20; i--) {
                JsonObject c = collects.get(i).getAsJsonObject();
                JsonObject item = s.find(where[0], where[1], c.get("objectId").getAsString());
                if (item == null || !c.get("userId").getAsString().equals(r.param("id"))
                        || (before != null && !before.isEmpty() && c.get("time").getAsString().compareTo(before) >= 0)) {
                    continue;
                }
                item = item.deepCopy();
                item.add("fCollectTime", c.get("time"));
                out.add(item);
            }
            return out;
        });
        s.handlers.put("v1/black-list", r -> {
            String before = r.param("timestamp");
            int num = r.param("num") == null ? 20 : Integer.parseInt(r.param("num"));
            JsonArray users = new JsonArray();
            JsonArray list = relations(s, "blacks", "user_id", r.param("userid"));
            for (int i = list.size() - 1; i >= 0 && users.size() < num; i--) {
                JsonObject b = list.get(i).getAsJsonObject();
                if (!b.has("time")) {
                    b.addProperty("time", String.valueOf(System.nanoTime()));
                }
                if (before != null && !before.isEmpty() && b.get("time").getAsString().compareTo(before) >= 0) {
                    continue;
                }
                JsonObject o = brief(s.find("users", "user_id", b.get("black_id").getAsString()));
                o.add("blackUserTime", b.get("time"));
                users.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", list.size());
            o.add("blackusers", users);
            return o;
        });
        s.handlers.put("v1/del-black", r -> {
            JsonObject b = black(s, r.param("userid"), r.param("id"));
            if (b == null) {
                throw new BackendServer.ApiError("1", "not blocked");
            }
            s.collection("blacks").remove(b);
            return null;
        });
        s.handlers.put("v1/get-jiguang-tags", r -> String.join(",", tags(s, r.param("userid"))));
        s.handlers.put("v1/update-jiguang-tags", r -> {
            TreeSet<String> tags = tags(s, r.param("userid"));
            for (String t : r.param("tagsToAdd").split(",")) {
                if (!t.isEmpty()) {
                    tags.add(t);
                }
            }
            for (String t : r.param("tagsToRemove").split(",")) {
                tags.remove(t);
            }
            JsonArray a = new JsonArray();
            tags.forEach(a::add);
            user(s, r.param("userid")).add("jiguangTags", a);
            return null;
        });
    }

    /** GET files/<key>: an upload as it was stored. */
    static void serveFile(BackendServer s, HttpExchange ex) throws IOException {
        byte[] data = s.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (data != null) {
                os.write(data);
            }
        }
    }

    /** A user's medals (seeded under "medals") and, for a host (type 20), the host identity. */
    private static JsonObject medals(JsonObject user) {
        JsonArray medals = user.has("medals") ? user.getAsJsonArray("medals") : new JsonArray();
        JsonArray identity = new JsonArray();
        JsonObject listener = new JsonObject();
        listener.addProperty("fName", "听友");
        listener.addProperty("fDesc", "收听与互动");
        identity.add(listener);
        if ("20".equals(Routes.str(user, "user_type"))) {
            JsonObject host = new JsonObject();
            host.addProperty("fName", "认证主播");
            host.addProperty("fDesc", "电台认证的主播");
            identity.add(host);
        }
        JsonObject o = new JsonObject();
        o.addProperty("medalsCnt", medals.size());
        o.add("medals", medals);
        o.add("identity", identity);
        return o;
    }

    /**
     * The lists of a user's home page: a host's columns (the stations' columns naming the host),
     * albums and topics; anyone else's collected columns, followed hosts and topics.
     */
    private static JsonObject homeLists(BackendServer s, BackendServer.Req r, String id, boolean host) {
        JsonArray columns = new JsonArray();
        for (JsonElement st : s.collection("radioStations")) {
            for (JsonElement c : st.getAsJsonObject().getAsJsonArray("columns")) {
                if (host ? names(c, id) : Topics.collected(s, id, Routes.str(c.getAsJsonObject(), "fColumnId"))) {
                    columns.add(c);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("columnList", columns);
        o.add("topicList", homeList(s, r, "2"));
        o.add(host ? "albumList" : "zhuBoList", homeList(s, r, host ? "4" : "0"));
        return o;
    }

    /**
     * A page (newest first, 20, before the "timestamp" cursor) of a home-page list of the user "id":
     * querytype "0" the hosts the user follows, "2" the user's topics, "4" the albums naming the user.
     */
    private static JsonArray homeList(BackendServer s, BackendServer.Req r, String type) {
        String id = r.param("id");
        String before = r.param("timestamp");
        JsonArray out = new JsonArray();
        if ("0".equals(type)) {
            for (JsonElement h : (JsonArray) s.handlers.get("public/v1/get-user-stars-or-fans").apply(r)) {
                if (Topics.host(Routes.str(h.getAsJsonObject(), "fType"))) {
                    out.add(h);
                }
            }
            return out;
        }
        List<JsonObject> all = new ArrayList<>();
        if ("2".equals(type)) {
            all = Topics.topics(s, r, t -> id.equals(Routes.str(t, "fCreateUserid")));
        } else {
            for (JsonElement a : s.collection("albums")) {
                if (names(a, id)) {
                    all.add(a.getAsJsonObject());
                }
            }
        }
        for (JsonObject o : all) {
            String time = Routes.str(o, "2".equals(type) ? "fCheckTime" : "fCrdate");
            if (out.size() < 20 && (before == null || before.isEmpty() || time != null && time.compareTo(before) < 0)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Whether a column's or album's hosts name this user. */
    private static boolean names(JsonElement item, String id) {
        JsonArray hosts = item.getAsJsonObject().getAsJsonArray("hosts");
        if (hosts != null) {
            for (JsonElement h : hosts) {
                if (id.equals(Routes.str(h.getAsJsonObject(), "fHostId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A user's push tags; every tag is on until the user turns it off. */
    private static TreeSet<String> tags(BackendServer s, String userId) {
        JsonObject user = user(s, userId);
        TreeSet<String> tags = new TreeSet<>();
        if (!user.has("jiguangTags")) {
            tags.addAll(java.util.List.of("comment", "like", "news", "notification"));
        } else {
            user.getAsJsonArray("jiguangTags").forEach(t -> tags.add(t.getAsString()));
        }
        return tags;
    }

    private static JsonObject user(BackendServer s, String id) {
        JsonObject user = id == null ? null : s.find("users", "user_id", id);
        if (user == null) {
            throw new BackendServer.ApiError("1", "no such user");
        }
        return user;
    }

    private static JsonObject brief(JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("fHostId", user.get("user_id"));
        o.add("fHostName", user.get("user_nickname"));
        o.add("imgIcon", user.get("user_img"));
        o.add("fType", user.get("user_type"));
        o.addProperty("fHostDetail", Routes.str(user, "fHostDetail"));
        return o;
    }

    static JsonArray relations(BackendServer s, String field, String id) {
        return relations(s, "follows", field, id);
    }

    private static JsonArray relations(BackendServer s, String collection, String field, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.collection(collection)) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(id)) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject follows(BackendServer s, String userId, String starId) {
        for (JsonElement e : relations(s, "user_id", userId)) {
            if (e.getAsJsonObject().get("star_id").getAsString().equals(starId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject black(BackendServer s, String userId, String blackId) {
        for (JsonElement e : relations(s, "blacks", "user_id", userId)) {
            if (e.getAsJsonObject().get("black_id").getAsString().equals(blackId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
