/*
 * Part of the backend stand-in (stubs/server): albums' sounds and the sound page. An album's sounds
 * (public/v1/sounds-of-album) come in fOrderNo order (sort=1 reverses it), 20 a page, with the
 * album's info; public/v1/sounds-near gives those around or next to one sound; a sound
 * (public/v1/sound) carries its album's hosts and the caller's collect state; collect/uncollect are
 * stored per user, each collect with the time it was made (uncollect answers without data) and
 * plus-num counts plays. /audio/<name> serves a sound's file: silence as a small WAV, one second
 * long or "?seconds=n". public/v1/group-sounds lists a host's sound group (fGroupId) in fOrderNo
 * order, num of them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Sounds {
    private static final int PAGE = 20;

    private Sounds() {
    }

    static void register(BackendServer s) {
        s.handlers.put("public/v1/sounds-of-album", r -> {
            JsonObject album = s.find("albums", "fId", r.param("id"));
            if (album == null) {
                throw new BackendServer.ApiError("1", "no such album");
            }
            List<JsonObject> sounds = albumSounds(s, album);
            Comparator<JsonObject> order = Comparator.comparingInt(o -> o.get("fOrderNo").getAsInt());
            sounds.sort("1".equals(r.param("sort")) ? order.reversed() : order);
            int page = r.param("pagenum") == null ? 1 : Integer.parseInt(r.param("pagenum"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * PAGE; i >= 0 && i < sounds.size() && out.size() < PAGE; i++) {
                out.add(sounds.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("albuminfo", album);
            o.addProperty("total", sounds.size());
            o.add("sounds", out);
            return o;
        });
        s.handlers.put("public/v1/sounds-near", r -> {
            // num sounds near sound id in album order: with include 1 the ones around it (itself
            // among them), else those after it (position 0) or before it (position 1).
            JsonObject sound = s.find("sounds", "fId", r.param("id"));
            if (sound == null) {
                throw new BackendServer.ApiError("1", "no such sound");
            }
            JsonObject album = s.find("albums", "fId", Routes.str(sound, "fAlbumId"));
            List<JsonObject> sounds = albumSounds(s, album);
            sounds.sort(Comparator.comparingInt(o -> o.get("fOrderNo").getAsInt()));
            int at = sounds.indexOf(sound);
            int num = Integer.parseInt(r.param("num"));
            boolean include = "1".equals(r.param("include"));
            int from = include ? Math.max(0, Math.min(at - num / 2, sounds.size() - num))
                    : "1".equals(r.param("position")) ? Math.max(0, at - num) : at + 1;
            int to = include || !"1".equals(r.param("position")) ? Math.min(sounds.size(), from + num) : at;
            JsonArray out = new JsonArray();
            sounds.subList(from, to).forEach(out::add);
            JsonObject o = new JsonObject();
            o.add("albuminfo", album);
            o.addProperty("total", sounds.size());
            o.add("sounds", out);
            return o;
        });
        s.handlers.put("public/v1/group-sounds", r -> group(s, r.param("groupid"),
                r.param("num") == null ? PAGE : Integer.parseInt(r.param("num"))));
        s.handlers.put("public/v1/sound", r -> {
            JsonObject sound = s.find("sounds", "fId", r.param("soundid"));
            if (sound == null) {
                throw new BackendServer.ApiError("1", "no such sound");
            }
            JsonObject o = sound.deepCopy();
            JsonObject album = s.find("albums", "fId", Routes.str(sound, "fAlbumId"));
            if (album != null) {
                o.addProperty("fAlbumName", Routes.str(album, "fName"));
                o.add("hosts", album.get("hosts"));
            }
            o.addProperty("isCollect", collected(s, r, sound.get("fId").getAsString()) != null);
            return o;
        });
        s.handlers.put("public/v1/collect", r -> {
            if (collected(s, r, r.param("objectid")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", r.param("userid"));
                c.addProperty("objectId", r.param("objectid"));
                c.addProperty("objectType", r.param("objecttype"));
                c.addProperty("time", String.valueOf(System.currentTimeMillis()));
                s.collection("collects").add(c);
            }
            return null;
        });
        s.handlers.put("public/v1/uncollect", r -> {
            s.collection("collects").remove(collected(s, r, r.param("objectid")));
            // The answer has no "data" field at all: callers tell an uncollect answer by that.
            return BackendServer.noData();
        });
        s.handlers.put("public/v1/plus-num", r -> {
            JsonObject sound = s.find("sounds", "fId", r.param("objectid"));
            if (sound != null && "2".equals(r.param("objecttype")) && "0".equals(r.param("opertype"))) {
                sound.addProperty("fPlayNum", sound.get("fPlayNum").getAsInt() + 1);
            }
            return null;
        });
    }

    private static List<JsonObject> albumSounds(BackendServer s, JsonObject album) {
        List<JsonObject> sounds = new ArrayList<>();
        for (JsonElement e : s.collection("sounds")) {
            if (album.get("fId").getAsString().equals(Routes.str(e.getAsJsonObject(), "fAlbumId"))) {
                sounds.add(e.getAsJsonObject());
            }
        }
        return sounds;
    }

    static JsonArray group(BackendServer s, String groupId, int num) {
        List<JsonObject> sounds = new ArrayList<>();
        for (JsonElement e : s.collection("sounds")) {
            if (groupId.equals(Routes.str(e.getAsJsonObject(), "fGroupId"))) {
                sounds.add(e.getAsJsonObject());
            }
        }
        sounds.sort(Comparator.comparingInt(o -> o.get("fOrderNo").getAsInt()));
        JsonArray out = new JsonArray();
        sounds.stream().limit(num).forEach(out::add);
        return out;
    }

    static void serveAudio(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        int rate = 8000;
        String q = ex.getRequestURI().getQuery();
        int size = rate * (q != null && q.startsWith("seconds=") ? Integer.parseInt(q.substring(8)) : 1);
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(size);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, wav.capacity());
        try (java.io.OutputStream os = ex.getResponseBody()) {
            os.write(wav.array());
        }
    }

    static JsonObject collected(BackendServer s, BackendServer.Req r, String objectId) {
        for (JsonElement e : s.collection("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("objectId").getAsString().equals(objectId) && c.get("userId").getAsString().equals(r.param("userid"))) {
                return c;
            }
        }
        return null;
    }
}
