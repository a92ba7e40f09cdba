// Stand-in for com.google.android.exoplayer2.source.TrackGroupArray of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.source;

/** The tracks of the media; the stand-in never reports any. */
public final class TrackGroupArray {
}
