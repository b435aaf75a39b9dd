/*
 * Uploads one local file to Qiniu cloud storage on whatever thread runs it, then reports the
 * outcome to a Handler. The local file is deleted whether or not the upload worked. Success posts
 * what 0 and failure posts what -1, each with a Bundle holding type, path, url and IsVideoFrame.
 * On success the url is the one given to the constructor, and on failure it is empty. The key and
 * token are passed to the upload unchanged.
 */
package com.eltevik.ddfm.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltevik.ddfm.utils.tool.CameraUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class UploadQiniuFile implements Runnable {

    public String mType;
    public String mPath;
    public boolean mIsVideoFrame;

    public Handler mHandler;

    public String token;
    public String key;
    public String url;
    public final String TAG = "UploadQiniuFile";

    public UploadQiniuFile(String type, String path, String key, String token, String url, Handler handler, boolean isVideoFrame) {
        mType = type;
        mPath = path;
        mHandler = handler;
        mIsVideoFrame = isVideoFrame;
        this.token = token;
        this.key = key;
        this.url = url;

    }

    @Override
    public void run() {
        // Each run builds its own upload manager that uses HTTPS, resumable uploads split across
        // three concurrent tasks, and the fixed zone1 region.
        Configuration config = new Configuration.Builder()
                .useHttps(true)
                .useConcurrentResumeUpload(true)
                .concurrentTaskCount(3)
                .zone(FixedZone.zone1)
                .build();

        UploadManager mUploadManager = new UploadManager(config);

        mUploadManager.put(mPath, key, token, (key12, info, res) -> {
            if (info.isOK()) {
                uploadSuccessed(url);
            } else {
                uploadFailed();
            }
            // Deletion runs after the message is sent, so the handler may find the file at path
            // already gone.
            CameraUtil.deleteFile(mPath);
        }, null);
    }

    public void uploadFailed(){
        Message message = new Message();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("type", mType);
        dataBundle.putString("path", mPath);
        dataBundle.putString("url", "");
        dataBundle.putBoolean("IsVideoFrame", mIsVideoFrame);
        message.setData(dataBundle);
        message.what = -1;
        mHandler.sendMessage(message);
    }

    public void uploadSuccessed(String url){
        Message message = new Message();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("type", mType);
        dataBundle.putString("path", mPath);
        dataBundle.putString("url", url);
        dataBundle.putBoolean("IsVideoFrame", mIsVideoFrame);
        message.setData(dataBundle);
        message.what = 0;
        mHandler.sendMessage(message);
    }
}
