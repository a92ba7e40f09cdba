// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes nothing. prepare moves it to STATE_READY, and the playWhenReady flag, the
 * seek position, volume, surface, speed and repeat mode are only kept. The position stays where
 * the last seek put it (0 at first) and the duration is unknown (C.TIME_UNSET). Listeners are
 * told of state changes and processed seeks on the main Looper, in order; after release nothing
 * more is delivered.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final RenderersFactory renderersFactory;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler eventHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();

    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long positionMs;
    private float volume = 1f;
    private Surface surface;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private volatile boolean released;

    SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl) {
        this.context = context;
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public synchronized void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        positionMs = 0;
        playbackState = STATE_READY;
        notifyStateChanged();
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized int getPlaybackState() {
        return playbackState;
    }

    public synchronized void seekTo(long positionMs) {
        if (released) {
            return;
        }
        this.positionMs = Math.max(0, positionMs);
        post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        });
    }

    public synchronized long getCurrentPosition() {
        return positionMs;
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    /** Nothing is loaded, so nothing is buffered. */
    public int getBufferedPercentage() {
        return 0;
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }

    public synchronized void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters =
                playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
    }

    public synchronized void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public synchronized void release() {
        released = true;
        playbackState = STATE_IDLE;
        mediaSource = null;
        surface = null;
        listeners.clear();
        videoListeners.clear();
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int playbackState = this.playbackState;
        post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });
    }

    private void post(Runnable event) {
        eventHandler.post(() -> {
            if (!released) {
                event.run();
            }
        });
    }
}
