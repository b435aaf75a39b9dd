/* Stand-in for BigImageViewPager's DownloadPictureUtil (not served by a registry here): only the members this app calls.
 * Fetches the picture through Glide's cache on a background thread and saves it to the Pictures collection
 * (MediaStore from Android 10 on, else the public Pictures dir, then a media scan); a toast says how it went. */
package cc.shinichi.library.tool.image;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadPictureUtil {

    public static void downloadPicture(Context context, String url) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean saved;
            try {
                File source = Glide.with(app).asFile().load(url).submit().get();
                saved = save(app, source);
            } catch (Exception e) {
                saved = false;
            }
            boolean ok = saved;
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(app, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show());
        }, "DownloadPicture").start();
    }

    private static boolean save(Context context, File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        String mime = options.outMimeType != null ? options.outMimeType : "image/jpeg";
        String name = System.currentTimeMillis() + "." + mime.substring(mime.indexOf('/') + 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    copy(source, out);
                }
                return true;
            }
        }
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return false;
        File target = new File(dir, name);
        try (OutputStream out = new FileOutputStream(target)) {
            copy(source, out);
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mime}, null);
        return true;
    }

    private static void copy(File source, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
