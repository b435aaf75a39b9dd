/*
 * Lets the user preview a picked video, derive a cover image from it, and upload both before
 * submitting the work. onCreate reads the video Uri and file path from the intent extras and
 * builds the player in initView. It then extracts a frame on an IO thread and enables the submit
 * button once the cover is saved. On submit, a video with a high bitrate that is wider than 720
 * pixels is transcoded first, and the PLVideoSaveListener callbacks carry the flow on from there;
 * otherwise a supported file type is uploaded directly. Both paths upload the cover and the video
 * as a pair and pass the two returned URLs to submit as JSON.
 */
package com.eltevik.ddfm.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.bean.QiNiuUploadDataResult;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.MediaFile;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.pansoft.dingdongfm3.R;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import java8.util.Optional;
import java8.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitWorkVideoActivity extends SubmitWorkBaseActivity implements View.OnClickListener, PLVideoSaveListener {

    private static final String TAG = "SubmitWorkVideoActivity";

    public VideoView mVideoView;
    public StandardVideoController controller;
    /**
     * Content Uri of the chosen video. It feeds the player and frame extraction, and by default it
     * is the Uri resolved to a file path before upload.
     */
    public Uri path;
    public ImageView thumb;
    /**
     * Absolute path of the saved cover image. It is set only after extraction succeeds and is
     * always sent as the first of the two uploaded files.
     */
    public String videoFramePath;
    public ImageView mDeleteIv;
    /**
     * Path from the "filePath" extra. It is used for probing and transcoding, and as the upload
     * fallback when the Uri can't be resolved to a path.
     */
    public String filePath;
    public String filePathByUri;
    /**
     * Uri from the "uriFilePath" extra. Upload resolves it instead of path only on vivo devices
     * while isFromVivo is set.
     */
    public Uri uriFilePathpath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getExtras().getParcelable("path");
        uriFilePathpath = getIntent().getExtras().getParcelable("uriFilePath");
        filePath = getIntent().getExtras().getString("filePath");
        Log.d(TAG, "onCreate: " + path + "\n" + filePath);
        // initView must run first because it assigns thumb, which the frame subscriber loads the
        // cover into.
        initView();
        getVideoFrame();
    }

    @SuppressLint("CheckResult")
    public void getVideoFrame() {
        // A null video Uri closes the screen with a toast instead of extracting a frame.
        Optional.ofNullable(path).ifPresentOrElse(new Consumer<Uri>() {
            @Override
            public void accept(Uri uri) {
                Observable.just(path).subscribeOn(Schedulers.io()).map(new Function<Uri, String>() {
                    @Override
                    public String apply(Uri uri) throws Exception {
                        // Each call writes a new file named by the current millisecond time, such
                        // as 123456789.jpg, creating the directory if needed.
                        String base = Constants.SAVE_REAL_PATH;
                        FileUtils.createOrExistsDir(base);
                        File file = new File(base, System.currentTimeMillis() + ".jpg");
                        MediaMetadataRetriever retriever = null;
                        try {
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(SubmitWorkVideoActivity.this, uri);
                            // With no argument, getFrameAtTime picks a representative frame. When
                            // none can be decoded, a bundled drawable is used as the cover so the
                            // compress call still has a bitmap.
                            Bitmap bitmap = retriever.getFrameAtTime();
                            if (bitmap == null) bitmap = ImageUtils.getBitmap(R.drawable.personal_center_activity_1);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                        } catch (Exception e) {
                            ToastUtils.showCustomeShortToast("压缩文件失败!! 获取文件封面失败");
                            e.printStackTrace();
                            // An empty string marks failure. The subscriber ignores it, so
                            // videoFramePath stays unset and the button is not enabled here.
                            return "";
                        } finally {
                            // The retriever is released on both the success path and the failure
                            // path.
                            if (retriever != null) retriever.release();
                        }
                        return file.getAbsolutePath();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String _path) throws Exception {
                                if (!TextUtils.isEmpty(_path)) {
                                    videoFramePath = _path;
                                    Glide.with(SubmitWorkVideoActivity.this).load(videoFramePath).placeholder(R.drawable.default_activity1).error(R.drawable.default_activity1).into(thumb);
                                    // The button is enabled only after a cover path is stored,
                                    // because the upload sends that path as its first file.
                                    btn.setEnabled(true);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                ToastUtils.showCustomeShortToast(t.toString());
                            }
                        });
            }
        }, ()->{
            finish();
            ToastUtils.showCustomeShortToast("视频地址为空");
        });
    }

    /**
     * Clears isFromVivo, so a later upload resolves path unless the flag is set again before
     * submitting.
     */
    public static void open(WonderfulItemEntity itemEntity, Uri path, String filepath) {
        isFromVivo = false;
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", itemEntity);
        bundle.putParcelable("path", path);
        bundle.putString("filePath", filepath);
        ActivityUtils.startActivity(bundle, SubmitWorkVideoActivity.class);
    }

    public void initView() {
        mVideoView = findViewById(R.id.mVideoView);
        mDeleteIv = findViewById(R.id.mDeleteIv);
        mDeleteIv.setOnClickListener(this);
        mVideoView.setUrl(path.toString()); //设置视频地址
        controller = new StandardVideoController(this);

        PrepareView prepareView = new PrepareView(this);//准备播放界面
        // thumb is the cover image inside the prepare view; getVideoFrame fills it once the frame
        // file exists.
        thumb = prepareView.findViewById(R.id.thumb); //获取图片
        controller.addControlComponent(prepareView);

        controller.setEnableOrientation(true);

        CompleteView completeView = new CompleteView(this); //自动完成播放界面
        controller.addControlComponent(completeView);

        ErrorView errorView = new ErrorView(this); //错误界面
        controller.addControlComponent(errorView);

        TitleView titleView = new TitleView(this);   //标题栏
        controller.addControlComponent(titleView);

        VodControlView vodControlView = new VodControlView(this); //点播控制条
        controller.addControlComponent(vodControlView);

        GestureView gestureControlView = new GestureView(this); //滑动控制视图
        controller.addControlComponent(gestureControlView);

        controller.setCanChangePosition(true); //是否可以拖动进度条

        mVideoView.setVideoController(controller); //设置控制器

    }

    @Override
    public int getChildContentView() {
        return R.layout.activity_submit_video;
    }

    public static boolean isFromVivo;

    @OnClick(R.id.btn)
    @Override
    public void onViewClicked() {
        // The dialog stays up through transcoding and upload. The save-failed and save-canceled
        // callbacks dismiss it.
        dialog.show();
        Log.d(TAG, "onViewClicked: " + path);
        PLMediaFile mediaFile = new PLMediaFile(filePath);
        int bitrate = mediaFile.getVideoBitrate();
        int w = mediaFile.getVideoWidth();
        // Transcoding happens only when the bitrate exceeds the level at index 6 and the width is
        // above 720. A 1080-wide clip below that bitrate is uploaded as it is.
        if (bitrate > RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6] && w > 720){
            int width = 720;
            // Height keeps the aspect ratio using integer division. For example, a 1920x1080
            // source gives 720 * 1080 / 1920 = 405.
            int height = width * mediaFile.getVideoHeight() / w;
            PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(this.getApplicationContext(), filePath, RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrent() + "_transcoder.mp4");
            // The outcome arrives through onSaveVideoSuccess, onSaveVideoFailed or
            // onSaveVideoCanceled on this listener. result only decides whether dismissing the
            // dialog cancels the transcode.
            boolean result = mShortVideoTranscoder.transcode(width, height, RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6], this);
            // Dismissing the progress dialog cancels a transcode that reported it started.
            dialog.setOnDismissListener(dialog -> {
                if (result)mShortVideoTranscoder.cancelTranscode();
            });
        }else {
            int fileType = MediaFile.getFileType(filePath).fileType;
            // Only these two file type codes are uploaded. Any other code dismisses the dialog and
            // shows an unsupported-format toast.
            if (fileType == 21) {
                uploadVideo();
            } else if (fileType == 200){
                uploadVideo();
            }else {
                dialog.dismiss();
                ToastUtils.showCustomeShortToast("暂不支持该视频格式上传，请上传MP4格式");
            }
        }
    }

    /**
     * 上传视频
     */
    public void uploadVideo() {
        // Build.MANUFACTURER is compared case-sensitively with the lowercase name.
        String model = Build.MANUFACTURER;
        if (model != null && model.equals("vivo") && isFromVivo){
            filePathByUri = com.eltevik.ddfm.utils.tool.FileUtils.getFilePathByUri(SubmitWorkVideoActivity.this, uriFilePathpath);
        }else {
            filePathByUri = com.eltevik.ddfm.utils.tool.FileUtils.getFilePathByUri(SubmitWorkVideoActivity.this, path);
            // Resetting the flag makes later uploads use path unless the flag is set again.
            isFromVivo = false;
        }
        Log.d(TAG, "onViewClicked: filePath" + filePathByUri);
        // If the Uri cannot be mapped to a file path, the filePath extra is uploaded instead.
        if (filePathByUri == null)filePathByUri = filePath;
        // Order matters: buildParams reads the cover URL at index 0 and the video URL at index 1.
        List<String> multiFiles = Arrays.asList(videoFramePath, filePathByUri);
        // The upload and the chained submit request run on an IO thread; execute, from the base
        // class, receives the combined stream.
        execute(RequestDataManager.getInstance().uploadMultiFileToQiNiu(multiFiles).subscribeOn(Schedulers.io()).flatMap(results -> submit(buildParams(results))));
    }

    public String buildParams(List<QiNiuUploadDataResult> results) {
        Log.d(TAG, "buildParams: " + results.toString());
        // Anything other than exactly two successful results throws. Because this runs inside
        // flatMap, the stream fails before submit is called.
        if (results.size() != 2 || !results.get(0).isSuccess() || !results.get(1).isSuccess()) {
            throw new RuntimeException("提交失败,请重试");
        }
        String videoCover = results.get(0).getUrl();
        String vodId = results.get(1).getUrl();
        // Example output: {"fVideoFirstImage":"<cover url>","fVideoContent":"<video url>"}.
        JSONObject object = new JSONObject();
        try {
            object.put("fVideoFirstImage", videoCover);
            object.put("fVideoContent", vodId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete icon discards the chosen video by closing the screen.
            case R.id.mDeleteIv:
                ToastUtils.showCustomeShortToast("请选择视频内容");
                finish();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Player resume, pause and release follow the activity lifecycle, so playback stops while
        // hidden and the player is freed on destroy.
        mVideoView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave full screen. Only when it doesn't is
        // RESULT_OK set and the screen closed.
        if (!mVideoView.onBackPressed()) {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onProgressUpdate(float v) {

    }

    /*视频压缩 start*/
    @Override
    public void onSaveVideoSuccess(String path) {
        // The transcoded file replaces the Uri-resolved path. The cover stays first, so the
        // indexes in buildParams still match.
        List<String> multiFiles = Arrays.asList(videoFramePath, path);
        execute(RequestDataManager.getInstance().uploadMultiFileToQiNiu(multiFiles).subscribeOn(Schedulers.io()).flatMap(results -> submit(buildParams(results))));
    }

    @Override
    public void onSaveVideoFailed(int i) {
        dialog.dismiss();
        Log.d(TAG, "onSaveVideoFailed: " + i);
        // Makes the submit button tappable again after a failed transcode; the error code i is
        // only logged.
        btn.setClickable(true);

    }

    @Override
    public void onSaveVideoCanceled() {
        dialog.dismiss();
        // A cancellation, such as one triggered by dismissing the dialog, resets the dialog and
        // button the same way a failure does.
        btn.setClickable(true);
    }
    /*视频压缩 end*/
}
