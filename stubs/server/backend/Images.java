/*
 * Part of the backend stand-in (stubs/server): placeholder art. GET images/<name>.png?w=&h= answers
 * a PNG of that size (64x64 when not given) in a colour taken from the name. Strings in the seed
 * data that hold "{backend}" get the stand-in's own address there, so seeded image and page URLs
 * point at it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Images does two separate jobs. register walks the whole store once and replaces placeholder
 * strings in place, so only copies made from the store before it runs keep "{backend}". serve
 * answers image requests directly on the exchange, outside the handler map. The image depends only
 * on the name and the w and h values, so the same URL gives the same picture.
 */
final class Images {
    /**
     * A name may hold letters, digits, underscores and hyphens. The whole path must match, so a
     * subfolder or another extension gets 404.
     */
    private static final Pattern PATH = Pattern.compile("/images/([\\w-]+)\\.png");

    private Images() {
    }

    static void register(BackendServer s) {
        // The address comes from the ddfm.backend system property and falls back to a local
        // address on port 18080.
        rewrite(s.store, System.getProperty("ddfm.backend", "http://127.0.0.1:18080"));
    }

    private static JsonElement rewrite(JsonElement e, String backend) {
        if (e.isJsonObject()) {
            // setValue replaces values during iteration, which is allowed because no key is added
            // or removed; array items are replaced by index in the same way. Only strings change.
            // Numbers, booleans and nulls come back as they are.
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(rewrite(entry.getValue(), backend));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, rewrite(a.get(i), backend));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{backend}")) {
            return new JsonPrimitive(e.getAsString().replace("{backend}", backend));
        }
        return e;
    }

    static void serve(HttpExchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getQuery();
        // Pairs are split on & and on the first =, and a key without = gets "". Values are not
        // URL-decoded, and when a key is repeated the last value wins.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int w = size(q.get("w")), h = size(q.get("h"));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // The hue is the low 16 bits of the name's hash divided by 65536, so it is a fraction from
        // 0 up to but not including 1. Saturation and brightness are fixed.
        Color color = Color.getHSBColor((m.group(1).hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.darker());
        // The bottom third is a darker band. For h 64, h*2/3 is 42, so rows 42 to 63 (22 rows) are
        // darker.
        g.fillRect(0, h * 2 / 3, w, h - h * 2 / 3);
        g.dispose();
        // The PNG is built in memory first so its exact length can be sent in the headers.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static int size(String v) {
        try {
            // Sizes are clamped to 1..2000: w 0 gives 1 and w 5000 gives 2000. A missing or
            // non-numeric value gives 64, because parseInt throws NumberFormatException, which is
            // a RuntimeException.
            return Math.max(1, Math.min(2000, Integer.parseInt(v)));
        } catch (RuntimeException e) {
            return 64;
        }
    }
}
