// Stand-in for com.google.android.exoplayer2.LoadControl of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2;

/** Decides how much media a player buffers. */
public interface LoadControl {
}
