/*
 * Covers the album page for album a1, reached through the search screen's hot word, which loads
 * its 25 sounds 20 at a time. open drives the main screen to search, taps the hot word, and
 * returns the page's fragment once the first 20 sounds have loaded and the refresh layout is idle.
 * Tests then call onLoadMore, toggle the sort button, press play all with a bound audio service,
 * or go through the title bar's more menu. menuEntry finds a bottom dialog's entry by its text.
 */
package com.eltevik.ddfm.browse;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.DownloadActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.SummaryActivity;
import com.eltevik.ddfm.activities.search.SearchActivity;
import com.eltevik.ddfm.fragment.AlbumDetailFragment;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Arrays;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The album page (album a1, 25 sounds) opened from the search screen's hot word: more sounds, its more menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AlbumPageTest {
    @Rule
    public final TestRule backend = TestSupport.backend();

    /** Scrolling to the end fetches the sounds next to the last one (sounds-near), in either order. */
    @Test
    public void loadMoreBringsTheNextSoundsInEitherOrder() {
        AlbumDetailFragment album = open();
        // Each wait also checks that the refresh layout is back to None, so a load still running
        // cannot satisfy a size check early.
        SmartRefreshLayout refresh = album.getView().findViewById(R.id.smart_refresh_layout);
        // What the list's end calls (the layout's load-more listener).
        album.onLoadMore(refresh);
        // One load-more adds the five sounds after the first 20, 20 + 5 = 25.
        waitFor(() -> album.datalist.size() == 25 && refresh.getState() == RefreshState.None);
        // Index 20 is the first sound of the new page, the 21st.
        assertEquals("城市故事 第21集", album.datalist.get(20).getFName());
        assertEquals("城市故事 第25集", album.datalist.get(24).getFName());

        // The sort button reverses the order and reloads the first 20 sounds, now starting at the
        // 25th.
        album.getView().findViewById(R.id.sort_play_list_iv).performClick();
        waitFor(() -> album.datalist.size() == 20 && "城市故事 第25集".equals(album.datalist.get(0).getFName())
                && refresh.getState() == RefreshState.None);
        album.onLoadMore(refresh);
        waitFor(() -> album.datalist.size() == 25 && refresh.getState() == RefreshState.None);
        // Reversed, positions 20 to 24 hold sounds 5 down to 1, since 25 - 20 = 5.
        assertEquals("城市故事 第5集", album.datalist.get(20).getFName());
        assertEquals("城市故事 第1集", album.datalist.get(24).getFName());
    }

    /** Play all queues the sounds in the order shown: reversed, the queue starts at the last sound. */
    @Test
    public void playAllQueuesTheListAsShown() {
        // Play all needs a bound audio service, and unbinding in finally keeps a failed test from
        // leaving the service bound.
        ServiceController<PansoftAudioService> service = TestSupport.bindAudioService();
        PansoftAudioServiceController controller = PansoftAudioServiceController.getInstance();
        try {
            AlbumDetailFragment album = open();
            SmartRefreshLayout refresh = album.getView().findViewById(R.id.smart_refresh_layout);
            album.getView().findViewById(R.id.sort_play_list_iv).performClick();
            waitFor(() -> album.datalist.size() == 20 && "城市故事 第25集".equals(album.datalist.get(0).getFName())
                    && refresh.getState() == RefreshState.None);
            album.getView().findViewById(R.id.play_all).performClick();
            // The queue holds only the 20 shown sounds from s25 down, so its last entry is s(25 -
            // 19) = s6.
            waitFor(() -> controller.getCurrentMediaList().size() == 20 && "s25".equals(controller.getCurrentMedia().getMediaId()));
            assertEquals("s6", controller.getCurrentMediaList().get(19).getMediaId());
        } finally {
            TestSupport.unbindAudioService(service);
        }
    }

    @Test
    public void moreMenuIntroReportDownloadAndShare() {
        // Logs in first, because the report carries the user's id.
        String me = TestSupport.login().getUser_id();
        AlbumDetailFragment album = open();
        // The intro entry of the title bar's more menu.
        View more = ((CommonTitleBar) album.getView().findViewById(R.id.title_bar)).getRightCustomView().findViewById(R.id.more);
        more.performClick();
        menuEntry("专辑简介").performClick();
        SummaryActivity summary = next(SummaryActivity.class);
        assertTrue(texts(summary).containsAll(Arrays.asList("城市故事", "讲述城市里的人和事")));

        // Counts the reports first, so the new one is the entry at index before.
        int before = BackendServer.start().collection("reports").size();
        more.performClick();
        menuEntry("投诉举报").performClick();
        ReportDialogActivity report = next(ReportDialogActivity.class);
        RecyclerView reasons = report.recyclerView;
        waitFor(() -> find(reasons, "侵权") != null);
        reasons.findContainingItemView(find(reasons, "侵权")).findViewById(R.id.report_item).performClick();
        waitFor(() -> BackendServer.start().collection("reports").size() == before + 1);
        JsonObject sent = BackendServer.start().collection("reports").get(before).getAsJsonObject();
        assertEquals("a1", sent.get("objid").getAsString());
        assertEquals(10, sent.get("objtype").getAsInt());
        assertEquals("侵权", sent.get("desc").getAsString());
        assertEquals(me, sent.get("userid").getAsString());

        // Download and share take the album.
        more.performClick();
        menuEntry("下载").performClick();
        // ColumnTest.started returns the intent that started the given screen, and the download
        // screen receives the album id as category.
        assertEquals("a1", ColumnTest.started(DownloadActivity.class).getStringExtra("category"));
        more.performClick();
        menuEntry("分享").performClick();
        Intent share = ColumnTest.started(ShareListActivity.class);
        // The share title joins the album label and the album's name with "|".
        assertEquals("专辑|城市故事", share.getStringExtra("title"));
        assertEquals("a1", share.getStringExtra("id"));
    }

    /** The entry of the bottom menu dialog that shows this text (its icon and text sit in the entry). */
    static View menuEntry(String text) {
        Dialog menu = ShadowDialog.getLatestDialog();
        // The matched text view sits inside the entry, so its parent is the clickable entry.
        return (View) find(menu.getWindow().getDecorView(), text).getParent();
    }

    /** From the start: the home search bar, then the hot word 城市故事 (an album). */
    static AlbumDetailFragment open() {
        NewMainActivity main = TestSupport.startToMain();
        // Waits for the search bar, which appears only after the main screen finishes loading.
        waitFor(() -> main.findViewById(R.id.tvSearch) != null);
        main.findViewById(R.id.tvSearch).performClick();
        SearchActivity search = next(SearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.hot_search_recycler_view);
        waitFor(() -> find(hot, "城市故事") != null);
        hot.findContainingItemView(find(hot, "城市故事")).performClick();
        AlbumDetailActivity page = next(AlbumDetailActivity.class);
        // The album page hosts its fragment in fl_container.
        AlbumDetailFragment album = (AlbumDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        SmartRefreshLayout refresh = album.getView().findViewById(R.id.smart_refresh_layout);
        // The first page is 20 sounds, and callers rely on the layout being idle before they act.
        waitFor(() -> album.datalist.size() == 20 && refresh.getState() == RefreshState.None);
        return album;
    }
}
