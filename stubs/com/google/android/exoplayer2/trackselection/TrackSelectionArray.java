// Stand-in for ExoPlayer 2's TrackSelectionArray (not served): only a type that the listeners name.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
