/*
 * Drives audio playback from outside the player screen under Robolectric and checks the service's
 * state through the rig's controller. Every test reaches the main screen and plays an album's
 * first sound (media id p1, with p2 after it). It then acts as the system would: tapping the
 * inflated playback notification or the floating player, or sending phone-state broadcasts or the
 * remote stop broadcast. Most checks poll with waitFor, because playback changes land on the main
 * looper only after the service has handled each command.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.view.dragview.AudioPageDragView;
import com.pansoft.dingdongfm3.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** The playback notification's buttons and tap, the floating player, and a phone call's pause. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PlaybackControlsTest {
    /**
     * The rig is built with the phone-state permission, which the call tests depend on. Its
     * controller is read for the playing flag and the current media id.
     */
    @Rule
    public final AudioRig audio = new AudioRig(android.Manifest.permission.READ_PHONE_STATE);
    Application app;

    @Before
    public void setUp() {
        // Reports the draw-over-other-apps permission as granted, so the floating player test can
        // find that window showing.
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Shared start of each test: launch to the main screen, then play sound 0 of the rig's album,
     * which opens the player screen.
     */
    PlayProgramActivity playFromAlbum() {
        TestSupport.startToMain();
        return audio.playAlbumSound(0);
    }

    /** Taps a button of the notification as shown now. */
    void tapNotification(int id) {
        // The notification is looked up under id 3 each time and inflated afresh. Each tap then
        // fires the pending intents of the notification posted last, which change after play,
        // pause or a track change.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(3);
        View shown = n.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(id).performClick();
        idle();
    }

    @Test
    public void notificationButtonsDriveTheServiceAndItsTapOpensThePlayer() {
        playFromAlbum();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after playback starts, not during playFromAlbum, so the test
        // waits for it.
        waitFor(() -> shadowOf(nm).getNotification(3) != null);
        View shown = shadowOf(nm).getNotification(3).contentView.apply(app, new FrameLayout(app));
        assertEquals("第一集 清晨", ((android.widget.TextView) shown.findViewById(R.id.tv_title)).getText().toString());

        // One button toggles, so the same tap pauses and then resumes.
        tapNotification(R.id.pause_play);
        waitFor(() -> !audio.controller.isPlaying());
        tapNotification(R.id.pause_play);
        waitFor(() -> audio.controller.isPlaying());
        // Forward moves from p1 to p2 and back returns to p1. Each wait also requires playing, so
        // a skip that left playback paused would time out.
        tapNotification(R.id.forward);
        waitFor(() -> audio.controller.isPlaying() && "p2".equals(audio.controller.getCurrentMedia().getMediaId()));
        tapNotification(R.id.back);
        waitFor(() -> audio.controller.isPlaying() && "p1".equals(audio.controller.getCurrentMedia().getMediaId()));

        // Tapping the notification opens the main screen marked as from the notification; it opens the player.
        tapNotification(R.id.content);
        // The content tap starts the main screen first, and that screen then starts the player.
        NewMainActivity main = next(NewMainActivity.class);
        assertEquals("a sound, not a live or replay", "", main.getIntent().getStringExtra("program_type"));
        PlayProgramActivity play = next(PlayProgramActivity.class);
        assertNotNull(play);

        // The close button pauses.
        tapNotification(R.id.stop);
        // The close button only pauses here; the service stays bound for the rig to end.
        waitFor(() -> !audio.controller.isPlaying());
    }

    @Test
    public void floatingPlayerShowsOnceThePlayerClosesAndPlaysOrPauses() {
        PlayProgramActivity play = playFromAlbum();
        // Finishing and destroying the player makes the floating player show, which the next
        // assertion checks.
        play.finish();
        TestSupport.destroyStarted();
        AudioPageDragView floating = AudioPageDragView.getDefaultDragView(app);
        assertTrue(floating.isShowing);
        // Waits until the floating view's progress image is set before tapping it.
        waitFor(() -> floating.mFloat_progressbar.getDrawable() != null);
        floating.findViewById(R.id.rl_float_point).performClick();
        idle();
        // The pause is checked right after idle, while the resume is awaited, since starting
        // playback takes more looper turns.
        assertFalse(audio.controller.isPlaying());
        floating.findViewById(R.id.rl_float_point).performClick();
        waitFor(() -> audio.controller.isPlaying());
    }

    @Test
    public void aPhoneCallPausesAndHangingUpResumes() {
        playFromAlbum();
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse("paused while it rings", audio.controller.isPlaying());
        // Going off-hook after ringing keeps playback paused.
        call(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse("paused during the call", audio.controller.isPlaying());
        // Only the idle state resumes playback.
        call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        waitFor(() -> audio.controller.isPlaying());
    }

    /** After the stop command (the live notification's close), the player's next button plays the next sound. */
    @Test
    public void nextAfterStopPlaysTheNextSound() {
        PlayProgramActivity player = playFromAlbum();
        // The remote stop action the live notification's close sends. It stops playback but keeps
        // the current queue, so next (p2) and play (p1) still work afterwards.
        app.sendBroadcast(new Intent("org.pansoft.remote.Stop"));
        idle();
        waitFor(() -> !audio.controller.isPlaying());
        player.findViewById(R.id.btn_next).performClick();
        idle();
        waitFor(() -> audio.controller.isPlaying() && "p2".equals(audio.controller.getCurrentMedia().getMediaId()));
    }

    /** Play after the stop command plays the stopped sound again. */
    @Test
    public void playAfterStopPlaysTheStoppedSound() {
        playFromAlbum();
        app.sendBroadcast(new Intent("org.pansoft.remote.Stop"));
        idle();
        waitFor(() -> !audio.controller.isPlaying());
        audio.controller.play();
        idle();
        waitFor(() -> audio.controller.isPlaying() && "p1".equals(audio.controller.getCurrentMedia().getMediaId()));
    }

    /** A second ring while paused (a repeated broadcast or a waiting call) still lets hanging up resume. */
    @Test
    public void aRepeatedRingStillResumesAfterTheCall() {
        playFromAlbum();
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse("paused while it rings", audio.controller.isPlaying());
        // The second ring arrives while already paused. Hanging up must still resume, so that ring
        // must not overwrite the playing-before-the-call state.
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        waitFor(() -> audio.controller.isPlaying());
    }

    /** The audio service first started during a call still plays on from one sound to the next after it. */
    @Test
    public void serviceStartedDuringACallPlaysOnAfterIt() {
        // Ends the rig's service and reopens it with the call state already off-hook, so the
        // service starts during a call.
        audio.close();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        audio.open();
        call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        playFromAlbum();
        // Moves the clock 181000 ms. The wait then expects playback to have moved on to p2 by
        // itself.
        AudioRig.advance(181000);
        waitFor(() -> audio.controller.isPlaying() && "p2".equals(audio.controller.getCurrentMedia().getMediaId()));
    }

    void call(int state, String extra) {
        // The shadowed call state is set before the broadcast, so code that reads it while
        // handling the broadcast sees the new state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        // Ordered, so the service's receiver (registered at the highest priority) hears it before the manifest's,
        // as a device hands a broadcast to registered receivers first.
        app.sendOrderedBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extra), null);
        idle();
    }
}
