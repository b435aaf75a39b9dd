/*
 * Robolectric tests that drive a contest work's detail page against a local BackendServer. A video
 * work is reached by opening a contest, moving its pager to the works page and tapping a title;
 * the play button must then hand the same URL to MediaPlayerActivity and reach STATE_PLAYING.
 * Sound works are inserted into the server's activities and works collections by each test, opened
 * directly by id, played and paused with the fragment's button, and removed in a finally block.
 * The ShadowMediaPlayer media info provider set before each test fixes every clip's length, so the
 * time labels can be asserted.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static com.eltevik.ddfm.wonder.SubmitWorkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.votedetail.VoteDetailSoundFragment;
import com.eltevik.ddfm.activities.votedetail.VoteDetailVideoFragment;
import com.eltevik.ddfm.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.fragment.WonderfulDetailFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A video work's page plays the video in the player; a sound work's page plays and pauses its sound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VoteDetailMediaTest {
    /**
     * Assigned anew by setUp before every test; soundWork and removeSoundWork edit its
     * collections.
     */
    BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // The device's media framework plays any clip as 15 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    @After
    public void tearDown() {
        // The media info provider is not reset here because setUp sets it again before every test.
        TestSupport.destroyStarted();
    }

    @Test
    public void videoWorkPlaysFromTheContestsWorks() {
        android.app.Activity main = TestSupport.startToMain();
        WonderfulDetailActivity detail = TestSupport.openContest(main, "城市微视频大赛");
        WonderfulDetailFragment f = detail.mWonderfulDetailFragment;
        // Waits for the works fragment before moving the pager to page 1, where the contest's
        // works are listed; false turns off the scroll animation so the switch is immediate.
        waitFor(() -> f.voteProductFragment != null);
        f.viewpager.setCurrentItem(1, false);
        // The title appears only once the works list has loaded, so a tap before this would find
        // nothing.
        waitFor(() -> find(detail.getWindow().getDecorView(), "清晨的江边") != null);
        tap(detail, "清晨的江边");

        // The work's content fragment is attached to child_container after the page loads the
        // work, hence the wait.
        VoteDetailBaseActivity work = next(VoteDetailBaseActivity.class);
        waitFor(() -> work.getSupportFragmentManager().findFragmentById(R.id.child_container) instanceof VoteDetailVideoFragment);
        VoteDetailVideoFragment video = (VoteDetailVideoFragment) work.getSupportFragmentManager().findFragmentById(R.id.child_container);
        // The first argument is the failure message, so a failing run prints the URL the fragment
        // actually got.
        assertTrue(video.fVideoContent, video.fVideoContent.endsWith("/media/work_w3.mp4"));
        video.videoPlay.performClick();
        MediaPlayerActivity player = next(MediaPlayerActivity.class);
        assertEquals(video.fVideoContent, player.path);
        // Playback starts only after the player has prepared the clip, so the state is awaited
        // instead of asserted at once.
        waitFor(() -> player.mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertTrue(player.mVideoView.isPlaying());
    }

    @Test
    public void soundWorkPlaysAndPausesWithItsTimes() {
        // Each sound test uses its own id (ws1 or ws2), so its activity "a" + id and its work do
        // not collide in the server's collections.
        JsonObject sound = soundWork("ws1", "读一首诗");
        try {
            VoteDetailSoundFragment f = openSoundWork("ws1");
            // Opening the page must not start the sound by itself.
            assertFalse(f.mVideoView.isPlaying());

            f.mSoundPlayBtn.performClick();
            waitFor(() -> f.mVideoView.isPlaying() && f.mSoundPlayBtn.currentState == 1);
            // Advancing the main looper 3 s lets the shadow player report progress. With the 15 s
            // duration, the right label reads 00:15. The elapsed label must fall between 00:01 and
            // 00:04, which allows for when playback began within the idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("00:15", f.mRightTv.getText().toString());
            assertTrue(f.mLeftTv.getText().toString(), f.mLeftTv.getText().toString().matches("00:0[1-4]"));
            assertTrue(f.mProgressBar.getProgress() > 0);

            // A second tap pauses it.
            tapPauses(f);
        } finally {
            // Runs even when an assertion fails, so the inserted work and activity are always
            // removed.
            removeSoundWork(sound);
        }
    }

    @Test
    public void soundWorkPausesAfterABufferingPause() {
        // The stream stalls for half a second, 1 s in, then plays on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Replaces the provider from setUp for this test only; setUp installs the plain one
            // again before the next test.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(15000, 0);
            // Offset 1000 ms and length 500 ms: after about 1 s of play the shadow player stalls
            // for 0.5 s, well inside the 3 s idle below.
            info.scheduleBufferUnderrunAtOffset(1000, 500);
            return info;
        });
        JsonObject sound = soundWork("ws2", "读一首词");
        try {
            VoteDetailSoundFragment f = openSoundWork("ws2");
            f.mSoundPlayBtn.performClick();
            waitFor(() -> f.mVideoView.isPlaying() && f.mSoundPlayBtn.currentState == 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // By the end of the idle the stall is over, yet the view's state is still
            // STATE_BUFFERED. Because the state alone no longer says the sound is playing,
            // isPlaying and the button are checked separately.
            assertEquals(VideoView.STATE_BUFFERED, f.mVideoView.getCurrentPlayState());
            // Playing on after the stall, the button still shows it as playing, and a tap pauses it.
            assertTrue(f.mVideoView.isPlaying());
            assertEquals(1, f.mSoundPlayBtn.currentState);
            tapPauses(f);
        } finally {
            removeSoundWork(sound);
        }
    }

    /** A tap on the playing sound's button pauses it and the button shows it paused. */
    static void tapPauses(VoteDetailSoundFragment f) {
        f.mSoundPlayBtn.performClick();
        // Runs the main-thread work the click posted before the player and the button are checked.
        TestSupport.idle();
        assertFalse(f.mVideoView.isPlaying());
        assertEquals(2, f.mSoundPlayBtn.currentState);
    }

    /** A sound work of a sound contest (its activity "a" + the work's id) in the stand-in. */
    JsonObject soundWork(String id, String name) {
        // The trailing slash is dropped so that base + "/images/..." has a single slash.
        String base = com.eltevik.ddfm.BuildConfig.SERVICE_BASE_IP.replaceAll("/$", "");
        // openSoundWork waits for VoteDetailSoundFragment for a work of this activity, whose
        // fWorkType is 2.
        JsonObject act = JsonParser.parseString("{\"fId\": \"a" + id + "\", \"fName\": \"城市之声朗读\", \"fWorkType\": 2, \"fCover\": \"c\","
                + " \"fActivityPosition\": \"电台\", \"fBeginTime\": 1577836800000, \"fEndTime\": 4070822400000}").getAsJsonObject();
        // The picture and sound URLs always point to the ws1 files, so a work made with another id
        // differs only in its id and name.
        JsonObject sound = JsonParser.parseString("{\"fId\": \"" + id + "\", \"fActivityId\": \"a" + id + "\", \"fName\": \"" + name + "\", \"fVoteNum\": 2,"
                + " \"fPicture\": \"" + base + "/images/ws1.png?w=100&h=100" + "\", \"fSoundContent\": \"" + base + "/media/ws1.mp3" + "\"}").getAsJsonObject();
        server.collection("activities").add(act);
        server.collection("works").add(sound);
        return sound;
    }

    void removeSoundWork(JsonObject sound) {
        server.collection("works").remove(sound);
        // soundWork returns only the work, so the activity is found again by its fId, "a" + the
        // work's id.
        server.collection("activities").remove(server.find("activities", "fId", "a" + sound.get("fId").getAsString()));
    }

    /** The sound work's page, as a link opens it. */
    static VoteDetailSoundFragment openSoundWork(String id) {
        // Opens the page by work id alone, as a link does, without loading any contest list first.
        VoteDetailBaseActivity.open(id);
        VoteDetailBaseActivity work = next(VoteDetailBaseActivity.class);
        waitFor(() -> work.getSupportFragmentManager().findFragmentById(R.id.child_container) instanceof VoteDetailSoundFragment);
        return (VoteDetailSoundFragment) work.getSupportFragmentManager().findFragmentById(R.id.child_container);
    }
}
