/* Stand-in for the Tencent IM SDK's V2TIMSoundElem (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A recording sent by file path; its URL is that file, and downloading copies it. */
public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    private final String uuid;

    V2TIMSoundElem(String path, int duration, String uuid) {
        this.path = path;
        this.duration = duration;
        this.uuid = uuid;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * Gives the local file path, not the download URL the SDK returns, and fails when that file is
     * gone.
     */
    public void getUrl(V2TIMValueCallback<String> callback) {
        V2TIMManager.post(() -> {
            if (new File(path).exists()) {
                callback.onSuccess(path);
            } else {
                callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, "sound file not found: " + path);
            }
        });
    }

    /**
     * Copies the local file instead of downloading, and reports progress only once, at full size,
     * after the copy.
     */
    public void downloadSound(String target, V2TIMDownloadCallback callback) {
        V2TIMManager.post(() -> {
            File source = new File(path);
            try {
                File dest = new File(target);
                if (dest.getParentFile() != null) {
                    dest.getParentFile().mkdirs();
                }
                Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, String.valueOf(e.getMessage()));
                return;
            }
            callback.onProgress(new V2ProgressInfo(source.length(), source.length()));
            callback.onSuccess();
        });
    }
}
