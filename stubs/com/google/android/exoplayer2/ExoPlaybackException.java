// Stand-in for ExoPlayer 2's ExoPlaybackException (not served): why playback failed.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
  public ExoPlaybackException(IOException cause) {
    super(cause);
  }
}
