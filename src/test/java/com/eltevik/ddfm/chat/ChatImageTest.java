/*
 * Sets up the same way ChatBase does, but inline: BackendServer, an IM sign-out, two registered
 * users with A signed in. It then sends a picture from A's one-to-one chat with B and checks it on
 * both sides. The chat screen, user switching and picture picking come from ChatTest and
 * GroupChatTest helpers. B's side is read by fetching B's history with A through the IM message
 * manager.
 */
package com.eltevik.ddfm.chat;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.C2cFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A picture sent in a one-to-one chat reaches the other side as an image message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChatImageTest {
    @Before
    public void setUp() {
        BackendServer.start();
        V2TIMManager.getInstance().logout(null);
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void pictureFromThePickerReachesThePeer() throws Exception {
        LoginUserEntity a = ChatTest.register("A");
        LoginUserEntity b = ChatTest.register("B");
        LoginUserUtil.saveToLocal(a);
        C2cFragment chat = ChatTest.openChat(b);
        // After the iv_per tap and idle, GroupChatTest.pick answers with the picture from
        // GroupChatTest.photo().
        chat.inflate.findViewById(R.id.iv_per).performClick();
        idle();
        GroupChatTest.pick(GroupChatTest.photo());
        // Exactly one message in the chat, and it must carry an image element rather than text.
        waitFor(() -> chat.messages.size() == 1 && chat.messages.get(0).getTIMMessage().getImageElem() != null);
        // The first row of the message list has the image view, so the picture is shown on A's
        // side as well.
        assertNotNull(((androidx.recyclerview.widget.RecyclerView) chat.inflate.findViewById(R.id.messageRecyclerView)).getChildAt(0).findViewById(R.id.image_chat));
        // B's side of the conversation holds the picture.
        List<V2TIMMessage> inB = new ArrayList<>();
        boolean[] done = new boolean[1];
        // asUser runs the fetch as B. It asks for up to ten one-to-one messages with A, starting
        // from the newest (no last message given).
        ChatTest.asUser(b, () -> V2TIMManager.getMessageManager().getC2CHistoryMessageList(a.getUser_id(), 10, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> list) {
                        inB.addAll(list);
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        done[0] = true;
                    }
                }));
        // The error path also sets done, so a failed fetch ends the wait and the size assert fails
        // instead of hanging.
        waitFor(() -> done[0]);
        assertEquals(1, inB.size());
        assertNotNull(inB.get(0).getImageElem());
    }
}
