/* Stand-in for YImagePicker's picker page (not served by a registry here): only the members this app calls.
 * Choice: a window-less activity (register it in the manifest with a translucent theme) that opens the system picker
 * (ACTION_GET_CONTENT, the config's mime types, several when more than one may be added) for a result; a test answers
 * it like any activity result. Each picked file is copied into the cache dir (ImageItem.path; uri keeps the source)
 * with its type, size and duration. The result is the earlier selection (setLastImageList) plus the new files, at
 * most maxCount, each marked original as setDefaultOriginal says; the presenter's hooks see it first. */
package com.ypx.imagepicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {
    private static final int REQUEST_PICK = 0x1F0;
    private static IPickerPresenter sPresenter;
    private static BaseSelectConfig sConfig;
    private static OnImagePickCompleteListener sListener;

    public static void start(Activity activity, IPickerPresenter presenter, BaseSelectConfig config,
                             OnImagePickCompleteListener listener) {
        sPresenter = presenter;
        sConfig = config;
        sListener = listener;
        activity.startActivity(new Intent(activity, PickerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sPresenter == null || sConfig == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) return;
        boolean images = true, videos = true;
        String[] types = new String[sConfig.mimeTypes.size()];
        int i = 0;
        for (MimeType type : sConfig.mimeTypes) {
            types[i++] = type.mimeTypeName;
            images &= type.mimeTypeName.startsWith("image/");
            videos &= type.mimeTypeName.startsWith("video/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 0 || images ? "image/*" : videos ? "video/*" : "*/*");
        if (types.length > 0) intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, room() > 1);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            fail(PickerError.MEDIA_NOT_FOUND);
        }
    }

    private int room() {
        return Math.max(sConfig.maxCount - sConfig.lastImageList.size(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            if (!sPresenter.interceptPickerCancel(this, new ArrayList<>(sConfig.lastImageList))) {
                fail(PickerError.CANCEL);
            } else {
                finish();
            }
            return;
        }
        // The library's grid shows overMaxCountTip when one more item is tapped, so it never
        // returns more than maxCount. The system picker can return more at once, so this stub
        // shows the tip afterwards and keeps only the first room() uris. For example, maxCount 9
        // with 7 earlier items keeps 2.
        if (uris.size() > room()) {
            sPresenter.overMaxCountTip(this, sConfig.maxCount);
            uris = uris.subList(0, room());
        }
        DialogInterface progress = sPresenter.showProgressDialog(this, ProgressSceneEnum.loadMediaItem);
        List<Uri> picked = uris;
        new Thread(() -> {
            ArrayList<ImageItem> items = new ArrayList<>(sConfig.lastImageList);
            for (Uri uri : picked) {
                ImageItem item = toItem(uri);
                if (item != null) items.add(item);
            }
            runOnUiThread(() -> {
                if (progress != null) progress.dismiss();
                if (items.size() == sConfig.lastImageList.size() && !picked.isEmpty()) {
                    fail(PickerError.MEDIA_NOT_FOUND);
                } else {
                    complete(items);
                }
            });
        }, "ImagePicker").start();
    }

    private void complete(ArrayList<ImageItem> items) {
        for (ImageItem item : items) item.isOriginalImage = sConfig.defaultOriginal;
        // A presenter that takes the result over keeps this page open and finishes it itself.
        if (sPresenter.interceptPickerCompleteClick(this, items, sConfig)) return;
        OnImagePickCompleteListener listener = sListener;
        finish();
        if (listener != null) listener.onImagePickComplete(items);
    }

    private void fail(PickerError error) {
        OnImagePickCompleteListener listener = sListener;
        finish();
        if (listener instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) listener).onPickFailed(error);
        }
    }

    private ImageItem toItem(Uri uri) {
        try {
            String mime = getContentResolver().getType(uri);
            if (mime == null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
            }
            File file;
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                file = new File(uri.getPath());
            } else {
                String ext = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
                File dir = new File(getCacheDir(), "picker");
                dir.mkdirs();
                file = new File(dir, System.nanoTime() + (ext != null ? "." + ext : ""));
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.uri = uri.toString();
            item.mimeType = mime;
            if (item.isVideo()) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(item.path);
                    item.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    item.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    item.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (RuntimeException ignored) {
                    // Unreadable metadata leaves the sizes at 0.
                } finally {
                    retriever.release();
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(item.path, options);
                item.width = Math.max(options.outWidth, 0);
                item.height = Math.max(options.outHeight, 0);
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
