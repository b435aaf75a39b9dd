/* Stand-in for the Qiniu upload SDK's UploadManager (not served by any registry here): only the members this app calls.
   Stores the data with the app's backend stand-in: POST <backend>/qiniu/upload?key=<key>, backend =
   System.getProperty("ddfm.backend", "http://127.0.0.1:18080"). put runs on a background thread and calls
   the handler on the main looper with the key, the ResponseInfo and {"key":..., "hash":...}. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

public class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info = syncPut(filePath, key, token, options);
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, info.getResponse()));
        }, "qiniu-upload").start();
    }

    public ResponseInfo syncPut(String filePath, String key, String token, UploadOptions options) {
        try {
            byte[] data = Files.readAllBytes(Paths.get(filePath));
            // Posts the whole file to this backend, not to Qiniu's upload hosts for the zone, and
            // the Configuration is not read.
            String backend = System.getProperty("ddfm.backend", "http://127.0.0.1:18080");
            HttpURLConnection conn = (HttpURLConnection) new URL(backend + "/qiniu/upload?key="
                    + URLEncoder.encode(key == null ? "" : key, "UTF-8").replace("+", "%20")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (token != null) conn.setRequestProperty("Authorization", "UpToken " + token);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int status = conn.getResponseCode();
            if (status != 200) {
                conn.disconnect();
                return new ResponseInfo(status, key, "HTTP " + status, null);
            }
            String body;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                body = buf.toString("UTF-8").trim();
            }
            conn.disconnect();
            JSONObject answer = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
            JSONObject response = new JSONObject();
            response.put("key", answer.optString("key", body.startsWith("{") || body.isEmpty() ? key : body));
            // Without a hash in the answer, a hex SHA-1 of the data is used, which is not the
            // URL-safe etag format Qiniu returns.
            response.put("hash", answer.optString("hash", sha1(data)));
            return new ResponseInfo(status, key, null, response);
        } catch (Exception e) {
            return new ResponseInfo(-1, key, String.valueOf(e), null);
        }
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
