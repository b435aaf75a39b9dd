/*
 * Removes audio players from the audio service controller when RecyclerView recycles a row,
 * reading them from the row view's tag.
 */
package com.eltevik.ddfm.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LogUtils;

import java.util.List;

import java8.util.stream.StreamSupport;

public class RecyclerListener implements RecyclerView.RecyclerListener {


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Object tag = holder.itemView.getTag();
        // A single IAudioPlayer tag is removed directly; a null tag or any other type does
        // nothing.
        if (tag != null && tag instanceof IAudioPlayer) {
            LogUtils.e("回收 holder1");
            PansoftAudioServiceController.getInstance()
                    .removeAudioPlayer(((IAudioPlayer) tag));
        } else if (tag != null && tag instanceof List) {
            LogUtils.e("回收 holder2");
            // A List tag may hold mixed objects; only its IAudioPlayer elements are removed.
            StreamSupport.stream((List) tag).filter(o -> o instanceof IAudioPlayer)
                    .forEach(o -> PansoftAudioServiceController.getInstance().removeAudioPlayer((IAudioPlayer) o));
        }
    }
}
