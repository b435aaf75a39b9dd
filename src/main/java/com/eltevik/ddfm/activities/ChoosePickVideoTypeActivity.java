/*
 * Lets the user supply a video for an entry by recording it or by picking one from storage, and
 * ends in SubmitWorkVideoActivity with a content URI and a file path. Three request codes chain
 * the steps. Code 100 returns a recorded file's path. Code 200 returns a picked video, which is
 * resolved to a path and sent to VideoTrimActivity. Code 300 returns the trimmed path. Each
 * finished path is turned into a content URI through the app's FileProvider authority before the
 * submit screen opens.
 */
package com.eltevik.ddfm.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.eltevik.ddfm.activities.video.VideoRecordActivity;
import com.eltevik.ddfm.activities.video.VideoTrimActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.common.GetImagePath;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.FileUtils;
import com.pansoft.dingdongfm3.R;

import java.io.File;

public class ChoosePickVideoTypeActivity extends ChoosePickBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextAndDrawable("录像", R.mipmap.upload3, "本地相册", R.mipmap.upload6);
    }

    @OnClick(value = {R.id.capture_tv, R.id.local_picture_tv})
    @SuppressLint("WrongConstant")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.capture_tv:
                // Asks for both camera and storage access. Recording starts when the camera was
                // granted, and the toast shows when it was denied.
                XXPermissions.with(this)
                        .permission(PermissionLists.getCameraPermission())
                        .permission(PermissionLists.getManageExternalStoragePermission())
                        .request((granted, denied) -> {
                            // Matches the camera permission by name, not by the granted list being
                            // non-empty, so a grant of storage access alone does not start
                            // recording.
                            boolean cameraGranted = granted.stream().anyMatch(p -> Manifest.permission.CAMERA.equals(p.getPermissionName()));
                            boolean noneDenied = denied.isEmpty();
                            if (cameraGranted) {
                                video();
                            } else if (!noneDenied) {
                                ToastUtils.showCustomeShortToast("无法获取相机权限");
                            }
                        });
                break;
            case R.id.local_picture_tv:
                XXPermissions.with(this)
                        .permission(PermissionLists.getManageExternalStoragePermission())
                        .request((granted, denied) -> {
                            // Any grant opens the system picker; if nothing was granted and
                            // something was denied, a toast shows.
                            boolean noneGranted = granted.isEmpty();
                            boolean noneDenied = denied.isEmpty();
                            if (!noneGranted) {
                                Intent intent = new Intent();
                                // A video type with ACTION_GET_CONTENT and the openable category
                                // limits the choice to video content that can be opened as a
                                // stream.
                                intent.setType("video/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                startActivityForResult(intent, 200);
                            } else if (!noneDenied) {
                                ToastUtils.showCustomeShortToast("无法读取文件");
                            }
                        });
                break;
        }
    }

    /**
     * Starts the in-app recorder; its result comes back under request code 100 with the file in
     * the "path" extra.
     */
    public final void video() {
        Intent intent = new Intent(this, VideoRecordActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showShort("视频录制成功");
                String path = data.getStringExtra("path");
                // getUriForFile throws if the authority does not match a declared FileProvider or
                // if the file lies outside its configured paths.
                Uri uri = FileProvider.getUriForFile(this, "com.eltevik.ddfm.fileprovider", new File(path));
                SubmitWorkVideoActivity.open(wonderfulEntity, uri, path);
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // Picks how the result becomes a file path: one manufacturer goes through
                // GetImagePath with the parsed data string, and every other device goes through
                // FileUtils with getData.
                String value = Build.MANUFACTURER;
                if (value != null && value.equals("vivo")) {
                    // vivo devices: resolve the file path from the returned data string
                    String path = GetImagePath.getPath(this, Uri.parse(data.getDataString()));
                    Intent intent = new Intent(this, VideoTrimActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 300);
                } else {
                    Uri uri = data.getData();
                    // A null URI ends the flow without opening the trimmer.
                    if (uri != null) {
                        String videoPath = FileUtils.getFilePathByUri(this, uri);
                        Intent intent = new Intent(this, VideoTrimActivity.class);
                        intent.putExtra("path", videoPath);
                        startActivityForResult(intent, 300);
                    }
                }
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                // A trim result without a path opens nothing.
                if (path != null) {
                    Uri uri = FileProvider.getUriForFile(this, "com.eltevik.ddfm.fileprovider", new File(path));
                    SubmitWorkVideoActivity.open(wonderfulEntity, uri, path);
                }
            }
        }
    }

    /**
     * Stores the entry under the key that ChoosePickBaseActivity.onCreate reads.
     */
    public static void open(WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, ChoosePickVideoTypeActivity.class);
    }
}
