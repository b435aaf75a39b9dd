/*
 * Forwards an app's activity resume, pause and destroy events to registered listeners, in the
 * order they were added. An instance only receives events after it is registered with the
 * Application. The add and remove methods change the listener list. The created, started, stopped
 * and save-state events are ignored.
 */
package com.jaldavan.sdk.ad.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Activity生命周期
 */
public class CustomActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Duplicates are kept, so a listener added twice is notified twice for each event.
     */
    private final List<ActivityLifecycleCallback> mCallbacks = new ArrayList<>();

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The size check only skips the loop; with an empty list the loop would not run anyway.
        if (mCallbacks.size() > 0) {
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (mCallbacks.size() > 0) {
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (!mCallbacks.isEmpty()) {
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onActivityDestroyed(activity);
            }
        }
    }

    /**
     * Null is ignored, so the forwarding loops never meet a null entry.
     */
    public void add(ActivityLifecycleCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    /**
     * List.remove(Object) drops only the first equal entry. A listener added twice stays
     * registered once after one removal.
     */
    public void remove(ActivityLifecycleCallback callback) {
        if (callback != null) {
            mCallbacks.remove(callback);
        }
    }

    public interface ActivityLifecycleCallback {

        /** activity onResume */
        void onActivityResumed(Activity activity);

        /** activity onPause */
        void onActivityPaused(Activity activity);

        /** activity onDestroy */
        void onActivityDestroyed(Activity activity);

    }
}
