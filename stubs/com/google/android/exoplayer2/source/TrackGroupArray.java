// Stand-in for ExoPlayer 2's TrackGroupArray (not served): only a type that the listeners name.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
