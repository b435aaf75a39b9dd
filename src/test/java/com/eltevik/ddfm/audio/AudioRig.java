package com.eltevik.ddfm.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.eltevik.ddfm.activities.history.ListenHistoryLab;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The audio service the app binds (Robolectric hands bindService this service's binder), fresh for each test. */
final class AudioRig {
    final ServiceController<PansoftAudioService> service;
    final PansoftAudioServiceController controller;

    AudioRig() {
        Application app = RuntimeEnvironment.getApplication();
        PlayControllManager.mInstance = null;
        ListenHistoryLab.sListenHistoryLab = null;
        com.eltevik.ddfm.db.DBPlayLengthRecord.mInstance = null;
        com.eltevik.ddfm.view.dragview.AudioPageDragView.defaultDragView = null;
        service = Robolectric.buildService(PansoftAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PansoftAudioService.class),
                service.get().onBind(new Intent(app, PansoftAudioService.class)));
        PansoftAudioServiceController.mIsBound = false;
        controller = PansoftAudioServiceController.getInstance();
        controller.bindAudioService(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() {
        controller.stop();
        controller.unbindAudioService(RuntimeEnvironment.getApplication());
        service.destroy();
    }

    /** Moves the main looper's clock on by ms, a second at a time. */
    static void advance(long ms) {
        for (long t = 0; t < ms; t += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, ms - t)));
        }
    }
}
