/*
 * Part of the backend stand-in (stubs/server): points and tasks. Each user keeps a score, an
 * experience total, point records, check-in days, today's listening seconds and the tasks done or
 * claimed (daily ones per day). A check-in (v1/sign) counts once a day; the streak grows while the
 * days follow each other and earns the reward of its day in seed.json's 7 "signRules" (day 7 on:
 * the last). Tasks ("dailyTasks", "newUserTasks") are 0 to do, 1 to claim, 2 claimed: listening
 * tiers by today's minutes, the check-in task by today's check-in, the others by add-task-log.
 * Listening seconds come in by v1/listen-record ("0000|total,albumId|seconds,..."); its answer is
 * the seconds the app gathers before it sends again.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class Points {
    static final int LISTEN_UPLOAD_SECONDS = 60;

    private Points() {
    }

    static void register(BackendServer s) {
        s.handlers.put("v1/sign", r -> {
            JsonObject user = s.signedIn(r);
            JsonArray days = arr(user, "signDays");
            String today = LocalDate.now().toString();
            boolean signed = days.size() > 0 && days.get(days.size() - 1).getAsString().equals(today);
            if (!signed) {
                String yesterday = LocalDate.now().minusDays(1).toString();
                boolean follows = days.size() > 0 && days.get(days.size() - 1).getAsString().equals(yesterday);
                user.addProperty("signStreak", follows ? streak(user) + 1 : 1);
                days.add(today);
            }
            JsonArray rules = s.store.getAsJsonArray("signRules");
            int point = rules.get(Math.min(streak(user), rules.size()) - 1).getAsJsonObject().get("fPoint").getAsInt();
            if (!signed) {
                add(s, user, "签到", point);
            }
            JsonObject o = new JsonObject();
            o.addProperty("todaySignPoint", point);
            o.addProperty("continuousDays", streak(user));
            o.addProperty("todaySigned", signed);
            o.add("signRules", rules);
            return o;
        });
        s.handlers.put("v1/get-today-listen-seconds", r -> listenSeconds(s.signedIn(r)));
        s.handlers.put("v1/listen-record", r -> {
            JsonObject user = s.signedIn(r);
            String total = r.param("recordList").split(",")[0].split("\\|")[1];
            user.addProperty("listen_" + LocalDate.now(), listenSeconds(user) + Integer.parseInt(total));
            return LISTEN_UPLOAD_SECONDS;
        });
        s.handlers.put("v1/get-daily-task-list", r -> tasks(s, s.signedIn(r), "dailyTasks"));
        s.handlers.put("v1/get-newuser-task-list", r -> tasks(s, s.signedIn(r), "newUserTasks"));
        s.handlers.put("v1/add-task-log", r -> {
            JsonObject user = s.signedIn(r);
            if (r.param("type") == null || task(s, r.param("type")) == null) {
                throw new BackendServer.ApiError("1", "no such task");
            }
            arr(user, "done").add(key(s, r.param("type")));
            return null;
        });
        s.handlers.put("v1/add-point", r -> {
            JsonObject user = s.signedIn(r);
            String list = r.param("taskidList") == null ? "" : r.param("taskidList");
            for (String id : list.split(",")) {
                JsonObject task = task(s, id);
                if (task == null || status(s, user, task) != 1) {
                    throw new BackendServer.ApiError("1", "任务未完成或已领取");
                }
            }
            for (String id : list.split(",")) {
                JsonObject task = task(s, id);
                arr(user, "claimed").add(key(s, id));
                add(s, user, task.get("fTaskName").getAsString(), task.get("fTaskPoint").getAsInt());
            }
            return null;
        });
        s.handlers.put("v1/get-point-records", r -> {
            JsonArray all = arr(s.signedIn(r), "pointRecords");
            String cursor = r.param("timestamp");
            int num = r.param("num") == null ? 20 : Integer.parseInt(r.param("num"));
            JsonArray out = new JsonArray();
            for (int i = all.size() - 1; i >= 0 && out.size() < num; i--) {
                long at = all.get(i).getAsJsonObject().get("fCrdate").getAsLong();
                if (cursor == null || cursor.isEmpty() || "0".equals(cursor) || at < Long.parseLong(cursor)) {
                    out.add(all.get(i));
                }
            }
            return out;
        });
        s.handlers.put("v1/get-user-levelinfo", r -> {
            JsonObject user = s.signedIn(r);
            JsonObject o = new JsonObject();
            o.addProperty("experience", user.has("experience") ? user.get("experience").getAsInt() : 0);
            o.add("levelRules", s.store.get("levelRules"));
            return o;
        });
    }

    private static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    private static int streak(JsonObject user) {
        return user.has("signStreak") ? user.get("signStreak").getAsInt() : 0;
    }

    private static int listenSeconds(JsonObject user) {
        String key = "listen_" + LocalDate.now();
        return user.has(key) ? user.get(key).getAsInt() : 0;
    }

    /** Daily tasks are kept per day ("taskId@date"), new-user tasks once. */
    private static String key(BackendServer s, String id) {
        return isDaily(s, id) ? id + "@" + LocalDate.now() : id;
    }

    private static boolean isDaily(BackendServer s, String id) {
        return s.find("dailyTasks", "fTaskId", id) != null;
    }

    private static JsonObject task(BackendServer s, String id) {
        JsonObject t = s.find("dailyTasks", "fTaskId", id);
        return t != null ? t : s.find("newUserTasks", "fTaskId", id);
    }

    private static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    static int status(BackendServer s, JsonObject user, JsonObject task) {
        String id = task.get("fTaskId").getAsString();
        boolean daily = isDaily(s, id);
        if (has(arr(user, "claimed"), key(s, id))) {
            return 2;
        }
        int type = task.get("fTaskType").getAsInt();
        if (daily && type == 1) {
            return listenSeconds(user) >= task.get("fDurationThreshold").getAsInt() * 60 ? 1 : 0;
        }
        if (daily && type == 2) {
            JsonArray days = arr(user, "signDays");
            return days.size() > 0 && days.get(days.size() - 1).getAsString().equals(LocalDate.now().toString()) ? 2 : 0;
        }
        if (!daily && type == 1 && user.has("user_authphone") && !user.get("user_authphone").getAsString().isEmpty()) {
            return 1;
        }
        return has(arr(user, "done"), key(s, id)) ? 1 : 0;
    }

    private static JsonObject tasks(BackendServer s, JsonObject user, String collection) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.collection(collection)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("fStatus", status(s, user, e.getAsJsonObject()));
            t.addProperty("fUserId", user.get("user_id").getAsString());
            out.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("tasks", out);
        o.addProperty("fScore", user.has("fScore") ? user.get("fScore").getAsInt() : 0);
        o.addProperty("shopUrl", "market://details?id=com.pansoft.dingdongfm3");
        return o;
    }

    /** Adds points to the score and experience, with a record the bill lists. */
    static void add(BackendServer s, JsonObject user, String desc, int point) {
        user.addProperty("fScore", (user.has("fScore") ? user.get("fScore").getAsInt() : 0) + point);
        user.addProperty("experience", (user.has("experience") ? user.get("experience").getAsInt() : 0) + point);
        JsonObject rec = new JsonObject();
        long now = Math.max(System.currentTimeMillis(), lastAt(user) + 1);
        rec.addProperty("fDesc", desc);
        rec.addProperty("fPoint", "+" + point);
        rec.addProperty("fCrdate", now);
        rec.addProperty("fChdate", now);
        arr(user, "pointRecords").add(rec);
    }

    private static long lastAt(JsonObject user) {
        JsonArray a = arr(user, "pointRecords");
        return a.size() == 0 ? 0 : a.get(a.size() - 1).getAsJsonObject().get("fCrdate").getAsLong();
    }
}
