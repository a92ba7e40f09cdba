// Stand-in for com.google.android.exoplayer2.PlaybackParameters of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2;

/** Playback speed and pitch (1 is normal). */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            throw new IllegalArgumentException("speed and pitch must be positive");
        }
        this.speed = speed;
        this.pitch = pitch;
    }
}
