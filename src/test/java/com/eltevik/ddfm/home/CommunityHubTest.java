/*
 * Drives the home screen's community tab through Robolectric, using the backend provided by the
 * test rule. Each test logs in or starts from the main screen, opens a tab or menu entry, and then
 * polls with TestSupport.waitFor until the expected text shows in a child fragment's view. The
 * hub's three child fragments are read through their fields, so those fields must stay reachable
 * from this package. TOPIC is the one topic text that is checked both in the followed-host feed
 * and in the hot topic list.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.HotCommunityActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.fragment.HomeCommunityFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The community hub: followed hosts' topics with recommended hosts, hot communities, hot topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommunityHubTest {
    /**
     * A followed host's topic title. It is absent from the feed before the follow, and present
     * afterwards both in the feed and in the hot topic list.
     */
    static final String TOPIC = "周末去哪儿？推荐几个城郊好去处";

    /**
     * Every test here reads its data from the backend that this rule sets up around it.
     */
    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void followingARecommendedHostBringsTheirTopicsIntoTheFeed() {
        TestSupport.login();
        HomeCommunityFragment hub = (HomeCommunityFragment) SubjectsTest.openHomeTab("社区");
        // Waiting for the recommended host's name shows that the feed has loaded. Checking that
        // TOPIC is still missing at this point is what gives its later appearance meaning.
        TestSupport.waitFor(() -> hub.mFocusTopicFragment.getView() != null
                && TestSupport.texts(hub.mFocusTopicFragment.getView()).contains("林晓"));
        assertTrue(!TestSupport.texts(hub.mFocusTopicFragment.getView()).contains(TOPIC));

        View row = TestSupport.find(hub.mFocusTopicFragment.getView(), "林晓");
        // Climbs the parents of the name's text until it reaches the ancestor that contains the
        // follow button, which is that host's row.
        while (row.findViewById(R.id.tv_live_host_follow) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_live_host_follow).performClick();
        // Waits for the success toast so the follow is stored before the feed asks for its data
        // again.
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the feed to load again, so the newly followed host's topics can appear.
        hub.mFocusTopicFragment.refreshData();
        TestSupport.waitFor(() -> TestSupport.texts(hub.mFocusTopicFragment.getView()).contains(TOPIC));

        SubjectsTest.tap(hub.getView(), "热门社区");
        TestSupport.waitFor(() -> hub.mHotCommunityFragment.getView() != null
                && TestSupport.texts(hub.mHotCommunityFragment.getView()).contains("城市生活"));
        SubjectsTest.tap(hub.getView(), "热门话题");
        TestSupport.waitFor(() -> hub.mHotTopicFragment.getView() != null
                && TestSupport.texts(hub.mHotTopicFragment.getView()).contains(TOPIC));
        // Selecting the hot topic tab leaves the hot community page hidden.
        assertTrue(!hub.mHotCommunityFragment.isVisible());
    }

    /** A pager detaches and reattaches a tab; the rebuilt view lists the topics again. */
    @Test
    public void aRebuiltTopicListShowsItsTopics() {
        TestSupport.login();
        HomeCommunityFragment hub = (HomeCommunityFragment) SubjectsTest.openHomeTab("社区");
        SubjectsTest.tap(hub.getView(), "热门话题");
        TestSupport.waitFor(() -> hub.mHotTopicFragment.getView() != null
                && TestSupport.texts(hub.mHotTopicFragment.getView()).contains(TOPIC));
        // Each commitNow runs at once, so detach destroys the view and attach rebuilds it before
        // the wait below.
        hub.getChildFragmentManager().beginTransaction().detach(hub.mHotTopicFragment).commitNow();
        hub.getChildFragmentManager().beginTransaction().attach(hub.mHotTopicFragment).commitNow();
        TestSupport.waitFor(() -> TestSupport.texts(hub.mHotTopicFragment.getView()).contains(TOPIC));
    }

    @Test
    public void aUserWhoFollowsNoHostGetsAnEmptyFeedWithoutError() {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that RxJava would send to its global handler. An unhandled failure on an
        // empty follow list then fails the final assertion instead of passing unseen.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            TestSupport.login();
            HomeCommunityFragment hub = (HomeCommunityFragment) SubjectsTest.openHomeTab("社区");
            // A non-null list means the load has finished, even when the list is empty.
            TestSupport.waitFor(() -> hub.mFocusTopicFragment.mTopicEntityList != null);
            TestSupport.idle();
            assertTrue(hub.mFocusTopicFragment.mTopicAdapter.getCommonData().isEmpty());
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            // Puts the default handler back so later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void menuEntryOpensTheCommunityList() {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.tapMenuEntry(main, "圈子");
        // Returns the activity that the menu tap started.
        HotCommunityActivity list = TestSupport.next(HotCommunityActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("社区列表") && TestSupport.texts(list).contains("热门社区"));
        SubjectsTest.tap(list.getWindow().getDecorView(), "热门社区");
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("音乐同好"));
    }
}
