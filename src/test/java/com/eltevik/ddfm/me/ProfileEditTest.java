/*
 * Tests profile editing. openEdit walks from the Me tab to the user's home page and its edit
 * button, and edit drives one text editor and passes its result back to the profile screen. The
 * main test then picks a sex, sets an avatar through picker and crop results, saves, and reads the
 * backend user row. Activity results are delivered by hand with receiveResult, and startedFor
 * polls started-for-result intents to find the request to answer. Other tests check the profile
 * entity's parcel round trip and the editors' length limits.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.BriefIntroActivity;
import com.eltevik.ddfm.activities.EditSignActivity;
import com.eltevik.ddfm.activities.NickNameEditActivity;
import com.eltevik.ddfm.activities.ProfileEditActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.fragment.MyFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ypx.imagepicker.activity.PickerActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the profile from the Me tab's own home page; avatar through the picker and crop, then update-user-info.
 * In native graphics mode, as the start command runs: the picked picture is a real image, which the device decodes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    ProfileEditActivity openEdit() {
        MyFragment my = UserHomeTest.openMe();
        my.getView().findViewById(R.id.rl_user).performClick();
        UserHomePageActivity home = next(UserHomePageActivity.class);
        waitFor(() -> "编辑资料".contentEquals(((android.widget.Button) home.findViewById(R.id.bt_user_home_edit)).getText()));
        home.findViewById(R.id.bt_user_home_edit).performClick();
        return next(ProfileEditActivity.class);
    }

    /** Runs the editor the profile screen opened, types the text and hands its result back. */
    static void edit(ProfileEditActivity profile, Class<? extends NickNameEditActivity> editor, int row, String text) {
        profile.findViewById(row).performClick();
        // next(editor) expects the next started activity to be exactly this editor class, so each
        // row must open the matching editor.
        NickNameEditActivity screen = next(editor);
        type(screen.findViewById(R.id.nick_etv), text);
        screen.findViewById(R.id.right_top_btn).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not route the result by itself, so the editor's request intent, result
        // code and result data go to the profile here, and idle lets the profile update its rows.
        shadowOf(profile).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestSupport.idle();
    }

    @Test
    public void editProfileWithAvatarAndSave() throws Exception {
        BackendServer server = BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        ProfileEditActivity profile = openEdit();
        // The editors are used only after the nickname row shows the logged-in user's nickname.
        waitFor(() -> me.getUser_nickname().equals(right(profile, R.id.nickNameStv)));

        edit(profile, NickNameEditActivity.class, R.id.nickNameStv, "夜听阿林");
        edit(profile, EditSignActivity.class, R.id.signStv, "今晚也在听");
        edit(profile, BriefIntroActivity.class, R.id.briefIntroStv, "喜欢深夜电台的上班族们");
        assertEquals("夜听阿林", right(profile, R.id.nickNameStv));
        // The row shows a shortened brief: the 11-character text is cut to its first 10 with "..."
        // appended, while the backend check below expects the full text.
        assertEquals("喜欢深夜电台的上班族...", right(profile, R.id.briefIntroStv));
        profile.findViewById(R.id.sexStv).performClick();
        profile.dialogPlus.getHolderView().findViewById(R.id.femailTv).performClick();
        assertEquals("女", right(profile, R.id.sexStv));
        TestSupport.idle();

        // The avatar: the picker hands back a picture, the crop screen answers the cropped file.
        profile.findViewById(R.id.image_header).performClick();
        PickerActivity picker = next(PickerActivity.class);
        // The picked picture is a real 40 by 30 PNG written to the cache directory, so the
        // decoding done in native graphics mode has an actual image.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (java.io.OutputStream png = new java.io.FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // The picker's GET_CONTENT request is answered with the file's URI, after which the
        // profile starts the crop activity for result with an output URI in its intent.
        shadowOf(picker).receiveResult(startedFor(picker, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction())), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent crop = startedFor(profile, i -> i.getComponent() != null && i.getComponent().getClassName().equals("com.yalantis.ucrop.UCropActivity"));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A fixed short byte array is written to the URI the crop request named, so the uploaded
        // avatar can later be compared byte for byte.
        byte[] cropped = {(byte) 0x89, 'P', 'N', 'G', 2};
        Files.write(new File(out.getPath()).toPath(), cropped);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        profile.findViewById(R.id.save_btn).performClick();
        waitFor(profile::isFinishing);
        JsonObject user = server.find("users", "user_id", me.getUser_id());
        assertEquals("夜听阿林", user.get("user_nickname").getAsString());
        // The female choice in the sex dialog is stored in fSex as "1".
        assertEquals("1", user.get("fSex").getAsString());
        assertEquals("今晚也在听", user.get("fHostDetail").getAsString());
        assertEquals("喜欢深夜电台的上班族们", user.get("fBrief").getAsString());
        // The stored user_img is a URL, and its downloaded bytes must equal what the crop step
        // wrote, so the cropped file is the one uploaded.
        try (InputStream in = new URL(user.get("user_img").getAsString()).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    /** The profile goes to the editors as an Intent extra: a host's albums and columns, a listener's columns, topics and hosts cross the Parcel. */
    @Test
    public void profileWithListsCrossesAParcel() {
        UserInfoDataEntity user = new Gson().fromJson("{\"fName\":\"林晓\",\"zhuBoUserInfo\":{\"albumNum\":1,\"albumList\":[{}],\"columnNum\":1,\"columnList\":[{}]},"
                + "\"ordinaryUserInfo\":{\"columnList\":[{}],\"topicList\":[{}],\"zhuBoList\":[{}]}}", UserInfoDataEntity.class);
        // The entity is written, the data position is rewound to 0 and the entity is read back;
        // without the rewind the read would start after the written data.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(user, 0);
        parcel.setDataPosition(0);
        UserInfoDataEntity back = parcel.readParcelable(UserInfoDataEntity.class.getClassLoader());
        parcel.recycle();
        // Each list held one empty object in the JSON, so each must come back from the parcel with
        // size 1.
        assertEquals(1, back.zhuBoUserInfo.albumList.size());
        assertEquals(1, back.zhuBoUserInfo.columnList.size());
        assertEquals(1, back.ordinaryUserInfo.topicList.size());
        assertEquals(1, back.ordinaryUserInfo.zhuBoList.size());
    }

    @Test
    public void editorsRefuseTextOutOfLength() {
        BackendServer.start();
        TestSupport.login();
        ProfileEditActivity profile = openEdit();
        // The editor is opened only once the profile screen holds its data.
        waitFor(() -> profile.data != null);
        profile.findViewById(R.id.nickNameStv).performClick();
        NickNameEditActivity nick = next(NickNameEditActivity.class);
        // An empty nickname is outside the 1-30 range named in the toast, so the editor refuses it
        // and stays open.
        type(nick.findViewById(R.id.nick_etv), "");
        nick.findViewById(R.id.right_top_btn).performClick();
        TestSupport.idle();
        assertEquals("请输入1-30个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        profile.findViewById(R.id.briefIntroStv).performClick();
        BriefIntroActivity brief = next(BriefIntroActivity.class);
        // Three characters are under the 4-300 brief range, so the brief editor refuses them and
        // stays open.
        type(brief.findViewById(R.id.nick_etv), "太短了");
        brief.findViewById(R.id.right_top_btn).performClick();
        TestSupport.idle();
        assertEquals("请输入4-300个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(brief.isFinishing());
    }

    static String right(Activity activity, int id) {
        return ((SuperTextView) activity.findViewById(id)).getRightTextView().getText().toString();
    }

    /**
     * Polls the activity's started-for-result intents, consuming each and keeping the first that
     * matches. The wait ends once a match is found, and intents that did not match are gone, so a
     * later call cannot see them.
     */
    static Intent startedFor(Activity activity, java.util.function.Predicate<Intent> which) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(activity).getNextStartedActivityForResult();
            if (i != null && which.test(i.intent)) {
                found[0] = i.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
