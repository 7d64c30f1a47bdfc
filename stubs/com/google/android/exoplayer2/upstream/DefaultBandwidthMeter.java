// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (not served): nothing here needs an estimate.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
