/*
 * Wraps a receiver registered in code for screen on, screen off and user-present broadcasts and
 * forwards each one to a ScreenStateListener. begin sets the listener, registers, and at once
 * reports whether the screen is on. unregisterListener must pair with begin before the context
 * goes away.
 */
package com.eltevik.ddfm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Reports screen on, off and unlock to one listener.
 */
public class ScreenListener {
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context mContext;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive while no listener is set.
            if (mListener == null) return;
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) mListener.onScreenOn();
            else if (Intent.ACTION_SCREEN_OFF.equals(action)) mListener.onScreenOff();
            else if (Intent.ACTION_USER_PRESENT.equals(action)) mListener.onUserPresent();
        }
    };
    private ScreenStateListener mListener;
    private boolean registered;

    public ScreenListener(Context context) {
        mContext = context;
    }

    /** Registers and reports the current state at once. */
    public void begin(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered in code, not ones declared
        // in the manifest.
        mContext.registerReceiver(mReceiver, filter);
        registered = true;
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive reflects whether the screen is on right now; a null PowerManager is
        // treated as off.
        if (pm != null && pm.isInteractive()) listener.onScreenOn();
        else listener.onScreenOff();
    }

    public void unregisterListener() {
        // The flag makes a repeated call, or a call before begin, a no-op; unregistering an
        // unknown receiver throws IllegalArgumentException.
        if (registered) {
            mContext.unregisterReceiver(mReceiver);
            registered = false;
        }
    }
}
