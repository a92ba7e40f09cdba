// Stand-in for com.google.android.exoplayer2.source.MediaSource of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.source;

import android.os.Handler;

/** Media a player can be prepared with. */
public interface MediaSource {
    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    /** Identifies a period of the media. */
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
