package com.eltevik.ddfm.media;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.ChoosePickVideoTypeActivity;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.SubmitWorkVideoActivity;
import com.eltevik.ddfm.activities.video.ShortVideoPreviewActivity;
import com.eltevik.ddfm.activities.video.VideoRecordActivity;
import com.eltevik.ddfm.activities.video.VideoTrimActivity;
import com.eltevik.ddfm.common.AngentWebAndroidInterface;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J58: a video work recorded in sections through the short-video recorder, previewed, then submitted; a page's video played by URL. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VideoRecordTest {
    @Rule
    public final SignedUpContest contest = new SignedUpContest("a-video", "城市影像征集", 3);

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The device has shared storage.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void recordedSectionsArePreviewedAndSubmitted() throws Exception {
        ChoosePickVideoTypeActivity choose = RecordSoundTest.openSubmitChoice("城市影像征集", ChoosePickVideoTypeActivity.class);
        choose.findViewById(R.id.capture_tv).performClick();
        idle();
        VideoRecordActivity record = next(VideoRecordActivity.class);
        View button = record.findViewById(R.id.record_view);
        View nextButton = record.findViewById(R.id.iv_next);
        // Two sections, 1.7 s each: next shows from 3 s on.
        for (int i = 0; i < 2; i++) {
            RecordSoundTest.touch(button, MotionEvent.ACTION_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
            Thread.sleep(200);
            RecordSoundTest.touch(button, MotionEvent.ACTION_UP);
        }
        waitFor(() -> nextButton.getVisibility() == View.VISIBLE);
        nextButton.performClick();
        ShortVideoPreviewActivity preview = next(ShortVideoPreviewActivity.class);
        com.dueeeke.videoplayer.player.VideoView player = preview.findViewById(R.id.video_view);
        waitFor(player::isPlaying);
        preview.findViewById(R.id.finish_tv).performClick();
        Intent result = shadowOf(preview).getResultIntent();
        String path = result.getStringExtra("path");
        assertTrue(path, new java.io.File(path).exists());
        shadowOf(record).receiveResult(new Intent(record, ShortVideoPreviewActivity.class), shadowOf(preview).getResultCode(), result);
        idle();
        assertTrue(record.isFinishing());
        shadowOf(choose).receiveResult(new Intent(choose, VideoRecordActivity.class), shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        idle();
        SubmitWorkVideoActivity submit = next(SubmitWorkVideoActivity.class);
        assertEquals(path, submit.getIntent().getExtras().getString("filePath"));
    }

    @Test
    public void webPagePlaysItsVideoInThePlayer() {
        com.eltevik.ddfm.activities.NewMainActivity main = TestSupport.startToMain();
        // The second home banner opens the 城市之声 page; the page asks the app to play a video.
        WebPagesTest.tapBanner(main, 1);
        BaseWebActivity page = next(BaseWebActivity.class);
        android.webkit.WebView web = page.mAgentWeb.getWebCreator().getWebView();
        String video = com.eltevik.ddfm.BuildConfig.SERVICE_BASE_IP + "videos/v1.mp4";
        ((AngentWebAndroidInterface) shadowOf(web).getJavascriptInterface("android")).wenZhengPlayVideo(video);
        MediaPlayerActivity player = next(MediaPlayerActivity.class);
        waitFor(player.mVideoView::isPlaying);
        assertEquals(video, player.path);
    }

    @Test
    public void pickedVideoIsTrimmedAndSubmitted() throws Exception {
        // The device holds a 20 s video.
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ChoosePickVideoTypeActivity choose = RecordSoundTest.openSubmitChoice("城市影像征集", ChoosePickVideoTypeActivity.class);
        choose.findViewById(R.id.local_picture_tv).performClick();
        idle();
        Intent request = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(choose).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        idle();
        VideoTrimActivity trim = next(VideoTrimActivity.class);
        trim.findViewById(R.id.finish_tv).performClick();
        waitFor(trim::isFinishing);
        Intent result = shadowOf(trim).getResultIntent();
        shadowOf(choose).receiveResult(new Intent(choose, VideoTrimActivity.class), shadowOf(trim).getResultCode(), result);
        idle();
        SubmitWorkVideoActivity submit = next(SubmitWorkVideoActivity.class);
        assertEquals(result.getStringExtra("path"), submit.getIntent().getExtras().getString("filePath"));
        assertTrue(new java.io.File(result.getStringExtra("path")).exists());
    }
}
