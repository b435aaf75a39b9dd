/*
 * Logs in against the test backend, opens the Me tab, taps its collection entry and checks the
 * collection screen by searching the decor view for expected texts. The first test collects three
 * objects through direct posts before the screen exists, then shows pager pages 1 and 2 in turn.
 * The second leaves every list empty, calls the topic fragment's load-more with the refresh layout
 * found in its view, and checks the empty-list text is still shown.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.collection.CollectionActivity;
import com.eltevik.ddfm.activities.collection.CollectionTopicFragment;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Me tab's collection opens the user's collected columns, sounds and topics (get-user-more-info 1/5/6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CollectionTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void collectionShowsCollectedColumnsSoundsAndTopics() {
        BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        // The three collections, with objecttype 2, 0 and 6, are made over the API before the Me
        // tab opens, so the screen must load them on its first fetch.
        post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=s1&objecttype=2");
        post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=c1&objecttype=0");
        post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=t1&objecttype=6");
        MyFragment my = UserHomeTest.openMe();
        my.getView().findViewById(R.id.tv_collection).performClick();
        CollectionActivity collection = next(CollectionActivity.class);
        View root = collection.getWindow().getDecorView();
        // The column collected a moment ago is there at once, without a pull to refresh.
        waitFor(() -> find(root, "早间新闻") != null);
        ViewPager pager = collection.findViewById(R.id.view_pager);
        // Each page switch is followed by a wait that polls until that page's expected title
        // appears anywhere under the decor view.
        pager.setCurrentItem(1);
        waitFor(() -> find(root, "城市故事 第1集") != null);
        pager.setCurrentItem(2);
        waitFor(() -> find(root, "周末去哪儿？推荐几个城郊好去处") != null);
    }

    @Test
    public void loadMoreOnAnEmptyTopicListKeepsTheScreen() {
        BackendServer.start();
        TestSupport.login();
        MyFragment my = UserHomeTest.openMe();
        my.getView().findViewById(R.id.tv_collection).performClick();
        CollectionActivity collection = next(CollectionActivity.class);
        View root = collection.getWindow().getDecorView();
        ((ViewPager) collection.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> find(root, "没有收藏的话题") != null);
        // The loop keeps the last CollectionTopicFragment it meets among the support manager's
        // fragments; with none, topics stays null and the call below throws.
        CollectionTopicFragment topics = null;
        for (androidx.fragment.app.Fragment f : collection.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionTopicFragment) {
                topics = (CollectionTopicFragment) f;
            }
        }
        // The user pulls up to load more while no topic is listed.
        topics.onLoadMore(refreshLayout(topics.getView()));
        TestSupport.idle();
        assertTrue(find(root, "没有收藏的话题") != null);
    }

    /**
     * Depth-first search for the first SmartRefreshLayout: the view itself if it is one, else the
     * first match among its children in index order, or null when the tree holds none. For a root
     * whose child 0 is a plain view and child 1 a refresh layout, child 0 yields null and child 1
     * is returned.
     */
    static SmartRefreshLayout refreshLayout(View view) {
        if (view instanceof SmartRefreshLayout) {
            return (SmartRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SmartRefreshLayout found = refreshLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
