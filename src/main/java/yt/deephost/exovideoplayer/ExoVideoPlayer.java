/*
 * Plays video inside an App Inventor arrangement through an ExoPlayer-based view, acting as a
 * non-visible component that draws into the arrangement given to VideoPlayer or StreamPlayer. Most
 * setters store a field and, once a player exists, also write the value into
 * playbackManager.settings. Each play call copies every field into a new ExoSettings, builds a new
 * ExoControls and PlayerContainer, stops the previous player and puts the new layout in the
 * arrangement's place. Control and query methods act on the current ExoControls and do nothing, or
 * return a default, before the first play call. The on... methods raise App Inventor events for
 * the blocks; the forwarders and listener built here are given this component.
 */
package yt.deephost.exovideoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import yt.deephost.exovideoplayer.repack.PlayerViewHandler;
import yt.deephost.exovideoplayer.repack.OrientationStateUpdater;
import yt.deephost.exovideoplayer.repack.ExoPlayerManager;
import yt.deephost.exovideoplayer.repack.ControlListener;
import yt.deephost.exovideoplayer.repack.ExoSettings;
import yt.deephost.exovideoplayer.repack.SharedState;
import yt.deephost.exovideoplayer.repack.IconLoader;
import yt.deephost.exovideoplayer.repack.PlayerContainer;
import yt.deephost.exovideoplayer.repack.PlayerView;
import yt.deephost.exovideoplayer.repack.ControlEventForwarder;
import yt.deephost.exovideoplayer.repack.PauseForwarder;
import yt.deephost.exovideoplayer.repack.ResumeForwarder;
import yt.deephost.exovideoplayer.repack.StopForwarder;
import yt.deephost.exovideoplayer.repack.ExoControls;
import yt.deephost.exovideoplayer.repack.ConditionalPlayerAction;
import yt.deephost.exovideoplayer.repack.StopPlaybackAction;
import yt.deephost.exovideoplayer.repack.FileDataSourceFactory;

/**
 * Field initializers run in source order before the constructor body, wherever they sit in the
 * class. So fields declared below the methods that use them, such as backIconSize or textColor,
 * already hold their defaults when the constructor starts. They also hold them when a play call
 * first reads them into ExoSettings.
 */
public class ExoVideoPlayer extends AndroidNonvisibleComponent {
    private Activity activity;
    private Context context;
    /**
     * The ExoControls of the player now on screen. It stays null until the first play call and is
     * replaced by each later one, except when VideoPlayer finds no file. Almost every method tests
     * it for null, so before the first play call those methods only record state or do nothing.
     */
    private ExoControls playbackManager;
    private IconLoader iconResolver;
    /**
     * The ExoSettings built by the latest play call, holding a copy of every field at that moment.
     * Setters called later reach the current player only through playbackManager.settings, not
     * through this reference.
     */
    private ExoSettings playerSettings;

    /**
     * The ExoPlayer resize mode. AspectRatio can change it, and each play call applies it to the
     * new player view.
     */
    private int aspectMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private boolean titleBarVisible = true;
    private boolean titleVisible = false;
    private boolean zoomIconVisible = true;

    /**
     * File names for custom control icons, passed as they stand into each new ExoSettings. The
     * IconLoader that receives them resolves them against the form's assets.
     */
    private String customBackIcon = "";
    private String customRewindIcon = "";
    private String customForwardIcon = "";
    private String customPlayIcon = "";
    private String customPauseIcon = "";
    private String customSpeedIcon = "";
    private String customSettingsIcon = "";
    private String customZoomOutIcon = "";
    private String customZoomInIcon = "";
    private String customFullscreenEnterIcon = "";
    private String customFullscreenExitIcon = "";

    private int progressSize = 60;
    private int titleTextSize = 16;
    private int timerTextSize = 14;
    private int zoomIconSize = 60;

    private String titleText = "";
    private String timerDividerText = " / ";

    private int titleHeight = 60;
    private int playedPaint = Color.RED;
    private int scrubberPaint = Color.RED;
    private int bufferedPaint = Color.WHITE;
    private int unPlayedPaint = Color.GRAY;


    /**
     * Flags passed through ExoSettings to PlayerContainer. This class reads them only to copy them
     * into the settings.
     */
    private boolean customSettingButton = false;
    private boolean customFullscreenButton = false;
    private boolean customZoomButton = false;

    private String customVolumeIcon = "";
    private String customBrightnessIcon = "";

    private int volumeIconSize = 30;
    private int brightnessIconSize = 30;

    /**
     * Read only while building a player. When false, the new view's controller is hidden and a
     * click action is set in its place, so a change reaches only the next player built.
     */
    private boolean controlView = true;
    private boolean loop = false;
    /**
     * The last orientation read from an ExoControls. Orientation returns it when no player exists,
     * which is 0 until a play call has run.
     */
    private int orientation = 0;

    /**
     * Set when the form is the live-testing ReplForm. IconLoader is told of it, so it can resolve
     * icon files for that form differently.
     */
    private boolean isReplForm = false;
    /**
     * Stored only; onVideoLoading applies these to the player each time loading is reported.
     * PlaybackParameters changes the player directly without touching them, so the next loading
     * event puts these values back.
     */
    private float playBackSpeed = 1;
    private float playBackPitch = 1;
    /**
     * Built while the object is being constructed and passed to every ExoControls. Player
     * callbacks from any player built by this component therefore reach the same listener object.
     */
    private ControlListener eventListener = new ControlEventForwarder(this);
    /**
     * Another reference to this instance; AspectRatio reads aspectMode through it.
     */
    public ExoVideoPlayer self = this;
    public final Component component;
    public final ComponentContainer container;

