// Stand-in for com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig of small-video-record2
// (not served): what to compress and how, made with LocalMediaConfig.Buidler (the library's
// spelling).
package com.mabeijianxi.smallvideorecord2.model;

/**
 * An immutable snapshot of the settings held in Buidler: each Buidler setter stores one value and
 * returns the builder for chaining, and build() copies the current values, so later builder
 * changes leave built configs untouched; the thumbnail time defaults to 1 and scale to 1f.
 */
public class LocalMediaConfig {
    private final String videoPath;
    private final int captureThumbnailsTime;
    private final BaseMediaBitrateConfig compressConfig;
    private final int frameRate;
    private final float scale;

    private LocalMediaConfig(Buidler buidler) {
        this.videoPath = buidler.videoPath;
        this.captureThumbnailsTime = buidler.captureThumbnailsTime;
        this.compressConfig = buidler.compressConfig;
        this.frameRate = buidler.frameRate;
        this.scale = buidler.scale;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Seconds into the video of the thumbnail frame.
     */
    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public BaseMediaBitrateConfig getCompressConfig() {
        return compressConfig;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public float getScale() {
        return scale;
    }

    public static class Buidler {
        private String videoPath;
        private int captureThumbnailsTime = 1;
        private BaseMediaBitrateConfig compressConfig;
        private int frameRate;
        private float scale = 1f;

        public Buidler setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            this.captureThumbnailsTime = captureThumbnailsTime;
            return this;
        }

        public Buidler doH264Compress(BaseMediaBitrateConfig compressConfig) {
            this.compressConfig = compressConfig;
            return this;
        }

        public Buidler setFramerate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Buidler setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(this);
        }
    }
}
