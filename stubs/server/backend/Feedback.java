/*
 * Part of the backend stand-in (stubs/server): feedback. v1/new-report-record with objtype 9999
 * (feedback; other reports go to Posts) stores the caller's text (required, at most 1000
 * characters) as a FeedBackBean, unprocessed (fStatus 0); v1/get-feedback-list pages the caller's records of one
 * status (type 0 unprocessed, 1 processed), newest first before the "timestamp" cursor;
 * v1/get-feedback-info answers one of them (its images upload with Users' v1/get-qiniu-token).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

/**
 * Feedback registers three routes in the server's handler map. It wraps the handler already stored
 * under v1/new-report-record, so it must be registered after the code that handles the other
 * report types; the earlier handler is read once, here. New records are appended to "feedbacks",
 * so the end of that array holds the newest, and the list route relies on this to walk backwards.
 */
final class Feedback {
    private Feedback() {
    }

    static void register(BackendServer s) {
        // Read before the put below replaces it. Any objtype other than "9999", including a
        // missing one, is passed to this handler unchanged.
        Function<BackendServer.Req, Object> report = s.handlers.get("v1/new-report-record");
        s.handlers.put("v1/new-report-record", r -> {
            if (!"9999".equals(r.param("objtype"))) {
                return report.apply(r);
            }
            JsonObject user = s.signedIn(r);
            String text = r.param("owndesc");
            // Whitespace-only text counts as empty, but the length limit below counts the
            // untrimmed text: 999 characters plus two surrounding spaces is 1001 and is refused.
            if (text == null || text.trim().isEmpty()) {
                throw new BackendServer.ApiError("1", "请填写问题描述");
            }
            if (text.length() > 1000) {
                throw new BackendServer.ApiError("1", "问题描述不能超过1000字");
            }
            JsonObject o = new JsonObject();
            o.addProperty("fId", s.newId());
            o.add("fCreateUser", user.get("user_id"));
            o.addProperty("fObjId", r.param("objid"));
            o.addProperty("fObjType", r.param("objtype") == null ? 0 : Integer.parseInt(r.param("objtype")));
            o.addProperty("fReportDesc", r.param("desc"));
            o.addProperty("fReportOwnDesc", text);
            o.addProperty("fPicDesc", r.param("picdesc") == null ? "" : r.param("picdesc"));
            o.addProperty("fContactNumber", r.param("contactnumber"));
            o.addProperty("fAllowContact", r.param("allowcontact"));
            o.addProperty("fStatus", 0);
            // Creation and change times are the same millisecond value, stored as a string; the
            // list route's cursor is compared with fCrdate.
            String now = String.valueOf(System.currentTimeMillis());
            o.addProperty("fCrdate", now);
            o.addProperty("fChdate", now);
            s.collection("feedbacks").add(o);
            return null;
        });
        s.handlers.put("v1/get-feedback-list", r -> {
            String me = s.signedIn(r).get("user_id").getAsString();
            String cursor = r.param("timestamp");
            int num = r.param("num") == null ? 20 : Integer.parseInt(r.param("num"));
            JsonArray all = s.collection("feedbacks");
            JsonArray out = new JsonArray();
            // The walk runs from the newest record back and stops once num records have matched,
            // so at most num are returned. num defaults to 20 when it is not sent.
            for (int i = all.size() - 1; i >= 0 && out.size() < num; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                // fStatus is compared as a string with the type parameter, so type "0" matches a
                // stored 0; a missing type matches nothing. Records created at or after the cursor
                // are skipped, so passing the last record's fCrdate gives the next page. An empty
                // or missing cursor starts from the newest.
                if (o.get("fCreateUser").getAsString().equals(me) && o.get("fStatus").getAsString().equals(r.param("type"))
                        && (cursor == null || cursor.isEmpty() || Long.parseLong(o.get("fCrdate").getAsString()) < Long.parseLong(cursor))) {
                    out.add(o);
                }
            }
            return out;
        });
        s.handlers.put("v1/get-feedback-info", r -> {
            JsonObject o = s.find("feedbacks", "fId", r.param("id"));
            // A record that belongs to another user gets the same error as an id that does not
            // exist.
            if (o == null || !o.get("fCreateUser").getAsString().equals(s.signedIn(r).get("user_id").getAsString())) {
                throw new BackendServer.ApiError("1", "not found");
            }
            return o;
        });
    }
}
