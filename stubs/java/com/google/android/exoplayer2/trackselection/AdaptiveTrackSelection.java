// Stand-in for com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.trackselection;

/** Picks the track by the available bandwidth; the stand-in has no tracks to pick from. */
public class AdaptiveTrackSelection implements TrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static class Factory implements TrackSelection.Factory {
        public Factory() {
        }
    }
}
