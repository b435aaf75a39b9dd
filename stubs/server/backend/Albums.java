/*
 * Part of the backend stand-in (stubs/server): public/v1/sounds-of-album answers an album's sounds
 * (AlbumDetailBean) from the store's "sounds" of that fAlbumId, by fOrderNo (sort 1: newest first),
 * 20 a page (pagenum from 1), with the total and, when asked, the album's info from "albums".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Albums {
    private static final int PAGE = 20;

    private Albums() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/sounds-of-album", r -> {
            String id = r.param("id");
            List<JsonObject> sounds = new ArrayList<>();
            for (JsonElement e : s.collection("sounds")) {
                if (e.getAsJsonObject().has("fAlbumId") && e.getAsJsonObject().get("fAlbumId").getAsString().equals(id)) {
                    sounds.add(e.getAsJsonObject());
                }
            }
            Comparator<JsonObject> byOrder = Comparator.comparingInt(o -> o.get("fOrderNo").getAsInt());
            sounds.sort("1".equals(r.param("sort")) ? byOrder.reversed() : byOrder);
            int page = r.param("pagenum") == null ? 1 : Integer.parseInt(r.param("pagenum"));
            JsonArray out = new JsonArray();
            for (int i = Math.max(0, (page - 1) * PAGE); i < sounds.size() && out.size() < PAGE; i++) {
                out.add(sounds.get(i));
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", sounds.size());
            o.add("sounds", out);
            if ("1".equals(r.param("needalbuminfo"))) {
                o.add("albuminfo", s.find("albums", "fId", id));
            }
            return o;
        });
    }
}
