/*
 * Robolectric tests of subjects: the home pager's subjects tab, a subject's page and its module's
 * "more" list, the feed's subject entries, and subject pages with a missing or empty font colour.
 * openHomeTab and tap are also used by HostsTest. Each helper finds a view by its text, climbs
 * parents to the view that should take the click, then idles so the click's effects run. Tests
 * that edit a subject record put the original field back in a finally block. Two tests host
 * SpecialDetailFragment directly instead of starting the app.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.subject.SpecialActivity;
import com.eltevik.ddfm.activities.subject.SubjectDetailActivity;
import com.eltevik.ddfm.activities.subject.SubjectListActivity;
import com.eltevik.ddfm.activities.subject.SubjectListNewActivity;
import com.eltevik.ddfm.activities.subject.SpecialMoreActivity;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.SpecialDetailFragment;
import com.eltevik.ddfm.fragment.SubjectListFragment;

import java.util.List;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab's subjects page, a subject's page and its module's "more" list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SubjectsTest {
    @Rule
    public final TestRule backend = TestSupport.backend();

    /** From the app's start to the home pager's tab with this title; its page once it shows. */
    static Fragment openHomeTab(String title) {
        NewMainActivity main = TestSupport.startToMain();
        HomeFragment home = TestSupport.homeTab(main);
        // The tabs arrive after start, so the title must be in the indicator before it can be
        // tapped.
        TestSupport.waitFor(() -> TestSupport.find(home.homeMagicIndicator, title) != null);
        tap(home.homeMagicIndicator, title);
        // The tapped tab makes its page the pager's current item; the page is read from the
        // adapter at that index.
        Fragment page = (Fragment) home.fragmentPagerAdapter.getItem(home.homeVp.getCurrentItem());
        TestSupport.waitFor(() -> page.getView() != null);
        return page;
    }

    /** Taps the clickable view (a tab, a row) that holds the text view showing this text. */
    static void tap(View root, String text) {
        View v = TestSupport.find(root, text);
        // The text must be on screen; the first clickable ancestor is what gets tapped.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idle();
    }

    /** Taps the list row that shows this text. */
    static void tapRow(View list, String text) {
        View row = TestSupport.find(list, text);
        // Climbs to the direct child of a RecyclerView, which is the row itself even when a view
        // further in is clickable.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        TestSupport.idle();
    }

    @Test
    public void subjectTabOpensSubjectAndItsMoreList() {
        Fragment page = openHomeTab("专题");
        assertTrue(String.valueOf(page), page instanceof SubjectListFragment);
        TestSupport.waitFor(() -> TestSupport.texts(page.getView()).contains("春节特辑"));
        tapRow(page.getView(), "春节特辑");
        SpecialActivity subject = TestSupport.next(SpecialActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(subject).contains("团圆饭"));
        List<String> shown = TestSupport.texts(subject);
        assertTrue(shown.toString(), shown.contains("年味里的城市") && shown.contains("专题报道"));

        // 城市记忆's module shows two of its three items, the rest under "more".
        subject.finish();
        // The first subject page has been finished, and a second subject is opened from the same
        // tab list.
        tapRow(page.getView(), "城市记忆");
        SpecialActivity first = TestSupport.next(SpecialActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(first).contains("消失的城墙"));
        // Only two of the module's three items are shown; "第一座电影院" is reached through the more
        // link.
        assertFalse(TestSupport.texts(first).contains("第一座电影院"));
        View more = first.findViewById(com.eltevik.ddfm.R.id.tv_look_more);
        assertTrue(more.isShown());
        more.performClick();
        SpecialMoreActivity list = TestSupport.next(SpecialMoreActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("第一座电影院"));
        assertTrue(TestSupport.texts(list).contains("百年老街的前世今生"));
    }

    @Test
    public void subjectWithoutFontColorOpens() {
        com.google.gson.JsonObject subject = BackendServer.start().find("subjects", "fId", "z2");
        // remove() returns the old value, which the finally block puts back.
        com.google.gson.JsonElement color = subject.remove("fFontColor");
        try {
            Fragment page = openHomeTab("专题");
            TestSupport.waitFor(() -> TestSupport.texts(page.getView()).contains("春节特辑"));
            tapRow(page.getView(), "春节特辑");
            SpecialActivity shown = TestSupport.next(SpecialActivity.class);
            TestSupport.waitFor(() -> TestSupport.texts(shown).contains("团圆饭"));
        } finally {
            subject.add("fFontColor", color);
        }
    }

    @Test
    public void subjectTabSharesOnceLoaded() {
        // A home tab can hold one subject's page; its share button is there before the subject has loaded.
        SpecialDetailFragment page = TestSupport.hosted(SpecialDetailFragment.newInstance("z1"));
        // The first tap comes before zhuanTiBean is loaded; once it is set, the second tap's share
        // sheet must carry the subject's title.
        page.mIvSpecialShare.performClick();
        TestSupport.waitFor(() -> page.zhuanTiBean != null);
        page.mIvSpecialShare.performClick();
        assertEquals("城市记忆", TestSupport.next(ShareListActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void subjectTabWithEmptyFontColorShowsItsModules() {
        com.google.gson.JsonObject subject = BackendServer.start().find("subjects", "fId", "z1");
        com.google.gson.JsonElement color = subject.remove("fFontColor");
        // An empty string instead of the missing field covered by subjectWithoutFontColorOpens.
        subject.addProperty("fFontColor", "");
        try {
            SpecialDetailFragment page = TestSupport.hosted(SpecialDetailFragment.newInstance("z1"));
            TestSupport.waitFor(() -> TestSupport.texts(page.requireActivity()).contains("百年老街的前世今生"));
            assertTrue(TestSupport.texts(page.requireActivity()).contains("报道"));
        } finally {
            subject.add("fFontColor", color);
        }
    }

    @Test
    public void feedSubjectsOpenTheirLists() {
        RecommendFeedTest feed = new RecommendFeedTest();
        feed.openFeed();
        // A hot subject from the feed: its summary is fetched (get-zhuanti), then its web page opens.
        View item = feed.scrollTo("城市记忆");
        // Climbs from the feed text to the clickable item that opens the subject.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        SubjectDetailActivity detail = TestSupport.next(SubjectDetailActivity.class);
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("/wx/specialAppIndex?specialId=z1"));

        // tapHeader leaves the start queued, so next() can pick up the list screen.
        assertEquals(".activities.subject.SubjectListActivity", feed.tapHeader("热点专题"));
        SubjectListActivity past = TestSupport.next(SubjectListActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(past).contains("春节特辑"));
        // The rows are searched from the whole window, since the list screen's rows sit under its
        // decor view.
        tapRow(past.getWindow().getDecorView(), "春节特辑");
        SubjectDetailActivity second = TestSupport.next(SubjectDetailActivity.class);
        // The second subject in the list opens its web page with id z2.
        assertTrue(second.getIntent().getStringExtra("url").endsWith("specialId=z2"));

        assertEquals(".activities.subject.SubjectListNewActivity", feed.tapHeader("精选专题"));
        SubjectListNewActivity all = TestSupport.next(SubjectListNewActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(all).contains("老街故事"));
    }
}
