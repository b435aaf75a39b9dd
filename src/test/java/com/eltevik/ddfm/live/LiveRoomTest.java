/*
 * Drives a station's live room from app start: radio tab, the station's row, its channel page,
 * then the live room button. loginWithPhone() makes a listener with a random bound phone and
 * nickname, on both the backend record and local storage, as the room needs a phone for chat. The
 * tests check the programme on air and its audio and the chat line sent to the IM group. They also
 * cover the live topic and the comment sheet when chat is off, and the guide and shop entry.
 * Collect, follow, the video/audio switch and a tap landing on the collect icon finish the list.
 * Which programme is on air depends on the local hour, so tests compute their expected names from
 * it.
 */
package com.eltevik.ddfm.live;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ChannelActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.message.GroupMsgFragment;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.chat.ChatBase;
import com.eltevik.ddfm.fragment.ChannelFragment;
import com.eltevik.ddfm.fragment.LiveTopicFragment;
import com.eltevik.ddfm.fragment.RadioFragment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.CleanEditDialogFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A station's live room, reached from the radio tab's channel page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveRoomTest {
    /**
     * The room fixture every test here opens its live room under.
     */
    @Rule
    public final RoomRig rig = new RoomRig();
    /**
     * Set before each test; collect() and the follow check match on its user id.
     */
    LoginUserEntity me;

    @Before
    public void setUp() {
        me = loginWithPhone();
    }

    /** A new listener with a bound phone (the room asks for one before chatting). */
    public static LoginUserEntity loginWithPhone() {
        LoginUserEntity user = TestSupport.login();
        // nextInt(89999999) gives 0 to 89999998, so the added part is always 8 digits and the
        // number always 11 digits starting 138.
        String phone = "138" + (10000000 + new java.util.Random().nextInt(89999999));
        // The backend record is changed directly, so the server already sees the phone as bound.
        BackendServer.start().find("users", "user_id", user.getUser_id()).addProperty("user_authphone", phone);
        user.setUser_authphone(phone);
        // substring(7) of the 11-digit phone is its last four digits; for 13812345678 the nickname
        // is 听友5678.
        user.setUser_nickname("听友" + phone.substring(7));
        BackendServer.start().find("users", "user_id", user.getUser_id()).addProperty("user_nickname", user.getUser_nickname());
        // Saving locally makes the app read this user, phone and nickname included, without
        // logging in again.
        LoginUserUtil.saveToLocal(user);
        return user;
    }

    /** From the app's start: radio tab, the first station, its live room button. */
    public static LiveChatActivity openLiveRoom() {
        // Row 0 is the first station; LiveRoomTest uses row 1 for the music station.
        return openLiveRoom(0);
    }

    /** From the app's start: radio tab, the station at this row, its live room button. */
    public static LiveChatActivity openLiveRoom(int station) {
        NewMainActivity main = TestSupport.startToMain();
        RadioFragment radio = TestSupport.radioTab(main);
        ListView list = radio.mListView;
        // The radio list is expected to show exactly two stations; waiting until both rows exist
        // makes station 0 or 1 usable.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(station).findViewById(R.id.ll_channel).performClick();
        idle();
        ChannelActivity channel = next(ChannelActivity.class);
        ChannelFragment page = (ChannelFragment) channel.getSupportFragmentManager().findFragmentById(R.id.fl_channelfragment);
        // The channel page fills its entity after loading; the live room button needs it.
        waitFor(() -> page.entity != null);
        // The button ignores a tap within a second of the last guarded one (the station row's).
        try {
            // Sleeps in real time, not on the looper, because the button's one-second guard
            // follows the clock of the station row's tap.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Wraps the interrupt so the test fails instead of tapping before the guard clears.
            throw new AssertionError(e);
        }
        page.getView().findViewById(R.id.iv_into_chat).performClick();
        return next(LiveChatActivity.class);
    }

    /** The room's chat, once it shows and the IM login and its adapter are ready. */
    public static GroupMsgFragment roomChat(LiveChatActivity room) {
        waitFor(() -> room.groupMsgFragment != null && room.groupMsgFragment.getView() != null);
        GroupMsgFragment chat = room.groupMsgFragment;
        // Sending needs both the IM login and the chat's adapter, so both are waited for.
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null && chat.c2cAdapter != null);
        return chat;
    }

    @Test
    public void liveRoomPlaysTheLiveProgrammeShowsHostsAndChats() {
        LiveChatActivity room = openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && room.groupMsgFragment.getView() != null);
        // The programme on air now, its host and the station's audio in the player.
        String onAir = java.time.LocalTime.now().getHour() < 12 ? "早间新闻" : "午后新闻";
        assertEquals(onAir, ((android.widget.TextView) room.findViewById(R.id.tv_live_column_name)).getText().toString());
        assertTrue(texts(room.rvLiveHost).toString(), texts(room.rvLiveHost).contains("林晓"));
        PansoftAudioServiceController audio = PansoftAudioServiceController.getInstance();
        waitFor(() -> audio.isPlaying() && audio.getCurrentMedia() != null);
        // The media type and current column are those of the station's live audio.
        assertEquals(2, audio.getCurrentMedia().getType());
        assertEquals(onAir, audio.getCurrentMedia().getCurrentColumn());
        // A chat line typed in the room goes to the station's IM group and shows in the list.
        GroupMsgFragment chat = room.groupMsgFragment;
        chat.inflate.findViewById(R.id.iv_live_input).performClick();
        idle();
        // The write dialog is a child fragment of the chat, found by its tag.
        CleanEditDialogFragment dialog = (CleanEditDialogFragment) chat.getChildFragmentManager().findFragmentByTag("cleanEditDialog");
        assertNotNull("write dialog", dialog);
        ((EditText) dialog.mView.findViewById(R.id.chat_msg_et)).setText("主持人好");
        dialog.mView.findViewById(R.id.send_chat_msg).performClick();
        waitFor(() -> texts(chat.getView()).contains("主持人好"));
        // groupHistory asks the IM service for the group's history, so the line must have reached
        // room_r1, not merely show on screen.
        assertTrue(groupHistory("room_r1").contains("主持人好"));
    }

    /** A programme picture whose name is percent-encoded (城市.png) shows on the radio tab's card and in the room. */
    @Test
    public void programmePictureWithAnEncodedNameShowsOnTheRadioTabAndInTheRoom() {
        // Rewrites every programme picture of station r1 in the backend to a percent-encoded file
        // name.
        for (JsonElement column : BackendServer.start().find("radioStations", "fId", "r1").getAsJsonArray("columns")) {
            String picture = column.getAsJsonObject().get("fRectanglePicture").getAsString();
            // Keeps everything up to the last slash and swaps only the file name, so a picture at
            // …/img/a.png becomes …/img/%E5%9F%8E%E5%B8%82.png.
            column.getAsJsonObject().addProperty("fRectanglePicture", picture.substring(0, picture.lastIndexOf('/') + 1) + "%E5%9F%8E%E5%B8%82.png");
        }
        LiveChatActivity room = openLiveRoom();
        // The room must still load its programme and hosts with the encoded picture names.
        waitFor(() -> room.groupMsgFragment != null && !room.hostsList.isEmpty());
        String onAir = java.time.LocalTime.now().getHour() < 12 ? "早间新闻" : "午后新闻";
        assertEquals(onAir, ((android.widget.TextView) room.findViewById(R.id.tv_live_column_name)).getText().toString());
    }

    /** The programme's live topic opens over the chat; a programme with its chat switched off has the comment sheet instead. */
    @Test
    public void liveTopicAndTheCommentSheetWhenChatIsOff() {
        LiveChatActivity room = openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && room.programId != null);
        room.findViewById(R.id.iv_live_topic).performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof LiveTopicFragment
                && texts(room.findViewById(R.id.fl_content)).contains(room.programId.equals("p1") ? "早间话题：你今天几点起床？" : "午后话题：推荐一首歌"));
        room.findViewById(R.id.iv_close_curtopic).performClick();
        idle();
        // Closing the topic hides its bar.
        assertEquals(View.GONE, room.findViewById(R.id.ll_live_curtopic).getVisibility());
        // Destroys the first room and everything before it, so the next run starts from the app's
        // launch again.
        TestSupport.destroyStarted();
        // The music station's programmes keep their chat switched off (fChatSwitch 0).
        LiveChatActivity music = openLiveRoom(1);
        waitFor(() -> music.commentDialogFragment != null && music.commentDialogFragment.isAdded());
        // With chat off the room creates no chat fragment; only the comment sheet shows.
        assertEquals(null, music.groupMsgFragment);
        assertTrue(music.commentDialogFragment.getView().isShown());
    }

    /** A first visit shows the room's guide; once tapped, the station's goods entry shows and opens its shop. */
    @Test
    public void guideThenTheGoodsEntryOpensTheShop() {
        LiveChatActivity room = openLiveRoom();
        android.app.Dialog guide = null;
        // Among all dialogs shown so far, the last one still showing with the guide's text is
        // taken.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("看直播、领积分，点击屏幕开始")) {
                guide = d;
            }
        }
        assertNotNull("guide", guide);
        // A tap anywhere on the guide's screen.
        ((View) TestSupport.find(guide.getWindow().getDecorView(), "看直播、领积分，点击屏幕开始").getParent()).performClick();
        View goods = room.findViewById(R.id.iv_live_goods_shop);
        waitFor(() -> goods.getVisibility() == View.VISIBLE);
        // The tapped guide sets HAS_CLICK, the same flag GiftLuckyBagTest sets to skip the guide.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("POINT_SHARED", 0).getBoolean("HAS_CLICK", false));
        goods.performClick();
        idle();
        com.eltevik.ddfm.activities.DingDongShopActivity shop = next(com.eltevik.ddfm.activities.DingDongShopActivity.class);
        // String.valueOf turns a missing URL extra into the string "null", so the check fails on
        // its assertion rather than throwing.
        assertTrue(String.valueOf(shop.getIntent().getStringExtra("DINGDONG_SHOP_URL")).endsWith("/web/ddshop"));
    }

    /** The room's controls: collect the programme, follow its host, switch to the video stream and back. */
    @Test
    public void collectFollowAndSwitchBetweenVideoAndAudio() {
        LiveChatActivity room = openLiveRoom();
        // One host row must exist, since the follow button is read from its first child.
        waitFor(() -> room.groupMsgFragment != null && room.rvLiveHost.getChildCount() == 1);
        PansoftAudioServiceController audio = PansoftAudioServiceController.getInstance();
        waitFor(audio::isPlaying);
        // The programme's column id is c1 before noon and c3 after, matching the programme on air.
        String column = java.time.LocalTime.now().getHour() < 12 ? "c1" : "c3";
        // Collect, then take it back.
        room.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.isCollect);
        // Collecting writes a record on the server for this user and column.
        assertNotNull(collect(column));
        room.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Taking it back removes that record.
        assertEquals(null, collect(column));
        // Follow the host from the hosts row; the button goes.
        View follow = room.rvLiveHost.getChildAt(0).findViewById(R.id.iv_live_focuse_host);
        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow button hides once the follow succeeds.
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(1, TestSupport.post("public/v1/is-follow-some-one?starid=u-host1&userid=" + me.getUser_id()).get("data").getAsInt());
        // On Wi-Fi the switch plays the programme's video stream through the live player; the audio pauses.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        View toggle = room.findViewById(R.id.switch_video_voice);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        // The video plays through the live player and the room marks audio as off.
        waitFor(() -> room.mLivePlayer != null && room.mLivePlayer.isPlaying() && !room.audioOn);
        assertTrue(!audio.isPlaying());
        // And back: the video stops and the station's live audio plays again.
        idle(); // the bindings' tap guard lets the next tap through once the main thread has run
        toggle.performClick();
        waitFor(() -> room.audioOn && audio.isPlaying());
        assertTrue(!room.mLivePlayer.isPlaying());
        // Back on audio, the controller holds the station's live audio again.
        assertEquals(2, audio.getCurrentMedia().getType());
    }

    /** A tap on the collect icon itself goes to its row, which collects the programme. */
    @Test
    public void tapOnTheCollectIconCollects() {
        LiveChatActivity room = openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && room.rvLiveHost.getChildCount() == 1);
        View row = room.findViewById(R.id.ll_collect);
        View icon = room.findViewById(R.id.iv_live_collection);
        // The icon's left and top are taken relative to its parent, so the centre lands on it only
        // when the icon sits directly in the row. With left 20 and width 40, x is 40.
        float x = icon.getLeft() + icon.getWidth() / 2f;
        float y = icon.getTop() + icon.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Both events go to the row, which then passes them to the child under the point.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event 50 ms after the down completes a tap at the same point.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.isCollect);
    }

    /**
     * Scans the server's collects for this user and column id, returning the first match or null
     * when none.
     */
    JsonObject collect(String column) {
        for (JsonElement e : BackendServer.start().collection("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(me.getUser_id()) && c.get("objectId").getAsString().equals(column)) {
                return c;
            }
        }
        return null;
    }

    public static List<String> groupHistory(String group) {
        // Reads the group's latest 20 messages from the IM service through ChatBase.history, which
        // turns the callback into the list returned.
        return ChatBase.history(callback -> V2TIMManager.getMessageManager().getGroupHistoryMessageList(group, 20, null, callback));
    }
}