    /**
     * Stores the form's context, which is used both as Context and as Activity, then registers
     * three forwarders for the form's lifecycle. From then on the form's pause, resume and stop
     * reach this component through them.
     */
    public ExoVideoPlayer(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        component = this;
        context = container.$context();
        activity = container.$context();
        if (container.$form() instanceof ReplForm) {
            isReplForm = true;
        }
        Objects.requireNonNull(activity.getClass().getPackage()).getName();
        // The icon loader is shared by every ExoSettings this component builds, and by the
        // Change...Icon methods.
        iconResolver = new IconLoader(container,this,isReplForm);
        // Each forwarder is given this component, so form lifecycle events can be routed to
        // onPause, onResume and onStop here.
        container.$form().registerForOnPause(new PauseForwarder(this));
        container.$form().registerForOnResume(new ResumeForwarder(this));
        container.$form().registerForOnStop(new StopForwarder(this));
    }

    public void AspectRatio(String mode) {
        // Matching is exact and case-sensitive, and any unrecognised string gives RESIZE_MODE_FIT.
        // A null mode throws NullPointerException.
        aspectMode =
                mode.equals("FIXED_WIDTH") ? AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH :
                        mode.equals("FIXED_HEIGHT") ? AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT :
                                mode.equals("MODE_FILL") ? AspectRatioFrameLayout.RESIZE_MODE_FILL :
                                        mode.equals("MODE_ZOOM") ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT;

        // With a live player, the resize mode applies at once. The settings copy is updated as
        // well so the player's own code sees the new mode.
        if (playbackManager != null) {
            playbackManager.getPlayerView().setResizeMode(aspectMode);
            playbackManager.settings.aspectMode = self.aspectMode;
        }
    }

    /**
     * Like the other numeric setters, it records the value for the next player and writes it into
     * the current settings. It does not resize an existing view itself.
     */
    public void BackIconSize(int size) {
        backIconSize = size;
        if (playbackManager != null) playbackManager.settings.backIconSize = backIconSize;
    }
    private int backIconSize = 60;

    /**
     * Unlike plain setters, it also shows or hides the button on the current controls. It finds
     * the button through the tag "btnBackIcon".
     */
    public void BackIconVisible(boolean visible) {
        backIconVisible = visible;
        if (playbackManager != null) {
            playbackManager.settings.backIconVisible = backIconVisible;
            ItemVisibility("btnBackIcon",backIconVisible);
        }
    }
    private boolean backIconVisible = true;

    public void BarHeight(int height) {
        barHeight  = height;
        if (playbackManager != null) playbackManager.settings.barHeight = barHeight;
    }
    private int barHeight = 4;

    /**
     * Color setters take an App Inventor color int in ARGB form, and the volume and brightness
     * ones feed the side sliders built from ExoSettings.
     */
    public void BrightnessBackground(final int stateColor) {
        brightnessBackground = stateColor;
        if (playbackManager != null)
            playbackManager.settings.brightnessBackground = brightnessBackground;
    }

    private int brightnessBackground = Color.GRAY;

    public void BrightnessColor(final int stateColor) {
        brightnessColor = stateColor;
        if (playbackManager != null) playbackManager.settings.brightnessColor = brightnessColor;
    }

    private int brightnessColor = Color.RED;

    /**
     * Only changes the flag. ShowBrightnessControl checks settings.brightnessControlVisible, so a
     * false value set here stops a later call from showing the slider.
     */
    public void BrightnessControlVisible(boolean visible) {
        brightnessControlVisible = visible;
        if(playbackManager != null) playbackManager.settings.brightnessControlVisible = visible;
    }

    private boolean brightnessControlVisible = true;

    public void BrightnessIconMargin(int margin) {
        brightnessIconMargin = margin;
        if(playbackManager != null) playbackManager.settings.brightnessIconMargin = brightnessIconMargin;
    }

    private int brightnessIconMargin = 30;

    public void BrightnessIconSize(int size) {
        brightnessIconSize = size;
        if(playbackManager != null) playbackManager.settings.brightnessIconSize = brightnessIconSize;
    }

    public void BrightnessLength(int length) {
        brightnessLength = length;
        if(playbackManager != null) playbackManager.settings.brightnessLength = brightnessLength;
    }

    private int brightnessLength = 100;

    public void BrightnessMarginBottom(int margin) {
        brightnessMarginBottom = margin;
        if(playbackManager != null) playbackManager.settings.brightnessMarginBottom = brightnessMarginBottom;
    }

    private int brightnessMarginBottom = 60;

    public void BrightnessMarginLeft(int margin) {
        brightnessMarginLeft = margin;
        if(playbackManager != null) playbackManager.settings.brightnessMarginLeft = brightnessMarginLeft;
    }

    private int brightnessMarginLeft = 10;

    public void BrightnessThumbColor(final int stateColor) {
        brightnessThumbColor = stateColor;
        if (playbackManager != null) playbackManager.settings.brightnessThumbColor = brightnessThumbColor;
    }

    private int brightnessThumbColor = Color.WHITE;

    public void BufferedPaint(final int stateColor) {
        bufferedPaint = stateColor;
        if (playbackManager != null) playbackManager.settings.bufferedPaint = bufferedPaint;
    }

    /**
     * Replaces the image on the current button with a bitmap from the icon loader. Unlike
     * CustomFullscreenEnterIcon, it does not change which file a later player uses.
     */
    public void ChangeFullscreenIcon(String fileName) {
        if (playbackManager != null) {
            // The button is found by tag inside the player's controls view, so this works only after
            // a player has been built.
            ImageButton button = (ImageButton) playbackManager.getPlayerView().controls.root.findViewWithTag("btnFullScreenIcon");
            button.setImageBitmap(iconResolver.loadBitmap(fileName));
        }
    }

    /**
     * Looks the button up by its tag in the controls root, then sets a bitmap loaded from
     * fileName. The change lasts only for the current player.
     */
    public void ChangeSettingsIcon(String fileName) {
        if (playbackManager != null) {
            ImageButton button = (ImageButton) playbackManager.getPlayerView().controls.root.findViewWithTag("btnSettingsIcon");
            button.setImageBitmap(iconResolver.loadBitmap(fileName));
        }
    }

