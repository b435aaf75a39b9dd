/*
 * Opens the topic detail screen for topic "t-sound", follows its "more" row into
 * MusicDetailActivity, and plays one sound from that list. TestSupport.next hands over each screen
 * the previous step started, so the order of opening, clicking and calling next matters. The
 * AudioRig rule supplies the controller that the final assertions read.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MusicDetailActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.pansoft.dingdongfm3.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A host's sound post opens the whole sound group (group-sounds), whose sounds play in place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MusicDetailTest {
    @Rule
    public final AudioRig audio = new AudioRig();

    @Test
    public void soundPostOpensTheGroupAndASoundPlaysInPlace() {
        TestSupport.startToMain();
        // Opens the topic with the application context and null for the last two arguments; next
        // then picks up the activity this call started.
        TopicDetailNewActivity.open(RuntimeEnvironment.getApplication(), "t-sound", null, null);
        TopicDetailNewActivity topic = next(TopicDetailNewActivity.class);
        // Waits for both the list view and its adapter, because the screen fills the list only
        // after its data arrives.
        waitFor(() -> topic.findViewById(R.id.recycler_content) != null
                && ((RecyclerView) topic.findViewById(R.id.recycler_content)).getAdapter() != null);
        RecyclerView groups = topic.findViewById(R.id.recycler_content);
        // 24 sounds in groups of three, then "more" (the group has 25).
        assertEquals(9, groups.getAdapter().getItemCount());
        // At a 720dp height, row 8 can lie off screen, and findViewHolderForAdapterPosition
        // returns null until the row is bound, so the test scrolls first and then waits.
        groups.scrollToPosition(8);
        waitFor(() -> groups.findViewHolderForAdapterPosition(8) != null);
        groups.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.ll_look_more).performClick();
        MusicDetailActivity detail = next(MusicDetailActivity.class);
        RecyclerView sounds = detail.findViewById(R.id.music_rv);
        // Waits for all 25 sounds and at least two laid-out rows, because the next step taps child
        // 1.
        waitFor(() -> sounds.getAdapter().getItemCount() == 25 && sounds.getChildCount() > 1);
        assertTrue(texts(detail).toString(), texts(detail).contains("林晓"));

        // The second sound's play button plays it here, without the player screen.
        sounds.getChildAt(1).findViewById(R.id.imgv_play_sound).performClick();
        waitFor(() -> audio.controller.isPlaying());
        assertEquals("s2", audio.controller.getCurrentMedia().getMediaId());
        // A null next started activity shows the play button started no further screen, so
        // playback stayed inside the sound list.
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
