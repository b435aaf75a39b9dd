/*
 * Checks how the home screen builds its tab titles and pager pages from the tab list stored under
 * home_tab_list in the common_sp preferences. The first two tests write a crafted list before
 * starting the main screen. They then compare the titles in homeMagicIndicator with the pager's
 * page count, and check that tapping the 主播 title selects a RadioHostFragment, which proves titles
 * and pages stay in step. The last test opens the older CustomChannelActivity directly, passing it
 * the home fragment's current tabs.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.CustomChannelActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.ChildsBean;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.RadioHostFragment;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A hidden home tab gets neither title nor page; the older tab editor shows the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTabsTest {
    /**
     * Supplies the backend that the main screen loads from.
     */
    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void hiddenTabShowsNoTitleAndTitlesMatchPages() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        // Three tabs, where the middle one has fIsShow 0. Only the two with fIsShow 1 should get a
        // title and a page.
        List<ChildsBean> tabs = Arrays.asList(new Gson().fromJson("[{\"fId\":1,\"fName\":\"推荐\",\"fType\":1,\"fIsShow\":1},"
                + "{\"fId\":3,\"fName\":\"专题\",\"fType\":3,\"fIsShow\":0},{\"fId\":4,\"fName\":\"主播\",\"fType\":4,\"fIsShow\":1}]",
                ChildsBean[].class));
        // Written before startToMain, so this stored list is what the home fragment reads when it
        // is created.
        SharedPreferenceUtils.putListData(sp, "home_tab_list", tabs);
        NewMainActivity main = TestSupport.startToMain();
        HomeFragment home = TestSupport.homeTab(main);
        TestSupport.waitFor(() -> TestSupport.find(home.homeMagicIndicator, "主播") != null);
        assertFalse(TestSupport.texts(home.homeMagicIndicator).contains("专题"));
        // Two pages for two shown tabs. If the hidden tab had kept a page, the pages would be
        // shifted against the titles.
        assertEquals(2, home.homeVp.getAdapter().getCount());
        SubjectsTest.tap(home.homeMagicIndicator, "主播");
        // Takes the page at the selected index, to prove that the tapped title and the shown page
        // match.
        Fragment page = (Fragment) home.fragmentPagerAdapter.getItem(home.homeVp.getCurrentItem());
        // The page's own string is the failure message, so a failure names the wrong fragment.
        assertTrue(String.valueOf(page), page instanceof RadioHostFragment);
    }

    /** A detail tab without its ext object and a tab of a type this version lacks get neither title nor page. */
    @Test
    public void tabsWithoutAPageShowNoTitle() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        // Four tabs, all marked shown. The type 13 tab carries no ext object and type 99 is a type
        // the app has no page for, so only 推荐 and 主播 should remain.
        List<ChildsBean> tabs = Arrays.asList(new Gson().fromJson("[{\"fId\":1,\"fName\":\"推荐\",\"fType\":1,\"fIsShow\":1},"
                + "{\"fId\":13,\"fName\":\"详情\",\"fType\":13,\"fIsShow\":1},{\"fId\":99,\"fName\":\"新版\",\"fType\":99,\"fIsShow\":1},"
                + "{\"fId\":4,\"fName\":\"主播\",\"fType\":4,\"fIsShow\":1}]",
                ChildsBean[].class));
        SharedPreferenceUtils.putListData(sp, "home_tab_list", tabs);
        NewMainActivity main = TestSupport.startToMain();
        HomeFragment home = TestSupport.homeTab(main);
        TestSupport.waitFor(() -> TestSupport.find(home.homeMagicIndicator, "主播") != null);
        assertFalse(TestSupport.texts(home.homeMagicIndicator).contains("详情"));
        assertFalse(TestSupport.texts(home.homeMagicIndicator).contains("新版"));
        // Two pages again. The 主播 tap below lands on the matching fragment only if the dropped
        // tabs left no gap between titles and pages.
        assertEquals(2, home.homeVp.getAdapter().getCount());
        SubjectsTest.tap(home.homeMagicIndicator, "主播");
        Fragment page = (Fragment) home.fragmentPagerAdapter.getItem(home.homeVp.getCurrentItem());
        assertTrue(String.valueOf(page), page instanceof RadioHostFragment);
    }

    @Test
    public void olderEditorShowsTheTabs() {
        NewMainActivity main = TestSupport.startToMain();
        HomeFragment home = TestSupport.homeTab(main);
        // Nothing in the app starts this editor any more; it is opened as its callers once did.
        Intent intent = new Intent(main, CustomChannelActivity.class)
                .putParcelableArrayListExtra("tab_list", new ArrayList<>(home.listData));
        // setup drives the editor from creation to the resumed state, so its views exist before
        // the texts are read.
        CustomChannelActivity editor = TestSupport.track(Robolectric.buildActivity(CustomChannelActivity.class, intent)).setup().get();
        TestSupport.idle();
        List<String> shown = TestSupport.texts(editor);
        // The shown texts become the failure message. The five names are the tabs home.listData
        // holds without any stored edits.
        assertTrue(shown.toString(), shown.containsAll(List.of("推荐", "有声", "专题", "主播", "社区")));
    }
}
