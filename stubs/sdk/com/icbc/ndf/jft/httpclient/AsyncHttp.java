/* Stand-in for the ICBC JFT payment SDK's AsyncHttp (not served by any registry here): only the members this app calls.
   post() sends the form to the app's backend stand-in, System.getProperty("ddfm.backend", "http://127.0.0.1:18080"),
   keeping only the given URL's path and query, on a background thread; the handler hears the answer on the main looper. */
package com.icbc.ndf.jft.httpclient;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AsyncHttp {

    public interface HttpHandler {
        void success(String result);

        void fail(String result);
    }

    /** Form values are sent as given (the caller encodes them). */
    public void post(String url, Map<String, String> params, HttpHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                URI given = URI.create(url);
                String target = System.getProperty("ddfm.backend", "http://127.0.0.1:18080") + given.getRawPath()
                        + (given.getRawQuery() == null ? "" : "?" + given.getRawQuery());
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(e.getKey()).append('=').append(e.getValue());
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    byte[] b = new byte[8192];
                    for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                conn.disconnect();
                String body = buf.toString("UTF-8");
                main.post(() -> {
                    if (status == 200) handler.success(body);
                    else handler.fail("HTTP " + status + " " + body);
                });
            } catch (Exception e) {
                main.post(() -> handler.fail(String.valueOf(e)));
            }
        }, "jft-http").start();
    }
}
