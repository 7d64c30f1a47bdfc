/*
 * Checks the video component against streams served by PlayerCase and against local files. It
 * covers playing to the end, looping, reporting video size, choosing HLS by address, and handling
 * empty, missing or unreachable sources. It also covers replacing a player, speed, pitch and
 * seeking, hidden controls, and window and lifecycle settings. Tests move the looper's clock with
 * idleFor to play through media. They then compare the recorded events, the player's state and the
 * component's getters.
 */
package yt.deephost.exovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import yt.deephost.exovideoplayer.repack.ControlListener;
import yt.deephost.exovideoplayer.repack.ExoPlayerManager;
import yt.deephost.exovideoplayer.repack.PlayerView;

public class ExoVideoPlayerTest extends PlayerCase {
  @Test
  public void streamPlaysToItsEnd() throws Exception {
    stream("/live.m3u8");
    assertEquals(Player.STATE_READY, player().getPlaybackState());
    // stream returns with the player ready, so the pause icon already shows.
    assertEquals(View.VISIBLE, playerView().controls.root.findViewWithTag("btnPauseIcon").getVisibility());
    assertEquals(30000, video.VideoDuration());
    // 30 s of clock covers the whole 30000 ms stream and ends it with onVideoComplete.
    idleFor(30000);
    assertEquals(Arrays.asList("onVideoLoading", "onVideoPlay", "onVideoComplete"), events);
    assertEquals(Player.STATE_ENDED, player().getPlaybackState());
  }

  @Test
  public void loopStartsOver() throws Exception {
    video.Loop(true);
    stream("/live.m3u8");
    // 35 s passes the 30 s end, but with loop on playback restarts and stays ready, about 5 s into
    // the second pass.
    idleFor(35000);
    assertFalse(events.contains("onVideoComplete"));
    assertEquals(Player.STATE_READY, player().getPlaybackState());
    assertTrue(video.VideoCurrentPosition() < 6000);
  }

  @Test
  public void eachVideoSizeIsReportedOnce() throws Exception {
    stream("/live.m3u8");
    List<Integer> screenTypes = new ArrayList<>();
    // A second manager on the same view reports sizes to its own listener, so its setScreenType
    // calls can be counted apart from the component's.
    ExoPlayerManager manager = new ExoPlayerManager(screen, screen, playerView(), null, null, new ControlListener() {
      @Override
      public void setScreenType(int screenType) {
        screenTypes.add(screenType);
      }
    });
    manager.loadUrl(url("/master.m3u8"));
    until(() -> !screenTypes.isEmpty());
    // The master playlist gives a single 0 when the list first fills.
    assertEquals(Arrays.asList(0), screenTypes);
  }

  @Test
  public void onlyPlaylistAddressesPlayAsHls() throws Exception {
    // An upper-case .M3U8 still plays as HLS with its 30 s duration, while /playlist, lacking that
    // ending, gives no known duration.
    stream("/list.M3U8");
    assertEquals(30000, video.VideoDuration());
    events.clear();
    stream("/playlist");
    assertEquals(Player.TIME_UNSET, video.VideoDuration());
    events.clear();
    // A Drive view address is fetched as a download address built from the file id abc123.
    stream("/drive.google.com/file/d/abc123/view");
    assertTrue(requests.contains("/drive.google.com/uc?export=download&id=abc123"));
  }

  @Test
  public void emptyOrUnreachableAddresses() throws Exception {
    // An empty path shows a toast and adds nothing to the arrangement.
    video.StreamPlayer(screen.VerticalArrangement1, "");
    assertEquals("File Path Empty", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((android.view.ViewGroup) screen.VerticalArrangement1.getView()).getChildCount());
    int port;
    // The socket is closed on leaving the block, so nothing listens on that port when the player
    // connects.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    video.StreamPlayer(screen.VerticalArrangement1, "http://127.0.0.1:" + port + "/live.m3u8");
    // Loading is reported, but the player falls back to idle and never reports play.
    until(() -> events.contains("onVideoLoading") && player().getPlaybackState() == Player.STATE_IDLE);
    assertFalse(events.contains("onVideoPlay"));
  }

  private static File clip() throws Exception {
    File file = File.createTempFile("clip", ".mp4");
    // The temp file holds 20000 zero bytes under an .mp4 name and serves the tests as a file that
    // exists.
    Files.write(file.toPath(), new byte[20000]);
    return file;
  }

