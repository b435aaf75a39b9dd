/*
 * Robolectric tests of the activity list, an activity's detail with its works tab and voting,
 * sign-up through the web form's JavaScript bridge, the comments tab's bottom bar, and the rules
 * that choose the bottom button's label. Each test runs inside the rule from backend(). The tests
 * read the server's works, votes, signups and comments collections back to check that what the
 * screen shows was also stored. login, post and JsonParserHolder are static and also used by
 * ShopTest. login asks the server for an SMS code, reads it from the server's sentCodes, trades it
 * for a session and saves that as the app's logged-in user. state builds a WonderfulItemEntity in
 * memory and runs it through WonderfulResponsibilityClient, so it needs no server.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.BrowerActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.fragment.VoteProductFragment;
import com.eltevik.ddfm.fragment.WebViewFragment;
import com.eltevik.ddfm.fragment.WonderfulDetailFragment;
import com.eltevik.ddfm.ratify.responsibility.WonderfulResponsibilityClient;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The activity list, an activity's detail with its works, votes and sign-up, the bottom bar's states. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WonderfulTest {
    /**
     * Field initializers run when JUnit constructs the test instance, so server below is started
     * before the rule's statement runs.
     */
    @Rule
    public final TestRule backend = backend();
    /**
     * JUnit creates a new instance for each test method, so this runs once per test.
     */
    final BackendServer server = BackendServer.start();

    @Test
    public void listDetailVoteAndSignUp() {
        // Each test logs in with its own number, so votes and sign-ups made in one test belong to
        // a user the other tests never use.
        String userId = login(server, "13911100001").getUser_id();
        WonderfulActivity.open();
        WonderfulActivity list = next(WonderfulActivity.class);
        waitFor(() -> texts(list).contains("我心中的城市摄影大赛"));
        assertTrue(texts(list).contains("新年音乐会"));
        row(list, "我心中的城市摄影大赛").performClick();

        WonderfulDetailActivity detail = next(WonderfulDetailActivity.class);
        WonderfulDetailFragment f = detail.mWonderfulDetailFragment;
        // The detail loads asynchronously. The label 我要报名 shows that this new user's sign-up state
        // has arrived.
        waitFor(() -> f.bottomView != null && "我要报名".contentEquals(f.bottomView.getSinupTv().getText()));
        assertEquals("我心中的城市摄影大赛", f.activityName.getText().toString());

        // Works tab: vote for the first work; the count shown and the stand-in's count go up.
        f.viewpager.setCurrentItem(1, false);
        VoteProductFragment works = f.voteProductFragment;
        waitFor(() -> texts(detail).contains("晨雾中的老街"));
        // The count is read from the server before the tap, so the check holds whatever w1 had at
        // the start.
        int before = work("w1").get("fVoteNum").getAsInt();
        row(detail, "晨雾中的老街").findViewById(R.id.vote).performClick();
        waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, work("w1").get("fVoteNum").getAsInt());
        // Entry 0 is expected to be w1, the row that was tapped. Its count must be updated in the
        // list itself, not only on the server.
        assertEquals(before + 1, works.dataList.get(0).getFVoteNum());
        assertTrue(hasVote(userId, "w1"));

        // Sign-up: the bottom button opens the form page; its bridge sends the form.
        f.viewpager.setCurrentItem(0, false);
        // Lets the pager switch settle before the bottom bar is clicked.
        idle();
        f.bottomView.performClick();
        BrowerActivity form = next(BrowerActivity.class);
        WebViewFragment page = (WebViewFragment) form.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Only the URL is checked: the form page must be the server's sign-up page for a1.
        assertTrue(shadowOf((android.webkit.WebView) page.mAll).getLastLoadedUrl().contains("/wx/appActivitySigninfo?activityId=a1"));
        // The bridge registered under the name Mobile is called directly, as the page's script
        // would call it, with the form's JSON and the activity id.
        WebViewFragment.OpenMedia bridge = (WebViewFragment.OpenMedia) shadowOf((android.webkit.WebView) page.mAll).getJavascriptInterface("Mobile");
        bridge.signUpActivity("{\"fName\":\"张三\"}", "a1");
        waitFor(form::isFinishing);
        assertNotNull(signUp(userId, "a1"));
        assertEquals("张三", signUp(userId, "a1").get("fName").getAsString());
        // Once signed up with no work submitted, the label becomes 提交参赛作品, matching the table in
        // signUpStateSetsBottomButton.
        waitFor(() -> "提交参赛作品".contentEquals(f.bottomView.getSinupTv().getText()));
    }

    @Test
    public void homeTabListOpensDetail() {
        // The home tab hosts the same list as a WonderfulFragment.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so it is created and added before the
        // wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.eltevik.ddfm.fragment.WonderfulFragment()).commitNow();
        waitFor(() -> texts(host).contains("新年音乐会"));
        row(host, "新年音乐会").performClick();
        WonderfulDetailFragment f = next(WonderfulDetailActivity.class).mWonderfulDetailFragment;
        waitFor(() -> f.activityName != null && "新年音乐会".contentEquals(f.activityName.getText()));
    }

    @Test
    public void votesOncePerUserAndWork() {
        String userId = login(server, "13911100002").getUser_id();
        // Opens the detail for a1 directly, skipping the list.
        WonderfulDetailActivity.open("a1");
        WonderfulDetailActivity detail = next(WonderfulDetailActivity.class);
        WonderfulDetailFragment f = detail.mWonderfulDetailFragment;
        waitFor(() -> f.voteProductFragment != null);
        f.viewpager.setCurrentItem(1, false);
        waitFor(() -> texts(detail).contains("夜色里的大桥"));
        VoteProductFragment works = f.voteProductFragment;
        int before = work("w2").get("fVoteNum").getAsInt();
        // vote is called on the fragment directly instead of through a row's button.
        works.vote("w2");
        // Waits for both the server's vote record and the toast, so the second vote starts only
        // after the first is stored.
        waitFor(() -> hasVote(userId, "w2") && "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        works.vote("w2");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已投过票", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, work("w2").get("fVoteNum").getAsInt());
        // w2 is expected to be the last row. Its shown count must match the server's, one above
        // before.
        int shown = works.dataList.get(works.dataList.size() - 1).getFVoteNum();
        assertEquals(before + 1, shown);
    }

    @Test
    public void signUpStateSetsBottomButton() {
        // On screen: sign-up of a2 has closed.
        login(server, "13911100003");
        WonderfulDetailActivity.open("a2");
        WonderfulDetailActivity detail = next(WonderfulDetailActivity.class);
        WonderfulDetailFragment f = detail.mWonderfulDetailFragment;
        // The seeded a2's sign-up window has already closed, so the real page shows 报名已结束.
        waitFor(() -> f.bottomView != null && "报名已结束".contentEquals(f.bottomView.getSinupTv().getText()));

        // The remaining cases use windows a day apart relative to now, so they do not depend on
        // the seeded data.
        long now = System.currentTimeMillis();
        long day = 86400000L;
        // Without signInfo, a window that has not opened gives 我要报名 even with isSignEnable false.
        // A past window gives 报名已结束, and an open window gives 我要报名 unless isOverNumLimit is set.
        assertEquals("我要报名", state(2, now + day, now + 2 * day, false, false, null, null));
        assertEquals("报名已结束", state(2, now - 2 * day, now - day, false, false, null, null));
        assertEquals("我要报名", state(2, now - day, now + day, true, false, null, null));
        assertEquals("已达到报名人数", state(2, now - day, now + day, true, true, null, null));
        SignInfoEntity.SignInfoBean signed = new SignInfoEntity.SignInfoBean();
        // With signInfo set, type 1 gives 查看报名信息. Type 2 goes by workInfo: none gives 提交参赛作品 and a
        // work with a null name gives 提交作品信息. fStatus 0, 2 and 1 give 作品审核中, 作品审核未通过 and 查看报名信息.
        assertEquals("提交参赛作品", state(2, now - day, now + day, true, false, signed, null));
        assertEquals("查看报名信息", state(1, now - day, now + day, true, false, signed, null));
        assertEquals("提交作品信息", state(2, now - day, now + day, true, false, signed, work(null, 0)));
        assertEquals("作品审核中", state(2, now - day, now + day, true, false, signed, work("图", 0)));
        assertEquals("作品审核未通过", state(2, now - day, now + day, true, false, signed, work("图", 2)));
        assertEquals("查看报名信息", state(2, now - day, now + day, true, false, signed, work("图", 1)));
    }

    /** The comments tab's bottom bar: 写评论 stores a comment on the activity, the share button opens the share sheet, the emotion button the editor. */
    @Test
    public void bottomBarCommentsAndShares() {
        NewMainActivity main = startToMain();
        String userId = login(server, "13911100004").getUser_id();
        WonderfulDetailActivity detail = openContest(main, "我心中的城市摄影大赛");
        WonderfulDetailFragment f = detail.mWonderfulDetailFragment;
        // The comments tab is looked for only after the detail has rendered its tab titles.
        waitFor(() -> find(detail.getWindow().getDecorView(), "活动评论") != null);
        assertTrue(click(detail, "活动评论"));
        f.bottomView.getCommentView().performClick();
        // Lets the dialog fragment be shown before it is looked up by its tag EditDialog.
        idle();
        EditDialogFragment editor = (EditDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EditDialog");
        assertNotNull("comment editor", editor);
        ((EditText) editor.getDialog().findViewById(R.id.edittext)).setText("期待大家的作品");
        editor.getDialog().findViewById(R.id.send).performClick();
        waitFor(() -> texts(detail).contains("期待大家的作品"));
        // The comment must be stored against activity a1 and the logged-in user, not only shown on
        // screen.
        JsonObject stored = server.find("comments", "fContent", "期待大家的作品");
        assertEquals("a1", stored.get("fCommentObjId").getAsString());
        assertEquals(userId, stored.get("fCreateUserid").getAsString());

        f.bottomView.getShareView().performClick();
        // Sharing opens ShareListActivity and passes the activity's name as its title extra.
        assertEquals("我心中的城市摄影大赛", next(ShareListActivity.class).getIntent().getStringExtra("title"));
        f.bottomView.getPraiseView().performClick();
        idle();
        // The view from getPraiseView opens the same EditDialog editor; isAdded confirms that the
        // editor is attached again.
        assertTrue(((EditDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EditDialog")).isAdded());
    }

    /**
     * Builds an item holding just an id, a type, a sign-up window and sign info. It runs
     * WonderfulResponsibilityClient on a fresh WonderfulBottomView and returns the label the
     * client set there.
     */
    static String state(int type, long signBegin, long signEnd, boolean enable, boolean full,
                        SignInfoEntity.SignInfoBean signInfo, WorkInfoBean workInfo) {
        WonderfulItemEntity item = new WonderfulItemEntity();
        item.fId = "x";
        item.fActivityType = type;
        item.fSignBeginTime = signBegin;
        item.fSignEndTime = signEnd;
        SignInfoEntity info = new SignInfoEntity();
        info.isSignEnable = enable;
        info.isOverNumLimit = full;
        info.signInfo = signInfo;
        info.workInfo = workInfo;
        item.setSignInfoEntity(info);
        // Made with the application context and a null AttributeSet, outside any activity.
        WonderfulBottomView view = new WonderfulBottomView(RuntimeEnvironment.getApplication(), null);
        new WonderfulResponsibilityClient(view).execute(item);
        return view.getSinupTv().getText().toString();
    }

    /**
     * fId is fixed; only the name and the review status vary between the label cases.
     */
    static WorkInfoBean work(String name, int status) {
        WorkInfoBean w = new WorkInfoBean();
        w.fId = "wx";
        w.fName = name;
        w.fStatus = status;
        return w;
    }

    /**
     * Reads the live server record on each call, so counts include votes made since.
     */
    JsonObject work(String id) {
        return server.find("works", "fId", id);
    }

    /**
     * Scans every vote and returns true when any record matches both the user and the work.
     */
    boolean hasVote(String userId, String workId) {
        for (JsonElement e : server.collection("votes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId) && o.get("workId").getAsString().equals(workId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first sign-up matching both the user and the activity, or null when there is
     * none.
     */
    JsonObject signUp(String userId, String activityId) {
        for (JsonElement e : server.collection("signups")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("fUserId").getAsString().equals(userId) && o.get("fActivityId").getAsString().equals(activityId)) {
                return o;
            }
        }
        return null;
    }

    // ---- shared with ShopTest ----

    /** Registers a phone user on the stand-in and keeps the session as LoginActivity.loginSuccess does. */
    static LoginUserEntity login(BackendServer s, String mobile) {
        // The server keeps the code it sent in sentCodes under the mobile number, so the next
        // request reads it back from there.
        post("authentication/smscode?mobile=" + mobile);
        // The response's data object holds the session fields that Gson maps onto LoginUserEntity.
        JsonObject session = JsonParserHolder.parse(post("authentication/mobile?mobile=" + mobile + "&smscode=" + s.sentCodes.get(mobile)))
                .getAsJsonObject("data");
        LoginUserEntity user = new Gson().fromJson(session, LoginUserEntity.class);
        user.setLoginType("1");
        // Saved as the app's local user, so later screens see this session as logged in.
        LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), user);
        return user;
    }

    static final class JsonParserHolder {
        static JsonObject parse(String s) {
            // getAsJsonObject throws IllegalStateException when the text is valid JSON but not an
            // object.
            return com.google.gson.JsonParser.parseString(s).getAsJsonObject();
        }
    }

    static String post(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ddfm.backend", "http://127.0.0.1:18080") + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // Opening and closing the output stream sends the POST with an empty body; every
            // argument travels in the query string.
            c.getOutputStream().close();
            // getInputStream throws an IOException on an HTTP error status, which ends up in the
            // catch below.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // IO failures become AssertionError, so the calling test fails without having to
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }

}
