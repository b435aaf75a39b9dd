/*
 * Robolectric tests of the help and feedback screens against a BackendServer. Each test logs in a
 * fresh user through PointsTest.login, and PointsTest.finishAll cancels HTTP calls and destroys
 * screens afterwards. Results are checked both on screen and in the server's feedbacks collection,
 * which mine() filters to this user. postJson calls the report endpoint directly so the server's
 * own length rules can be checked apart from the form. The stored JSON objects are the ones the
 * server answers from, so editing one, such as setting fStatus, changes what the next request
 * returns.
 */
package com.eltevik.ddfm.points;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.FeedbackActivity;
import com.eltevik.ddfm.activities.FeedbackDetailActivity;
import com.eltevik.ddfm.activities.FeedbackHistoryActivity;
import com.eltevik.ddfm.activities.ReportDetailActivity;
import com.eltevik.ddfm.activities.help.FeedBackListActivity;
import com.eltevik.ddfm.activities.help.HelpActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Help and feedback: the feedback form, the feedback history and a feedback's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FeedbackTest {
    /**
     * Started in setUp; tests read and seed its collections directly.
     */
    BackendServer server;
    /**
     * The server-side record of the logged-in user; its user_id ties feedback records to this
     * test.
     */
    JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        user = PointsTest.login(server);
    }

    @After
    public void tearDown() {
        PointsTest.finishAll();
    }

    @Test
    public void feedbackSentThenListedAndAnswered() {
        HelpActivity.open();
        HelpActivity help = next(HelpActivity.class);
        help.findViewById(R.id.feed_back_iv).performClick();
        FeedbackActivity form = next(FeedbackActivity.class);
        // The categories come from the server, so the test waits until this one is shown before
        // tapping it.
        waitFor(() -> texts(form).contains("播放问题"));
        assertTrue(click(form.getWindow().getDecorView(), "播放问题"));
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        // Without a description it is refused and nothing is sent.
        form.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(mine().isEmpty());
        ((EditText) form.findViewById(R.id.et_feedback)).setText("播放时没有声音");
        form.findViewById(R.id.bt_commit).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> mine = mine();
        assertEquals(1, mine.size());
        JsonObject sent = mine.get(0);
        // Each stored field must match what the form sent: the fixed type value, the chosen
        // category, the typed description and the phone number.
        assertEquals(9999, sent.get("fObjType").getAsInt());
        assertEquals("播放问题", sent.get("fReportDesc").getAsString());
        assertEquals("播放时没有声音", sent.get("fReportOwnDesc").getAsString());
        assertEquals("13800000000", sent.get("fContactNumber").getAsString());

        // The help page's "反馈记录" opens the history; the new feedback waits unprocessed.
        help.onClicked(null, 3, null);
        FeedbackHistoryActivity history = next(FeedbackHistoryActivity.class);
        // The history row shows the category and the description run together as one text.
        waitFor(() -> texts(history).contains("播放问题播放时没有声音"));
        // fCrdate holds epoch milliseconds and is formatted in the default time zone, so the
        // expected text is built the same way.
        assertTrue(texts(history).contains(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(sent.get("fCrdate").getAsLong()))));
        // Unanswered, its details show what was sent.
        assertTrue(click(history.mFragments.get(0).getView(), "播放问题播放时没有声音"));
        ReportDetailActivity pending = next(ReportDetailActivity.class);
        waitFor(() -> texts(pending).contains("播放问题") && texts(pending).contains("播放时没有声音"));
        pending.finish();

        // Once answered, it is on the processed page, and its details show the answer.
        sent.addProperty("fStatus", 1);
        sent.addProperty("fFeedbackAnswer", "已在新版本修复");
        history.findViewById(R.id.rbProcessed).performClick();
        // Waits both for the pager to reach page 1 and for that page's fragment to list the
        // feedback.
        waitFor(() -> history.mViewPager.getCurrentItem() == 1 && texts(history.mFragments.get(1).getView()).contains("播放问题播放时没有声音"));
        assertTrue(click(history.mFragments.get(1).getView(), "播放问题播放时没有声音"));
        FeedbackDetailActivity detail = next(FeedbackDetailActivity.class);
        waitFor(() -> texts(detail).contains("已在新版本修复"));
        assertTrue(texts(detail).contains("播放时没有声音"));
    }

    @Test
    public void feedbackTextRequiredAndLimitedTo1000() throws Exception {
        FeedbackActivity.open();
        FeedbackActivity form = next(FeedbackActivity.class);
        EditText text = form.findViewById(R.id.et_feedback);
        // 1200 characters are typed, but the field keeps only 1000. The counter reads 1000/1000
        // and strEtDesc holds the same 1000.
        text.setText("问".repeat(1200));
        assertEquals(1000, text.getText().length());
        assertEquals("1000/1000", ((TextView) form.findViewById(R.id.tv_feedback_text_count)).getText().toString());
        assertEquals(1000, form.strEtDesc.length());
        // The stand-in refuses a blank text, keeps 1000 characters and refuses 1001.
        assertEquals("1", postJson("{\"objtype\":9999,\"objid\":\"1\",\"owndesc\":\"  \"}").get("resultcode").getAsString());
        assertEquals("0", postJson("{\"objtype\":9999,\"objid\":\"1\",\"owndesc\":\"" + "问".repeat(1000) + "\"}").get("resultcode").getAsString());
        assertEquals("1", postJson("{\"objtype\":9999,\"objid\":\"1\",\"owndesc\":\"" + "问".repeat(1001) + "\"}").get("resultcode").getAsString());
        assertEquals(1, mine().size());
    }

    /** The feedback list shows each item's time; an item without one is listed without it. */
    @Test
    public void feedbackListShowsEachItemsTime() {
        // A fixed millisecond timestamp, stored as a string on the first record only.
        long sent = 1700000000000L;
        for (String desc : new String[]{"播放问题", "其他"}) {
            JsonObject o = new JsonObject();
            o.addProperty("fId", server.newId());
            o.add("fCreateUser", user.get("user_id"));
            o.addProperty("fReportDesc", desc);
            o.addProperty("fStatus", 0);
            if (desc.equals("播放问题")) {
                // The second record has no fCrdate, and the list must still show it.
                o.addProperty("fCrdate", String.valueOf(sent));
            }
            server.collection("feedbacks").add(o);
        }
        FeedBackListActivity list = track(Robolectric.buildActivity(FeedBackListActivity.class)).setup().get();
        waitFor(() -> texts(list).contains("播放问题") && texts(list).contains("其他"));
        assertTrue(texts(list).contains(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(sent))));
    }

    /**
     * Returns every stored feedback whose fCreateUser equals this test's user_id, in collection
     * order.
     */
    List<JsonObject> mine() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.collection("feedbacks")) {
            if (e.getAsJsonObject().get("fCreateUser").getAsString().equals(user.get("user_id").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject postJson(String body) throws Exception {
        // The backend address can be overridden with the ddfm.backend system property; otherwise
        // the default in the code is used.
        String base = System.getProperty("ddfm.backend", "http://127.0.0.1:18080");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1/new-report-record?userid=" + user.get("user_id").getAsString()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is written as UTF-8. The try block closes the stream, which completes the
        // request.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status. Otherwise the whole reply is read and
        // parsed as one JSON object.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

}
