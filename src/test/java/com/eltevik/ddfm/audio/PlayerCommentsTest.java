/*
 * Seeds four comments on sound p3 into the backend, opens the player on the album's third sound,
 * and checks its comment list and writing a comment. setUp must run before any screen opens, so
 * the saved login already carries a bound phone. The list shows the top three comments with a
 * "more" footer. The header's write entry opens EditDialogFragment, whose send posts the new
 * comment to the backend.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.google.gson.JsonObject;
import com.pansoft.dingdongfm3.R;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player shows a sound's top three comments, and a comment written there joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PlayerCommentsTest {
    @Rule
    public final AudioRig audio = new AudioRig();

    @Before
    public void setUp() {
        // A listener with a bound phone, as writing comments asks.
        audio.user.setUser_authphone("13800000000");
        // Saves the changed user as the local login, so screens that read the stored login see the
        // bound phone.
        com.eltevik.ddfm.utils.LoginUserUtil.saveToLocal(audio.user);
    }

    @Test
    public void playerShowsTopThreeCommentsAndTakesANewOne() {
        String[] said = {"早上听很舒服", "声音很温暖", "每天都在听", "下一集什么时候"};
        // Seeding is skipped for any text the backend already holds, so a shared server never gets
        // the same comment twice.
        for (int i = 0; i < said.length; i++) {
            if (audio.server.find("comments", "fContent", said[i]) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("fId", "c-p3-" + i);
                c.addProperty("fCommentObjId", "p3");
                c.addProperty("fCommentObjOwnerId", "u-host1");
                c.addProperty("fCommentObjType", 2);
                c.addProperty("fContent", said[i]);
                c.addProperty("fCreateUserid", "u-2");
                c.addProperty("fCreateUserNickname", "周宁");
                c.addProperty("fCheckStatus", 1);
                // Dates rise with i, so the last text is the newest; for example, i = 3 gets
                // 1765000100003 and heads the list.
                c.addProperty("fCrdate", 1765000100000L + i);
                c.addProperty("fCheckTime", 1765000100000L + i);
                audio.server.collection("comments").add(c);
            }
        }
        TestSupport.startToMain();
        // Index 2 opens p3, the sound the seeded comments belong to.
        PlayProgramActivity play = audio.playAlbumSound(2);
        ListView list = play.findViewById(R.id.activity_live_list);
        // Three of the four (the newest, as none has likes) go to the comment list, then a "more" footer.
        waitFor(() -> play.mAdapter.dataList.size() == 3);
        assertEquals(List.of("下一集什么时候", "每天都在听", "声音很温暖"),
                play.mAdapter.dataList.stream().map(c -> c.getFContent()).collect(java.util.stream.Collectors.toList()));
        // The single footer is the "more" entry for the fourth comment.
        assertEquals(1, list.getFooterViewsCount());

        play.headView.findViewById(R.id.ll_comment_write).performClick();
        idle();
        // The write entry shows its dialog under the tag "EditDialog".
        EditDialogFragment dialog = (EditDialogFragment) play.getSupportFragmentManager().findFragmentByTag("EditDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.edittext)).setText("这一集讲得真好");
        dialog.getDialog().findViewById(R.id.send).performClick();
        waitFor(() -> audio.server.find("comments", "fContent", "这一集讲得真好") != null);
        // The new comment is attached to p3, the sound playing in the player.
        assertEquals("p3", audio.server.find("comments", "fContent", "这一集讲得真好").get("fCommentObjId").getAsString());
    }
}
