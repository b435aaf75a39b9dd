/*
 * Calls the inquiry bridge's wenZhengPlayVideo and follows the started MediaPlayerActivity until
 * its video view plays. ShadowMediaPlayer is given fixed media info so that preparing succeeds
 * with a known length. The test then checks playback and the duration. It also checks that the
 * finish button is hidden for a page video and that back finishes with RESULT_OK.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.fragment.InquiryFragment;
import com.eltevik.ddfm.video.view.MyTitleView;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The inquiry page's wenZhengPlayVideo opens the video player, which plays the page's URL. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class InquiryVideoTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void pageVideoPlaysInThePlayer() {
        BackendServer.start();
        // Every source reports a duration of 15000 ms and a preparation delay of 0. This lets
        // prepare complete and gives the duration asserted below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        NewMainActivity main = TestSupport.startToMain();
        waitFor(() -> click(main.getWindow().getDecorView(), "问政"));
        // A one-element array lets the waitFor lambda store the fragment it finds, since a lambda
        // cannot assign a local variable.
        InquiryFragment[] inquiry = new InquiryFragment[1];
        waitFor(() -> (inquiry[0] = (InquiryFragment) main.getSupportFragmentManager().findFragmentByTag("InquiryFragment")) != null
                && inquiry[0].webView != null);
        InquiryFragment.InquiryInterface bridge = (InquiryFragment.InquiryInterface) shadowOf(inquiry[0].webView).getJavascriptInterface("android");

        bridge.wenZhengPlayVideo("http://127.0.0.1/media/reply.mp4");
        MediaPlayerActivity player = next(MediaPlayerActivity.class);
        VideoView<?> video = player.mVideoView;
        // Playing starts after prepare completes, so the test waits for the state instead of
        // checking it at once.
        waitFor(() -> video.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertTrue(video.isPlaying());
        assertEquals(15000, video.getDuration());
        // A page's video is not a local clip: no finish button, and back closes with RESULT_OK.
        assertEquals(View.GONE, player.findViewById(R.id.finish).getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(player).getResultCode());
    }
}
