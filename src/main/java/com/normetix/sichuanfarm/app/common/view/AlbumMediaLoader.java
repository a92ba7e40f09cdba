/*
 * Shows album picker images through ImageUtil. A file with a content Uri goes through the
 * local-Uri call. Otherwise its path string goes through the same route as a plain URL, so a file
 * with no Uri and no path reaches ImageUtil with a null string.
 */
package com.normetix.sichuanfarm.app.common.view;

import android.net.Uri;
import android.widget.ImageView;

import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class AlbumMediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        if (albumFile.getUri() != null) {
            loadUri(imageView, albumFile.getUri());
        } else {
            load(imageView, albumFile.getPath());
        }
    }

    @Override
    public void load(ImageView imageView, String url) {
        ImageUtil.showImage(imageView.getContext(), imageView, url);
    }

    public void loadUri(ImageView imageView, Uri uri) {
        ImageUtil.showLocalImageWithUri(imageView.getContext(), imageView, uri);
    }
}
