/*
 * Robolectric tests for submitting a video contest entry. One path records a clip, previews it and
 * submits it; another picks an album clip, trims it and then drops it; a third refuses the camera.
 * Robolectric does not deliver activity results by itself, so each step takes the
 * started-for-result intent with startedForResult, builds that activity, and hands its result back
 * with receiveResult. That chain runs ChoosePickVideoTypeActivity, then the recorder or trimmer,
 * then the preview, and ends at SubmitWorkVideoActivity. Camera and all-files access are granted
 * through platform shadows before each flow starts.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ActivitySubmitActivity;
import com.eltevik.ddfm.activities.ChoosePickVideoTypeActivity;
import com.eltevik.ddfm.activities.SubmitWorkVideoActivity;
import com.eltevik.ddfm.activities.video.ShortVideoPreviewActivity;
import com.eltevik.ddfm.activities.video.VideoRecordActivity;
import com.eltevik.ddfm.activities.video.VideoTrimActivity;
import com.eltevik.ddfm.fragment.WonderfulDetailFragment;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A signed-up user records a clip for a video contest, previews it and submits it; an album clip is trimmed first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SubmitVideoTest {

    /**
     * Created fresh in setUp for each test.
     */
    BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Every media source reports a 4000 ms duration with no preparation delay, so players used
        // by the preview and submit screens prepare immediately.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void tearDown() {
        // Tears down the activities that TestSupport tracked, so screens from one test do not stay
        // alive into the next.
        TestSupport.destroyStarted();
    }

    @Test
    public void recordPreviewAndSubmitVideoWork() throws InterruptedException {
        Activity main = TestSupport.startToMain();
        String userId = TestSupport.login().getUser_id();
        // Gives the user a bound phone number derived from the user id. For example, a hash of
        // 12345678 gives 12345678 % 9000000 = 3345678, plus 10000000 is 13345678, so the number is
        // "13613345678", which has 11 digits.
        server.find("users", "user_id", userId).addProperty("user_authphone", "136" + (10000000 + Math.abs(userId.hashCode()) % 9000000));
        // Signs the user up for contest a3 on the server, so the detail page offers 提交参赛作品 rather
        // than sign-up.
        post("v1/sign-activity?activityid=a3&userid=" + userId);

        WonderfulDetailFragment f = TestSupport.openContest(main, "城市微视频大赛").mWonderfulDetailFragment;
        // The bottom view is created and labelled asynchronously, so the test waits for the label
        // before clicking.
        waitFor(() -> f.bottomView != null && "提交参赛作品".contentEquals(f.bottomView.getSinupTv().getText()));
        f.bottomView.performClick();

        // 录像: two sections of 1.7 s; next shows once they add up to 3 s, then joins them and opens the preview.
        ChoosePickVideoTypeActivity choose = next(ChoosePickVideoTypeActivity.class);
        grantCameraAndFiles();
        choose.findViewById(R.id.capture_tv).performClick();
        idle();
        // Takes the recorder request off the chooser's queue and builds the recorder from its
        // intent by hand.
        ShadowActivity.IntentForResult record = startedForResult(choose, VideoRecordActivity.class);
        VideoRecordActivity recorder = TestSupport.track(Robolectric.buildActivity(VideoRecordActivity.class, record.intent)).setup().get();
        idle();
        View button = recorder.findViewById(R.id.record_view);
        assertTrue(button.isEnabled());
        // Each pass checks that next is still hidden before recording. After the first 1.7 s
        // section it must still be hidden, since 1.7 s is under 3 s. After the second, 3.4 s
        // reaches the threshold.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, recorder.findViewById(R.id.iv_next).getVisibility());
            long t = SystemClock.uptimeMillis();
            // Down and up share the down time t, so the button sees them as one press that is held
            // across the looper advance.
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // Advances the paused main looper by 1.7 s, so timed callbacks for the held press run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
            Thread.sleep(200);
            button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
            idle();
        }
        waitFor(() -> recorder.findViewById(R.id.iv_next).getVisibility() == View.VISIBLE);
        recorder.findViewById(R.id.iv_next).performClick();
        // A one-element array lets the polling lambda store the match, because a captured local
        // must be effectively final.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = startedForResult(recorder, ShortVideoPreviewActivity.class)) != null);
        ShadowActivity.IntentForResult previewRequest = started[0];
        ShortVideoPreviewActivity preview = TestSupport.track(Robolectric.buildActivity(ShortVideoPreviewActivity.class, previewRequest.intent)).setup().get();
        preview.findViewById(R.id.finish_tv).performClick();
        assertTrue(preview.isFinishing());
        // Delivers the preview's result into the recorder's onActivityResult; the recorder then
        // finishes with the clip path.
        shadowOf(recorder).receiveResult(previewRequest.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(recorder.isFinishing());
        String clip = shadowOf(recorder).getResultIntent().getStringExtra("path");
        // Passes the recorder's result up to the chooser, which shows the success toast and opens
        // the submit page.
        shadowOf(choose).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        waitFor(() -> "视频录制成功".equals(ShadowToast.getTextOfLatestToast()));

        // The submit page previews the clip with its cover, uploads both and submits their URLs.
        SubmitWorkVideoActivity submit = next(SubmitWorkVideoActivity.class);
        assertEquals(clip, submit.filePath);
        View btn = submit.findViewById(R.id.btn);
        waitFor(btn::isEnabled);
        btn.performClick();
        waitFor(() -> "提交参赛作品成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject work = server.find("works", "fUserId", userId);
        String video = work.get("fVideoContent").getAsString();
        String cover = work.get("fVideoFirstImage").getAsString();
        // Uploaded files are keyed on the server by the last path segment of their URL, so both
        // the video and its cover must be stored.
        assertTrue(video, server.files.containsKey(video.substring(video.lastIndexOf('/') + 1)));
        assertTrue(cover, server.files.containsKey(cover.substring(cover.lastIndexOf('/') + 1)));
        assertTrue(choose.isFinishing() && submit.isFinishing());
        next(ActivitySubmitActivity.class);
    }

    @Test
    public void albumVideoIsTrimmedBeforeTheSubmitPage() throws java.io.IOException {
        TestSupport.login();
        SubmitWorkTest.submitWork("a3", 3);
        ChoosePickVideoTypeActivity choose = next(ChoosePickVideoTypeActivity.class);
        grantCameraAndFiles();
        choose.findViewById(R.id.local_picture_tv).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());

        // The album answers an 8 s clip; the trim page shows its length and 完成 keeps it all.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.mp4");
        // A small file so that the picked path exists. Its duration comes from the metadata
        // registered on the next line, not from the bytes.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        ShadowActivity.IntentForResult trimRequest = startedForResult(choose, VideoTrimActivity.class);
        assertEquals(clip.getAbsolutePath(), trimRequest.intent.getStringExtra("path"));
        VideoTrimActivity trim = TestSupport.track(Robolectric.buildActivity(VideoTrimActivity.class, trimRequest.intent)).setup().get();
        // 8000 ms of registered duration shows as "00:08".
        assertTrue(texts(trim).toString(), texts(trim).contains("00:08"));
        assertTrue(TestSupport.click(trim, "完成"));
        waitFor(trim::isFinishing);
        String trimmed = shadowOf(trim).getResultIntent().getStringExtra("path");
        // Keeping the whole length still writes a new file named with the "_trimmed.mp4" suffix,
        // and it is that file that is passed on.
        assertTrue(trimmed, trimmed.endsWith("_trimmed.mp4") && new File(trimmed).isFile());
        shadowOf(choose).receiveResult(trimRequest.intent, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());

        // The submit page holds the trimmed clip; its delete icon gives it up.
        SubmitWorkVideoActivity submit = next(SubmitWorkVideoActivity.class);
        assertEquals(trimmed, submit.filePath);
        submit.findViewById(R.id.mDeleteIv).performClick();
        idle();
        // Deleting the only clip tells the user to choose a video and closes the submit page.
        assertEquals("请选择视频内容", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isFinishing());
    }

    /** 录像 with all files allowed but the camera refused: the recorder stays closed and the user is told. */
    @Test
    public void refusedCameraKeepsTheRecorderClosed() {
        TestSupport.login();
        SubmitWorkTest.submitWork("a3", 3);
        ChoosePickVideoTypeActivity choose = next(ChoosePickVideoTypeActivity.class);
        grantCameraAndFiles();
        // Taken back after grantCameraAndFiles, so only the camera is refused while the all-files
        // grant stays in place.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        choose.findViewById(R.id.capture_tv).performClick();
        idle();
        // The permission request runs through a headless platform fragment tagged "XXPermissions".
        // The test answers its request by hand with a denial.
        android.app.Fragment ask = choose.getFragmentManager().findFragmentByTag("XXPermissions");
        ask.onRequestPermissionsResult(1024, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(startedForResult(choose, VideoRecordActivity.class));
        assertEquals("无法获取相机权限", ShadowToast.getTextOfLatestToast());
    }

    /** The latest screen of this class that the activity started for a result (null if none). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        // Pops started-for-result entries until one names the given activity class. Entries with
        // no component and non-matching entries are consumed on the way and cannot be read again,
        // and null comes back once the queue is empty.
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent() != null && type.getName().equals(r.intent.getComponent().getClassName())) {
                return r;
            }
        }
        return null;
    }

    /** The user has let the app use the camera and all files. */
    static void grantCameraAndFiles() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The platform's all-files check reads the external storage and looks the app up by its uid.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Maps this process's uid to the app's package so the app-ops lookup can find it.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        // Allows the manage-external-storage app op for the app, which the all-files check reads.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }
}
