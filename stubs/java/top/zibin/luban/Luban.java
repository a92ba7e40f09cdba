// Stand-in for top.zibin.luban.Luban of Luban 1.1.x (not served): compresses one image on a
// background thread. It decodes with BitmapFactory (halving until the longer side is at most 1280),
// writes a new JPEG at quality 60 into the target directory and reports on the main Looper. Files
// under ignoreBy KB are handed back unchanged.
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

/**
 * Compresses one path per launch, unlike Luban's builder, which also takes a list of files and
 * calls the listener once for each.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Writes the compressed copy of path into targetDir (the cache dir when null) and returns it.
     */
    static File compress(String path, String targetDir, Context context) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        // Halves until the longer side fits 1280 (4000 px gives 4), a simpler rule than Luban's,
        // which picks the sample size from the aspect ratio and long side.
        while (longer / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + path);
        }
        // A null target uses the cache dir itself, where Luban uses a luban_disk_cache subfolder.
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot encode image: " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    public static class Builder {
        private final Context context;
        private String path;
        private int ignoreSize = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        /**
         * Files smaller than this many KB are not compressed.
         */
        public Builder ignoreBy(int size) {
            this.ignoreSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final String source = path;
            new Thread(() -> {
                main.post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                File result;
                Throwable error = null;
                try {
                    File file = new File(source);
                    if (!file.isFile()) {
                        throw new IOException("no such file: " + source);
                    }
                    result = file.length() < ignoreSize * 1024L ? file : compress(source, targetDir, context);
                } catch (Throwable e) {
                    result = null;
                    error = e;
                }
                final File done = result;
                final Throwable failure = error;
                main.post(() -> {
                    if (listener == null) {
                        return;
                    }
                    if (failure != null) {
                        listener.onError(failure);
                    } else {
                        listener.onSuccess(done);
                    }
                });
            }, "Luban").start();
        }
    }
}
