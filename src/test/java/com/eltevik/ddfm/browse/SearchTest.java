package com.eltevik.ddfm.browse;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.search.SearchActivity;
import com.eltevik.ddfm.fragment.HomeSearchFragment;
import com.eltevik.ddfm.view.SearchPager;
import com.google.gson.JsonObject;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search from the home search bar; hot words, history and the four result tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchTest {

    @Before
    public void setUp() {
        BackendServer.start();
        // SPUtils keeps its instances across tests; each test starts with no history.
        SPUtils.getInstance("search_his").clear();
    }

    @After
    public void tearDown() {
        destroyStarted();
    }

    @Test
    public void searchFromHomeBarShowsResultsPerTab() {
        SearchActivity search = openFromHomeBar();
        waitFor(() -> texts(search.findViewById(R.id.hot_search_recycler_view)).containsAll(Arrays.asList("早间新闻", "城市故事", "音乐")));

        type(search, "火星电台");
        assertEquals("确定", bar(search).getRightTextView().getText().toString());
        bar(search).getRightTextView().performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_content).getVisibility());
        // A word nothing in the store holds: the empty result.
        waitFor(() -> texts(page(search, 0)).contains("共0个搜索结果"));
        assertEquals(0, ((SearchPager) search.pagerList.get(0)).datas.size());

        // Each tab looks in the store: its albums, sounds, columns and hosts. Turning to a tab
        // searches there for the word in the box.
        type(search, "老街");
        ((ViewPager) search.findViewById(R.id.viewpager_search)).setCurrentItem(1);
        waitFor(() -> texts(page(search, 1)).containsAll(Arrays.asList("老街记忆", "共1个搜索结果")));
        type(search, "午后");
        ((ViewPager) search.findViewById(R.id.viewpager_search)).setCurrentItem(2);
        waitFor(() -> texts(page(search, 2)).containsAll(Arrays.asList("第二集 午后", "3:00")));
        ((ViewPager) search.findViewById(R.id.viewpager_search)).setCurrentItem(0);
        waitFor(() -> texts(page(search, 0)).containsAll(Arrays.asList("午后新闻", "林晓")));
        // A host renamed during the run (the profile update the app sends) is found by the new name.
        JsonObject rename = new JsonObject();
        rename.addProperty("fName", "夜听阿青");
        post("v1/update-user-info?userid=903", rename);
        type(search, "阿青");
        ((ViewPager) search.findViewById(R.id.viewpager_search)).setCurrentItem(3);
        waitFor(() -> texts(page(search, 3)).containsAll(Arrays.asList("夜听阿青", "每晚十点陪你听歌")));

        // Back to the start panel: the keywords are in the history, newest first.
        bar(search).getCenterSearchEditText().setText("");
        search.onClicked(null, 8, null);
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_content).getVisibility());
        assertEquals(Arrays.asList("阿青", "午后", "老街", "火星电台"), texts(search.findViewById(R.id.history_search_recycler_view)));
    }

    @Test
    public void historyKeepsNewestFirstAtMostTenAndSurvivesReopen() {
        SearchActivity search = openFromHomeBar();
        for (int i = 1; i <= 11; i++) {
            searchFor(search, "词" + i);
        }
        searchFor(search, "词5");
        List<String> expected = Arrays.asList("词5", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2");
        assertEquals(expected, search.hisSearchlist);
        assertEquals(10, SPUtils.getInstance("search_his").getAll().size());
        assertFalse(SPUtils.getInstance("search_his").contains("词1"));

        SearchActivity again = track(Robolectric.buildActivity(SearchActivity.class)).setup().get();
        assertEquals(expected, again.hisSearchlist);

        // Deleting one and clearing all reach the stored history too.
        again.deleteHisSearch("词11");
        assertFalse(SPUtils.getInstance("search_his").contains("词11"));
        assertEquals(9, again.hisSearchlist.size());
    }

    @Test
    public void emptyKeywordIsNotKept() {
        SearchActivity search = openFromHomeBar();
        assertEquals("取消", bar(search).getRightTextView().getText().toString());
        searchFor(search, "   ");
        assertTrue(search.hisSearchlist.isEmpty());
        assertTrue(SPUtils.getInstance("search_his").getAll().isEmpty());
        // With an empty box the right button closes the screen.
        bar(search).getCenterSearchEditText().setText("");
        bar(search).getRightTextView().performClick();
        assertTrue(search.isFinishing());
    }

    // ---- helpers, shared with AlbumTest ----

    static SearchActivity openFromHomeBar() {
        HomeSearchFragment bar = hosted(new HomeSearchFragment());
        bar.mTvSearch.performClick();
        return next(SearchActivity.class);
    }

    static void searchFor(SearchActivity search, String word) {
        type(search, word);
        search.search(0);
        // a moment passes between two searches
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    static CommonTitleBar bar(SearchActivity search) {
        return search.findViewById(R.id.titlebar);
    }

    static void type(SearchActivity search, String word) {
        bar(search).getCenterSearchEditText().setText(word);
        idle();
    }

    static View page(SearchActivity search, int i) {
        return search.pagerList.get(i).getmRootView();
    }

}
