/*
 * Part of the backend stand-in (stubs/server): the home tab. public/v1/get-popup-window answers the
 * first pop-up ad of "popupWindows" published for the position (and station) asked, or none;
 * public/v1/update-popup-clickstatus counts a tap on it. public/v1/get-new-zhuanti-module pages the
 * items of one module of a subject ("subjects"). Hosts are users of type "20": public/v1/host-list
 * gives a station's hosts (fMediaId), public/v1/gz-recommend-host-list all of them, each with
 * whether the caller follows them; v1/like and v1/unlike keep "follows" (user_id follows star_id).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class Home {
    private Home() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/get-popup-window", r -> {
            for (JsonElement e : s.collection("popupWindows")) {
                JsonObject o = e.getAsJsonObject();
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
            o.addProperty("fClickNum", (o.has("fClickNum") ? o.get("fClickNum").getAsInt() : 0) + 1);
            return JsonNull.INSTANCE;
        });
        s.handlers.put("public/v1/get-new-zhuanti-module", r -> {
            for (JsonElement subject : s.collection("subjects")) {
                for (JsonElement m : subject.getAsJsonObject().getAsJsonArray("modules")) {
                    JsonObject module = m.getAsJsonObject();
                    if (module.get("fId").getAsString().equals(r.param("id"))) {
                        JsonArray infos = module.getAsJsonArray("infos");
                        int size = Integer.parseInt(r.param("pagesize"));
                        int from = (Integer.parseInt(r.param("pagenum")) - 1) * size;
                        JsonArray page = new JsonArray();
                        for (int i = from; i < infos.size() && i < from + size; i++) {
                            page.add(infos.get(i));
                        }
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
        s.handlers.put("v1/like", r -> {
            JsonObject user = s.caller(r);
            if (user == null || s.find("users", "user_id", r.param("starid")) == null) {
                throw new BackendServer.ApiError("1", "no one to follow");
            }
            if (follow(s, user.get("user_id").getAsString(), r.param("starid")) == null) {
                JsonObject f = new JsonObject();
                f.add("user_id", user.get("user_id"));
                f.addProperty("star_id", r.param("starid"));
                s.collection("follows").add(f);
            }
            return JsonNull.INSTANCE;
        });
        s.handlers.put("v1/unlike", r -> {
            JsonObject user = s.caller(r);
            if (user != null) {
                s.collection("follows").remove(follow(s, user.get("user_id").getAsString(), r.param("starid")));
            }
            return JsonNull.INSTANCE;
        });
    }

    static JsonObject follow(BackendServer s, String userId, String starId) {
        for (JsonElement e : s.collection("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(userId) && f.get("star_id").getAsString().equals(starId)) {
                return f;
            }
        }
        return null;
    }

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
                o.addProperty("isLike", caller != null && follow(s, caller.get("user_id").getAsString(), id) != null);
                out.add(o);
            }
        }
        return out;
    }
}
