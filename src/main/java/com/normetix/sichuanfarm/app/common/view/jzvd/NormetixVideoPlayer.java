/*
 * Customizes the standard JZVD player: string and two-argument setUp calls default to the
 * ExoPlayer adapter and rewrite selected CDN mp4 addresses to HLS playlists. State changes
 * (preparing, prepared, playing, pause, error, completion, controller visibility) are forwarded to
 * an optional listener, and a new instance copies the listeners of the current player in init.
 * Start and retry clicks first fetch the video's dimensions to pick portrait or landscape
 * fullscreen. Playback of URLs under one video host is cut off ten seconds before the end, and
 * playing resumes from seekToInAdvance or saved progress.
 */
package com.normetix.sichuanfarm.app.common.view.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.utils.FileUtil;
import com.normetix.sichuanfarm.app.common.utils.StringUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixSimpleDialog;
import com.normetix.sichuanfarm.app.common.viewModel.VideoViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

public class NormetixVideoPlayer extends JzvdStd {

  /**
   * Shared by all instances; when true, finishing in fullscreen stays in fullscreen instead of
   * backing out.
   */
  public static Boolean hasNextVideo = false;
  public static boolean canSensorOrientation = true;
  public static int lockSensorOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
  public static boolean isOrientationChangedPlaying;
  private static final String PEARVIDEOPREFIX = "http://video.pearvideo.com";
  /**
   * Milliseconds before the end at which prefixed videos are treated as finished.
   */
  private static final long PEARVIDEOADDURATION = 10000;

  /**
   * The URL as passed in, before the HLS rewrite; the portrait fullscreen restart in onClick uses
   * it.
   */
  private String currentUrl = "";
  /**
   * Refreshed from getDuration in showProgressDialog; the seek dialog is only shown while it is
   * positive.
   */
  private long currentDuration = 1;
  private OnPlayStateChangeListener playStateChangeListener;
  private OnLiVideoAdTimeListener liVideoAdTimeListener;
  private OnShareLayoutClickListener shareLayoutClickListener;
  private int positionInlist = -1;
  public boolean showJzvdCustomShareLayout = true;

  public interface OnLiVideoAdTimeListener {
    void onLiVideoAdTime();
  }

  public interface OnPlayStateChangeListener {
    void preparing();
    void prepared();
    void playing();
    void pause();
    void playingError();
    void autoComplete();
    void controllerVisibilityChanged(int visibility);
  }

  public interface OnShareListener {
    void share(int platForm);
  }

  public interface OnShareLayoutClickListener {
    void onLayoutClick();
  }

  public NormetixVideoPlayer(Context context) {
    super(context);
  }

  public NormetixVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void init(Context context) {
    super.init(context);
    // A new player created while another is current inherits its listeners, so callbacks keep
    // working across that instance.
    if (Jzvd.CURRENT_JZVD instanceof NormetixVideoPlayer) {
      NormetixVideoPlayer current = (NormetixVideoPlayer)Jzvd.CURRENT_JZVD;
      this.playStateChangeListener = current.playStateChangeListener;
      this.shareLayoutClickListener = current.shareLayoutClickListener;
      this.liVideoAdTimeListener = current.liVideoAdTimeListener;
    }
  }

  @Override
  public void changeUrl(String url, String title, long seekToInAdvance) {
    // Rewritten like setUp, and kept as currentUrl for a portrait restart.
    super.changeUrl(transToHLSUrl(url), title, seekToInAdvance);
    this.currentUrl = url;
  }

  @Override
  public void setUp(String url, String title, int screen) {
    // Plays the rewritten URL through JZMediaExo.
    super.setUp(transToHLSUrl(url), title, screen, JZMediaExo.class);
    this.currentUrl = url;
  }

  private void buildShareLayout() {
    RelativeLayout layout = findViewById(R.id.jzvd_share_tv_layout);
  }

  /**
   * Empty override: calls do nothing and the superclass version never runs.
   */
  @Override
  public void cloneAJzvd(ViewGroup vg) {
  }

