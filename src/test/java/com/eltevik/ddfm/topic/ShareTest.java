/*
 * Drives a topic's more menu and share sheet end to end on Robolectric against the backend server,
 * then checks what the server recorded or what the screens handed back. Each screen is reached by
 * a tap and then taken with next(), so every step relies on the tap before it having started
 * exactly that screen. openOwnTopic and more are the shared routes into a topic's detail screen
 * and its menu. The third test reaches the same share sheet from a contest's title bar dialog
 * instead.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyTopicFragment2;
import com.google.gson.JsonObject;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A topic's more menu, its share sheet (WeChat through the share SDK stand-in) and copying the link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShareTest extends TopicBase {

    @Test
    public void topicMoreMenuSharesToWeChatAndCopiesTheLink() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        // The topic is built in community "cm2" but not yet stored; openOwnTopic adds it to the
        // server before the list loads.
        JsonObject mine = topic(me, "cm2", "推荐一本旅行随笔");
        TopicDetailNewActivity detail = openOwnTopic(main, mine);

        MoreListActivity more = more(detail);
        // The menu must offer all five items; containsAll ignores their order and any extra
        // entries.
        assertTrue(texts(more).containsAll(Arrays.asList("分享", "收藏", "禁止评论", "举报", "首页")));
        assertTrue(TestSupport.click(more, "分享"));
        ShareListActivity sheet = next(ShareListActivity.class);
        sheet.findViewById(R.id.share_wechatfriend).performClick();
        JsonObject user = server.find("users", "user_id", me.getUser_id());
        // The only server effect checked for the WeChat tap is this one: the user's record gains a
        // "done" array whose text contains an entry starting with "1@". The sheet must already be
        // finishing by then.
        waitFor(() -> user.has("done") && user.getAsJsonArray("done").toString().contains("\"1@"));
        assertTrue(sheet.isFinishing());

        // The first menu is not reused, so it is opened again from the detail screen's title bar.
        assertTrue(TestSupport.click(more(detail), "分享"));
        next(ShareListActivity.class).findViewById(R.id.share_link).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the topic's fId. For example, a topic with fId "tm50008"
        // gives a link ending in "tm50008".
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith(mine.get("fId").getAsString()));
    }

    /** The menu's 禁止评论 closes it once the server has switched comments off, handing the new state back. */
    @Test
    public void topicMoreMenuSwitchesCommentsOffAndReturnsTheState() {
        NewMainActivity main = TestSupport.startToMain();
        JsonObject mine = topic(TestSupport.login(), "cm2", "推荐一本旅行随笔");
        TopicDetailNewActivity detail = openOwnTopic(main, mine);

        MoreListActivity more = more(detail);
        assertTrue(TestSupport.click(more, "禁止评论"));
        waitFor(more::isFinishing);
        // mine is the same object that openOwnTopic put into the server's topics collection, so
        // the server's change to it shows up here directly.
        assertFalse(mine.get("fIsAllowComment").getAsBoolean());
        // The result intent must carry type "set_comment" and state false. The default of true in
        // getBooleanExtra makes a missing extra fail the check.
        Intent result = shadowOf(more).getResultIntent();
        assertEquals("set_comment", result.getStringExtra("type"));
        assertFalse(result.getBooleanExtra("state", true));
    }

    /** Stores my topic and opens it from my topics list. */
    private TopicDetailNewActivity openOwnTopic(NewMainActivity main, JsonObject mine) {
        // Stored before the list opens, so the list's first load already contains it.
        server.collection("topics").add(mine);
        MyTopicActivity page = myTopics(main);
        MyTopicFragment2 list = ownTopics(page);
        String title = mine.get("fTextContent").getAsString();
        // The text is also the key cell() uses below, so it must be showing before the card is
        // looked up.
        waitFor(() -> texts(list.getView()).contains(title));
        cell(list.getView(), title).findViewById(R.id.txt_comment).performClick();
        TopicDetailNewActivity detail = next(TopicDetailNewActivity.class);
        // topic() sets no read count, so the detail screen counts as loaded for this topic once it
        // shows "阅读 0".
        waitFor(() -> texts(detail).contains("阅读 0"));
        return detail;
    }

    /** The share sheet's 动态 entry posts what is shared (here an activity from the home feed) as a topic. */
    @Test
    public void sharedActivityIsPostedAsATopic() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        WonderfulDetailActivity detail = TestSupport.openContest(main, "我心中的城市摄影大赛");
        waitFor(() -> texts(detail).contains("我心中的城市摄影大赛"));
        ((CommonTitleBar) detail.findViewById(R.id.titlebar)).getRightCustomView().performClick();
        TestSupport.idle();
        assertTrue(TestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享"));
        ShareListActivity sheet = next(ShareListActivity.class);

        // Counted before the tap, so the new topic is expected at index before, appended after all
        // existing ones.
        int before = server.collection("topics").size();
        sheet.findViewById(R.id.share_dynamic).performClick();
        waitFor(() -> server.collection("topics").size() == before + 1);
        JsonObject posted = server.collection("topics").get(before).getAsJsonObject();
        // The post must link the contest by the fId the server holds for it, carry share type "5"
        // and name the signed-in user as author.
        assertEquals(server.find("activities", "fName", "我心中的城市摄影大赛").get("fId").getAsString(), posted.get("fShareObjectId").getAsString());
        assertEquals("5", posted.get("fShareObjectType").getAsString());
        assertEquals(me.getUser_id(), posted.get("fCreateUserid").getAsString());
    }

    /**
     * Taps the title bar's right image button and takes the MoreListActivity it starts; each call
     * opens a fresh menu.
     */
    static MoreListActivity more(TopicDetailNewActivity detail) {
        ((CommonTitleBar) detail.findViewById(R.id.common_titlebar)).getRightImageButton().performClick();
        return next(MoreListActivity.class);
    }
}
