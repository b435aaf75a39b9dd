/* Stand-in for the JPush SDK's AlarmReceiver (not served by any registry here): only the members this app calls.
   The SDK's alarm only keeps its push connection alive; there is no connection here, so a broadcast to it does nothing. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
