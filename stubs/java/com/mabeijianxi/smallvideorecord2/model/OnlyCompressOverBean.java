// Stand-in for com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean of small-video-record2
// (not served): the result of LocalMediaCompress.startCompress; a path is null when that file
// could not be written.
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {
    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(String videoPath, String picPath) {
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
