// Stand-in for com.google.android.exoplayer2.RenderersFactory of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2;

/** Makes the renderers of a player. */
public interface RenderersFactory {
}
