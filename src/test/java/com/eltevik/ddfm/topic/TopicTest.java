/*
 * Tests the topic detail screen under Robolectric: card and comment list, writing and refusing
 * comments, guests and read-only topics, praise, share and report. Each test logs in or sets a
 * guest session, opens a topic seeded on the backend by id through TopicDetailNewActivity.open,
 * and polls with shows until the content has loaded. The static helpers from guest() down are also
 * used by CommentTest: login() signs up a fresh random mobile number through the SMS endpoints,
 * openTopic() turns the started Intent into a running activity, and writeComment() drives the
 * comment editor. Results are checked both on screen and in the server's comments, praises and
 * reports collections.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.ReportOthersActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.fragment.TopicDetailFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The topic detail screen (card, likers, comments, writing a comment, praise). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TopicTest extends TopicBase {

    @Test
    public void topicDetailShowsCardAndCommentsAndStoresANewComment() {
        LoginUserEntity me = login();
        TopicDetailNewActivity a = openTopic("t1");
        TopicDetailFragment f = a.mTopicDetailFragment;
        // The detail loads asynchronously, so the test waits for the body text before checking the
        // read count, comment total and title.
        waitFor(() -> shows(a, "推荐去湖边骑车"));
        assertTrue(shows(a, "阅读 128"));
        assertTrue(shows(a, "全部评论 2"));
        assertTrue(shows(a, "周末去哪儿？推荐几个城郊好去处"));

        EditDialogFragment dialog = writeComment(a, "我也想去看看");
        waitFor(() -> shows(a, "我也想去看看"));
        assertTrue(shows(a, "全部评论 3"));
        // After a successful send the editor fragment is removed, so it is no longer added.
        assertFalse(dialog.isAdded());
        JsonObject stored = storedComment("我也想去看看");
        assertNotNull(stored);
        assertEquals("t1", stored.get("fCommentObjId").getAsString());
        assertEquals(me.getUser_id(), stored.get("fCreateUserid").getAsString());
        // The fragment's comment count rises from the seeded 2 to 3, matching the heading checked
        // above.
        assertEquals(3, f.fCommentNum);
    }

    /** A comment the server refuses is posted back as the draft for the next editor. */
    @Test
    public void refusedCommentIsKeptAsDraft() {
        login();
        TopicDetailNewActivity a = openTopic("t1");
        waitFor(() -> shows(a, "推荐去湖边骑车"));
        java.util.function.Function<backend.BackendServer.Req, Object> store = server.handlers.get("v1/comment");
        // While this handler is installed every comment post fails with busy, and the finally
        // block puts the usual handler back.
        server.handlers.put("v1/comment", r -> {
            throw new backend.BackendServer.ApiError("100001", "busy");
        });
        try {
            writeComment(a, "等会儿再发");
            waitFor(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
            // The extra idle lets the failure callback finish before the comment bar is tapped
            // again.
            idle();
            a.findViewById(R.id.tv_release_comment).performClick();
            idle();
            // Reopening the editor shows the refused text, so a retry does not need it typed
            // again.
            EditText draft = a.mTopicDetailFragment.mEditDialogFragment.getDialog().findViewById(R.id.edittext);
            assertEquals("等会儿再发", draft.getText().toString());
        } finally {
            server.handlers.put("v1/comment", store);
        }
        // The refused comment must not reach the comments collection.
        assertNull(storedComment("等会儿再发"));
    }

    @Test
    public void guestIsSentToLoginAndEmptyOrClosedCommentsAreRefused() {
        guest();
        TopicDetailNewActivity a = openTopic("t1");
        waitFor(() -> shows(a, "推荐去湖边骑车"));
        a.findViewById(R.id.tv_release_comment).performClick();
        idle();
        // A guest tapping the comment bar is sent to the login screen, found by the started
        // activity's class name.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("login screen opened", next);
        assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
        // No fragment exists under an empty tag after the guest's tap.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(""));

        // Logging in reuses the already open page, so the empty-comment checks run on the same
        // activity.
        login();
        int before = server.collection("comments").size();
        EditDialogFragment dialog = writeComment(a, "");
        // With an empty text the send button is disabled, so createComment is called directly to
        // check the second guard.
        assertFalse(dialog.sendBtn.isClickable());
        dialog.createComment("");
        idle();
        // The empty text is refused with a toast and the comments collection keeps its earlier
        // size.
        assertEquals("请录入评论内容~", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.collection("comments").size());
        dialog.getDialog().findViewById(R.id.cancel).performClick();
        idle();

        TopicDetailNewActivity closed = openTopic("t2");
        // Topic t2 is seeded with comments closed and the page marks it read-only; the comment bar
        // only shows a toast.
        waitFor(() -> shows(closed, "本帖只读"));
        closed.findViewById(R.id.tv_release_comment).performClick();
        idle();
        assertEquals("该话题不允许评论", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.collection("comments").size());
    }

    @Test
    public void praiseTogglesAndCountsTheLikers() {
        login();
        TopicDetailNewActivity a = openTopic("t1");
        TopicDetailFragment f = a.mTopicDetailFragment;
        waitFor(() -> shows(a, "推荐去湖边骑车"));
        // The seeded topic starts with no likes, so after one praise the count and the likers list
        // both read 1.
        assertEquals(0, f.fLikeNum);
        a.findViewById(R.id.iv_topic_detail_praise).performClick();
        waitFor(() -> shows(a, "1人赞过 >"));
        waitFor(() -> f.rvLike.getAdapter() != null && f.rvLike.getAdapter().getItemCount() == 1);
        assertTrue(f.isPraise);
        assertEquals(1, praises("t1"));

        a.findViewById(R.id.iv_topic_detail_praise).performClick();
        // A second tap takes the praise back; the count, the server's records and the default
        // praise view return to their empty state.
        waitFor(() -> !f.isPraise);
        assertEquals(0, f.fLikeNum);
        assertEquals(0, praises("t1"));
        assertEquals(View.VISIBLE, f.rlPraiseDefault.getVisibility());
    }

    /** The share bar opens the share sheet for this topic; the sheet shows. */
    @Test
    public void shareOpensTheShareSheetForTheTopic() {
        login();
        TopicDetailNewActivity a = openTopic("t1");
        waitFor(() -> shows(a, "阅读 128"));
        a.findViewById(R.id.iv_topic_detail_share).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("share sheet", intent);
        assertEquals(ShareListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("周末去哪儿？推荐几个城郊好去处", intent.getStringExtra("title"));
        assertEquals("t1", intent.getStringExtra("id"));
        // The share link must end with the topic id, so the shared link opens this topic.
        assertTrue(intent.getStringExtra("redirectUrl").endsWith("t1"));
        // The sheet is built from the captured Intent to check it starts with these extras and
        // does not finish at once.
        ShareListActivity sheet = track(Robolectric.buildActivity(ShareListActivity.class, intent)).setup().get();
        idle();
        assertFalse(sheet.isFinishing());
    }

    /** Report a topic for a listed reason, then for "其他" with the user's own words. */
    @Test
    public void reportTopicForAReasonOrInOwnWords() {
        LoginUserEntity me = login();
        TopicDetailNewActivity a = openTopic("t1");
        waitFor(() -> shows(a, "阅读 128"));
        int before = server.collection("reports").size();

        ReportDialogActivity dialog = reportDialog(a);
        waitFor(() -> shows(dialog, "色情低俗") && shows(dialog, "其他"));
        // The reason list for a topic lacks 回复, while 色情低俗 and 其他 are present.
        assertFalse(shows(dialog, "回复"));
        assertTrue(click(dialog, "垃圾广告"));
        waitFor(() -> server.collection("reports").size() == before + 1);
        JsonObject report = server.collection("reports").get(before).getAsJsonObject();
        assertEquals("t1", report.get("objid").getAsString());
        // A report on a topic is stored with objtype 1 and the topic id as objid.
        assertEquals(1, report.get("objtype").getAsInt());
        assertEquals("垃圾广告", report.get("desc").getAsString());
        // ext holds Base64 text; decoded as UTF-8 it must be an empty JSON object for a listed
        // reason.
        assertEquals("{}", new String(java.util.Base64.getDecoder().decode(report.get("ext").getAsString()), StandardCharsets.UTF_8));
        assertEquals(me.getUser_id(), report.get("userid").getAsString());
        // Choosing a listed reason sends the report and closes the dialog without further input.
        assertTrue(dialog.isFinishing());
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));

        ReportDialogActivity again = reportDialog(a);
        waitFor(() -> shows(again, "其他"));
        assertTrue(click(again, "其他"));
        // Choosing 其他 starts a separate page, built from the captured Intent, where the user
        // writes the reason.
        ReportOthersActivity others = track(Robolectric.buildActivity(ReportOthersActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        ((EditText) others.findViewById(R.id.et_report_content)).setText("标题与内容不符");
        // The counter shows typed characters out of 300; 标题与内容不符 has 7 characters, hence 7/300.
        assertEquals("7/300", ((TextView) others.findViewById(R.id.tv_report_text_count)).getText().toString());
        others.findViewById(R.id.tv_report_others_confirm).performClick();
        waitFor(() -> server.collection("reports").size() == before + 2);
        report = server.collection("reports").get(before + 1).getAsJsonObject();
        assertEquals("其他", report.get("desc").getAsString());
        assertEquals("标题与内容不符", report.get("owndesc").getAsString());
        assertEquals("t1", report.get("objid").getAsString());
    }

    @Test
    public void reportInOwnWordsKeepsThe300Limit() {
        login();
        TopicDetailNewActivity a = openTopic("t1");
        waitFor(() -> shows(a, "阅读 128"));
        int before = server.collection("reports").size();
        ReportDialogActivity dialog = reportDialog(a);
        waitFor(() -> shows(dialog, "其他"));
        assertTrue(click(dialog, "其他"));
        ReportOthersActivity others = track(Robolectric.buildActivity(ReportOthersActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        // A pasted text longer than the limit is cut to 300, and that is what is sent.
        ((EditText) others.findViewById(R.id.et_report_content)).setText("字".repeat(350));
        // The counter stops at 300/300 for a 350-character paste, showing the field keeps only
        // 300.
        assertEquals("300/300", ((TextView) others.findViewById(R.id.tv_report_text_count)).getText().toString());
        others.findViewById(R.id.tv_report_others_confirm).performClick();
        waitFor(() -> server.collection("reports").size() == before + 1);
        assertEquals("字".repeat(300), server.collection("reports").get(before).getAsJsonObject().get("owndesc").getAsString());
    }

    /** An empty reason list is asked for once; the dialog stays open without asking again. */
    @Test
    public void emptyReportReasonsAreAskedForOnce() throws InterruptedException {
        login();
        TopicDetailNewActivity a = openTopic("t1");
        waitFor(() -> shows(a, "阅读 128"));
        // The counter is an AtomicInteger because the handler that bumps it and the test thread
        // that reads it may run on different threads.
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        server.handlers.put("v1/get-report-info", r -> {
            asked.incrementAndGet();
            // An empty string answers the reason request, giving the dialog no reasons to show.
            return "";
        });
        try {
            ReportDialogActivity dialog = reportDialog(a);
            waitFor(() -> asked.get() >= 1);
            // Ten rounds of a 50 ms sleep and a looper idle give any repeated request about half a
            // second to show up before the count is checked.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(1, asked.get());
            assertFalse(dialog.isFinishing());
        } finally {
            // The override is removed instead of being put back, and the dialog must still be open
            // with one request made.
            server.handlers.remove("v1/get-report-info");
        }
    }

    static ReportDialogActivity reportDialog(TopicDetailNewActivity a) {
        // The report link inside the detail fragment's view starts the report dialog; the Intent
        // is captured and turned into a running activity.
        a.mTopicDetailFragment.getView().findViewById(R.id.tv_topic_report).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportDialogActivity.class.getName(), intent.getComponent().getClassName());
        ReportDialogActivity d = track(Robolectric.buildActivity(ReportDialogActivity.class, intent)).setup().get();
        idle();
        return d;
    }

    // ---- shared with CommentTest ----

    /** A guest session, as the app keeps one before anyone logs in. */
    static void guest() {
        // A session with user_type 0 counts as one that still needs login, and the assertion
        // checks that before any test relies on it.
        LoginUserUtil.saveToLocal(new Gson().fromJson("{\"user_id\":\"g1\",\"user_type\":\"0\"}", LoginUserEntity.class));
        assertTrue(LoginUserUtil.getLoginUser().isNeedLogin());
    }

    /** Signs up on the stand-in by SMS code and keeps the session as the login screen does. */
    static LoginUserEntity login() {
        // The number is 139 followed by 8 digits, since 10000000 plus at most 89999998 stays below
        // 100000000, so each call likely signs up a new user.
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        post("authentication/smscode?mobile=" + mobile);
        // The server records each code it sends in sentCodes, so the test reads it back and
        // completes login with it.
        JsonElement data = post("authentication/mobile?mobile=" + mobile + "&smscode=" + server.sentCodes.get(mobile)).get("data");
        LoginUserEntity user = new Gson().fromJson(data, LoginUserEntity.class);
        // A nickname built from the user id is set before saving, so screens that show the author
        // have a name.
        user.setUser_nickname("听众" + user.getUser_id());
        LoginUserUtil.saveToLocal(user);
        return user;
    }

    static TopicDetailNewActivity openTopic(String id) {
        // open() only starts an activity; the started Intent is taken from the shadow application
        // and built into a running activity.
        TopicDetailNewActivity.open(RuntimeEnvironment.getApplication(), id, null, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicDetailNewActivity a = track(Robolectric.buildActivity(TopicDetailNewActivity.class, intent)).setup().get();
        idle();
        return a;
    }

    /** Taps the comment bar, types the text and taps send. */
    static EditDialogFragment writeComment(TopicDetailNewActivity a, String text) {
        a.findViewById(R.id.tv_release_comment).performClick();
        idle();
        // The editor fragment is read from the detail fragment's field and must be added, or the
        // comment bar did not open it.
        EditDialogFragment dialog = a.mTopicDetailFragment.mEditDialogFragment;
        assertNotNull("comment dialog", dialog);
        assertTrue(dialog.isAdded());
        EditText edit = dialog.getDialog().findViewById(R.id.edittext);
        edit.setText(text);
        // For an empty text send is not tapped, leaving the editor open so the caller can check
        // the disabled button.
        if (!text.isEmpty()) {
            dialog.getDialog().findViewById(R.id.send).performClick();
            idle();
        }
        return dialog;
    }

    /**
     * Returns the first stored comment with exactly this content, or null if there is none.
     */
    static JsonObject storedComment(String content) {
        for (JsonElement e : server.collection("comments")) {
            if (content.equals(e.getAsJsonObject().get("fContent").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Counts praise records whose objId equals the given id; a topic praised and then un-praised
     * gives 0.
     */
    static int praises(String objId) {
        int n = 0;
        for (JsonElement e : server.collection("praises")) {
            n += objId.equals(e.getAsJsonObject().get("objId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** Whether the screen shows the text; the comment list is scrolled to its first comment first. */
    static boolean shows(FragmentActivity a, String text) {
        // Only the detail screen with a comment list gets the scroll: if the text is not already
        // visible, the list moves to position 1 and the looper runs so the comment rows are drawn
        // before the second check.
        if (a instanceof TopicDetailNewActivity && ((TopicDetailNewActivity) a).mTopicDetailFragment.listView != null
                && !texts(a.getWindow().getDecorView()).contains(text)) {
            ((TopicDetailNewActivity) a).mTopicDetailFragment.listView.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return texts(a.getWindow().getDecorView()).contains(text);
    }
}
