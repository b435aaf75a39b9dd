/*
 * Robolectric tests of points, tasks, daily check-in, the points bill and the level page against a
 * BackendServer. Each test registers a new user through the server's third-party login endpoint
 * and saves it as the app's login. Server state is set by editing the returned user object
 * (listen_<date>, signDays, signStreak, experience), and effects are read back from fields such as
 * fScore. Tests that change the server's dailyTasks or the JVM default locale restore them in
 * finally. The static helpers login, post and finishAll are also used by FeedbackTest.
 */
package com.eltevik.ddfm.points;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import com.eltevik.ddfm.activities.score.MyGradeActivity;
import com.eltevik.ddfm.activities.score.MyScoreActivity;
import com.eltevik.ddfm.activities.score.ScoreBillActivity;
import com.eltevik.ddfm.activities.score.SignActivity;
import com.eltevik.ddfm.activities.score.TaskFragment;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.GradeProgressView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pansoft.dingdongfm3.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.UUID;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Points and tasks, check-in, the points bill and the level page, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PointsTest {
    BackendServer server;
    JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        user = login(server);
    }

    @After
    public void tearDown() {
        finishAll();
    }

    @Test
    public void tasksClaimListeningPointsAndShowBill() {
        // 35 × 60 = 2100 seconds of listening today, keyed by today's ISO date. That passes both
        // the 10-minute and the 30-minute tiers that the bill lists below.
        user.addProperty("listen_" + LocalDate.now(), 35 * 60);
        MyScoreActivity.open();
        MyScoreActivity score = next(MyScoreActivity.class);
        TextView claim = score.findViewById(R.id.tvFgTaskPoint);
        waitFor(() -> "领取30积分".contentEquals(claim.getText()) && texts(score).contains("每日签到+5"));
        assertEquals("0", ((TextView) score.findViewById(R.id.scoreTv)).getText().toString());

        // Claiming updates the shown score to 30 and opens a dialog. The server's fScore for the
        // user becomes 30 as well.
        claim.performClick();
        waitFor(() -> "30".contentEquals(((TextView) score.findViewById(R.id.scoreTv)).getText()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("领取成功+30"));
        assertEquals(30, user.get("fScore").getAsInt());
        // The new-user tab lists the new-user tasks.
        ((androidx.viewpager.widget.ViewPager) score.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        waitFor(() -> texts(score).contains("绑定手机+50"));

        score.findViewById(R.id.scoreBillIv).performClick();
        ScoreBillActivity bill = next(ScoreBillActivity.class);
        waitFor(() -> texts(bill).contains("收听10分钟") && texts(bill).contains("收听30分钟") && texts(bill).contains("+10积分"));
        assertTrue(texts(bill).contains("30"));
        // The bill lists the newest entry first: the 30-minute entry at 0, then the 10-minute one
        // at 1.
        assertEquals("收听30分钟", bill.dataList.get(0).getFDesc());
        assertEquals("收听10分钟", bill.dataList.get(1).getFDesc());
        assertEquals("+10", bill.dataList.get(1).getFPoint());
    }

    @Test
    public void dailyTasksWithoutTheAllTasksBonusStillShow() {
        JsonArray daily = server.store.getAsJsonArray("dailyTasks");
        // Removes the last daily task. It is put back in finally so the store keeps the full list
        // whether or not this test fails.
        com.google.gson.JsonElement bonus = daily.remove(daily.size() - 1);
        try {
            user.addProperty("listen_" + LocalDate.now(), 35 * 60);
            MyScoreActivity.open();
            MyScoreActivity score = next(MyScoreActivity.class);
            TextView claim = score.findViewById(R.id.tvFgTaskPoint);
            waitFor(() -> "领取30积分".contentEquals(claim.getText()) && texts(score).contains("每日签到+5"));
        } finally {
            daily.add(bonus);
        }
    }

    @Test
    public void taskPageKeepsWorkingWhenItsViewIsRebuiltTwice() {
        MyScoreActivity.open();
        MyScoreActivity score = next(MyScoreActivity.class);
        waitFor(() -> texts(score).contains("每日签到+5"));
        androidx.fragment.app.FragmentManager fm = score.getSupportFragmentManager();
        androidx.fragment.app.Fragment tasks = null;
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // Takes the first TaskFragment the manager lists; the tasks == null check stops later
            // ones from replacing it.
            if (f instanceof com.eltevik.ddfm.activities.score.TaskFragment && tasks == null) {
                tasks = f;
            }
        }
        // Detached and attached again, as the pager does with a page it leaves and comes back to.
        for (int i = 0; i < 2; i++) {
            // commitNow runs each transaction at once, so the view is torn down and rebuilt before
            // the next cycle starts.
            fm.beginTransaction().detach(tasks).commitNow();
            fm.beginTransaction().attach(tasks).commitNow();
        }
        assertTrue(texts(score).contains("每日签到+5"));
    }

    @Test
    public void claimButtonWithTwoListeningTiersDoesNothing() {
        // Changing the third daily task's fTaskType from 1 to 3 leaves two entries in the daily
        // list, as the wait below checks. The finally block sets it back to 1.
        JsonObject third = server.store.getAsJsonArray("dailyTasks").get(2).getAsJsonObject();
        third.addProperty("fTaskType", 3);
        try {
            user.addProperty("listen_" + LocalDate.now(), 35 * 60);
            MyScoreActivity.open();
            MyScoreActivity score = next(MyScoreActivity.class);
            TaskFragment daily = dailyTasks(score);
            waitFor(() -> daily.taskBeanArrayList != null && daily.taskBeanArrayList.size() == 2);
            // With only two of the three listening tiers the button has nothing to claim.
            score.findViewById(R.id.tvFgTaskPoint).performClick();
            idle();
            // No fScore field means nothing was added to the user's points.
            assertFalse(user.has("fScore"));
        } finally {
            third.addProperty("fTaskType", 1);
        }
    }

    @Test
    public void listeningProgressWithCommaDecimalLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma. The default locale is JVM-wide, so the
        // old one is restored in finally.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            user.addProperty("listen_" + LocalDate.now(), 35 * 60);
            MyScoreActivity.open();
            MyScoreActivity score = next(MyScoreActivity.class);
            TextView claim = score.findViewById(R.id.tvFgTaskPoint);
            waitFor(() -> "领取30积分".contentEquals(claim.getText()));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void listenTimeReplyAfterThePageViewIsGoneIsDropped() {
        String path = "v1/get-today-listen-seconds";
        java.util.function.Function<BackendServer.Req, Object> seconds = server.handlers.get(path);
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // The replacement handler signals when the app asks and then blocks until answer is
        // released. The original handler then answers, so the reply can be held back while the
        // view goes.
        server.handlers.put(path, r -> {
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return seconds.apply(r);
        });
        try {
            MyScoreActivity.open();
            MyScoreActivity score = next(MyScoreActivity.class);
            waitFor(() -> asked.getCount() == 0);
            TaskFragment daily = dailyTasks(score);
            // The pager leaves the page: its view goes while the listening time is still asked for.
            score.getSupportFragmentManager().beginTransaction().detach(daily).commitNow();
            // The app's OkHttp client is reached through RetrofitManager's call factory so that
            // its running calls can be inspected.
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.eltevik.ddfm.nets.RetrofitManager.getInstance().callFactory()).dispatcher();
            // Any still-running call to the listening-time path must already be canceled by the
            // detach.
            for (okhttp3.Call call : calls.runningCalls()) {
                if (call.request().url().encodedPath().endsWith(path)) {
                    assertTrue("the listening-time request is dropped with the view", call.isCanceled());
                }
            }
            // Releasing the reply, waiting until no calls run and idling lets any late reply reach
            // the handler. Message 10004 must not be queued afterwards.
            answer.countDown();
            waitFor(() -> calls.runningCallsCount() == 0);
            idle();
            assertFalse(daily.mHandler.hasMessages(10004));
        } finally {
            // Counting down again costs nothing if it already happened, and keeps the server
            // thread from staying blocked when an assertion failed. The original handler is then
            // put back.
            answer.countDown();
            server.handlers.put(path, seconds);
        }
    }

    @Test
    public void claimOnlyWhatIsDoneAndOnlyOnce() throws Exception {
        // Not listened enough: nothing to claim.
        assertEquals("1", post("v1/add-point?userid=" + id() + "&taskidList=103").get("resultcode").getAsString());
        // A new-user task is claimable once its log is sent, and only once.
        assertEquals("0", post("v1/add-task-log?userid=" + id() + "&type=210").get("resultcode").getAsString());
        assertEquals("0", post("v1/add-point?userid=" + id() + "&taskidList=210").get("resultcode").getAsString());
        assertEquals("1", post("v1/add-point?userid=" + id() + "&taskidList=210").get("resultcode").getAsString());
        assertEquals(10, user.get("fScore").getAsInt());
    }

    @Test
    public void checkInOncePerDay() {
        SignActivity.open();
        // Opening the page checks in automatically: day count 1天, +5, a success dialog and 5
        // points on the server.
        SignActivity sign = next(SignActivity.class);
        waitFor(() -> "1天".contentEquals(((TextView) sign.findViewById(R.id.sign_tips_count_tv)).getText()));
        assertEquals("+5", ((TextView) sign.findViewById(R.id.score_tv)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("签到成功+5"));
        assertEquals(5, user.get("fScore").getAsInt());
        dialog.dismiss();

        sign.finish();
        SignActivity.open();
        SignActivity again = next(SignActivity.class);
        waitFor(() -> "1天".contentEquals(((TextView) again.findViewById(R.id.sign_tips_count_tv)).getText()));
        // The latest dialog is still the dismissed one, so no new check-in dialog appeared. Score
        // and sign days are unchanged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, user.get("fScore").getAsInt());
        assertEquals(1, user.getAsJsonArray("signDays").size());
    }

    @Test
    public void sevenDayRewardAndBrokenStreak() {
        // Yesterday's check-in with a streak of 6 makes today the 7th day, which gives +50 instead
        // of +5.
        JsonArray days = new JsonArray();
        days.add(LocalDate.now().minusDays(1).toString());
        user.add("signDays", days);
        user.addProperty("signStreak", 6);
        SignActivity.open();
        SignActivity sign = next(SignActivity.class);
        waitFor(() -> "7天".contentEquals(((TextView) sign.findViewById(R.id.sign_tips_count_tv)).getText()));
        assertEquals("+50", ((TextView) sign.findViewById(R.id.score_tv)).getText().toString());
        assertEquals("+155分", ((TextView) sign.findViewById(R.id.score_count_tv)).getText().toString());
        assertEquals(50, user.get("fScore").getAsInt());
        sign.finish();

        // A missed day starts the streak again.
        JsonObject other = loginQuiet();
        JsonArray old = new JsonArray();
        // Two days ago leaves a missed day between, so the streak restarts at 1 and gives +5.
        old.add(LocalDate.now().minusDays(2).toString());
        other.add("signDays", old);
        other.addProperty("signStreak", 6);
        SignActivity.open();
        SignActivity restart = next(SignActivity.class);
        waitFor(() -> "1天".contentEquals(((TextView) restart.findViewById(R.id.sign_tips_count_tv)).getText()));
        assertEquals(5, other.get("fScore").getAsInt());
    }

    @Test
    public void gradeShowsExperienceToNextLevel() {
        user.addProperty("experience", 150);
        // With experience 150 at level 2 the page asks for 150 more. Opening with level 0 must
        // still show that line.
        MyGradeActivity.open(2);
        MyGradeActivity grade = next(MyGradeActivity.class);
        waitFor(() -> texts(grade).contains("升级还需要150经验值"));
        assertTrue(texts(grade).contains("LV2"));
        // Opened without a level (0), it still shows the experience.
        grade.finish();
        MyGradeActivity.open(0);
        MyGradeActivity noLevel = next(MyGradeActivity.class);
        waitFor(() -> texts(noLevel).contains("升级还需要150经验值"));
    }

    @Test
    public void gradeBarRunsThroughTheLevelIcons() {
        user.addProperty("experience", 150);
        MyGradeActivity.open(2);
        MyGradeActivity grade = next(MyGradeActivity.class);
        waitFor(() -> texts(grade).contains("升级还需要150经验值"));
        GradeProgressView bar = grade.findViewById(R.id.gradeProgressView);
        java.util.List<RectF> rects = new java.util.ArrayList<>();
        // The Canvas subclass copies every rectangle drawRect receives, so the bar's geometry can
        // be read after drawing into a bitmap of the view's size.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                rects.add(new RectF(rect));
            }
        });
        // The bar runs across the middle height of the level icons, as thick as its dimension.
        RectF drawn = rects.get(0);
        float middle = bar.pointBitmap.getHeight() / 2f;
        assertTrue(drawn.top + ".." + drawn.bottom, drawn.top < middle && middle < drawn.bottom);
        assertEquals(bar.progressHeight, drawn.bottom - drawn.top, 1f);
    }

    // ---- helpers, shared with FeedbackTest ----

    JsonObject loginQuiet() {
        try {
            return login(server);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    String id() {
        return user.get("user_id").getAsString();
    }

    /**
     * Picks the task page by its title rather than its position and fails when none matches.
     */
    static TaskFragment dailyTasks(MyScoreActivity score) {
        for (androidx.fragment.app.Fragment f : score.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment && "日常任务".equals(((TaskFragment) f).title)) {
                return (TaskFragment) f;
            }
        }
        throw new AssertionError("no daily task page");
    }

    /** Registers a user on the stand-in and saves the login as the app's login does. */
    static JsonObject login(BackendServer server) throws Exception {
        // A random third-party id registers a new user on every call, so tests never share a user.
        JsonObject data = post("authentication/thirdpartyid?thirdpartyid=" + UUID.randomUUID()).getAsJsonObject("data");
        LoginUserEntity entity = new Gson().fromJson(data, LoginUserEntity.class);
        LoginUserUtil.saveToLocal(entity);
        assertFalse(LoginUserUtil.getLoginUser().isNeedLogin());
        // Returns the server's own stored record, not a copy of the reply, so tests that edit it
        // change what the server answers.
        return server.find("users", "user_id", data.get("user_id").getAsString());
    }

    /**
     * Sends a POST with an empty body: closing the output stream right away completes the request.
     * The reply is read and parsed as a JSON object.
     */
    static JsonObject post(String pathAndQuery) throws Exception {
        String base = System.getProperty("ddfm.backend", "http://127.0.0.1:18080");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static void finishAll() {
        // Calls still running belong to the screens just closed; the next test starts without them.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) com.eltevik.ddfm.nets.RetrofitManager.getInstance().callFactory();
        // Cancels every queued and running call and drops pooled connections before the started
        // screens are destroyed.
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
        destroyStarted();
    }

}
