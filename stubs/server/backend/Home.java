/*
 * Part of the backend stand-in (stubs/server): the home tab. public/v1/get-popup-window answers the
 * first pop-up ad of "popupWindows" published for the position (and station) asked, or none;
 * public/v1/update-popup-clickstatus counts a tap on it. public/v1/get-new-zhuanti-module pages the
 * items of one module of a subject ("subjects").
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
    }
}
