// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (not served): there is one track, so nothing adapts.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
  private AdaptiveTrackSelection() {
  }

  public static final class Factory {
    public Factory(DefaultBandwidthMeter bandwidthMeter) {
    }
  }
}
