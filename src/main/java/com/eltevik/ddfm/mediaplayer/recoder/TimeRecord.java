/*
 * Counts elapsed seconds on a background loop and persists them through Hawk. Each pass of run
 * sleeps about one second, then timePlus adds one to the current channel's entry in the map, or to
 * the general duration when no channel is set, and save writes both back. The constructor reloads
 * both values, so counts carry over to new instances. stop only sets a flag, which the loop checks
 * after finishing its current sleep, increment and save.
 */
package com.eltevik.ddfm.mediaplayer.recoder;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

public class TimeRecord extends AbstractLifeCycler implements Runnable {
    private long internalDuration;
    private String channel;
    private boolean isBroken = false;
    private Map<String, Integer> internalMap;

    public TimeRecord() {
        internalDuration = Hawk.get("internalDuration", 0L);
        internalMap = Hawk.get("map");
        if (internalMap == null) {
            internalMap = new HashMap<>();
        }
    }

    public void save() {
        Hawk.put("internalDuration", internalDuration);
        Hawk.put("map", internalMap);
    }

    public void clear() {
        SPUtils.getInstance().remove("TimeRecord");
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void timePlus() {
        if (!TextUtils.isEmpty(channel)) {
            Integer times = internalMap.get(channel);
            if (times == null) {
                times = 0;
            }
            times++;
            internalMap.put(channel, times);
        } else {
            internalDuration++;
        }
    }

    @Override
    public void run() {
        while (!isBroken) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt does not end the loop; only stop does.
                e.printStackTrace();
            }
            timePlus();
            save();
        }
    }

    public void stop() {
        isBroken = true;
    }
}
