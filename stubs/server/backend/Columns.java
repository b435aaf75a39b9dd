/*
 * Part of the backend stand-in (stubs/server): a column's page. public/v1/column-info is a
 * station's column (see Live) with its page's own fields (columns, by columnid) and the caller's
 * collect state; its topics and past shows are seed routes.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Columns {
    private Columns() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/column-info", r -> {
            // A station's column (Live), with what the column's own page adds (intro, community,
            // live programme) over it.
            JsonObject page = s.find("columns", "fColumnId", r.param("columnid"));
            JsonObject o;
            try {
                o = Live.column(s, r);
            } catch (BackendServer.ApiError e) {
                if (page == null) {
                    throw e;
                }
                o = new JsonObject();
            }
            if (page != null) {
                for (Map.Entry<String, JsonElement> e : page.entrySet()) {
                    o.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            o.addProperty("isCollect", Sounds.collected(s, r, r.param("columnid")) != null);
            return o;
        });
    }
}
