/*
 * Plays sounds through AudioRig, then opens the listening history from the Me tab. The tests check
 * its rows, replay from a row, deletion and separation between users. openHistory finds the
 * history entry in MyFragment's menu and opens ListenHistoryActivity. Most tests stop the
 * controller after the first play, so a later play from the history shows as a fresh isPlaying.
 * The column test adds its entry through ListenHistoryLab directly, beside one sound the app
 * recorded itself.
 */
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
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.history.ListenHistoryActivity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.MyFragment;
import com.eltevik.ddfm.fragment.PlayListDialog;
import com.eltevik.ddfm.activities.history.ListenHistoryLab;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.pansoft.dingdongfm3.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What was played shows in the Me tab's listening history; a row plays again; rows delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ListenHistoryTest {
    @Rule
    public final AudioRig audio = new AudioRig();

    ListenHistoryActivity openHistory(NewMainActivity main) {
        MyFragment my = TestSupport.meTab(main);
        // Index of the first menu item whose itemType is 0, taken as the history entry; with no
        // such item, get runs past the end and throws.
        int history = 0;
        while (my.mMenuItem.get(history).itemType != 0) {
            history++;
        }
        // The list view's click position is one past the menu index, so menu index 2 is clicked as
        // position 3; no view is passed.
        my.listView.performItemClick(null, history + 1, 0);
        return next(ListenHistoryActivity.class);
    }

    @Test
    public void playedSoundShowsInHistoryPlaysAgainAndDeletes() {
        NewMainActivity main = TestSupport.startToMain();
        // Play the album's second sound for 45 of its 180 seconds, then pause.
        PlayProgramActivity play = audio.playAlbumSound(1);
        AudioRig.advance(45000);
        // getTime is in milliseconds, and 1% of the 180-second sound is 1800 ms, so 45000 ms gives
        // 25.
        int percent = audio.controller.getTime() / 1800;
        play.mPlayPause.performClick();
        idle();
        // Stopped so that isPlaying stays false until the history row starts playback again.
        audio.controller.stop();

        // Me tab -> listening history.
        ListenHistoryActivity list = openHistory(main);
        assertTrue(texts(list).contains("收听历史"));
        RecyclerView rows = list.findViewById(R.id.recyclerViewHistory);
        waitFor(() -> rows.getChildCount() == 1);
        // The row texts after the first are the album name, the sound's title and the relative
        // time shown for a play just now.
        assertEquals(java.util.List.of("城市故事", "第二集 午后", "刚刚"), texts(rows).subList(1, 4));
        // How far it was heard, in whole percent of the sound's length.
        assertTrue(texts(rows).get(0) + " at " + percent, texts(rows).get(0).matches("已播(" + percent + "|" + (percent + 1) + ")%"));

        // Tapping the row plays that sound again, in its album's list, in the player screen.
        rows.getChildAt(0).performClick();
        waitFor(() -> audio.controller.isPlaying());
        assertEquals("p2", audio.controller.getCurrentMedia().getMediaId());
        // The replayed sound comes back with its album's three-sound list, not on its own.
        assertEquals(3, audio.controller.getCurrentMediaList().size());
        next(PlayProgramActivity.class);

        // Manage, tick the row, delete: the list is empty, and stays so when opened again.
        assertTrue(click(list.getWindow().getDecorView(), "管理"));
        // In manage mode, each row's delete_check ticks that row.
        rows.getChildAt(0).findViewById(R.id.delete_check).performClick();
        idle();
        assertTrue(click(list.getWindow().getDecorView(), "删除"));
        assertEquals(0, rows.getAdapter().getItemCount());
        // The delete also empties the stored history, not just the adapter.
        assertTrue(list.listenHistoryLab.getListenHistoryList().isEmpty());
    }

    /** A column's replay in the history plays the column's programmes again; the player's list picks another. */
    @Test
    public void replayedColumnPlaysAgainAndItsListPicksAnother() {
        NewMainActivity main = TestSupport.startToMain();
        audio.playAlbumSound(0);
        // The column's latest programme was replayed before (stored as the service stores what plays).
        ColumnEntity programme = new ColumnEntity();
        programme.setFColumnId("c3");
        programme.setfProgramId("cp3");
        programme.setFName("早间新闻 14日");
        // Added under the current user's id through the same lab the history screen reads, so the
        // entry shows beside the played sound.
        ListenHistoryLab.getListenHistoryLab(main, com.eltevik.ddfm.utils.LoginUserUtil.getLoginUser().getUser_id(), false)
                .addListenHistory(Media.fromColumnBean(programme));

        ListenHistoryActivity list = openHistory(main);
        RecyclerView rows = list.findViewById(R.id.recyclerViewHistory);
        // Two rows: the album sound and the added programme, which sits at the top, since tapping
        // row 0 plays type 3.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        PlayProgramActivity play = next(PlayProgramActivity.class);
        waitFor(() -> audio.controller.isPlaying() && audio.controller.getCurrentMedia().getType() == 3);
        assertEquals(3, audio.controller.getCurrentMediaList().size());
        // The replay starts the column at cp1, although the stored entry names cp3.
        assertEquals("cp1", audio.controller.getCurrentMedia().getCurrentProgramId());

        // The player's list shows the column's programmes; picking the last plays it.
        play.headView.findViewById(R.id.tv_list).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The player's list button opens a PlayListDialog holding the column's three programmes.
        assertTrue(dialog instanceof PlayListDialog);
        RecyclerView programmes = dialog.findViewById(R.id.lv_playlist);
        waitFor(() -> programmes.getChildCount() == 3);
        programmes.getChildAt(2).performClick();
        waitFor(() -> audio.controller.isPlaying() && "cp3".equals(audio.controller.getCurrentMedia().getCurrentProgramId()));
    }

    /** A live programme heard before plays live again from the history, and its live room opens. */
    @Test
    public void liveFromHistoryPlaysLiveAndOpensTheRoom() {
        NewMainActivity main = TestSupport.startToMain();
        audio.playLive(main);
        audio.controller.stop();
        // Drains every activity start recorded so far, so the wait below only sees starts caused
        // by tapping the history row.
        while (org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // what the live card opened
        }

        ListenHistoryActivity list = openHistory(main);
        RecyclerView rows = list.findViewById(R.id.recyclerViewHistory);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(texts(rows).toString(), texts(rows).contains("新闻综合广播（直播）"));
        rows.getChildAt(0).performClick();
        waitFor(() -> audio.controller.isPlaying() && audio.controller.getCurrentMedia().getType() == 2);
        // r1 is the station's album id; the same id must reach LiveChatActivity as its media_id
        // extra.
        assertEquals("r1", audio.controller.getCurrentMedia().getAlbumId());
        waitFor(() -> {
            android.content.Intent started = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().endsWith("LiveChatActivity")
                    && "r1".equals(started.getStringExtra("media_id"));
        });
    }

    /** After signing in as another user (as the text-code login does), the history is that user's own. */
    @Test
    public void anotherUserSeesOnlyTheirHistory() {
        NewMainActivity main = TestSupport.startToMain();
        audio.playAlbumSound(0);
        audio.controller.stop();
        // Signs in a second user; the history built for that user must be empty, although the
        // first user played a sound.
        TestSupport.login();
        ListenHistoryActivity list = openHistory(main);
        assertTrue(list.dataList.isEmpty());
    }
}
