/*
 * Opens community and host-circle pages, either from the main screen or as hosted fragments, and
 * checks what they list. It also checks the maintainer's pin menu, and that closed pages stop
 * following the player and stop polling. Each test puts its data into the test server's
 * collections and handlers before the screens load it. The polling test wraps a handler to count
 * calls, then restores that handler and removes its topic in a finally block.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.anchor_circle.AnchorCircleActivity;
import com.eltevik.ddfm.activities.anchor_circle.AnchorProductFragment;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.CommunityDetailFragment;
import com.eltevik.ddfm.fragment.CommunityFragment;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A community's page (info, topics) and its maintainer's pin, reached from the Me tab's topics page (own and collected communities). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommunityTest extends TopicBase {

    @Test
    public void maintainerPinsATopicOfTheCommunity() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        // The community id is built from the user id, so a user "u7" gets "cm-u7" and each login
        // has its own community.
        String id = "cm-" + me.getUser_id();
        JsonObject community = new JsonObject();
        community.addProperty("fId", id);
        community.addProperty("fName", "邻里互助");
        community.addProperty("fBriefIntroduction", "楼上楼下互相帮忙");
        // Making the logged-in user the maintainer is what brings 置顶话题 into the topic menu below.
        community.addProperty("fMaintenanceId", me.getUser_id());
        server.collection("communities").add(community);
        // The topic belongs to a neighbour, so the pin is the maintainer acting on another user's
        // topic.
        LoginUserEntity other = neighbour();
        JsonObject ladder = topic(other, id, "谁家有梯子借用一下");
        server.collection("topics").add(ladder);
        // Collects community cm1 (object type 13) for the user, so the list shows a collected
        // community next to the user's own.
        TestSupport.post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=cm1&objecttype=13");

        MyTopicActivity page = myTopics(main);
        ViewPager pager = page.findViewById(R.id.view_pager);
        // Page 1 is the communities tab, and the adapter's getItem(1) below returns that fragment.
        pager.setCurrentItem(1);
        idle();
        CommunityFragment communities = (CommunityFragment) ((CommonPagerAdapter) pager.getAdapter()).getItem(1);
        waitFor(() -> texts(communities.getView()).containsAll(java.util.Arrays.asList("邻里互助", "城市生活")));
        // A collected community of the seed lists its topics, newest first: a video topic, which carries no pin flag.
        assertTrue(TestSupport.click(communities.getView(), "城市生活"));
        CommunityDetailActivity city = next(CommunityDetailActivity.class);
        waitFor(() -> texts(city).contains("傍晚的江边"));
        assertTrue(TestSupport.click(communities.getView(), "邻里互助"));
        CommunityDetailActivity detail = next(CommunityDetailActivity.class);
        waitFor(() -> texts(detail).contains("谁家有梯子借用一下"));
        assertTrue(texts(detail).contains("楼上楼下互相帮忙"));

        ListView list = detail.findViewById(R.id.lv_column_community);
        View cell = cell(list, "谁家有梯子借用一下");
        cell.findViewById(R.id.iv_data_right).performClick();
        idle();
        TopicDialogFragment menu = (TopicDialogFragment) detail.getFragmentManager().findFragmentByTag("topTopicDialog");
        // For the maintainer, the menu holds exactly these three items, in this order.
        assertEquals(java.util.Arrays.asList("置顶话题", "删除话题", "举报话题"), items(menu));
        assertTrue(TestSupport.click(menu.getView(), "置顶话题"));
        TestSupport.type(menu.etTextContent, "梯子已借到");
        menu.sendBtn.performClick();
        // The added JsonObject itself is polled, which relies on the server updating the stored
        // object in place.
        waitFor(() -> ladder.get("fIsOnTop").getAsInt() == 1);
        assertEquals("梯子已借到", ladder.get("fTopTopicTitle").getAsString());
        waitFor(() -> texts(detail).contains("梯子已借到"));
        // A successful send also closes the pin dialog.
        assertFalse(menu.topDialog.isShowing());
    }

    @Test
    public void leftCommunityPageNoLongerFollowsThePlayer() {
        CommunityDetailActivity.open("cm1");
        CommunityDetailActivity page = next(CommunityDetailActivity.class);
        waitFor(() -> texts(page).contains("城里城外的新鲜事"));
        assertLeavingStopsFollowingThePlayer(page);
    }

    @Test
    public void leftCommunityTabNoLongerFollowsThePlayer() {
        // A home tab can hold one community's page.
        CommunityDetailFragment page = TestSupport.hosted(CommunityDetailFragment.newInstance("cm1"));
        waitFor(() -> texts(page.getView()).contains("城里城外的新鲜事"));
        assertLeavingStopsFollowingThePlayer(page);
    }

    @Test
    public void leftHostWorksPageNoLongerFollowsThePlayer() {
        TestSupport.login();
        AnchorProductFragment page = TestSupport.hosted(new AnchorProductFragment());
        waitFor(() -> texts(page.getView()).contains("今晚八点直播间见"));
        assertLeavingStopsFollowingThePlayer(page);
    }

    /** Closing the started screens takes the page off the audio controller and the play manager. */
    private static void assertLeavingStopsFollowingThePlayer(Object page) {
        // destroyStarted closes the screens the test started, and the page must then be gone from
        // both listener lists.
        TestSupport.destroyStarted();
        // contains compares the page object itself, so the check passes only once that exact page
        // has been removed from mAudioPlayer.
        assertFalse(PansoftAudioServiceController.getInstance().mAudioPlayer.contains(page));
        assertFalse(PlayControllManager.getInstance().stateChangedListeners.contains(page));
    }

    /** The home feed's 主播圈 entry: the hosts' topics (host-topics) and the hosts (host-new-list). */
    @Test
    public void hostCircleListsHostTopicsAndHosts() {
        NewMainActivity main = TestSupport.startToMain();
        waitFor(() -> texts(main).contains("主播圈"));
        assertTrue(TestSupport.click(main, "主播圈"));
        AnchorCircleActivity circle = next(AnchorCircleActivity.class);
        waitFor(() -> texts(circle).contains("今晚八点直播间见"));
        // This topic is expected to be absent from the host circle's topic feed.
        assertFalse(texts(circle).contains("周末去哪儿？推荐几个城郊好去处"));
        // tv_anchor_cicle switches the circle to its hosts list.
        circle.findViewById(R.id.tv_anchor_cicle).performClick();
        waitFor(() -> texts(circle).contains("主播阿宁"));
    }

    /** The works tab asks for new host topics every minute while it is shown, and no more once the circle is closed. */
    @Test
    public void hostWorksStopAskingForNewTopicsOnceClosed() {
        java.util.concurrent.atomic.AtomicInteger polls = new java.util.concurrent.atomic.AtomicInteger();
        // The empty community id leaves the topic outside any community, and a check time of now
        // makes it newer than anything the page saw when it opened.
        JsonObject fresh = topic(neighbour(), "", "新作品今晚上线");
        fresh.addProperty("fCreateUserType", "20");
        fresh.addProperty("fCheckTime", String.valueOf(System.currentTimeMillis()));
        // The original handler is kept, so the counting wrapper can delegate to it and the finally
        // block can put it back.
        java.util.function.Function<backend.BackendServer.Req, Object> count = server.handlers.get("public/v1/get-host-topics-num");
        server.handlers.put("public/v1/get-host-topics-num", r -> {
            polls.incrementAndGet();
            return count.apply(r);
        });
        try {
            NewMainActivity main = TestSupport.startToMain();
            waitFor(() -> texts(main).contains("主播圈"));
            assertTrue(TestSupport.click(main, "主播圈"));
            AnchorCircleActivity circle = next(AnchorCircleActivity.class);
            waitFor(() -> texts(circle).contains("今晚八点直播间见"));
            // A host posts while the page is open: the next minute's check shows the red point.
            server.collection("topics").add(fresh);
            // Advancing the main looper by 61 seconds runs the once-a-minute check at least once
            // after the topic was added.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
            waitFor(() -> circle.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE);
            // The most recently started controller, the circle, is paused, stopped and destroyed
            // in lifecycle order.
            TestSupport.STARTED.get(TestSupport.STARTED.size() - 1).pause().stop().destroy();
            // The count restarts at zero, so only requests made after the close are counted.
            polls.set(0);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
            // Gives polls up to 2000 to rise without failing on timeout, and the assertion then
            // requires that none happened.
            waitFor(() -> polls.get() > 0, 2000, false);
            assertEquals(0, polls.get());
        } finally {
            // Restores the original handler and removes the added topic even when an assertion
            // failed, so later tests see the seed unchanged.
            server.handlers.put("public/v1/get-host-topics-num", count);
            server.collection("topics").remove(fresh);
        }
    }
}
