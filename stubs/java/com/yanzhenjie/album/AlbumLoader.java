// Stand-in for com.yanzhenjie.album.AlbumLoader: how the picker shows a picture.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
