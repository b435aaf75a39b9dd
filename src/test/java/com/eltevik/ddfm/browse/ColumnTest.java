/*
 * Signs a user in, then reaches column c1 through the main screen's radio tab, the first station,
 * and that station's column list (open()). The tests check the community and review tabs,
 * collecting against BackendServer's collects records, and the more menu. Screens launched from
 * the column are mostly not run. started() reads Robolectric's queue of started intents and checks
 * the extras. Results from MoreListActivity have to be passed back to the column by hand through
 * receiveResult.
 */
package com.eltevik.ddfm.browse;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ChannelActivity;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.SummaryActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.ChannelFragment;
import com.eltevik.ddfm.fragment.ColumnCommunityFragmentNew;
import com.eltevik.ddfm.fragment.ColumnReviewFragment;
import com.eltevik.ddfm.fragment.RadioFragment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The column page (column c1 of seed.json), reached from the radio tab through its station's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ColumnTest {
    LoginUserEntity user;

    @Before
    public void setUp() {
        BackendServer.start();
        // Each test runs with a user signed in through TestSupport.login.
        user = TestSupport.login();
    }

    @After
    public void tearDown() {
        // Runs what the taps posted (ButterKnife re-enables clicks so), then ends the screens.
        idle();
        TestSupport.destroyStarted();
    }

    @Test
    public void columnPageShowsHeaderTopicsAndPastShows() {
        ColumnActivity column = open();
        List<String> shown = texts(column);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("早间新闻", "主播：林晓", "新闻综合广播", "每天早上的新闻播报", "互动社区", "节目回听")));

        // Community tab: the live-now header and the column's topic; the header opens the live room.
        ColumnCommunityFragmentNew community = (ColumnCommunityFragmentNew) column.mFragments.get(0);
        waitFor(() -> texts(community.mListView).contains("今天早间新闻说到的夜间公交，大家坐过了吗？"));
        assertTrue(texts(community.mListView).contains("早间新闻 正在直播"));
        community.headerView.performClick();
        // started() only takes the intent off the queue; the live room itself is never created.
        Intent live = started(LiveChatActivity.class);
        assertEquals("room_r1", live.getStringExtra("room_id"));
        assertEquals("r1", live.getStringExtra("media_id"));

        // Review tab: past shows, newest first; tapping one plays it and opens the play page.
        ((ViewPager) column.findViewById(R.id.vp_column)).setCurrentItem(1);
        // Turning the pager to page 1 is what brings the review fragment's list in. idle runs that
        // work before the wait.
        idle();
        ColumnReviewFragment review = (ColumnReviewFragment) column.mFragments.get(1);
        waitFor(() -> review.reviewList.size() == 2 && texts(review.getView()).contains("12月14日早间新闻"));
        ListView rows = review.mListView;
        // The position skips the list's header views and adds 1, so the tap lands on the second
        // past show. The index extra checked below is that same 1.
        rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount() + 1), rows.getHeaderViewsCount() + 1, 0);
        Intent play = started(PlayProgramActivity.class);
        assertEquals("pg1", play.getStringExtra("program_id"));
        assertEquals(1, play.getIntExtra("index", -1));
        // The tapped entry in reviewList is flagged as playing.
        assertTrue(review.reviewList.get(1).isOnPlaying());
    }

    @Test
    public void collectIntroAndChannelLink() {
        ColumnActivity column = open();
        assertTrue(!column.isCollect);
        column.findViewById(R.id.iv_column_collect).performClick();
        waitFor(() -> column.isCollect);
        // BackendServer.start() gives the server whose find looks up a collects record by
        // objectId. Non-null means the collect was stored.
        assertTrue(BackendServer.start().find("collects", "objectId", "c1") != null);
        column.findViewById(R.id.iv_column_collect).performClick();
        waitFor(() -> !column.isCollect);
        // The second click toggles the collect off, and the record is gone from the server.
        assertEquals(null, BackendServer.start().find("collects", "objectId", "c1"));

        column.findViewById(R.id.tv_column_intro).performClick();
        SummaryActivity summary = next(SummaryActivity.class);
        assertTrue(texts(summary).containsAll(Arrays.asList("早间新闻", "主播：林晓", "每天早上的新闻播报")));

        column.findViewById(R.id.iv_column_channel).performClick();
        // started() drains the intent queue up to the first ChannelActivity intent, discarding the
        // SummaryActivity one before it.
        assertEquals("r1", started(ChannelActivity.class).getStringExtra("media_id"));
        // idle lets posted work run, including the click re-enabling the tearDown comment
        // mentions, so the share click that follows is not dropped.
        idle();
        column.findViewById(R.id.iv_column_share).performClick();
        Intent share = started(ShareListActivity.class);
        // The share title joins the kind of page and the column name with "|".
        assertEquals("栏目|早间新闻", share.getStringExtra("title"));
        assertEquals("c1", share.getStringExtra("id"));
    }

    /** The more menu: collect comes back to the page (the menu waits for its answer), intro and channel too. */
    @Test
    public void moreMenuResultsReachTheColumnPage() {
        ColumnActivity column = open();
        // The request the menu answers (the platform matches it by its component).
        Intent menuIntent = new Intent(column, MoreListActivity.class);
        column.findViewById(R.id.iv_column_more).performClick();
        MoreListActivity menu = next(MoreListActivity.class);
        RecyclerView items = menu.findViewById(R.id.recycler_view_more);
        assertTrue(texts(items).containsAll(Arrays.asList("收藏", "所属频道", "栏目简介")));
        tap(items, "收藏");
        // The menu finishes itself after the tap. Its result is read only once it is finishing.
        waitFor(menu::isFinishing);
        Intent result = shadowOf(menu).getResultIntent();
        // Without a result intent the null check makes the assert fail cleanly instead of
        // throwing.
        assertEquals("set_collect", result == null ? null : result.getStringExtra("type"));
        // Robolectric does not hand a finished activity's result back on its own. receiveResult
        // delivers it to the column's result handling.
        shadowOf(column).receiveResult(menuIntent, Activity.RESULT_OK, result);
        assertTrue(column.isCollect);
        assertTrue(BackendServer.start().find("collects", "objectId", "c1") != null);

        // The intro entry opens the summary; the channel entry (no media id given) the column's channel.
        column.findViewById(R.id.iv_column_more).performClick();
        menu = next(MoreListActivity.class);
        tap(menu.findViewById(R.id.recycler_view_more), "栏目简介");
        // Whatever code and intent the menu set are passed on unchanged.
        shadowOf(column).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        next(SummaryActivity.class);

        column.findViewById(R.id.iv_column_more).performClick();
        menu = next(MoreListActivity.class);
        tap(menu.findViewById(R.id.recycler_view_more), "所属频道");
        shadowOf(column).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // The menu gives no media id, so the column opens its own station, r1.
        assertEquals("r1", started(ChannelActivity.class).getStringExtra("media_id"));
    }

    /** From the start: radio tab, first station, its first column. */
    static ColumnActivity open() {
        NewMainActivity main = TestSupport.startToMain();
        RadioFragment radio = TestSupport.radioTab(main);
        // The radio list must have its adapter and both stations laid out before child 0 can be
        // tapped.
        waitFor(() -> radio.mListView.getAdapter() != null && radio.mListView.getChildCount() == 2);
        radio.mListView.getChildAt(0).findViewById(R.id.ll_channel).performClick();
        ChannelActivity channel = next(ChannelActivity.class);
        ChannelFragment page = (ChannelFragment) channel.getSupportFragmentManager().findFragmentById(R.id.fl_channelfragment);
        // The channel fragment must have loaded its entity and both columns. The row at list
        // position 1 is then clicked.
        waitFor(() -> page.entity != null && page.mcolumns.size() == 2);
        ListView columns = page.getView().findViewById(R.id.lv_channel);
        columns.performItemClick(columns.getChildAt(1), 1, 0);
        ColumnActivity column = next(ColumnActivity.class);
        // The host line appearing means the column's header data has been bound.
        waitFor(() -> column.entity != null && texts(column).contains("主播：林晓"));
        return column;
    }

    /** Taps the menu entry that shows this text. */
    static void tap(RecyclerView items, String text) {
        items.findContainingItemView(TestSupport.find(items, text)).performClick();
        idle();
    }

    /** The intent of the next started activity of this class (not run). */
    static Intent started(Class<? extends Activity> type) {
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // getNextStartedActivity removes intents from the queue in order. Intents for other
            // classes are discarded, so later calls never see them. An empty queue returns false,
            // and waitFor polls again.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
