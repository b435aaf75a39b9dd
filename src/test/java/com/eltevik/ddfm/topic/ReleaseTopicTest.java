/*
 * Drives the topic publishing screen under Robolectric against the backend held in server,
 * covering text, picture, activity-card, video and voice topics plus refused requests. Most tests
 * reach ReleaseTopicActivity through the own-topics list's release dialog; the video and
 * plain-recorder cases build it directly from an Intent with extras. Each publishing test fills
 * the page, taps ib_send_topic, waits for the page to finish and reads the new entry from the
 * server's topics collection. Failure cases swap one entry of server.handlers for a throwing
 * lambda and put the saved handler back in a finally block, so later requests in the test see the
 * usual behaviour. The topics count is read just before the publishing tap, so get(before) is the
 * entry that tap stored.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.SelectActActivity;
import com.eltevik.ddfm.activities.commnunity.CommunityListActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyTopicFragment2;
import com.eltevik.ddfm.utils.tool.AudioRecorder;
import com.google.gson.JsonObject;
import com.ypx.imagepicker.activity.PickerActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Publishing a topic from the Me tab's topics page (text, community picker), then it shows in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ReleaseTopicTest extends TopicBase {

    @Test
    public void textTopicInAPickedCommunityShowsInMyTopics() {
        // The main screen is started before login, and the own-topics page is opened from it
        // afterwards, so that page loads as the logged-in user.
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        MyTopicActivity page = myTopics(main);
        MyTopicFragment2 list = ownTopics(page);

        // The release icon opens a dialog held in the fragment's mDialog field; its text entry
        // then starts the release page. idle() lets the click handlers and the activity start run
        // before next() looks for the new activity.
        list.getView().findViewById(R.id.iv_release_topic).performClick();
        idle();
        list.mDialog.findViewById(R.id.iv_text_topic).performClick();
        idle();
        ReleaseTopicActivity release = next(ReleaseTopicActivity.class);
        type(release.findViewById(R.id.et_release_content), "湖边的晚霞真好看");

        release.findViewById(R.id.tv_community_tips).performClick();
        idle();
        CommunityListActivity picker = next(CommunityListActivity.class);
        EditText search = picker.findViewById(R.id.et_search_hint);
        type(search, "城市");
        // Only an ACTION_DOWN Enter event is sent; it is what starts the community search for the
        // typed word.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search runs against the backend and fills the result list later, so the test polls
        // until the row with the community name appears before tapping it.
        waitFor(() -> find(picker.findViewById(R.id.result_recyclerView), "城市生活") != null);
        assertTrue(click(picker.findViewById(R.id.result_recyclerView), "城市生活"));
        // Picking a row finishes the picker at once, which shows that a single tap both selects
        // the community and closes the list.
        assertTrue(picker.isFinishing());
        back(release, picker);
        // Once control is back on the release page, the chosen community's name must be visible
        // there as the post's target.
        assertTrue(texts(release).contains("城市生活"));

        // Counting first makes get(before) the entry added by the tap below, whatever earlier
        // tests left in the collection.
        int before = server.collection("topics").size();
        release.findViewById(R.id.ib_send_topic).performClick();
        waitFor(release::isFinishing);
        JsonObject posted = server.collection("topics").get(before).getAsJsonObject();
        assertEquals("湖边的晚霞真好看", posted.get("fTextContent").getAsString());
        // The community picked as 城市生活 is expected to be stored under id cm1, so this checks the
        // picker passed its id and not only its name to the post.
        assertEquals("cm1", posted.get("fCommunityId").getAsString());
        // The creator id comes from the session saved by login(), tying the post to the user who
        // was signed in.
        assertEquals(me.getUser_id(), posted.get("fCreateUserid").getAsString());

        back(page, release);
        // After returning to the topics page the list reloads from the server, and the new text
        // appearing there shows the round trip is complete.
        waitFor(() -> texts(list.getView()).contains("湖边的晚霞真好看"));
    }

    /** Picked pictures go through Luban and the Qiniu stand-in (get-qiniu-token) before the post. */
    @Test
    public void imageTopicUploadsThePictureThenPosts() throws Exception {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.login();
        MyTopicActivity page = myTopics(main);
        MyTopicFragment2 list = ownTopics(page);
        // The picture lives in the app's cache directory so that it can be handed to the picker as
        // a file URI.
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
        ReleaseTopicActivity release = pickPicture(list, png);
        type(release.findViewById(R.id.et_release_content), "湖面");

        int before = server.collection("topics").size();
        release.findViewById(R.id.ib_send_topic).performClick();
        waitFor(release::isFinishing);
        String pictures = server.collection("topics").get(before).getAsJsonObject().get("fPictureContent").getAsString();
        // fPictureContent holds URLs with a trailing separator; the key is the text after the last
        // slash with the final character dropped, e.g. "…/abc*8x6.png," gives "abc*8x6.png".
        String key = pictures.substring(pictures.lastIndexOf('/') + 1, pictures.length() - 1);
        // The key ends with the picture's size as width x height, matching the 8 by 6 image
        // written in pickPicture.
        assertTrue(pictures, key.endsWith("*8x6.png"));
        // The bytes stored under that key must equal the file on disk, showing the 8x6 picture was
        // uploaded unchanged.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(png.toPath()), server.files.get(key)));
        back(page, release);
        waitFor(() -> texts(list.getView()).contains("湖面"));
    }

    /** A picture topic the server refuses once is sent again with its picture listed once. */
    @Test
    public void resentImageTopicListsThePictureOnce() throws Exception {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.login();
        MyTopicFragment2 list = ownTopics(myTopics(main));
        ReleaseTopicActivity release = pickPicture(list, new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "hill.png"));
        type(release.findViewById(R.id.et_release_content), "山顶");
        View send = release.findViewById(R.id.ib_send_topic);
        // The usual v1/topic handler is saved so that it can be restored once the refusal has been
        // seen.
        java.util.function.Function<BackendServer.Req, Object> post = server.handlers.get("v1/topic");
        server.handlers.put("v1/topic", r -> {
            // Every post to v1/topic fails with the message busy while this handler is installed.
            throw new BackendServer.ApiError("000009", "busy");
        });
        try {
            send.performClick();
            // The test waits for both the error toast and a clickable send button, because the
            // retry below needs the button re-enabled.
            waitFor(() -> "busy".equals(ShadowToast.getTextOfLatestToast()) && send.isClickable());
        } finally {
            // Restoring the saved handler in finally keeps the refusal from leaking into the rest
            // of the test if the wait fails.
            server.handlers.put("v1/topic", post);
        }
        int before = server.collection("topics").size();
        send.performClick();
        waitFor(release::isFinishing);
        String pictures = server.collection("topics").get(before).getAsJsonObject().get("fPictureContent").getAsString();
        // String.split drops trailing empty pieces, so "a.png," yields one part while a picture
        // listed twice, "a.png,a.png,", would yield two.
        assertEquals(pictures, 1, pictures.split(",").length);
    }

    /** Writes an 8x6 picture to png, picks it through the list's image-topic entry and the system picker, and returns the release page. */
    static ReleaseTopicActivity pickPicture(MyTopicFragment2 list, java.io.File png) throws java.io.IOException {
        // A blank 8x6 RGB PNG is written so that its size appears in the uploaded file's key.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        list.getView().findViewById(R.id.iv_release_topic).performClick();
        idle();
        list.mDialog.findViewById(R.id.iv_image_topic).performClick();
        idle();
        PickerActivity picker = next(PickerActivity.class);
        // The picker starts the system chooser for a result; the test takes that request and
        // checks it is a GET_CONTENT chooser.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        // Answering the chooser with RESULT_OK and the file's URI plays the part of the user
        // choosing the picture; the picker then opens the release page.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return next(ReleaseTopicActivity.class);
    }

    /** An activity picked in SelectActActivity rides on the topic as its card (share object type 5). */
    @Test
    public void activityCardTopic() {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.login();
        MyTopicActivity page = myTopics(main);
        MyTopicFragment2 list = ownTopics(page);
        list.getView().findViewById(R.id.iv_release_topic).performClick();
        idle();
        list.mDialog.findViewById(R.id.iv_activity).performClick();
        idle();
        // The activity entry of the release dialog first lists activities to attach, and the
        // release page opens only after one is chosen.
        SelectActActivity acts = next(SelectActActivity.class);
        // The activity list loads from the backend, so the test waits until the named activity is
        // shown before tapping it.
        waitFor(() -> texts(acts).contains("新年音乐会"));
        assertTrue(TestSupport.click(acts, "新年音乐会"));
        ReleaseTopicActivity release = next(ReleaseTopicActivity.class);
        assertTrue(texts(release).contains("新年音乐会"));
        type(release.findViewById(R.id.et_release_content), "一起去听");

        int before = server.collection("topics").size();
        release.findViewById(R.id.ib_send_topic).performClick();
        waitFor(release::isFinishing);
        JsonObject posted = server.collection("topics").get(before).getAsJsonObject();
        // The chosen activity is expected to be sent with id a2 and share type 5, with its
        // serialized form in fShareObject containing its title.
        assertEquals("a2", posted.get("fShareObjectId").getAsString());
        assertEquals(5, posted.get("fShareObjectType").getAsInt());
        assertTrue(posted.get("fShareObject").getAsString().contains("新年音乐会"));
        back(acts, release);
        // Going back from the release page leaves the activity list finishing, so it does not stay
        // on the back stack.
        assertTrue(acts.isFinishing());
    }

    /** A publish whose upload token is refused gives the send button back, and the next tap publishes. */
    @Test
    public void refusedUploadLetsTheUserSendAgain() throws Exception {
        TestSupport.login();
        // The clip goes to the cache directory and its path is passed as the video_path extra with
        // community cm1 to a page built directly.
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The clip is no picture: the device's decoder rejects it.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        ReleaseTopicActivity release = TestSupport.track(Robolectric.buildActivity(ReleaseTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseTopicActivity.class)
                        .putExtra("video_path", clip.getAbsolutePath()).putExtra("fCommunityId", "cm1"))).setup().get();
        View send = release.findViewById(R.id.ib_send_topic);
        // The upload-token handler is saved here and restored in the finally block below.
        java.util.function.Function<BackendServer.Req, Object> token = server.handlers.get("v1/get-qiniu-token");
        server.handlers.put("v1/get-qiniu-token", r -> {
            throw new BackendServer.ApiError("1", "token refused");
        });
        try {
            send.performClick();
            // Only the toast is awaited here; the button state is asserted after the handler has
            // been restored.
            waitFor(() -> "token refused".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.handlers.put("v1/get-qiniu-token", token);
        }
        // A send button still clickable after the refusal is what allows the second tap to
        // publish.
        assertTrue(send.isClickable());
        int before = server.collection("topics").size();
        send.performClick();
        waitFor(release::isFinishing);
        // Exactly one new topic shows the retry posted once and the refused attempt stored
        // nothing.
        assertEquals(before + 1, server.collection("topics").size());
    }

    /** A voice take played back to its end before publishing is posted with the take's length. */
    @Test
    public void playedBackVoiceTopicPostsTheTakesLength() throws Exception {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.login();
        // Recording needs the microphone and storage permissions granted up front, since the test
        // cannot answer a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each media source reports a 1000 ms duration with no preparation delay, so playback of
        // the take has a fixed length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        MyTopicFragment2 list = ownTopics(myTopics(main));
        // The take is no picture: the device's decoder rejects it.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        list.getView().findViewById(R.id.iv_release_topic).performClick();
        idle();
        list.mDialog.findViewById(R.id.iv_voice_topic).performClick();
        idle();
        ReleaseTopicActivity release = next(ReleaseTopicActivity.class);
        View button = release.findViewById(R.id.mRecord);
        // Pressing the record button starts the take; pressing and releasing are sent as separate
        // touch events because the button responds to the gesture, not to a click.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Bytes are written to the path an AudioRecorder named voice reports, so the take file has
        // content to upload.
        java.nio.file.Files.write(new java.io.File(new AudioRecorder("voice").getPath()).toPath(), new byte[]{1, 2, 3});
        // The test waits until the activity's static recordTime reaches 1.2, so the posted length
        // is at least 1.
        waitFor(() -> ReleaseTopicActivity.recodeTime >= 1.2f);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();

        // The take plays to its end on the player's clock.
        release.findViewById(R.id.mPlayRecord).performClick();
        // Advancing the main looper by two seconds outlasts the 1000 ms playback, so the take
        // reaches its end before publishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        release.findViewById(R.id.ib_send_topic).performClick();
        idle();
        // The count is read after the first tap, so get(before) is the first topic stored after
        // it.
        int before = server.collection("topics").size();
        release.findViewById(R.id.ib_send_topic).performClick();
        waitFor(release::isFinishing);
        // fSoundDuration must be at least 1, matching a take held for at least 1.2 on the
        // recording clock.
        assertTrue(server.collection("topics").get(before).getAsJsonObject().get("fSoundDuration").getAsInt() >= 1);
    }

    /** As a plain recorder, next waits for a take: a tap before recording leaves the page as it is. */
    @Test
    public void recorderNextWaitsForATake() {
        ReleaseTopicActivity recorder = plainRecorder();
        View next = recorder.findViewById(R.id.ib_send_topic);
        long t = SystemClock.uptimeMillis();
        // A real down and up pair at the view's position is dispatched so that the button's touch
        // handling runs as for a finger tap.
        next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // With no take recorded the page keeps running instead of moving on.
        assertFalse(recorder.isFinishing());
    }

    /** A press-to-talk gesture that the system cancels lets the microphone go. */
    @Test
    public void cancelledRecordingGestureReleasesTheMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseTopicActivity recorder = plainRecorder();
        View button = recorder.findViewById(R.id.mRecord);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The activity's private mAudioRecorder is read by reflection to get the MediaRecorder it
        // holds.
        AudioRecorder take = ReflectionHelpers.getField(recorder, "mAudioRecorder");
        MediaRecorder microphone = take.mediaRecorder;
        // While the finger is down the shadow recorder must be in its recording state; otherwise
        // the release check below would prove nothing.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(microphone).getState());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        idle();
        // After ACTION_CANCEL the recorder is released, so a cancelled gesture does not keep the
        // microphone.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(microphone).getState());
    }

    /**
     * Builds the release page as a voice recorder with column and community ids of -1, after
     * logging in so the page has a session.
     */
    private static ReleaseTopicActivity plainRecorder() {
        TestSupport.login();
        return TestSupport.track(Robolectric.buildActivity(ReleaseTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseTopicActivity.class).putExtra("topic_type", "voice")
                        .putExtra("fColumnId", "-1").putExtra("fCommunityId", "-1"))).setup().get();
    }
}
