// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelection of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.trackselection;

/** A choice among the tracks of one group. */
public interface TrackSelection {
    /** Makes track selections. */
    interface Factory {
    }
}
