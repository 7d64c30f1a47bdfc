// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served): its sources read http and https
// addresses over HttpURLConnection, and anything else as a local file.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultDataSourceFactory implements DataSource.Factory {
  private final String userAgent;

  /**
   * The context and meter are ignored; ExoPlayer uses the context for asset and content addresses.
   */
  public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    this.userAgent = userAgent;
  }

  @Override
  public DataSource createDataSource() {
    return new DataSource() {
      private final FileDataSource file = new FileDataSource();
      private HttpURLConnection connection;
      private InputStream stream;
      private Uri uri;

      @Override
      public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
          return file.open(dataSpec);
        }
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        int code = connection.getResponseCode();
        // A code outside 2xx gives a plain IOException, where ExoPlayer throws
        // InvalidResponseCodeException.
        if (code / 100 != 2) {
          throw new IOException("Response code " + code + " for " + uri);
        }
        stream = connection.getInputStream();
        return connection.getContentLengthLong();
      }

      @Override
      public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream != null ? stream.read(buffer, offset, length) : file.read(buffer, offset, length);
      }

      @Override
      public Uri getUri() {
        return uri;
      }

      @Override
      public void close() throws IOException {
        if (connection != null) {
          connection.disconnect();
        }
        connection = null;
        stream = null;
        file.close();
      }
    };
  }
}
