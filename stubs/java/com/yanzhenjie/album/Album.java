// Stand-in for com.yanzhenjie.album.Album (the served build needs the old support library and
// lacks the members the app calls): the picker's entry point.
package com.yanzhenjie.album;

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
}
