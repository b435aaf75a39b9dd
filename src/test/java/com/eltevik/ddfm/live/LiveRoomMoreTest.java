package com.eltevik.ddfm.live;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.gifts.LiveGiftPopupWindow;
import com.eltevik.ddfm.activities.message.GroupMsgFragment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.AudioPlayerManager;
import com.google.android.exoplayer2.MediaItem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The live room's more menu (share, sleep timer, hotline), its own refresh, share and gift buttons, and voice messages in its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveRoomMoreTest {
    @Rule
    public final RoomRig rig = new RoomRig();

    @Before
    public void setUp() {
        LiveRoomTest.loginWithPhone();
    }

    @Test
    public void moreMenuSharesSetsTheSleepTimerAndDialsTheHotline() {
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && room.phoneNum != null && !room.programList.isEmpty());
        MoreListActivity more = more(room);
        assertTrue(texts(more).toString(), texts(more).containsAll(Arrays.asList("分享", "定时关闭", "热线电话", "举报")));
        assertTrue(click(more, "分享"));
        ShareListActivity sheet = next(ShareListActivity.class);
        assertEquals("直播|新闻综合广播", sheet.getIntent().getStringExtra("title"));
        // The sleep timer: the menu hands back to the room, which offers the minutes.
        more = more(room);
        assertTrue(click(more, "定时关闭"));
        answer(room, more);
        ListView minutes = ShadowDialog.getLatestDialog().findViewById(R.id.list_clock);
        String minute = (String) minutes.getAdapter().getItem(0);
        minutes.performItemClick(null, 0, 0);
        idle();
        assertEquals(minute, room.getSharedPreferences("clockalarm", Context.MODE_PRIVATE).getString("minute", ""));
        // The hotline: the programme's number, and a tap on it dials.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        more = more(room);
        assertTrue(click(more, "热线电话"));
        answer(room, more);
        Dialog dial = ShadowDialog.getLatestDialog();
        TextView number = dial.findViewById(R.id.tv_phone_num_d);
        assertEquals("0531-96677", number.getText().toString());
        number.performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0531-96677", call.getDataString());
    }

    /** On mobile data the video waits behind the data-cost cover until refresh; full screen then has share and gifts. */
    @Test
    public void refreshOnMobileDataThenShareAndGiftsInFullScreen() {
        LiveChatActivity room = videoOnMobileData();
        assertTrue(texts(room.findViewById(R.id.rl_live_offline)).contains("正在使用非WIFI网络\r播放将产生流量费用"));
        assertTrue(room.mLivePlayer == null || !room.mLivePlayer.isPlaying());
        room.findViewById(R.id.tv_refresh).performClick();
        waitFor(() -> room.mLivePlayer != null && room.mLivePlayer.isPlaying());
        assertEquals(View.GONE, room.findViewById(R.id.rl_live_offline).getVisibility());
        // Full screen turns the video to landscape, where the top bar shares and the bottom row gives gifts.
        idle();
        room.findViewById(R.id.iv_live_fullscreen).performClick();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        Configuration land = new Configuration(room.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ((ActivityController<?>) TestSupport.STARTED.get(TestSupport.STARTED.size() - 1)).configurationChange(land);
        View share = room.findViewById(R.id.iv_live_share);
        assertTrue(share.isShown());
        share.performClick();
        ShareListActivity sheet = next(ShareListActivity.class);
        assertEquals("直播|新闻综合广播", sheet.getIntent().getStringExtra("title"));
        assertTrue(sheet.getIntent().getBooleanExtra("is_landscape", false));
        View gift = room.findViewById(R.id.launcher_gift);
        assertTrue(gift.isShown());
        gift.performClick();
        idle();
        LiveGiftPopupWindow gifts = (LiveGiftPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gifts.isShowing());
        waitFor(() -> gifts.giftsLists.size() == 5);
        gifts.dismiss();
    }

    /** On mobile data, play and pause behind the data-cost cover (no video player yet) keep the room open. */
    @Test
    public void playPauseBehindTheDataCostCoverKeepsTheRoomOpen() {
        LiveChatActivity room = videoOnMobileData();
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_live_offline).getVisibility());
        room.findViewById(R.id.rl_play_pause).performClick();
        idle();
        room.findViewById(R.id.rl_play_pause).performClick();
        idle();
        assertFalse(room.isFinishing());
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_live_offline).getVisibility());
    }

    /** The live room, switched to video while on mobile data (the data-cost cover shows). */
    private static LiveChatActivity videoOnMobileData() {
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && !room.programList.isEmpty() && !room.hostsList.isEmpty());
        shadowOf((ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        room.findViewById(R.id.switch_video_voice).performClick();
        idle();
        return room;
    }

    /** The chat's voice input, with the microphone allowed: the button to hold while recording. */
    static View voiceInput(GroupMsgFragment chat) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.inflate.findViewById(R.id.iv_change_sound_input).performClick();
        return chat.inflate.findViewById(R.id.tv_send_sound);
    }

    /** A voice message in the room chat: held to record, sent to the room's IM group, shown and played. */
    @Test
    public void heldVoiceMessageIsSentShownAndPlayed() throws Exception {
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        GroupMsgFragment chat = LiveRoomTest.roomChat(room);
        View hold = voiceInput(chat);
        assertEquals(View.VISIBLE, hold.getVisibility());
        int before = GroupMsgFragment.messages.size();
        // Hold for three seconds or more, then let go. The clock follows the wall clock, so a slow
        // run may see it pass 00:03 between two looks; the take is as long as the clock showed last.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog recorder = ShadowDialog.getLatestDialog();
        assertTrue(recorder.isShowing());
        TextView clock = recorder.findViewById(R.id.time_tips);
        waitFor(() -> clock.getText().toString().compareTo("00:03") >= 0);
        int seconds = Integer.parseInt(clock.getText().toString().substring(3));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(recorder.isShowing());
        waitFor(() -> GroupMsgFragment.messages.size() == before + 1);
        V2TIMMessage sent = GroupMsgFragment.messages.get(0).getTIMMessage();
        assertEquals("room_r1", sent.getGroupID());
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, sent.getStatus());
        V2TIMSoundElem sound = sent.getSoundElem();
        assertNotNull(sound);
        assertEquals(seconds, sound.getDuration());
        assertTrue(sound.getPath(), sound.getPath().contains("/im/my_sound/AUDIO_"));
        waitFor(() -> texts(chat.getView()).contains(seconds + "\""));
        // Robolectric's recorder writes no file: the take the microphone would have made.
        Files.write(new File(sound.getPath()).toPath(), "#!AMR\n".getBytes());
        TestSupport.row(chat.getView(), seconds + "\"").findViewById(R.id.sound_layout).performClick();
        AudioPlayerManager player = AudioPlayerManager.getInstance(room);
        waitFor(() -> player.exoPlayer.getCurrentMediaItem() != null);
        MediaItem playing = player.exoPlayer.getCurrentMediaItem();
        assertEquals(Uri.parse(sound.getPath()), playing.localConfiguration.uri);
        assertTrue(player.exoPlayer.getPlayWhenReady());
    }

    /** A voice take that the system cancels mid-gesture is stopped and dropped, and the recorder closes. */
    @Test
    public void cancelledVoiceTakeClosesTheRecorderAndSendsNothing() {
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        GroupMsgFragment chat = LiveRoomTest.roomChat(room);
        View hold = voiceInput(chat);
        int before = GroupMsgFragment.messages.size();
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog recorder = ShadowDialog.getLatestDialog();
        TextView clock = recorder.findViewById(R.id.time_tips);
        waitFor(() -> clock.getText().toString().compareTo("00:02") >= 0);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        idle();
        assertFalse(recorder.isShowing());
        TestSupport.waitFor(() -> GroupMsgFragment.messages.size() != before, 1000, false);
        assertEquals(before, GroupMsgFragment.messages.size());
    }

    static MoreListActivity more(LiveChatActivity room) {
        idle();
        room.findViewById(R.id.iv_live_more).performClick();
        return next(MoreListActivity.class);
    }

    /** The menu's result reaches the room as the system hands it back. */
    static void answer(LiveChatActivity room, MoreListActivity more) {
        assertTrue(more.isFinishing());
        shadowOf(room).receiveResult(more.getIntent(), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        idle();
    }
}
