// Stand-in for com.mabeijianxi.smallvideorecord2.LocalMediaCompress of small-video-record2 (not
// served; the real one runs FFmpeg natively): "compresses" by copying the source video to
// <name>_compressed.mp4 in the same folder, and writes a JPEG thumbnail <name>_compressed.jpg there
// (the frame MediaMetadataRetriever gives at captureThumbnailsTime, else a plain grey picture).
// Blocks, like the real one.
package com.mabeijianxi.smallvideorecord2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /**
     * Only the video path and the thumbnail time are read from the config. The bitrate mode, frame
     * rate and scale, which the real library uses when it re-encodes with FFmpeg, are ignored
     * here, so the output keeps the source's size, frame rate and quality.
     */
    public OnlyCompressOverBean startCompress() {
        String videoPath = null;
        String picPath = null;
        String source = config.getVideoPath();
        if (source != null && new File(source).isFile()) {
            File src = new File(source);
            String name = src.getName();
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            File video = new File(src.getParentFile(), base + "_compressed.mp4");
            File pic = new File(src.getParentFile(), base + "_compressed.jpg");
            try {
                Files.copy(src.toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
                videoPath = video.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                writeThumbnail(source, pic);
                picPath = pic.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new OnlyCompressOverBean(videoPath, picPath);
    }

    private void writeThumbnail(String source, File pic) throws IOException {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            frame = retriever.getFrameAtTime(config.getCaptureThumbnailsTime() * 1000000L);
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        try (OutputStream out = new FileOutputStream(pic)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                throw new IOException("cannot encode thumbnail");
            }
        }
    }
}
