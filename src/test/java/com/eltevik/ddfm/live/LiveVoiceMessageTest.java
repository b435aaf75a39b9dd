package com.eltevik.ddfm.live;

import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.message.GroupMsgFragment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.AudioPlayerManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.google.android.exoplayer2.MediaItem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J54: a voice message in the live room's chat, held to record, sent to the room's IM group, shown and played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LiveVoiceMessageTest {
    ServiceController<PansoftAudioService> service;

    @Before
    public void setUp() {
        service = LiveRoomTest.bindAudio();
        LiveRoomTest.loginWithPhone();
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
        PansoftAudioServiceController.getInstance().stop();
        service.destroy();
    }

    @Test
    public void heldRecordingIsSentShownAndPlayed() throws Exception {
        LiveChatActivity room = LiveRoomTest.openLiveRoom();
        waitFor(() -> room.groupMsgFragment != null && room.groupMsgFragment.getView() != null);
        GroupMsgFragment chat = room.groupMsgFragment;
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null && chat.c2cAdapter != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.inflate.findViewById(R.id.iv_change_sound_input).performClick();
        View hold = chat.inflate.findViewById(R.id.tv_send_sound);
        assertEquals(View.VISIBLE, hold.getVisibility());
        int before = GroupMsgFragment.messages.size();
        // Hold for three seconds, then let go.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog recorder = ShadowDialog.getLatestDialog();
        assertTrue(recorder.isShowing());
        TextView clock = recorder.findViewById(R.id.time_tips);
        waitFor(() -> "00:03".equals(clock.getText().toString()));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(recorder.isShowing());
        waitFor(() -> GroupMsgFragment.messages.size() == before + 1);
        V2TIMSoundElem sound = GroupMsgFragment.messages.get(0).getTIMMessage().getSoundElem();
        assertNotNull(sound);
        assertEquals(3, sound.getDuration());
        assertTrue(sound.getPath(), sound.getPath().contains("/im/my_sound/AUDIO_"));
        waitFor(() -> TestSupport.texts(chat.getView()).contains("3\""));
        assertNotNull(lastInRoom().getSoundElem());
        // Robolectric's recorder writes no file: the take the microphone would have made.
        ByteArrayOutputStream take = new ByteArrayOutputStream();
        take.write("#!AMR\n".getBytes());
        for (int i = 0; i < 150; i++) {
            take.write(0x3C);
            take.write(new byte[31]);
        }
        Files.write(new File(sound.getPath()).toPath(), take.toByteArray());
        TestSupport.row(chat.getView(), "3\"").findViewById(R.id.sound_layout).performClick();
        AudioPlayerManager player = AudioPlayerManager.getInstance(room);
        waitFor(() -> player.exoPlayer.getCurrentMediaItem() != null);
        MediaItem playing = player.exoPlayer.getCurrentMediaItem();
        assertEquals(Uri.parse(sound.getPath()), playing.localConfiguration.uri);
        assertTrue(player.exoPlayer.getPlayWhenReady());
    }

    static V2TIMMessage lastInRoom() {
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("room_r1", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                out.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }
}
