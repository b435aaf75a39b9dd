/*
 * Covers the message centre: per-type unread counts kept by MessageNumUtils, the IM conversation
 * list, push handling through JPush broadcasts, and the Me tab's dot. Counts are seeded either
 * directly through MessageNumUtils or through push, which broadcasts a received-notification
 * intent for the app's receiver to handle. imLogin then logs into IM, and openCentre opens
 * MessageCenterActivity and returns its fragment. Counts belong to the logged-in user, so
 * switching the saved user changes which counts are read. In mRecyclerView_mess, position 0
 * carries the comment count and position 2 the system count.
 */
package com.eltevik.ddfm.chat;

import static com.eltevik.ddfm.TestSupport.*;
import static com.eltevik.ddfm.chat.ChatTest.sendAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.NotificationActivity;
import com.eltevik.ddfm.activities.message.CommentRecordListActivity;
import com.eltevik.ddfm.activities.message.MessageCenterActivity;
import com.eltevik.ddfm.activities.message.MessageCenterFragment;
import com.eltevik.ddfm.activities.setting.ChatActivity;
import com.eltevik.ddfm.fragment.C2cFragment;
import com.eltevik.ddfm.fragment.MyFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MessageNumUtils;
import com.eltevik.ddfm.utils.TIMUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message centre's notification entries with their unread counts, and the chat list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MessageCenterTest extends ChatBase {
    @Test
    public void centreListsNotificationsAndOpensAChatFromTheList() {
        ChatTest.asUser(b, () -> TIMUtils.setNickName("小B"));
        // B's message is sent before the app logs into IM, so it is waiting as unread when the
        // list loads.
        sendAs(b, a, "晚上好");
        // Two system notifications mean the system entry's badge must show 2.
        MessageNumUtils.addMessageNum("SYSTEM_NOTIFICATION");
        MessageNumUtils.addMessageNum("SYSTEM_NOTIFICATION");
        imLogin();
        MessageCenterFragment centre = openCentre();
        waitFor(() -> texts(centre.getView()).contains("本周六晚八点直播音乐会"));
        java.util.List<String> shown = texts(centre.getView());
        // The full list of texts is the assertion message, so a failure shows everything on
        // screen.
        assertTrue(shown.toString(), shown.contains("节目很好听") && shown.contains("赞了你的评论") && shown.contains("2"));
        // B's message is in the chat list, unread.
        waitFor(() -> texts(centre.getView()).contains("晚上好"));
        RecyclerView letters = centre.inflate.findViewById(R.id.mRecyclerView_letter);
        // B's conversation is the only one, so it sits at position 0.
        View row = letters.getLayoutManager().findViewByPosition(0);
        assertEquals("小B", ((TextView) row.findViewById(R.id.chatMemberName)).getText().toString());
        // The single message from B gives an unread count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_num_datail)).getText().toString());
        // A tap opens the chat with B, which reads it.
        row.performClick();
        idle();
        ChatActivity chat = next(ChatActivity.class);
        assertEquals(b.getUser_id(), chat.peer);
        waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.rl_container) instanceof C2cFragment
                && texts(chat.getWindow().getDecorView()).contains("晚上好"));
        // Back in the centre, the row's unread badge is hidden with GONE once the chat has read
        // the message.
        waitFor(() -> letters.getLayoutManager().findViewByPosition(0) != null
                && letters.getLayoutManager().findViewByPosition(0).findViewById(R.id.unread_num_datail).getVisibility() == View.GONE);
    }

    @Test
    public void unreadCountsAddPerUserAndClearWhenTheEntryOpens() {
        MessageNumUtils.addMessageNum("COMMENT_NOTIFICATION");
        MessageNumUtils.updateMessageNum("COMMENT_NOTIFICATION", 2);
        MessageNumUtils.addMessageNum("SYSTEM_NOTIFICATION");
        MessageNumUtils.addMessageNum("OTHER");
        // updateMessageNum adds to the count: 1 + 2 = 3. The total of 4 is 3 comment + 1 system,
        // so the OTHER count is not part of the total.
        assertEquals(3, MessageNumUtils.getMessageNum("COMMENT_NOTIFICATION"));
        assertEquals(4, MessageNumUtils.getAllMessageNum());
        // Another user's counts are their own.
        LoginUserUtil.saveToLocal(b);
        // B has no counts of its own, so switching the saved user to b reads 0.
        assertEquals(0, MessageNumUtils.getAllMessageNum());
        LoginUserUtil.saveToLocal(a);
        MessageNumUtils.clearMessageNum("COMMENT_NOTIFICATION");
        // Clearing the comment count leaves only the single system notification.
        assertEquals(1, MessageNumUtils.getAllMessageNum());

        // Opening the system entry zeroes its badge and NotificationActivity clears the count.
        imLogin();
        MessageCenterFragment centre = openCentre();
        RecyclerView entries = centre.inflate.findViewById(R.id.mRecyclerView_mess);
        // The wait covers both the three entries and row 2 being laid out, since
        // findViewByPosition returns null for a row that is not laid out yet.
        waitFor(() -> entries.getAdapter().getItemCount() == 3 && entries.getLayoutManager().findViewByPosition(2) != null);
        View system = entries.getLayoutManager().findViewByPosition(2);
        assertEquals("1", ((TextView) system.findViewById(R.id.tv_message_cutnum)).getText().toString());
        // The comment entry, cleared above, hides its badge with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, entries.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_message_cutnum).getVisibility());
        system.performClick();
        idle();
        NotificationActivity notifications = next(NotificationActivity.class);
        // The count is zero as soon as NotificationActivity has started.
        assertEquals(0, MessageNumUtils.getMessageNum("SYSTEM_NOTIFICATION"));
        waitFor(() -> texts(notifications.getWindow().getDecorView()).contains("本周六晚八点直播音乐会 点击查看 >"));
        // The oldest one's content is cleared by the screen, and its row hides with it.
        assertFalse(texts(notifications.getWindow().getDecorView()).contains("null 点击查看 >"));
        waitFor(() -> entries.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_message_cutnum).getVisibility() == View.INVISIBLE);
        // With every badge cleared, no text 1 remains anywhere in the centre.
        assertFalse(texts(centre.getView()).contains("1"));
    }

    @Test
    public void pushesCountUnreadByTypeAndShowTheLevelDialog() {
        push("{\"notifyType\":3}");
        push("{\"notifyType\":3}");
        push("{\"notifyType\":2}");
        push("{\"notifyType\":1,\"objType\":0}");
        push("{\"notifyType\":7}");
        // Two type-3 pushes make 2 comments and the type-2 push makes 1 praise. The total of 4
        // means one of the remaining two pushes adds to the total and the other does not.
        assertEquals(2, MessageNumUtils.getMessageNum("COMMENT_NOTIFICATION"));
        assertEquals(1, MessageNumUtils.getMessageNum("PRAISE_NOTIFICATION"));
        assertEquals(4, MessageNumUtils.getAllMessageNum());
        imLogin();
        MessageCenterFragment centre = openCentre();
        RecyclerView entries = centre.inflate.findViewById(R.id.mRecyclerView_mess);
        waitFor(() -> entries.getAdapter().getItemCount() == 3 && entries.getLayoutManager().findViewByPosition(0) != null);
        // The comment entry at position 0 shows the 2 counted from the pushes.
        assertEquals("2", ((TextView) entries.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_message_cutnum)).getText().toString());
        // A level-up push shows its dialog over the open screen.
        push("{\"notifyType\":4,\"level\":5}");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜升级到 Lv.5"));
    }

    /** A comment push that comes while the home tab shows puts the dot on the Me tab; reading the comments takes it off. */
    @Test
    public void commentPushShowsTheMeTabDotUntilRead() {
        NewMainActivity main = startToMain();
        // The home tab is selected before the push, so the dot is raised while the Me tab is not
        // showing.
        homeTab(main);
        push("{\"notifyType\":3}");
        MyFragment my = meTab(main);
        waitFor(() -> my.mIvMessageTips.getVisibility() == View.VISIBLE);
        my.ivEnterMessage.performClick();
        MessageCenterActivity centre = next(MessageCenterActivity.class);
        // MessageCenterActivity hosts its fragment through the framework fragment manager under
        // this tag, the same lookup openCentre uses.
        RecyclerView entries = ((MessageCenterFragment) centre.getFragmentManager().findFragmentByTag("MessageCenterFragment")).inflate.findViewById(R.id.mRecyclerView_mess);
        waitFor(() -> entries.getLayoutManager().findViewByPosition(0) != null);
        entries.getLayoutManager().findViewByPosition(0).performClick();
        idle();
        next(CommentRecordListActivity.class);
        // The dot on the Me tab hides (GONE) once the comment entry has been opened.
        waitFor(() -> my.mIvMessageTips.getVisibility() == View.GONE);
    }

    @Test
    public void tappingAPushOpensItsPage() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Sending NOTIFICATION_OPENED stands for the user tapping a shown push. objType is passed
        // as a string here.
        android.content.Intent intent = new android.content.Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.ALERT", "今日要闻");
        intent.putExtra("cn.jpush.android.EXTRA", "{\"objType\":\"3\",\"objId\":\"n9\",\"url\":\"http://127.0.0.1/web/news\"}");
        app.sendBroadcast(intent);
        idle();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first activity started must be the detail page, and the push's url is passed through
        // as the url extra.
        assertEquals(com.eltevik.ddfm.activities.NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web/news", started.getStringExtra("url"));
    }

    /** Delivers a notification to the app as the push service broadcasts it. */
    static void push(String extras) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent intent = new android.content.Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        intent.setPackage(app.getPackageName());
        // The package name is added as a category and the notification id is 1; the extras JSON
        // travels as the EXTRA string.
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(intent);
        idle();
    }

    static void imLogin() {
        boolean[] done = new boolean[1];
        TIMUtils.timLogin(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                // A failed IM login fails the test with the SDK's description instead of waiting
                // until the time-out.
                throw new AssertionError(desc);
            }
        });
        waitFor(() -> done[0]);
    }

    static MessageCenterFragment openCentre() {
        MessageCenterActivity.open();
        MessageCenterActivity activity = next(MessageCenterActivity.class);
        // Waits until the fragment with this tag is attached, then returns the same instance.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("MessageCenterFragment") != null);
        return (MessageCenterFragment) activity.getFragmentManager().findFragmentByTag("MessageCenterFragment");
    }
}

