/*
 * Part of the backend stand-in (stubs/server): public/v1/search looks for the keyword in the
 * store's own collections, by the type asked: 0 the stations' columns, 10 albums, 2 sounds, 9 hosts
 * (users of a host type), 13 communities, 8 lives, 5 activities; another type finds nothing. An
 * item is found when its name, its hosts' names (fHostName) or its album's name holds the keyword.
 * Items come in the shapes the result beans read, from the item offset "from", "size" of them,
 * under "objects" with the "total" found.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Search {
    private static final JsonObject ROUTE = JsonParser.parseString("{\"search\": {\"param\": \"keyword\", "
            + "\"fields\": [\"fName\", \"fHostName\", \"fAlbumName\"]}, \"offset\": \"from\", \"size\": \"size\", \"wrap\": \"objects\"}")
            .getAsJsonObject();
    /** The types whose items are found as the collection holds them. */
    private static final Map<String, String> AS_STORED = Map.of("2", "sounds", "13", "communities", "8", "lives", "5", "activities");

    private Search() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/search", r -> {
            String type = String.valueOf(r.param("type"));
            JsonArray items = new JsonArray();
            if ("0".equals(type)) {
                for (JsonElement st : s.collection("radioStations")) {
                    for (JsonElement c : st.getAsJsonObject().getAsJsonArray("columns")) {
                        items.add(withHostNames(c.getAsJsonObject()));
                    }
                }
            } else if ("10".equals(type)) {
                for (JsonElement a : s.collection("albums")) {
                    items.add(withHostNames(a.getAsJsonObject()));
                }
            } else if ("9".equals(type)) {
                for (JsonElement e : s.collection("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (Topics.host(Routes.str(u, "user_type"))) {
                        String id = u.get("user_id").getAsString();
                        JsonObject o = new JsonObject();
                        o.addProperty("fHostId", id);
                        o.add("fName", u.get("user_nickname"));
                        o.add("fHostName", u.get("user_nickname"));
                        o.addProperty("fHostDetail", Routes.str(u, "fHostDetail"));
                        o.add("imgIcon", u.get("user_img"));
                        o.addProperty("fFansCount", Users.relations(s, "star_id", id).size());
                        items.add(o);
                    }
                }
            } else if (AS_STORED.containsKey(type)) {
                items = s.collection(AS_STORED.get(type));
            }
            return Routes.list(items, ROUTE, r);
        });
    }

    /** A copy of a column or album with its hosts' names in fHostName, comma-separated. */
    private static JsonObject withHostNames(JsonObject item) {
        JsonObject o = item.deepCopy();
        if (item.has("hosts")) {
            StringBuilder names = new StringBuilder();
            for (JsonElement h : item.getAsJsonArray("hosts")) {
                String name = Routes.str(h.getAsJsonObject(), "fHostName");
                if (name != null) {
                    names.append(names.length() > 0 ? "," : "").append(name);
                }
            }
            o.addProperty("fHostName", names.toString());
        }
        return o;
    }
}
