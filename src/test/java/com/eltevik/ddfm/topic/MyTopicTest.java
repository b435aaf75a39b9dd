/*
 * Checks the Me tab's topics page: its pager holds the user's own topics on page 0 and communities
 * on page 1. Each tab shows a count as its sub text. A topic and a collected community are seeded
 * before the page opens, and the page's lists and counts are checked against them. A guest who
 * opens the page is sent to login.
 */
package com.eltevik.ddfm.topic;

import static org.junit.Assert.assertTrue;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.CommunityFragment;
import com.eltevik.ddfm.fragment.MyTopicFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Me tab's topics page lists the user's own topics and communities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MyTopicTest extends TopicBase {

    @Test
    public void myTopicsListsOwnTopicsAndCollectedCommunities() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        server.collection("topics").add(topic(me, "cm2", "这周读完了一本小说"));
        // Collecting cm2 with object type 13 puts that community on page 1 alongside the user's
        // own topic in it.
        TestSupport.post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=cm2&objecttype=13");

        MyTopicActivity page = myTopics(main);
        CommonPagerAdapter pages = (CommonPagerAdapter) ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter();
        MyTopicFragment2 topics = (MyTopicFragment2) pages.getItem(0);
        waitFor(() -> texts(topics.getView()).contains("这周读完了一本小说"));
        // The tab's sub text is the count of the user's topics, 1 after the single topic seeded
        // above.
        waitFor(() -> "1".contentEquals(page.tab.getTabSubTextView(0).getText()));
        // Topics by other users are left out of the user's own list.
        assertEquals(false, texts(topics.getView()).contains("周末去哪儿？推荐几个城郊好去处"));

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        CommunityFragment communities = (CommunityFragment) pages.getItem(1);
        waitFor(() -> texts(communities.getView()).contains("读书会"));
        // The community tab's count is 1, for the one collected community.
        assertEquals("1", page.tab.getTabSubTextView(1).getText().toString());
        assertTrue(TestSupport.click(communities.getView(), "读书会"));
        CommunityDetailActivity detail = next(CommunityDetailActivity.class);
        waitFor(() -> texts(detail).contains("一起读书"));
    }

    @Test
    public void guestIsSentToLogin() {
        TestSupport.startToMain();
        TopicTest.guest();
        // The page is opened as a guest, so its activity must finish at once and start the login
        // screen.
        MyTopicActivity.open();
        // The platform skips the later lifecycle steps of a screen that finishes in onCreate.
        MyTopicActivity page = TestSupport.track(Robolectric.buildActivity(MyTopicActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).create().get();
        assertEquals(true, page.isFinishing());
        // The login intent comes after the page's own intent in the queue, so it is read only once
        // the page has been taken off.
        next(LoginActivity.class);
    }
}
