/*
 * Tests the settings screen reached from the Me tab, using TestSupport's logged-in user and the
 * BackendServer stub. openSettings clicks the Me list's entry and takes the SettingActivity it
 * starts, and row returns a row as a SuperTextView so its checkbox, switch and right-hand text can
 * be read. Server state is arranged through post or by editing the stub's stored routes, and the
 * update test puts back the route it edits in a finally block. allFilesAccess sets the all-files
 * app-op for this app's uid, switchOf finds a row's Switch child, and reopen opens message
 * settings again from the same settings screen.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.View;
import android.widget.ListView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.UserInfoListActivity;
import com.eltevik.ddfm.activities.message.BlackPersonFragment;
import com.eltevik.ddfm.activities.setting.AbountMeActivity;
import com.eltevik.ddfm.activities.setting.BlacKListActivity;
import com.eltevik.ddfm.activities.setting.MessageSettingActivity;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyFragment;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings' switches and sleep timer, the information lists, about, message settings and the block list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SettingsTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    /**
     * Position 8 of the Me list is the settings entry; next returns the activity the click
     * started.
     */
    static SettingActivity openSettings() {
        MyFragment my = UserHomeTest.openMe();
        my.listView.performItemClick(null, 8, 0);
        return next(SettingActivity.class);
    }

    /**
     * The generic findViewById takes its type from the return type, so an id that is not a
     * SuperTextView fails with a ClassCastException at the caller.
     */
    static SuperTextView row(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void settingsSwitchesTimerListsAndAbout() throws Exception {
        BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        SettingActivity setting = openSettings();
        // The assertions read with a default of true, so an unset key would fail them; the clicks
        // have to store false.
        row(setting, R.id.user_mobile_net_stv).getCheckBox().performClick();
        row(setting, R.id.user_mobile_net_down_stv).getCheckBox().performClick();
        assertFalse(SPUtils.getInstance().getBoolean("useMobileDataPlay", true));
        assertFalse(SPUtils.getInstance().getBoolean("useMobileDataDownload", true));

        // The sleep timer: 20 minutes picked in the timer sheet count down on the row.
        setting.findViewById(R.id.timer_stv).performClick();
        // The timer sheet is the latest dialog. Item position 1 is the one that stores "20" under
        // minute in the clockalarm preferences.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView clocks = sheet.findViewById(R.id.list_clock);
        clocks.performItemClick(null, 1, 1);
        assertEquals("20", setting.getSharedPreferences("clockalarm", Context.MODE_PRIVATE).getString("minute", ""));
        // The countdown fills the right-hand text after a delay. The pattern accepts 19:xx as well
        // as 20:xx, because a tick may pass before the text is read.
        waitFor(() -> row(setting, R.id.timer_stv).getRightTextView().getText().length() > 0);
        assertTrue(row(setting, R.id.timer_stv).getRightTextView().getText().toString().matches("(19|20):\\d\\d"));

        row(setting, R.id.app_set_get_user_info).performClick();
        UserInfoListActivity info = next(UserInfoListActivity.class);
        // The list shows the current user's id after the 收集内容： label, which proves it loaded that
        // user.
        waitFor(() -> find(info.getWindow().getDecorView(), "收集内容：" + me.getUser_id()) != null);
        row(setting, R.id.app_set_sdk_get_user_info).performClick();
        BaseWebActivity sdk = next(BaseWebActivity.class);
        String url = sdk.getIntent().getStringExtra("url");
        // The page is a bundled asset; opening it directly proves the file the web screen is given
        // exists and holds the expected heading.
        assertEquals("file:///android_asset/other_sdk_info.html", url);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("other_sdk_info.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("第三方信息共享清单"));
        }

        setting.findViewById(R.id.abount_me_stv).performClick();
        AbountMeActivity about = next(AbountMeActivity.class);
        about.findViewById(R.id.abount_me_stv).performClick();
        BaseWebActivity intro = next(BaseWebActivity.class);
        // Only the end of the url is checked, so its host part may vary.
        assertTrue(intro.getIntent().getStringExtra("url").endsWith("/app/introduction"));
    }

    @Test
    public void messageSettingsSendTagsKeepSwitchesAndUnblock() {
        BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        // Blocking 903 before the screens open gives the block list exactly one entry later.
        post("v1/add-black?userid=" + me.getUser_id() + "&id=903");
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.message_setting_stv).performClick();
        MessageSettingActivity message = next(MessageSettingActivity.class);
        // The comment switch turning on means the saved settings have loaded; clicks made before
        // that could be overwritten by the load.
        waitFor(() -> row(message, R.id.comment_stv).getSwitchIsChecked());

        // A tag turned off goes to the server a moment later, even when the user has already left.
        switchOf(row(message, R.id.comment_stv)).performClick();
        switchOf(row(message, R.id.ad_switch)).performClick();
        switchOf(row(message, R.id.c2c_stv)).performClick();
        // Leaving at once shows that the delayed tag upload still runs after the screen is gone.
        // The JPush registration id names this device in the query, and waitFor polls until the
        // server holds like,news,notification.
        message.onBackPressed();
        String reg = cn.jpush.android.api.JPushInterface.getRegistrationID(message);
        waitFor(() -> "like,news,notification".equals(post("v1/get-jiguang-tags?userid=" + me.getUser_id() + "&registrationid=" + reg)
                .get("data").getAsString()));
        // The splash-ad and C2C switches are kept on the device: the first in TestSupport's prefs,
        // the second in a per-user file named by the user id followed by C2C_TIM.
        assertFalse(TestSupport.prefs().getBoolean("IS_OPEN_SPLASH_AD", true));
        assertFalse(message.getSharedPreferences(me.getUser_id() + "C2C_TIM", Context.MODE_PRIVATE).getBoolean("IS_RECEIVE_C2C_MESSAGE", true));

        // The praise switch turning on shows the load is done, so the three off switches read
        // afterwards reflect saved state, not defaults.
        MessageSettingActivity again = (MessageSettingActivity) reopen(setting);
        waitFor(() -> row(again, R.id.praise_stv).getSwitchIsChecked());
        assertFalse(row(again, R.id.comment_stv).getSwitchIsChecked());
        assertFalse(row(again, R.id.ad_switch).getSwitchIsChecked());
        assertFalse(row(again, R.id.c2c_stv).getSwitchIsChecked());

        again.findViewById(R.id.black_list_stv).performClick();
        BlacKListActivity black = next(BlacKListActivity.class);
        View root = black.getWindow().getDecorView();
        waitFor(() -> find(root, "共加入了1个人") != null);
        assertTrue(find(root, "主播阿青") != null);
        // The fragment is looked up through the platform fragment manager, not the support one.
        BlackPersonFragment list = (BlackPersonFragment) black.getFragmentManager().findFragmentById(R.id.fragmtent_container);
        ((View) find(root, "主播阿青").getParent()).findViewById(R.id.iv_2).performClick();
        waitFor(list.mlist::isEmpty);
        // A server total of 0 shows the unblock reached the backend, not just the list on screen.
        assertEquals(0, post("v1/black-list?userid=" + me.getUser_id()).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void appUpdateDownloadsOnlyWithAllFilesAccess() {
        BackendServer server = BackendServer.start();
        // Edits the stub's stored answer for the version route: highVersion 999 makes the app
        // offer an update, and the finally block sets it back to 1.
        JsonObject version = server.store.getAsJsonObject("routes")
                .getAsJsonObject("public/v1/get-app-version-info").getAsJsonObject("value");
        version.addProperty("highVersion", "999");
        try {
            // The platform's all-files check reads the external storage and looks the app up by its uid.
            ShadowEnvironment.addExternalDir("sdcard");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setPackagesForUid(Process.myUid(), RuntimeEnvironment.getApplication().getPackageName());
            TestSupport.login();
            SettingActivity setting = openSettings();
            View root = setting.getWindow().getDecorView();
            // Without all-files access the update is refused.
            allFilesAccess(AppOpsManager.MODE_IGNORED);
            setting.findViewById(R.id.app_update_stv).performClick();
            // The update dialog appears after the version request returns; tv_update_apk is its
            // download button.
            waitFor(() -> root.findViewById(R.id.tv_update_apk) != null);
            root.findViewById(R.id.tv_update_apk).performClick();
            TestSupport.idle();
            assertEquals("没有存储文件权限,应用无法升级", ShadowToast.getTextOfLatestToast());
            // The refusal also closes the dialog, so the second attempt opens a fresh one.
            waitFor(() -> root.findViewById(R.id.tv_update_apk) == null);

            // With it, the platform's download manager fetches the new version.
            allFilesAccess(AppOpsManager.MODE_ALLOWED);
            // Makes the downloads provider package known to the package manager before the allowed
            // attempt.
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            downloads.applicationInfo = new ApplicationInfo();
            downloads.applicationInfo.packageName = downloads.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
            setting.findViewById(R.id.app_update_stv).performClick();
            waitFor(() -> root.findViewById(R.id.tv_update_apk) != null);
            root.findViewById(R.id.tv_update_apk).performClick();
            TestSupport.idle();
            DownloadManager dm = setting.getSystemService(DownloadManager.class);
            // Exactly one download is enqueued, and its URI is the url from the version route.
            assertEquals(1, shadowOf(dm).getRequestCount());
            assertEquals(version.get("url").getAsString(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        } finally {
            version.addProperty("highVersion", "1");
        }
    }

    /**
     * Sets the mode for this uid and package name, the same pair that setPackagesForUid
     * registered, so the platform's check finds it.
     */
    static void allFilesAccess(int mode) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    /**
     * Returns the first Switch child; a row without one throws an AssertionError, so the test
     * fails with a plain message.
     */
    static View switchOf(SuperTextView row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof android.widget.Switch) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no switch");
    }

    /**
     * Returns a plain Activity; the caller casts it to MessageSettingActivity.
     */
    static android.app.Activity reopen(SettingActivity setting) {
        setting.findViewById(R.id.message_setting_stv).performClick();
        return next(MessageSettingActivity.class);
    }
}
