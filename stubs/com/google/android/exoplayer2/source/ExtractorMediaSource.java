// Stand-in for ExoPlayer 2's ExtractorMediaSource (not served): a media file, read whole; with no
// decoding, its duration is not known.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;

public final class ExtractorMediaSource extends BaseMediaSource {
  /** Told of the source's loads; nothing here reports to it. */
  public interface EventListener {
  }

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public ExtractorMediaSource createMediaSource(Uri uri) {
      return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
    }
  }

  public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
      Handler eventHandler, EventListener eventListener) {
    super(uri, dataSourceFactory);
  }

  @Override
  public long[] load() throws IOException {
    read(uri, false);
    return new long[] {-1, 0, 0};
  }
}
