// Stand-in for ExoPlayer 2's FileDataSource (not served): reads a local file.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {
  public static final class FileDataSourceException extends IOException {
    public FileDataSourceException(IOException cause) {
      super(cause);
    }
  }

  private RandomAccessFile file;
  private Uri uri;

  @Override
  public long open(DataSpec dataSpec) throws FileDataSourceException {
    close();
    uri = dataSpec.uri;
    try {
      file = new RandomAccessFile(String.valueOf(uri.getPath()), "r");
      return file.length();
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws FileDataSourceException {
    try {
      return file.read(buffer, offset, length);
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }
  }

  @Override
  public Uri getUri() {
    // Still gives the last address after close(), where ExoPlayer's FileDataSource gives null once
    // closed.
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    } finally {
      file = null;
    }
  }
}
