// Stand-in for ExoPlayer 2's DefaultTrackSelector (not served): there is one track, so nothing to select.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
  public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
  }
}