  @Test
  public void videoPlayerPlaysAnExistingFile() throws Exception {
    File file = clip();
    // A missing path before any player exists leaves position 0, and pause can still be called.
    video.VideoPlayer(screen.VerticalArrangement1, file.getPath() + ".gone");
    assertEquals(0, video.VideoCurrentPosition());
    video.VideoPause();
    video.VideoPlayer(screen.VerticalArrangement1, file.getPath());
    until(() -> events.contains("onVideoPlay"));
    Player shown = player();
    assertTrue(shown.getPlayWhenReady());
    // A missing path in a second arrangement shows a toast, adds no view and leaves the current
    // player idle. The component still reports that player's position, and pause still clears its
    // play flag.
    video.VideoPlayer(screen.VerticalArrangement2, file.getPath() + ".gone");
    assertEquals("File is Not Exists", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((android.view.ViewGroup) screen.VerticalArrangement2.getView()).getChildCount());
    assertEquals(Player.STATE_IDLE, shown.getPlaybackState());
    assertEquals(shown.getCurrentPosition(), video.VideoCurrentPosition());
    video.VideoPause();
    assertFalse(shown.getPlayWhenReady());
  }

  @Test
  public void aNewStreamStopsTheOldPlayer() throws Exception {
    stream("/live.m3u8");
    Player first = player();
    idleFor(20000);
    events.clear();
    stream("/second.m3u8");
    // The old player is idle as soon as the new stream starts. Fifteen seconds later it would have
    // passed its 30 s end, yet no onVideoComplete appears.
    assertEquals(Player.STATE_IDLE, first.getPlaybackState());
    idleFor(15000);
    assertEquals(Arrays.asList("onVideoLoading", "onVideoPlay"), events);
  }

  @Test
  public void aFastLoadStillReportsLoadingAndTakesTheSpeed() throws Exception {
    String path = clip().getPath();
    video.PlayBackSpeed(2);
    // Ten loads of a local file check, each time, that onVideoLoading comes before onVideoPlay and
    // that speed 2 carries over to the new player.
    for (int i = 0; i < 10; i++) {
      events.clear();
      video.VideoPlayer(screen.VerticalArrangement1, path);
      until(() -> events.contains("onVideoPlay"));
      assertEquals(Arrays.asList("onVideoLoading", "onVideoPlay"), events);
      assertEquals(2, ((SimpleExoPlayer) player()).getPlaybackParameters().speed, 0);
    }
  }

  @Test
  public void playbackFunctionsActOnThePlayer() throws Exception {
    video.PlayBackSpeed(2);
    video.PlayBackPitch(1.5f);
    stream("/live.m3u8");
    SimpleExoPlayer player = (SimpleExoPlayer) player();
    assertEquals(2, player.getPlaybackParameters().speed, 0);
    assertEquals(1.5, player.getPlaybackParameters().pitch, 0);
    // Speed 0.5 applies at once. Seeking to 12000 while paused holds that position for 2 s, and 2
    // s of play at half speed then adds about 1000 ms.
    video.PlaybackParameters(0.5f, 1);
    assertEquals(0.5, player.getPlaybackParameters().speed, 0);
    video.SeekTo(12000);
    video.VideoPause();
    idleFor(2000);
    assertEquals(12000, video.VideoCurrentPosition());
    video.VideoResume();
    idleFor(2000);
    assertEquals(13000, video.VideoCurrentPosition(), 200);
    // Stop leaves the player idle.
    video.VideoStop();
    assertEquals(Player.STATE_IDLE, player.getPlaybackState());
  }

  @Test
  public void hiddenControlsStayHiddenAndATapStops() throws Exception {
    // With the control view off, a tap keeps the overlay hidden and stops playback, while
    // ControllerVisible still shows and hides the overlay.
    video.ControlView(false);
    stream("/live.m3u8");
    PlayerView view = playerView();
    assertEquals(View.GONE, view.controls.root.getVisibility());
    view.performClick();
    assertEquals(View.GONE, view.controls.root.getVisibility());
    assertEquals(Player.STATE_IDLE, view.player.getPlaybackState());
    video.ControllerVisible(true);
    assertEquals(View.VISIBLE, view.controls.root.getVisibility());
    video.ControllerVisible(false);
    assertEquals(View.GONE, view.controls.root.getVisibility());
  }

  @Test
  public void formLifecycleAndWindowSettings() {
    video.KeepScreen(true);
    // KeepScreen sets and clears the keep-screen-on window flag.
    assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    video.KeepScreen(false);
    assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // StorageDirectory appends the relative path to a storage root.
    assertTrue(video.StorageDirectory("Movies/a.mp4").endsWith("/Movies/a.mp4"));
    // Each lifecycle step is forwarded as an event of the same name, in order.
    controller.pause().resume().pause().stop();
    assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onStop"), events);
  }
}
