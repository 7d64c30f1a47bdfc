// Stand-in for ExoPlayer 2's HlsMediaSource (not served): an HLS playlist, whose #EXTINF durations
// add up to the duration. A master playlist plays its first variant, whose RESOLUTION gives the
// video's size.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends BaseMediaSource {
  private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");
  private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public HlsMediaSource createMediaSource(Uri uri) {
      return new HlsMediaSource(uri, dataSourceFactory);
    }
  }

  private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
    super(uri, dataSourceFactory);
  }

  @Override
  public long[] load() throws IOException {
    String[] lines = new String(read(uri, true), StandardCharsets.UTF_8).split("\\r?\\n");
    long width = 0;
    long height = 0;
    for (int i = 0; i < lines.length; i++) {
      if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
        Matcher resolution = RESOLUTION.matcher(lines[i]);
        if (resolution.find()) {
          // The size comes from this attribute, where ExoPlayer reports the size of the decoded
          // frames.
          width = Long.parseLong(resolution.group(1));
          height = Long.parseLong(resolution.group(2));
        }
        while (++i < lines.length && (lines[i].trim().isEmpty() || lines[i].startsWith("#"))) {
        }
        if (i < lines.length) {
          Uri variant = Uri.parse(URI.create(uri.toString()).resolve(lines[i].trim()).toString());
          lines = new String(read(variant, true), StandardCharsets.UTF_8).split("\\r?\\n");
        }
        break;
      }
    }
    // Only playlists are fetched and no segment is ever requested, unlike ExoPlayer, which loads
    // the segments it plays.
    double seconds = 0;
    for (String line : lines) {
      Matcher duration = EXTINF.matcher(line);
      if (duration.lookingAt()) {
        seconds += Double.parseDouble(duration.group(1));
      }
    }
    return new long[] {Math.round(seconds * 1000), width, height};
  }
}
