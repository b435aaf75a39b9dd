/*
 * Robolectric tests of the home pager's hosts tab. Each test waits for station and host names to
 * appear on the current station page, then acts on it. Follow buttons are found by climbing from a
 * host's name to its row. Each follow or unfollow is checked twice: by the latest toast text, and
 * by looking up the record in the backend's "follows" collection through follow(). The rebuild and
 * leave-early tests drive the tab editor's result and the pager's page switches by hand, then wait
 * for the same host name on the page that results. The last test reuses RecommendFeedTest's feed
 * helpers.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.CustomChannelNewActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.RadioHostActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.ChannelHostFragment;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.RadioHostFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home tab's hosts by station, with follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HostsTest {
    @Rule
    public final TestRule backend = TestSupport.backend();

    /**
     * Asks the station pager's adapter for the page at the current index, so the caller gets the
     * page fragment itself and can wait until its view exists; the cast assumes every station page
     * is a ChannelHostFragment.
     */
    static ChannelHostFragment stationPage(RadioHostFragment hosts) {
        Fragment page = (Fragment) hosts.vpRadioChannel.getAdapter()
                .instantiateItem(hosts.vpRadioChannel, hosts.vpRadioChannel.getCurrentItem());
        return (ChannelHostFragment) page;
    }

    /** The follow button of the host grid's row showing this name. */
    static View followButton(View grid, String name) {
        // Starts at the view showing the name and climbs parents until one contains a follow
        // button; that first such ancestor is taken as the host's row. The name must be on screen
        // when this is called.
        View v = TestSupport.find(grid, name);
        while (v.findViewById(R.id.btn_host_focuse) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.btn_host_focuse);
    }

    @Test
    public void hostsTabFollowsAndUnfollowsAHost() {
        // The logged-in user's id is what follow() matches against the stored records.
        LoginUserEntity user = TestSupport.login();
        RadioHostFragment hosts = (RadioHostFragment) SubjectsTest.openHomeTab("主播");
        // The station tabs arrive after the page opens; "音乐广播" showing means the station list is
        // loaded.
        TestSupport.waitFor(() -> TestSupport.texts(hosts.getView()).contains("音乐广播"));
        ChannelHostFragment news = stationPage(hosts);
        // The first station page lists 林晓 but not 周宁, who only shows on the music station's page
        // (see the end of this test).
        TestSupport.waitFor(() -> news.getView() != null && TestSupport.texts(news.getView()).contains("林晓"));
        assertTrue(!TestSupport.texts(news.getView()).contains("周宁"));

        // The first click follows: a success toast, then a stored record for u-host1.
        followButton(news.getView(), "林晓").performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(follow(user.getUser_id(), "u-host1"));

        // The same button toggles, so a second click unfollows and the record is gone again.
        followButton(news.getView(), "林晓").performClick();
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(follow(user.getUser_id(), "u-host1"));

        // Tapping the second station's tab moves the station pager to index 1, so stationPage now
        // returns that station's page.
        SubjectsTest.tap(hosts.tabRadio, "音乐广播");
        ChannelHostFragment music = stationPage(hosts);
        TestSupport.waitFor(() -> music.getView() != null && TestSupport.texts(music.getView()).contains("周宁"));
        assertEquals(1, hosts.vpRadioChannel.getCurrentItem());
    }

    /** After the tab editor rebuilds the home tabs, the new hosts tab shows its station's hosts. */
    @Test
    public void hostsTabShowsItsHostsAfterTheTabsAreRebuilt() {
        TestSupport.login();
        RadioHostFragment hosts = (RadioHostFragment) SubjectsTest.openHomeTab("主播");
        TestSupport.waitFor(() -> TestSupport.texts(stationPage(hosts).getView()).contains("林晓"));
        // The hosts page sits inside the home fragment, whose settings button opens the tab
        // editor.
        HomeFragment home = (HomeFragment) hosts.getParentFragment();
        NewMainActivity main = (NewMainActivity) hosts.getActivity();
        home.homeSetIv.performClick();
        TestSupport.idle();
        CustomChannelNewActivity editor = TestSupport.next(CustomChannelNewActivity.class, 20000);
        ((CommonTitleBar) editor.findViewById(R.id.title_bar)).getLeftImageButton().performClick();
        // Robolectric does not pass the editor's result back by itself, so the request intent is
        // rebuilt with the editor's component. The editor's result code and data are then handed
        // to the main activity, as the system would on return.
        Intent request = new Intent(main, CustomChannelNewActivity.class);
        request.setComponent(new ComponentName(main, CustomChannelNewActivity.class));
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestSupport.idle();

        SubjectsTest.tap(home.homeMagicIndicator, "主播");
        // The rebuilt tabs hold a new hosts fragment, so it is looked up again from the adapter
        // instead of reusing the old reference.
        RadioHostFragment rebuilt = (RadioHostFragment) home.fragmentPagerAdapter.getItem(home.homeVp.getCurrentItem());
        TestSupport.waitFor(() -> rebuilt.getView() != null && TestSupport.texts(rebuilt.getView()).contains("音乐广播"));
        TestSupport.waitFor(() -> TestSupport.texts(rebuilt.getView()).contains("林晓"));
    }

    /** A hosts tab left before its station list arrives shows the stations when it is opened again. */
    @Test
    public void hostsTabLeftBeforeItsListArrives() {
        NewMainActivity main = TestSupport.startToMain();
        HomeFragment home = TestSupport.homeTab(main);
        TestSupport.waitFor(() -> TestSupport.find(home.homeMagicIndicator, "主播") != null);
        // Selecting index 3 without animation makes the pager create the hosts page and start its
        // station-list request; the hosts tab is assumed to sit at index 3.
        home.homeVp.setCurrentItem(3, false);
        RadioHostFragment hosts = (RadioHostFragment) home.fragmentPagerAdapter.getItem(3);
        // Moving back to the first page before that request returns; after idling, the hosts
        // fragment has no activity.
        home.homeVp.setCurrentItem(0, false);
        TestSupport.idle();
        assertNull(hosts.getActivity());
        // A condition that never holds, used only to let 3000 of time pass so the station list can
        // arrive while the page is off screen.
        TestSupport.waitFor(() -> false, 3000, false);
        SubjectsTest.tap(home.homeMagicIndicator, "主播");
        TestSupport.waitFor(() -> TestSupport.texts(stationPage(hosts).getView()).contains("林晓"));
    }

    /**
     * Scans the backend's "follows" collection for the first record whose user_id and star_id both
     * match, or returns null. Every record must carry both fields as strings.
     */
    static com.google.gson.JsonObject follow(String userId, String starId) {
        for (com.google.gson.JsonElement e : BackendServer.start().collection("follows")) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(userId) && f.get("star_id").getAsString().equals(starId)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void feedHostsHeaderOpensTheHostList() {
        // A plain RecommendFeedTest instance is used for its helpers; JUnit does not run its setUp
        // or tearDown here, so this class's backend rule stays in charge.
        RecommendFeedTest feed = new RecommendFeedTest();
        feed.openFeed();
        // tapHeader gives the short class name of the screen started by the "主播推荐" header.
        assertEquals(".activities.RadioHostActivity", feed.tapHeader("主播推荐"));
        RadioHostActivity list = TestSupport.next(RadioHostActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("林晓"));
        assertTrue(TestSupport.texts(list).containsAll(java.util.List.of("主播列表", "新闻综合广播", "音乐广播")));
    }
}
