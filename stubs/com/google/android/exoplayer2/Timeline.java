// Stand-in for ExoPlayer 2's Timeline (not served): only a type that the listeners name.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
