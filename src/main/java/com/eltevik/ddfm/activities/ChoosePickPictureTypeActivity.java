/*
 * Lets the user supply pictures for an entry from the camera or from the gallery, then hands them
 * with the entry to SubmitWorkPictureActivity. The camera path asks for camera permission and
 * starts a capture with request code 200. It keeps the file path that CameraUtil returns in
 * mCurrentPic, and onActivityResult wraps that path in a single ImageItem after a successful
 * capture. The gallery path opens a multi-select picker capped by the entry's work limit.
 * mCurrentPic is saved and restored with instance state, so the path survives recreation of the
 * activity while the camera is open.
 */
package com.eltevik.ddfm.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.CameraUtil;
import com.pansoft.dingdongfm3.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;
import java.util.List;

public class ChoosePickPictureTypeActivity extends ChoosePickBaseActivity {

    /**
     * Stores the entry under the key that ChoosePickBaseActivity.onCreate reads.
     */
    public static void open(WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, ChoosePickPictureTypeActivity.class);
    }

    /**
     * Path the camera capture writes to; it is only meaningful after a capture has started.
     */
    public String mCurrentPic;


    @OnClick(value = {R.id.capture_tv, R.id.local_picture_tv})
    @SuppressLint("WrongConstant")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.capture_tv:
                XXPermissions.with(this)
                        .permission(PermissionLists.getCameraPermission())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                                // Any grant starts the capture. A toast shows only when nothing
                                // was granted and something was denied, so two empty lists do
                                // nothing.
                                boolean noneGranted = granted.isEmpty();
                                boolean noneDenied = denied.isEmpty();
                                if (!noneGranted) {
                                    // Request code 200 must match the check in onActivityResult.
                                    mCurrentPic = CameraUtil.takePictureIntent(ChoosePickPictureTypeActivity.this, 200);
                                } else if (!noneDenied) {
                                    ToastUtils.showCustomeShortToast("无法获取相机权限");
                                }
                            }
                        });
                break;
            case R.id.local_picture_tv:
                // The entry's work limit becomes the picker's maximum, so a limit of 3 allows at
                // most three pictures.
                int wonderfulEntityLimit = wonderfulEntity.getfWorkNumLimit();
                ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                        .setMaxCount(wonderfulEntityLimit)//设置选择的最大数
                        .setColumnCount(4)//设置列数
                        .setOriginal(true)//配置原图选项
                        .mimeTypes(ImagePickerConfig.getMimeTypes())
                        .setSelectMode(1)//选择模式 (多选和单选)
                        .setDefaultOriginal(false)//默认原图
                        .showCamera(true)//显示拍照
                        .setPreview(true)
                        .pick(this, new OnImagePickCompleteListener2() {
                            @Override
                            public void onPickFailed(PickerError error) {
                                // A user cancel is ignored; any other failure shows its message.
                                if (PickerError.CANCEL.getCode() == error.getCode()) {

                                } else {
                                    ToastUtils.showShort(error.getMessage());
                                }
                            }

                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                // A null or empty selection opens nothing.
                                if (null == items || items.size() <= 0) {
                                    return;
                                }
                                SubmitWorkPictureActivity.open(items, wonderfulEntity);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putString("choosePickPictureCurrentPic", mCurrentPic);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPic = savedInstanceState.getString("choosePickPictureCurrentPic");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture proceeds; a cancelled one leaves mCurrentPic unused.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<ImageItem> list = new ArrayList<>();
            ImageItem imageItem = new ImageItem();
            imageItem.setPath(mCurrentPic);
            imageItem.setOriginalImage(false);
            // A one-item list gives SubmitWorkPictureActivity the same input type it receives from
            // the gallery picker.
            list.add(imageItem);
            SubmitWorkPictureActivity.open(list, wonderfulEntity);
        }
    }
}
