/*
 * Part of the backend stand-in (stubs/server): the Me tab's check-in state (v1/get-point-status,
 * from the days and streak v1/sign keeps).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Me works out the check-in state on each call from the signed-in user's signDays, whose last
 * entry is the latest day, and signStreak, plus the store's signRules table; nothing is changed.
 * Days are compared as ISO date strings against the server's local date.
 */
final class Me {
    private Me() {
    }

    static void register(BackendServer s) {
        s.handlers.put("v1/get-point-status", r -> {
            JsonObject user = s.signedIn(r);
            JsonArray days = user.has("signDays") ? user.getAsJsonArray("signDays") : new JsonArray();
            String last = days.size() > 0 ? days.get(days.size() - 1).getAsString() : "";
            boolean signed = last.equals(LocalDate.now().toString());
            // The stored streak counts only if the last check-in was today or yesterday; otherwise
            // it has lapsed and counts as 0.
            int streak = !signed && !last.equals(LocalDate.now().minusDays(1).toString()) ? 0
                    : user.has("signStreak") ? user.get("signStreak").getAsInt() : 0;
            JsonArray rules = s.store.getAsJsonArray("signRules");
            JsonObject o = new JsonObject();
            o.addProperty("todaySigned", signed);
            o.addProperty("continuousDays", streak);
            // The rule used is for the day already signed or about to be signed, capped at the
            // table's last rule. With streak 2 and no check-in today, index 2 is used; after
            // checking in with streak 2, index 1 is used.
            o.add("todaySignPoint", rules.get(Math.min(signed ? streak : streak + 1, rules.size()) - 1).getAsJsonObject().get("fPoint"));
            o.addProperty("unGetedPoints", 0);
            return o;
        });
    }
}
