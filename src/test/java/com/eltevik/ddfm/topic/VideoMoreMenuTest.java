/*
 * Drives the short-video player from the home feed to the more sheet of a video that belongs to
 * someone else. The sheet must offer only follow, collect and report. Collecting must write a
 * record to the test backend and return a result, and report must open the report dialog. setUp
 * puts a video module with id v1 first in the feed. tearDown undoes that and drops any collect
 * record, so each run starts from the same data. sheet is the shared step both halves use to open
 * the sheet.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MoreList2Activity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.activities.VideoListActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short video's more sheet (MoreList2Activity, topicVideoDetailMenu) on someone else's video: collect, comments switch refused, report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VideoMoreMenuTest extends TopicBase {
    Runnable dropModule;

    @Before
    public void setUp() {
        // The feed's first module: a video module whose "more" opens the video list.
        dropModule = TestSupport.firstFeedVideoModule("v1");
    }

    @After
    public void tearDown() {
        // Runs the undo handed back by firstFeedVideoModule before the collect cleanup, so the
        // feed is restored whether or not a collect record was made.
        dropModule.run();
        JsonObject collect = server.find("collects", "objectId", "v1");
        // The record exists only if the run got as far as collecting, hence the null check.
        if (collect != null) {
            server.collection("collects").remove(collect);
        }
    }

    @Test
    public void othersVideoSheetCollectsAndReports() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        waitFor(() -> TestSupport.find(main.getWindow().getDecorView(), "精彩视频") != null);
        assertTrue(TestSupport.click(main.getWindow().getDecorView(), "更多"));
        VideoListActivity list = next(VideoListActivity.class);
        waitFor(() -> texts(list).contains("傍晚的江边"));
        TestSupport.row(list, "傍晚的江边").performClick();
        ShortVideoPlayActivity play = next(ShortVideoPlayActivity.class);
        // Waits until the pager has settled on v1 and bound its holder. sheet looks for the page
        // tagged with viewHolder, so the holder must be set first.
        waitFor(() -> "v1".equals(play.mVideoList.get(play.mCurPos).fId) && play.viewHolder != null);

        MoreList2Activity more = sheet(play);
        assertTrue(texts(more).containsAll(java.util.Arrays.asList("关注", "收藏", "举报")));
        // Delete and the comments switch are owner actions, and they must be absent on another
        // user's video.
        assertFalse(texts(more).contains("删除") || texts(more).contains("禁止评论"));
        assertTrue(TestSupport.click(more, "收藏"));
        waitFor(more::isFinishing);
        assertEquals(me.getUser_id(), server.find("collects", "objectId", "v1").get("userId").getAsString());
        // The sheet returns its choice as the FUNCTION_TYPE extra. Collecting is expected to
        // report 8, and 0 is the fallback if the extra is missing.
        assertEquals(8, shadowOf(more).getResultIntent().getIntExtra("FUNCTION_TYPE", 0));

        // A second sheet is opened because the first one finished after collecting.
        MoreList2Activity again = sheet(play);
        assertTrue(TestSupport.click(again, "举报"));
        ReportDialogActivity report = next(ReportDialogActivity.class);
        assertTrue(again.isFinishing());
        assertTrue(report != null);
    }

    /** Taps the share button of the video that plays; the sheet that opens. */
    static MoreList2Activity sheet(ShortVideoPlayActivity play) {
        // Only the page whose tag is the playing viewHolder gets the click, since a ViewPager also
        // keeps neighbouring pages as children.
        for (int i = 0; i < play.mViewPager.getChildCount(); i++) {
            View page = play.mViewPager.getChildAt(i);
            if (page.getTag() == play.viewHolder) {
                page.findViewById(R.id.ll_share).performClick();
                // Lets the main looper run the click's work before the started sheet is fetched.
                idle();
            }
        }
        return next(MoreList2Activity.class);
    }
}
