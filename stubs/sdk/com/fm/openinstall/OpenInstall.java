/* Stand-in for the OpenInstall SDK's OpenInstall (not served by any registry here): only the members this app calls.
   Wake data comes from the launching intent's data URI query (e.g. ddfm://wakeup?channel=c1&wakeType=2&wakeId=75):
   the "channel" parameter is the channel, the other parameters make the data JSON object ({"wakeType":"2","wakeId":"75"}),
   or a "data" parameter holding a JSON string is taken as it is. Extras "openinstall_channel" / "openinstall_data"
   do the same for an intent without such a URI. An intent with neither carries no wake data: the adapter hears nothing. */
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInstall {

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent == null || adapter == null) return;
        AppData data = fromUri(intent.getData());
        if (data == null && intent.hasExtra("openinstall_data")) {
            data = new AppData(intent.getStringExtra("openinstall_channel"), intent.getStringExtra("openinstall_data"));
        }
        if (data != null) adapter.onWakeUp(data);
    }

    /**
     * Here this only repeats getWakeUp, while the SDK's variant adds handling for launches that
     * come through one app store.
     */
    public static void getWakeUpYYB(Intent intent, AppWakeUpAdapter adapter) {
        getWakeUp(intent, adapter);
    }

    private static AppData fromUri(Uri uri) {
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) return null;
        String given = uri.getQueryParameter("data");
        if (given != null) return new AppData(uri.getQueryParameter("channel"), given);
        JSONObject json = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                if (!name.equals("channel")) json.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return null;
        }
        return new AppData(uri.getQueryParameter("channel"), json.toString());
    }
}
