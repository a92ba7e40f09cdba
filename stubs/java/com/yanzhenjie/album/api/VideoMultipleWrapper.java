// Stand-in for com.yanzhenjie.album.api.VideoMultipleWrapper of Album (not served usable): picks
// several videos (see BasicChoiceWrapper for how the stand-in picks).
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.AlbumFile;

public final class VideoMultipleWrapper extends BasicChoiceWrapper<VideoMultipleWrapper> {
    public VideoMultipleWrapper(Context context) {
        super(context, AlbumFile.TYPE_VIDEO, Integer.MAX_VALUE);
    }

    public VideoMultipleWrapper selectCount(int count) {
        this.selectCount = count;
        return this;
    }
}
