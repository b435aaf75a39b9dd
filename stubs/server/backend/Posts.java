/*
 * Part of the backend stand-in (stubs/server): topics, comments, praise and reports. A topic and
 * its comments are read with the caller's praise state and live counts; comments and replies
 * (v1/comment; v1/comment/del by the author or the object's owner; v1/comments-about-me), praise (v1/praise,
 * v1/unpraise) and reports (v1/new-report-record) are stored.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Posts {
    private static final int PAGE = 20;

    private Posts() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/topic", r -> {
            JsonObject topic = s.find("topics", "fId", r.param("topicid"));
            if (topic == null) {
                throw new BackendServer.ApiError("1", "no such topic");
            }
            JsonObject o = withState(s, topic, r);
            if (o.has("fGroupId")) {
                // A sound post shows up to 24 of its group's sounds and their count.
                JsonArray group = Sounds.group(s, o.get("fGroupId").getAsString(), 24);
                o.add("soundBeans", group);
                o.addProperty("objNum", Sounds.group(s, o.get("fGroupId").getAsString(), Integer.MAX_VALUE).size());
            }
            return o;
        });
        s.handlers.put("public/v1/like-user-list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.collection("praises")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("objId").getAsString().equals(r.param("objid"))) {
                    JsonObject u = s.find("users", "user_id", p.get("userId").getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("imgIcon", u == null || !u.has("user_img") ? "" : u.get("user_img").getAsString());
                    out.add(o);
                }
            }
            return out;
        });
        s.handlers.put("public/v1/obj-comments", r -> {
            List<JsonObject> list = new ArrayList<>();
            comments(s, "fCommentObjId", r.param("objid"), true).forEach(c -> list.add(withState(s, c, r)));
            boolean newest = "1".equals(r.param("querytype"));
            list.sort(Comparator.comparingLong((JsonObject c) -> newest ? c.get("fCheckTime").getAsLong()
                    : c.get("fLikeNum").getAsLong() * 1000000000000000L + c.get("fCheckTime").getAsLong()).reversed());
            String cursor = newest ? r.param("checktimestamp") : r.param("popularity");
            JsonArray out = new JsonArray();
            boolean past = cursor == null || cursor.isEmpty();
            for (JsonObject o : list) {
                if (past && out.size() < PAGE) {
                    List<JsonObject> children = comments(s, "fParentCommentId", o.get("fId").getAsString(), false);
                    o.addProperty("fReplyNum", children.size());
                    JsonArray kids = new JsonArray();
                    children.stream().limit(2).forEach(k -> kids.add(withState(s, k, r)));
                    o.add("childComments", kids);
                    out.add(o);
                }
                past |= cursor != null && cursor.equals(Routes.str(o, newest ? "fCheckTime" : "fPopularity"));
            }
            return out;
        });
        s.handlers.put("public/v1/child-comments", r -> {
            JsonObject parent = s.find("comments", "fId", r.param("parentid"));
            if (parent == null) {
                throw new BackendServer.ApiError("1", "no such comment");
            }
            List<JsonObject> list = comments(s, "fParentCommentId", r.param("parentid"), false);
            String cursor = r.param("checktimestamp");
            JsonArray kids = new JsonArray();
            for (JsonObject c : list) {
                if ((cursor == null || cursor.isEmpty() || c.get("fCheckTime").getAsLong() > Long.parseLong(cursor))
                        && kids.size() < PAGE) {
                    kids.add(withState(s, c, r));
                }
            }
            JsonObject o = withState(s, parent, r);
            o.addProperty("fReplyNum", list.size());
            o.add("childComments", kids);
            return o;
        });
        s.handlers.put("v1/comment", r -> {
            JsonObject user = s.caller(r);
            if (user == null) {
                throw new BackendServer.ApiError("401", "please log in");
            }
            JsonObject c = r.body.isJsonObject() ? r.body.getAsJsonObject().deepCopy() : new JsonObject();
            if (blank(c, "fContent") && blank(c, "fPictureContent")) {
                throw new BackendServer.ApiError("1", "empty comment");
            }
            long now = System.currentTimeMillis();
            c.addProperty("fId", "cm" + s.newId());
            c.addProperty("fCreateUserid", user.get("user_id").getAsString());
            c.addProperty("fCrdate", now);
            c.addProperty("fCheckTime", now);
            c.addProperty("fCheckStatus", 1);
            c.addProperty("fLikeNum", 0);
            s.collection("comments").add(c);
            JsonObject o = c.deepCopy();
            o.addProperty("needCheck", false);
            return o;
        });
        s.handlers.put("v1/new-report-record", r -> {
            JsonObject user = s.caller(r);
            if (user == null || !r.body.isJsonObject() || r.param("objid") == null || r.param("desc") == null) {
                throw new BackendServer.ApiError("1", "bad report");
            }
            JsonObject report = r.body.getAsJsonObject().deepCopy();
            report.addProperty("userid", user.get("user_id").getAsString());
            s.collection("reports").add(report);
            return null;
        });
        s.handlers.put("v1/comment/del", r -> {
            JsonObject user = s.caller(r);
            JsonObject c = s.find("comments", "fId", r.param("commentid"));
            String me = user == null ? null : user.get("user_id").getAsString();
            if (c == null || me == null || !(me.equals(Routes.str(c, "fCreateUserid")) || me.equals(Routes.str(c, "fCommentObjOwnerId")))) {
                throw new BackendServer.ApiError("1", "not allowed");
            }
            JsonArray all = s.collection("comments");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o == c || c.get("fId").getAsString().equals(Routes.str(o, "fParentCommentId"))) {
                    all.remove(i);
                }
            }
            return null;
        });
        s.handlers.put("v1/comments-about-me", r -> {
            // type 0: others' comments on the caller's topics and comments, 1: the caller's own; newest first.
            String me = r.param("userid");
            boolean sent = "1".equals(r.param("type"));
            String cursor = r.param("checktimestamp");
            long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.collection("comments")) {
                JsonObject c = e.getAsJsonObject();
                boolean mine = me != null && me.equals(Routes.str(c, "fCreateUserid"));
                boolean toMe = me != null && (me.equals(Routes.str(c, "fCommentObjOwnerId")) || me.equals(Routes.str(c, "fReplyCommentOwnerId")));
                if ((sent ? mine : toMe && !mine) && c.get("fCrdate").getAsLong() < before) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject c) -> c.get("fCrdate").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject c : list.subList(0, Math.min(list.size(), r.param("num") == null ? PAGE : Integer.parseInt(r.param("num"))))) {
                JsonObject o = new JsonObject();
                o.add("objType", c.get("fCommentObjType"));
                JsonObject user = new JsonObject();
                user.addProperty("fHostId", Routes.str(c, "fCreateUserid"));
                user.addProperty("fHostName", Routes.str(c, "fCreateUserNickname"));
                user.addProperty("imgIcon", Routes.str(c, "fCreateUserPicture"));
                o.add("user", user);
                o.add("comment", c);
                JsonObject t = s.find("topics", "fId", Routes.str(c, "fCommentObjId"));
                if (t != null) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("fId", Routes.str(t, "fId"));
                    obj.addProperty("isVideo", Routes.str(t, "fVideoContent") == null ? 0 : 1);
                    obj.addProperty("fTopic", Routes.str(t, "fTextContent"));
                    obj.addProperty("fVideoContent", Routes.str(t, "fVideoContent"));
                    obj.addProperty("fVideoFirstImage", Routes.str(t, "fVideoFirstImage"));
                    o.add("obj", obj);
                }
                out.add(o);
            }
            return out;
        });
        s.handlers.put("v1/praise", r -> praise(s, r, true));
        s.handlers.put("v1/unpraise", r -> praise(s, r, false));
    }

    private static Object praise(BackendServer s, BackendServer.Req r, boolean on) {
        JsonObject user = s.caller(r);
        String objId = r.param("objectid");
        if (user == null || objId == null) {
            throw new BackendServer.ApiError("401", "please log in");
        }
        String userId = user.get("user_id").getAsString();
        JsonArray praises = s.collection("praises");
        for (int i = praises.size() - 1; i >= 0; i--) {
            JsonObject p = praises.get(i).getAsJsonObject();
            if (p.get("objId").getAsString().equals(objId) && p.get("userId").getAsString().equals(userId)) {
                praises.remove(i);
            }
        }
        if (on) {
            JsonObject p = new JsonObject();
            p.addProperty("objId", objId);
            p.addProperty("objType", r.param("objecttype"));
            p.addProperty("userId", userId);
            praises.add(p);
        }
        return null;
    }

    /** The stored comments whose field equals the value (top-level ones only, when asked). */
    private static List<JsonObject> comments(BackendServer s, String field, String value, boolean topLevel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.collection("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (value != null && value.equals(Routes.str(c, field)) && (!topLevel || blank(c, "fParentCommentId"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A copy of a topic or comment with its live like and comment counts and the caller's praise. */
    static JsonObject withState(BackendServer s, JsonObject item, BackendServer.Req r) {
        JsonObject o = item.deepCopy();
        String id = o.get("fId").getAsString();
        JsonObject user = s.caller(r);
        int likes = 0;
        boolean mine = false;
        for (JsonElement e : s.collection("praises")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("objId").getAsString().equals(id)) {
                likes++;
                mine |= user != null && p.get("userId").getAsString().equals(user.get("user_id").getAsString());
            }
        }
        o.addProperty("fLikeNum", likes);
        o.addProperty("fPopularity", String.valueOf(likes));
        o.addProperty("isPraise", mine);
        if (!o.has("fCommentObjId")) {
            o.addProperty("fCommentNum", comments(s, "fCommentObjId", id, false).size());
        }
        return o;
    }

    private static boolean blank(JsonObject o, String field) {
        String v = Routes.str(o, field);
        return v == null || v.trim().isEmpty();
    }
}
