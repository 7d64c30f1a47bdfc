// Stand-in for ExoPlayer 2's DataSource (not served): reads the bytes of one media address.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

public interface DataSource {
  interface Factory {
    DataSource createDataSource();
  }

  /** Gives the length, or -1 when it is not known. */
  long open(DataSpec dataSpec) throws IOException;

  /** Gives the number of bytes read, or -1 at the end. */
  int read(byte[] buffer, int offset, int length) throws IOException;

  Uri getUri();

  void close() throws IOException;
}
