/*
 * Static helpers for the file system and media: copying, deleting and listing files by extension,
 * choosing a cache directory, building image Uris, saving bitmaps, and reading a video's size
 * either locally or from a server thumbnail. The user data directory is created on first use and
 * kept in a static field that saveBitmap2file depends on. getImageFileUri builds on
 * getDiskCacheDir, and findFiles relies on the nested extension filter. The video helpers fill a
 * VideoViewModel; the online one answers later through NetworkRatioListener and falls back to
 * 1280x720 when no thumbnail size can be had.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.viewModel.VideoViewModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public final class FileUtil {

    /**
     * Set on the first call to getUserDataDir that finds external storage mounted; until then it
     * stays null, so each later call tries again.
     */
    private static File sUserDataDir;
    /**
     * 102400 bytes, the largest slice passed to a single transferTo call in copyFile.
     */
    private static final int BUFFER_SIZE = 1024 * 100;

    /**
     * Called by getVideoInfoOnline once width and height are filled in, either from the thumbnail
     * or from the 1280x720 fallback.
     */
    public interface NetworkRatioListener {
        void onResourceReady(VideoViewModel model);
    }

    /**
     * Accepts null and swallows IOException, so a failed close inside a finally block cannot
     * replace copyFile's result.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {

        }
    }

    /**
     * True only once every byte has been transferred; null arguments, a failure to create the
     * target directory or file, and any exception during the copy all give false. An existing
     * target is truncated and overwritten by FileOutputStream.
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        if (sourceFile != null && targetFile != null) {
            if (!targetFile.exists()) {
                File targetDirFile = targetFile.getParentFile();
                // The exists check comes first because mkdirs returns false for a directory that
                // is already there.
                if (!targetDirFile.exists() && !targetDirFile.mkdirs()) {
                    Timber.i("copyFile failed, cause mkdirs return false");
                    return false;
                }
                try {
                    targetFile.createNewFile();
                } catch (Exception e) {
                    Timber.i("copyFile failed, cause createNewFile failed");
                    return false;
                }

            }
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(sourceFile);
                fos = new FileOutputStream(targetFile);
                FileChannel sourceChannel = fis.getChannel();
                FileChannel targetChannel = fos.getChannel();
                long total = sourceChannel.size();
                // copy in chunks of at most BUFFER_SIZE bytes
                for (long left = total, n; left > 0; left -= n) {
                    // For a 250000-byte source, n takes the values 102400, 102400 and 45200, after
                    // which left reaches 0.
                    n = Math.min(BUFFER_SIZE, left);
                    sourceChannel.transferTo(sourceChannel.position(), n, targetChannel);
                    // transferTo with an explicit position does not move the source channel, so
                    // the position is advanced here for the next slice.
                    sourceChannel.position(sourceChannel.position() + n);
                }
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                close(fis);
                close(fos);
            }
        }
        return false;
    }

    /**
     * Null or empty paths are ignored. If the delete fails, the file is instead scheduled for
     * removal when the JVM exits, and errors are logged rather than thrown.
     */
    public static void deleteFile(String path) {
        if (StringUtil.isNullOrEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                if(!file.delete()) {
                    file.deleteOnExit();
                }
            }
        } catch (Exception e) {
            Timber.e(e, "deleteFile error");
        }
    }

    /**
     * Same behaviour as the String overload, and a null file is ignored.
     */
    public static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                if(!file.delete()) {
                    file.deleteOnExit();
                }
            }
        } catch (Exception e) {
            Timber.e(e, "deleteFile error");
        }
    }

    /**
     * Checks only the direct children of dir, matching extensions against extList without regard
     * to case. Never returns null: a missing or unlistable directory, or one with no matches,
     * gives an empty list.
     */
    @NonNull
    public static ArrayList<File> findFiles(String dir, String[] extList) {
        ArrayList<File> filesMatched = new ArrayList<>();
        File rootDir = new File(dir);

        if (!rootDir.exists()) {
            return filesMatched;
        }

        FilenameFilter filter = new FilenameFilter(extList);
        File[] listFiles = rootDir.listFiles(filter);

        if (listFiles == null || listFiles.length <= 0) {
            return filesMatched;
        }

        for (File file : listFiles) {
            filesMatched.add(file);
        }

        return filesMatched;
    }

    /**
     * Uses the app's external cache directory when external storage is mounted or not removable
     * and that directory is available; otherwise it uses the internal files directory.
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getFilesDir().getPath();
            }
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }

    /**
     * Returns the text after the last '/', so "a/b/c.png" gives "c.png". A null path, a path with
     * no '/', or one ending in '/' gives "".
     */
    public static String getFileNameFromPathString(String path) {
        if (path == null) {
            return "";
        }
        int start = path.lastIndexOf('/');
        if (start < 0) {
            return "";
        }
        return path.substring(start + 1);
    }

    /**
     * Builds a file-scheme Uri for a PNG in the disk cache directory, named after the current time
     * in milliseconds, so time 123 gives "123.png". An empty cache path shows a short toast and
     * returns null.
     */
    public static Uri getImageFileUri(Context context) {
        final String cachePath = FileUtil.getDiskCacheDir(context);
        if (TextUtils.isEmpty(cachePath)) {
            Toast.makeText(AppManager.getAppComponent().getApplication(), "设备存储读取出错或暂不可用，请稍候重试", Toast.LENGTH_SHORT).show();
            return null;
        }
        return new Uri.Builder()
                .scheme("file")
                .appendPath(cachePath)
                .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                .build();
    }

    /**
     * Cuts the name at its last dot, so "clip.mp4.jpg" gives "clip.mp4". A name with no dot, an
     * empty name or null comes back unchanged.
     */
    public static String getFileNameNoExt(String filename) {
        if (!StringUtil.isNullOrEmpty(filename)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Creates a fixed subfolder under the app's external files directory and caches it. Returns
     * null while external storage is not mounted.
     */
    public static File getUserDataDir() {
        if (sUserDataDir == null) {
            synchronized (FileUtil.class) {
                // Checking again under the class lock keeps two racing threads from both building
                // and assigning the directory.
                if (sUserDataDir == null) {
                    if (isSDCardReady()) {
                        Application app = AppManager.getAppComponent().getApplication();
                        File baseDir = app.getExternalFilesDir("");
                        File appDataDir = new File(baseDir, "NORMETIX");
                        appDataDir.mkdirs();
                        sUserDataDir = appDataDir;
                    }
                }
            }
        }
        return sUserDataDir;
    }

    /**
     * The bitmap is added to MediaStore with an empty title and description. The scan broadcast
     * then refers to imagePath, a separate file, so the gallery picks that one up too.
     */
    public static void insertImageToSystemGallery(Context context, String imagePath, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
        // 最后通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(imagePath));
        scannerIntent.setData(contentUri);
        context.sendBroadcast(scannerIntent);
    }

    /**
     * Returns false for a null or empty path.
     */
    public static boolean isFileExists(String filePath) {
        if (StringUtil.isNullOrEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return file.exists();
    }

    public static boolean isSDCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Deletes any existing file of that name in the user data directory, then writes the bitmap at
     * quality 100. Returns null when the directory is unavailable or writing throws an
     * IOException.
     */
    public static File saveBitmap2file(Context context, Bitmap bitmap, String fileName) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        File file = null;
        // Null is returned when the file could not be written, e.g. while external storage is not
        // mounted.
        File userDataDir = getUserDataDir();
        if (userDataDir == null) {
            return null;
        }
        try {
            File filePath = new File(userDataDir.getAbsolutePath());
            file = new File(filePath, fileName);
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            file = null;
        }

        return file;
    }

    /**
     * An empty .nomedia file tells Android media scanning to skip the directory. Returns true if
     * the file already exists or was created, and false on any failure.
     */
    public static boolean setNoMediaFlag(File imageDir) {
        try {
            File noMediaFile = new File(imageDir, ".nomedia");
            if (!noMediaFile.exists())
                return noMediaFile.createNewFile();
            else
                return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills duration in milliseconds, pixel width and height, and a frame as the cover from a
     * local file. Exceptions from setDataSource or from parsing the numbers reach the caller, but
     * the retriever is released either way.
     */
    public static VideoViewModel getVideoInfo(String vPath){
        VideoViewModel model = new VideoViewModel();
        File file = new File(vPath);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file.getPath());
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long width = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            long height =  Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            Bitmap bitmap = mmr.getFrameAtTime();
            model.duration = Integer.valueOf(duration);
            model.videoCover = bitmap;
            model.width = width;
            model.height = height;
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Derives a thumbnail URL from the last path segments: "a/b/c.mp4" gives "a/b/c.mp4.jpg", and
     * "a/b/c.m3u8" drops "b/c.m3u8" to give "a/c.mp4.jpg". Glide loads that image and its pixel
     * size is reported as the video's size. Other endings, and any exception, report 1280x720 at
     * once; duration is never set, and a null listener is skipped.
     */
    public static void getVideoInfoOnline(String url, NetworkRatioListener listener){
        final VideoViewModel videoViewModel = new VideoViewModel();
        try {
            String[] urlArray = url.split("/");
            int arraySize = urlArray.length;
            String thumbUrl = "";
            if (urlArray[arraySize-1].endsWith("mp4")){
                thumbUrl = url + ".jpg";
            } else if (urlArray[arraySize-1].endsWith("m3u8")){
                String videoName = urlArray[arraySize-1].replace(".m3u8", "");
                String removeVideoPath = urlArray[arraySize-2] + "/" +urlArray[arraySize-1];
                thumbUrl = url.replace(removeVideoPath, "") + videoName + ".mp4.jpg";
            }
            if (!thumbUrl.isEmpty()){
                RequestOptions drawOptions = new RequestOptions()
                        .placeholder(R.drawable.lys_no_pic)
                        .error(R.drawable.lys_no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The request is tied to the current top activity's lifecycle.
                Glide.with(AppManager.getTopActivity())
                        .asBitmap()
                        .load(thumbUrl)
                        .into(new SimpleTarget<Bitmap>(){
                            @Override public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (listener!=null){
                                    // A failed thumbnail load gives the same 1280x720 fallback as
                                    // a URL with no known ending.
                                    videoViewModel.height = 720;
                                    videoViewModel.width = 1280;
                                    listener.onResourceReady(videoViewModel);
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (listener!=null){
                                    videoViewModel.height = resource.getHeight();
                                    videoViewModel.width = resource.getWidth();
                                    listener.onResourceReady(videoViewModel);
                                }
                            }
                        });
            } else {
                if (listener!=null){
                    videoViewModel.width = 1280;
                    videoViewModel.height = 720;
                    listener.onResourceReady(videoViewModel);
                }
            }
        } catch (Exception exp){
           exp.printStackTrace();
            if (listener!=null){
                videoViewModel.width = 1280;
                videoViewModel.height = 720;
                listener.onResourceReady(videoViewModel);
            }
        }

    }

    /**
     * Takes the text after the last dot; names with no dot, or whose only dot is the first
     * character such as ".nomedia", never match.
     */
    private static class FilenameFilter implements java.io.FilenameFilter {

        private String[] extList = null;

        public FilenameFilter(String[] exts) {
            extList = exts;
        }

        @Override
        public boolean accept(File dir, String filename) {
            int dot = filename.lastIndexOf('.');
            if (dot > 0) {
                String ext = filename.substring(dot + 1);

                for (String extItem : extList) {
                    if (extItem.equalsIgnoreCase(ext)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
