/*
 * Drives the album screen for album a1 under Robolectric, with a BackendServer started before each
 * test, and reads the AlbumDetailFragment's views and fields directly. The helper open() starts
 * the activity and waits until the list's first row shows sound 1 and the refresh layout is idle.
 * Every test therefore begins from a loaded list in ascending order. shows() is the same wait,
 * used after any tap that reloads the list. parts() checks that the part picker's popup renders
 * exactly the labels the fragment holds in albumPartBeans. Teardown reuses SearchTest's, which
 * ends every screen the test started.
 */
package com.eltevik.ddfm.browse;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.AlbumTypeActivity;
import com.eltevik.ddfm.activities.ProgramSortActivity;
import com.eltevik.ddfm.bean.AlbumPartBean;
import com.eltevik.ddfm.fragment.AlbumDetailFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The album page (album a1 of seed.json, 25 sounds): info, sounds, sort and the part picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AlbumTest {
    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        // SearchTest.tearDown calls destroyStarted, so screens opened here do not carry over into
        // the next test.
        new SearchTest().tearDown();
    }

    @Test
    public void albumShowsInfoAndSounds() {
        AlbumDetailFragment album = open();
        View page = album.getView();
        List<String> shown = texts(page);
        // The list itself is the failure message, so a miss prints everything that was on screen.
        // The play-all button carries the album's sound count, 25.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("城市故事", "主播:林晓", "讲述城市里的人和事", "人文", "播放全部(25)")));
        assertEquals("城市故事 第1集", firstSound(album));
        // The cover comes from the album's picture.
        waitFor(() -> album.mShareImage != null);
        // The cover path is asked for at 200 by 200, which the query parameters show.
        assertTrue(album.mShareImage.endsWith("/images/album_city.png?w=200&h=200"));
    }

    @Test
    public void sortTurnsTheListAround() {
        AlbumDetailFragment album = open();
        TextView sort = album.getView().findViewById(R.id.sort_play_list_iv);
        // The first click reverses the order and reloads the list, so the test waits for sound 25
        // to reach the top before it reads the label.
        sort.performClick();
        shows(album, "城市故事 第25集");
        assertEquals("倒序", sort.getText().toString());
        // Only twenty of the 25 sounds are loaded at a time, the same size as one part in the
        // picker.
        assertEquals(20, album.datalist.size());
        sort.performClick();
        shows(album, "城市故事 第1集");
        assertEquals("正序", sort.getText().toString());
    }

    @Test
    public void partsHoldTwentySoundsEachWay() {
        AlbumDetailFragment album = open();
        View pick = album.getView().findViewById(R.id.pick_some_album_part);
        pick.performClick();
        waitFor(() -> album.pickAlbumPartPopWindow != null && album.pickAlbumPartPopWindow.isShowing());
        // 25 sounds split into parts of twenty: 1-20, then the remaining 21-25.
        assertEquals(Arrays.asList("1-20", "21-25"), parts(album));

        // Reversed: 25 down to 6, then 5 down to 1.
        album.pickAlbumPartPopWindow.dismiss();
        // The popup is dismissed first, so the sort button beneath it takes the click and the
        // picker opens again with fresh labels.
        album.getView().findViewById(R.id.sort_play_list_iv).performClick();
        shows(album, "城市故事 第25集");
        pick.performClick();
        waitFor(() -> album.pickAlbumPartPopWindow.isShowing());
        // Reversed, the labels count down: 25 to 6 is twenty sounds, and 5 to 1 is the last five.
        assertEquals(Arrays.asList("25-6", "5-1"), parts(album));

        // Picking the second part shows its five sounds.
        album.pickRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_url).performClick();
        shows(album, "城市故事 第5集");
        assertEquals(5, album.datalist.size());
        // The part still runs in reversed order, so sound 1 sits last, at index 4 of the five.
        assertEquals("城市故事 第1集", album.datalist.get(4).getFName());
    }

    @Test
    public void tagOpensTheCategorysAlbums() {
        AlbumDetailFragment album = open();
        album.getView().findViewById(R.id.tvSoundTag).performClick();
        AlbumTypeActivity type = next(AlbumTypeActivity.class);
        // The albums arrive asynchronously, so the test waits for both album names of the category
        // before checking the rest of the page.
        waitFor(() -> texts(type.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("城市故事", "老街记忆")));
        List<String> shown = texts(type.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("人文"));
        // An album from another category must not appear in this category's list.
        assertTrue(!texts(type.findViewById(R.id.recyclerView)).contains("音乐之旅"));
        // The next page starts before the last album's date.
        assertEquals("2026-02-01 10:00:00", type.timestamp);
    }

    @Test
    public void categoriesShowInKeyOrder() {
        // A FragmentActivity is set up first. openForResult is then called with no arguments, and
        // next() picks up the ProgramSortActivity it started.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        ProgramSortActivity.openForResult();
        ProgramSortActivity sort = next(ProgramSortActivity.class);
        View content = sort.findViewById(R.id.fl_content);
        // Sorted by key: 人文 (3) before 音乐 (4).
        waitFor(() -> texts(content).containsAll(Arrays.asList("人文", "音乐")));
        List<String> shown = texts(content);
        // indexOf gives the on-screen order: the key-3 category must come before the key-4 one.
        assertTrue(shown.toString(), shown.indexOf("人文") < shown.indexOf("音乐"));
    }

    /** After a failed load (an album the server does not know) the share icon says the album info is missing. */
    @Test
    public void shareAfterAFailedLoadSaysTheInfoIsMissing() {
        AlbumDetailActivity.open("a-none");
        AlbumDetailActivity activity = next(AlbumDetailActivity.class);
        // Waiting for the failure toast makes sure the load has finished before the share icon is
        // tapped.
        waitFor(() -> "服务器开小差".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.image_right).performClick();
        // idle runs what the click posted, so the toast it raises is the latest one.
        idle();
        assertEquals("无法获取专辑信息", ShadowToast.getTextOfLatestToast());
    }

    static AlbumDetailFragment open() {
        AlbumDetailActivity.open("a1");
        AlbumDetailActivity activity = next(AlbumDetailActivity.class);
        AlbumDetailFragment album = (AlbumDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertNotNull(album);
        // This first waits for any row at all. shows() then waits for the exact first sound and an
        // idle spinner.
        waitFor(() -> firstSound(album) != null);
        shows(album, "城市故事 第1集");
        return album;
    }

    /** Waits until the list's first row shows this sound and the refresh spinner has gone. */
    static void shows(AlbumDetailFragment album, String first) {
        SmartRefreshLayout refresh = album.getView().findViewById(R.id.smart_refresh_layout);
        // Both conditions are needed: during a reload the old first row can still be on screen
        // while the refresh is running.
        waitFor(() -> first.equals(firstSound(album)) && refresh.getState() == RefreshState.None);
    }

    /** The name on the list's first row, as the user sees it. */
    static String firstSound(AlbumDetailFragment album) {
        androidx.recyclerview.widget.RecyclerView list = album.getView().findViewById(R.id.play_list_rv);
        // No children means nothing is laid out yet. Returning null lets waitFor keep polling
        // instead of throwing.
        if (list.getChildCount() == 0) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.sound_name)).getText().toString();
    }

    static List<String> parts(AlbumDetailFragment album) {
        List<String> out = new ArrayList<>();
        for (AlbumPartBean part : album.albumPartBeans) {
            out.add(part.getText());
        }
        // The labels come from the fragment's model, but they are returned only once the popup's
        // RecyclerView shows the same texts in the same order.
        waitFor(() -> out.equals(texts(album.pickRecyclerView)));
        return out;
    }
}
