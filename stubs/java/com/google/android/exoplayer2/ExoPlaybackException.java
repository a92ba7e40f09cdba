// Stand-in for com.google.android.exoplayer2.ExoPlaybackException of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure. */
public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }

    /** A failure while loading from the media source. */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(null, cause);
    }
}
