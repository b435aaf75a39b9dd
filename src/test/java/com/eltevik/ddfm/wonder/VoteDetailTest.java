/*
 * Robolectric tests of a work's own page and of the user's 我的精彩评论 list, run against a local
 * BackendServer. Before each test the login is cleared and the main activity is started fresh.
 * Pages are reached either through a contest's works pager or by VoteDetailBaseActivity.open with
 * a work id. Counts and lists on screen are checked against the server's collections. phoneUser,
 * called before voting or signing up, logs in and sets a phone number on that user's server
 * record. The load-more test wraps the server's list handler to record the cursor each request
 * sends, forces RxJava io work onto the calling thread, and restores both afterwards.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static com.eltevik.ddfm.wonder.SubmitWorkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.votedetail.VoteDetailPictureFragment;
import com.eltevik.ddfm.activities.votedetail.VoteDetailTextFragment;
import com.eltevik.ddfm.activities.wonderful.MyWonderfulActivity;
import com.eltevik.ddfm.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.fragment.WonderfulDetailFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A work's own page (content by work type, vote) from the contest's works, and 我的 -> the user's activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VoteDetailTest {
    BackendServer server;
    /**
     * Started in setUp after the login is cleared, so every test begins on the main screen with no
     * user.
     */
    NewMainActivity main;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // The login is held in a static field, so a user left by an earlier test would otherwise
        // carry over.
        LoginUserUtil.loginUserEntity = null;
        main = TestSupport.startToMain();
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void workPageShowsPicturesAndVotes() {
        phoneUser();
        WonderfulDetailActivity detail = TestSupport.openContest(main, "我心中的城市摄影大赛");
        WonderfulDetailFragment f = detail.mWonderfulDetailFragment;
        waitFor(() -> f.voteProductFragment != null);
        f.viewpager.setCurrentItem(1, false);
        waitFor(() -> find(detail.getWindow().getDecorView(), "夜色里的大桥") != null);
        tap(detail, "夜色里的大桥");

        VoteDetailBaseActivity work = next(VoteDetailBaseActivity.class);
        // data is set once the work's details arrive; the labels below are read only after that.
        waitFor(() -> work.data != null);
        // The expected count is read from the server rather than fixed, so the test holds whatever
        // count w2 has when it starts.
        int votes = server.find("works", "fId", "w2").get("fVoteNum").getAsInt();
        assertEquals("夜色里的大桥", work.mTitleTv.getText().toString());
        assertEquals(votes + "票", work.voteNumTv.getText().toString());
        assertEquals("2", work.rankTv.getText().toString());
        assertEquals("市民广场", work.addressTv.getText().toString());
        waitFor(() -> work.getSupportFragmentManager().findFragmentById(R.id.child_container) instanceof VoteDetailPictureFragment);
        VoteDetailPictureFragment pictures = (VoteDetailPictureFragment) work.getSupportFragmentManager().findFragmentById(R.id.child_container);
        assertEquals(1, pictures.dataList.size());

        // On this page the view with id v3_b_childCommentLayout is the one that casts the vote.
        work.findViewById(R.id.v3_b_childCommentLayout).performClick();
        waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both the server's count and the label must go up by exactly one; the label is awaited
        // because it updates after the response.
        assertEquals(votes + 1, server.find("works", "fId", "w2").get("fVoteNum").getAsInt());
        waitFor(() -> ((votes + 1) + "票").equals(work.voteNumTv.getText().toString()));

        // Clears the old 投票成功 toast so that the wait below sees only the toast from the second
        // tap.
        ShadowToast.reset();
        work.findViewById(R.id.v3_b_childCommentLayout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已投过票", ShadowToast.getTextOfLatestToast());
        // A repeat vote by the same user gets 已投过票 and leaves the count at votes + 1.
        assertEquals((votes + 1) + "票", work.voteNumTv.getText().toString());
    }

    @Test
    public void myActivitiesListsSignedUpOnesAndNeedsLogin() {
        // click is retried inside waitFor until the 我的 tab exists and has been clicked.
        waitFor(() -> click(main.getWindow().getDecorView(), "我的"));
        waitFor(() -> find(main.getWindow().getDecorView(), "我的精彩评论") != null);
        tap(main, "我的精彩评论");
        // With no user logged in, opening the list finishes the activity at once, shows 请先登录 and
        // starts LoginActivity.
        assertTrue(next(MyWonderfulActivity.class).isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(next(LoginActivity.class));

        String userId = phoneUser();
        // Signs the user up for a1 by a direct request, skipping the sign-up form.
        post("v1/sign-activity?activityid=a1&userid=" + userId);
        tap(main, "我的精彩评论");
        MyWonderfulActivity mine = next(MyWonderfulActivity.class);
        waitFor(() -> texts(mine).contains("我心中的城市摄影大赛"));
        // Only activities the user signed up for are listed; the other seeded activity must be
        // absent.
        assertFalse(texts(mine).contains("新年音乐会"));
        tap(mine, "我心中的城市摄影大赛");
        WonderfulDetailFragment f = next(WonderfulDetailActivity.class).mWonderfulDetailFragment;
        // activityName is null until the detail's views are bound, hence the null check inside the
        // wait.
        waitFor(() -> f.activityName != null && "我心中的城市摄影大赛".contentEquals(f.activityName.getText()));
    }

    @Test
    public void workPageContentFollowsWorkTypeAndUnknownWorkCloses() {
        com.google.gson.JsonObject letter = new com.google.gson.JsonObject();
        letter.addProperty("fId", "wt1");
        letter.addProperty("fActivityId", "a2");
        letter.addProperty("fName", "信");
        letter.addProperty("fTextContent", "一封写给城市的信");
        letter.addProperty("fVoteNum", 3);
        // The text work exists for this test only and is removed in the finally block, even on
        // failure.
        server.collection("works").add(letter);
        try {
            VoteDetailBaseActivity.open("wt1");
            VoteDetailBaseActivity text = next(VoteDetailBaseActivity.class);
            waitFor(() -> text.getSupportFragmentManager().findFragmentById(R.id.child_container) instanceof VoteDetailTextFragment);
            assertTrue(texts(text).contains("一封写给城市的信"));
            assertEquals(android.view.View.GONE, text.simpleBriefTv.getVisibility());
            assertEquals("3票", text.voteNumTv.getText().toString());
        } finally {
            server.collection("works").remove(letter);
        }

        // For an id the server does not know, the page must finish itself.
        VoteDetailBaseActivity.open("no-such-work");
        VoteDetailBaseActivity missing = next(VoteDetailBaseActivity.class);
        waitFor(missing::isFinishing);
    }

    String phoneUser() {
        String userId = TestSupport.login().getUser_id();
        // Gives the user's server record a phone number of "137" plus a number derived from the
        // id's hash. For example, a hash of 12345678 gives 10000000 + 12345678 % 9000000 =
        // 10000000 + 3345678 = 13345678, so the number is 13713345678. The same id always gives
        // the same number.
        server.find("users", "user_id", userId).addProperty("user_authphone", "137" + (10000000 + Math.abs(userId.hashCode()) % 9000000));
        return userId;
    }

    @Test
    public void myActivitiesLoadMorePastTheEndAddsNoCopies() {
        String path = "public/v1/get-sign-activity-list";
        // Keeps the server's own handler so the wrapper can delegate to it and the finally block
        // can put it back.
        java.util.function.Function<BackendServer.Req, Object> list = server.handlers.get(path);
        // A copy-on-write list, because requests may append from the serving thread while the test
        // thread reads.
        java.util.List<String> cursors = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.handlers.put(path, r -> {
            // Records the signtimestamp parameter of every list request, then answers as the
            // original handler does.
            cursors.add(String.valueOf(r.param("signtimestamp")));
            return list.apply(r);
        });
        try {
            String userId = phoneUser();
            post("v1/sign-activity?activityid=a1&userid=" + userId);
            waitFor(() -> click(main.getWindow().getDecorView(), "我的"));
            waitFor(() -> find(main.getWindow().getDecorView(), "我的精彩评论") != null);
            tap(main, "我的精彩评论");
            MyWonderfulActivity mine = next(MyWonderfulActivity.class);
            // The first page is fetched before the trampoline is set and must hold only the a1
            // sign-up.
            waitFor(() -> mine.dataList.size() == 1);
            // Pulled up twice at the end of the list: both ask for what comes after the one row.
            // Each page is fetched at once and shown before the next pull.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            for (int i = 1; i <= 2; i++) {
                // asked is the request count before this pull. Exactly one new request must
                // follow, and its cursor must equal the sign time of the only row. So the second
                // pull asks past the same row, just as the first did.
                int asked = cursors.size();
                mine.onLoadMore((SmartRefreshLayout) mine.findViewById(R.id.refreshLayout));
                TestSupport.idle();
                assertEquals(asked + 1, cursors.size());
                assertEquals(String.valueOf(mine.dataList.get(0).getSignTime()), cursors.get(asked));
            }
            // After two pulls past the end the list still has one row, so the empty pages added no
            // copies.
            assertEquals(1, mine.dataList.size());
        } finally {
            // RxJavaPlugins is global to the JVM, so the trampoline would otherwise carry into
            // later tests; the original handler is put back as well.
            RxJavaPlugins.setIoSchedulerHandler(null);
            server.handlers.put(path, list);
        }
    }
}
