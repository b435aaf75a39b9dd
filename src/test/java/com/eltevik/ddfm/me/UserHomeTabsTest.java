/*
 * Checks which tabs a user's home page builds from the backend stub's data, with titles joining
 * the tab texts with single spaces so a whole tab row is compared as one string. Pages are reached
 * either through the follows list in the Me tab or directly through UserHomePageActivity.open.
 * Each test waits for text inside the view pager, because the lists load asynchronously. The
 * middle test adds data between openings, so each new page shows the server as it is at that
 * moment.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.UserFansActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.user_home_page.UserHomeTopicFragment;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user's home page has a tab for each list the user has (a host's columns and topics; anyone's followed hosts, topics), else the no-data view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class UserHomeTabsTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    /**
     * trim drops the trailing space; a layout with no tabs gives an empty string.
     */
    static String titles(TabLayout tabs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void hostPageTabsShowTheHostsColumnsAlbumsAndTopics() {
        BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        // Following u-host1 first makes the counter read 关注 1 and puts 林晓 in the follows list.
        post("v1/like?userid=" + me.getUser_id() + "&starid=u-host1");
        MyFragment my = UserHomeTest.openMe();
        waitFor(() -> "关注 1".equals(my.tvFocusNum.getText().toString()));
        my.tvFocusNum.performClick();
        UserFansActivity follows = next(UserFansActivity.class);
        View list = follows.findViewById(R.id.recyclerView);
        waitFor(() -> find(list, "林晓") != null);
        ((View) find(list, "林晓").getParent().getParent()).performClick();

        UserHomePageActivity page = next(UserHomePageActivity.class);
        TabLayout tabs = page.findViewById(R.id.tabs);
        View pager = page.findViewById(R.id.view_pager_user_home);
        // 午后新闻 appearing shows the first tab's columns have loaded before the titles are compared.
        waitFor(() -> find(pager, "午后新闻") != null);
        assertEquals("栏目 专辑 话题", titles(tabs));
        assertNotNull(find(pager, "早间新闻"));
        tabs.getTabAt(1).select();
        waitFor(() -> find(pager, "城市故事") != null);
        tabs.getTabAt(2).select();
        waitFor(() -> find(pager, "今天早间新闻说到的夜间公交，大家坐过了吗？") != null);
        // Returns to the first tab and idles so its list is laid out before the column is clicked;
        // that column must carry the id c3.
        tabs.getTabAt(0).select();
        TestSupport.idle();
        TestSupport.click(pager, "午后新闻");
        assertEquals("c3", next(ColumnActivity.class).getIntent().getStringExtra("columnId"));
    }

    @Test
    public void onlyTheListsTheUserHasGetATab() {
        BackendServer server = BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        // A freshly logged-in user has no lists, so the tab row is hidden and the no-data view
        // shows.
        UserHomePageActivity.open(me.getUser_id());
        UserHomePageActivity empty = next(UserHomePageActivity.class);
        waitFor(() -> empty.findViewById(R.id.tabs).getVisibility() == View.GONE);
        assertTrue(empty.findViewById(R.id.ll_user_home_no_data).isShown());

        // deepCopy leaves t2's stored record untouched; the copy gets the user's own id and
        // creator, so it counts as the user's topic.
        JsonObject topic = server.find("topics", "fId", "t2").deepCopy();
        topic.addProperty("fId", "t-" + me.getUser_id());
        topic.addProperty("fCreateUserid", me.getUser_id());
        topic.addProperty("fTextContent", "第一次发话题");
        server.collection("topics").add(topic);
        UserHomePageActivity.open(me.getUser_id());
        UserHomePageActivity topics = next(UserHomePageActivity.class);
        waitFor(() -> find(topics.findViewById(R.id.view_pager_user_home), "第一次发话题") != null);
        assertEquals("话题", titles(topics.findViewById(R.id.tabs)));

        // Following u-host2 adds a 主播 tab, placed before 话题.
        post("v1/like?userid=" + me.getUser_id() + "&starid=u-host2");
        UserHomePageActivity.open(me.getUser_id());
        UserHomePageActivity hosts = next(UserHomePageActivity.class);
        waitFor(() -> find(hosts.findViewById(R.id.view_pager_user_home), "周宁") != null);
        assertEquals("主播 话题", titles(hosts.findViewById(R.id.tabs)));
    }

    @Test
    public void pullingTheTopicsTabReloadsItOnceAndStops() {
        BackendServer.start();
        TestSupport.login();
        UserHomePageActivity.open("u-host1");
        UserHomePageActivity page = next(UserHomePageActivity.class);
        TabLayout tabs = page.findViewById(R.id.tabs);
        View pager = page.findViewById(R.id.view_pager_user_home);
        // u-host1 gets three tabs, and the topics tab is index 2.
        waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        String topic = "今天早间新闻说到的夜间公交，大家坐过了吗？";
        waitFor(() -> find(pager, topic) != null);
        UserHomeTopicFragment topics = null;
        // The topic fragment sits in the child fragment manager of the fragment at
        // fl_user_home_page. The loop keeps the last match, and with none the next lines throw a
        // NullPointerException.
        for (Fragment f : page.getSupportFragmentManager().findFragmentById(R.id.fl_user_home_page).getChildFragmentManager().getFragments()) {
            if (f instanceof UserHomeTopicFragment) {
                topics = (UserHomeTopicFragment) f;
            }
        }
        UserHomeTopicFragment shown = topics;
        int rows = shown.vDataList.size();
        shown.refreshLayout.autoRefresh();
        // The first wait proves the refresh started; waiting only for None could pass before it
        // began.
        waitFor(() -> shown.refreshLayout.getState() != RefreshState.None);
        waitFor(() -> shown.refreshLayout.getState() == RefreshState.None);
        // Equal counts in the list and the adapter show the reload replaced the rows instead of
        // appending to them.
        assertEquals(rows, shown.vDataList.size());
        assertEquals(rows, shown.adapter.getItemCount());
    }
}
