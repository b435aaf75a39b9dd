/* Stand-in for Luban's Luban (not served by a registry here): only the members this app calls.
 * Compresses each image on a background thread with BitmapFactory (sampled down to a long side of at most
 * 1280 px) and Bitmap.compress (JPEG, quality 60) into the target dir, and reports onStart, then one onSuccess
 * per loaded path in load order (or onError) on the main thread. Files of at most ignoreBy KB and paths the
 * filter rejects come back unchanged; a null path comes back as a File whose getAbsolutePath() is null. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        filter = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener l) {
        listener = l;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        List<String> work = new ArrayList<>(paths);
        new Thread(() -> {
            main.post(() -> { if (listener != null) listener.onStart(); });
            for (String path : work) {
                try {
                    File out = compress(path);
                    main.post(() -> { if (listener != null) listener.onSuccess(out); });
                } catch (Throwable e) {
                    main.post(() -> { if (listener != null) listener.onError(e); });
                }
            }
        }, "Luban").start();
    }

    private File compress(String path) throws IOException {
        if ((filter != null && !filter.apply(path)) || path == null || new File(path).length() <= ignoreKb * 1024L) {
            return new Untouched(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size doubles until the long side is at most 1280 px, so a 5000 px side gives
        // 4 (1250 px). Luban itself picks the sample size from the ratio of the short side to the
        // long side and from the long side's length, so output sizes here differ from the
        // library's.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("Not an image: " + path);
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Can't create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** A path handed back as it was given. */
    private static final class Untouched extends File {
        private final String given;

        Untouched(String path) {
            super(path == null ? "" : path);
            given = path;
        }

        @Override
        public String getAbsolutePath() {
            return given;
        }
    }
}
