/*
 * Checks two ways into a subject's web page. One goes from the recommend feed, where the page
 * loads the app URL for the subject and its title bar's share button passes the subject's title,
 * summary and web URL to the share sheet. The other opens by id alone with empty title and summary
 * strings, and the page's intent still gets the title held by the backend. Every activity the
 * tests start is destroyed after each test.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.subject.SubjectDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A subject from the home feed opens its web page, whose title bar shares the subject. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SubjectPageTest {
    /**
     * Destroys the activities the test started, so the next test in this class does not open on
     * top of them.
     */
    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void feedSubjectPageLoadsAndShares() {
        // This RecommendFeedTest instance is not run by JUnit, so its setUp is called by hand
        // before the feed is opened.
        RecommendFeedTest feed = new RecommendFeedTest();
        feed.setUp();
        feed.openFeed();
        View item = feed.scrollTo("城市记忆");
        // The view found for the title may not take clicks itself, so the loop climbs to the first
        // clickable ancestor, normally the feed item.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        SubjectDetailActivity page = TestSupport.next(SubjectDetailActivity.class);
        WebView web = page.mAgentWeb.getWebCreator().getWebView();
        // The embedded page loads specialAppIndex for subject z1, while the share below carries
        // specialWebIndex for the same id.
        assertEquals(BuildConfig.SERVICE_BASE_IP + "wx/specialAppIndex?specialId=z1", shadowOf(web).getLastLoadedUrl());
        assertTrue(TestSupport.texts(page).contains("专题详情"));

        // The title bar's right custom view serves as the share button here.
        page.titleBar.getRightCustomView().performClick();
        ShareListActivity share = TestSupport.next(ShareListActivity.class);
        assertEquals("城市记忆", share.getIntent().getStringExtra("title"));
        assertEquals("老照片里的城市变迁", share.getIntent().getStringExtra("content"));
        assertEquals(BuildConfig.SERVICE_BASE_IP + "wx/specialWebIndex?specialId=z1", share.getIntent().getStringExtra("redirectUrl"));
    }

    @Test
    public void subjectWithoutSummaryOpensFromItsId() {
        // Seeds a subject whose summary is empty, so the page has only its id to go on.
        JsonObject subject = new JsonObject();
        subject.addProperty("fId", "z9");
        subject.addProperty("fTitle", "无简介专题");
        subject.addProperty("fSummary", "");
        BackendServer.start().collection("subjects").add(subject);
        try {
            TestSupport.startToMain();
            // Only the id is passed, with empty strings for the other three arguments; the title
            // asserted below can then only come from the backend's record.
            SubjectDetailActivity.open("z9", "", "", "");
            SubjectDetailActivity page = TestSupport.next(SubjectDetailActivity.class);
            assertTrue(page.getIntent().getStringExtra("url").endsWith("/wx/specialAppIndex?specialId=z9"));
            assertEquals("无简介专题", page.getIntent().getStringExtra("title"));
        } finally {
            // Removing the record in finally keeps the seeded subject out of later tests, even
            // when an assertion above fails.
            BackendServer.start().collection("subjects").remove(subject);
        }
    }
}
