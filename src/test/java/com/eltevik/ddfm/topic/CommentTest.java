/*
 * Drives the comment screens through Robolectric and checks both what they show and what the test
 * server stored (read back with storedComment and praises). Each test logs in or stays a guest,
 * then opens a screen through the app's own static opener via next. It waits for the seeded text
 * to appear, then clicks views. The helpers at the end find a row's long-press menu, fill the open
 * reply dialog, and check that a login screen was started. Likes are taken back and added comments
 * deleted before a test ends, because other cases expect the seeded comment "c-p1-1" unliked.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.*;
import static com.eltevik.ddfm.topic.TopicTest.login;
import static com.eltevik.ddfm.topic.TopicTest.praises;
import static com.eltevik.ddfm.topic.TopicTest.shows;
import static com.eltevik.ddfm.topic.TopicTest.storedComment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ChildCommentListActivity;
import com.eltevik.ddfm.activities.CommentActivity;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comment screen, writing a comment, the replies screen (reply, like) and comment praise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommentTest extends TopicBase {
    @Test
    public void commentScreenListsAndStoresANewComment() {
        // The returned user's id is the creator the stored comment must carry at the end.
        LoginUserEntity me = login();
        // Opens comments for object "p1" of type 2, and the stored fields below check that both
        // arguments pass through to the new comment unchanged.
        CommentActivity a = next(CommentActivity.class, () -> CommentActivity.open("p1", 2, "u-host1"));
        waitFor(() -> shows(a, "这期节目很好听"));
        assertTrue(shows(a, "林晓:同感"));

        a.findViewById(R.id.mEditTv).performClick();
        idle();
        // A null under the tag "EditDialog" means the edit bar did not open the comment dialog.
        EditDialogFragment dialog = (EditDialogFragment) a.getSupportFragmentManager().findFragmentByTag("EditDialog");
        assertNotNull("comment dialog", dialog);
        ((EditText) dialog.getDialog().findViewById(R.id.edittext)).setText("主持人声音真好听");
        dialog.getDialog().findViewById(R.id.send).performClick();
        // The screen is waited on first, so the stored record is read only after the list shows
        // the new comment.
        waitFor(() -> shows(a, "主持人声音真好听"));
        JsonObject stored = storedComment("主持人声音真好听");
        assertEquals("p1", stored.get("fCommentObjId").getAsString());
        assertEquals(2, stored.get("fCommentObjType").getAsInt());
        assertEquals(me.getUser_id(), stored.get("fCreateUserid").getAsString());
    }

    @Test
    public void repliesScreenRepliesAndLikes() {
        login();
        ChildCommentListActivity a = next(ChildCommentListActivity.class,
                () -> ChildCommentListActivity.open(RuntimeEnvironment.getApplication(), "c-p1-1"));
        waitFor(() -> shows(a, "同感"));
        assertTrue(shows(a, "这期节目很好听"));
        // Parses a label such as "全部回复 4" into 4, so the check after the reply can expect one more
        // whatever the seed holds.
        int replies = Integer.parseInt(a.tvReplyNum.getText().toString().replace("全部回复 ", ""));

        // The reply bar opens the reply dialog; the reply is stored under the comment and listed.
        a.findViewById(R.id.iv_release_comment).performClick();
        idle();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertNotNull("reply dialog", reply);
        ((EditText) reply.findViewById(R.id.et_content)).setText("我也是每期都听");
        reply.findViewById(R.id.send_btn).performClick();
        waitFor(() -> shows(a, "我也是每期都听"));
        assertEquals("全部回复 " + (replies + 1), a.tvReplyNum.getText().toString());
        // fParentCommentId ties the reply to the comment the screen was opened for, not to the
        // programme.
        assertEquals("c-p1-1", storedComment("我也是每期都听").get("fParentCommentId").getAsString());

        // Liking the comment counts one like, liking again takes it back.
        a.tvGood.performClick();
        // The like label turns from "赞" into the like count, so "1" here means exactly one like.
        waitFor(() -> "1".contentEquals(a.tvGood.getText()));
        assertEquals(1, praises("c-p1-1"));
        // The second click is held back until isTaskOver is true, so the unlike does not overlap
        // the like's own work.
        waitFor(() -> a.isTaskOver);
        a.tvGood.performClick();
        waitFor(() -> "赞".contentEquals(a.tvGood.getText()));
        assertEquals(0, praises("c-p1-1"));
    }

    @Test
    public void guestIsSentToLoginAndCommentPraiseToggles() {
        TopicTest.guest();
        CommentActivity a = next(CommentActivity.class, () -> CommentActivity.open("p1", 2, "u-host1"));
        waitFor(() -> shows(a, "这期节目很好听"));
        a.findViewById(R.id.mEditTv).performClick();
        idle();
        // No edit dialog fragment exists, because the guest is stopped before it opens.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("EditDialog"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // assertLoginOpened pops the next started intent off the queue, so each guest action below
        // must start its own login screen to pass.
        assertLoginOpened();

        // next also pops a started intent, which is why it comes after the login check has
        // consumed the login intent.
        ChildCommentListActivity child = next(ChildCommentListActivity.class,
                () -> ChildCommentListActivity.open(RuntimeEnvironment.getApplication(), "c-p1-1"));
        waitFor(() -> shows(child, "同感"));
        child.findViewById(R.id.iv_release_comment).performClick();
        idle();
        assertLoginOpened();
        child.tvGood.performClick();
        idle();
        assertLoginOpened();
        // None of the guest's clicks stored a like.
        assertEquals(0, praises("c-p1-1"));

        // Logged in, the like on a listed comment counts up and back down, on screen and stored.
        login();
        ListView list = a.findViewById(R.id.listView);
        // Row 0 is the first comment shown, and its label reads "赞" while the comment is unliked.
        TextView good = (TextView) list.getChildAt(0).findViewById(R.id.tv_comment_good);
        assertEquals("赞", good.getText().toString());
        good.performClick();
        waitFor(() -> "1".contentEquals(good.getText()));
        assertEquals("评论点赞成功", ShadowToast.getTextOfLatestToast());
        // The comment id is read from the row's cell rather than fixed, so this holds whichever
        // comment sorts first.
        assertEquals(1, praises(commentIdOfFirstRow(list)));
        good.performClick();
        waitFor(() -> "赞".contentEquals(good.getText()));
        assertEquals(0, praises(commentIdOfFirstRow(list)));
    }

    /** A liked comment still shows its like once the list draws its row again. */
    @Test
    public void commentLikeStaysWhenTheListRedrawsTheRow() {
        login();
        CommentActivity a = next(CommentActivity.class, () -> CommentActivity.open("p1", 2, "u-host1"));
        waitFor(() -> shows(a, "这期节目很好听"));
        ListView list = a.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.tv_comment_good).performClick();
        waitFor(() -> "1".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_good)).getText()));

        ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        idle();
        // The view is looked up again because, after the redraw, row 0 may be a rebound or
        // different view.
        TextView good = (TextView) list.getChildAt(0).findViewById(R.id.tv_comment_good);
        assertEquals("1", good.getText().toString());
        // The like is taken back, as the other cases expect the comment unliked.
        good.performClick();
        waitFor(() -> "赞".contentEquals(good.getText()));
    }

    @Test
    public void commentMenuCopiesAndDeletesOnlyOwnComments() {
        login();
        CommentActivity a = next(CommentActivity.class, () -> CommentActivity.open("p1", 2, "u-host1"));
        waitFor(() -> shows(a, "这期节目很好听"));
        a.findViewById(R.id.mEditTv).performClick();
        idle();
        EditDialogFragment dialog = (EditDialogFragment) a.getSupportFragmentManager().findFragmentByTag("EditDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.edittext)).setText("说错了，删掉");
        dialog.getDialog().findViewById(R.id.send).performClick();
        waitFor(() -> shows(a, "说错了，删掉"));
        ListView list = a.findViewById(R.id.listView);

        // Someone else's comment: copy and report, no delete.
        View menu = menuOf(a, list, "这期节目很好听");
        assertFalse(texts(menu).contains("删除评论"));
        assertTrue(texts(menu).toString(), texts(menu).containsAll(java.util.Arrays.asList("回复评论", "复制评论", "举报评论")));
        assertTrue(click(menu, "复制评论"));
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
                a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("这期节目很好听", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // One's own comment is deleted after the confirmation, on screen and in the stand-in.
        menu = menuOf(a, list, "说错了，删掉");
        assertTrue(click(menu, "删除评论"));
        // The latest dialog is the confirmation that the delete item opened.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(texts(sure.getWindow().getDecorView()).contains("确认删除此评论吗？"));
        sure.findViewById(R.id.ok).performClick();
        waitFor(() -> !shows(a, "说错了，删掉"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the user's own comment is gone from the store; the other user's comment on the same
        // page stays.
        assertNull(storedComment("说错了，删掉"));
        assertNotNull(storedComment("这期节目很好听"));
    }

    /** On the topic page, the comment row's 回复 and its menu's 回复评论 each store a reply under the comment. */
    @Test
    public void topicPageCommentRowReplies() {
        NewMainActivity main = startToMain();
        // The topic is put under community "cm2" with the logged-in user as author, so it lists
        // under the user's own topics on the page opened next.
        server.collection("topics").add(topic(login(), "cm2", "小区门口在修路"));
        MyTopicActivity page = myTopics(main);
        waitFor(() -> texts(ownTopics(page).getView()).contains("小区门口在修路"));
        cell(ownTopics(page).getView(), "小区门口在修路").findViewById(R.id.txt_comment).performClick();
        TopicDetailNewActivity detail = TestSupport.next(TopicDetailNewActivity.class);
        TopicTest.writeComment(detail, "修到哪天？");
        waitFor(() -> shows(detail, "修到哪天？"));
        // The new comment's server id is kept, so both replies below can be checked against it as
        // their parent.
        String parent = storedComment("修到哪天？").get("fId").getAsString();

        // The row's txt_comment view is its 回复 entry, and it opens the reply dialog that reply
        // fills in.
        row(detail, "修到哪天？").findViewById(R.id.txt_comment).performClick();
        reply("说是月底");
        waitFor(() -> texts(detail).toString().contains("说是月底"));
        assertEquals(parent, storedComment("说是月底").get("fParentCommentId").getAsString());

        row(detail, "修到哪天？").performLongClick();
        idle();
        // This menu is a framework DialogFragment tagged "comment_option", so it is found through
        // getFragmentManager and not the support manager.
        android.app.DialogFragment menu = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("comment_option");
        assertTrue(click(menu.getDialog().getWindow().getDecorView(), "回复评论"));
        reply("绕北门走");
        waitFor(() -> texts(detail).toString().contains("绕北门走"));
        assertEquals(parent, storedComment("绕北门走").get("fParentCommentId").getAsString());
        // 3 counts the comment and its two replies.
        waitFor(() -> shows(detail, "全部评论 3"));
    }

    /** Types the reply into the open reply dialog and sends it. */
    static void reply(String text) {
        Dialog reply = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so a dialog left dismissed by an earlier step
        // fails here instead of taking the text.
        assertTrue(reply.isShowing());
        ((EditText) reply.findViewById(R.id.et_content)).setText(text);
        reply.findViewById(R.id.send_btn).performClick();
    }

    /** Long-presses the comment row showing the text and answers the menu's window. */
    static View menuOf(CommentActivity a, ListView list, String content) {
        // Only the list's current children are searched, so the row must be on screen, and rows
        // that are not TopicCommentCell are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof com.eltevik.ddfm.view.TopicCommentCell
                    && content.equals(((com.eltevik.ddfm.view.TopicCommentCell) row).topicCommentEntity.getFContent())) {
                row.performLongClick();
                idle();
                android.app.DialogFragment menu = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("comment_option");
                assertNotNull("comment menu", menu);
                return menu.getDialog().getWindow().getDecorView();
            }
        }
        // Reached when no visible row holds exactly this content.
        throw new AssertionError("no row " + content);
    }

    static String commentIdOfFirstRow(ListView list) {
        // Expects row 0 to be a TopicCommentCell; any other view there makes the cast throw.
        return ((com.eltevik.ddfm.view.TopicCommentCell) list.getChildAt(0)).topicCommentEntity.getFId();
    }

    static void assertLoginOpened() {
        // getNextStartedActivity removes the intent it returns from the application's queue, so
        // each call checks a different start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("login screen opened", next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** Runs the app's own opener, then the activity it started. */
    static <T extends Activity> T next(Class<T> type, Runnable open) {
        // The opener only starts an intent. The activity is then built from that intent, and setup
        // runs it through create, start and resume.
        open.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the opener's first started activity is of another type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = track(Robolectric.buildActivity(type, intent)).setup().get();
        idle();
        assertFalse(a.isFinishing());
        return a;
    }
}
