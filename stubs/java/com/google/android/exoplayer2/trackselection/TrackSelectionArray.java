// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelectionArray of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.trackselection;

/** The selected tracks; the stand-in never reports any. */
public final class TrackSelectionArray {
}
