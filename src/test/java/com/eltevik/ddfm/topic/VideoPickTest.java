/*
 * Checks the path from a community the user collects to posting a video. The media store is faked
 * with two clips, and the user gets a bound phone and collects community cm2. The community is
 * opened from the second tab of the user's topics page, and its release dialog's video entry opens
 * the picker. Picking a clip must finish the picker and start the release screen with that clip's
 * path and the community id.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.VideoPickActivity;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.CommunityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A community's 发布视频 lists the device's videos; the one picked goes to the release screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VideoPickTest extends TopicBase {
    @Test
    public void pickedVideoOpensTheReleaseScreen() {
        // The device's media store holds two videos.
        TestSupport.mediaStore(projection -> {
            // The cursor is built on the projection the picker's query passes in. Each row gives
            // four values: path, display name, duration in milliseconds and size in bytes.
            MatrixCursor videos = new MatrixCursor(projection);
            videos.addRow(new Object[]{"/sdcard/Movies/河边.mp4", "河边.mp4", 83000L, 3L * 1024 * 1024});
            videos.addRow(new Object[]{"/sdcard/Movies/夜市.mp4", "夜市.mp4", 9000L, 512L * 1024});
            return videos;
        });
        com.eltevik.ddfm.activities.NewMainActivity main = TestSupport.startToMain();
        // Posting needs a bound phone.
        LoginUserEntity me = TestSupport.login();
        me.setUser_authphone("13800000000");
        // The phone is set on the user entity and written back with saveToLocal, so later login
        // checks read the updated entity.
        com.eltevik.ddfm.utils.LoginUserUtil.saveToLocal(me);
        // Collecting cm2 on the backend is what puts 读书会 into the communities list that the test
        // waits for below.
        TestSupport.post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=cm2&objecttype=13");
        MyTopicActivity page = myTopics(main);
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle();
        // Reads the fragment from the pager's adapter at index 1, the page that was just selected.
        CommunityFragment communities = (CommunityFragment) ((CommonPagerAdapter) pager.getAdapter()).getItem(1);
        waitFor(() -> texts(communities.getView()).contains("读书会"));
        assertTrue(TestSupport.click(communities.getView(), "读书会"));
        CommunityDetailActivity detail = next(CommunityDetailActivity.class);

        detail.findViewById(R.id.btn_release_topic).performClick();
        detail.communityDialog.findViewById(R.id.tv_release_video).performClick();
        VideoPickActivity pick = next(VideoPickActivity.class);
        waitFor(() -> texts(pick).contains("夜市.mp4"));
        // This is the first clip's row. 83000 ms shows as 1:23, and 3 × 1024 × 1024 = 3145728
        // bytes shows as 3.15 MB, so sizes are divided by 1000000 and kept to two places.
        assertTrue(texts(pick).contains("1:23  3.15 MB"));
        View row = TestSupport.row(pick, "夜市.mp4");
        row.performClick();
        assertTrue(pick.isFinishing());
        // Returns from the finished picker to the detail screen, which is then expected to start
        // the release screen.
        back(detail, pick);

        ReleaseTopicActivity release = next(ReleaseTopicActivity.class);
        assertEquals("/sdcard/Movies/夜市.mp4", release.getIntent().getStringExtra("video_path"));
        assertEquals("cm2", release.getIntent().getStringExtra("fCommunityId"));
        assertTrue(release.findViewById(R.id.rl_video).isShown());
    }
}
