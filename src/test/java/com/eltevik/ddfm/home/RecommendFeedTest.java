/*
 * Robolectric tests of the recommend feed on the home pager's first page. openFeed starts the app,
 * takes page 0 of the home pager and waits for "主播圈" to show. The helpers then walk the
 * RecyclerView one adapter position at a time, idling after each scroll so the row is laid out,
 * and search the laid-out views for a text. scrollThrough gathers every text, scrollTo returns the
 * first match, and tapHeader climbs to a HeaderView and reports the screen it starts. Some tests
 * edit backend data before opening the feed and undo the change in a finally block, so later tests
 * see the data unchanged.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.bean.ColumnRecommendBean;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.ColumnRecommendItemDelegateImpl;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.recomend.HeaderView;
import com.eltevik.ddfm.view.TopicCellHome;
import com.eltevik.ddfm.web.FullScreenActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.NewRecommentFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The recommend feed's modules from the stand-in's recommend-first-page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RecommendFeedTest {
    /**
     * Set only by openFeed. HostsTest and SubjectsTest call openFeed on their own instances, so
     * every helper reads this field rather than relying on JUnit setup.
     */
    NewRecommentFragment feed;

    @Before
    public void setUp() {
        // openFeed does not start the backend, so callers from other classes depend on their own
        // backend rule.
        BackendServer.start();
    }

    void openFeed() {
        NewMainActivity main = TestSupport.startToMain();
        HomeFragment home = TestSupport.homeTab(main);
        feed = (NewRecommentFragment) home.fragmentPagerAdapter.getItem(0);
        // mView is checked first because texts() needs a view to search.
        TestSupport.waitFor(() -> feed.mView != null && TestSupport.texts(feed.mView).contains("主播圈"));
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    /** Scrolls the feed from top to bottom and gathers every text it shows. */
    Set<String> scrollThrough() {
        RecyclerView list = feed.mRecyclerViewNewRecommend;
        // A LinkedHashSet keeps first-seen order and drops texts seen again on overlapping
        // screens. Only laid-out rows can be searched, so the list steps through every position to
        // put each row on screen once.
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.idle();
            seen.addAll(TestSupport.texts(list));
        }
        // Back to the top, so later searches start from the first row.
        list.scrollToPosition(0);
        TestSupport.idle();
        return seen;
    }

    /** Scrolls the feed until a view shows this text; that view. */
    View scrollTo(String text) {
        RecyclerView list = feed.mRecyclerViewNewRecommend;
        // Returns at the first position where the text is laid out and leaves the list scrolled
        // there; if no position shows it, the test fails with the text in the message.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.idle();
            View v = TestSupport.find(list, text);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Scrolls to the module header with this name and taps it; the screen the app starts. */
    String tapHeader(String name) {
        RecyclerView list = feed.mRecyclerViewNewRecommend;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.idle();
            View v = TestSupport.find(list, name);
            // Climbs to the nearest HeaderView. If the text is found outside any header (for
            // example, as an item's text), v ends as null and the search moves on to the next
            // position.
            while (v != null && !(v instanceof HeaderView)) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                // Drains every start queued so far, so the peek after the click sees only the
                // start this tap caused.
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                    // drop earlier starts
                }
                v.performClick();
                TestSupport.idle();
                // Peeks instead of taking, so the intent stays queued and a caller can still pick
                // up the started screen with TestSupport.next.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                // Null when the header started nothing, as headerMoreOpensTheModulesList expects
                // for "热门话题".
                return started == null ? null : started.getComponent().getShortClassName();
            }
        }
        throw new AssertionError("no header " + name);
    }

    @Test
    public void feedShowsEveryModule() {
        openFeed();
        Set<String> seen = scrollThrough();
        // Module titles followed by their items; each must appear at some scroll position.
        for (String text : new String[] {"有声推荐", "主播推荐", "林晓", "周宁", "热门活动", "我心中的城市摄影大赛",
                "热点专题", "城市记忆", "直播活动", "城市音乐节直播", "热门话题", "周末去哪儿？推荐几个城郊好去处",
                "精选专题", "老街故事", "精彩视频", "城市夜景延时摄影", "短视频", "街头音乐会", "有声精选",
                "热门节目", "城市故事 第1集"}) {
            assertTrue(text + " in " + seen, seen.contains(text));
        }
        // Each subject of the scrolling module (109) shows once.
        RecyclerView list = feed.mRecyclerViewNewRecommend;
        // At every position where "老街故事" is on screen, it appears exactly once, with "四季之歌" beside
        // it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.idle();
            List<String> shown = TestSupport.texts(list);
            if (shown.contains("老街故事")) {
                assertEquals(1, Collections.frequency(shown, "老街故事"));
                assertTrue(shown.contains("四季之歌"));
            }
        }
    }

    @Test
    public void pullToRefreshLoadsTheFeedAgainWithOneMenuPage() {
        openFeed();
        // The item count before refreshing; two refreshes must leave it unchanged.
        int items = feed.mRecyclerViewNewRecommend.getAdapter().getItemCount();
        for (int round = 0; round < 2; round++) {
            feed.onRefresh(feed.mRefreshLayout);
            // Each round waits up to 20000 for the refresh layout to stop before starting the next
            // one.
            TestSupport.waitFor(() -> !feed.mRefreshLayout.isRefreshing(), 20000);
            TestSupport.idle();
        }
        assertEquals(items, feed.mRecyclerViewNewRecommend.getAdapter().getItemCount());
        View v = TestSupport.find(feed.mRecyclerViewNewRecommend, "主播圈");
        // Climbs from the "主播圈" text to the enclosing ViewPager; after two refreshes its adapter
        // must still hold exactly one page.
        while (!(v instanceof ViewPager)) {
            v = (View) v.getParent();
        }
        assertEquals(1, ((ViewPager) v).getAdapter().getCount());
    }

    @Test
    public void headerMoreOpensTheModulesList() {
        openFeed();
        assertEquals(".activities.RadioHostActivity", tapHeader("主播推荐"));
        assertEquals(".activities.wonderful.WonderfulActivity", tapHeader("热门活动"));
        assertEquals(".activities.subject.SubjectListActivity", tapHeader("热点专题"));
        assertEquals(".activities.LiveListActivity", tapHeader("直播活动"));
        assertEquals(".activities.subject.SubjectListNewActivity", tapHeader("精选专题"));
        // This header starts no screen, so tapHeader returns null.
        assertEquals(null, tapHeader("热门话题"));
    }

    @Test
    public void popUpAdShowsOnceAndItsTapOpensTheActivity() {
        JsonObject popup = new JsonObject();
        // The test expects this record (position "0", object type 5, object id a1) to open
        // WonderfulDetailActivity when tapped.
        popup.addProperty("fPosition", "0");
        popup.addProperty("fLogId", "pop1");
        popup.addProperty("fIcon", BuildConfig.SERVICE_BASE_IP + "images/popup.png?w=300&h=400");
        popup.addProperty("fObjType", 5);
        popup.addProperty("fObjId", "a1");
        popup.addProperty("fInterval", 3600);
        // Added to the backend's popupWindows before the feed opens, so the first load sees it;
        // the finally block removes it again.
        JsonArray popups = BackendServer.start().collection("popupWindows");
        popups.add(popup);
        try {
            openFeed();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The parent of the "关闭" text is the dialog's content root; its first child is tapped
            // as the ad itself.
            ViewGroup root = (ViewGroup) TestSupport.find(dialog.getWindow().getDecorView(), "关闭").getParent();
            root.getChildAt(0).performClick();
            TestSupport.idle();
            assertFalse(dialog.isShowing());
            assertNotNull(TestSupport.next(WonderfulDetailActivity.class));
            // The click is recorded by adding fClickNum to this same stored object, so the test
            // waits on the object it added.
            TestSupport.waitFor(() -> popup.has("fClickNum"));
        } finally {
            popups.remove(popup);
        }
    }

    /** Taps the clickable view around the feed's text. */
    void tapItem(String text) {
        // Scrolls until the text is laid out, then climbs to the first clickable ancestor, which
        // takes the tap.
        View v = scrollTo(text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idle();
    }

    @Test
    public void feedItemsFollowAndOpenTheirPages() {
        // The user must be logged in for the follow to be stored under this id.
        String user = TestSupport.login().getUser_id();
        openFeed();
        View host = scrollTo("周宁");
        // Climbs from 周宁's name until the follow button is inside the view, which is then taken as
        // the host's cell.
        while (host.findViewById(com.eltevik.ddfm.R.id.tv_live_host_follow) == null) {
            host = (View) host.getParent();
        }
        host.findViewById(com.eltevik.ddfm.R.id.tv_live_host_follow).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(HostsTest.follow(user, "u-host2"));

        tapItem("城市音乐节直播");
        FullScreenActivity live = TestSupport.next(FullScreenActivity.class);
        // The live item passes its id "l1" to the full-screen screen.
        assertEquals("l1", live.getIntent().getStringExtra("videoLivingID"));
        tapItem("我心中的城市摄影大赛");
        WonderfulDetailActivity activity = TestSupport.next(WonderfulDetailActivity.class);
        assertNotNull(activity);
    }

    @Test
    public void hotTopicSoundThatCannotOpenShowsNotPlaying() throws Exception {
        String url = BuildConfig.SERVICE_BASE_IP + "media/gone.mp3";
        // Makes Robolectric's MediaPlayer throw this IOException when it is given this URL as its
        // data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
        JsonObject topic = null;
        // Finds the module of type 107 in the stored response for the first page and takes its
        // first item; if several such modules exist, the last one wins.
        for (JsonElement m : BackendServer.start().store.getAsJsonObject("routes").getAsJsonObject("public/v1/recommend-first-page")
                .getAsJsonObject("value").getAsJsonArray("module")) {
            if (m.getAsJsonObject().get("moduleType").getAsInt() == 107) {
                topic = m.getAsJsonObject().getAsJsonArray("moduleContent").get(0).getAsJsonObject();
            }
        }
        // A sound URL and a duration of 30 make the topic cell show its audio control.
        topic.addProperty("fSoundContent", url);
        topic.addProperty("fSoundDuration", 30);
        try {
            openFeed();
            View v = scrollTo("周末去哪儿？推荐几个城郊好去处");
            while (!(v instanceof TopicCellHome)) {
                v = (View) v.getParent();
            }
            v.findViewById(com.eltevik.ddfm.R.id.audio_content).performClick();
            TestSupport.idle();
            ImageView icon = v.findViewById(com.eltevik.ddfm.R.id.iv_play_audio);
            // After the failed open, the play icon must not be a running animation.
            assertFalse(icon.getBackground() instanceof AnimationDrawable && ((AnimationDrawable) icon.getBackground()).isRunning());
        } finally {
            // Removes both added fields so the stored response is as before.
            topic.remove("fSoundContent");
            topic.remove("fSoundDuration");
        }
    }

    /** A column module (type 101) holding one column with this name. */
    static ModuleBean columnModule(String name) {
        ColumnRecommendBean column = new ColumnRecommendBean();
        column.fName = name;
        ModuleBean module = new ModuleBean();
        module.moduleType = 101;
        // The column list is copied into an ArrayList, which is mutable, unlike singletonList.
        module.setColumnRecommendBeans(new ArrayList<>(Collections.singletonList(column)));
        return module;
    }

    @Test
    public void columnStripShowsTheRefreshedColumns() {
        // The recommend list binds its column module again after a refresh brings new modules.
        FragmentActivity host = TestSupport.track(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        // An ArrayList so that set(0, ...) works later; the adapter reads this same list.
        List<ModuleBean> modules = new ArrayList<>(Collections.singletonList(columnModule("早间新闻")));
        MultiItemTypeAdapter<ModuleBean> adapter = new MultiItemTypeAdapter<>(host, modules);
        // Only the column delegate is registered, so every module in the list must be of type 101.
        adapter.addItemViewDelegate(new ColumnRecommendItemDelegateImpl(host));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        TestSupport.waitFor(() -> TestSupport.find(list, "早间新闻") != null);

        // The module is replaced in place and the whole set is marked changed; the row must rebind
        // and show the new column's name.
        modules.set(0, columnModule("午间新闻"));
        adapter.notifyDataSetChanged();
        TestSupport.idle();
        assertNotNull(TestSupport.find(list, "午间新闻"));
    }
}
