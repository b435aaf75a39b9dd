/*
 * Exercises the live room's group chat, GroupMsgFragment, with a second listener b who posts to
 * group room_r1 through V2TIMManager. Meanwhile the app user opens the room through the
 * LiveRoomTest helpers. roomChatWith builds the common scene: b is named, joins and sends a
 * greeting before the app user arrives, so the room's history is already showing when the fragment
 * is returned. Each test runs under the RoomRig rule. The tests cover an @-mention, revoking,
 * reporting, a malformed custom message and sending a picture picked through the image picker.
 */
package com.eltevik.ddfm.chat;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.message.GroupMsgFragment;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.ReportObjectBean;
import com.eltevik.ddfm.live.LiveRoomTest;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.view.CleanEditDialogFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ypx.imagepicker.activity.PickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.eltevik.ddfm.live.RoomRig;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The live room's group chat with another listener: @-mention, revoke, report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GroupChatTest {
    /**
     * JUnit requires a rule field to be public.
     */
    @Rule
    public final RoomRig rig = new RoomRig();

    @Test
    public void mentionRevokeAndReportInTheRoomChat() {
        // register comes from ChatBase through ChatTest and yields a fresh second user.
        LoginUserEntity b = ChatTest.register("B");
        GroupMsgFragment chat = roomChatWith(b);
        // The room's history shows; B says hello and it shows too.
        sendToRoom(b, "大家好");
        waitFor(() -> texts(chat.getView()).contains("大家好"));
        RecyclerView list = chat.rlv_c2c_fragment;
        // A long press on B's avatar opens the writer with "@小B ".
        list.getChildAt(0).findViewById(R.id.head).performLongClick();
        idle();
        CleanEditDialogFragment writer = (CleanEditDialogFragment) chat.getChildFragmentManager().findFragmentByTag("cleanEditDialog");
        assertNotNull("write dialog", writer);
        EditText field = writer.mView.findViewById(R.id.chat_msg_et);
        // The writer is pre-filled with @, B's nickname and a trailing space, so appended text
        // follows the mention directly.
        assertEquals("@小B ", field.getText().toString());
        field.append("欢迎");
        writer.mView.findViewById(R.id.send_chat_msg).performClick();
        waitFor(() -> texts(chat.getView()).contains("@小B 欢迎"));
        // Besides the screen, the text must also be in room_r1's group history.
        assertTrue(LiveRoomTest.groupHistory("room_r1").contains("@小B 欢迎"));
        // A long press on one's own message offers revoke; the message is replaced by the notice.
        list.getChildAt(0).performLongClick();
        idle();
        // click searches the dialog's view tree for the label and returns false if no view shows
        // it.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤回"));
        waitFor(() -> texts(chat.getView()).contains("您撤回了一条消息"));
        assertTrue(!texts(chat.getView()).contains("@小B 欢迎"));
        // B's message offers a report of it as chat content (type 31) from B.
        View bRow = list.getChildAt(list.getChildCount() - 1);
        bRow.performLongClick();
        idle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other activity launches until ReportDialogActivity is found. report ends up
        // null if it was never started.
        while (report != null && !ReportDialogActivity.class.getName().equals(report.getComponent().getClassName())) {
            report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("report opened", report);
        ReportObjectBean reported = (ReportObjectBean) report.getSerializableExtra("ReportObjectBean");
        assertEquals(31, reported.getObjectType());
        // The reported message's creator must be B, the author of that row.
        assertEquals(b.getUser_id(), reported.getImMsgCreateID());
    }

    @Test
    public void garbledLuckyBagMessageLeavesTheRoomChatRunning() {
        LoginUserEntity b = ChatTest.register("B");
        GroupMsgFragment chat = roomChatWith(b);
        // B's lucky-bag message arrives unread with data that is not JSON; B's next message still shows.
        ChatTest.asUser(b, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createCustomMessage("福袋".getBytes(), "", "points_fudai".getBytes()),
                null, "room_r1", 0, false, null, null));
        idle();
        sendToRoom(b, "大家好");
        // The test passes only if B's next plain text still renders, so handling the bad custom
        // message did not stop later messages from showing.
        waitFor(() -> texts(chat.getView()).contains("大家好"));
    }

    /** B, as 小B, joins room r1 and says 晚上好; I log in, open the live room and its chat shows B's message. */
    static GroupMsgFragment roomChatWith(LoginUserEntity b) {
        ChatTest.asUser(b, () -> {
            // The nickname is set before joining, so the room shows B under that name.
            TIMUtils.setNickName("小B");
            V2TIMManager.getInstance().joinGroup("room_r1", "", null);
        });
        idle();
        // The greeting is sent before the app user opens the room, so it reaches the chat through
        // the loaded history.
        sendToRoom(b, "晚上好");
        LiveRoomTest.loginWithPhone();
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        GroupMsgFragment chat = LiveRoomTest.roomChat(room);
        waitFor(() -> texts(chat.getView()).contains("晚上好"));
        return chat;
    }

    @Test
    public void pictureFromThePickerIsSentToTheRoom() throws Exception {
        LiveRoomTest.loginWithPhone();
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && room.groupMsgFragment.getView() != null);
        GroupMsgFragment chat = room.groupMsgFragment;
        // messages is static on GroupMsgFragment, so the check is made relative to whatever
        // history is already loaded.
        int before = GroupMsgFragment.messages.size();
        // The emoticon button leads to PickerActivity, which pick answers below.
        chat.inflate.findViewById(R.id.iv_live_emot).performClick();
        idle();
        pick(photo());
        waitFor(() -> GroupMsgFragment.messages.size() == before + 1);
        // Index 0 is the newest entry, the picture just sent.
        V2TIMMessage sent = GroupMsgFragment.messages.get(0).getTIMMessage();
        assertNotNull(sent.getImageElem());
        assertTrue(chat.rlv_c2c_fragment.getChildAt(0).findViewById(R.id.image_chat) != null);
        List<V2TIMMessage> history = new ArrayList<>();
        // Fetches only the latest message of room_r1. onError is left empty, so a failure shows up
        // as the wait below timing out.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("room_r1", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                history.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> !history.isEmpty());
        assertNotNull(history.get(0).getImageElem());
    }

    /** A small PNG in the device's files, as the system picker would hand it over. */
    static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A 64×48 ARGB bitmap is enough for a valid image file. PNG is lossless, so the quality
        // value 100 is ignored.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the app's image picker with the file. */
    static void pick(File file) {
        Activity picker = TestSupport.next(PickerActivity.class);
        // The picker activity's own request for a result is answered as if the system picker had
        // returned the file.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    static void sendToRoom(LoginUserEntity from, String text) {
        // A null receiver with room_r1 as the group sends the message to the whole room.
        ChatTest.asUser(from, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage(text), null, "room_r1", 0, false, null, null));
        idle();
    }
}
