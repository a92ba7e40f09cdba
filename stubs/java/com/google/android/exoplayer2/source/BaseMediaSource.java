// Stand-in for com.google.android.exoplayer2.source.BaseMediaSource of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A media source for one URI. Nothing is loaded, so the event listeners are kept but never
 * called.
 */
public abstract class BaseMediaSource implements MediaSource {
    private final Uri uri;
    private final CopyOnWriteArrayList<MediaSourceEventListener> eventListeners =
            new CopyOnWriteArrayList<>();

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        if (handler == null || eventListener == null) {
            throw new IllegalArgumentException("handler and listener are required");
        }
        eventListeners.add(eventListener);
    }
}
