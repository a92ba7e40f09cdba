// Stand-in for com.google.android.exoplayer2.upstream.DefaultDataSourceFactory of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Data sources for files, assets and http(s) with the given user agent; the stand-in reads nothing. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
