/*
 * Adapts ExoPlayer to the JZVD media interface, so a Jzvd view can drive playback and receive
 * player events. prepare() releases any earlier player, starts a "JZVD" HandlerThread and a
 * handler on the calling thread, then builds the player on the media thread in initPlayer.
 * ExoPlayer callbacks arrive on that media thread, and each one is re-posted to handler before it
 * reaches jzvd (prepared, playing, completion, error, seek and size events). Buffering triggers a
 * runnable that polls the buffered percentage until it reaches 100. The static SAVED_SURFACE lets
 * a re-created TextureView reuse the texture the video is already drawing into.
 */
package com.normetix.sichuanfarm.app.common.view.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import java.io.IOException;

import timber.log.Timber;

public class JZMediaExo extends JZMediaInterface implements Player.EventListener, VideoListener {
    private String TAG = "JZMediaExo";
    /**
     * Buffer-polling runnable, created in initPlayer and posted to handler when the player reports
     * STATE_BUFFERING.
     */
    private Runnable callback;
    private long previousSeek = 0;
    private SimpleExoPlayer simpleExoPlayer;

    /**
     * Every ExoPlayer error reaches the view as onError with the same pair of codes, 1000 and
     * 1000.
     */
    private void reportError() {
        jzvd.onError(1000, 1000);
    }

    /**
     * Attached only to HLS sources in initPlayer, with handler as the callback thread; none of its
     * callbacks takes any action.
     */
    private MediaSourceEventListener mediaSourceEventListener = new MediaSourceEventListener() {
        @Override
        public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

        }

