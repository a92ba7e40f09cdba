// Stand-in for com.yanzhenjie.album.AlbumConfig: the loader and locale the picker uses.
package com.yanzhenjie.album;

import android.content.Context;

import java.util.Locale;

/**
 * Builder values pass straight into the config. newBuilder ignores its Context, and a loader or
 * locale that is never set stays null.
 */
public class AlbumConfig {
    private final AlbumLoader albumLoader;
    private final Locale locale;

    private AlbumConfig(Builder builder) {
        this.albumLoader = builder.albumLoader;
        this.locale = builder.locale;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public AlbumLoader getAlbumLoader() {
        return albumLoader;
    }

    public Locale getLocale() {
        return locale;
    }

    public static final class Builder {
        private AlbumLoader albumLoader;
        private Locale locale;

        public Builder setAlbumLoader(AlbumLoader albumLoader) {
            this.albumLoader = albumLoader;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
