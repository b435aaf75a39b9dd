package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.RadioFragment;
import com.eltevik.ddfm.manager.PlayControllManager;

import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J19: while a station's live programme plays, the service refreshes the programme list; past and coming columns replay their own recordings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveRefreshTest {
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
    public void minuteTickRefreshesTheProgrammeListWithEachColumnsReplay() {
        NewMainActivity main = TestSupport.startToMain();
        main.setCurrentItem(NewModuleEnum.RADIO);
        idle();
        RadioFragment radio = (RadioFragment) main.getSupportFragmentManager().findFragmentByTag("RadioFragment");
        waitFor(() -> radio.mListView.getAdapter() != null && radio.mListView.getChildCount() == 2);
        List<ColumnEntity> columns = radio.dataList.get(0).getColumns();
        int living = 0;
        while (!columns.get(living).isLiving()) {
            living++;
        }
        int live = living;
        RecyclerView cards = radio.mListView.getChildAt(0).findViewById(R.id.channelRecyclerView);
        View card = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildViewHolder(cards.getChildAt(i)).getAdapterPosition() % columns.size() == live) {
                card = cards.getChildAt(i);
            }
        }
        card.findViewById(R.id.column_card_view).performClick();
        waitFor(() -> audio.controller.isPlaying() && audio.controller.getCurrentMedia().getType() == 2);

        // The minute tick: the list was last fetched yesterday, so the service fetches it again.
        RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", 0).edit()
                .putString("last_column_update_date", java.time.LocalDate.now().minusDays(1).toString()).commit();
        PlayControllManager manager = PlayControllManager.getInstance();
        Media before = manager.getCurrentMediaList().get(1 - live);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor(() -> manager.getCurrentMediaList().size() == 2 && manager.getCurrentMediaList().get(1 - live) != before);
        Media other = manager.getCurrentMediaList().get(1 - live);
        assertEquals(columns.get(1 - live).getfReplayUrl(), other.getFReplayUrl());
        assertTrue(other.getFReplayUrl().endsWith("replay_" + columns.get(1 - live).getFColumnId() + ".mp3"));
        assertEquals(2, manager.getCurrentMediaList().get(live).getType());
    }
}
