/*
 * Gives player tests an HTTP server on a free port, started before each test and stopped after it,
 * and serves every path from one handler. serve() also binds video to ExoVideoPlayer1 and passes
 * EVENTS for it to record(). url() reads the port from the running server, so it and stream() only
 * work between serve() and stopServing(). stream() starts playback through url() and then waits
 * until onVideoPlay is among the events.
 */
package yt.deephost.exovideoplayer;

import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import io.zaldatec.ronnyyapp.RPV25_V1.ScreenCase;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;

import yt.deephost.exovideoplayer.repack.PlayerView;

/**
 * Serves, on 127.0.0.1, a 30 second HLS playlist (three 10 second segments), a master playlist
 * whose first variant is it at 720x1280, and a small file; it records each request.
 */
public abstract class PlayerCase extends ScreenCase {
  protected static final String[] EVENTS = {"onVideoLoading", "onVideoPlay", "onVideoComplete", "onVideoPlayIconClick",
      "onVideoPauseIconClick", "onVideoRewindIconClick", "onVideoForwardIconClick", "onVideoClose", "onFullscreen",
      "onExitFullscreen", "onOrientationChanged", "onVideoFullscreenIconClick", "onVideoZoomIconClick",
      "onVideoSettingsIconClick", "onPause", "onResume", "onStop"};
  private static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\na.ts\n#EXTINF:10.0,\nb.ts\n"
      + "#EXTINF:10.0,\nc.ts\n#EXT-X-ENDLIST\n";
  private HttpServer server;
  /**
   * A copy-on-write list, because the handler adds paths on the server's thread while the test
   * thread reads them.
   */
  protected final List<String> requests = new CopyOnWriteArrayList<>();
  protected ExoVideoPlayer video;

  @Before
  public void serve() throws Exception {
    // Port 0 lets the system choose a free port, which url() reads back from the server's address.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().toString();
      requests.add(path);
      // The order of the tests matters: "/master_video.m3u8" gets the master playlist because
      // "/master" is checked first, and its variant "live.m3u8" falls through to PLAYLIST.
      String body = path.startsWith("/master") ? "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=720x1280\nlive.m3u8\n"
          : path.contains("video") ? "not a real video" : PLAYLIST;
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      // The declared length is the UTF-8 byte count, not the character count, so it matches what
      // is written.
      exchange.sendResponseHeaders(200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    video = screen.ExoVideoPlayer1;
    record("ExoVideoPlayer1", EVENTS);
  }

  @After
  public void stopServing() {
    server.stop(0);
  }

  protected String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  protected PlayerView playerView() {
    // findViewWithTag gives null when no view has the tag, and player() then fails on null.
    return (PlayerView) screen.VerticalArrangement1.getView().findViewWithTag("player");
  }

  protected Player player() {
    return playerView().player;
  }

  /** Plays the URL in VerticalArrangement1 until the player is ready. */
  protected void stream(String path) throws InterruptedException {
    video.StreamPlayer(screen.VerticalArrangement1, url(path));
    until(() -> events.contains("onVideoPlay"));
  }
}
