// Stand-in for com.yanzhenjie.album.api.VideoSingleWrapper of Album (not served usable): picks one
// video (see BasicChoiceWrapper for how the stand-in picks).
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.AlbumFile;

public final class VideoSingleWrapper extends BasicChoiceWrapper<VideoSingleWrapper> {
    public VideoSingleWrapper(Context context) {
        super(context, AlbumFile.TYPE_VIDEO, 1);
    }
}
