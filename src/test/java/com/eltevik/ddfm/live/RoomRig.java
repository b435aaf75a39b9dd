/*
 * Brings up the backend server, logs the IM manager out with no callback and binds the audio
 * service before each live-room test. After the test it destroys started activities, stops the
 * player controller and then destroys the service that before() bound and kept in the field.
 */
package com.eltevik.ddfm.live;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;

/** The backend and the app's audio service, bound as the app binds it, for a live-room test; ended after it. */
public class RoomRig extends ExternalResource {
    ServiceController<PansoftAudioService> service;

    @Override
    protected void before() {
        BackendServer.start();
        V2TIMManager.getInstance().logout(null);
        service = TestSupport.bindAudioService();
    }

    @Override
    protected void after() {
        TestSupport.destroyStarted();
        PansoftAudioServiceController.getInstance().stop();
        service.destroy();
    }
}
