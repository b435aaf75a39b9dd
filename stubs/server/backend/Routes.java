/*
 * Part of the backend stand-in (stubs/server): answers the routes that seed.json describes.
 * A route reads one collection of the store ("from") and
 *  - "get": {"param": p, "field": f} answers the first item whose f equals the parameter p;
 *  - "filter": {p: f, ...} keeps the items whose f equals each parameter p that was sent;
 *  - "search": {"param": p, "fields": [f, ...]} keeps the items where one field contains p;
 *  - "before": {"param": p, "field": f} keeps the items whose f sorts before p (a time cursor;
 *    milliseconds are taken as date text when f holds one);
 *  - "page"/"size": parameter names of the page number (from 1) and page size, "num": of a count,
 *    "offset": of an item offset (from 0) instead of a page number;
 *  - "wrap": the key to put the list under, in an object, with the "total" of matching items;
 * or answers "value" as it stands (a setting, such as a switch).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class Routes {
    private Routes() {
    }

    static JsonElement answer(BackendServer s, JsonObject route, BackendServer.Req r) {
        if (route.has("value")) {
            return route.get("value");
        }
        JsonArray items = s.collection(route.get("from").getAsString());
        if (route.has("get")) {
            JsonObject get = route.getAsJsonObject("get");
            String id = r.param(get.get("param").getAsString());
            JsonObject found = id == null ? null : s.find(route.get("from").getAsString(), get.get("field").getAsString(), id);
            if (found == null) {
                throw new BackendServer.ApiError("1", "not found");
            }
            return found;
        }
        return list(items, route, r);
    }

    /** The items that the route keeps, paged and wrapped as it says. */
    static JsonElement list(JsonArray items, JsonObject route, BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (keep(e.getAsJsonObject(), route, r)) {
                out.add(e);
            }
        }
        int total = out.size();
        out = page(out, route, r);
        if (route.has("wrap")) {
            JsonObject o = new JsonObject();
            o.addProperty("total", total);
            o.add(route.get("wrap").getAsString(), out);
            return o;
        }
        return out;
    }

    private static boolean keep(JsonObject item, JsonObject route, BackendServer.Req r) {
        if (route.has("filter")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("filter").entrySet()) {
                String want = r.param(f.getKey());
                if (want != null && !want.isEmpty() && !want.equals(str(item, f.getValue().getAsString()))) {
                    return false;
                }
            }
        }
        if (route.has("search")) {
            JsonObject search = route.getAsJsonObject("search");
            String word = r.param(search.get("param").getAsString());
            if (word != null && !word.isEmpty()) {
                boolean hit = false;
                for (JsonElement f : search.getAsJsonArray("fields")) {
                    String v = str(item, f.getAsString());
                    hit |= v != null && v.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
                }
                if (!hit) {
                    return false;
                }
            }
        }
        if (route.has("before")) {
            JsonObject before = route.getAsJsonObject("before");
            String cursor = r.param(before.get("param").getAsString());
            String v = str(item, before.get("field").getAsString());
            if (cursor != null && cursor.matches("\\d{13}") && v != null && v.contains("-")) {
                // A time in milliseconds against a date text field: compared as that text.
                cursor = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(cursor)));
            }
            if (cursor != null && !cursor.isEmpty() && !"0".equals(cursor) && v != null && v.compareTo(cursor) >= 0) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray page(JsonArray all, JsonObject route, BackendServer.Req r) {
        int size = intParam(r, route, "size", intParam(r, route, "num", all.size()));
        int page = intParam(r, route, "page", 1);
        JsonArray out = new JsonArray();
        for (int i = intParam(r, route, "offset", Math.max(0, (page - 1) * size)); i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int intParam(BackendServer.Req r, JsonObject route, String key, int dflt) {
        if (!route.has(key)) {
            return dflt;
        }
        try {
            return Integer.parseInt(r.param(route.get(key).getAsString()));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
