// Stand-in for com.google.android.exoplayer2.upstream.DataSource of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.upstream;

/** Reads media data. */
public interface DataSource {
    /** Makes data sources. */
    interface Factory {
    }
}
