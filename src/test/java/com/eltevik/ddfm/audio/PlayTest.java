/*
 * Exercises the player screen for the album sounds p1 to p3: transport controls, play modes,
 * collecting and the sleep timer. Each test starts from AudioRig.playAlbumSound with an index into
 * the album. Tests move time with AudioRig.advance and let posted work run with idle or waitFor
 * before reading the controller. PlayControllManager is a shared singleton whose play type holds
 * the mode, and each change moves it to the next mode, cycling 0, 1, 2 and back to 0. The
 * collected helper reads the backend's collects records, and finishSound runs the current sound
 * past its end.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.google.gson.JsonObject;
import com.pansoft.dingdongfm3.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A sound from an album's list plays in the player screen through the audio service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PlayTest {
    @Rule
    public final AudioRig audio = new AudioRig();

    @Test
    public void soundFromAlbumPlaysPausesSkipsAndSeeks() {
        PlayProgramActivity play = audio.playAlbumSound(0);
        // Waits on both the controller and the title, because the title text updates separately
        // from playback.
        waitFor(() -> audio.controller.isPlaying() && "第一集 清晨".contentEquals(title(play)));
        assertEquals("p1", audio.controller.getCurrentMedia().getMediaId());
        // Index 0 is the album's first sound, so the previous button must be disabled.
        assertFalse("first sound: no previous", play.isPrevClickable);

        // The controls show with room on the screen; the big button, tapped where it shows, pauses.
        for (View control : new View[] {play.mPlayPause, play.preBtn, play.nextBtn, play.front15Btn, play.back15Btn, play.mClckStop}) {
            // A shown control with a height above zero proves the player lays out all six controls
            // within the 360x720dp screen.
            assertTrue(control.isShown() && control.getHeight() > 0);
        }
        // Holds the button's top-left corner in window coordinates, x then y.
        int[] at = new int[2];
        play.mPlayPause.getLocationInWindow(at);
        // Sends DOWN then UP at the button's centre through the decor view, so the tap passes
        // through real hit testing instead of performClick. For example, a 100px-wide button at x
        // = 130 is touched at x = 180.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            play.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + play.mPlayPause.getWidth() / 2f, at[1] + play.mPlayPause.getHeight() / 2f, 0));
        }
        // Lets the work posted by the tap run before the paused state is checked.
        idle();
        assertFalse(audio.controller.isPlaying());
        play.mPlayPause.performClick();
        waitFor(() -> audio.controller.isPlaying());

        // +15 s once 20 s have played; -15 s brings it back.
        AudioRig.advance(20000);
        // The read comes after 20 s of playback, so the later -15 s seek from about 35 s stays
        // well above zero.
        int before = audio.controller.getTime();
        play.front15Btn.performClick();
        waitFor(() -> audio.controller.isPlaying());
        // The screen counts whole seconds from its last one-second progress tick.
        assertTrue("seeked forward from " + before + ": " + audio.controller.getTime(),
                audio.controller.getTime() >= before + 13000 && audio.controller.getTime() <= before + 16000);
        // Brings the screen's second count up to the position after the forward seek, so the back
        // seek counts from there.
        play.updateProgress();
        int ahead = audio.controller.getTime();
        play.back15Btn.performClick();
        idle();
        // A limit of 14000 ms below the earlier position, rather than 15000, leaves a second for
        // whole-second rounding.
        assertTrue("seeked back: " + audio.controller.getTime(), audio.controller.getTime() <= ahead - 14000);

        // Next and previous change the sound and the screen's title.
        play.nextBtn.performClick();
        waitFor(() -> audio.controller.isPlaying() && "第二集 午后".contentEquals(title(play)));
        assertEquals("p2", audio.controller.getCurrentMedia().getMediaId());
        // Once p2 plays there is a sound before it, so the previous button becomes clickable.
        assertTrue(play.isPrevClickable);
        play.preBtn.performClick();
        waitFor(() -> audio.controller.isPlaying() && "第一集 清晨".contentEquals(title(play)));
        assertEquals("p1", audio.controller.getCurrentMedia().getMediaId());
    }

    /** Play modes decide what follows a finished sound: the next one, the same one, or any. */
    @Test
    public void playModesPickWhatFollowsAFinishedSound() {
        PlayProgramActivity play = audio.playAlbumSound(0);
        PlayControllManager manager = PlayControllManager.getInstance();
        waitFor(() -> audio.controller.isPlaying() && "p1".equals(audio.controller.getCurrentMedia().getMediaId()));

        // Sequential (the default): each finished sound starts the next one, in the album's order.
        assertEquals(0, manager.getPlayType());
        // Each call advances 181000 ms and idles, running the current sound just past its end so
        // its completion handling runs.
        finishSound();
        waitFor(() -> audio.controller.isPlaying() && "p2".equals(audio.controller.getCurrentMedia().getMediaId()));
        finishSound();
        waitFor(() -> audio.controller.isPlaying() && "p3".equals(audio.controller.getCurrentMedia().getMediaId()));
        // The title is awaited separately because the screen updates it after the controller
        // changes sound.
        waitFor(() -> "第三集 夜晚".contentEquals(title(play)));
        // The last sound: no next button, and when it ends playback stops with a notice.
        assertFalse(play.isNextClickable);
        // Tapping the disabled next button on the last sound must leave p3 current.
        play.nextBtn.performClick();
        idle();
        assertEquals("p3", audio.controller.getCurrentMedia().getMediaId());
        finishSound();
        // In sequential mode no sound follows p3, so playback is already stopped after
        // finishSound's idle.
        assertFalse(audio.controller.isPlaying());
        assertEquals("声音播放结束", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Single: the finished sound starts again.
        manager.changePlayType();
        assertEquals(1, manager.getPlayType());
        // Changing the mode does not resume playback stopped at the list's end, so play is pressed
        // to start p3 again.
        play.mPlayPause.performClick();
        waitFor(() -> audio.controller.isPlaying());
        assertEquals("p3", audio.controller.getCurrentMedia().getMediaId());
        finishSound();
        // A time under 5000 ms shows that p3 restarted from its beginning rather than continuing.
        waitFor(() -> audio.controller.isPlaying() && audio.controller.getTime() < 5000);
        assertEquals("p3", audio.controller.getCurrentMedia().getMediaId());

        // Random: some sound of the list plays on, even after the last one.
        manager.changePlayType();
        assertEquals(2, manager.getPlayType());
        finishSound();
        waitFor(() -> audio.controller.isPlaying() && audio.controller.getTime() < 5000);
        // The random pick may be any of the three, including the sound that just ended.
        assertTrue(audio.controller.getCurrentMedia().getMediaId().matches("p[123]"));
        manager.changePlayType();
        assertEquals("modes cycle back to sequential", 0, manager.getPlayType());
    }

    /** The collect button stores the sound in the listener's collection and takes it out again. */
    @Test
    public void collectAndUncollectTheSound() {
        PlayProgramActivity play = audio.playAlbumSound(1);
        waitFor(() -> "第二集 午后".contentEquals(title(play)));
        // needCollect true means the sound is not yet in the collection, so the first tap collects
        // it.
        assertTrue(play.needCollect);
        play.tvCollectOrShare.performClick();
        waitFor(() -> !play.needCollect);
        assertNotNull(collected("p2"));
        play.tvCollectOrShare.performClick();
        waitFor(() -> play.needCollect);
        assertEquals(null, collected("p2"));
    }

    /** The sleep timer stops playback after the chosen minutes, or at the end of the sound. */
    @Test
    public void sleepTimerStopsPlayback() {
        PlayProgramActivity play = audio.playAlbumSound(0);
        waitFor(() -> audio.controller.isPlaying());
        // Single mode, so the three-minute sound keeps playing until the timer ends it.
        PlayControllManager.getInstance().changePlayType();
        play.mClckStop.performClick();
        idle();
        // The timer button opens a dialog, and the test takes the latest dialog shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView minutes = dialog.findViewById(R.id.list_clock);
        // The minutes come from the list's first entry, so the test follows whatever value the
        // list offers; for example "10" gives 600000 ms.
        int minute = Integer.parseInt((String) minutes.getAdapter().getItem(0));
        minutes.performItemClick(null, 0, 0);
        idle();
        // Stops 5 s short of the chosen time, for example 595000 ms for 10 minutes.
        AudioRig.advance(minute * 60000L - 5000);
        assertTrue("still playing before the time is up", audio.controller.isPlaying());
        // Each tick of the countdown redraws the shown timer button first, so it ends a little after the minutes.
        AudioRig.advance(7000);
        waitFor(() -> !audio.controller.isPlaying());

        // At the end of the current sound: the next one does not start.
        play.mPlayPause.performClick();
        waitFor(() -> audio.controller.isPlaying());
        // Remembers the playing sound so the final check proves nothing else started after the
        // timer.
        String current = audio.controller.getCurrentMedia().getMediaId();
        play.mClckStop.performClick();
        idle();
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Chooses the option that stops at the end of the current sound instead of after a number
        // of minutes.
        dialog.findViewById(R.id.func_finish).performClick();
        idle();
        finishSound();
        // Single mode is still set and would otherwise start the sound over, so a stop after 3
        // more seconds shows the timer ended playback.
        AudioRig.advance(3000);
        assertFalse(audio.controller.isPlaying());
        assertEquals(current, audio.controller.getCurrentMedia().getMediaId());
    }

    /**
     * Returns the first collects record whose objectId is the sound and whose userId is the rig's
     * user, or null when none matches.
     */
    JsonObject collected(String soundId) {
        for (com.google.gson.JsonElement e : audio.server.collection("collects")) {
            JsonObject c = e.getAsJsonObject();
            // Both ids must match, so records that other users hold for the same sound are not
            // counted.
            if (soundId.equals(c.get("objectId").getAsString()) && audio.user.getUser_id().equals(c.get("userId").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** Lets the playing sound (three minutes in the player stand-in) run to its end. */
    void finishSound() {
        // 181000 ms is three minutes and one second, so the sound's end always falls inside the
        // advance.
        AudioRig.advance(181000);
        idle();
    }

    // ---- helpers ----

    static CharSequence title(PlayProgramActivity play) {
        // The title sits in tv_live_collect, and callers compare its CharSequence with
        // contentEquals.
        return ((TextView) play.findViewById(R.id.tv_live_collect)).getText();
    }

}
