/*
 * Follows a story from the news tab into NewDetailActivity2 and covers the login script, read
 * aloud and sharing. Two focused checks follow: a share without a description, and how long text
 * is split for reading aloud. The tab's WebView and the detail WebView are driven by calling their
 * WebViewClient callbacks and JavaScript interfaces by hand. Results are read from the shadows'
 * last loaded URL and last evaluated JavaScript. setUp resets the static login and floating view
 * so earlier tests cannot leak into these.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.NewDetailActivity2;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.NewNewsFragment;
import com.eltevik.ddfm.interfaces.AndroidWebInterface;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.dragview.NewsPageDragView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** The 新闻 tab (URL from get-news-url) opens a story in NewDetailActivity2: login script, read aloud, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NewsTest {
    /**
     * The service base without a trailing slash, so each appended path gets a single slash.
     */
    static final String BACKEND = BuildConfig.SERVICE_BASE_IP.replaceAll("/$", "");

    @Before
    public void setUp() {
        BackendServer.start();
        LoginUserUtil.loginUserEntity = null;
        NewsPageDragView.defaultDragView = null;
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void newsTabStoryReadAloudAndShare() {
        NewMainActivity main = TestSupport.startToMain();
        waitFor(() -> click(main.getWindow().getDecorView(), "新闻"));
        NewNewsFragment news = (NewNewsFragment) main.getSupportFragmentManager().findFragmentByTag("NewNewsFragment");
        waitFor(() -> news.webView != null && shadowOf((WebView) news.webView).getLastLoadedUrl() != null);
        WebView list = news.webView;
        assertEquals(BACKEND + "/web/news", shadowOf(list).getLastLoadedUrl());
        // Robolectric does not finish page loads by itself, so onPageFinished is called here to
        // trigger the login script, which starts with "no" for a guest.
        shadowOf(list).getWebViewClient().onPageFinished(list, BACKEND + "/web/news");
        assertTrue(shadowOf(list).getLastEvaluatedJavascript(), shadowOf(list).getLastEvaluatedJavascript().startsWith("xyAuth.appAuth(\"no\","));

        // A logged-in reader taps a story: it opens in the detail screen, which tells the page who is reading.
        LoginUserEntity user = TestSupport.login();
        user.setUser_nickname("读者");
        LoginUserUtil.saveToLocal(user);
        // Returning true means the list WebView does not load the story itself, and the app opens
        // it in the detail screen instead.
        assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, BACKEND + "/web/news/n1"));
        NewDetailActivity2 detail = next(NewDetailActivity2.class);
        WebView page = detail.webView;
        assertEquals(BACKEND + "/web/news/n1", shadowOf(page).getLastLoadedUrl());
        assertEquals("新闻详情", detail.titleBar.getCenterTextView().getText().toString());
        shadowOf(page).getWebViewClient().onPageFinished(page, BACKEND + "/web/news/n1");
        // When the user has no picture, the script is expected to carry the app's default logo
        // address instead.
        String avatar = user.getUser_img() == null || user.getUser_img().isEmpty() ? "https://storage.newsapp.example/default_user_logo.png" : user.getUser_img();
        assertEquals("xyAuth.appAuth(\"yes\",\"" + user.getUser_id() + "\",\"" + avatar + "\",\"读者\")",
                shadowOf(page).getLastEvaluatedJavascript());

        // The page hands its share data; read aloud asks the page for its text and speaks it in the floating view.
        AndroidWebInterface bridge = (AndroidWebInterface) shadowOf(page).getJavascriptInterface("objFirsteye");
        // The description here is 49 characters long, which is longer than the share text expected
        // below.
        bridge.appShare("{\"objId\":\"n1\",\"title\":\"夜间公交开通\",\"desc\":\"本市今日起开通三条夜间公交线路，方便市民夜间出行，线路覆盖主要商圈和交通枢纽，末班车延至凌晨两点。\","
                + "\"imgUrl\":\"" + BACKEND + "/images/news_n1.png\",\"link\":\"" + BACKEND + "/web/news/n1?from=share\"}");
        ShadowSettings.setCanDrawOverlays(true);
        detail.mIvReadNews.performClick();
        idle();
        // Read aloud asks the page for its text by loading a javascript: URL that calls back into
        // local_obj.showHTML.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.local_obj.showHTML("));
        NewsPageDragView floating = detail.mNewsPageDragView;
        assertTrue(floating.isShowing);
        ((AndroidWebInterface) shadowOf(page).getJavascriptInterface("local_obj"))
                .showHTML("<p>本市今日起开通三条夜间公交线路。</p><p>线路覆盖主要商圈。</p>");
        // Both paragraphs together are far below 2047 characters, so the stripped text forms a
        // single part that starts with the first paragraph.
        assertEquals(1, detail.mStringList.size());
        assertTrue(detail.mStringList.get(0), detail.mStringList.get(0).startsWith("本市今日起开通三条夜间公交线路"));
        waitFor(() -> detail.mReadCompleted);
        assertFalse(detail.mIsReading);
        // The floating view's progress bar is at 100 once reading has finished.
        assertEquals(100, floating.mFloat_progressbar.progress);

        // Share opens the news menu; its 分享 hands the page's data to the share sheet.
        detail.titleBar.getRightCustomView().findViewById(R.id.iv_web_share_news).performClick();
        MoreListActivity more = next(MoreListActivity.class);
        SubmitWorkTest.tap(more, "分享");
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(ShareListActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("夜间公交开通", share.getStringExtra("title"));
        // The 49-character description is cut to 40 characters.
        assertEquals(40, share.getStringExtra("content").length());
        // The redirect URL is the page's link with &downloadTips=true appended after its existing
        // query.
        assertEquals(BACKEND + "/web/news/n1?from=share&downloadTips=true", share.getStringExtra("redirectUrl"));
    }

    @Test
    public void newsShareWithoutDescriptionSharesEmptyOne() {
        TestSupport.startToMain();
        // Starts MoreListActivity directly with news data that has no desc field, with
        // from_news_detail set as the detail screen's path would have it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreListActivity.class);
        intent.putExtra("news_data", "{\"objId\":\"n1\",\"title\":\"夜间公交开通\",\"link\":\"" + BACKEND + "/web/news/n1?from=share\"}");
        intent.putExtra("from_news_detail", true);
        MoreListActivity more = TestSupport.track(Robolectric.buildActivity(MoreListActivity.class, intent)).setup().get();
        SubmitWorkTest.tap(more, "分享");
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(ShareListActivity.class.getName(), share.getComponent().getClassName());
        // A missing description gives an empty share text, not a missing extra.
        assertEquals("", share.getStringExtra("content"));
    }

    @Test
    public void longTextIsReadInPartsOf2047() {
        List<String> parts = new ArrayList<>();
        // 5000 characters split as 2047 + 2047 + 906 = 5000.
        NewDetailActivity2.getStringList("字".repeat(5000), parts);
        assertEquals(3, parts.size());
        assertEquals(2047, parts.get(0).length());
        assertEquals(2047, parts.get(1).length());
        assertEquals(906, parts.get(2).length());
        parts.clear();
        // A text of 2048 characters, one more than the part size, is not split at all.
        NewDetailActivity2.getStringList("字".repeat(2048), parts);
        assertEquals(1, parts.size());
    }
}
