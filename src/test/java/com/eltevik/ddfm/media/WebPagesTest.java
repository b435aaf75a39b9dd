/*
 * Robolectric tests that drive the app's web screens against a BackendServer started before each
 * test. Each test reaches a page through the real UI (a home banner, the settings menu) or a
 * static open call. It fires the page-finished callback by hand through finishLoading, then calls
 * the JavaScript bridge objects registered on the shadow WebView directly. It then checks the
 * screen, intent or callback that follows. findType and tapBanner locate and tap the home feed's
 * banner, and tearDown destroys whatever the test started.
 */
package com.eltevik.ddfm.media;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.NewDetailActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.TempleteWebViewActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.setting.AbountMeActivity;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.common.AngentWebAndroidInterface;
import com.eltevik.ddfm.fragment.MyFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.banner.ConvenientBanner;
import com.pansoft.dingdongfm3.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Web pages with the app's JS bridges, login sync and share; the privacy page's consent button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WebPagesTest {
    @Before
    public void setUp() {
        BackendServer.start();
        // The field is static and outlives each test in the same JVM, so it is reset to 0 before
        // every test and no earlier test's value carries over.
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        TestSupport.destroyStarted();
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order. It
     * returns the first match or null when nothing in the tree matches. A leaf that is not a
     * ViewGroup ends its branch.
     */
    static <T extends View> T findType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page at this address has loaded, as the platform tells the page's client. */
    static WebView finishLoading(BaseWebActivity page, String url) {
        // Asserting the last loaded URL first makes the helper fail when the page asked for any
        // other address, before any callback runs.
        WebView web = page.mAgentWeb.getWebCreator().getWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the client's onPageFinished is invoked as the
        // platform would invoke it, and idle then lets the work it posts run.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        idle();
        return web;
    }

    /** Taps the home feed banner's picture for the seed's banner at this index. */
    static void tapBanner(NewMainActivity main, int index) {
        // The feed's own banner: the next tab's audio page has one of its own.
        androidx.fragment.app.Fragment feed = TestSupport.homeTab(main).fragmentPagerAdapter.getItem(0);
        // A one-element array lets the lambda below store the banner it finds, because a captured
        // local must be effectively final.
        ConvenientBanner<?>[] banner = new ConvenientBanner<?>[1];
        // Waits until the feed has a view, the banner is inside it and the banner's pager holds at
        // least one picture.
        waitFor(() -> feed.getView() != null && (banner[0] = findType(feed.getView(), ConvenientBanner.class)) != null
                && banner[0].viewPager.getChildCount() > 0);
        androidx.recyclerview.widget.RecyclerView pages = banner[0].viewPager;
        // Makes datas.size() + 1 passes. Each pass looks for a visible picture whose adapter
        // position, taken modulo the banner count, equals index. With 3 pictures, position 4 maps
        // to 1. If no pass finds it, the method fails.
        for (int swipe = 0; swipe <= banner[0].datas.size(); swipe++) {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAdapterPosition(pages.getChildAt(i)) % banner[0].datas.size() == index) {
                    pages.getChildAt(i).performClick();
                    return;
                }
            }
            // Swipe on to the next picture.
            pages.scrollToPosition(pages.getChildAdapterPosition(pages.getChildAt(0)) + 1);
            idle();
        }
        throw new AssertionError("banner " + index + " not shown");
    }

    @Test
    public void bannerNewsPageSyncsLoginAndShares() {
        // The login is saved before the main screen starts, so the screens that follow see a
        // logged-in user.
        LoginUserEntity user = TestSupport.login();
        NewMainActivity main = TestSupport.startToMain();
        tapBanner(main, 0);
        NewDetailActivity news = next(NewDetailActivity.class);
        // Both banner taps in this class reach a page whose loaded URL must be exactly this
        // address.
        WebView web = finishLoading(news, BuildConfig.SERVICE_BASE_IP + "web/news");
        // The page learns who is logged in.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(),
                shadowOf(web).getLastEvaluatedJavascript().startsWith("xyAuth.appAuth(\"yes\",\"" + user.getUser_id() + "\""));

        // The page hands its share data over the bridge; the title bar's share button shares it.
        ((BaseWebActivity.AndroidInterface2) shadowOf(web).getJavascriptInterface("local_obj")).appShare(
                "{\"title\":\"夜间公交\",\"desc\":\"三条线路今日开通\",\"imgUrl\":\"\",\"link\":\"" + BuildConfig.SERVICE_BASE_IP + "web/news?id=1\"}");
        // The right custom view of the title bar is the share button. It uses the data handed over
        // through appShare just above.
        news.titleBar.getRightCustomView().performClick();
        ShareListActivity share = next(ShareListActivity.class);
        assertEquals("夜间公交", share.getIntent().getStringExtra("title"));
        // The link already has a query, so the shared redirect URL gets downloadTips=true appended
        // with an ampersand.
        assertEquals(BuildConfig.SERVICE_BASE_IP + "web/news?id=1&downloadTips=true", share.getIntent().getStringExtra("redirectUrl"));
    }

    @Test
    public void newsPageSharesDataWithoutDescription() {
        NewMainActivity main = TestSupport.startToMain();
        tapBanner(main, 0);
        NewDetailActivity news = next(NewDetailActivity.class);
        WebView web = finishLoading(news, BuildConfig.SERVICE_BASE_IP + "web/news");
        // Share data with no description still shares, with an empty description.
        ((BaseWebActivity.AndroidInterface2) shadowOf(web).getJavascriptInterface("local_obj")).appShare(
                "{\"title\":\"夜间公交\",\"imgUrl\":\"\",\"link\":\"" + BuildConfig.SERVICE_BASE_IP + "web/news?id=1\"}");
        news.titleBar.getRightCustomView().performClick();
        ShareListActivity share = next(ShareListActivity.class);
        assertEquals("夜间公交", share.getIntent().getStringExtra("title"));
        // With no desc field in the share JSON, the content extra is an empty string rather than
        // missing.
        assertEquals("", share.getIntent().getStringExtra("content"));
    }

    @Test
    public void fileInputOfAnotherTypeIsAnsweredAtOnce() {
        TestSupport.startToMain();
        BaseWebActivity.open(BuildConfig.SERVICE_BASE_IP + "app/privacy", "隐私政策");
        BaseWebActivity page = next(BaseWebActivity.class);
        WebView web = finishLoading(page, BuildConfig.SERVICE_BASE_IP + "app/privacy");
        // A file input for documents gets its answer (nothing picked), so the page's inputs keep working.
        android.net.Uri[][] answer = {{android.net.Uri.EMPTY}};
        // The chooser must report the request as handled (true). answer starts holding a non-null
        // marker, so the assertNull below proves the callback ran with null rather than never
        // running.
        assertTrue(page.mWebChromeClient.onShowFileChooser(web, uris -> answer[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        }));
        assertNull(answer[0]);
    }

    @Test
    public void cameraPhotoReachesThePageWhenTheCameraReturnsAnIntent() {
        TestSupport.startToMain();
        BaseWebActivity.open(BuildConfig.SERVICE_BASE_IP + "app/privacy", "隐私政策");
        BaseWebActivity page = next(BaseWebActivity.class);
        finishLoading(page, BuildConfig.SERVICE_BASE_IP + "app/privacy");
        // The camera was given photoUri as its output and answers with an intent of its own.
        android.net.Uri[][] answer = {null};
        // The result callback is set directly and records what it receives. answer starts null, so
        // assertNotNull shows the callback was called.
        page.uploadMessageAboveL = uris -> answer[0] = uris;
        page.photoUri = android.net.Uri.parse("content://media/external/images/media/7");
        // The result arrives with OK and an intent that carries no data. The page still hands
        // photoUri to the callback, as the next assertion checks.
        page.onActivityResult(300, android.app.Activity.RESULT_OK, new Intent());
        assertNotNull(answer[0]);
        assertEquals(page.photoUri, answer[0][0]);
    }

    @Test
    public void privacyPageOffersToRevokeConsentAndGuestsLogIn() {
        NewMainActivity main = TestSupport.startToMain();
        MyFragment my = TestSupport.meTab(main);
        // Position 8 of the me tab's list is the entry that opens SettingActivity, as the next
        // call requires.
        my.listView.performItemClick(null, 8, 0);
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.abount_me_stv).performClick();
        AbountMeActivity about = next(AbountMeActivity.class);
        about.findViewById(R.id.secert_stv).performClick();
        BaseWebActivity privacy = next(BaseWebActivity.class);
        WebView web = finishLoading(privacy, BuildConfig.SERVICE_BASE_IP + "app/privacy");
        // TestSupport.click returns false when no view shows the text, so each assertTrue also
        // checks that the button is there.
        assertTrue(TestSupport.click(privacy.getWindow().getDecorView(), "撤回同意收集个人信息"));
        assertTrue(TestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Confirming the dialog starts the system's app-details settings screen for this package,
        // addressed with a package: URI.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), settings.getData().toString());

        // A page asking a guest to log in opens the login screen.
        assertTrue(LoginUserUtil.getLoginUser().isGuest());
        ((BaseWebActivity.AndroidInterface2) shadowOf(web).getJavascriptInterface("objFirsteye")).needLogin();
        assertNotNull(next(LoginActivity.class));
    }

    /** A page's video (the 城市之声 banner page's bridge) plays by URL in the player. */
    @Test
    public void webPagePlaysItsVideoInThePlayer() {
        // Every media source reports a 4000 ms duration and no preparation delay, so the player
        // can start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        NewMainActivity main = TestSupport.startToMain();
        // The second home banner opens the 城市之声 page; the page asks the app to play a video.
        tapBanner(main, 1);
        BaseWebActivity page = next(BaseWebActivity.class);
        // finishLoading is not called here. The test reaches the android bridge straight from the
        // page's WebView.
        WebView web = page.mAgentWeb.getWebCreator().getWebView();
        String video = BuildConfig.SERVICE_BASE_IP + "videos/v1.mp4";
        ((AngentWebAndroidInterface) shadowOf(web).getJavascriptInterface("android")).wenZhengPlayVideo(video);
        MediaPlayerActivity player = next(MediaPlayerActivity.class);
        // The path the player holds must be exactly the URL passed over the bridge.
        waitFor(player.mVideoView::isPlaying);
        assertEquals(video, player.path);
    }

    /** A template page opened with a title shows that title in its header. */
    @Test
    public void templatePageShowsTheTitleItWasGiven() {
        // The activity is built directly with the title and path extras rather than through a UI
        // path, and is passed to TestSupport.track.
        TempleteWebViewActivity page = TestSupport.track(Robolectric.buildActivity(TempleteWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TempleteWebViewActivity.class)
                        .putExtra("title", "活动规则").putExtra("path", BuildConfig.SERVICE_BASE_IP + "app/introduction"))).setup().get();
        idle();
        assertEquals("活动规则", page.title.getText().toString());
    }
}
