/*
 * Tests downloads end to end. Sounds are picked from the album page or from DownloadActivity.open,
 * and the mobile-data dialog is accepted. The test then polls Aria's completed tasks until the
 * files are down, and MyDownloadActivity lists, plays and deletes them. AudioRig supplies the
 * server, the signed-in user and the audio service, with storage permissions granted. Because the
 * tests count Aria's completed tasks, every test cancels all tasks before and after so those
 * counts start from zero. Row indexes used with getChildAt only match adapter positions once a
 * list has bound again, hence the waits on getChildAdapterPosition.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.DownloadActivity;
import com.eltevik.ddfm.activities.MyDownloadActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.fragment.AlbumDetailFragment;
import com.eltevik.ddfm.utils.FileUtil;
import com.pansoft.dingdongfm3.R;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Sounds of an album download (Aria) from the album page, then show, play offline and delete in My downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DownloadTest {
    @Rule
    public final AudioRig audio = new AudioRig(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cancelAll();
    }

    @After
    public void tearDown() {
        cancelAll();
    }

    static void cancelAll() {
        // The loop condition also ends it at once when the task list is null.
        List<DownloadEntity> tasks = Aria.download(RuntimeEnvironment.getApplication()).getTaskList();
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            // Each task is loaded again by its url to cancel it.
            Aria.download(RuntimeEnvironment.getApplication()).load(tasks.get(i).getUrl()).cancel(true);
        }
    }

    @Test
    public void albumSoundsDownloadPlayOfflineAndDelete() {
        TestSupport.startToMain();
        AlbumDetailActivity.open("a5");
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        AlbumDetailFragment fragment = (AlbumDetailFragment) album.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) fragment.getView().findViewById(R.id.title_bar)).getRightCustomView().findViewById(R.id.download).performClick();
        DownloadActivity download = next(DownloadActivity.class);
        RecyclerView sounds = download.findViewById(R.id.recyclerView);
        waitFor(() -> sounds.getChildCount() == 3);
        // The header counts three episodes, and the download button stays off while nothing is
        // picked.
        assertTrue(texts(download).toString(), texts(download).contains("共3集"));
        assertFalse(download.downloadTv.isEnabled());

        // Pick the first two sounds and download them; on mobile data the app asks first.
        sounds.getChildAt(0).performClick();
        // The list binds its rows again before the next tap.
        waitFor(() -> sounds.getChildAdapterPosition(sounds.getChildAt(1)) == 1);
        sounds.getChildAt(1).performClick();
        idle();
        assertTrue(download.downloadTv.isEnabled());
        download.downloadTv.performClick();
        idle();
        // The app asks before downloading; the dialog must show the mobile-data warning and carry
        // a 继续 button to go on.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("当前处于非wifi网络，继续将使用手机流量"));
        assertTrue(click(ask.getWindow().getDecorView(), "继续"));
        // Completion shows when Aria's completed-task list reaches two, one for each picked sound.
        waitFor(() -> Aria.download(app).getAllCompleteTask() != null && Aria.download(app).getAllCompleteTask().size() == 2);
        assertFalse("picked sounds can't be picked again", download.dataList.get(0).isEnable());
        assertFalse(download.downloadTv.isEnabled());

        // My downloads: the two sounds, the storage they take, offline play of the second.
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) download.findViewById(R.id.titlebar)).getRightTextView().performClick();
        MyDownloadActivity mine = next(MyDownloadActivity.class);
        RecyclerView done = mine.downloadFragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> done.getChildCount() == 2);
        assertEquals(List.of("第一集 清晨", "第二集 午后"), List.of(title(done, 0), title(done, 1)));
        // The storage line is filled in after loading, so the test waits for it; it must then not
        // start with a zero amount.
        waitFor(() -> mine.centerSubTextView.getText().toString().startsWith("已占用"));
        assertFalse(mine.centerSubTextView.getText().toString().startsWith("已占用0"));
        // Tapping the second row plays it through PlayProgramActivity, and getFSoundUrl then names
        // a file on the device.
        done.getChildAt(1).performClick();
        next(PlayProgramActivity.class);
        waitFor(() -> audio.controller.isPlaying());
        assertEquals("p2", audio.controller.getCurrentMedia().getMediaId());
        assertTrue("plays the file on the phone", new File(audio.controller.getCurrentMedia().getFSoundUrl()).isFile());

        // Manage, tick the first, delete: its task and file are gone.
        audio.controller.pause();
        // The downloaded file is named after the sound's title with its space removed, so "第一集 清晨"
        // is stored as 第一集清晨 in FileUtil.getMusicFile().
        File first = new File(FileUtil.getMusicFile(), "第一集清晨");
        assertTrue(first.isFile());
        assertTrue(click(mine.getWindow().getDecorView(), "管理"));
        // Manage mode binds the rows again; the wait makes child 0 the first download before it is
        // ticked.
        waitFor(() -> done.getChildAdapterPosition(done.getChildAt(0)) == 0);
        done.getChildAt(0).performClick();
        idle();
        assertTrue(click(mine.getWindow().getDecorView(), "删除"));
        // Deleting the ticked row removes its list entry, its file and its Aria task together.
        assertEquals(1, done.getAdapter().getItemCount());
        assertFalse(first.exists());
        assertEquals(1, Aria.download(app).getAllCompleteTask().size());
    }

    /** Select all, then untick one: delete removes only the downloads still ticked. */
    @Test
    public void untickedDownloadStaysAfterSelectAllAndDelete() {
        TestSupport.startToMain();
        // Opens the download screen for album a5 directly instead of going through the album page.
        DownloadActivity.open("a5");
        DownloadActivity download = next(DownloadActivity.class);
        RecyclerView sounds = download.findViewById(R.id.recyclerView);
        waitFor(() -> sounds.getChildCount() == 3);
        sounds.getChildAt(0).performClick();
        waitFor(() -> sounds.getChildAdapterPosition(sounds.getChildAt(1)) == 1);
        sounds.getChildAt(1).performClick();
        idle();
        download.downloadTv.performClick();
        idle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        waitFor(() -> Aria.download(app).getAllCompleteTask() != null && Aria.download(app).getAllCompleteTask().size() == 2);

        MyDownloadActivity.open();
        MyDownloadActivity mine = next(MyDownloadActivity.class);
        RecyclerView done = mine.downloadFragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> done.getChildCount() == 2);
        assertTrue(click(mine.getWindow().getDecorView(), "管理"));
        // Select all ticks both downloads; the tap on row 0 below then unticks the first one.
        assertTrue(click(mine.getWindow().getDecorView(), "全选"));
        waitFor(() -> done.getChildAdapterPosition(done.getChildAt(0)) == 0);
        assertEquals("第一集 清晨", title(done, 0));
        done.getChildAt(0).performClick();
        idle();
        assertTrue(click(mine.getWindow().getDecorView(), "删除"));
        assertEquals(1, done.getAdapter().getItemCount());
        assertTrue("the unticked download is kept", new File(FileUtil.getMusicFile(), "第一集清晨").isFile());
        assertEquals(1, Aria.download(app).getAllCompleteTask().size());
    }

    /**
     * Reads the title of the row at child index i; callers wait for the list to bind first, so
     * that i matches the adapter position.
     */
    static String title(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    /** A switch to mobile data pauses the running download and asks; going on finishes it. */
    @Test
    public void mobileDataPausesARunningDownloadAndAsks() {
        TestSupport.startToMain();
        DownloadActivity.open("a5");
        DownloadActivity download = next(DownloadActivity.class);
        RecyclerView sounds = download.findViewById(R.id.recyclerView);
        waitFor(() -> sounds.getChildCount() == 3);
        // The third sound is a long one (320 KB at the app's 200 KB/s limit).
        sounds.getChildAt(2).performClick();
        idle();
        download.downloadTv.performClick();
        idle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        // The url of the task just started, kept so the same task can be loaded from Aria and
        // checked.
        String url = download.mDownloadFileUrl;
        // The task must be running before the network changes, or the pause check below would pass
        // without testing anything.
        waitFor(() -> Aria.download(app).load(url).isRunning());

        // The phone moves to mobile data.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected mobile NetworkInfo; mTypeName is set by reflection so that getTypeName
        // reports "MOBILE" as well as the type constant.
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        // The shadow's networks are replaced by this single mobile one, which is then made the
        // active network.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(org.robolectric.shadows.ShadowNetwork.newInstance(1), mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // The broadcast tells the app's receivers the network changed, and idle runs them before
        // the task is checked for a pause and a new dialog.
        app.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertFalse("paused", Aria.download(app).load(url).isRunning());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("当前处于非wifi网络，继续将使用手机流量"));
        assertTrue(click(ask.getWindow().getDecorView(), "继续"));
        waitFor(() -> Aria.download(app).getAllCompleteTask() != null && Aria.download(app).getAllCompleteTask().size() == 1);
        // The finished file is 44 bytes plus the 320000 bytes of the third sound, so the whole
        // sound arrived after continuing.
        assertEquals(44 + 320000, new File(Aria.download(app).getAllCompleteTask().get(0).getDownloadPath()).length());
    }
}
