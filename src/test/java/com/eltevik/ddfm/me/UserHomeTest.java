/*
 * Follows the Me tab to another user's home page and the screens that open from it, against the
 * backend stub. openMe starts the app at its main screen and returns the Me tab's fragment; the
 * package's other tests reuse it. Server state is set with post before the screens open, and after
 * a UI action the same endpoints are queried to confirm the change reached the server.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.UserFansActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.score.UserBadgeActivity;
import com.eltevik.ddfm.activities.setting.ChatActivity;
import com.eltevik.ddfm.activities.user_home_page.CommunityActivity;
import com.eltevik.ddfm.activities.user_home_page.UserDataActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.MyFragment;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** From the Me tab's follows to a user's home page; follow, block gate, chat, profile data, badges, communities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class UserHomeTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    static MyFragment openMe() {
        return TestSupport.meTab(TestSupport.startToMain());
    }

    @Test
    public void followsListOpensHostPageWhereUserUnfollowsAndChats() {
        BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        // Following 903 first makes the home page open with its button reading 已关注.
        post("v1/like?userid=" + me.getUser_id() + "&starid=903");
        MyFragment my = openMe();
        waitFor(() -> "关注 1".equals(my.tvFocusNum.getText().toString()));
        my.tvFocusNum.performClick();
        UserFansActivity follows = next(UserFansActivity.class);
        android.view.View list = follows.findViewById(R.id.recyclerView);
        waitFor(() -> find(list, "主播阿青") != null);
        assertTrue(find(list, "已关注") != null);
        ((android.view.View) find(list, "主播阿青").getParent().getParent()).performClick();

        UserHomePageActivity page = next(UserHomePageActivity.class);
        Button follow = page.findViewById(R.id.bt_user_home_follow);
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(TestSupport.texts(page).contains("签名:每晚十点陪你听歌"));
        // Clicking while it reads 已关注 unfollows: the text turns to 关注 and the server's isLike
        // becomes false.
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertFalse(post("public/v1/get-other-user-info?id=903&userid=" + me.getUser_id())
                .getAsJsonObject("data").get("isLike").getAsBoolean());

        page.findViewById(R.id.tv_user_signature).performClick();
        UserDataActivity data = next(UserDataActivity.class);
        assertTrue(TestSupport.texts(data).contains("个性签名:每晚十点陪你听歌"));
        data.findViewById(R.id.badge_ll).performClick();
        UserBadgeActivity badges = next(UserBadgeActivity.class);
        waitFor(() -> find(badges.getWindow().getDecorView(), "已获得1枚勋章") != null);
        assertTrue(TestSupport.texts(badges).containsAll(java.util.List.of("夜猫子", "认证主播")));
        // The home page object is still alive after the screens opened since, so its buttons can
        // be clicked directly.
        page.findViewById(R.id.bt_user_home_community).performClick();
        CommunityActivity community = next(CommunityActivity.class);
        waitFor(() -> find(community.getWindow().getDecorView(), "阿青的夜听圈") != null);
        page.findViewById(R.id.bt_user_home_letter).performClick();
        next(ChatActivity.class);
    }

    @Test
    public void blockedUserCannotBeFollowed() {
        BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        post("v1/add-black?userid=" + me.getUser_id() + "&id=903");
        // Opens the blocked user's page directly rather than through a list.
        UserHomePageActivity.open("903");
        UserHomePageActivity page = next(UserHomePageActivity.class);
        Button follow = page.findViewById(R.id.bt_user_home_follow);
        waitFor(() -> find(page.getWindow().getDecorView(), "主播阿青") != null);
        // The app refuses the follow with a toast; idling lets the toast post before it is read.
        follow.performClick();
        TestSupport.idle();
        assertEquals("存在黑名单关系无法关注", ShadowToast.getTextOfLatestToast());
        // Nor does the server take a follow across a block.
        assertEquals("FAIL", post("v1/like?userid=" + me.getUser_id() + "&starid=903").get("result").getAsString());
    }
}