        @Override
        public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

        }
    };

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        // Requires initPlayer to have run on the media thread first; until then simpleExoPlayer is
        // null.
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void prepare() {
        Log.e(TAG, "prepare");
        Context context = AppManager.getAppComponent().getApplication();
        // Tears down any player and media thread from an earlier prepare before new ones are
        // created; release returns early if nothing was prepared yet.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Bound to the looper of the thread calling prepare; every notification to jzvd is posted
        // through it.
        handler = new Handler();

        // The player is built on the media thread, so ExoPlayer uses that looper and its listener
        // callbacks arrive there rather than on handler's thread.
        mMediaHandler.post(() -> {
            initPlayer(context);
        });
    }

    @Override
    public void pause() {

        simpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so this is true while buffering or before the first
        // frame as long as playback was requested.
        return simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        simpleExoPlayer.seekTo(time);
        // Also recorded on the view as seekToInAdvance.
        jzvd.seekToInAdvance = time;
    }

    @Override
    public void release() {
        if (mMediaHandler == null || mMediaHandlerThread == null || simpleExoPlayer == null)
            return; //not prepared, so not release
        // Cleared so the next onSurfaceTextureAvailable stores the new texture and calls prepare
        // again.
        JZMediaInterface.SAVED_SURFACE = null;
        // Captured in locals so the posted task releases this player and this thread even after
        // the fields are nulled or replaced by a following prepare.
        SimpleExoPlayer player = simpleExoPlayer;
        HandlerThread handlerThread = mMediaHandlerThread;
        mMediaHandler.post(() -> {
            player.release();
            handlerThread.quit();
        });
        // With the field null, getCurrentPosition and getDuration return 0 and the buffer poller
        // stops rescheduling itself.
        simpleExoPlayer = null;
    }

    @Override
    public long getCurrentPosition() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentPosition();
        } else return 0;
    }

    @Override
    public long getDuration() {
        if (simpleExoPlayer != null) {
            // ExoPlayer reports C.TIME_UNSET, a negative value, while the duration is not yet
            // known.
            return simpleExoPlayer.getDuration();
        } else return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        simpleExoPlayer.setVolume(leftVolume);
        simpleExoPlayer.setVolume(rightVolume);
    }

    @Override
    public void setSurface(Surface surface) {
        simpleExoPlayer.setVideoSurface(surface);
    }

    @Override
    public void setSpeed(float speed) {
        // Changes speed only; pitch stays at 1.
        PlaybackParameters playbackParameters = new PlaybackParameters(
            speed,1f);
        simpleExoPlayer.setPlaybackParameters(playbackParameters);
    }

    private void notifySeekComplete() {
        jzvd.onSeekComplete();
    }

    private void notifyVideoSize(int videoWidth, int videoHeight) {
        jzvd.onVideoSizeChanged(videoWidth, videoHeight);
    }

    private void initPlayer(Context context) {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // Allocates in 64 KiB segments and trims memory when the load control resets.
        builder.setAllocator(new DefaultAllocator(true, 65536));
        // In order: min buffer 15 s, max buffer 50 s, 2.5 s buffered before first playback, 5 s
        // buffered before resuming after a rebuffer.
        builder.setBufferDurationsMs(15000, 50000, 2500, 5000);
        // -1 (C.LENGTH_UNSET) lets the load control compute the byte target from the selected
        // tracks.
        builder.setTargetBufferBytes(-1);
        // With time not prioritized, reaching the byte target can stop loading even when less than
        // the minimum duration is buffered.
        builder.setPrioritizeTimeOverSizeThresholds(false);
        DefaultLoadControl loadControl = builder.createDefaultLoadControl();
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, loadControl);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
            Util.getUserAgent(context,
                context.getResources().getString(R.string.app_name)));
        String url = jzvd.jzDataSource.getCurrentUrl().toString();
        MediaSource videoSource;
        // A substring test, so any URL containing ".m3u8", including one with a query string, is
        // played as HLS; everything else goes through the extractor source.
        if (url.contains(".m3u8")) {
            videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
            videoSource.addEventListener(handler, mediaSourceEventListener);
        } else {
            videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        }

        simpleExoPlayer.addVideoListener(this);
        Log.e(TAG, "URL Link = " + url);
        simpleExoPlayer.addListener(this);
        // REPEAT_MODE_ONE keeps the player from reaching STATE_ENDED, so a looping source never
        // triggers onAutoCompletion.
        if (jzvd.jzDataSource.looping) {
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        simpleExoPlayer.prepare(videoSource);
        // Playback starts as soon as the source is ready, without waiting for start().
        simpleExoPlayer.setPlayWhenReady(true);
        callback = new onBufferingUpdate();
        // Attaches the texture if it already exists; otherwise the surface comes later through
        // setSurface.
        if (jzvd.textureView != null) {
            SurfaceTexture surfaceTexture = jzvd.textureView.getSurfaceTexture();
            if (surfaceTexture != null) {
                simpleExoPlayer.setVideoSurface(new Surface(surfaceTexture));
            }
        }
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        Log.e(TAG, "onPlayerStateChanged" + playbackState + "/ready=" + playWhenReady);
        // Hands the state change from the media thread to handler's thread before the view is
        // touched.
        handler.post(() -> handlePlayerState(playbackState, playWhenReady));
    }

    private void handlePlayerState(int playbackState, boolean playWhenReady) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                handler.post(callback);
                break;
            case Player.STATE_ENDED:
                jzvd.onAutoCompletion();
                break;
            case Player.STATE_READY:
                // onPrepared fires only on the first READY after preparing; later READY states
                // after seeks or rebuffers skip it.
                if (jzvd.state == Jzvd.STATE_PREPARING) {
                    jzvd.onPrepared();
                }
                // Guards against repeated onStatePlaying calls when READY recurs while already
                // playing; with playWhenReady false nothing is reported here.
                if (playWhenReady && jzvd.state != Jzvd.STATE_PLAYING) jzvd.onStatePlaying();
                break;
        }
    }

    /**
     * Polls every 300 ms: for example 40% buffered posts the update and reschedules, while 100%
     * posts the update and removes pending runs. A null player ends the loop because nothing is
     * rescheduled.
     */
    private class onBufferingUpdate implements Runnable {
        private void updateBufferProgress(int bufferedPercentage) {
            jzvd.setBufferProgress(bufferedPercentage);
        }

        @Override
        public void run() {
            if (simpleExoPlayer != null) {
                try {
                    int bufferedPercentage = simpleExoPlayer.getBufferedPercentage();
                    handler.post(() -> this.updateBufferProgress(bufferedPercentage));
                    if (bufferedPercentage < 100) {
                        handler.postDelayed(callback, 300);
                    } else {
                        handler.removeCallbacks(callback);
                    }
                } catch (IllegalStateException e) {
                    Timber.e(e);
                }

            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.e(TAG, "onTimelineChanged");

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.e(TAG, "onLoadingChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "onPlayerError" + error.toString());
        handler.post(() -> reportError());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {
        handler.post(() -> notifySeekComplete());
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only width and height reach the view; rotation and pixel aspect ratio are dropped.
        handler.post(() -> notifyVideoSize(width, height));
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {
        Log.e(TAG, "onRenderedFirstFrame");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept statically and starts preparation; any later texture view is
        // given the saved texture instead, so the video keeps drawing into the same one.
        if (JZMediaInterface.SAVED_SURFACE == null) {
            JZMediaInterface.SAVED_SURFACE = surfaceTexture;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(JZMediaInterface.SAVED_SURFACE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture, which keeps SAVED_SURFACE
        // usable for the next view.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
