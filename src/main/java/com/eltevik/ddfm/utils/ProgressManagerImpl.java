/*
 * Keeps video playback positions in memory, keyed by the hash of the URL, in a static LRU cache of
 * up to 100 entries that all instances share.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;
import android.util.LruCache;

import com.dueeeke.videoplayer.player.ProgressManager;

/**
 * 描述: 自定义一个进度服务类.
 */
public class ProgressManagerImpl extends ProgressManager {
    public static LruCache<Integer, Long> mCache = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (TextUtils.isEmpty(url)) return;
        // A progress of 0 removes the entry instead of storing it, so a missing entry and zero
        // read back the same way.
        if (progress == 0) {
            clearSavedProgressByUrl(url);
            return;
        }
        mCache.put(url.hashCode(), progress);
    }

    @Override
    public long getSavedProgress(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        Long progress = mCache.get(url.hashCode());
        // Unknown or evicted URLs read back as 0.
        return progress == null ? 0 : progress;
    }

    /**
     * saveProgress calls this only after its empty check; direct callers must pass a non-null url.
     */
    public void clearSavedProgressByUrl(String url) {
        mCache.remove(url.hashCode());
    }
}
