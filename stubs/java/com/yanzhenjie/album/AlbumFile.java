// Stand-in for com.yanzhenjie.album.AlbumFile: one picked picture or video.
package com.yanzhenjie.album;

import android.net.Uri;

import java.io.File;

/**
 * Holds a picked file's path, thumbnail path, date and media type, which is TYPE_IMAGE unless set;
 * getUri derives a file Uri from the path.
 */
public class AlbumFile {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String path;
    private String thumbPath;
    private long addDate;
    private int mediaType = TYPE_IMAGE;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * A file Uri for a local path, null when there is none.
     */
    public Uri getUri() {
        return path == null ? null : Uri.fromFile(new File(path));
    }
}
