/*
 * Robolectric tests for submitting a sound work to a contest activity, either recorded on the spot
 * or picked from the device's media store. setUp seeds the fake backend with a copy of the a1
 * activity renamed 城市之声征集 and a signup linking the logged-in user to it. tearDown removes those
 * same objects so later tests see the seed unchanged. Each test walks the screens in order:
 * openSubmitChoice reaches the choice screen, a capture or local pick screen runs, its result is
 * handed back to the choice screen by hand, and the test then reads the Song passed to
 * SubmitWorkSoundActivity.
 */
package com.eltevik.ddfm.media;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ChoosePickSoundTypeActivity;
import com.eltevik.ddfm.activities.PickLocalSoundActivity;
import com.eltevik.ddfm.activities.RecordActivity;
import com.eltevik.ddfm.activities.SubmitWorkSoundActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Song;
import com.eltevik.ddfm.fragment.WonderfulDetailFragment;
import com.eltevik.ddfm.utils.tool.AudioRecorder;
import com.eltevik.ddfm.view.RecordImageView;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;

/** A sound work for an activity, recorded on the spot or picked from the device's audio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RecordSoundTest {
    BackendServer server;
    JsonObject soundActivity;
    JsonObject signUp;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // This static value outlives a single test in one JVM, so it is reset before each test and
        // no earlier test's value carries over.
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
        LoginUserEntity user = TestSupport.login();
        // The seed record is copied, not edited, so the a1 activity other tests rely on keeps its
        // own id and name.
        soundActivity = server.find("activities", "fId", "a1").deepCopy();
        soundActivity.addProperty("fId", "a-sound");
        soundActivity.addProperty("fName", "城市之声征集");
        soundActivity.addProperty("fWorkType", 2);
        server.collection("activities").add(soundActivity);
        signUp = new JsonObject();
        signUp.addProperty("fUserId", user.getUser_id());
        signUp.addProperty("fActivityId", "a-sound");
        signUp.addProperty("fName", "张三");
        server.collection("signups").add(signUp);
        // Granted up front so the record screen can use the microphone and storage without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.collection("activities").remove(soundActivity);
        server.collection("signups").remove(signUp);
        TestSupport.destroyStarted();
    }

    /** From the start: home menu 活动, the sound activity, its 提交参赛作品 button. */
    static ChoosePickSoundTypeActivity openSubmitChoice() {
        WonderfulDetailFragment f = TestSupport.openContest(TestSupport.startToMain(), "城市之声征集").mWonderfulDetailFragment;
        // The bottom button's label comes from asynchronously loaded data, so the test waits until
        // it reads 提交参赛作品 before clicking.
        waitFor(() -> f.bottomView != null && "提交参赛作品".contentEquals(f.bottomView.getSinupTv().getText()));
        f.bottomView.performClick();
        return next(ChoosePickSoundTypeActivity.class);
    }

    /**
     * Sends one touch event of the given action at the view's centre, then runs the main looper so
     * the view's posted work completes before the test checks state.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void recordedClipGoesToTheSubmitScreen() throws Exception {
        ChoosePickSoundTypeActivity choose = openSubmitChoice();
        choose.findViewById(R.id.capture_tv).performClick();
        RecordActivity record = next(RecordActivity.class);
        RecordImageView button = record.findViewById(R.id.record_view);
        // Before any take, the button that confirms and returns the recording is disabled.
        assertFalse(record.imageView.isEnabled());
        // Held for over a second, then let go.
        touch(button, MotionEvent.ACTION_DOWN);
        Thread.sleep(1200);
        touch(button, MotionEvent.ACTION_UP);
        assertTrue(record.imageView.isEnabled());
        record.imageView.performClick();
        assertTrue(record.isFinishing());
        Intent result = shadowOf(record).getResultIntent();
        assertEquals(record.recordPath, result.getStringExtra("recordPath"));
        // The duration extra is read under the key recodeTime as the record screen writes it,
        // defaulting to 0 when absent, so a missing extra fails this check.
        assertTrue(result.getLongExtra("recodeTime", 0) >= 1);
        // Robolectric does not deliver an activity's result to its caller, so the record screen's
        // result code and intent are passed to the choice screen by hand.
        shadowOf(choose).receiveResult(new Intent(choose, RecordActivity.class), shadowOf(record).getResultCode(), result);
        idle();

        SubmitWorkSoundActivity submit = next(SubmitWorkSoundActivity.class);
        // The submit screen receives the same file path the record screen reported.
        assertEquals(record.recordPath, song(submit).getFileUrl());
    }

    @Test
    public void draggingOutOfTheButtonStopsTheRecorder() {
        ChoosePickSoundTypeActivity choose = openSubmitChoice();
        choose.findViewById(R.id.capture_tv).performClick();
        RecordActivity record = next(RecordActivity.class);
        RecordImageView button = record.findViewById(R.id.record_view);
        touch(button, MotionEvent.ACTION_DOWN);
        // The field is cast to AudioRecorder to reach its MediaRecorder, whose shadow state is
        // checked before and after the move.
        MediaRecorder recorder = ((AudioRecorder) button.mAudioRecorder).mediaRecorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The finger slides off the button: the take is dropped and the microphone let go.
        long now = SystemClock.uptimeMillis();
        // The point (-10, -10) lies outside the button's bounds, which is what counts as dragging
        // off it.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -10f, -10f, 0));
        idle();
        assertEquals(0, button.getCurrentStatus());
        // The recorder captured before the move is checked, so this shows that very instance was
        // released rather than merely stopped.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void deviceSoundPickedGoesToTheSubmitScreen() {
        // The device's media store holds two songs.
        TestSupport.mediaStore(projection -> {
            // Rows follow the projection the app asks for; the third value is a duration in
            // milliseconds, as the 61000 assertion below confirms.
            MatrixCursor music = new MatrixCursor(projection);
            music.addRow(new Object[]{"江边.mp3", "/sdcard/Music/江边.mp3", 754000, 2048L * 1024});
            music.addRow(new Object[]{"晨曲.mp3", "/sdcard/Music/晨曲.mp3", 61000, 512L * 1024});
            return music;
        });
        ChoosePickSoundTypeActivity choose = openSubmitChoice();
        choose.findViewById(R.id.local_picture_tv).performClick();
        PickLocalSoundActivity pick = next(PickLocalSoundActivity.class);
        waitFor(() -> texts(pick).contains("晨曲.mp3"));
        // 江边.mp3 lasts 754000 ms, which is 754 s, or 12 min 34 s, so the list shows it as 12:34.
        assertTrue(texts(pick).contains("12:34"));
        TestSupport.row(pick, "晨曲.mp3").performClick();
        Intent result = shadowOf(pick).getResultIntent();
        shadowOf(choose).receiveResult(new Intent(choose, PickLocalSoundActivity.class), shadowOf(pick).getResultCode(), result);
        idle();
        SubmitWorkSoundActivity submit = next(SubmitWorkSoundActivity.class);
        // Only the tapped row, 晨曲.mp3, reaches the submit screen, with its path and its 61000 ms
        // duration.
        assertEquals("/sdcard/Music/晨曲.mp3", song(submit).getFileUrl());
        assertEquals(61000, song(submit).getDuration());
    }

    static Song song(SubmitWorkSoundActivity submit) {
        // The submit screen gets the chosen sound as a parcelable extra named song; both tests
        // read its file path from here.
        return submit.getIntent().getExtras().getParcelable("song");
    }
}
