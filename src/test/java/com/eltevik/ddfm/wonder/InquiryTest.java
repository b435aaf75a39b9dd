/*
 * Exercises the inquiry tab, a WebView page that talks to the app through the JavaScript interface
 * named android. setUp starts the backend and clears the in-memory login so each test begins as a
 * guest. It then opens the tab and keeps the fragment, its WebView and the bridge object. The
 * tests call the bridge methods as the page would and read the results from the WebView shadow's
 * last loaded URL, from toasts and from started activities. The file chooser is driven through the
 * WebChromeClient with parameters built by params.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.InquiryFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.ypx.imagepicker.activity.PickerActivity;

import java.io.File;
import java.io.IOException;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 问政 tab shows the inquiry page; its bridge asks for a login, syncs the user, plays a video; its file chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class InquiryTest {
    NewMainActivity main;
    InquiryFragment inquiry;
    WebView web;
    InquiryFragment.InquiryInterface bridge;

    @Before
    public void setUp() {
        BackendServer.start();
        // Clears a login that an earlier test may have left in the static field.
        LoginUserUtil.loginUserEntity = null;
        main = TestSupport.startToMain();
        // Clicking inside waitFor retries until the tab button has been laid out and the click
        // succeeds.
        waitFor(() -> click(main.getWindow().getDecorView(), "问政"));
        waitFor(() -> (inquiry = (InquiryFragment) main.getSupportFragmentManager().findFragmentByTag("InquiryFragment")) != null
                && inquiry.webView != null);
        web = inquiry.webView;
        // The bridge is the object the fragment registered under the JavaScript name android.
        bridge = (InquiryFragment.InquiryInterface) shadowOf(web).getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void tabShowsInquiryPageAndBridgeLogsInAndPlays() {
        // The page URL is the service base with any trailing slash removed, plus /web/inquiry.
        assertEquals(BuildConfig.SERVICE_BASE_IP.replaceAll("/$", "") + "/web/inquiry", shadowOf(web).getLastLoadedUrl());
        assertTrue(inquiry.isVisible());

        // The page's 我要留言 asks whether the app is logged in: a guest is sent to log in.
        bridge.AppIsLogin();
        idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(next(LoginActivity.class));

        // Logged in with a phone: the page gets the user through loginByAppTest.
        LoginUserEntity user = TestSupport.login();
        user.setUser_authphone("13900000015");
        user.setUser_nickname("问政用户");
        LoginUserUtil.saveToLocal(user);
        // The same call now answers the page. The user is passed by loading a javascript: URL that
        // calls loginByAppTest with a JSON object holding union_user_id and name.
        bridge.AppIsLogin();
        idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:loginByAppTest({") && js.contains("\"union_user_id\":\"" + user.getUser_id() + "\"")
                && js.contains("\"name\":\"问政用户\""));

        bridge.wenZhengPlayVideo("http://127.0.0.1/media/reply.mp4");
        // The bridge starts the player from the main activity and passes the page's video address
        // as the URL extra.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/media/reply.mp4", play.getStringExtra("URL"));
    }

    @Test
    public void bindPhoneFirstAndFileChooserAnswersPickedPicture() throws IOException {
        LoginUserEntity user = TestSupport.login();
        // An empty phone counts as not bound, which is the branch checked here.
        user.setUser_authphone("");
        LoginUserUtil.saveToLocal(user);
        String before = shadowOf(web).getLastLoadedUrl();
        bridge.AppIsLogin();
        idle();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertNotNull(next(PhoneBindingActivity.class));
        // The last loaded URL is unchanged, so nothing was sent to the page.
        assertEquals(before, shadowOf(web).getLastLoadedUrl());

        // <input type=file accept=image/*>: the sheet offers camera or album; the album's pick goes back to the page.
        Uri[][] answer = new Uri[1][];
        // answer[0] receives whatever the chooser's callback is given.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, params("image/*"));
        idle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册"));
        File picked = SubmitWorkTest.picture("inquiry.png");
        // Answers the album picker with the picture, which must reach the page as a single content
        // URI.
        SubmitWorkTest.answerPicker(picked);
        waitFor(() -> answer[0] != null);
        assertEquals(1, answer[0].length);
        assertEquals("content", answer[0][0].getScheme());
        assertTrue(answer[0][0].toString(), answer[0][0].getLastPathSegment().endsWith(".png"));

        // A video chooser offers shooting or a local video; 取消 tells the page nothing was chosen.
        answer[0] = new Uri[0];
        // answer[0] was set to an empty array first, so a null afterwards shows the callback
        // really was called with null on cancel.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, params("video/*"));
        idle();
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.texts(sheet).containsAll(java.util.List.of("手机拍摄", "本地视频")));
        assertTrue(click(sheet, "取消"));
        assertEquals(null, answer[0]);
    }

    /**
     * Builds single-file chooser parameters for one accept type. The accept type decides between
     * the picture sheet and the video sheet, and createIntent gives a GET_CONTENT intent for the
     * same type.
     */
    static WebChromeClient.FileChooserParams params(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType(type);
            }
        };
    }
}
