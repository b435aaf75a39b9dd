/*
 * Part of the backend stand-in (stubs/server): activities. Sign-up state per user and activity
 * (get-activity-signinfo), sign-ups (sign-activity, once per user while sign-up is open) and votes
 * on works (vote-activity-work, once per user and work), all stored for the caller of the token.
 * A refusal answers a "0..." code, whose message the app shows; no session answers "099033".
 * Contest works (uploaded with Users' get-qiniu-token): activity-work makes the caller's work (status 0, awaiting review) or fills
 * in the one named by activityworkid; unsign-activity drops the caller's sign-up and work.
 * get-activity-work-info answers a work with its activity's cover, place, times and work type;
 * get-sign-activity-list the caller's signed-up activities, latest sign-up first.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Wonderful {
    private Wonderful() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/get-activity-signinfo", r -> {
            JsonObject act = activity(s, r.param("activityid"));
            JsonObject user = s.caller(r);
            long now = System.currentTimeMillis();
            int signed = 0;
            JsonObject mine = null;
            for (JsonElement e : s.collection("signups")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("fActivityId").getAsString().equals(act.get("fId").getAsString())) {
                    signed++;
                    if (user != null && o.get("fUserId").getAsString().equals(user.get("user_id").getAsString())) {
                        mine = o;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("activityId", act.get("fId"));
            o.addProperty("isSignEnable", now >= act.get("fSignBeginTime").getAsLong() && now <= act.get("fSignEndTime").getAsLong());
            o.addProperty("isOverNumLimit", act.has("signLimit") && signed >= act.get("signLimit").getAsInt());
            o.add("signInfo", mine);
            o.add("workInfo", user == null ? null : myWork(s, act.get("fId").getAsString(), user.get("user_id").getAsString()));
            return o;
        });
        s.handlers.put("v1/sign-activity", r -> {
            JsonObject act = activity(s, r.param("activityid"));
            JsonObject user = user(s, r);
            for (JsonElement e : s.collection("signups")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("fActivityId").equals(act.get("fId")) && o.get("fUserId").equals(user.get("user_id"))) {
                    throw new BackendServer.ApiError("000009", "已报名");
                }
            }
            long now = System.currentTimeMillis();
            if (now < act.get("fSignBeginTime").getAsLong() || now > act.get("fSignEndTime").getAsLong()) {
                throw new BackendServer.ApiError("000009", "不在报名时间");
            }
            JsonObject o = r.body.isJsonObject() ? r.body.getAsJsonObject().deepCopy() : new JsonObject();
            o.addProperty("fId", s.newId());
            o.add("fActivityId", act.get("fId"));
            o.add("fUserId", user.get("user_id"));
            o.addProperty("signTime", now);
            s.collection("signups").add(o);
            return null;
        });
        s.handlers.put("v1/vote-activity-work", r -> {
            JsonObject user = user(s, r);
            JsonObject work = s.find("works", "fId", String.valueOf(r.param("workid")));
            if (work == null) {
                throw new BackendServer.ApiError("1", "no such work");
            }
            for (JsonElement e : s.collection("votes")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("workId").equals(work.get("fId")) && o.get("userId").equals(user.get("user_id"))) {
                    throw new BackendServer.ApiError("000009", "已投过票");
                }
            }
            JsonObject vote = new JsonObject();
            vote.add("workId", work.get("fId"));
            vote.add("userId", user.get("user_id"));
            s.collection("votes").add(vote);
            work.addProperty("fVoteNum", work.get("fVoteNum").getAsInt() + 1);
            return null;
        });
        s.handlers.put("public/v1/get-activity-work-info", r -> {
            JsonObject work = s.find("works", "fId", String.valueOf(r.param("id")));
            if (work == null) {
                throw new BackendServer.ApiError("1", "no such work");
            }
            JsonObject act = activity(s, work.get("fActivityId").getAsString());
            JsonObject o = work.deepCopy();
            o.add("fActivityCover", act.get("fCover"));
            o.add("fWorkType", act.get("fWorkType"));
            for (String k : new String[]{"fActivityPosition", "fBeginTime", "fEndTime"}) {
                o.add(k, act.get(k));
            }
            return o;
        });
        s.handlers.put("public/v1/get-sign-activity-list", r -> {
            JsonObject user = s.caller(r);
            long before = r.param("signtimestamp") == null || r.param("signtimestamp").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("signtimestamp"));
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonElement e : s.collection("signups")) {
                JsonObject o = e.getAsJsonObject();
                if (user != null && o.get("fUserId").getAsString().equals(user.get("user_id").getAsString()) && o.get("signTime").getAsLong() < before) {
                    JsonObject act = activity(s, o.get("fActivityId").getAsString()).deepCopy();
                    act.add("signTime", o.get("signTime"));
                    mine.add(act);
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("signTime").getAsLong(), a.get("signTime").getAsLong()));
            com.google.gson.JsonArray page = new com.google.gson.JsonArray();
            int num = r.param("num") == null ? 10 : Integer.parseInt(r.param("num"));
            mine.stream().limit(num).forEach(page::add);
            return page.size() == 0 ? null : page;
        });
        s.handlers.put("v1/activity-work", r -> {
            JsonObject act = activity(s, r.param("activityid"));
            String userId = user(s, r).get("user_id").getAsString();
            String workId = r.param("activityworkid");
            JsonObject work = workId == null || workId.isEmpty() ? null : s.find("works", "fId", workId);
            if (work == null) {
                if (myWork(s, act.get("fId").getAsString(), userId) != null) {
                    throw new BackendServer.ApiError("000009", "已提交过作品");
                }
                work = new JsonObject();
                work.addProperty("fId", s.newId());
                work.add("fActivityId", act.get("fId"));
                work.addProperty("fUserId", userId);
                work.addProperty("fVoteNum", 0);
                work.addProperty("fStatus", 0);
                s.collection("works").add(work);
            } else if (!userId.equals(work.get("fUserId").getAsString())) {
                throw new BackendServer.ApiError("000009", "不是您的作品");
            }
            if (r.body.isJsonObject()) {
                for (java.util.Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull() && !e.getValue().getAsString().isEmpty()) {
                        work.add(e.getKey(), e.getValue());
                    }
                }
            }
            return work.get("fId").getAsString();
        });
        s.handlers.put("v1/unsign-activity", r -> {
            String activityId = activity(s, r.param("activityid")).get("fId").getAsString();
            String userId = user(s, r).get("user_id").getAsString();
            for (java.util.Iterator<JsonElement> it = s.collection("signups").iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (o.get("fActivityId").getAsString().equals(activityId) && o.get("fUserId").getAsString().equals(userId)) {
                    it.remove();
                }
            }
            s.collection("works").remove(myWork(s, activityId, userId));
            return null;
        });
    }

    private static JsonObject myWork(BackendServer s, String activityId, String userId) {
        for (JsonElement e : s.collection("works")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("fActivityId").getAsString().equals(activityId) && o.has("fUserId") && o.get("fUserId").getAsString().equals(userId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject activity(BackendServer s, String id) {
        JsonObject act = id == null ? null : s.find("activities", "fId", id);
        if (act == null) {
            throw new BackendServer.ApiError("1", "no such activity");
        }
        return act;
    }

    private static JsonObject user(BackendServer s, BackendServer.Req r) {
        JsonObject user = s.caller(r);
        if (user == null || !user.has("user_authphone") || user.get("user_authphone").getAsString().isEmpty()) {
            throw new BackendServer.ApiError("099033", "请先登录");
        }
        return user;
    }
}
