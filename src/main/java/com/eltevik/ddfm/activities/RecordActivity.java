/*
 * Hosts a recording view and returns the recorded file to the caller. On creation it pauses audio
 * if the audio service controller reports playback. A check-mark image is added to the title bar
 * and stays disabled until the recording view reports a finished recording; a cancel or an error
 * disables it again. Tapping the image returns the file path and the view's recording time with
 * RESULT_OK, then closes. Callers start the screen through openForResult, which hands the result
 * to an AvoidOnResult callback.
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;
import com.eltevik.ddfm.view.RecordImageView;
import com.eltevik.ddfm.view.RecordWithTipsView;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 录音
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener, RecordImageView.OnInfoListener{

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.record_tips_view)
    RecordWithTipsView recordTipsView;
    public ImageView imageView;
    public String recordPath;

    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "录音");
        // The image is built in code so that it can be placed as the title bar's right view.
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.selector_record_success_btn);
        titlebar.setRightView(imageView);
        // A new view has no layout params until it is added to a parent, so this must follow
        // setRightView. The cast assumes the title bar holds the view in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        layoutParams.rightMargin = (int)getResources().getDimension(R.dimen.dp_16);
        // Stays disabled until onRecordComplete supplies a path.
        imageView.setEnabled(false);
        imageView.setOnClickListener(this);
        recordTipsView.setOnInfoListener(this);
        if(PansoftAudioServiceController.getInstance().isPlaying()){
            PansoftAudioServiceController.getInstance().pause();
        }
    }

    /**
     * The given activity must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    public static void openForResult(Activity activity, AvoidOnResult.Callback callback){
        new AvoidOnResult((AppCompatActivity) activity).startForResult(RecordActivity.class,
                callback);
    }

    @Override
    public void onClick(View v) {
        if(v == imageView){
            // With no path the screen still closes but sets no result, so the caller receives the
            // default canceled result.
            if(!TextUtils.isEmpty(recordPath)){
                Intent intent = new Intent();
                intent.putExtra("recordPath", recordPath);
                // The caller must read the duration under this exact key, spelled recodeTime.
                intent.putExtra("recodeTime", recordTipsView.getRecordTime());
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRecordComplete(String path) {
        imageView.setEnabled(true);
        // Kept for onClick. A later cancel or error disables the button but leaves this path set.
        recordPath = path;
    }

    @Override
    public void onRecordBegin(long startTime) {

    }

    @Override
    public void onRecordCancle() {
        imageView.setEnabled(false);
    }

    @Override
    public void onRecordError(String errorMsg) {
        imageView.setEnabled(false);
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayComplete() {

    }
}
