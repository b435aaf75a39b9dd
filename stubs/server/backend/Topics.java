/*
 * Part of the backend stand-in (stubs/server): posting and managing topics, communities and the
 * hosts' circle. v1/topic stores a topic for the caller (its pictures and sound uploaded first with
 * a v1/get-qiniu-token key); own-topics, community-topics and host-topics list the stored topics,
 * newest first, before a time cursor; the author or the community's maintainer deletes, pins,
 * binds to a live column and opens or closes comments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Topics {
    private Topics() {
    }

    static void register(BackendServer s) {
        s.handlers.put("v1/topic", r -> {
            JsonObject user = s.caller(r);
            if (user == null || !r.body.isJsonObject()) {
                throw new BackendServer.ApiError("401", "please log in");
            }
            JsonObject t = r.body.getAsJsonObject().deepCopy();
            if (blank(t, "fTextContent") && blank(t, "fPictureContent") && blank(t, "fSoundContent")
                    && blank(t, "fVideoContent") && blank(t, "fShareObjectId")) {
                throw new BackendServer.ApiError("1", "empty topic");
            }
            long now = System.currentTimeMillis();
            t.addProperty("fId", "tp" + s.newId());
            t.addProperty("fCreateUserid", user.get("user_id").getAsString());
            t.addProperty("fCreateUserName", Routes.str(user, "user_nickname"));
            t.addProperty("fCreateUserPic", Routes.str(user, "user_img"));
            t.addProperty("fCreateUserType", Routes.str(user, "user_type"));
            t.addProperty("fCrdate", now);
            t.addProperty("fCheckTime", String.valueOf(now));
            t.addProperty("fCheckStatus", 1);
            t.addProperty("fIsAllowComment", true);
            t.addProperty("fReadNum", 0);
            t.addProperty("fIsOnTop", 0);
            t.addProperty("fTopicType", "1".equals(Routes.str(t, "isBound")) ? 1 : 0);
            JsonObject community = s.find("communities", "fId", Routes.str(t, "fCommunityId"));
            t.addProperty("fCommunityName", community == null ? null : Routes.str(community, "fName"));
            s.collection("topics").add(t);
            JsonObject o = new JsonObject();
            o.addProperty("needCheck", false);
            return o;
        });
        s.handlers.put("v1/own-topics", r -> {
            String me = r.param("userid");
            // A cursor in the current second is a refresh: it starts from the newest topic.
            long cursor = number(r.param("timestamp"));
            long before = cursor >= System.currentTimeMillis() / 1000 ? 0 : cursor * 1000;
            List<JsonObject> mine = topics(s, r, t -> me != null && me.equals(Routes.str(t, "fCreateUserid")));
            JsonObject o = new JsonObject();
            o.addProperty("totalTopicNum", mine.size());
            o.add("topTopics", new JsonArray());
            o.add("ordinaryTopics", page(mine, t -> before <= 0 || t.get("fCrdate").getAsLong() < before, r.param("num")));
            return o;
        });
        s.handlers.put("public/v1/community-about-me", r -> {
            JsonObject o = new JsonObject();
            o.add("own", communities(s, c -> r.param("userid") != null && r.param("userid").equals(Routes.str(c, "fMaintenanceId"))));
            o.add("collect", communities(s, c -> collected(s, r.param("userid"), c.get("fId").getAsString())));
            return o;
        });
        s.handlers.put("public/v1/user-community", r -> {
            String id = r.param("id");
            JsonObject o = new JsonObject();
            o.add("own", communities(s, c -> id != null && (id.equals(Routes.str(c, "fMaintenanceId"))
                    || collected(s, id, c.get("fId").getAsString()))));
            return o;
        });
        s.handlers.put("public/v1/community-topics", r -> {
            JsonObject community = s.find("communities", "fId", r.param("communityid"));
            if (community == null) {
                throw new BackendServer.ApiError("1", "no such community");
            }
            String cursor = r.param("checktimestamp");
            boolean first = cursor == null || cursor.isEmpty() || "0".equals(cursor);
            List<JsonObject> all = topics(s, r, t -> community.get("fId").getAsString().equals(Routes.str(t, "fCommunityId")));
            JsonObject o = new JsonObject();
            if ("1".equals(r.param("needcommunityinfo"))) {
                o.add("community", community);
            }
            o.addProperty("isManager", r.param("userid") != null && r.param("userid").equals(Routes.str(community, "fMaintenanceId")));
            o.add("topTopics", first ? page(all, t -> "1".equals(Routes.str(t, "fIsOnTop")), null) : new JsonArray());
            o.add("ordinaryTopics", page(all, t -> !"1".equals(Routes.str(t, "fIsOnTop"))
                    && (first || Long.parseLong(Routes.str(t, "fCheckTime")) < Long.parseLong(cursor)), "20"));
            return o;
        });
        s.handlers.put("public/v1/host-topics", r -> {
            long before = number(r.param("checktimestamp"));
            return page(topics(s, r, t -> host(Routes.str(t, "fCreateUserType"))),
                    t -> before <= 0 || t.get("fCrdate").getAsLong() < before, r.param("num"));
        });
        s.handlers.put("public/v1/get-host-topics-num", r -> {
            long since = number(r.param("checktimestamp"));
            return topics(s, r, t -> host(Routes.str(t, "fCreateUserType"))
                    && Long.parseLong(Routes.str(t, "fCheckTime")) > since).size();
        });
        s.handlers.put("public/v1/host-new-list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.collection("users")) {
                JsonObject u = e.getAsJsonObject();
                if (host(Routes.str(u, "user_type"))) {
                    JsonObject h = new JsonObject();
                    h.addProperty("fHostId", Routes.str(u, "user_id"));
                    h.addProperty("fHostName", Routes.str(u, "user_nickname"));
                    h.addProperty("imgIcon", Routes.str(u, "user_img"));
                    h.addProperty("fType", Routes.str(u, "user_type"));
                    out.add(h);
                }
            }
            return out;
        });
        s.handlers.put("v1/topic/del", r -> {
            s.collection("topics").remove(allowed(s, r));
            // The app reads a success without "data" as done.
            return BackendServer.noData();
        });
        s.handlers.put("v1/top-topic", r -> {
            JsonObject t = allowed(s, r);
            t.addProperty("fIsOnTop", 1);
            t.addProperty("fTopTopicTitle", r.param("toptopictitle"));
            t.addProperty("fOnTopTime", String.valueOf(System.currentTimeMillis()));
            return null;
        });
        s.handlers.put("v1/un-top-topic", r -> {
            allowed(s, r).addProperty("fIsOnTop", 0);
            return null;
        });
        s.handlers.put("v1/live-topic", r -> {
            JsonObject t = allowed(s, r);
            t.addProperty("fTopicType", 1);
            t.addProperty("fColumnId", r.param("columnid"));
            return null;
        });
        s.handlers.put("v1/un-live-topic", r -> {
            allowed(s, r).addProperty("fTopicType", 0);
            return null;
        });
        s.handlers.put("v1/comment-on-topic", r -> {
            allowed(s, r).addProperty("fIsAllowComment", true);
            return null;
        });
        s.handlers.put("v1/comment-off-topic", r -> {
            allowed(s, r).addProperty("fIsAllowComment", false);
            return null;
        });
    }

    /** The topic of the request, when the caller wrote it or maintains its community. */
    private static JsonObject allowed(BackendServer s, BackendServer.Req r) {
        JsonObject user = s.caller(r);
        JsonObject t = s.find("topics", "fId", r.param("topicid"));
        String me = user == null ? null : user.get("user_id").getAsString();
        JsonObject community = t == null ? null : s.find("communities", "fId", Routes.str(t, "fCommunityId"));
        if (t == null || me == null || !(me.equals(Routes.str(t, "fCreateUserid"))
                || community != null && me.equals(Routes.str(community, "fMaintenanceId")))) {
            throw new BackendServer.ApiError("1", "not allowed");
        }
        return t;
    }

    /** The topics that pass, with their live counts, newest first. */
    static List<JsonObject> topics(BackendServer s, BackendServer.Req r, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.collection("topics")) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(Posts.withState(s, e.getAsJsonObject(), r));
            }
        }
        out.sort(Comparator.comparingLong((JsonObject t) -> t.get("fCrdate").getAsLong()).reversed());
        return out;
    }

    private static JsonArray page(List<JsonObject> list, Predicate<JsonObject> keep, String num) {
        int size = num == null || num.isEmpty() || "0".equals(num) ? Integer.MAX_VALUE : Integer.parseInt(num);
        JsonArray out = new JsonArray();
        list.stream().filter(keep).limit(size).forEach(out::add);
        return out;
    }

    private static JsonArray communities(BackendServer s, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.collection("communities")) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    static boolean collected(BackendServer s, String userId, String objectId) {
        for (JsonElement e : s.collection("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (objectId.equals(Routes.str(c, "objectId")) && userId != null && userId.equals(Routes.str(c, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** A time cursor as a number (0 when none). */
    private static long number(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Hosts are the user types "20" and "30". */
    static boolean host(String userType) {
        return "20".equals(userType) || "30".equals(userType);
    }

    private static boolean blank(JsonObject o, String field) {
        String v = Routes.str(o, field);
        return v == null || v.trim().isEmpty();
    }
}
