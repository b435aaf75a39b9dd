/*
 * Compares the share sheet for the user's own video with the sheet for another user's video,
 * reusing ShortVideoTest's fixture and helpers. sheet plays the video at a position, opens its
 * share sheet, collects every text shown, then finishes both screens so the next call starts
 * clean.
 */
package com.eltevik.ddfm.media;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.MoreList2Activity;
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.fragment.ShortVideoListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video tab's share sheet: its functions fit whose video plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class OwnVideoSheetTest {
    /** Its video tab and the user's own video (first in the tab). */
    final ShortVideoTest videos = new ShortVideoTest();

    /**
     * Delegates to ShortVideoTest's setup, which provides the video tab and puts the user's own
     * video first.
     */
    @Before
    public void setUp() {
        videos.setUp();
    }

    @After
    public void tearDown() {
        videos.tearDown();
    }

    /** Plays the tab's video at this position and opens its share sheet; the texts the sheet shows. */
    static java.util.List<String> sheet(ShortVideoListFragment page, int position) {
        ShortVideoPlayActivity play = ShortVideoTest.tap(page, position);
        // Waits until the player has a view holder and sits at the tapped position, so the share
        // button belongs to that video.
        waitFor(() -> play.viewHolder != null && play.mCurPos == position);
        ShortVideoTest.pageOf(play).findViewById(R.id.ll_share).performClick();
        MoreList2Activity more = next(MoreList2Activity.class);
        java.util.List<String> shown = texts(more);
        // Both screens finish before returning, so the next call's next() picks up newly started
        // ones.
        more.finish();
        play.finish();
        return shown;
    }

    /** Delete and the comment switch are the creator's: offered on one's own video, not on another's; following oneself isn't. */
    @Test
    public void sheetOffersDeleteOnlyOnOwnVideo() {
        ShortVideoListFragment page = ShortVideoTest.openVideoTab();
        java.util.List<String> mine = sheet(page, 0);
        // The list itself is the failure message, so a failing run shows what the sheet offered.
        assertTrue(mine.toString(), mine.containsAll(java.util.Arrays.asList("收藏", "禁止评论", "举报", "删除")));
        assertFalse(mine.contains("关注"));

        java.util.List<String> others = sheet(page, 1);
        assertTrue(others.toString(), others.containsAll(java.util.Arrays.asList("关注", "收藏", "举报")));
        assertFalse(others.contains("删除"));
        assertFalse(others.contains("禁止评论"));
    }
}