  @Override
  public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                        int posterImg, int bottomPro, int retryLayout) {
    super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
    // The bottom container's visibility is what the listener receives as controller visibility.
    if (playStateChangeListener != null)  {
      playStateChangeListener.controllerVisibilityChanged(bottomCon);
    }
  }

  @Override
  public void dissmissControlView() {
    // Controls are hidden only during active playback states; if the context is not an Activity
    // nothing is hidden.
    if (state != STATE_NORMAL
        && state != STATE_ERROR
        && state != STATE_AUTO_COMPLETE) {
      if (getContext() != null && getContext() instanceof Activity) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            bottomContainer.setVisibility(View.INVISIBLE);
            topContainer.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.INVISIBLE);
            if (clarityPopWindow != null) {
              clarityPopWindow.dismiss();
            }
            // The thin bottom progress bar replaces the controls, except on the tiny screen.
            if (screen != SCREEN_TINY) {
              bottomProgressBar.setVisibility(View.VISIBLE);
            }

            if (playStateChangeListener != null) {
              playStateChangeListener.controllerVisibilityChanged(INVISIBLE);
            }
          }
        });
      }
    }
  }

  @Override
  public void showProgressDialog(float deltaX,
                                 String seekTime, long seekTimePosition,
                                 String totalTime, long totalTimeDuration) {
    // Reads the duration now and posts a refresh for the next call; a zero or negative duration,
    // as when it is unknown, suppresses the seek dialog.
    this.currentDuration = getDuration();
    post(new Runnable() {
      @Override
      public void run() {
        currentDuration = NormetixVideoPlayer.this.getDuration();
      }
    });
    if (currentDuration > 0) {
      super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    // Clicks are ignored while preparing.
    if (state == STATE_PREPARING) return;
    // Start and retry wait for the video's dimensions: 720x1280 or 1080x1080 (width not greater
    // than height) reset and restart in portrait fullscreen from currentUrl, while 1920x1080 sets
    // landscape and falls through to the normal click.
    if (viewId == R.id.start || viewId == R.id.retry_btn) {
      FileUtil.getVideoInfoOnline(jzDataSource.getCurrentUrl().toString(), new FileUtil.NetworkRatioListener() {
        @Override
        public void onResourceReady(VideoViewModel viewModel) {
          if (viewModel.width <= viewModel.height) {
            NormetixVideoPlayer.this.reset();
            Jzvd.FULLSCREEN_ORIENTATION  = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            Jzvd.startFullscreenDirectly(NormetixVideoPlayer.this.getContext(), NormetixVideoPlayer.class, NormetixVideoPlayer.this.currentUrl, "");
          } else {
            Jzvd.FULLSCREEN_ORIENTATION  = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            try {
              // A BadTokenException from the window is logged instead of thrown.
              NormetixVideoPlayer.super.onClick(v);
            } catch (WindowManager.BadTokenException e) {
              Timber.e(e);
            }

          }
        }
      });
    } else {
      super.onClick(v);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (getDuration() <= 0) {
      // 获取视频时长失败时禁用拖动进度
      mChangePosition = false;
    }
    return super.onTouch(v, event);
  }

  @Override
  public void onAutoCompletion() {
    // Replaces the base completion handling: dialogs closed, state set to complete, screen may
    // back out, keep-screen-on cleared and progress reset.
    Runtime.getRuntime().gc();
    Log.i("JZVD", "onAutoCompletion  ["+ hashCode() + "] ");
    dismissVolumeDialog();
    dismissProgressDialog();
    dismissBrightnessDialog();
    onStateAutoComplete();
    // && binds first: back out of fullscreen without a next video, or always from the tiny screen.
    if (screen == SCREEN_FULLSCREEN
        && !NormetixVideoPlayer.hasNextVideo
        || screen == SCREEN_TINY) {
      Jzvd.backPress();
    }
    JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // Saving 0 means the next play of this URL starts from the beginning, because onStatePlaying
    // only seeks for a nonzero saved position.
    JZUtils.saveProgress(getContext(),  jzDataSource.getCurrentUrl(), 0);
    cancelDismissControlViewTimer();
  }

  @Override
  public void onPrepared() {
    super.onPrepared();
    if (playStateChangeListener != null) {
      playStateChangeListener.prepared();
    }
  }

  @Override
  public void onStateAutoComplete() {
    super.onStateAutoComplete();
    if (playStateChangeListener != null) {
      playStateChangeListener.autoComplete();
    }
  }

  @Override
  public void onStateError() {
    super.onStateError();
    if (playStateChangeListener != null) {
      playStateChangeListener.playingError();
    }
  }

  @Override
  public void onStatePause() {
    super.onStatePause();
    if (playStateChangeListener != null) {
      playStateChangeListener.pause();
    }
  }

  @Override
  public void onStatePreparing() {
    super.onStatePreparing();
    if (playStateChangeListener != null) {
      playStateChangeListener.preparing();
    }
  }

  @Override
  public void addTextureView() {
    super.addTextureView();
  }

  @Override
  public void onStatePlaying() {
    // Seeks only on the first play after preparing or a URL change: seekToInAdvance wins and is
    // cleared (30000 seeks to 30 s), otherwise the saved progress is used and 0 means no seek.
    if (state == STATE_PREPARED
        || state == STATE_PREPARING_CHANGING_URL) {
      if (seekToInAdvance != 0) {
        mediaInterface.seekTo(seekToInAdvance);
        seekToInAdvance = 0;
      } else  {
        long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
        if (position != 0) {
          mediaInterface.seekTo(position);
        }
      }
    }
    state = STATE_PLAYING;
    startProgressTimer();
    changeUiToPlayingClear();

    if (playStateChangeListener != null) {
      playStateChangeListener.playing();
    }
  }

  @Override
  public void setUp(JZDataSource jzDataSource, int screen) {
    // Defaults the media interface to JZMediaExo.
    super.setUp(jzDataSource, screen, JZMediaExo.class);
  }

  @Override
  public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
    super.setUp(jzDataSource, screen, mediaInterfaceClass);
  }

  @Override
  public void setScreenNormal() {
    super.setScreenNormal();
  }

  @Override
  public void setScreenFullscreen() {
    super.setScreenFullscreen();
  }

  @Override
  public void onProgress(int progress, long position, long duration) {
    // For example, with duration 60000 and position 50000 the remaining 10000 hits the limit and
    // playback is treated as finished; at 49000 the 11000 remaining plays on. Inside the window
    // the normal progress update is skipped and the ad-time listener is called on every progress
    // call.
    if (jzDataSource.getCurrentUrl().toString().startsWith(PEARVIDEOPREFIX) && PEARVIDEOADDURATION >= (duration - position)) {
      if (state == STATE_PLAYING) {
        onStateAutoComplete();
      }
      if (screen == SCREEN_FULLSCREEN) {
        Jzvd.backPress();
      }
      if (this.liVideoAdTimeListener != null) {
        this.liVideoAdTimeListener.onLiVideoAdTime();
      }
      return;
    }
    super.onProgress(progress, position, duration);
  }

  @Override
  public void showWifiDialog() {
    // Cancel clears the floating screen; confirm starts the video and records the confirmation in
    // WIFI_TIP_DIALOG_SHOWED.
    NormetixSimpleDialog.getDefault().show(getContext(), getResources().getString(R.string.dialog_message_is_mobile), true, NormetixSimpleDialog.STYLE_NORMETIX, new NormetixSimpleDialog.OnDiaglogActionListener() {
      @Override
      public void onCancel() {
        clearFloatScreen();
      }

      @Override
      public void onConfirm() {
        startVideo();
        WIFI_TIP_DIALOG_SHOWED = true;
      }
    });
  }

  public void videoSetUp(String url, String title, int type, boolean singleChoice, int position) {
      // type is passed through as the screen mode.
      setUp(url, title, type);
      positionInlist = position;
  }

  public static void pause() {
    // Returns early when the current player has no media interface, or uses JZMediaSystem without
    // a MediaPlayer; with no current player the call still goes to goOnPlayOnPause.
    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface == null) return;
    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface instanceof JZMediaSystem) {
      if (((JZMediaSystem)(Jzvd.CURRENT_JZVD.mediaInterface)).mediaPlayer == null) return;
    }
    try {
      Jzvd.goOnPlayOnPause();
    } catch (IllegalStateException | NullPointerException e) {
      Timber.e(e);
    }
  }

  public void setProgressBarIsVisible(boolean progressBarIsVisible) {
      int visible = progressBarIsVisible ? View.VISIBLE : View.INVISIBLE;
      progressBar.setVisibility(visible);
      totalTimeTextView.setVisibility(visible);
      currentTimeTextView.setVisibility(visible);
      bottomProgressBar.setVisibility(visible);
  }

  public void setOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
    this.playStateChangeListener = onPlayStateChangeListener;
  }

  public void setOnShareLayoutClickListener(OnShareLayoutClickListener onShareLayoutClickListener) {
    this.shareLayoutClickListener = onShareLayoutClickListener;
  }

  public void setOnLiVideoAdTimeListener(OnLiVideoAdTimeListener onLiVideoAdTimeListener) {
    this.liVideoAdTimeListener = onLiVideoAdTimeListener;
  }

  private void configPortraitFullScrrenAppLogo() {
    ViewGroup content = JZUtils.scanForActivity(this.getContext()).findViewById(android.R.id.content);
  }

  /**
   * 将媒资 CDN 上的 mp4 地址转换为对应的 m3u8 地址
   */
  private String transToHLSUrl(String url) {
    // Only .mp4 URLs under the four gallery/education prefixes are rewritten; any other URL is
    // returned unchanged.
    if (!url.endsWith(".mp4")) return url;
    if (!(url.startsWith("http://videocdn.example/gallery/")
        || url.startsWith("http://videocdn.example/education/")
        || url.startsWith("https://videocdn.example/gallery/")
        || url.startsWith("https://videocdn.example/education/"))
        ) {
      return url;
    }
    String[] parts = url.split("/");
    int lastIndex = parts.length -1;
    String partStr = parts[lastIndex].replace(".mp4", "");
    if (StringUtil.isContainChinese(partStr)) {
      try {
        // A name containing Chinese characters is URL-encoded as UTF-8; if encoding failed the raw
        // name would be kept.
        partStr = URLEncoder.encode(partStr, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return url.replace(parts[lastIndex], "") + "m3u8_ld/" + partStr + ".m3u8";
  }

}
