// Stand-in for com.yanzhenjie.album.api.ImageSingleWrapper of Album (not served usable): picks one
// image (see BasicChoiceWrapper for how the stand-in picks).
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.AlbumFile;

public final class ImageSingleWrapper extends BasicChoiceWrapper<ImageSingleWrapper> {
    public ImageSingleWrapper(Context context) {
        super(context, AlbumFile.TYPE_IMAGE, 1);
    }
}
