/*
 * Covers submitting picture, text, sound and video works to contests, from the chooser screens
 * through upload to the work stored in the BackendServer, and then the work's info page with
 * cover, name and intro. Pickers and the cropper are answered by hand: answerPicker feeds files to
 * PickerActivity's chooser request, and results are passed back with receiveResult. The tests read
 * the server's works and files to check what was stored and uploaded, and follow the contest
 * page's bottom button text from 提交参赛作品 through 提交作品信息 and 作品审核中 back to 我要报名.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ActivitySubmitActivity;
import com.eltevik.ddfm.activities.ChoosePickPictureTypeActivity;
import com.eltevik.ddfm.activities.ChoosePickSoundTypeActivity;
import com.eltevik.ddfm.activities.ChoosePickVideoTypeActivity;
import com.eltevik.ddfm.activities.PickLocalSoundActivity;
import com.eltevik.ddfm.activities.SignInfoActivity;
import com.eltevik.ddfm.activities.SubmitWorkPictureActivity;
import com.eltevik.ddfm.activities.SubmitWorkSoundActivity;
import com.eltevik.ddfm.activities.SubmitWorkTextActivity;
import com.eltevik.ddfm.bean.Song;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.fragment.WonderfulDetailFragment;
import com.google.gson.JsonObject;
import com.ypx.imagepicker.activity.PickerActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A signed-up user submits a picture work from the activity page, fills in its cover, name and intro, then cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SubmitWorkTest {
    /**
     * TestSupport.backend() supplies the rule; the server field is started once per test instance.
     */
    @Rule
    public final TestRule backend = TestSupport.backend();
    final BackendServer server = BackendServer.start();

    @Test
    public void submitPictureWorkThenItsInfoThenUnsign() throws IOException {
        Activity main = TestSupport.startToMain();
        // A phone-bound user, signed up to contest a1 directly through the backend on the next
        // line.
        String userId = phoneUser();
        post("v1/sign-activity?activityid=a1&userid=" + userId);

        // Home menu 活动 -> the list -> the contest; its bottom button offers the submission.
        WonderfulDetailFragment f = TestSupport.openContest(main, "我心中的城市摄影大赛").mWonderfulDetailFragment;
        waitFor(() -> f.bottomView != null && "提交参赛作品".contentEquals(f.bottomView.getSinupTv().getText()));
        f.bottomView.performClick();

        // Picture work: pick two local pictures; the grid shows them and the add slot.
        ChoosePickPictureTypeActivity choose = next(ChoosePickPictureTypeActivity.class);
        choose.findViewById(R.id.local_picture_tv).performClick();
        // Both files go to the picker as one multi-item answer.
        answerPicker(picture("a.png"), picture("b.png"));
        SubmitWorkPictureActivity pictures = next(SubmitWorkPictureActivity.class);
        assertEquals(2, pictures.dataList.size());
        // Three adapter items: the two pictures and the add slot after them.
        assertEquals(3, pictures.recyclerView.getAdapter().getItemCount());
        // The add slot at position 2 hides its delete icon, since it holds no picture.
        assertEquals(View.INVISIBLE, pictures.recyclerView.getChildAt(2).findViewById(R.id.iv_delete).getVisibility());
        pictures.findViewById(R.id.btn).performClick();
        waitFor(() -> "提交参赛作品成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject work = myWork(userId);
        // Picture URLs are stored comma-separated, one per picked file; the first one's file name
        // must be among the uploads.
        String[] urls = work.get("fPictureContent").getAsString().split(",");
        assertEquals(2, urls.length);
        assertTrue(server.files.containsKey(urls[0].substring(urls[0].lastIndexOf('/') + 1)));
        assertTrue(choose.isFinishing() && pictures.isFinishing());
        // With the pictures stored, the bottom button moves on to 提交作品信息.
        waitFor(() -> "提交作品信息".contentEquals(f.bottomView.getSinupTv().getText()));

        // Then the work's cover (picked and cropped), name and intro.
        ActivitySubmitActivity info = next(ActivitySubmitActivity.class);
        // Tapping the cover opens the picker; the picked file is then sent to UCrop with a request
        // for a result.
        info.workSkinIv.performClick();
        answerPicker(picture("c.png"));
        // The crop request is started after the picker's answer is handled, so the test waits for
        // it.
        waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test answers for the cropper: it writes a picture at UCrop's output path and returns
        // that URI.
        copy(picture("cover.png"), new File(out.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        type(info.workNameEt, "雨后的城市");
        type(info.workContentEt, "街角的倒影");
        assertTrue(info.findViewById(R.id.btn).isEnabled());
        // Clears the earlier success toast so the wait below matches only the new one.
        ShadowToast.reset();
        info.findViewById(R.id.btn).performClick();
        waitFor(() -> "提交参赛作品成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same fId shows the info update changed the existing work rather than adding another.
        assertEquals(work.get("fId").getAsString(), myWork(userId).get("fId").getAsString());
        // Read through the object fetched before the update, which the server changed in place.
        assertEquals("雨后的城市", work.get("fName").getAsString());
        assertEquals("街角的倒影", work.get("fBriefIntroduction").getAsString());
        assertTrue(server.files.containsKey(work.get("fPicture").getAsString().replaceAll(".*/", "")));

        // The work awaits review; its page offers to cancel the sign-up, which drops sign-up and work.
        waitFor(() -> "作品审核中".contentEquals(f.bottomView.getSinupTv().getText()));
        f.bottomView.performClick();
        SignInfoActivity signInfo = next(SignInfoActivity.class);
        assertTrue(texts(signInfo).toString(), texts(signInfo).contains("取消报名"));
        // Cancelling puts the button back to 我要报名 and removes the work from the server.
        tap(signInfo, "取消报名");
        waitFor(() -> "我要报名".contentEquals(f.bottomView.getSinupTv().getText()));
        assertNull(myWork(userId));
    }

    @Test
    public void workTypePicksTheScreenAndInfoNeedsCoverNameWithinLimits() throws IOException {
        String userId = phoneUser();
        // Type 0 opens the text screen directly; its button is disabled while the text is empty.
        submitWork("a1", 0);
        SubmitWorkTextActivity submit = next(SubmitWorkTextActivity.class);
        assertFalse(submit.findViewById(R.id.btn).isEnabled());
        type(submit.workContentEt, "  一段文字  ");
        submit.findViewById(R.id.btn).performClick();
        waitFor(() -> myWork(userId) != null && "提交参赛作品成功".equals(ShadowToast.getTextOfLatestToast()));
        // Leading and trailing spaces are trimmed before the text is stored.
        assertEquals("一段文字", myWork(userId).get("fTextContent").getAsString());

        ActivitySubmitActivity info = next(ActivitySubmitActivity.class);
        type(info.workNameEt, "名字");
        assertFalse("no cover yet", info.findViewById(R.id.btn).isEnabled());
        // Setting resultUri does not refresh the button, so changeBtnEnable is called to re-check
        // cover and name.
        info.resultUri = Uri.fromFile(new File("cover.jpg"));
        info.changeBtnEnable();
        assertTrue(info.findViewById(R.id.btn).isEnabled());
        // A name of only spaces counts as empty and disables the button.
        type(info.workNameEt, "   ");
        assertFalse(info.findViewById(R.id.btn).isEnabled());
        // 27 characters typed (ten, ten, then seven) are cut to 26, and the cut name still enables
        // the button.
        type(info.workNameEt, "一二三四五六七八九十一二三四五六七八九十一二三四五六七");
        assertEquals(26, info.workNameEt.getText().length());
        assertTrue(info.findViewById(R.id.btn).isEnabled());
        // 230 characters of intro are cut to 200.
        type(info.workContentEt, "字".repeat(230));
        assertEquals(200, info.workContentEt.getText().length());
        info.finish();

        // Sound work (type 2): the local sound picker's answer is shown, uploaded and submitted.
        String soundUser = phoneUser();
        submitWork("a1", 2);
        ChoosePickSoundTypeActivity chooseSound = next(ChoosePickSoundTypeActivity.class);
        assertTrue(texts(chooseSound).containsAll(java.util.List.of("录音", "本地声音")));
        // The 本地声音 option uses the same view id as the local option on the picture chooser.
        chooseSound.findViewById(R.id.local_picture_tv).performClick();
        Intent pick = shadowOf(chooseSound).getNextStartedActivityForResult().intent;
        assertEquals(PickLocalSoundActivity.class.getName(), pick.getComponent().getClassName());
        Song song = new Song();
        // The file exists in the cache folder, though its bytes are a PNG written by picture.
        song.setFileUrl(picture("voice.mp3").getAbsolutePath());
        song.setFileName("voice.mp3");
        song.setSize("1 KB");
        // 65000 ms is 65 s, one minute and five seconds, shown as 01:05.
        song.setDuration(65000);
        shadowOf(chooseSound).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("song", song));
        SubmitWorkSoundActivity submitSound = next(SubmitWorkSoundActivity.class);
        assertTrue(texts(submitSound).containsAll(java.util.List.of("voice.mp3", "1 KB", "01:05")));
        // Clears the earlier success toast so the wait below matches only the sound work's.
        ShadowToast.reset();
        submitSound.findViewById(R.id.btn).performClick();
        waitFor(() -> "提交参赛作品成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = myWork(soundUser).get("fSoundContent").getAsString();
        // The sound URL keeps the .mp3 ending and names an uploaded file.
        assertTrue(url, url.endsWith(".mp3") && server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        // A sound work also leads on to the info page.
        next(ActivitySubmitActivity.class);

        // Video work (type 3) opens the video chooser: record or pick from the album.
        submitWork("a1", 3);
        ChoosePickVideoTypeActivity chooseVideo = next(ChoosePickVideoTypeActivity.class);
        assertTrue(texts(chooseVideo).containsAll(java.util.List.of("录像", "本地相册")));
    }

    /** A phone-bound user, logged in on the device: contest endpoints need a bound phone. */
    String phoneUser() {
        String userId = TestSupport.login().getUser_id();
        // The phone comes from the user id: a hash of 12345678 leaves 3345678, plus 10000000 is
        // 13345678, and with 139 in front the number is 13913345678.
        server.find("users", "user_id", userId).addProperty("user_authphone", "139" + (10000000 + userId.hashCode() % 9000000));
        return userId;
    }

    /**
     * null when the user has no work, which the first test checks after cancelling.
     */
    JsonObject myWork(String userId) {
        return server.find("works", "fUserId", userId);
    }

    /** Taps the clickable view that holds this text, as a finger on it does. */
    static void tap(Activity a, String text) {
        // find searches the whole window for a view showing the text, and it must exist.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // Climbs from the text view to the nearest ancestor with a click listener, since the text
        // view itself may have none.
        while (!v.hasOnClickListeners()) {
            // Inside an AdapterView the row is clicked through performItemClick with its position,
            // because item listeners sit on the list, not on the row view.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> grid = (AdapterView<?>) v.getParent();
                grid.performItemClick(v, grid.getPositionForView(v), 0);
                idle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Answers the picker's system file chooser with these files. */
    static void answerPicker(File... files) {
        // PickerActivity has sent a system chooser request for a result; the test answers that
        // request.
        PickerActivity picker = next(PickerActivity.class);
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        // The first file seeds the ClipData, so at least one file must be given; the rest are
        // added as further items.
        result.setClipData(android.content.ClipData.newRawUri("", Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) {
            result.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
        }
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, result);
        // The picker finishes after handing on the files; idle then lets the calling screen handle
        // them.
        waitFor(picker::isFinishing);
        idle();
    }

    /**
     * Writes a 40 by 30 PNG under this name in the cache folder, replacing any earlier file of
     * that name, and returns it.
     */
    static File picture(String name) throws IOException {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void copy(File from, File to) throws IOException {
        // Creates the target folder first, since the crop output path may point into one that does
        // not exist yet; an existing file is replaced.
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Starts submitting a work to the contest with this id and work type, as the contest page does. */
    static void submitWork(String contestId, int workType) {
        // Fills only the id and work type; in these tests type 0 leads to the text screen, 2 to
        // the sound chooser and 3 to the video chooser, with a user logged in beforehand.
        WonderfulItemEntity contest = new WonderfulItemEntity();
        contest.fId = contestId;
        contest.fWorkType = workType;
        contest.submitWork();
    }
}
