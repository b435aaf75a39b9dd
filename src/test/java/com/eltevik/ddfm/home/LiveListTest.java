/*
 * Opens the live list from the main screen's 直播 menu entry. The tests check the list's order, that
 * a live opens a full-screen page whose web view loads that live's URL and offers sharing, and
 * that a guest who taps a live is sent to login. openLiveList waits until the ended entry appears,
 * then resets the click-throttle time so the first row tap is not ignored.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.LiveListActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.web.FullScreenActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video live list from the feed's menu, a live's web page and its share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveListTest {
    @Rule
    public final TestRule backend = TestSupport.backend();

    static LiveListActivity openLiveList() {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.tapMenuEntry(main, "直播");
        LiveListActivity list = TestSupport.next(LiveListActivity.class);
        // The ended entry is listed last, so once it shows, all three groups have loaded.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("春季招聘会直播"));
        // A fresh process has no earlier tap: the row's fast-click guard keeps its time in a static that outlives the test before.
        com.eltevik.ddfm.utils.tool.Util.lastClickTime = 0;
        return list;
    }

    @Test
    public void liveListOpensTheLivesPage() {
        TestSupport.login();
        LiveListActivity list = openLiveList();
        List<String> shown = TestSupport.texts(list);
        // Top first, then those still on, then the ended ones.
        int top = shown.indexOf("新年音乐会");
        int on = shown.indexOf("城市音乐节直播");
        int ended = shown.indexOf("春季招聘会直播");
        // Also catches a missing entry: its index is -1, which breaks the ordering check.
        assertTrue(shown.toString(), top >= 0 && top < on && on < ended);

        SubjectsTest.tapRow(list.getWindow().getDecorView(), "城市音乐节直播");
        FullScreenActivity page = TestSupport.next(FullScreenActivity.class);
        TestSupport.waitFor(() -> "城市音乐节直播".contentEquals(page.mTv_title.getText()));
        android.webkit.WebView web = page.mLiveDetailFragment.mWebView;
        // The web view must load the live with id l1, which is the id 城市音乐节直播 has in the backend
        // data.
        TestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/web/live?id=l1"));
        page.findViewById(R.id.iv_share).performClick();
        ShareListActivity share = TestSupport.next(ShareListActivity.class);
        assertNotNull(share);
    }

    @Test
    public void guestIsSentToLogin() {
        // There is no login in this test, so the tap must stop at LoginActivity.
        LiveListActivity list = openLiveList();
        SubjectsTest.tapRow(list.getWindow().getDecorView(), "新年音乐会");
        assertNotNull(TestSupport.next(LoginActivity.class));
    }
}
