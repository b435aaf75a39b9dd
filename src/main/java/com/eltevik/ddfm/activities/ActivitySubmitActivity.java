/*
 * Lets the user pick one image, crop it to a square JPEG, enter a name and an introduction, and
 * submit them for an activity work. onCreate reads activityworkid, looks up the views and watches
 * the name field. A pick in onClick goes to cropRawPhoto, whose result comes back through
 * onActivityResult and sets resultUri. changeBtnEnable enables the submit button only when
 * resultUri is set and the text lengths fit. The button's click, wired by the generated binding,
 * runs submitData, which uploads the cropped file and chains submit with the JSON from
 * buildParams.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.AndroidBug5497Workaround;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.eltevik.ddfm.utils.tool.ColorUtils;
import com.eltevik.ddfm.view.TextWatchDog;
import com.yalantis.ucrop.UCrop;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySubmitActivity extends SubmitWorkBaseActivity implements View.OnClickListener {
    public TextView workSkinTv;
    public ImageView workSkinIv;
    public TextView workNameTv;
    public EditText workNameEt;
    public TextView workIntroductTv;
    public EditText workContentEt;
    /**
     * Path of the picked image before cropping; set in onImagePickComplete and handed to the
     * cropper.
     */
    public String originalPath;
    //处理后的图片地址
    public Uri resultUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titleBar, "提交作品信息");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stored in the inherited field; when the intent has no extras the field keeps its
            // previous value.
            activityworkid = extras.getString("activityworkid");
        }

        // Must run before the color calls and listeners below, since they use the views it looks
        // up.
        initView();
        ColorUtils.setNecessaryTextColor(workNameTv);
        ColorUtils.setNecessaryTextColor(workSkinTv);
        AndroidBug5497Workaround.assistActivity(this);
        // Only name edits re-check the button here; the other re-check happens after a successful
        // crop.
        workNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtnEnable();
            }
        });

        // The limits 26 and 200 are the same ones changeBtnEnable enforces.
        new TextWatchDog(26).beginWatch(workNameEt);
        new TextWatchDog(200).beginWatch(workContentEt);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on the initial press, so a drag or release never hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)

        {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev))

            {
                KeyboardUtils.hideSoftInput(this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds. For example, a field at (0,100) sized 300x50 gives the rectangle 0..300 by 100..150,
     * so a touch at y=200 returns true. Null focus or a non-EditText returns false, so the
     * keyboard stays up.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = new int[2];
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            RectF rectF = new RectF(left, top, right, bottom);
            return !rectF.contains(event.getRawX(), event.getRawY());
        }
        return false;
    }

    public final void initView() {
        workSkinTv = findViewById(R.id.work_skin_tv);
        workSkinIv = findViewById(R.id.work_skin_iv);
        workNameTv = findViewById(R.id.work_name_tv);
        workNameEt = findViewById(R.id.work_name_et);
        workIntroductTv = findViewById(R.id.work_introduct_tv);
        workContentEt = findViewById(R.id.work_content_et);
        workSkinIv.setOnClickListener(this);

        btn.setText("提交");
    }

    /**
     * Static launcher. It also puts wonderfulEntity into the extras, but onCreate reads only
     * activityworkid.
     */
    public static void open(WonderfulItemEntity wonderfulEntity, String activityworkid) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        bundle.putString("activityworkid", activityworkid);

        ActivityUtils.startActivity(bundle, ActivitySubmitActivity.class);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.work_skin_iv) {
            // Allows a single selection; the completion callback takes the first item and sends it
            // to the cropper.
            ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                    .setMaxCount(1)//设置最大选择数量
                    .setColumnCount(4)//设置列数
                    .mimeTypes(ImagePickerConfig.getMimeTypes())//设置选择的类型
                    .setSelectMode(0)//设置选择模式
                    .showCamera(true)//是否显示拍照入口
                    .setPreview(true)//是否开启预览
                    .pick(this, new OnImagePickCompleteListener2() {
                        @Override
                        public void onPickFailed(PickerError error) {
                            // User cancellation is silent; only other errors show a toast.
                            if (PickerError.CANCEL.getCode() != error.getCode()) {
                                ToastUtils.showShort(error.getMessage());
                            }


                        }

                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                            // A null or empty list is ignored, leaving originalPath and the
                            // preview unchanged.
                            if (items != null && items.size() > 0) {
                                originalPath = items.get(0).getPath();

                                cropRawPhoto(Uri.fromFile(new File(originalPath)));
                            }
                        }
                    });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop updates resultUri, loads the preview and re-checks the button.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            resultUri = UCrop.getOutput(data);
            Glide.with(this).load(resultUri).into(workSkinIv);
            changeBtnEnable();


        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);

        }


    }

    /**
     * The name is trimmed before it is checked. For example, "  ab " becomes "ab" (length 2), so
     * with an image and at most 200 content characters the button enables, while a trimmed name of
     * 27 characters disables it. The content is not trimmed and may be empty.
     */
    public void changeBtnEnable() {
        String name = workNameEt.getText().toString().trim();
        btn.setEnabled(
                resultUri != null &&
                        !TextUtils.isEmpty(name) &&
                        name.length() > 0 &&
                        name.length() <= 26 && workContentEt.getText().length() <= 200);

    }

    /**
     * Crops to a 1:1 ratio of at most 400x400 as a JPEG at quality 100. The output file, named by
     * the current millis, goes into Constants.SAVE_REAL_PATH, and the result arrives in
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    public void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setToolbarWidgetColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.white));

        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);

        String mDirStr = Constants.SAVE_REAL_PATH;//创建文件夹
        // The directory must exist before the cropper writes its output there.
        FileUtils.createOrExistsDir(mDirStr);
        UCrop.of(uri, Uri.fromFile(new File(mDirStr,
                System.currentTimeMillis() +
                        ".jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400).withOptions(options)
                .start(this);


    }

    /**
     * Called by the debounced listener that the binding puts on R.id.btn.
     */
    @Override
    @OnClick
    public void onViewClicked() {
        submitData();
    }

    public final void submitData() {
        // Relies on resultUri being set; the button reaches this only after changeBtnEnable has
        // enabled it, which requires resultUri.
        dialog.show();
        execute(RequestDataManager.getInstance().uploadSingleFileToQiNiu(resultUri.getPath())
                .subscribeOn(Schedulers.io())
                .flatMap(s -> submit(buildParams(s).toString())));
    }

    @NonNull
    public final JSONObject buildParams(String s) throws JSONException {
        JSONObject params = new JSONObject();
        // The introduction is trimmed, but the name on the next put is sent as typed.
        params.put("fBriefIntroduction", workContentEt.getText().toString().trim());

        params.put("fName", workNameEt.getText().toString());
        params.put("fPicture", s);
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getChildContentView() {
        // Layout that the base class inflates for this screen.
        return R.layout.activity_activity_submit;
    }

}
