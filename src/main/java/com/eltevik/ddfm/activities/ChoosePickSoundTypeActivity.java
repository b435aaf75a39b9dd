/*
 * Lets the user supply a sound for an entry by recording or by choosing a local file, then opens
 * SubmitWorkSoundActivity with a Song and the entry. Recording goes through RecordActivity with a
 * result callback that builds the Song from the returned path and duration. A local pick goes
 * through PickLocalSoundActivity with request code 200, and onActivityResult handles the Song
 * parcel it returns.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import butterknife.OnClick;

import com.eltevik.ddfm.bean.Song;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import java.io.File;

import java8.util.Optional;

public class ChoosePickSoundTypeActivity extends ChoosePickBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the base labels and icons with ones for recording and for a local sound.
        setTextAndDrawable("录音", R.mipmap.upload5, "本地声音", R.mipmap.upload6);
    }

    @OnClick(value = {R.id.capture_tv, R.id.local_picture_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.capture_tv:
                RecordActivity.openForResult(this, (resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        String recordPath = data.getStringExtra("recordPath");
                        // The duration is read as a long with a default of 0 and narrowed to int
                        // by intValue below.
                        Long time = data.getLongExtra("recodeTime", 0L);
                        Song song = new Song();
                        song.setFileUrl(recordPath);
                        File file = new File(recordPath);
                        song.setFileName(file.getName());
                        song.setDuration(time.intValue());
                        // The size is stored as readable text; for example, 1500000 bytes formats
                        // to about 1.5 MB.
                        song.setSize(Formatter.formatFileSize(this, file.length()));
                        SubmitWorkSoundActivity.open(song, wonderfulEntity);
                    }
                });
                break;
            case R.id.local_picture_tv:
                PickLocalSoundActivity.openForResult(this, 200);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the result intent; if the "song" parcel is missing, a toast shows and the submit
        // screen does not open.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Optional.ofNullable(data.getParcelableExtra("song")).
                    ifPresentOrElse(
                            (it) -> SubmitWorkSoundActivity.open((Song) it, wonderfulEntity),
                            () -> {
                                ToastUtils.showCustomeShortToast("未选择声音文件");
                            });
        }
    }

    public static void open(WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, ChoosePickSoundTypeActivity.class);
    }
}
