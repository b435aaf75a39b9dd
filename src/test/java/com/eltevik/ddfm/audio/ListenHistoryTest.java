package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.history.ListenHistoryActivity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.AlbumDetailFragment;
import com.eltevik.ddfm.fragment.MyFragment;
import com.pansoft.dingdongfm3.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J23: what was played shows in the Me tab's listening history; a row plays again; rows delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ListenHistoryTest {
    AudioRig audio;

    @Before
    public void setUp() {
        BackendServer.start();
        TestSupport.login();
        audio = new AudioRig();
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
        audio.close();
    }

    @Test
    public void playedSoundShowsInHistoryPlaysAgainAndDeletes() {
        NewMainActivity main = TestSupport.startToMain();
        // Play the album's second sound for 45 of its 180 seconds, then pause.
        AlbumDetailActivity.open("a5");
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        AlbumDetailFragment fragment = (AlbumDetailFragment) album.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        RecyclerView sounds = fragment.getView().findViewById(R.id.play_list_rv);
        waitFor(() -> sounds.getChildCount() == 3);
        sounds.getChildAt(1).performClick();
        idle();
        PlayProgramActivity play = next(PlayProgramActivity.class);
        waitFor(() -> audio.controller.isPlaying());
        AudioRig.advance(45000);
        int percent = audio.controller.getTime() / 1800;
        play.mPlayPause.performClick();
        idle();
        audio.controller.stop();

        // Me tab -> listening history.
        main.setCurrentItem(NewModuleEnum.MY);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyFragment") != null);
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("MyFragment");
        waitFor(my::isResumed);
        int history = 0;
        while (my.mMenuItem.get(history).itemType != 0) {
            history++;
        }
        my.listView.performItemClick(null, history + 1, 0);
        ListenHistoryActivity list = next(ListenHistoryActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerViewHistory);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(java.util.List.of("城市故事", "第二集 午后", "刚刚"), texts(rows).subList(1, 4));
        // How far it was heard, in whole percent of the sound's length.
        assertTrue(texts(rows).get(0) + " at " + percent, texts(rows).get(0).matches("已播(" + percent + "|" + (percent + 1) + ")%"));

        // Tapping the row plays that sound again, in its album's list, in the player screen.
        rows.getChildAt(0).performClick();
        waitFor(() -> audio.controller.isPlaying());
        assertEquals("p2", audio.controller.getCurrentMedia().getMediaId());
        assertEquals(3, audio.controller.getCurrentMediaList().size());
        next(PlayProgramActivity.class);

        // Manage, tick the row, delete: the list is empty, and stays so when opened again.
        assertTrue(click(list.getWindow().getDecorView(), "管理"));
        rows.getChildAt(0).findViewById(R.id.delete_check).performClick();
        idle();
        assertTrue(click(list.getWindow().getDecorView(), "删除"));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(list.listenHistoryLab.getListenHistoryList().isEmpty());
    }
}
