/*
 * Launches the system camera to save a photo into a new file in a public Pictures subfolder, and
 * later deletes such photos. takePictureIntent creates the file through setUpPhotoFile and exposes
 * it through a FileProvider URI kept in the static mProviderUri. It returns the absolute path,
 * which the caller reads when the activity result arrives. deleteFile removes only paths that lie
 * inside that same album folder.
 */
package com.eltevik.ddfm.utils.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eltevik.ddfm.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtil {

    /**
     * Shared across calls and overwritten by each capture. If file setup fails, it still holds the
     * previous URI.
     */
    public static Uri mProviderUri;

    /**
     * context must be an Activity, since it is cast to start the camera for a result. With no
     * camera app a toast is shown, nothing starts and null is returned.
     */
    public static String takePictureIntent(Context context, int requestCode) {
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        String mPhotoPath = null;
        if (takePictureIntent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "\u62b1\u6b49\u60a8\u6ca1\u6709\u76f8\u673aAPP\uff0c\u65e0\u6cd5\u62cd\u7167~", Toast.LENGTH_LONG).show();
        } else {
            try {
                photoFile = setUpPhotoFile(context);
                // A null file means the album folder could not be made. It is turned into an
                // IOException so the catch below handles it.
                if (photoFile == null) throw new IOException("Album directory unavailable");
                mPhotoPath = photoFile.getAbsolutePath();
                mProviderUri = FileProvider.getUriForFile(context, "com.pansoft.dingdongfm3.fileprovider", photoFile);
                takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mProviderUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IOException e) {
                // After a failure the camera is still launched but without EXTRA_OUTPUT, and the
                // returned path is null.
                e.printStackTrace();
            }
            ((Activity) context).startActivityForResult(takePictureIntent, requestCode);
        }
        return mPhotoPath;
    }

    /* 创建照片文件 */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File setUpPhotoFile(Context context) throws IOException {
        File albumF = null;
        // createTempFile adds random digits after this timestamp prefix, so two shots in the same
        // second still get distinct files.
        String mPhotoName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            albumF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dingdongfm");
            // mkdirs returns false when the folder already exists, so only a folder that is still
            // missing counts as failure.
            if (!albumF.mkdirs()) {
                if (!albumF.exists()) {
                    return null;
                }
            }
        } else {
            Log.v(context.getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        // When storage is not mounted albumF stays null, and createTempFile then uses the default
        // temporary directory.
        return File.createTempFile(mPhotoName, ".jpg", albumF);
    }

    /**
     * 删除照片
     */
    public static void deleteFile(String filePath) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File albumF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dingdongfm");
            // The substring check limits deletion to paths containing the album folder path. A
            // null path is skipped.
            if (filePath != null && filePath.contains(albumF.getAbsolutePath())) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }







}
