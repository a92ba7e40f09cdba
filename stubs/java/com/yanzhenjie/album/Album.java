// Stand-in for com.yanzhenjie.album.Album (the served build needs the old support library and
// lacks the members the app calls): the picker's entry point.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.VideoMultipleWrapper;
import com.yanzhenjie.album.api.VideoSingleWrapper;
import com.yanzhenjie.album.api.choice.Choice;

public final class Album {
    private static AlbumConfig albumConfig;

    private Album() {
    }

    public static void initialize(AlbumConfig config) {
        albumConfig = config;
    }

    public static AlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    /**
     * Picks images. The stand-in has no gallery: it picks from the folder named by the System
     * property "sichuanfarm.album.dir" (see api.BasicChoiceWrapper).
     */
    public static Choice<ImageMultipleWrapper, ImageSingleWrapper> image(final Context context) {
        return new Choice<ImageMultipleWrapper, ImageSingleWrapper>() {
            @Override
            public ImageMultipleWrapper multipleChoice() {
                return new ImageMultipleWrapper(context);
            }

            @Override
            public ImageSingleWrapper singleChoice() {
                return new ImageSingleWrapper(context);
            }
        };
    }

    /**
     * Picks videos, from the same folder as image(Context).
     */
    public static Choice<VideoMultipleWrapper, VideoSingleWrapper> video(final Context context) {
        return new Choice<VideoMultipleWrapper, VideoSingleWrapper>() {
            @Override
            public VideoMultipleWrapper multipleChoice() {
                return new VideoMultipleWrapper(context);
            }

            @Override
            public VideoSingleWrapper singleChoice() {
                return new VideoSingleWrapper(context);
            }
        };
    }
}