    public void ChangeSpeedIcon(String fileName) {
        if (playbackManager != null) {
            ImageButton button = (ImageButton) playbackManager.getPlayerView().controls.root.findViewWithTag("btnSpeedIcon");
            button.setImageBitmap(iconResolver.loadBitmap(fileName));
        }
    }

    public void ChangeZoomIcon(String fileName) {
        if (playbackManager != null) {
            ImageButton button = (ImageButton) playbackManager.getPlayerView().controls.root.findViewWithTag("btnZoomIcon");
            button.setImageBitmap(iconResolver.loadBitmap(fileName));
        }
    }

    /**
     * Passed into settings as a float; the 0.4 default is kept until a caller sets another value.
     */
    public void ControlAlpha(float alpha) {
        controlAlpha = alpha;
        if (playbackManager != null) playbackManager.settings.controlAlpha = controlAlpha;
    }

    private float controlAlpha = 0.4f;

    public void ControlBackground(final int stateColor) {
        controlBackground = stateColor;
        if (playbackManager != null) playbackManager.settings.controlBackground = controlBackground;
    }
    private int controlBackground = Color.BLACK;

    public void ControlHeight(int height) {
        controlHeight = height;
        if (playbackManager != null) playbackManager.settings.controlHeight = controlHeight;
    }
    private int controlHeight  = 75;

    public void ControlView(boolean visible) {
        this.controlView = visible;
    }

    /**
     * Finds the player view by its "player" tag inside the current container. Showing passes the
     * view's own controller state back in. The click action is replaced so later taps follow the
     * same visible or hidden choice.
     */
    public void ControllerVisible(boolean visible) {
        if (playbackManager != null) {
            if (playbackManager.playerContainer != null) {
                PlayerView playerView = ((PlayerView)playbackManager.playerContainer.findViewWithTag("player"));
                if(visible) playerView.showController(playerView.getControllerState());
                else playerView.hideController();
                playerView.setAction(new ConditionalPlayerAction(visible, playerView));
            }
        }
    }

    /**
     * Icon file setters store the name for the next play call and update the current settings. Use
     * the Change...Icon methods to swap an icon already on screen.
     */
    public void CustomBackIcon(String fileName) {
        customBackIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customBackIcon = customBackIcon;
    }

    public void CustomBrightnessIcon(String fileName) {
        customBrightnessIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customBrightnessIcon = customBrightnessIcon;
    }

    public void CustomForwardIcon(String fileName) {
        customForwardIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customForwardIcon = customForwardIcon;
    }

    public void CustomFullscreenButton(boolean custom) {
        customFullscreenButton = custom;
        if (playbackManager != null) playbackManager.settings.customFullscreenButton = customFullscreenButton;
    }

    public void CustomFullscreenEnterIcon(String fileName) {
        customFullscreenEnterIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customFullscreenEnterIcon = customFullscreenEnterIcon;
    }

    public void CustomFullscreenExitIcon(String fileName) {
        customFullscreenExitIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customFullscreenExitIcon = customFullscreenExitIcon;
    }

    public void CustomPauseIcon(String fileName) {
        customPauseIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customPauseIcon = customPauseIcon;
    }

    public void CustomPlayIcon(String fileName) {
        customPlayIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customPlayIcon = customPlayIcon;
    }

    public void CustomRewindIcon(String fileName) {
        customRewindIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customRewindIcon = customRewindIcon;
    }

    public void CustomSettingButton(boolean custom) {
        customSettingButton = custom;
        if (playbackManager != null) playbackManager.settings.customSettingButton = customSettingButton;
    }

    public void CustomSettingsIcon(String fileName) {
        customSettingsIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customSettingsIcon = customSettingsIcon;
    }

    public void CustomSpeedIcon(String fileName) {
        customSpeedIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customSpeedIcon = customSpeedIcon;
    }

    public void CustomVolumeIcon(String fileName) {
        customVolumeIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customVolumeIcon = customVolumeIcon;
    }

    public void CustomZoomButton(boolean custom) {
        customZoomButton = custom;
        if (playbackManager != null) playbackManager.settings.customZoomButton = customZoomButton;
    }

    public void CustomZoomInIcon(String fileName) {
        customZoomInIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customZoomInIcon = customZoomInIcon;
    }

    public void CustomZoomOutIcon(String fileName) {
        customZoomOutIcon = fileName;
        if (playbackManager != null) playbackManager.settings.customZoomOutIcon = customZoomOutIcon;
    }

    public void ForwardIconSize(int size) {
        forwardIconSize = size;
        if (playbackManager != null) playbackManager.settings.forwardIconSize = forwardIconSize;
    }
    private int forwardIconSize = 80;

    public void ForwardIconVisible(boolean visible) {
        forwardIconVisible = visible;
        if (playbackManager != null) {
            playbackManager.settings.forwardIconVisible = forwardIconVisible;
            ItemVisibility("btnForward",forwardIconVisible);
        }
    }
    private boolean forwardIconVisible = true;

    /**
     * A whole number passed to settings as forwardText, with a default of 10. How the controls
     * show or use it is up to the player code.
     */
    public void ForwardText(int value) {
        forwardText = value;
        if (playbackManager != null) playbackManager.settings.forwardText = forwardText;
    }
    private int forwardText = 10;

    public void ForwardTextSize(int size) {
        forwardTextSize = size;
        if (playbackManager != null) playbackManager.settings.forwardTextSize = forwardTextSize;
    }
    private int forwardTextSize = 16;

    /**
     * Same as ChangeFullscreenIcon, except that a missing "btnFullScreenIcon" view is skipped here
     * instead of being dereferenced.
     */
    public void FullscreenIcon(String fileName) {
        if (playbackManager != null) {
            ImageButton button = (ImageButton) playbackManager.getPlayerView().controls.root.findViewWithTag("btnFullScreenIcon");
            if (button != null) button.setImageBitmap(iconResolver.loadBitmap(fileName));
        }
    }

