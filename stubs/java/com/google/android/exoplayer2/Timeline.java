// Stand-in for com.google.android.exoplayer2.Timeline of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2;

/** The media structure a player reports; the stand-in never reports one. */
public abstract class Timeline {
}
