package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.AlbumDetailFragment;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.google.gson.JsonObject;
import com.pansoft.dingdongfm3.R;

import java.time.Duration;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** J18: a sound from an album's list plays in the player screen through the audio service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PlayTest {
    ServiceController<PansoftAudioService> service;
    PansoftAudioServiceController controller;
    BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // A signed-in listener (the account screens are other tests' job).
        JsonObject user = server.find("users", "user_id", "u-audio");
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", "u-audio");
            user.addProperty("user_type", "1");
            user.addProperty("user_nickname", "听众");
            server.collection("users").add(user);
        }
        LoginUserEntity login = new LoginUserEntity();
        login.setUser_id("u-audio");
        login.setUser_type("1");
        LoginUserUtil.saveToLocal(login);
        // The app binds PansoftAudioService with bindService; Robolectric hands the connection the
        // binder of a service it created.
        Application app = RuntimeEnvironment.getApplication();
        PlayControllManager.mInstance = null;
        service = Robolectric.buildService(PansoftAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PansoftAudioService.class),
                service.get().onBind(new Intent(app, PansoftAudioService.class)));
        PansoftAudioServiceController.mIsBound = false;
        controller = PansoftAudioServiceController.getInstance();
        controller.bindAudioService(app);
        idle();
        assertNotNull("service bound", controller.mAudioServiceBinder);
    }

    @After
    public void tearDown() {
        destroyStarted();
        if (controller != null) {
            controller.stop();
            controller.unbindAudioService(RuntimeEnvironment.getApplication());
            service.destroy();
        }
    }

    /** Opens album a5 as the app does and taps its sound at position; the player screen opens. */
    PlayProgramActivity openSound(int position) {
        AlbumDetailActivity.open("a5");
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        AlbumDetailFragment fragment = (AlbumDetailFragment) album.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        RecyclerView list = fragment.getView().findViewById(R.id.play_list_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > position,
                () -> "album data " + fragment.data + " list " + fragment.datalist.size() + ": " + (list.getAdapter() == null ? "none" : list.getAdapter().getItemCount() + " items, " + list.getChildCount() + " shown, h=" + list.getHeight() + " parent h=" + ((View) list.getParent()).getHeight() + " root h=" + fragment.getView().getHeight()));
        list.getChildAt(position).performClick();
        idle();
        return next(PlayProgramActivity.class);
    }

    @Test
    public void soundFromAlbumPlaysPausesSkipsAndSeeks() {
        PlayProgramActivity play = openSound(0);
        waitFor(() -> controller.isPlaying() && "第一集 清晨".contentEquals(title(play)));
        assertEquals("p1", controller.getCurrentMedia().getMediaId());
        assertFalse("first sound: no previous", play.isPrevClickable);

        // Pause and play again with the big button.
        play.mPlayPause.performClick();
        idle();
        assertFalse(controller.isPlaying());
        play.mPlayPause.performClick();
        waitFor(() -> controller.isPlaying());

        // +15 s once 20 s have played; -15 s brings it back.
        advance(20000);
        int before = controller.getTime();
        play.front15Btn.performClick();
        waitFor(() -> controller.isPlaying());
        // The screen counts whole seconds from its last one-second progress tick.
        assertTrue("seeked forward from " + before + ": " + controller.getTime(),
                controller.getTime() >= before + 13000 && controller.getTime() <= before + 16000);
        play.updateProgress();
        int ahead = controller.getTime();
        play.back15Btn.performClick();
        idle();
        assertTrue("seeked back: " + controller.getTime(), controller.getTime() <= ahead - 14000);

        // Next and previous change the sound and the screen's title.
        play.nextBtn.performClick();
        waitFor(() -> controller.isPlaying() && "第二集 午后".contentEquals(title(play)));
        assertEquals("p2", controller.getCurrentMedia().getMediaId());
        assertTrue(play.isPrevClickable);
        play.preBtn.performClick();
        waitFor(() -> controller.isPlaying() && "第一集 清晨".contentEquals(title(play)));
        assertEquals("p1", controller.getCurrentMedia().getMediaId());
    }

    /** Play modes decide what follows a finished sound: the next one, the same one, or any. */
    @Test
    public void playModesPickWhatFollowsAFinishedSound() {
        PlayProgramActivity play = openSound(0);
        PlayControllManager manager = PlayControllManager.getInstance();
        waitFor(() -> controller.isPlaying() && "p1".equals(controller.getCurrentMedia().getMediaId()));

        // Sequential (the default): each finished sound starts the next one, in the album's order.
        assertEquals(0, manager.getPlayType());
        finishSound();
        waitFor(() -> controller.isPlaying() && "p2".equals(controller.getCurrentMedia().getMediaId()));
        finishSound();
        waitFor(() -> controller.isPlaying() && "p3".equals(controller.getCurrentMedia().getMediaId()));
        waitFor(() -> "第三集 夜晚".contentEquals(title(play)));
        // The last sound: no next button, and when it ends playback stops with a notice.
        assertFalse(play.isNextClickable);
        play.nextBtn.performClick();
        idle();
        assertEquals("p3", controller.getCurrentMedia().getMediaId());
        finishSound();
        assertFalse(controller.isPlaying());
        assertEquals("声音播放结束", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Single: the finished sound starts again.
        manager.changePlayType();
        assertEquals(1, manager.getPlayType());
        play.mPlayPause.performClick();
        waitFor(() -> controller.isPlaying());
        assertEquals("p3", controller.getCurrentMedia().getMediaId());
        finishSound();
        waitFor(() -> controller.isPlaying() && controller.getTime() < 5000);
        assertEquals("p3", controller.getCurrentMedia().getMediaId());

        // Random: some sound of the list plays on, even after the last one.
        manager.changePlayType();
        assertEquals(2, manager.getPlayType());
        finishSound();
        waitFor(() -> controller.isPlaying() && controller.getTime() < 5000);
        assertTrue(controller.getCurrentMedia().getMediaId().matches("p[123]"));
        manager.changePlayType();
        assertEquals("modes cycle back to sequential", 0, manager.getPlayType());
    }

    /** The collect button stores the sound in the listener's collection and takes it out again. */
    @Test
    public void collectAndUncollectTheSound() {
        PlayProgramActivity play = openSound(1);
        waitFor(() -> "第二集 午后".contentEquals(title(play)));
        assertTrue(play.needCollect);
        play.tvCollectOrShare.performClick();
        waitFor(() -> !play.needCollect);
        assertNotNull(collected("p2"));
        play.tvCollectOrShare.performClick();
        waitFor(() -> play.needCollect);
        assertEquals(null, collected("p2"));
    }

    /** J21: the sleep timer stops playback after the chosen minutes, or at the end of the sound. */
    @Test
    public void sleepTimerStopsPlayback() {
        PlayProgramActivity play = openSound(0);
        waitFor(() -> controller.isPlaying());
        // Single mode, so the three-minute sound keeps playing until the timer ends it.
        PlayControllManager.getInstance().changePlayType();
        play.mClckStop.performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView minutes = dialog.findViewById(R.id.list_clock);
        int minute = Integer.parseInt((String) minutes.getAdapter().getItem(0));
        minutes.performItemClick(null, 0, 0);
        idle();
        advance(minute * 60000L - 5000);
        assertTrue("still playing before the time is up", controller.isPlaying());
        advance(7000);
        assertFalse("stopped when the time is up", controller.isPlaying());

        // At the end of the current sound: the next one does not start.
        play.mPlayPause.performClick();
        waitFor(() -> controller.isPlaying());
        String current = controller.getCurrentMedia().getMediaId();
        play.mClckStop.performClick();
        idle();
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.func_finish).performClick();
        idle();
        finishSound();
        advance(3000);
        assertFalse(controller.isPlaying());
        assertEquals(current, controller.getCurrentMedia().getMediaId());
    }

    JsonObject collected(String soundId) {
        for (com.google.gson.JsonElement e : server.collection("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (soundId.equals(c.get("objectId").getAsString()) && "u-audio".equals(c.get("userId").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** Lets the playing sound (three minutes in the player stand-in) run to its end. */
    void finishSound() {
        advance(181000);
        idle();
    }

    // ---- helpers ----

    static CharSequence title(PlayProgramActivity play) {
        return ((TextView) play.findViewById(R.id.tv_live_collect)).getText();
    }

    /** Moves the main looper's clock on by ms, running what falls due. */
    static void advance(long ms) {
        // In steps of a second, so that what a task posts for a second later runs in time too.
        for (long t = 0; t < ms; t += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, ms - t)));
        }
    }

}
