/*
 * For media of type 2 only, stores the current wall-clock time in PansoftAudioService's shared
 * static start-time field; null or any other type leaves it unchanged.
 */
package com.eltevik.ddfm.yiguan;

import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;

@Deprecated
public class UploadYiGuanTrack {
    /**
     * 视频类型的 media 记录开始播放时间
     *
     * @param media 专辑成员media
     */
    public static void upPlayColumn(Media media) {
        if (media == null) return;
        if (media.getType() == 2) {
            PansoftAudioService.mMediaBeginPlayTime = System.currentTimeMillis();
        }
    }
}
