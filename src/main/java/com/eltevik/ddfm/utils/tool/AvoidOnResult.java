/*
 * Starts an activity for a result and delivers that result to a callback rather than to the
 * calling activity. A headless fragment is attached to the activity once, under a fixed tag. It
 * issues its own request codes and keeps a callback for each one until the result comes back, so
 * no onActivityResult override is needed in the activity.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for a result and hands the result to a callback, through a headless
 * fragment added to the calling activity.
 */
public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final AppCompatActivity activity;
    private final AvoidOnResultFragment fragment;

    public AvoidOnResult(AppCompatActivity activity) {
        this.activity = activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reusing the tagged fragment keeps one per activity, so every AvoidOnResult on that
        // activity shares one callback map and one code counter.
        AvoidOnResultFragment f = (AvoidOnResultFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new AvoidOnResultFragment();
            // commitNow attaches the fragment synchronously, so startForResult can be called right
            // after the constructor.
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        this.fragment = f;
    }

    public void startForResult(Intent intent, Callback callback) {
        fragment.startForResult(intent, callback);
    }

    public void startForResult(Class<?> cls, Callback callback) {
        startForResult(new Intent(activity, cls), callback);
    }

    public static class AvoidOnResultFragment extends Fragment {
        /**
         * Callbacks keyed by request code; each is removed as soon as its result arrives.
         */
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextCode = 1;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment survives activity re-creation on a configuration change, so pending
            // callbacks are not lost.
            setRetainInstance(true);
        }

        public void startForResult(Intent intent, Callback callback) {
            // Fragment request codes must fit in 16 bits; the mask wraps the counter, so 65536
            // becomes 0.
            int code = nextCode++ & 0xffff;
            callbacks.put(code, callback);
            startActivityForResult(intent, code);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            // An unknown code yields a null callback and the result is dropped.
            callbacks.remove(requestCode);
            if (callback != null) callback.onActivityResult(resultCode, data);
        }
    }
}
