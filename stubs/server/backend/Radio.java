/*
 * Part of the backend stand-in (stubs/server): a radio station's page. public/v1/media-firstpage is
 * the station (radioStations, by mediaid) with its columns and hosts; public/v1/oneday-programs is
 * its programme list for today (the station's columns, each with the station's live stream; the
 * one on air has no recording yet).
 */
package backend;

import com.google.gson.JsonObject;

final class Radio {
    private Radio() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/media-firstpage", r -> station(s, r));
        s.handlers.put("public/v1/oneday-programs", r -> {
            JsonObject station = station(s, r);
            com.google.gson.JsonArray out = station.getAsJsonArray("columns").deepCopy();
            String now = java.time.LocalTime.now().toString();
            out.forEach(c -> {
                JsonObject column = c.getAsJsonObject();
                column.add("fOtherAudioLiveUrl", station.get("fOtherAudioLiveUrl"));
                // The programme on air has no recording yet.
                if (now.compareTo(Routes.str(column, "fStartTime")) >= 0 && now.compareTo(Routes.str(column, "fEndTime")) < 0) {
                    column.remove("fReplayUrl");
                }
            });
            return out;
        });
    }

    static JsonObject station(BackendServer s, BackendServer.Req r) {
        JsonObject station = s.find("radioStations", "fId", r.param("mediaid"));
        if (station == null) {
            throw new BackendServer.ApiError("1", "no such station");
        }
        return station;
    }
}
