// Stand-in for com.yanzhenjie.album.api.ImageMultipleWrapper of Album (not served usable): picks
// several images (see BasicChoiceWrapper for how the stand-in picks).
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.AlbumFile;

public final class ImageMultipleWrapper extends BasicChoiceWrapper<ImageMultipleWrapper> {
    public ImageMultipleWrapper(Context context) {
        super(context, AlbumFile.TYPE_IMAGE, Integer.MAX_VALUE);
    }

    public ImageMultipleWrapper selectCount(int count) {
        this.selectCount = count;
        return this;
    }
}
