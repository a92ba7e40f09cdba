// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelector of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.trackselection;

/** Chooses the tracks a player renders. */
public abstract class TrackSelector {
}
