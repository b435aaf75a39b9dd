/*
 * Publishes topics that carry a card from each picker (column, sound, live), and a voice topic,
 * then checks the topic the server stored. pick() opens the publish menu on the topics list and
 * taps one kind, which starts that picker. Choosing an item there starts ReleaseTopicActivity,
 * which send() fills in and sends before handing its result back to the picker with back(). Both
 * helpers read the field list, so each test sets it from ownTopics first. Each stored topic is
 * found at the collection size counted just before sending.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.SelectColumnActivity;
import com.eltevik.ddfm.activities.SelectLiveActivity;
import com.eltevik.ddfm.activities.SelectMusicActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyTopicFragment2;
import com.eltevik.ddfm.utils.tool.AudioRecorder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

/** A collected column, a collected sound or a live picked from the publish menu rides on the topic as its card; a voice topic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TopicCardTest extends TopicBase {
    /**
     * Must be set by the test before pick() runs; JUnit gives each test a new instance.
     */
    MyTopicFragment2 list;

    @Test
    public void columnSoundAndLiveCards() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        // Column c1 and sound s1 are collected first with object types 0 and 2. These are the same
        // numbers the posted topics must carry as share types.
        TestSupport.post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=c1&objecttype=0");
        TestSupport.post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=s1&objecttype=2");
        MyTopicActivity page = myTopics(main);
        list = ownTopics(page);

        SelectColumnActivity columns = pick(R.id.iv_column, SelectColumnActivity.class);
        waitFor(() -> texts(columns).contains("早间新闻"));
        assertTrue(click(columns, "早间新闻"));
        // send returns the stored topic, whose share fields must point at the collected column.
        JsonObject column = send(columns, "早间新闻");
        assertEquals(0, column.get("fShareObjectType").getAsInt());
        assertEquals("c1", column.get("fShareObjectId").getAsString());

        SelectMusicActivity music = pick(R.id.iv_online_topic, SelectMusicActivity.class);
        ((ViewPager) music.findViewById(R.id.vp_column)).setCurrentItem(1);
        idle();
        waitFor(() -> texts(music.musicFragment.getView()).contains("城市故事 第1集"));
        assertTrue(click(music.musicFragment.getView(), "城市故事 第1集"));
        JsonObject sound = send(music, "城市故事 第1集");
        assertEquals(2, sound.get("fShareObjectType").getAsInt());
        assertEquals("s1", sound.get("fShareObjectId").getAsString());

        SelectLiveActivity lives = pick(R.id.iv_live, SelectLiveActivity.class);
        // The live list is in the fragment held by fl_letter, not among the activity's own views.
        View picker = lives.getSupportFragmentManager().findFragmentById(R.id.fl_letter).getView();
        waitFor(() -> texts(picker).contains("城市音乐节直播"));
        TestSupport.row(picker, "城市音乐节直播").performClick();
        idle();
        JsonObject live = send(lives, "城市音乐节直播");
        // Live l1 was not collected above, yet it is offered and posted with share type 8.
        assertEquals(8, live.get("fShareObjectType").getAsInt());
        assertEquals("l1", live.get("fShareObjectId").getAsString());
    }

    /** A voice topic: the held record button records (the device's encoder writes the take), the take goes up through the Qiniu stand-in, the post carries its url and length. */
    @Test
    public void voiceTopicUploadsTheRecording() throws Exception {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.login();
        // Granted up front so that recording and file access are not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyTopicActivity page = myTopics(main);
        list = ownTopics(page);
        // The take is no picture: the device's decoder rejects it.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ReleaseTopicActivity release = pick(R.id.iv_voice_topic, ReleaseTopicActivity.class);
        View button = release.findViewById(R.id.mRecord);
        // Pressing the button starts the take, and it stays held until the recorded time passes
        // 1.2.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        byte[] take = {1, 2, 3, 4, 5};
        // Writes known bytes to the recorder's output path during the take, so the upload can be
        // compared byte for byte.
        java.nio.file.Files.write(new java.io.File(new AudioRecorder("voice").getPath()).toPath(), take);
        // recodeTime is a static field of ReleaseTopicActivity. Waiting for 1.2 leaves room for
        // the later check that the posted length is at least 1.
        waitFor(() -> ReleaseTopicActivity.recodeTime >= 1.2f);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // After release the play control shows, meaning the take was kept.
        assertEquals(View.VISIBLE, release.findViewById(R.id.mPlayRecord).getVisibility());
        type(release.findViewById(R.id.et_release_content), "听听这段");

        // The first tap ends recording ("next"), the second publishes.
        release.findViewById(R.id.ib_send_topic).performClick();
        idle();
        assertEquals(View.VISIBLE, release.findViewById(R.id.rl_audio).getVisibility());
        // Counted between the two taps, so the new topic is found at index before.
        int before = server.collection("topics").size();
        release.findViewById(R.id.ib_send_topic).performClick();
        waitFor(release::isFinishing);
        JsonObject posted = server.collection("topics").get(before).getAsJsonObject();
        String url = posted.get("fSoundContent").getAsString();
        // Uploaded files are looked up by the url's last path segment. For example, a url ending
        // in "/k1" is looked up as "k1".
        assertTrue(java.util.Arrays.equals(take, server.files.get(url.substring(url.lastIndexOf('/') + 1))));
        assertTrue(posted.get("fSoundDuration").getAsInt() >= 1);
    }

    /** Opens the publish menu of the topics page and taps one kind of card. */
    <T extends Activity> T pick(int kind, Class<T> picker) {
        // The publish button lives in the list fragment's view. idle() lets list.mDialog appear
        // before a kind is tapped in it.
        list.getView().findViewById(R.id.iv_release_topic).performClick();
        idle();
        list.mDialog.findViewById(kind).performClick();
        idle();
        return next(picker);
    }

    /** The card shows on the publish screen; sends it with a line of text; the picker closes; the stored topic. */
    JsonObject send(Activity picker, String card) {
        // Choosing an item in a picker starts the publish screen, taken here as the next started
        // activity.
        ReleaseTopicActivity release = next(ReleaseTopicActivity.class);
        // On failure, the message lists every text the screen shows.
        assertTrue(texts(release).toString(), texts(release).contains(card));
        type(release.findViewById(R.id.et_release_content), "分享给大家");
        int before = server.collection("topics").size();
        release.findViewById(R.id.ib_send_topic).performClick();
        waitFor(release::isFinishing);
        // The publish screen's result is delivered to the picker by hand, after which the picker
        // must finish too.
        back(picker, release);
        assertTrue(picker.isFinishing());
        return server.collection("topics").get(before).getAsJsonObject();
    }
}
