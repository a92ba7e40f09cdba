// Stand-in for com.google.android.exoplayer2.DefaultRenderersFactory of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2;

import android.content.Context;

/** The platform renderers; the stand-in renders nothing. */
public class DefaultRenderersFactory implements RenderersFactory {
    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
