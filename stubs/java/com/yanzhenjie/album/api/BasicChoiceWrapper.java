// Stand-in for com.yanzhenjie.album.api.BasicChoiceWrapper of Album (not served usable): the
// options shared by every picker, and the picker itself. There is no gallery UI: start() takes the
// media files of the folder named by the System property "sichuanfarm.album.dir" (sorted by name,
// at most selectCount of them) and delivers them to the onResult action on the main Looper; with no
// setting or no such files it calls the onCancel action, if any.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class BasicChoiceWrapper<Returner extends BasicChoiceWrapper<Returner>> {
    /**
     * The folder the stand-in picks from.
     */
    public static final String DIR_PROPERTY = "sichuanfarm.album.dir";

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "mov", "avi", "ts"};

    protected final Context context;
    private final int mediaType;
    protected int selectCount;
    private boolean hasCamera;
    private int columnCount = 2;
    private Widget widget;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    protected BasicChoiceWrapper(Context context, int mediaType, int selectCount) {
        this.context = context;
        this.mediaType = mediaType;
        this.selectCount = selectCount;
    }

    @SuppressWarnings("unchecked")
    private Returner self() {
        return (Returner) this;
    }

    public Returner camera(boolean hasCamera) {
        this.hasCamera = hasCamera;
        return self();
    }

    public Returner columnCount(int columnCount) {
        this.columnCount = columnCount;
        return self();
    }

    public Returner widget(Widget widget) {
        this.widget = widget;
        return self();
    }

    public Returner onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return self();
    }

    public Returner onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return self();
    }

    public void start() {
        final ArrayList<AlbumFile> picked = pick();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!picked.isEmpty()) {
                if (result != null) {
                    result.onAction(picked);
                }
            } else if (cancel != null) {
                cancel.onAction("cancel");
            }
        });
    }

    private ArrayList<AlbumFile> pick() {
        ArrayList<AlbumFile> picked = new ArrayList<>();
        String dir = System.getProperty(DIR_PROPERTY);
        File[] files = dir == null || dir.isEmpty() ? null : new File(dir).listFiles();
        if (files == null) {
            return picked;
        }
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        String[] extensions = mediaType == AlbumFile.TYPE_VIDEO ? VIDEO_EXTENSIONS : IMAGE_EXTENSIONS;
        for (File file : files) {
            if (picked.size() >= selectCount) {
                break;
            }
            if (file.isFile() && hasExtension(file.getName(), extensions)) {
                AlbumFile albumFile = new AlbumFile();
                albumFile.setPath(file.getAbsolutePath());
                albumFile.setMediaType(mediaType);
                albumFile.setAddDate(file.lastModified());
                picked.add(albumFile);
            }
        }
        return picked;
    }

    private static boolean hasExtension(String name, String[] extensions) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
