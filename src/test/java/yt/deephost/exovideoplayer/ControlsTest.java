/*
 * Exercises the control overlay of a streaming player: play, pause, seek and the time bar,
 * fullscreen, zoom, and the speed and quality dialogs. It also covers the volume and brightness
 * bars and the setters that shape the controls. Views are found by tag in the overlay's root, and
 * icons are told apart by the colour of one pixel of their bitmap. Each test starts a stream
 * through PlayerCase and acts on a control or the component. It then checks the player, the views,
 * the activity's requested orientation or the recorded events.
 */
package yt.deephost.exovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import yt.deephost.exovideoplayer.repack.TimeBar;

/** The icons are told apart by their colour, read above their word. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest extends PlayerCase {
  /**
   * These are the colours expected at the sample pixel of the fullscreen icon in its enter and
   * exit states.
   */
  private static final int ENTER = Color.rgb(56, 142, 60);
  private static final int EXIT = Color.rgb(211, 47, 47);

  private View control(String tag) {
    return playerView().controls.root.findViewWithTag(tag);
  }

  private int color(String tag) {
    // Reads the pixel at x 36, y 6 of the button's bitmap, which needs the native graphics mode
    // set on the class.
    return ((BitmapDrawable) ((ImageButton) control(tag)).getDrawable()).getBitmap().getPixel(36, 6);
  }

  private int resizeMode() {
    // The first child of the player view is the aspect-ratio frame whose resize mode the zoom
    // button changes.
    return ((AspectRatioFrameLayout) playerView().getChildAt(0)).getResizeMode();
  }

  @Test
  public void playPauseRewindForwardBackAndTimeBar() throws Exception {
    // RewindText also sets the rewind step, here 5 s. The divider joins position and duration, as
    // in 00:10 de 00:30.
    video.RewindText(5);
    video.TimerDividerText(" de ");
    stream("/live.m3u8");
    TextView duration = (TextView) control("durationView");
    TimeBar timeBar = (TimeBar) control("timeBar");
    control("btnPauseIcon").performClick();
    // The icons swap only after the pause has gone through the looper, hence the wait.
    until(() -> control("btnPlayIcon").getVisibility() == View.VISIBLE);
    assertFalse(player().getPlayWhenReady());
    assertEquals(View.GONE, control("btnPauseIcon").getVisibility());
    // Forward from near the start shows 00:10, and rewinding by 5 s then shows 00:05.
    control("btnForward").performClick();
    assertEquals("00:10 de 00:30", duration.getText().toString());
    control("btnRewind").performClick();
    assertEquals("00:05 de 00:30", duration.getText().toString());
    control("btnPlayIcon").performClick();
    assertTrue(player().getPlayWhenReady());
    idleFor(3100);
    // From 5 s, 3.1 s of clock puts playback near 8 s, and the pattern accepts 00:07 or 00:08
    // around that point.
    assertTrue(duration.getText().toString().matches("00:0[78] de 00:30"));
    control("btnPauseIcon").performClick();
    until(() -> control("btnPlayIcon").getVisibility() == View.VISIBLE);
    long position = player().getCurrentPosition();
    // After pausing, the text shows the position in whole seconds, and the time bar holds the same
    // position in ms.
    assertEquals(String.format("00:%02d de 00:30", position / 1000), duration.getText().toString());
    assertEquals(position, timeBar.position);
    assertTrue(position >= 8000);
    // A touch at 506 on a 1012-pixel bar is halfway, so the seek lands at half of 30000 ms, 15000
    // within 100.
    timeBar.layout(0, 0, 1012, 40);
    timeBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 506, 20, 0));
    timeBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 506, 20, 0));
    assertEquals(15000, player().getCurrentPosition(), 100);
    control("btnBackIcon").performClick();
    // Each control click is also reported as an event, and the back icon closes the video.
    assertTrue(events.containsAll(java.util.Arrays.asList("onVideoPauseIconClick", "onVideoForwardIconClick",
        "onVideoRewindIconClick", "onVideoPlayIconClick", "onVideoClose")));
  }

  @Test
  public void fullscreenButtonEntersAndLeaves() throws Exception {
    stream("/live.m3u8");
    // Entering fullscreen requests orientation 6, turns the icon to the exit colour and shows the
    // sound and brightness frames. A second click requests 1, restores the icon and hides the
    // sound frame again.
    assertEquals(ENTER, color("btnFullScreenIcon"));
    control("btnFullScreenIcon").performClick();
    assertEquals(6, screen.getRequestedOrientation());
    assertEquals(EXIT, color("btnFullScreenIcon"));
    assertEquals(View.VISIBLE, control("frameSound").getVisibility());
    assertEquals(View.VISIBLE, control("frameBright").getVisibility());
    control("btnFullScreenIcon").performClick();
    assertEquals(1, screen.getRequestedOrientation());
    assertEquals(ENTER, color("btnFullScreenIcon"));
    assertEquals(View.GONE, control("frameSound").getVisibility());
    // Load and play come first, then the orientation change and onFullscreen ahead of the click
    // event, and the same pattern follows on exit.
    assertEquals(java.util.Arrays.asList("onVideoLoading", "onVideoPlay", "onOrientationChanged[2]", "onFullscreen",
        "onVideoFullscreenIconClick", "onOrientationChanged[1]", "onExitFullscreen", "onVideoFullscreenIconClick"), events);
  }

  @Test
  public void windowFullscreenFollowsTheVideosShape() throws Exception {
    // With brightness control off, window fullscreen shows only the sound frame.
    video.BrightnessControlVisible(false);
    stream("/live.m3u8");
    video.startWindowFullscreen();
    assertEquals(6, screen.getRequestedOrientation());
    assertEquals(View.VISIBLE, control("frameSound").getVisibility());
    assertEquals(View.GONE, control("frameBright").getVisibility());
    video.exitWindowFullscreen();
    assertEquals(1, screen.getRequestedOrientation());
    stream("/master.m3u8");
    // The master playlist reports screen type 0, and fullscreen then asks for orientation 3
    // instead of 6.
    until(() -> video.ScreenType() == 0);
    video.startWindowFullscreen();
    assertEquals(3, screen.getRequestedOrientation());
    events.clear();
    // With a custom fullscreen button, a click raises only the click event.
    video.CustomFullscreenButton(true);
    control("btnFullScreenIcon").performClick();
    assertEquals(java.util.Arrays.asList("onVideoFullscreenIconClick"), events);
  }

  @Test
  @Config(qualifiers = "land")
  public void zoomSwitchesResizeModeInLandscape() throws Exception {
    stream("/live.m3u8");
    // In landscape, zoom toggles between resize modes 4 and 0 and recolours its icon each time.
    control("btnZoomIcon").performClick();
    assertEquals(4, resizeMode());
    assertEquals(Color.rgb(173, 20, 87), color("btnZoomIcon"));
    control("btnZoomIcon").performClick();
    assertEquals(0, resizeMode());
    assertEquals(Color.rgb(0, 131, 143), color("btnZoomIcon"));
    // MODE_FILL gives mode 3. A custom zoom button then only reports its click and leaves the mode
    // at 3.
    video.AspectRatio("MODE_FILL");
    assertEquals(3, resizeMode());
    video.CustomZoomButton(true);
    control("btnZoomIcon").performClick();
    assertEquals(3, resizeMode());
    assertTrue(events.contains("onVideoZoomIconClick"));
  }

  @Test
  public void speedDialogSetsTheSpeed() throws Exception {
    stream("/live.m3u8");
    control("btnSpeedIcon").performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Select Playback Speed", shadowOf(dialog).getTitle().toString());
    // Opening the dialog pauses playback. Item 5 then sets speed 1.5 and playback resumes.
    assertFalse(player().getPlayWhenReady());
    shadowOf(dialog).clickOnItem(5);
    assertEquals(1.5, ((SimpleExoPlayer) player()).getPlaybackParameters().speed, 0);
    assertTrue(player().getPlayWhenReady());
  }

  @Test
  public void qualityDialogLoadsTheChosenStream() throws Exception {
    stream("/live.m3u8");
    control("btnSettingsIcon").performClick();
    // With no qualities added, the settings icon shows no dialog and only raises its event.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertTrue(events.contains("onVideoSettingsIconClick"));
    video.addStreamQuality("480p", url("/low.m3u8"));
    video.addStreamQuality("720p", url("/high.m3u8"));
    video.SeekTo(10000);
    control("btnSettingsIcon").performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Select Video Quality", shadowOf(dialog).getTitle().toString());
    events.clear();
    // Item 1 is 720p, so /high.m3u8 is requested and playback resumes near the 10 s seeked to
    // before.
    shadowOf(dialog).clickOnItem(1);
    until(() -> events.contains("onVideoPlay"));
    assertTrue(requests.contains("/high.m3u8"));
    assertEquals(10000, video.VideoCurrentPosition(), 500);
  }

  @Test
  public void volumeAndBrightnessBars() throws Exception {
    stream("/live.m3u8");
    video.ShowVolumeControl();
    assertEquals(View.VISIBLE, control("frameSound").getVisibility());
    ((SeekBar) control("seekBar_sound")).setProgress(3);
    // Sound bar progress maps straight to the music stream volume, 3 to 3.
    assertEquals(3, ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    video.ShowBrightnessControl();
    assertEquals(View.VISIBLE, control("frameBright").getVisibility());
    ((SeekBar) control("seekBar_bright")).setProgress(51);
    // Brightness progress is taken out of 255: 51 / 255 is 0.2.
    assertEquals(0.2f, screen.getWindow().getAttributes().screenBrightness, 0.001);
  }

  @Test
  public void settersShapeTheControls() throws Exception {
    video.TitleText("Meu filme");
    video.TitleVisible(true);
    video.RewindText(7);
    video.BackIconVisible(false);
    video.TimerVisible(false);
    video.CustomPlayIcon("exo_ic_settings.png");
    video.ControlHeight(50);
    video.ControlBackground(Color.BLUE);
    stream("/live.m3u8");
    // Setters called before the stream take effect when the controls are built. The height of 50
    // is in dp and becomes 50 times the density in pixels.
    assertEquals((int) (50 * screen.getResources().getDisplayMetrics().density), control("bottom_layout").getLayoutParams().height);
    assertEquals(Color.BLUE, ((ColorDrawable) control("background").getBackground()).getColor());
    assertEquals("Meu filme", ((TextView) control("title")).getText().toString());
    assertEquals(View.VISIBLE, control("title").getVisibility());
    assertEquals("7", ((Button) control("btnRewind")).getText().toString());
    assertEquals(View.GONE, control("btnBackIcon").getVisibility());
    assertEquals(View.GONE, control("timeBar").getVisibility());
    // The custom play icon is loaded from the named asset and checked by its colour.
    assertEquals(Color.rgb(84, 110, 122), color("btnPlayIcon"));
    video.ItemVisibility("btnSpeedIcon", false);
    // Visibility set by tag is undone by the matching setter.
    assertEquals(View.GONE, control("btnSpeedIcon").getVisibility());
    video.SpeedIconVisible(true);
    assertEquals(View.VISIBLE, control("btnSpeedIcon").getVisibility());
    video.ChangeSettingsIcon("exo_ic_play_circle_filled.png");
    // Changing the settings icon after the stream has started redraws it at once.
    assertEquals(Color.rgb(46, 125, 50), color("btnSettingsIcon"));
  }
}
