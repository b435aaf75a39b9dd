/*
 * Turns a parameter map into a JSON body, POSTs it to a fixed URL on whichever thread runs this
 * runnable, and reports the outcome to an optional listener. run builds the body and calls
 * requestDevicePost. requestDevicePost turns every outcome, including exceptions, into a
 * ResponseResult code and message. run then sends any non-success code to onFailure and success to
 * onResponseResult with the response text. Subclasses can read and replace the shared commonParams
 * map. A private helper builds a sorted key=value string from several maps and hashes it into an
 * uppercase signature.
 */
package com.jaldavan.sdk.core.http;

import android.util.Log;

import com.jaldavan.sdk.core.http.listener.BaseHttpListener;
import com.jaldavan.sdk.core.util.MD5Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class BaseHttpRunnable implements Runnable {
    protected Map<String, Object> commonParams;
    private final String url;
    private final BaseHttpListener listener;

    public BaseHttpRunnable(String url, Map<String, Object> commonParams, BaseHttpListener listener) {
        this.url = url;
        // A null map becomes an empty one, which serializes to "{}". That body is not blank, so it
        // passes the empty-body check and is still sent.
        this.commonParams = commonParams == null ? new HashMap<>(1) : commonParams;
        this.listener = listener;
    }

    @Override
    public void run() {
        JSONObject object = new JSONObject(commonParams);
        ResponseResult result = requestDevicePost(url, object.toString());
        // The listener is optional; when it is null the request still runs and its result is
        // dropped.
        if (listener != null) {
            if (result.code != ResponseResult.CODE_SUCCESS) {
                listener.onFailure(result.code, result.msg);
            } else {
                listener.onResponseResult(result.msg);
            }
        }
    }

    /**
     * The codes are 0 for success, 1 for a blank body, 2 for an HTTP 408 status and 3 for
     * everything else. msg holds the response line on success, the exception message after an
     * exception, and is empty otherwise. This is a non-static inner class, so each instance
     * belongs to an enclosing runnable.
     */
    public class ResponseResult {
        public static final int CODE_SUCCESS = 0;
        public static final int CODE_ERROR_PARAMS = 1;
        public static final int CODE_ERROR_TIMOUT = 2;
        public static final int CODE_ERROR = 3;

        public int code;
        public String msg;
    }

    /**
     * 获取数据
     */
    public ResponseResult requestDevicePost(String url, String json) {
        ResponseResult result = new ResponseResult();
        // A blank body returns CODE_ERROR_PARAMS before any connection is opened.
        if (json == null || "".equals(json.trim())) {
            result.code = ResponseResult.CODE_ERROR_PARAMS;
            result.msg = "";
            return result;
        }

        OutputStream os = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            URL urls = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
            // A connect or read timeout here throws and ends in the catch as CODE_ERROR.
            // CODE_ERROR_TIMOUT comes only from a server that answers with status 408.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 *1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("accept", "application/json");

            byte[] data = json.getBytes();
            // The length is the byte count of the encoded body, not its character count, so it
            // matches what is written below.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));

            os = conn.getOutputStream();
            os.write(data);
            os.flush();

            int resCode = conn.getResponseCode();
            Log.i("", "conn:" + resCode);
            if (resCode == HttpURLConnection.HTTP_OK) {

                String sCurrentLine = "";

                isr = new InputStreamReader(conn.getInputStream());
                br = new BufferedReader(isr);
                // Only the first line of the response is read; any later lines are ignored.
                sCurrentLine = br.readLine();
                Log.i("", "result=" + sCurrentLine);

                    // A 200 status with a missing or blank first line still counts as CODE_ERROR.
                    if (sCurrentLine != null && !"".equals(sCurrentLine.trim())) {
                        result.code = ResponseResult.CODE_SUCCESS;

                        result.msg = sCurrentLine;
                    } else {
                        result.code = ResponseResult.CODE_ERROR;
                        result.msg = "";
                    }
            } else {
                if (resCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    result.code = ResponseResult.CODE_ERROR_TIMOUT;
                    result.msg = "";
                } else {
                    result.code = ResponseResult.CODE_ERROR;
                    result.msg = "";
                }
            }
        } catch (Exception e) {
            result.code = ResponseResult.CODE_ERROR;
            // getMessage can be null, so failure callbacks may receive a null message.
            result.msg = e.getMessage();
        } finally {
            // Errors while closing streams are only printed and do not change the result already
            // set.
            try {
                if (os != null) {
                    os.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取签名
     */
    private String getSign(Map<String, Object> apiParamsMap, Map<String, Object> bodyParamsMap, Map<String, String> headerMap) {
        // The TreeMap orders keys, so the signature does not depend on insertion order; for
        // example {b=2, a=1} gives "a=1&b=2". On a duplicate key, header values override body
        // values, which override api values.
        Map<String, Object> paramsMap = new TreeMap<>();
        if (apiParamsMap != null) {
            paramsMap.putAll(apiParamsMap);
        }
        if (bodyParamsMap != null) {
            paramsMap.putAll(bodyParamsMap);
        }
        if (headerMap != null) {
            paramsMap.putAll(headerMap);
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = paramsMap.keySet();
        for (String key : keys) {
            Object value = paramsMap.get(key);
            // Entries with a null value are left out of the signed string.
            if (key == null || value == null) {
                continue;
            }
            sb.append("&");
            sb.append(key);
            sb.append("=");
            sb.append(value);
        }
        // Every pair is written with a leading "&", so removing the first one leaves "a=1&b=2".
        String url = sb.toString().replaceFirst("&", "");
        String md5 = MD5Util.md5(url);
        // A null result from MD5Util is passed on as null; otherwise the hash is uppercased.
        if (md5 == null) {
            return null;
        } else {
            return md5.toUpperCase();
        }
    }

}
