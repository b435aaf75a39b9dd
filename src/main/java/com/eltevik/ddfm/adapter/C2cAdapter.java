/*
 * Multi-type adapter for a one-to-one message list that also coordinates voice-message playback.
 * It listens to AudioPlayerManager and redraws both the row that was playing and the row whose
 * state changed. It also turns the background player's volume down while a voice clip plays. The
 * message list is kept in a static field, so the listener checks bounds against the list given to
 * the most recently built C2cAdapter.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.manager.AudioPlayerManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class C2cAdapter extends MultiItemTypeAdapter<PersonLetter> {
    public final PansoftAudioServiceController mController;
    public final AudioPlayerManager playerManager;


    /**
     * Static and shared by all instances; each new adapter overwrites it with its own list.
     */
    public static List<PersonLetter> messages;

    public C2cAdapter(Activity context , List<PersonLetter> datas) {
        super(context, datas);
        C2cAdapter.messages = datas;

        mController = PansoftAudioServiceController.getInstance();

        playerManager = AudioPlayerManager.getInstance(context);
        playerManager.setPlaybackListener(new AudioPlayerManager.PlaybackListener() {
            // Row last reported by the player; it starts at 0, so the first callback also redraws
            // row 0 when the list is not empty.
            public int soundPlayingPosition;
            @Override
            public void onPlayStatusChanged(int soundPosition,boolean playing) {
                Log.d("C2cAdapter", "onPlayStatusChanged: " + soundPosition + "   " + playing);

                // The previous row is redrawn before the new position is recorded, so it loses its
                // playing state. If playback moves from row 3 to row 5, row 3 is redrawn, then row
                // 5. The bounds check guards against a list that has shrunk.
                if (soundPlayingPosition >= 0 && soundPlayingPosition < messages.size()) {
                    notifyItemChanged(soundPlayingPosition);
                }
                // 播放语音时降低背景音量
                if (playing) {
                    // 0.1f lowers the background audio to a tenth while the voice clip plays; 1f
                    // restores full volume.
                    mController.setVolume(0.1f);
                } else {
                    mController.setVolume(1f);
                }
                soundPlayingPosition=soundPosition;
                notifyItemChanged(soundPosition);
            }

            @Override
            public void onPlayError(int errorId, String errorMessage) {
                notifyItemChanged(errorId);

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        // Binds that carry a payload leave the row untouched; only a plain notifyItemChanged, with
        // no payload, triggers a full redraw.
        if (!payloads.isEmpty()) {
            return;
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }


}
