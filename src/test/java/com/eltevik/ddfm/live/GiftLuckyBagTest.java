/*
 * Checks gift sending and the lucky bag in a live room, for a freshly logged-in listener with a
 * bound phone. Both tests change the listener's backend record directly through myAccount(). They
 * read the server's sentGifts collection or post to the server to confirm what the UI did. Gift
 * tests open the gift popup from the chat's gift icon, pick a grid cell by page and index, and
 * send it. The combo ring batches repeated taps into one send. The lucky bag test marks the room's
 * guide as already tapped, so the room loads its bag, then grabs it, follows its host and tries a
 * second grab.
 */
package com.eltevik.ddfm.live;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.gifts.LiveGiftPopupWindow;
import com.eltevik.ddfm.activities.message.GroupMsgFragment;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.luckybag.LuckyBagDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gifts to the room's host and the room's lucky bag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GiftLuckyBagTest {
    /**
     * The room fixture every test here opens its live room under.
     */
    @Rule
    public final RoomRig rig = new RoomRig();
    /**
     * The listener logged in before each test; myAccount() and the sentGifts lookup match on its
     * user id.
     */
    LoginUserEntity me;

    @Before
    public void setUp() {
        me = LiveRoomTest.loginWithPhone();
    }

    JsonObject myAccount() {
        // Returns the server's own record for the listener, so setting fScore on it changes the
        // balance the app reads next.
        return BackendServer.start().find("users", "user_id", me.getUser_id());
    }

    LiveGiftPopupWindow openGifts(GroupMsgFragment chat) {
        chat.inflate.findViewById(R.id.iv_live_gift).performClick();
        idle();
        // The popup is not reachable from the activity, so the latest popup window Robolectric
        // tracked for the application is taken as the gift window.
        LiveGiftPopupWindow gifts = (LiveGiftPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The gift list loads after the popup shows; the tests expect five entries once it is
        // ready.
        waitFor(() -> gifts.giftsLists.size() == 5);
        return gifts;
    }

    static void chooseGift(LiveGiftPopupWindow gifts, int page, int index) {
        // Each page of the popup holds its own GridView, so page picks the grid and index the cell
        // within it.
        GridView grid = (GridView) gifts.grideList.get(page).getViews();
        // A real cell view is built from the adapter so the item click listener gets a view, and
        // the index is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        idle();
    }

    @Test
    public void comboOfGiftsIsSentToTheHostAndShownInTheChat() {
        // A balance of 100 points allows exactly two 50-point microphones.
        myAccount().addProperty("fScore", 100);
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && room.groupMsgFragment.getView() != null && !room.hostsList.isEmpty());
        GroupMsgFragment chat = room.groupMsgFragment;
        LiveGiftPopupWindow gifts = openGifts(chat);
        // The label shows the balance read from fScore.
        assertEquals("积分100>", gifts.tvGiftIntegral.getText().toString());
        // The room's one host is chosen already; the listener picks the microphone (50 points).
        assertEquals("u-host1", gifts.hostID);
        chooseGift(gifts, 0, 1);
        assertEquals("话筒", gifts.giftsName);
        // (The combo ring runs on the animation clock, so the looper is not idled until the taps are done.)
        gifts.btSendGift.performClick();
        // The first send shows the combo ring instead of posting the gift at once.
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_live_chat_continue_click).getVisibility());
        // One more tap makes two (100 points); a third would need 150 and is refused.
        room.roundViewGiftLiveChat.performClick();
        room.roundViewGiftLiveChat.performClick();
        // Three quiet seconds later the two are sent at once, and the chat shows them.
        waitFor(() -> texts(chat.getView()).contains("送给 林晓 2个话筒"));
        assertTrue(ShadowToast.showedToast("没有积分了，赶快去做任务赚积分吧！"));
        assertEquals(View.GONE, room.findViewById(R.id.rl_live_chat_continue_click).getVisibility());
        // 100 points less two microphones at 50 each leaves 0.
        assertEquals(0, myAccount().get("fScore").getAsInt());
        JsonObject sent = null;
        // The loop keeps the last record sent by this listener, so an earlier one in the
        // collection is ignored.
        for (JsonElement e : BackendServer.start().collection("sentGifts")) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(me.getUser_id())) {
                sent = e.getAsJsonObject();
            }
        }
        assertEquals("u-host1", sent.get("touserid").getAsString());
        assertEquals("g2", sent.get("giftid").getAsString());
        // The two combo taps reach the server as a single record with num 2, not as two records.
        assertEquals(2, sent.get("num").getAsInt());
        // With no points left, choosing a gift offers the way to earn some instead of sending it.
        LiveGiftPopupWindow again = openGifts(chat);
        // A reopened popup reads the balance again and now shows 0.
        assertEquals("积分0>", again.tvGiftIntegral.getText().toString());
        again.btSendGift.performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("积分余额不足，去赚取"));
        // With no points, the send does not bring back the combo ring.
        assertEquals(View.GONE, room.findViewById(R.id.rl_live_chat_continue_click).getVisibility());
    }

    @Test
    public void luckyBagIsRobbedOnceAndItsHostFollowed() {
        // The room's guide was tapped on an earlier visit, so the room asks for its lucky bag.
        RuntimeEnvironment.getApplication().getSharedPreferences("POINT_SHARED", 0).edit().putBoolean("HAS_CLICK", true).commit();
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        // The room fetches its lucky bag after opening; luckyBagBean stays null until that answer
        // arrives.
        waitFor(() -> room.luckyBagBean != null);
        assertEquals("fd1", room.luckyBagBean.getFudai().getFId());
        room.rlLuckyBag.performClick();
        idle();
        LuckyBagDialog bag = room.luckyBagDialog;
        // Texts of the bag's dialog are read from its holder view, which is where the winners list
        // later appears.
        View dialog = bag.dialogPlus.getHolderView();
        // No countdown: the bag can be robbed at once; the host is not followed yet.
        waitFor(() -> bag.ivFocus.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bag.mIvGrab.getVisibility());
        bag.mIvGrab.performClick();
        // The win label fills after the server answers the grab.
        waitFor(() -> "+30积分".contentEquals(bag.tvWinIntegral.getText()));
        // The listener started at no points in this test, so the bag's 30 points are the whole
        // balance.
        assertEquals(30, myAccount().get("fScore").getAsInt());
        bag.btCheckWinList.performClick();
        // The winners list must include this listener's nickname after the grab.
        waitFor(() -> texts(dialog).contains(me.getUser_nickname()));
        // Following the bag's host from the bag.
        bag.ivFocus.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checks the follow on the server, where data is 1 when the listener follows u-host1.
        assertEquals(1, TestSupport.post("public/v1/is-follow-some-one?starid=u-host1&userid=" + me.getUser_id()).get("data").getAsInt());
        // A second grab by the same listener is refused by the server: nothing more is won.
        assertEquals("FAIL", TestSupport.post("v1/rob-fudai?fudaiId=fd1&userId=" + me.getUser_id()).get("result").getAsString());
        assertEquals(30, myAccount().get("fScore").getAsInt());
    }
}
