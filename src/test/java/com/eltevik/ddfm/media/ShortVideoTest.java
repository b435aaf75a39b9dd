/*
 * Robolectric tests for short videos: the home pager's video tab, the vertical play pager,
 * deleting one's own video, comments and their sort order, the mobile-data notice, and the
 * recommend feed's video module. setUp adds a 视频 tab to the first app layout and a copy of topic
 * v1 owned by the logged-in user, with its text changed to 我拍的晚霞. tearDown undoes both and
 * tolerates the copy already being gone. The helpers chain in order: openVideoTab waits until the
 * tab's first page has loaded, tap opens the play screen at a grid position, pageOf finds the page
 * now playing, and deleteShown drives the share sheet and confirmation.
 */
package com.eltevik.ddfm.media;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.CommentDialogActivity;
import com.eltevik.ddfm.activities.MoreList2Activity;
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.activities.VideoListActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.ShortVideoListFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home pager's short-video tab and the recommend feed's video module list the videos; a tap plays them in the vertical pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShortVideoTest {
    BackendServer server;
    JsonObject videoTab;
    JsonObject own;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // The device's media framework plays any clip as 15 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
        LoginUserEntity user = TestSupport.login();
        // The tab is named 视频 so openVideoTab can find it by name in the home pager's list.
        videoTab = JsonParser.parseString("{\"fId\": 6, \"fName\": \"视频\", \"fType\": 2, \"fIsShow\": 1, \"fOrderNo\": 6, \"fDisplayType\": 1}").getAsJsonObject();
        server.collection("appLayouts").get(0).getAsJsonObject().getAsJsonArray("childs").add(videoTab);
        // The copy gets its own id, the logged-in user as creator and text the tests search for,
        // which makes it the user's own video beside the seed ones.
        own = server.find("topics", "fId", "v1").deepCopy();
        own.addProperty("fId", "v-own");
        own.addProperty("fCreateUserid", user.getUser_id());
        own.addProperty("fTextContent", "我拍的晚霞");
        // The check time is a string that sorts the copy before the seed videos, so it lands at
        // index 0 of the list; deletingOwnVideoAtTheListsEnd replaces it with 1000 to push it
        // last.
        own.addProperty("fCheckTime", "1765100009000");
        server.collection("topics").add(own);
    }

    @After
    public void tearDown() {
        server.collection("appLayouts").get(0).getAsJsonObject().getAsJsonArray("childs").remove(videoTab);
        // Looked up by id, because tests that delete the video have already removed it from the
        // server, leaving null and nothing to remove.
        JsonObject left = server.find("topics", "fId", "v-own");
        if (left != null) {
            server.collection("topics").remove(left);
        }
        TestSupport.destroyStarted();
    }

    /**
     * Each page of the play pager is tagged with its view holder; the playing page is the child
     * whose tag is the very object in play.viewHolder, compared by identity. If no child matches,
     * the test fails with an AssertionError.
     */
    static android.view.View pageOf(ShortVideoPlayActivity play) {
        for (int i = 0; i < play.mViewPager.getChildCount(); i++) {
            if (play.mViewPager.getChildAt(i).getTag() == play.viewHolder) {
                return play.mViewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page plays");
    }

    /** From the app's start to the home pager's video tab, once its first page has loaded. */
    static ShortVideoListFragment openVideoTab() {
        NewMainActivity main = TestSupport.startToMain();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // If several tabs are named 视频 the last one wins; the index stays -1 only when none
        // exists.
        int index = -1;
        for (int i = 0; i < home.listData.size(); i++) {
            if ("视频".equals(home.listData.get(i).getfName())) {
                index = i;
            }
        }
        home.homeVp.setCurrentItem(index, false);
        idle();
        ShortVideoListFragment page = (ShortVideoListFragment) home.fragmentPagerAdapter.getItem(index);
        // Waiting for both the user's own video and the seed video 雨后的老街 ensures the whole first
        // page has loaded, not just part of it.
        waitFor(() -> page.getView() != null && texts(page.getView()).contains("我拍的晚霞") && texts(page.getView()).contains("雨后的老街"));
        return page;
    }

    static ShortVideoPlayActivity tap(ShortVideoListFragment page, int position) {
        androidx.recyclerview.widget.RecyclerView grid = page.getView().findViewById(R.id.video_rv);
        // Only positions already bound by the grid have a view holder here, so a tap works only on
        // items laid out on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(ShortVideoPlayActivity.class);
    }

    /** The shown video's share sheet: 删除, its result handed back, the confirmation's 确认. */
    static void deleteShown(ShortVideoPlayActivity play) {
        pageOf(play).findViewById(R.id.ll_share).performClick();
        MoreList2Activity more = next(MoreList2Activity.class);
        ((android.view.View) TestSupport.find(more.getWindow().getDecorView(), "删除").getParent()).performClick();
        idle();
        // The share sheet's result is handed back to the play screen by hand, as Robolectric does
        // not deliver it; the play screen then shows the confirmation dialog.
        shadowOf(play).receiveResult(new Intent(play, MoreList2Activity.class), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The most recent dialog is the confirmation, and clicking its 确认 is what sends the
        // delete.
        assertTrue(TestSupport.click(confirm.getWindow().getDecorView(), "确认"));
    }

    @Test
    public void videoTabPlaysAndDeletesOwnVideo() {
        ShortVideoListFragment page = openVideoTab();
        assertEquals("v-own", page.list.get(0).fId);
        ShortVideoPlayActivity play = tap(page, 0);
        waitFor(() -> play.mVideoView.isPlaying());
        // Four videos play in the pager, the user's own plus three seed videos, starting at the
        // tapped position 0.
        assertEquals(4, play.mVideoList.size());
        assertEquals(0, play.mCurPos);

        // Own video: the share sheet's delete, confirmed, deletes it on the server and in both lists.
        deleteShown(play);
        waitFor(() -> play.mVideoList.size() == 3);
        assertNull(server.find("topics", "fId", "v-own"));
        // Once v-own at index 0 is removed, v1 slides into index 0.
        assertEquals("v1", play.mVideoList.get(0).fId);
        waitFor(() -> page.list.size() == 3);
    }

    @Test
    public void deletingOwnVideoAtTheListsEnd() {
        // The oldest video comes last in the list.
        own.addProperty("fCheckTime", "1000");
        ShortVideoListFragment page = openVideoTab();
        assertEquals("v-own", page.list.get(3).fId);
        ShortVideoPlayActivity play = tap(page, 0);
        waitFor(() -> play.mVideoView.isPlaying());
        // Paged on to the last video.
        play.mViewPager.setCurrentItem(3);
        idle();
        waitFor(() -> play.mCurPos == 3 && play.mVideoView.isPlaying());

        deleteShown(play);
        waitFor(() -> play.mVideoList.size() == 3);
        assertNull(server.find("topics", "fId", "v-own"));
        waitFor(() -> page.list.size() == 3);
        // Only the deleted video leaves the lists; the previous one plays.
        assertEquals("v3", play.mVideoList.get(2).fId);
        waitFor(() -> play.mCurPos == 2);
        assertFalse(play.isFinishing());
    }

    /** A phone-bound listener's comment on the playing (checked) video is stored and raises the count shown under it. */
    @Test
    public void commentRaisesTheCountUnderTheVideo() {
        // Set before the list loads, so the video is fetched with this status; the comment input
        // is used on this video.
        own.addProperty("fCheckStatus", 1);
        // Replaces the login from setUp with a phone-bound login before any screen is opened.
        com.eltevik.ddfm.live.LiveRoomTest.loginWithPhone();
        ShortVideoPlayActivity play = tap(openVideoTab(), 0);
        waitFor(() -> play.mVideoView.isPlaying());
        android.widget.TextView count = pageOf(play).findViewById(R.id.tv_comment_count);
        // The shown count is read first so the check below holds for any starting value: a count
        // of 2 must become 3.
        int before = Integer.parseInt(count.getText().toString());
        pageOf(play).findViewById(R.id.tv_comment).performClick();
        idle();
        // The comment editor is a dialog fragment found by its EditDialog tag on the play screen.
        com.eltevik.ddfm.fragment.EditDialogFragment editor = (com.eltevik.ddfm.fragment.EditDialogFragment)
                play.getSupportFragmentManager().findFragmentByTag("EditDialog");
        ((android.widget.EditText) editor.getDialog().findViewById(R.id.edittext)).setText("拍得真好");
        editor.getDialog().findViewById(R.id.send).performClick();
        waitFor(() -> String.valueOf(before + 1).contentEquals(count.getText()));
        // The stored comment is tied to the own video by fCommentObjId.
        assertEquals("v-own", server.find("comments", "fContent", "拍得真好").get("fCommentObjId").getAsString());
    }

    @Test
    public void commentsOpenInNewestOrderAndSwitchToHot() {
        // The first seed comment serves as a template; the two copies differ only in id, text and
        // check time, the newer one 100000 ms after the older.
        JsonObject older = server.collection("comments").get(0).getAsJsonObject().deepCopy();
        older.addProperty("fId", "c-v2-old");
        older.addProperty("fCommentObjId", "v2");
        older.addProperty("fContent", "早市真热闹");
        older.addProperty("fCheckTime", 1765000100000L);
        // Copied from older, so it also belongs to video v2.
        JsonObject newer = older.deepCopy();
        newer.addProperty("fId", "c-v2-new");
        newer.addProperty("fContent", "刚去过一次");
        newer.addProperty("fCheckTime", 1765000200000L);
        // One praise from u-2 on the older comment makes it the liked one, which puts it first
        // under 最热.
        JsonObject like = new JsonObject();
        like.addProperty("objId", "c-v2-old");
        like.addProperty("userId", "u-2");
        server.collection("comments").add(older);
        server.collection("comments").add(newer);
        server.collection("praises").add(like);
        // These records are not removed in tearDown, so the finally block takes them out even when
        // an assertion fails.
        try {
            ShortVideoListFragment page = openVideoTab();
            int v2 = 0;
            // Finds v2's position in the tab's list; if v2 were missing the index would run past
            // the end and throw.
            while (!"v2".equals(page.list.get(v2).fId)) {
                v2++;
            }
            ShortVideoPlayActivity play = tap(page, v2);
            waitFor(() -> play.mVideoView.isPlaying());
            pageOf(play).findViewById(R.id.ll_comment).performClick();
            CommentDialogActivity comments = next(CommentDialogActivity.class);
            // 最新 is the order shown first: the newer comment leads.
            waitFor(() -> texts(comments).contains("早市真热闹") && texts(comments).contains("刚去过一次"));
            assertEquals("最新", comments.mTvCommentSort.getText().toString());
            // Positions in the screen's collected text stand for the on-screen order of the two
            // comments.
            assertTrue(texts(comments).indexOf("刚去过一次") < texts(comments).indexOf("早市真热闹"));
            // 最热 puts the liked comment first; back to 最新, the newer one leads again.
            comments.mTvCommentSort.performClick();
            waitFor(() -> texts(comments).indexOf("早市真热闹") < texts(comments).indexOf("刚去过一次"));
            comments.mTvCommentSort.performClick();
            waitFor(() -> texts(comments).indexOf("刚去过一次") < texts(comments).indexOf("早市真热闹"));
        } finally {
            server.collection("comments").remove(older);
            server.collection("comments").remove(newer);
            server.collection("praises").remove(like);
        }
    }

    @Test
    public void mobileDataNoticeOnceAndOthersVideosStay() {
        // With this stored preference off, playback over mobile data must first show the notice.
        SPUtils.getInstance().put("useMobileDataPlay", false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected mobile network as the active one, so the play screen sees
        // a non-WIFI connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShortVideoListFragment page = openVideoTab();
        ShortVideoPlayActivity play = tap(page, 1);
        assertEquals(1, play.mCurPos);
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_offline).getVisibility());
        assertTrue(texts(play).contains("正在使用非WIFI网络\r\n播放将产生流量费用"));
        // Playback waits behind the notice until the retry button is tapped.
        assertFalse(play.mVideoView.isPlaying());
        play.findViewById(R.id.iv_retry).performClick();
        waitFor(() -> play.mVideoView.isPlaying());
        assertEquals(View.GONE, play.findViewById(R.id.rl_offline).getVisibility());
        // The first play screen is closed so the next tap opens a fresh one.
        play.finish();
        // Told once: the next video screen plays at once.
        ShortVideoPlayActivity again = tap(page, 2);
        waitFor(() -> again.mVideoView.isPlaying());
        // Its comment list opens over it and shows the comment written on it.
        JsonObject comment = server.collection("comments").get(0).getAsJsonObject().deepCopy();
        comment.addProperty("fId", "c-v2-1");
        comment.addProperty("fCommentObjId", "v2");
        comment.addProperty("fContent", "早市真热闹");
        server.collection("comments").add(comment);
        pageOf(again).findViewById(R.id.ll_comment).performClick();
        CommentDialogActivity comments = next(CommentDialogActivity.class);
        waitFor(() -> texts(comments).contains("早市真热闹"));
        server.collection("comments").remove(comment);

        // Someone else's video is not deleted.
        JsonObject answer = TestSupport.post("v1/topic/del?userid=" + LoginUserUtil.getLoginUser().getUser_id() + "&topicid=v1");
        assertEquals("1", answer.get("resultcode").getAsString());
        assertTrue(server.find("topics", "fId", "v1") != null);
    }

    @Test
    public void recommendVideoModuleOpensTheVideoList() {
        // The returned Runnable removes the module again; it runs in finally so the feed seed is
        // restored even on failure.
        Runnable dropModule = TestSupport.firstFeedVideoModule("v2");
        try {
            NewMainActivity main = TestSupport.startToMain();
            waitFor(() -> TestSupport.find(main.getWindow().getDecorView(), "精彩视频") != null);
            assertTrue(TestSupport.click(main.getWindow().getDecorView(), "更多"));
            VideoListActivity list = next(VideoListActivity.class);
            waitFor(() -> texts(list).contains("早市的烟火气") && texts(list).contains("我拍的晚霞"));
            androidx.recyclerview.widget.RecyclerView grid = list.findViewById(R.id.video_rv);
            // Grid position 2 holds v2, which the assertion on the played video confirms.
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            ShortVideoPlayActivity play = next(ShortVideoPlayActivity.class);
            waitFor(() -> play.mVideoView.isPlaying());
            assertEquals("v2", play.mVideoList.get(play.mCurPos).fId);
        } finally {
            dropModule.run();
        }
    }
}
