package com.normetix.sichuanfarm.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class ImageDownloadTask implements Runnable {
    private String imageUrl;
    private DownloadListener listener;
    private Context context;

    public ImageDownloadTask(Context context, String imageUrl, DownloadListener listener) {
        this.imageUrl = imageUrl;
        this.listener = listener;
        this.context = context;
    }

    /**
     * get() blocks until the load ends, so run this off the main thread. A picture that does not
     * load as a bitmap, such as an animated one, counts as a failed download.
     */
    @Override
    public void run() {
        Drawable drawable = null;
        try {
            drawable =
                    Glide.with(context)
                            .load(imageUrl)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (!(drawable instanceof BitmapDrawable)) {
                listener.onDownLoadFailed();
            }
        }
        if (drawable instanceof BitmapDrawable) {
            listener.onDownLoadSuccess(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public interface DownloadListener {
        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }
}
