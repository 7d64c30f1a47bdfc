// Stand-in for ExoPlayer 2's SimpleExoPlayer (not served; a renderer, so nothing is decoded or
// drawn). prepare() loads the source off the main thread: the state goes BUFFERING, then READY,
// or to IDLE after onPlayerError. While READY and playing, the position runs with the clock times
// the speed; at the duration the state goes ENDED, or the position back to 0 when repeating. The
// listeners are sets, told of every state in turn on the main thread; a newer prepare() drops
// what an older one's load would still report.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class SimpleExoPlayer implements Player, Player.VideoComponent, Player.TextComponent {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Set<EventListener> listeners = new LinkedHashSet<>();
  private final Set<VideoListener> videoListeners = new LinkedHashSet<>();
  private final Runnable end = this::reachEnd;
  private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);
  private int state = STATE_IDLE;
  private int reportedState = STATE_IDLE;
  private int repeatMode = REPEAT_MODE_OFF;
  private int generation;
  private boolean playWhenReady;
  private boolean reportedPlayWhenReady;
  private long durationMs = TIME_UNSET;
  private long positionMs;
  private long positionTime;

  SimpleExoPlayer() {
  }

  public void prepare(BaseMediaSource source) {
    int prepared = ++generation;
    durationMs = TIME_UNSET;
    positionMs = 0;
    setState(STATE_BUFFERING);
    new Thread(() -> {
      try {
        long[] media = source.load();
        handler.post(() -> loaded(prepared, media));
      } catch (IOException | RuntimeException e) {
        handler.post(() -> failed(prepared, e));
      }
    }, "SimpleExoPlayer loader").start();
  }

  private void loaded(int prepared, long[] media) {
    if (prepared != generation) {
      return;
    }
    durationMs = media[0] < 0 ? TIME_UNSET : media[0];
    setState(STATE_READY);
    if (media[1] > 0 && media[2] > 0) {
      handler.post(() -> {
        for (VideoListener listener : new ArrayList<>(videoListeners)) {
          listener.onVideoSizeChanged((int) media[1], (int) media[2], 0, 1f);
        }
      });
    }
  }

  private void failed(int prepared, Exception cause) {
    if (prepared != generation) {
      return;
    }
    ExoPlaybackException error = new ExoPlaybackException(cause instanceof IOException ? (IOException) cause : new IOException(cause));
    for (EventListener listener : new ArrayList<>(listeners)) {
      listener.onPlayerError(error);
    }
    setState(STATE_IDLE);
  }

  private void setState(int newState) {
    rebase();
    state = newState;
    changed();
  }

  /**
   * Reports the state once the current task ends, so that every state reaches the listeners in
   * turn however fast the load is, and times the end again.
   */
  private void changed() {
    int changedState = state;
    handler.post(() -> report(changedState));
    handler.removeCallbacks(end);
    if (state == STATE_READY && playWhenReady && durationMs != TIME_UNSET) {
      handler.postDelayed(end, Math.max(0, (long) Math.ceil((durationMs - positionMs) / parameters.speed)));
    }
  }

  private void report(int changedState) {
    if (changedState != reportedState || playWhenReady != reportedPlayWhenReady) {
      reportedState = changedState;
      reportedPlayWhenReady = playWhenReady;
      for (EventListener listener : new ArrayList<>(listeners)) {
        listener.onPlayerStateChanged(playWhenReady, changedState);
      }
    }
  }

  private void reachEnd() {
    rebase();
    if (positionMs < durationMs) {
      changed();
    } else if (repeatMode != REPEAT_MODE_OFF) {
      positionMs = 0;
      changed();
      for (EventListener listener : new ArrayList<>(listeners)) {
        listener.onPositionDiscontinuity(0);
      }
    } else {
      setState(STATE_ENDED);
    }
  }

  /** Moves the position to now, so that it runs on from here. */
  private void rebase() {
    positionMs = getCurrentPosition();
    positionTime = SystemClock.uptimeMillis();
  }

  @Override
  public long getCurrentPosition() {
    long position = positionMs;
    if (state == STATE_READY && playWhenReady) {
      position += (long) ((SystemClock.uptimeMillis() - positionTime) * parameters.speed);
    }
    return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
  }

  @Override
  public long getContentPosition() {
    return getCurrentPosition();
  }

  @Override
  public long getBufferedPosition() {
    return (state == STATE_READY || state == STATE_ENDED) && durationMs != TIME_UNSET ? durationMs : getCurrentPosition();
  }

  @Override
  public long getDuration() {
    return durationMs;
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    rebase();
    this.playWhenReady = playWhenReady;
    changed();
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override
  public int getPlaybackState() {
    return state;
  }

  @Override
  public void seekTo(long positionMs) {
    rebase();
    this.positionMs = Math.max(0, durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
    if (state == STATE_ENDED && this.positionMs < durationMs) {
      state = STATE_READY;
    }
    changed();
  }

  @Override
  public void stop() {
    generation++;
    setState(STATE_IDLE);
  }

  @Override
  public void setRepeatMode(int repeatMode) {
    this.repeatMode = repeatMode;
    for (EventListener listener : new ArrayList<>(listeners)) {
      listener.onRepeatModeChanged(repeatMode);
    }
  }

  @Override
  public void setPlaybackParameters(PlaybackParameters parameters) {
    rebase();
    this.parameters = parameters != null ? parameters : new PlaybackParameters(1f, 1f);
    changed();
    for (EventListener listener : new ArrayList<>(listeners)) {
      listener.onPlaybackParametersChanged(this.parameters);
    }
  }

  public PlaybackParameters getPlaybackParameters() {
    return parameters;
  }

  @Override
  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(EventListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void addVideoListener(VideoListener listener) {
    videoListeners.add(listener);
  }

  @Override
  public void removeVideoListener(VideoListener listener) {
    videoListeners.remove(listener);
  }

  /** Nothing is decoded, so no cues ever reach a text output. */
  @Override
  public void addTextOutput(TextOutput output) {
  }

  @Override
  public void removeTextOutput(TextOutput output) {
  }

  /** Nothing is drawn, so the surface is not kept. */
  @Override
  public void setVideoSurfaceView(SurfaceView surfaceView) {
  }

  @Override
  public void clearVideoSurfaceView(SurfaceView surfaceView) {
  }

  @Override
  public VideoComponent getVideoComponent() {
    return this;
  }

  @Override
  public TextComponent getTextComponent() {
    return this;
  }
}