    public void FullscreenIconSize(int size) {
        fullscreenIconSize = size;
        if (playbackManager != null) playbackManager.settings.fullscreenIconSize = fullscreenIconSize;
    }
    private int fullscreenIconSize = 60;

    /**
     * Returns a fixed 1; ScreenType also returns 1 when no player exists.
     */
    public int HorizontalMode() {
        return 1;
    }

    /**
     * Controls only reach the current player, through its controls root. GONE, not INVISIBLE, is
     * used, so a hidden button gives up its layout space. An unknown tag, or no player, does
     * nothing.
     */
    public  void ItemVisibility(String tag, boolean visible) {
        if(playbackManager != null) {
            View item = playbackManager.getPlayerView().controls.root.findViewWithTag(tag);
            if (item != null) {
                if (visible) item.setVisibility(View.VISIBLE);
                else item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets or clears the window flag that keeps the display awake. Unlike most methods here, it
     * works with or without a player.
     */
    public void KeepScreen(boolean keepOn) {
        if (keepOn) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Turns looping on or off for the current player, and for each player built after.
     */
    public void Loop(boolean enabled) {
        loop = enabled;
        if (playbackManager != null) {
            // REPEAT_MODE_ALL restarts the media when it ends. Each play call also sets it on the
            // new player, from the loop field.
            playbackManager.getPlayerView().player.setRepeatMode(loop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * The value is cached so that it reflects the current player when one exists. The field is
     * also updated by each play call.
     */
    public int Orientation() {
        if(playbackManager!=null)
            orientation = playbackManager.getOrientation();
        return orientation;
    }

    public void PlayBackPitch(float pitch) {
        playBackPitch = pitch;
    }

    public void PlayBackSpeed(float speed) {
        playBackSpeed = speed;
    }

    public void PlayPauseIconSize(int size) {
        playPauseIconSize = size;
        if (playbackManager != null) playbackManager.settings.playPauseIconSize = playPauseIconSize;
    }
    private int playPauseIconSize = 80;

    /**
     * Applies speed and pitch to the current player at once. For example, 1.5 and 1 plays half
     * again as fast at normal pitch. The stored playBackSpeed and playBackPitch fields are not
     * changed, so onVideoLoading can reset the player to them.
     */
    public void PlaybackParameters(float playBackSpeed, float playBackPitch) {
        if(playbackManager != null) {
            PlaybackParameters param = new PlaybackParameters(playBackSpeed, playBackPitch);
            playbackManager.getPlayerView().player.setPlaybackParameters(param);
        }
    }

    public void PlayedPaint(final int stateColor) {
        playedPaint = stateColor;
        if (playbackManager != null) playbackManager.settings.playedPaint = playedPaint;
    }

    public void ProgressColor(final int stateColor) {
        progressColor = stateColor;
        if (playbackManager != null) playbackManager.settings.progressColor = progressColor;
    }
    private int progressColor = Color.RED;

    public void ProgressSize(int size) {
        progressSize = size;
        if (playbackManager != null) playbackManager.settings.progressSize = progressSize;
    }

    public void RewindIconSize(int size) {
        rewindIconSize = size;
        if (playbackManager != null) playbackManager.settings.rewindIconSize = rewindIconSize;
    }
    private int rewindIconSize = 80;

    public void RewindIconVisible(boolean visible) {
        rewindIconVisible = visible;
        if (playbackManager != null) {
            playbackManager.settings.rewindIconVisible = rewindIconVisible;
            ItemVisibility("btnRewind",rewindIconVisible);
        }
    }
    private boolean rewindIconVisible = true;

    public void RewindText(int value) {
        rewindText = value;
        if (playbackManager != null) playbackManager.settings.rewindText = rewindText;
    }
    private int rewindText = 5;

    public void RewindTextSize(int size) {
        rewindTextSize = size;
        if (playbackManager != null) playbackManager.settings.rewindTextSize = rewindTextSize;
    }
    private int rewindTextSize = 16;

    /**
     * With a player, returns its screenType, which ExoControls maintains. Without one, returns 1,
     * the same value HorizontalMode returns.
     */
    public int ScreenType() {
        if(playbackManager != null)
            return playbackManager.screenType;
        return 1;
    }

    public void ScrubberPaint(final int stateColor) {
        scrubberPaint = stateColor;
        if (playbackManager != null) playbackManager.settings.scrubberPaint = scrubberPaint;
    }

    /**
     * Position is in milliseconds, as ExoPlayer's seekTo takes it. For example, 90000 seeks to
     * 1:30 of the current media.
     */
    public void SeekTo(long position) {
        if(playbackManager!=null)
            playbackManager.getPlayerView().player.seekTo(position);
    }

    public void SettingsIconSize(int size) {
        settingsIconSize = size;
        if (playbackManager != null) playbackManager.settings.settingsIconSize = settingsIconSize;
    }
    private int settingsIconSize = 60;

    public void SettingsIconVisible(boolean visible) {
        settingsIconVisible = visible;
        if (playbackManager != null) {
            playbackManager.settings.settingsIconVisible = settingsIconVisible;
            ItemVisibility("btnSettingsIcon",settingsIconVisible);
        }
    }
    private boolean settingsIconVisible = true;

    /**
     * Needs both a player and a true brightnessControlVisible in the live settings. It reveals the
     * "frameBright" view and then has ExoControls set up the slider.
     */
    public void ShowBrightnessControl() {
        if(playbackManager != null && playbackManager.settings.brightnessControlVisible) {
            View item = playbackManager.getPlayerView().controls.root.findViewWithTag("frameBright");
            item.setVisibility(View.VISIBLE);
            playbackManager.setupBrightnessControl();
        }
    }

    /**
     * Same flow as ShowBrightnessControl, using the "frameSound" view, the volumeControlVisible
     * flag and setupVolumeControl.
     */
    public void ShowVolumeControl() {
        if(playbackManager != null && playbackManager.settings.volumeControlVisible) {
            View item = playbackManager.getPlayerView().controls.root.findViewWithTag("frameSound");
            item.setVisibility(View.VISIBLE);
            playbackManager.setupVolumeControl();
        }
    }

    public void SpeedIconSize(int size) {
        speedIconSize = size;
        if (playbackManager != null) playbackManager.settings.speedIconSize = speedIconSize;
    }
    private int speedIconSize = 60;

    public void SpeedIconVisible(boolean visible) {
        speedIconVisible = visible;
        if (playbackManager != null) {
            playbackManager.settings.speedIconVisible = speedIconVisible;
            ItemVisibility("btnSpeedIcon",speedIconVisible);
        }
    }
    private boolean speedIconVisible = true;

    /**
     * Joins the external storage root and path with a slash. For example, "Movies/a.mp4" becomes
     * the storage root followed by "/Movies/a.mp4". The result is usable as a VideoPlayer path.
     */
    public String StorageDirectory(String path) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + path);
        return file.getPath();
    }

    /**
     * A null URL does nothing and an empty one shows a toast. Otherwise the player is built and
     * the media loaded through ExoControls.loadVideo rather than a local file source. The whole
     * player is rebuilt on each call, so any setting changed before the call appears in it.
     */
    public void StreamPlayer(final AndroidViewComponent component, String streamURL) {
        if (streamURL != null) {
            if (!streamURL.isEmpty()) {
                // The outer layout becomes both rootView and playerContainer. Later calls look up
                // the "player" tag under it, including ControllerVisible, VideoResume, VideoStop
                // and the next play call's stop of this player.
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                linearLayout.setLayoutParams(lparam);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // Every current field value is copied into a fresh ExoSettings. The argument order
                // must match the ExoSettings constructor exactly, since many neighbouring
                // arguments share a type and a swap would still compile.
                playerSettings = new ExoSettings(iconResolver, aspectMode, titleBarVisible, backIconVisible, titleVisible, speedIconVisible, settingsIconVisible, zoomIconVisible, rewindIconVisible, forwardIconVisible, timerVisible, customBackIcon, customRewindIcon, customForwardIcon, customPlayIcon, customPauseIcon, customSpeedIcon, customSettingsIcon, customZoomOutIcon, customZoomInIcon, customFullscreenEnterIcon, customFullscreenExitIcon, progressSize, backIconSize, titleTextSize, rewindTextSize, rewindIconSize, forwardTextSize, forwardIconSize, playPauseIconSize, timerTextSize, speedIconSize, settingsIconSize, zoomIconSize, fullscreenIconSize, titleText, rewindText, forwardText, timerDividerText, titleHeight, controlHeight, progressColor, controlBackground, controlAlpha, textColor, barHeight, touchTargetHeight, playedPaint, scrubberPaint, bufferedPaint, unPlayedPaint, customSettingButton, customFullscreenButton, customZoomButton, volumeControlVisible, brightnessControlVisible, customVolumeIcon, customBrightnessIcon, volumeBackground, brightnessBackground, volumeColor, brightnessColor,volumeThumbColor, brightnessThumbColor, volumeLength, brightnessLength, volumeIconSize, brightnessIconSize, volumeIconMargin, brightnessIconMargin, volumeMarginBottom, volumeMarginRight, brightnessMarginBottom, brightnessMarginLeft);
                // The block below stops the player of the ExoControls that was current before this call.
                ExoControls previous = playbackManager;
                playbackManager = new ExoControls(context, playerSettings, activity, eventListener);

                // Cleared for each new player; VideoStop sets it to true again.
                playbackManager.enabled = false;

                if (previous != null && previous.playerContainer != null) {
                    PlayerView playerView = ((PlayerView)previous.playerContainer.findViewWithTag("player"));
                    // The previous player's controller is hidden here only when controlView is
                    // false, as it is for the new player below.
                    if(!controlView) {
                        playerView.hideController();
                        playerView.setAction(new StopPlaybackAction(playerView));
                    }
                    if (playerView != null && playerView.player != null)
                        playerView.player.stop();
                }

                LinearLayout innerLayout = new LinearLayout(playbackManager.context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                innerLayout.setLayoutParams(lp);

                // PlayerContainer builds the player view and controls from the new settings and
                // keeps a reference to playbackManager.
                View view = new PlayerContainer(playbackManager.context, playbackManager.settings, playbackManager);
                innerLayout.addView(view);

                // The progress bar and player are looked up by tag in the new layout, so these tag
                // strings must match the ones PlayerContainer assigns.
                playbackManager.progressBar = (ProgressBar) view.findViewWithTag("progress_bar");
                PlayerView playerView = (PlayerView) view.findViewWithTag("player");
                if(!controlView) {
                    playerView.hideController();
                    playerView.setAction(new StopPlaybackAction(playerView));
                }

                // The outer layout is emptied before the inner one is added, so it holds exactly
                // one child.
                playbackManager.rootView = linearLayout;
                playbackManager.rootView.removeAllViews();
                playbackManager.rootView.addView(innerLayout);
                playbackManager.playerContainer = linearLayout;

                // loadVideo is handed the view found by tag, so the player it sets up is the one
                // shown in this layout.
                playbackManager.loadVideo(playerView,streamURL);

                // Only turns looping on. A new player keeps whatever repeat mode loadVideo gives
                // it when loop is false.
                if (loop) playbackManager.getPlayerView().player.setRepeatMode(Player.REPEAT_MODE_ALL);

                playbackManager.getPlayerView().setResizeMode(aspectMode);
                // The orientation is read after loading so the cached value matches the new
                // player.
                orientation = playbackManager.getOrientation();
                // The arrangement's view must be a ViewGroup, or the cast throws. All of its
                // children are removed, so the new player fully replaces the previous one in that
                // arrangement.
                ViewGroup arrangementView = (ViewGroup) component.getView();
                arrangementView.removeAllViews();
                arrangementView.addView(linearLayout);
            } else {
                // The toast uses the application context, so it does not depend on the activity
                // window.
                Toast.makeText(context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void TextColor(final int stateColor) {
        textColor = stateColor;
        if (playbackManager != null) playbackManager.settings.textColor = textColor;
    }
    private int textColor = Color.WHITE;

    public void TimerDividerText(String text) {
        timerDividerText = text;
        if (playbackManager != null) playbackManager.settings.timerDividerText = timerDividerText;
    }

    public void TimerTextSize(int size) {
        timerTextSize = size;
        if (playbackManager != null) playbackManager.settings.timerTextSize = timerTextSize;
    }

    /**
     * Recorded for the next player and written into the live settings.
     */
    public void TimerVisible(boolean value) {
        timerVisible = value;
        if (playbackManager != null) playbackManager.settings.timerVisible = timerVisible;
    }
    private boolean timerVisible = true;

    public void TitleBarVisible(boolean visible) {
        titleBarVisible = visible;
        if (playbackManager != null) playbackManager.settings.titleBarVisible = titleBarVisible;
    }

    public void TitleHeight(int height) {
        titleHeight = height;
        if (playbackManager != null) playbackManager.settings.titleHeight = titleHeight;
    }

    public void TitleText(String text) {
        titleText = text;
        if (playbackManager != null) playbackManager.settings.titleText = titleText;
    }

    public void TitleTextSize(int size) {
        titleTextSize = size;
        if (playbackManager != null) playbackManager.settings.titleTextSize = titleTextSize;
    }

    public void TitleVisible(boolean visible) {
        titleVisible = visible;
        if (playbackManager != null) playbackManager.settings.titleVisible = titleVisible;
    }

    /**
     * Passed through ExoSettings with the other seek bar values barHeight and the paint colors.
     */
    public void TouchTargetHeight(int height) {
        touchTargetHeight = height;
        if (playbackManager != null) playbackManager.settings.touchTargetHeight = touchTargetHeight;
    }
    private int touchTargetHeight = 26;

    /**
     * Returns a fixed 0, in contrast to HorizontalMode's 1.
     */
    public int VerticalMode() {
        return 0;
    }

    /**
     * Both getters return ExoPlayer's value in milliseconds for the current player, and 0 when
     * there is none. Duration can be unknown while the media is still being prepared.
     */
    public long VideoCurrentPosition() {
        if(playbackManager != null)
            return playbackManager.getPlayerView().player.getCurrentPosition();
        return 0;
    }

    public long VideoDuration() {
        if(playbackManager != null)
            return playbackManager.getPlayerView().player.getDuration();
        return 0;
    }

    /**
     * Pausing is left to ExoControls.pausePlayer, so its behaviour follows that method.
     */
    public void VideoPause() {
        if(playbackManager!=null)
            playbackManager.pausePlayer();
    }

    /**
     * Plays a local file path inside the given arrangement. A null path does nothing, and an empty
     * path shows a toast. A missing file also shows a toast, and the call ends there.
     */
    public void VideoPlayer(final AndroidViewComponent component, String videoURL) {
        if (videoURL != null) {
            if (!videoURL.isEmpty()) {

                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                linearLayout.setLayoutParams(lparam);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                playerSettings = new ExoSettings(iconResolver, aspectMode, titleBarVisible, backIconVisible, titleVisible, speedIconVisible, settingsIconVisible, zoomIconVisible, rewindIconVisible, forwardIconVisible, timerVisible, customBackIcon, customRewindIcon, customForwardIcon, customPlayIcon, customPauseIcon, customSpeedIcon, customSettingsIcon, customZoomOutIcon, customZoomInIcon, customFullscreenEnterIcon, customFullscreenExitIcon, progressSize, backIconSize, titleTextSize, rewindTextSize, rewindIconSize, forwardTextSize, forwardIconSize, playPauseIconSize, timerTextSize, speedIconSize, settingsIconSize, zoomIconSize, fullscreenIconSize, titleText, rewindText, forwardText, timerDividerText, titleHeight, controlHeight, progressColor, controlBackground, controlAlpha, textColor, barHeight, touchTargetHeight, playedPaint, scrubberPaint, bufferedPaint, unPlayedPaint, customSettingButton, customFullscreenButton, customZoomButton, volumeControlVisible, brightnessControlVisible, customVolumeIcon, customBrightnessIcon, volumeBackground, brightnessBackground, volumeColor, brightnessColor,volumeThumbColor, brightnessThumbColor, volumeLength, brightnessLength, volumeIconSize, brightnessIconSize, volumeIconMargin, brightnessIconMargin, volumeMarginBottom, volumeMarginRight, brightnessMarginBottom, brightnessMarginLeft);
                // The block below stops the player of the ExoControls that was current before this call.
                ExoControls previous = playbackManager;
                playbackManager = new ExoControls(context, playerSettings, activity, eventListener);

                // Same null and empty tests as above, so execution always enters this branch.
                if (videoURL != null) {
                    if (!videoURL.isEmpty()) {

                        // As in StreamPlayer, the new ExoControls starts with enabled false, and
                        // VideoStop sets it true again.
                        playbackManager.enabled = false;

                        // The previous player is stopped before the file is checked. On a missing
                        // file it stays stopped even though the component goes back to using it.
                        if (previous != null && previous.playerContainer != null) {
                            PlayerView playerView = ((PlayerView)previous.playerContainer.findViewWithTag("player"));
                            if(!controlView) {
                                playerView.hideController();
                                playerView.setAction(new StopPlaybackAction(playerView));
                            }
                            if (playerView != null && playerView.player != null)
                                playerView.player.stop();
                        }
                        // Only a check that the path exists. A directory also passes, and the file
                        // source then fails to open it.
                        File file = new File(videoURL);

                        if(file.exists()){

                            // Uri.fromFile gives a file URI for the path, which the DataSpec and
                            // ExtractorMediaSource use.
                            Uri uri = Uri.fromFile(new File(videoURL));

                            DataSpec dataSpec = new DataSpec(uri);

                            final FileDataSource fileDataSource = new FileDataSource();

                            // A failure to open is only printed here; the player reports it when
                            // the media source opens the file again. The source is closed, so the
                            // media source opens it afresh through the factory.
                            try {
                                fileDataSource.open(dataSpec);
                                fileDataSource.close();
                            } catch (FileDataSource.FileDataSourceException e) {
                                e.printStackTrace();
                            }

                            // The source is wrapped so the media source reads through it.
                            // The two null arguments leave ExtractorMediaSource without an event
                            // handler or listener.
                            FileDataSourceFactory factory = new FileDataSourceFactory(fileDataSource);
                            // DefaultExtractorsFactory picks a container extractor, such as MP4,
                            // by sniffing the file's contents.
                            ExtractorMediaSource videoSource = new ExtractorMediaSource(uri,
                                    factory, new DefaultExtractorsFactory(), null, null);

                            LinearLayout innerLayout = new LinearLayout(playbackManager.context);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                            innerLayout.setLayoutParams(lp);

                            View view = new PlayerContainer(playbackManager.context, playbackManager.settings, playbackManager);
                            innerLayout.addView(view);

                            // Tags must match those set by PlayerContainer, as in StreamPlayer.
                            playbackManager.progressBar = (ProgressBar) view.findViewWithTag("progress_bar");
                            PlayerView playerView = (PlayerView) view.findViewWithTag("player");
                            if(!controlView) {
                                playerView.hideController();
                                // Here the hidden controller gets a PlayerViewHandler as its click
                                // action, where StreamPlayer uses a StopPlaybackAction.
                                playerView.setAction(new PlayerViewHandler(playerView));
                            }

                            playbackManager.rootView = linearLayout;
                            playbackManager.rootView.removeAllViews();
                            playbackManager.rootView.addView(innerLayout);
                            playbackManager.playerContainer = linearLayout;

                            // This path skips loadVideo and builds the ExoPlayerManager itself.
                            // That lets it prepare the local file source built above. The
                            // OrientationStateUpdater carries orientation changes back to
                            // playbackManager.
                            playbackManager.videoLoader = new ExoPlayerManager(playbackManager.context, playbackManager.activity, playerView, playbackManager.listener, playbackManager.progressBar, new OrientationStateUpdater(playbackManager));
                            // The manager must exist and its player be prepared before
                            // playWhenReady and the listener are set. Playback then starts as soon
                            // as the player has buffered enough.
                            playbackManager.videoLoader.player.prepare(videoSource);
                            playbackManager.videoLoader.player.setPlayWhenReady(true);
                            playbackManager.videoLoader.addPlayerListener();
                        } else {
                            Toast.makeText(playbackManager.context.getApplicationContext(), "File is Not Exists", Toast.LENGTH_SHORT).show();
                            // The component keeps the ExoControls of the player on screen.
                            playbackManager = previous;
                            return;
                        }
                    } else {
                        // Unreachable, since the same empty test passed above. It mirrors the
                        // outer branch's toast.
                        Toast.makeText(playbackManager.context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
                    }
                }

                // From here on the steps match StreamPlayer's ending: looping, resize mode,
                // orientation cache and replacing the arrangement's child.
                if (loop) playbackManager.getPlayerView().player.setRepeatMode(Player.REPEAT_MODE_ALL);

                playbackManager.getPlayerView().setResizeMode(aspectMode);
                orientation = playbackManager.getOrientation();
                ViewGroup view = (ViewGroup) component.getView();
                view.removeAllViews();
                view.addView(linearLayout);
            } else {
                Toast.makeText(context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds the player by tag in the current container and sets playWhenReady. Each missing link,
     * whether no manager, no container, no view or no player, ends the call quietly.
     */
    public void VideoResume() {
        if(playbackManager != null) {
            if (playbackManager.playerContainer != null) {
                PlayerView playerView = ((PlayerView)playbackManager.playerContainer.findViewWithTag("player"));
                if (playerView != null) {
                    if (playerView.player != null)
                        playerView.player.setPlayWhenReady(true);
                }
            }
        }
    }

    /**
     * Sets enabled before stopping, and does so even when no player view is found in the
     * container.
     */
    public void VideoStop() {
        if(playbackManager != null) {
            playbackManager.enabled = true;
            if (playbackManager.playerContainer != null) {
                PlayerView playerView = ((PlayerView) playbackManager.playerContainer.findViewWithTag("player"));
                if (playerView != null) {
                    if (playerView.player != null)
                        playerView.player.stop();
                }
            }
        }
    }

    public void VolumeBackground(final int stateColor) {
        volumeBackground = stateColor;
        if (playbackManager != null)
            playbackManager.settings.volumeBackground = volumeBackground;
    }

    private int volumeBackground = Color.GRAY;

    public void VolumeColor(final int stateColor) {
        volumeColor = stateColor;
        if (playbackManager != null) playbackManager.settings.volumeColor = volumeColor;
    }

    private int volumeColor = Color.RED;

    public void VolumeControlVisible(boolean visible) {
        volumeControlVisible = visible;
        if(playbackManager != null) playbackManager.settings.volumeControlVisible = visible;
    }
    private boolean volumeControlVisible = true;

    public void VolumeIconMargin(int margin) {
        volumeIconMargin = margin;
        if(playbackManager != null) playbackManager.settings.volumeIconMargin = volumeIconMargin;
    }

    private int volumeIconMargin = 30;

    public void VolumeIconSize(int size) {
        volumeIconSize = size;
        if(playbackManager != null) playbackManager.settings.volumeIconSize = volumeIconSize;
    }

    public void VolumeLength(int length) {
        volumeLength = length;
        if(playbackManager != null) playbackManager.settings.volumeLength = volumeLength;
    }

    private int volumeLength = 100;

    public void VolumeMarginBottom(int margin) {
        volumeMarginBottom = margin;
        if(playbackManager != null) playbackManager.settings.volumeMarginBottom = volumeMarginBottom;
    }

    private int volumeMarginBottom = 60;

    public void VolumeMarginRight(int margin) {
        volumeMarginRight = margin;
        if(playbackManager != null) playbackManager.settings.volumeMarginRight = volumeMarginRight;
    }

    private int volumeMarginRight = 10;

    public void VolumeThumbColor(final int stateColor) {
        volumeThumbColor = stateColor;
        if (playbackManager != null) playbackManager.settings.volumeThumbColor = volumeThumbColor;
    }

    private int volumeThumbColor = Color.WHITE;

    public void ZoomIconSize(int size) {
        zoomIconSize = size;
        if (playbackManager != null) playbackManager.settings.zoomIconSize = zoomIconSize;
    }

    public void ZoomIconVisible(boolean visible) {
        zoomIconVisible = visible;
        if (playbackManager != null) {
            playbackManager.settings.zoomIconVisible = zoomIconVisible;
            ItemVisibility("btnZoomIcon",zoomIconVisible);
        }
    }

    /**
     * Adds a stream quality choice to the current ExoControls. When its list is null the entry is
     * dropped, so calling clearStreamQuality first makes sure later adds are kept.
     */
    public void addStreamQuality(String text, String URL) {
        if(playbackManager != null && playbackManager.qualities != null)
            playbackManager.qualities.add(new SharedState( text, URL));
    }

    /**
     * Replaces the list rather than emptying it, so anything holding the old list still sees its
     * entries.
     */
    public void clearStreamQuality() {
        if(playbackManager != null)
            playbackManager.qualities = new ArrayList<SharedState>();
    }

    /**
     * Full-screen entry and exit are handled by ExoControls; with no player these calls do
     * nothing.
     */
    public void exitWindowFullscreen() {
        if(playbackManager != null)
            playbackManager.exitFullscreen();
    }

    /**
     * Each on... method raises the App Inventor event of the same name on this component.
     * onOrientationChanged also passes the orientation value.
     */
    public void onExitFullscreen() {
        EventDispatcher.dispatchEvent(this, "onExitFullscreen");
    }

    public void onFullscreen() {
        EventDispatcher.dispatchEvent(this, "onFullscreen");
    }

    public void onOrientationChanged(int orientation) {
        EventDispatcher.dispatchEvent(this, "onOrientationChanged", orientation);
    }

    public void onPause() {
        EventDispatcher.dispatchEvent(this, "onPause");
    }

    public void onResume() {
        EventDispatcher.dispatchEvent(this, "onResume");
    }

    public void onStop() {
        EventDispatcher.dispatchEvent(this, "onStop");
    }

    public void onVideoClose() {
        EventDispatcher.dispatchEvent(this, "onVideoClose");
    }

    public void onVideoComplete() {
        EventDispatcher.dispatchEvent(this, "onVideoComplete");
    }

    public void onVideoForwardIconClick() {
        EventDispatcher.dispatchEvent(this, "onVideoForwardIconClick");
    }

    public void onVideoFullscreenIconClick() {
        EventDispatcher.dispatchEvent(this, "onVideoFullscreenIconClick");
    }

    /**
     * Applies the stored speed and pitch before the event is raised. Each time loading is
     * reported, the player is therefore reset to those values. Without a player, no event is
     * raised.
     */
    public void onVideoLoading() {
        if(playbackManager != null) {
            PlaybackParameters param = new PlaybackParameters(playBackSpeed, playBackPitch);
            playbackManager.getPlayerView().player.setPlaybackParameters(param);
            EventDispatcher.dispatchEvent(this, "onVideoLoading");
        }
    }

    public void onVideoPauseIconClick() {
        EventDispatcher.dispatchEvent(this, "onVideoPauseIconClick");
    }

    /**
     * After a quality change, ExoControls sets qualityChosen and saves the position and duration.
     * Playback resumes there unless that spot is within the last second. For example, with a
     * duration of 60000, a position of 30000 seeks and clears the flag. A position of 59500 is not
     * below 59000, so it neither seeks nor clears the flag, and the next play event checks again.
     */
    public void onVideoPlay() {
        if(playbackManager != null)  {
            if (playbackManager.qualityChosen) {
                if (playbackManager.savedPosition < playbackManager.savedDuration - 1000) {
                    playbackManager.getPlayerView().player.seekTo(playbackManager.savedPosition);
                    playbackManager.qualityChosen = false;
                }
            }
            EventDispatcher.dispatchEvent(this, "onVideoPlay");
        }
    }

    public void onVideoPlayIconClick() {
        EventDispatcher.dispatchEvent(this, "onVideoPlayIconClick");
    }

    public void onVideoRewindIconClick() {
        EventDispatcher.dispatchEvent(this, "onVideoRewindIconClick");
    }

    public void onVideoSettingsIconClick() {
        EventDispatcher.dispatchEvent(this, "onVideoSettingsIconClick");
    }

    public void onVideoZoomIconClick() {
        EventDispatcher.dispatchEvent(this, "onVideoZoomIconClick");
    }

    public void startWindowFullscreen() {
        if(playbackManager != null)
            playbackManager.enterFullscreen();
    }

    /**
     * Sets the color of the unplayed part of the seek bar for the next player and, when one
     * exists, writes it into the live settings.
     */
    public void unPlayedPaint(final int stateColor) {
        unPlayedPaint = stateColor;
        if (playbackManager != null) playbackManager.settings.unPlayedPaint = unPlayedPaint;
    }
}
