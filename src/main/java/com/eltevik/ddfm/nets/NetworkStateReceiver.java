/*
 * Broadcast receiver that scans every network known to ConnectivityManager. It posts a
 * NetStateEvent(true) on the default EventBus for each connected network whose type name is
 * MOBILE.
 */
package com.eltevik.ddfm.nets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.eltevik.ddfm.events.NetStateEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
 /*
 * 获得ConnectivityManager对象
 */
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
//获取所有的网络连接信息
        Network[] allNetworks = connMgr.getAllNetworks();
        for (int i = 0; i < allNetworks.length; i++) {
            NetworkInfo networkInfo = connMgr.getNetworkInfo(allNetworks[i]);
            // Networks that return no info are skipped.
            if (networkInfo == null) {
                continue;
            }
            String typeName = networkInfo.getTypeName();
            boolean connected = networkInfo.isConnected();
            // Only true is ever posted: Wi-Fi or a disconnection posts nothing, and two connected
            // mobile networks would post twice.
            if (typeName != null && connected&&typeName.equals("MOBILE")) {
                EventBus.getDefault().post(new NetStateEvent(true));
            }
        }

    }
}
