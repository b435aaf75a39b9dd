/*
 * Part of the backend stand-in (stubs/server): a column's page. public/v1/column-info is the column
 * (columns, by columnid) with the caller's collect state; its topics and past shows are seed routes.
 */
package backend;

import com.google.gson.JsonObject;

final class Columns {
    private Columns() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/column-info", r -> {
            JsonObject column = s.find("columns", "fColumnId", r.param("columnid"));
            if (column == null) {
                throw new BackendServer.ApiError("1", "no such column");
            }
            JsonObject o = column.deepCopy();
            o.addProperty("isCollect", Sounds.collected(s, r, r.param("columnid")) != null);
            return o;
        });
    }
}
