// Stand-in for ExoPlayer 2's BaseMediaSource (not served): the media at one address, which the
// player loads through the source's DataSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BaseMediaSource {
  protected final Uri uri;
  protected final DataSource.Factory dataSourceFactory;

  protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
  }

  /**
   * Reads the media, off the main thread, and gives its duration in milliseconds (-1 when the
   * media does not say) and its video's width and height (0 when it does not say).
   */
  public abstract long[] load() throws IOException;

  /** Reads the address to its end; the bytes are kept only when asked for. */
  protected byte[] read(Uri address, boolean keep) throws IOException {
    DataSource source = dataSourceFactory.createDataSource();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      source.open(new DataSpec(address));
      byte[] buffer = new byte[8192];
      for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
        if (keep) {
          bytes.write(buffer, 0, n);
        }
      }
    } finally {
      source.close();
    }
    return bytes.toByteArray();
  }
}
