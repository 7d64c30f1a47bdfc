// Stand-in for ExoPlayer 2's Player (not served; a renderer, so nothing is decoded): the player's
// states and the listeners it reports to.
package com.google.android.exoplayer2;

import android.view.SurfaceView;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

public interface Player {
  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;
  int REPEAT_MODE_OFF = 0;
  int REPEAT_MODE_ONE = 1;
  int REPEAT_MODE_ALL = 2;

  /** Told of the player's changes, on the main thread. */
  interface EventListener {
    default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
    default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
    default void onLoadingChanged(boolean isLoading) {}
    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    default void onRepeatModeChanged(int repeatMode) {}
    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    default void onPlayerError(ExoPlaybackException error) {}
    default void onPositionDiscontinuity(int reason) {}
    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    default void onSeekProcessed() {}
  }

  interface VideoComponent {
    void setVideoSurfaceView(SurfaceView surfaceView);
    void clearVideoSurfaceView(SurfaceView surfaceView);
    void addVideoListener(VideoListener listener);
    void removeVideoListener(VideoListener listener);
  }

  interface TextComponent {
    void addTextOutput(TextOutput output);
    void removeTextOutput(TextOutput output);
  }

  VideoComponent getVideoComponent();
  TextComponent getTextComponent();
  void addListener(EventListener listener);
  void removeListener(EventListener listener);
  void setPlayWhenReady(boolean playWhenReady);
  boolean getPlayWhenReady();
  int getPlaybackState();
  void setRepeatMode(int repeatMode);
  void setPlaybackParameters(PlaybackParameters parameters);
  void seekTo(long positionMs);
  void stop();
  long getCurrentPosition();
  long getContentPosition();
  long getBufferedPosition();
  /** The duration in milliseconds, or TIME_UNSET while it is not known. */
  long getDuration();

  /**
   * Same value as ExoPlayer's C.TIME_UNSET, which the library declares on C rather than on Player.
   */
  long TIME_UNSET = Long.MIN_VALUE + 1;
}
