/*
 * Static helpers for bitmaps and image display. They write JPEGs into folders under external
 * storage, resize, square-crop and round-mask bitmaps, overlay text or another bitmap, and load
 * images into views through Glide. Both file-writing methods follow one pattern: create the folder
 * if it is absent, name the file by the current millisecond time, and compress at JPEG quality 60.
 * The display methods all go through one private Glide call and differ only in the model and the
 * placeholder drawable. composeBitmap and drawText draw on a mutable copy, and makeRoundCorner on
 * a new bitmap, so none of them draws into its argument.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.api.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class ImageUtil {

    /**
     * Sends a media-scanner broadcast with a file URI so the gallery indexes the written file;
     * saveImageToGallery calls it after closing its stream.
     */
    public static void broadcastToAlbum(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Stretches the bitmap to exactly 1280x720 whatever its aspect ratio, then saves it as a
     * quality-60 JPEG in the capture folder. Returns the absolute path, or an empty string when
     * compress reports failure or an IOException occurs.
     */
    public static String caturePictureForClassStudy(Bitmap bitmap) {
        String dirPath = getCaptureFilePath();
        File dirFile = new File(dirPath);
        // mkdir creates only the last path segment and its result is ignored; if the folder cannot
        // be made, opening the stream throws an IOException, which is caught below.
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        bitmap = zoomImg(bitmap, 1280, 720);
        // Names are unique per millisecond, so a second save within the same millisecond targets
        // the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(dirFile, fileName);
        try {
            FileOutputStream os = new FileOutputStream(imgFile);
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            os.flush();
            os.close();
            // The stream is already closed here, so when compress fails the file stays on disk
            // while the caller still gets an empty string.
            if (result) {
                return dirPath + "/" + fileName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
     * Scales the bitmap so that its shorter side equals dstWidth and crops the centered square.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap src, int dstWidth) {
        // Null source or a non-positive size gives null instead of a bitmap.
        if (src == null || dstWidth <= 0) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // Only when both sides exceed dstWidth is the image scaled and cropped; otherwise the
        // source itself is returned unscaled and uncropped.
        if (width > dstWidth && height > dstWidth) {
            int newHeight;
            int newWidth;
            int x;
            int y;
            // Scale
            if (width > height) {
                // The shorter side becomes dstWidth and the longer side keeps the ratio. Example:
                // 800x600 with dstWidth 300 gives newWidth 800*300/600 = 400 and newHeight 300,
                // and the crop offsets below become x = 50, y = 0.
                newWidth = (Math.max(width, height) * dstWidth) / Math.min(width, height);
                newHeight = dstWidth;
            } else {
                newWidth = dstWidth;
                newHeight = (Math.max(width, height) * dstWidth) / Math.min(width, height);
            }

            Bitmap scaledBitmap;
            // Any Exception from scaling or cropping makes the method return null rather than
            // propagate.
            try {
                scaledBitmap = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
            } catch (Exception e) {
                return null;
            }

            x = (newWidth - dstWidth) / 2;
            y = (newHeight - dstWidth) / 2;

            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(scaledBitmap, x, y, dstWidth, dstWidth);
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
            return bitmap;
        } else {
            return src;
        }
    }

    /**
     * Draws fg onto a copy of bg with its top-left corner at (x, y); any part of fg that falls
     * outside the background is clipped.
     */
    public static Bitmap composeBitmap(Bitmap bg, Bitmap fg, int x, int y) {
        Bitmap bmp = bg.copy(bg.getConfig(), true);
        Canvas canvas = new Canvas(bmp);
        int bgWidth = bg.getWidth();
        int bgHeight = bg.getHeight();

        int fgWidth = fg.getWidth();
        int fgHeight = fg.getHeight();

        Paint paint = new Paint();
        canvas.drawBitmap(fg, x, y, paint);

        canvas.save();
        canvas.restore();
        return bmp;
    }

    /**
     * Draws left-aligned text onto a copy of bg with its baseline starting at (x, y); size is the
     * text size in effect when drawing.
     */
    public static Bitmap drawText(Bitmap bg, String text, int x, int y, float size, int color, boolean bold) {
        Bitmap bmp = bg.copy(bg.getConfig(), true);
        Canvas canvas = new Canvas(bmp);

        Paint paint = new Paint();
        paint.setTextSize(24);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(size);
        if (bold) {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        // SRC_ATOP keeps text only where the copy already has non-transparent pixels, so text over
        // transparent areas does not appear.
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint.setXfermode(xfermode);
        paint.setAntiAlias(true);
        canvas.drawText(text, x, y, paint);

        canvas.save();
        canvas.restore();
        return bmp;
    }

    /**
     * Used by caturePictureForClassStudy; saveImageToGallery builds its own sibling folder path
     * instead.
     */
    public static String getCaptureFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "field_capture";
    }

    /**
     * Masks the largest centered square of source with a circle on a transparent ARGB_8888 bitmap
     * the size of source, leaving everything outside the circle transparent. Example: for 400x300
     * the square is left 50, right 350, top 0, bottom 300, with roundPx 150.
     */
    public static Bitmap makeRoundCorner(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int top = 0;
        int left = 0;
        int right = width;
        int bottom = height;
        float roundPx;

        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
            roundPx = height / 2;
        } else if (height > width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;
            roundPx = width / 2;
        } else {
            roundPx = width / 2;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(left, top, right, bottom);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The gray shape serves only as a mask. SRC_IN then keeps source pixels where this shape
        // has alpha and takes their colour from source; identical src and dst rects mean no
        // scaling.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    /**
     * Writes bmp at its own size as a quality-60 JPEG into the field folder and asks the media
     * scanner to index it. Returns true only when compress succeeds and no IOException occurs. The
     * scan broadcast is sent even if compress returned false.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "field";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(dirFile, fileName);
        try {
            FileOutputStream os = new FileOutputStream(imgFile);
            boolean result = bmp.compress(Bitmap.CompressFormat.JPEG, 60, os);
            os.flush();
            os.close();
            broadcastToAlbum(context, imgFile);
            if (result) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showImage(Context context, ImageView imageView, String imageUrl) {
        showImageWithGlide(context, imageView, imageUrl, R.drawable.icon_default_img);
    }

    /**
     * The placeholder also serves as the error image. DATA caching keeps the fetched original on
     * disk, and dontAnimate swaps images without a transition. dataModel may be a URL string or a
     * Uri. Exceptions raised while starting the load are logged, not thrown.
     */
    private static void showImageWithGlide(Context context, ImageView imageView, Object dataModel, int placeHolderId) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate();
        try {
            Glide.with(context).load(dataModel).apply(options).into(imageView);
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
    }

    public static void showLargeImage(Context context, ImageView imageView, String imageUrl) {
        showImageWithGlide(context, imageView, imageUrl, R.drawable.icon_default_img);
    }

    public static void showLocalImageWithUri(Context context, ImageView imageView, Uri imageUrl) {
        showImageWithGlide(context, imageView, imageUrl, R.drawable.icon_default_img);
    }

    /**
     * Builds the avatar URL from the id through ApiConfig and uses the avatar placeholder while
     * loading and on error.
     */
    public static void showUserAvatar(Context context, ImageView imageView, int avatarId) {
        String imageUrl = ApiConfig.getAvatarUrl(avatarId);
        showImageWithGlide(context, imageView, imageUrl, R.drawable.icon_default_avatar);
    }

    public static void showUserAvatar(Context context, ImageView imageView, String imageUrl) {
        showImageWithGlide(context, imageView, imageUrl, R.drawable.icon_default_avatar);
    }

    /**
     * Scales each axis on its own to exactly newWidth by newHeight, so the aspect ratio is not
     * kept: 1000x1000 to 1280x720 uses factors 1.28 and 0.72. The final true turns on filtering.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
