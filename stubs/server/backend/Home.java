/*
 * Part of the backend stand-in (stubs/server): the home tab. public/v1/get-popup-window answers the
 * first pop-up ad of "popupWindows" published for the position (and station) asked, or none;
 * public/v1/update-popup-clickstatus counts a tap on it. public/v1/get-new-zhuanti-module pages the
 * items of one module of a subject ("subjects"). Hosts are users of type "20": public/v1/host-list
 * gives a station's hosts (fMediaId), public/v1/gz-recommend-host-list all of them, each with
 * whether the caller follows them (Users keeps the follows).
 * The community hub: public/v1/gz-event-list is the followed hosts' topics, newest first, before
 * the timestamp; public/v1/hot-topics all topics by rank, each as an event around the topic.
 * public/v1/get-live-list sorts "lives" into top, not yet ended and ended (before endtimestamp).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Home registers its routes in the server's handler map and answers them from the shared JSON
 * store. The two host routes share hosts and differ only in whether a station filter is passed.
 * The two community routes share event, which wraps a topic in the feed shape. Follow state comes
 * from Users.follows and is asked only when s.caller yields a user, so a caller who is not signed
 * in gets isLike false and an empty followed feed.
 */
final class Home {
    private Home() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/get-popup-window", r -> {
            for (JsonElement e : s.collection("popupWindows")) {
                JsonObject o = e.getAsJsonObject();
                // String.valueOf turns a missing position into the text "null". A missing mediaid
                // skips the station test, so the first ad for that position on any station is
                // answered.
                if (String.valueOf(r.param("position")).equals(Routes.str(o, "fPosition"))
                        && (r.param("mediaid") == null || r.param("mediaid").equals(Routes.str(o, "fMediaId")))) {
                    return o;
                }
            }
            return JsonNull.INSTANCE;
        });
        s.handlers.put("public/v1/update-popup-clickstatus", r -> {
            JsonObject o = s.find("popupWindows", "fLogId", r.param("logid"));
            if (o == null) {
                throw new BackendServer.ApiError("1", "no such pop-up");
            }
            // The count is written onto the stored ad itself. A missing fClickNum counts as 0, so
            // the first tap stores 1.
            o.addProperty("fClickNum", (o.has("fClickNum") ? o.get("fClickNum").getAsInt() : 0) + 1);
            return JsonNull.INSTANCE;
        });
        s.handlers.put("public/v1/get-new-zhuanti-module", r -> {
            for (JsonElement subject : s.collection("subjects")) {
                for (JsonElement m : subject.getAsJsonObject().getAsJsonArray("modules")) {
                    JsonObject module = m.getAsJsonObject();
                    if (module.get("fId").getAsString().equals(r.param("id"))) {
                        JsonArray infos = module.getAsJsonArray("infos");
                        // pagenum starts at 1: pagenum 2 with pagesize 10 gives from 10 and
                        // returns infos 10 to 19, fewer near the end and none past it. A missing
                        // or non-numeric value throws NumberFormatException from parseInt.
                        int size = Integer.parseInt(r.param("pagesize"));
                        int from = (Integer.parseInt(r.param("pagenum")) - 1) * size;
                        JsonArray page = new JsonArray();
                        for (int i = from; i < infos.size() && i < from + size; i++) {
                            page.add(infos.get(i));
                        }
                        // The copy lets infos be removed without touching the stored module.
                        // basicInfo is sent only when needbasicinfo is "1", and is JSON null
                        // otherwise.
                        JsonObject basic = module.deepCopy();
                        basic.remove("infos");
                        JsonObject o = new JsonObject();
                        o.add("basicInfo", "1".equals(r.param("needbasicinfo")) ? basic : JsonNull.INSTANCE);
                        o.add("infos", page);
                        return o;
                    }
                }
            }
            throw new BackendServer.ApiError("1", "no such module");
        });
        s.handlers.put("public/v1/host-list", r -> hosts(s, r, r.param("mediaid")));
        s.handlers.put("public/v1/gz-recommend-host-list", r -> hosts(s, r, null));
        s.handlers.put("public/v1/gz-event-list", r -> {
            JsonObject caller = s.caller(r);
            String before = r.param("timestamp");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.collection("topics")) {
                JsonObject t = e.getAsJsonObject();
                long time = t.get("fCrdate").getAsLong();
                // Only topics whose creator the caller follows are kept. A cursor that is missing,
                // empty or "0" takes every such topic; any other cursor keeps only topics strictly
                // older than it. The output keeps store order, and there is no page size.
                if (caller != null && Users.follows(s, caller.get("user_id").getAsString(), Routes.str(t, "fCreateUserid")) != null
                        && (before == null || before.isEmpty() || "0".equals(before) || time < Long.parseLong(before))) {
                    out.add(event(t));
                }
            }
            return out;
        });
        s.handlers.put("public/v1/hot-topics", r -> {
            // Ranked by their place in the store; the next page follows the last rank sent.
            JsonArray out = new JsonArray();
            JsonArray topics = s.collection("topics");
            // orderno is the rank of the last topic already sent. orderno 3 starts at index 3 and
            // labels that topic fOrderNo 4. Every remaining topic is returned in one page.
            int after = r.param("orderno") == null ? 0 : Integer.parseInt(r.param("orderno"));
            for (int i = after; i < topics.size(); i++) {
                // The copy keeps the added fOrderNo out of the stored topic, because event puts
                // the object it is given into the reply as is.
                JsonObject t = topics.get(i).getAsJsonObject().deepCopy();
                t.addProperty("fOrderNo", i + 1);
                out.add(event(t));
            }
            return out;
        });
        s.handlers.put("public/v1/get-live-list", r -> {
            String before = r.param("endtimestamp");
            boolean first = before == null || before.isEmpty();
            JsonObject o = new JsonObject();
            o.add("top", new JsonArray());
            o.add("unEnded", new JsonArray());
            o.add("ended", new JsonArray());
            for (JsonElement e : s.collection("lives")) {
                JsonObject live = e.getAsJsonObject();
                long end = live.get("fLiveEndtime").getAsLong();
                // The branches are tried in order and each live goes to one list at most. On the
                // first page a pinned live goes to top even if it has ended, and an unpinned one
                // that has not ended goes to unEnded. With a cursor, only ended lives that ended
                // strictly before it are sent, so top and unEnded stay empty. parseLong(before)
                // runs only when a cursor was given.
                if (first && live.get("fIsOnTop").getAsInt() == 1) {
                    o.getAsJsonArray("top").add(live);
                } else if (first && end > System.currentTimeMillis()) {
                    o.getAsJsonArray("unEnded").add(live);
                } else if (end <= System.currentTimeMillis() && (first || end < Long.parseLong(before))) {
                    o.getAsJsonArray("ended").add(live);
                }
            }
            return o;
        });
    }

    /**
     * objType 0 marks the object as a topic. The topic object itself, not a copy, becomes obj.
     */
    static JsonObject event(JsonObject topic) {
        JsonObject o = new JsonObject();
        o.add("createUserId", topic.get("fCreateUserid"));
        o.add("fCrdate", topic.get("fCrdate"));
        o.addProperty("objType", 0);
        o.add("obj", topic);
        return o;
    }

    /**
     * Scans every user. user_type "20" marks a host, and a null mediaId (the recommend route)
     * takes hosts of any station. A missing source field becomes JSON null in the card, because
     * Gson's add stores null as JsonNull; user_id must be present.
     */
    static JsonArray hosts(BackendServer s, BackendServer.Req r, String mediaId) {
        JsonObject caller = s.caller(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.collection("users")) {
            JsonObject u = e.getAsJsonObject();
            if ("20".equals(Routes.str(u, "user_type")) && (mediaId == null || mediaId.equals(Routes.str(u, "fMediaId")))) {
                String id = u.get("user_id").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("fHostId", id);
                o.add("fHostName", u.get("user_nickname"));
                o.add("fHostDetail", u.get("fHostDetail"));
                o.add("imgIcon", u.get("user_img"));
                o.addProperty("isLike", caller != null && Users.follows(s, caller.get("user_id").getAsString(), id) != null);
                out.add(o);
            }
        }
        return out;
    }
}
