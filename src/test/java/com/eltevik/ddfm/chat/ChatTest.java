/*
 * Drives the one-to-one chat screen end to end under Robolectric, with the app logged in as user a
 * and b as the peer, both inherited from ChatBase. Each test acts through the UI or calls
 * V2TIMManager directly, then checks both the on-screen texts and what the IM layer or
 * BackendServer stored. The static helpers at the bottom do the shared work: openChat and send
 * drive the UI, and asUser switches the IM login for one action and then restores it. sendAs,
 * historyAs and revokes use asUser to act as the other party. MessageCenterTest and GroupChatTest
 * reuse these helpers.
 */
package com.eltevik.ddfm.chat;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.message.C2cSetFragment;
import com.eltevik.ddfm.activities.setting.ChatActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.C2cFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.view.CleanEditDialogFragment;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One-to-one chat through the IM stand-in, with history, revoke and blocking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChatTest extends ChatBase {
    @Test
    public void textSentByAShowsInBsConversationAndBack() {
        // openChat returns only once the C2cFragment is attached, so the IM login checks that
        // follow can already hold.
        C2cFragment chat = openChat(b);
        // Logged in to IM as A with the sig the server gave.
        assertEquals(a.getUser_id(), V2TIMManager.getInstance().getLoginUser());
        // Serialising the stored login user with Gson and searching the JSON checks that the
        // signature returned at login was kept, in the form sig_ followed by the user id.
        assertTrue(new Gson().toJson(LoginUserUtil.getLoginUser()).contains("\"tecentSig\":\"sig_" + a.getUser_id()));
        send(chat, "你好，在吗");
        waitFor(() -> shows(chat, "你好，在吗"));
        // B's side of the conversation holds it.
        List<String> inB = historyAs(b, a);
        assertEquals(List.of("你好，在吗"), inB);
        // B answers; it shows in A's open chat.
        sendAs(b, a, "在的");
        waitFor(() -> shows(chat, "在的"));
        // Index 0 is B's later reply (not self) and index 1 is A's own message, so the list holds
        // the newest message first.
        assertEquals(2, chat.messages.size());
        assertTrue(chat.messages.get(0).isSelf() == false && chat.messages.get(1).isSelf());
    }

    @Test
    public void historyPagesAndRevokedMessageIsReplaced() {
        // The nickname is set while logged in as b so that the revoke notice later can render it.
        asUser(b, () -> TIMUtils.setNickName("小B"));
        List<V2TIMMessage> sent = new ArrayList<>();
        // Twelve messages means a first page of ten leaves two for the pull-down. The message
        // objects are kept because revokeMessage needs the sent message itself.
        for (int i = 1; i <= 12; i++) {
            sent.add(sendAs(b, a, "第" + i + "条"));
        }
        C2cFragment chat = openChat(b);
        // The first page is the newest ten.
        waitFor(() -> chat.messages.size() == 10);
        // Newest first: index 0 holds message 12 and index 9 holds message 3 (12 − 9).
        assertEquals("第12条", chat.messages.get(0).getContent());
        assertEquals("第3条", chat.messages.get(9).getContent());
        // Pulling down loads the older ones.
        chat.onRefresh(chat.refreshLayout);
        waitFor(() -> chat.messages.size() == 12);
        assertEquals("第1条", chat.messages.get(11).getContent());
        // B revokes the last one: A sees the revoke notice in its place.
        asUser(b, () -> V2TIMManager.getMessageManager().revokeMessage(sent.get(11), null));
        waitFor(() -> shows(chat, "小B撤回了一条消息"));
        // The revoked text is gone while its neighbour stays, so exactly one message was replaced
        // by the notice.
        assertFalse(shows(chat, "第12条"));
        assertTrue(shows(chat, "第11条"));
    }

    @Test
    public void blockFromChatSettingsIsStoredOnce() {
        C2cFragment chat = openChat(b);
        // The title bar's right text opens C2cSetFragment in the parent fragment manager. The loop
        // below keeps the last instance it finds.
        chat.getmTitleBar().getRightTextView().performClick();
        idle();
        C2cSetFragment set = null;
        for (Fragment f : chat.getParentFragmentManager().getFragments()) {
            if (f instanceof C2cSetFragment) {
                set = (C2cSetFragment) f;
            }
        }
        assertNotNull("settings opened", set);
        C2cSetFragment settings = set;
        block(settings);
        // The success toast confirms that the server accepted the first block.
        waitFor(() -> "已成功加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(blocked(a, b));
        // Blocking twice is refused by the server with its message.
        block(settings);
        waitFor(() -> "already blocked".equals(ShadowToast.getTextOfLatestToast()));
        // Counts every row in the blacks collection owned by a, whatever the peer. Exactly one row
        // means the refused request wrote nothing.
        int mine = 0;
        for (com.google.gson.JsonElement e : BackendServer.start().collection("blacks")) {
            mine += e.getAsJsonObject().get("user_id").getAsString().equals(a.getUser_id()) ? 1 : 0;
        }
        assertEquals(1, mine);
    }

    @Test
    public void notifySwitchInChatSettingsDropsAndSetsThePushAlias() {
        // msg_notify starts true and the alias starts as a's id, so the switch starts selected and
        // both directions of the toggle can be observed. The same sequence argument is used in
        // getAlias below.
        com.blankj.utilcode.util.SPUtils.getInstance().put("msg_notify", true);
        cn.jpush.android.api.JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 1, a.getUser_id());
        C2cFragment chat = openChat(b);
        chat.getmTitleBar().getRightTextView().performClick();
        idle();
        C2cSetFragment settings = null;
        for (Fragment f : chat.getParentFragmentManager().getFragments()) {
            if (f instanceof C2cSetFragment) {
                settings = (C2cSetFragment) f;
            }
        }
        // The right icon of stv_c2c_set1 acts as the notification switch, and its selected state
        // mirrors msg_notify.
        View notify = settings.stv_c2c_set1.getRightIconIV();
        assertTrue(notify.isSelected());
        // Switching off must delete the alias, so getAlias reads null afterwards.
        notify.performClick();
        idle();
        assertFalse(notify.isSelected());
        assertEquals(null, cn.jpush.android.api.JPushInterface.getAlias(RuntimeEnvironment.getApplication(), 1));
        // Switching back on must write msg_notify true and set the alias to a's id again.
        notify.performClick();
        idle();
        assertTrue(notify.isSelected());
        assertTrue(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("msg_notify", false));
        assertEquals(a.getUser_id(), cn.jpush.android.api.JPushInterface.getAlias(RuntimeEnvironment.getApplication(), 1));
    }

    @Test
    public void helpOnlineServiceOpensAChatWithTheServiceAccount() {
        com.eltevik.ddfm.activities.help.HelpActivity.open();
        Activity help = next(com.eltevik.ddfm.activities.help.HelpActivity.class);
        help.findViewById(R.id.anser_iv).performClick();
        idle();
        ChatActivity activity = next(ChatActivity.class);
        // nickName on the chat activity carries the title the help screen passed.
        assertEquals("在线客服", activity.nickName);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rl_container) instanceof C2cFragment);
        C2cFragment chat = (C2cFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        send(chat, "请问怎么收听回放");
        waitFor(() -> shows(chat, "请问怎么收听回放"));
        // A LoginUserEntity holding only user_id is enough here, because historyAs reads nothing
        // but user ids.
        LoginUserEntity service = new Gson().fromJson("{\"user_id\":\"" + com.eltevik.ddfm.nets.Constants.ANSER_ID + "\"}", LoginUserEntity.class);
        assertEquals(List.of("请问怎么收听回放"), historyAs(service, a));
    }

    @Test
    public void recreatedChatScreenHoldsOneChat() {
        openChat(b);
        // The last controller in STARTED belongs to the chat activity that openChat just launched.
        org.robolectric.android.controller.ActivityController<?> controller = STARTED.get(STARTED.size() - 1);
        // A rotation recreates the screen; the profile answer comes again.
        controller.recreate();
        ChatActivity activity = (ChatActivity) controller.get();
        // The condition never becomes true, so this waits the full time. Any late callback after
        // the recreate can run and add fragments before they are counted.
        waitFor(() -> false, 2000, false);
        int chats = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof C2cFragment) {
                chats++;
            }
        }
        // Exactly one C2cFragment may remain after recreation, even if the profile answer arrives
        // twice.
        assertEquals(1, chats);
    }

    // ---- helpers, shared with MessageCenterTest ----

    static void block(C2cSetFragment settings) {
        // stv_c2c_set4 opens a confirmation dialog, and the positive button confirms the block.
        // The latest dialog is cast to android.app.AlertDialog, so a different dialog type would
        // fail the cast.
        settings.stv_c2c_set4.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The direction matters: the row must have user_id equal to who and black_id equal to whom.
     * blocked(a, b) therefore means a has blocked b.
     */
    static boolean blocked(LoginUserEntity who, LoginUserEntity whom) {
        for (com.google.gson.JsonElement e : BackendServer.start().collection("blacks")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(who.getUser_id())
                    && e.getAsJsonObject().get("black_id").getAsString().equals(whom.getUser_id())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the chat with the peer as the app does, and waits for its conversation. */
    static C2cFragment openChat(LoginUserEntity peer) {
        // The nickname and id are passed the way the app's own screens open a chat.
        ChatActivity.open(peer.getUser_nickname(), peer.getUser_id());
        ChatActivity activity = next(ChatActivity.class);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rl_container) instanceof C2cFragment);
        C2cFragment chat = (C2cFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        // The extra idle lets the fragment's first conversation load run before the fragment is
        // handed back.
        idle();
        return chat;
    }

    /** Types the text in the chat's write dialog and sends it. */
    static void send(C2cFragment chat, String text) {
        // Tapping tv_text shows CleanEditDialogFragment under the tag cleanEditDialog in the
        // chat's child fragment manager.
        chat.inflate.findViewById(R.id.tv_text).performClick();
        idle();
        CleanEditDialogFragment dialog = (CleanEditDialogFragment) chat.getChildFragmentManager().findFragmentByTag("cleanEditDialog");
        assertNotNull("write dialog", dialog);
        ((EditText) dialog.mView.findViewById(R.id.chat_msg_et)).setText(text);
        dialog.mView.findViewById(R.id.send_chat_msg).performClick();
        idle();
    }

    static boolean shows(Fragment f, String text) {
        // List.contains compares whole strings, so a text matches only when a view shows exactly
        // that text, not a substring of it.
        return texts(f.getView()).contains(text);
    }

    /** Runs the action as the other user on the IM stand-in, then logs the app's user back in. */
    static void asUser(LoginUserEntity user, Runnable action) {
        // Records the current IM login so it can be restored afterwards. A null value means nobody
        // was logged in, and the restore then logs out.
        String me = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getInstance().login(user.getUser_id(), "sig", null);
        action.run();
        if (me == null) {
            V2TIMManager.getInstance().logout(null);
        } else {
            V2TIMManager.getInstance().login(me, "sig", null);
        }
    }

    static V2TIMMessage sendAs(LoginUserEntity from, LoginUserEntity to, String text) {
        // A one-element array lets the lambda hand out the created message, because a lambda can
        // only capture effectively final locals.
        V2TIMMessage[] m = new V2TIMMessage[1];
        asUser(from, () -> {
            m[0] = V2TIMManager.getMessageManager().createTextMessage(text);
            // The receiver is the peer's id and the group id is null, which makes this a
            // one-to-one message.
            V2TIMManager.getMessageManager().sendMessage(m[0], to.getUser_id(), null, 0, false, null, null);
        });
        // Idling after the login is restored lets delivery callbacks reach the app's open screens.
        idle();
        return m[0];
    }

    static List<String> historyAs(LoginUserEntity user, LoginUserEntity peer) {
        // Asks for up to 20 messages from the newest (no last message given), which covers the
        // twelve sent in any test here.
        return history(callback -> asUser(user, () -> V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer.getUser_id(), 20, null, callback)));
    }
}
