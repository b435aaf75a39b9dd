/*
 * Part of the backend stand-in (stubs/server): albums' sounds and the sound page. An album's sounds
 * (public/v1/sounds-of-album) come in fOrderNo order (sort=1 reverses it), 20 a page, with the
 * album's info; public/v1/sounds-near gives those around or next to one sound; a sound
 * (public/v1/sound) carries its album's hosts and the caller's collect state; collect/uncollect are
 * stored per user (uncollect answers without data) and plus-num counts plays.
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
                s.collection("collects").add(c);
            }
            return null;
        });
        s.handlers.put("public/v1/uncollect", r -> {
            s.collection("collects").remove(collected(s, r, r.param("objectid")));
            // The answer has no "data" field at all: callers tell an uncollect answer by that.
            JsonObject o = new JsonObject();
            o.addProperty("result", "SUCCESS");
            o.addProperty("resultcode", "0");
            o.addProperty("message", "ok");
            return new BackendServer.Raw(o);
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
