/*
 * Shows a single audio file read from the "song" extra and lets the user play it, pause it or
 * close the screen before submitting. Submitting uploads the file, then submits JSON holding the
 * uploaded URL and the duration read from the local file. A single MediaPlayer is created on the
 * first tap of the icon, toggled on later taps, paused in onPause and stopped and released in
 * onDestroy.
 */
package com.eltevik.ddfm.activities;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.eltevik.ddfm.bean.Song;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.SongUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitWorkSoundActivity extends SubmitWorkBaseActivity implements View.OnClickListener {
    public TextView fileNameTv;
    public TextView deleteTv;
    public TextView fileSizeTv;
    public TextView timeDurationTv;
    public ImageView ivIcon;

    /**
     * Audio to submit, read from the "song" extra. Its fileUrl is both played locally and
     * uploaded.
     */
    public Song song;
    /**
     * Null until the icon is first tapped. After that it is reused for toggling play and pause.
     */
    public MediaPlayer mMediaPlayer;

    @Override
    public int getChildContentView() {
        return R.layout.activity_submit_work_sound;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        song = this.getIntent().getExtras().getParcelable("song");
        initView();
        bindView();
        // A song is always present, so the button is enabled right away, unlike the other submit
        // screens.
        btn.setEnabled(true);
    }

    /**
     * 为View添加数据
     */
    public final void bindView() {
        fileNameTv.setText(song.getFileName());
        fileSizeTv.setText(song.getSize());
        timeDurationTv.setText(SongUtils.getDuration(song.getDuration()));
    }

    @Override
    @OnClick({R.id.btn})
    public void onViewClicked() {
        dialog.show();
        //上传文件到七牛
        RequestDataManager instance = RequestDataManager.getInstance();
        String fileUrl = song.getFileUrl();
        // Uploads on an IO thread. The returned URL is passed with the song to buildParams before
        // submitting.
        execute(instance.uploadSingleFileToQiNiu(fileUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(s -> submit(buildParams(s, song))));
    }

    /**
     * Stores the song under "song", the key onCreate reads.
     */
    public static void open(Song song, WonderfulItemEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("song", song);
        bundle.putParcelable("wonderfulEntity", entity);
        ActivityUtils.startActivity(bundle, SubmitWorkSoundActivity.class);
    }

    public final void initView() {
        fileNameTv = findViewById(R.id.file_name);
        deleteTv = findViewById(R.id.iv_delete);
        deleteTv.setOnClickListener(this);
        fileSizeTv = findViewById(R.id.file_size);
        timeDurationTv = findViewById(R.id.tv_time_duration);
        ivIcon = findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(this);
    }

    /**
     * 构造提交作品的接口所需要的参数
     */
    public final String buildParams(String fileUrl, Song song) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fSoundContent", fileUrl);
        jsonObject.put("fPicture", "");
        jsonObject.put("fBriefIntroduction", "");
        jsonObject.put("fName", "");
        jsonObject.put("fPictureContent", "");
        jsonObject.put("fVideoContent", "");
        jsonObject.put("fVideoFirstImage", "");
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(song.getFileUrl());
            // If reading or parsing the duration fails, the error is logged and "fSoundDuration"
            // is left out, but the JSON is still returned.
            long millis = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            jsonObject.put("fSoundDuration", String.valueOf(millis / 1000));
        } catch (Exception e) {
            LogUtils.e("获取声音时长失败");
            e.printStackTrace();
        } finally {
            // Released in finally so the retriever is freed on both success and failure.
            if (mediaMetadataRetriever != null) mediaMetadataRetriever.release();
        }
        return jsonObject.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon:
                // The first tap prepares the player synchronously and starts it. When playback
                // completes, the icon is reset and the player paused, so a later tap restarts it.
                if (mMediaPlayer == null) {
                    //创建一个MediaPlayer对象
                    mMediaPlayer = new MediaPlayer();
                    try {
                        mMediaPlayer.setDataSource(song.getFileUrl());
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        mMediaPlayer.setOnCompletionListener(mp -> {
                            ivIcon.setImageResource(R.mipmap.ic_play_white_195);
                            mp.pause();
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ivIcon.setImageResource(R.mipmap.ic_pause_white_195);
                } else {
                    // Later taps toggle between pause and play and update the icon to match.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ivIcon.setImageResource(R.mipmap.ic_play_white_195);
                    } else {
                        mMediaPlayer.start();
                        ivIcon.setImageResource(R.mipmap.ic_pause_white_195);
                    }
                }
                break;
            // The delete control just closes the screen without submitting.
            case R.id.iv_delete:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground; the player is kept for resuming.
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SubmitWorkSoundActivity", "onDestroy: ");
        if (mMediaPlayer != null) {
            Log.d("SubmitWorkSoundActivity", "onDestroy: ");
            // Stops and releases the player, which exists only if the icon was ever tapped.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
}
