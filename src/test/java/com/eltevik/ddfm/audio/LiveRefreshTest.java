/*
 * Checks that, while a station's live column plays, the audio service's minute-tick handling
 * fetches the programme list again once the stored update date is stale. The AudioRig rule starts
 * live playback and supplies the controller. The test backdates the date in shared preferences so
 * the next ACTION_TIME_TICK broadcast triggers a fetch. It then waits until the non-live entry of
 * PlayControllManager's current list is a new Media object, and compares that entry's replay URL
 * with its column's.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.manager.PlayControllManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** While a station's live programme plays, the service refreshes the programme list; past and coming columns replay their own recordings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveRefreshTest {
    @Rule
    public final AudioRig audio = new AudioRig();

    @Test
    public void minuteTickRefreshesTheProgrammeListWithEachColumnsReplay() {
        NewMainActivity main = TestSupport.startToMain();
        List<ColumnEntity> columns = audio.playLive(main);
        // Either of the two columns may be the living one, so live is 0 or 1 and 1 - live picks
        // the other; for example live = 1 gives index 0.
        int live = columns.get(0).isLiving() ? 0 : 1;
        // The current media id must equal the live column's id, which proves playback began on the
        // live column rather than a replay.
        assertEquals(columns.get(live).getFColumnId(), audio.controller.getCurrentMedia().getMediaId());

        // The minute tick: the list was last fetched yesterday, so the service fetches it again.
        RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", 0).edit()
                .putString("last_column_update_date", java.time.LocalDate.now().minusDays(1).toString()).commit();
        PlayControllManager manager = PlayControllManager.getInstance();
        // Keeps the old object so the wait below can detect a replaced entry by reference, not by
        // equal content.
        Media before = manager.getCurrentMediaList().get(1 - live);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The size check guards against reading the list while it holds fewer than two entries.
        waitFor(() -> manager.getCurrentMediaList().size() == 2 && manager.getCurrentMediaList().get(1 - live) != before);
        Media other = manager.getCurrentMediaList().get(1 - live);
        assertEquals(columns.get(1 - live).getfReplayUrl(), other.getFReplayUrl());
        assertTrue(other.getFReplayUrl().endsWith("replay_" + columns.get(1 - live).getFColumnId() + ".mp3"));
        // After the refresh, the live entry still has type 2 while the other entry carries a
        // replay URL.
        assertEquals(2, manager.getCurrentMediaList().get(live).getType());
    }
}
