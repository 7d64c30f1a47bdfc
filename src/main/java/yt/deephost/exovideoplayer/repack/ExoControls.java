/*
 * Drives custom player controls: it builds an ExoPlayerManager to load a URL into a PlayerView,
 * toggles fullscreen and zoom, shows speed and quality dialogs, and wires volume and brightness
 * seek bars. The PlayerView is found again by the tag "player" under playerContainer on each use,
 * so that container must be set before most methods have any effect. Button clicks arrive through
 * the on...Click and show...Dialog methods and go out to the optional listener, usually after
 * local work. The public fullscreen flag is shared with the dialog listeners, which read it to
 * restore the fullscreen window after a dialog closes.
 */
package yt.deephost.exovideoplayer.repack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.ArrayList;

public final class ExoControls implements DialogInterface.OnCancelListener, ControlListener {

    public AudioManager audioManager;
    public ExoSettings settings;
    public static boolean enabled;
    /**
     * Chooses the orientation enterFullscreen requests: 0 follows the activity behind, 1 forces
     * sensor landscape; any other value requests no orientation and shows none of the
     * landscape-only controls.
     */
    public int screenType = 1;
    /**
     * qualityChosen is set by QualityClickListener once a quality is picked; fullscreen records
     * whether enterFullscreen or exitFullscreen ran last and is read by onCancel and the dialog
     * listeners.
     */
    public boolean qualityChosen, fullscreen = false;
    /**
     * Raw list whose elements showQualityDialog casts to SharedState, reading label for the dialog
     * text and value as the URL to load.
     */
    public ArrayList qualities;
    public Context context;
    public Activity activity;
    public ViewGroup rootView;

    public View playerContainer;
    /**
     * Replaced by a new instance on every loadVideo call.
     */
    public ExoPlayerManager videoLoader;
    public ControlListener listener;
    /**
     * Handed to each new ExoPlayerManager; no method of this class assigns it, so it is null
     * unless set from outside.
     */
    public ProgressBar progressBar;
    /**
     * internalMode is the fullscreen toggle state, 1 for normal and 2 for fullscreen, but it is
     * seeded from the orientation, so a controller built in landscape (value 2) takes the exit
     * path on its first fullscreen click. zoomMode 1 means the next landscape zoom click zooms in;
     * 0 means it restores aspectMode.
     */
    private int internalMode = 1, savedOrientation, zoomMode = 1;
    /**
     * Position and duration in milliseconds, captured when the quality dialog opens.
     */
    public long savedPosition = 0L, savedDuration = 0L;
    /**
     * settings and activity must be non-null, and settings.iconLoader ready for the fullscreen and
     * zoom icons; listener may be null, since each callback on it is guarded.
     */
    public ExoControls(Context context, ExoSettings settings, Activity activity, ControlListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;

        // iconLoader and settings.iconLoader are the same loader, so icons come from one
        // source.
        iconLoader = settings.iconLoader;
        this.settings = settings;
        this.savedPosition = 0L;
        this.savedDuration = 0L;
        this.qualityChosen = false;
        this.qualities = new ArrayList();
        this.internalMode = getOrientation();
        // Captured once here; exitFullscreen requests and reports this value, so orientation
        // changes after construction are not remembered.
        this.savedOrientation = activity.getResources().getConfiguration().orientation;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private IconLoader iconLoader;

    /**
     * Rewrites a Google Drive share path to its download form: for a path ending file/d/ABC/view,
     * fileId is the last segment view, file/d/ becomes uc?export=download&id= and /view is
     * removed, leaving uc?export=download&id=ABC. For a URL ending in the id itself, the first
     * replace already consumes the slash before it, so the second finds nothing.
     */
    private static String convertDriveUrl(String url) {
        String fileId = url.substring(url.lastIndexOf('/') + 1);
        return url.replace("file/d/", "uc?export=download&id=").replace("/" + fileId, "");
    }

    /**
     * Each lookup step is null-checked, so without a player view, control root or a view tagged
     * seekBar_bright this does nothing. The max of 255 pairs with BrightnessSeekListener dividing
     * by 255.
     */
    public void setupBrightnessControl() {
        if (getPlayerView() != null) {
            View controlView = getPlayerView().controls.root;
            if (controlView != null) {
                SeekBar seekBar = (SeekBar) controlView.findViewWithTag("seekBar_bright");
                if (seekBar != null) {
                    seekBar.setMax(255);
                    seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
                }

            }
        }
    }

    /**
     * Sets speed with pitch kept at 1.0; does nothing if playerContainer is null or no player is
     * attached yet.
     */
    public void setPlaybackSpeed(float speed) {
        if (this.playerContainer != null) {
            PlayerView playerView = (PlayerView) this.playerContainer.findViewWithTag("player");

            if (playerView != null && playerView.player != null) {
                PlaybackParameters params = new PlaybackParameters(speed, 1.0f);
                playerView.player.setPlaybackParameters(params);
            }
        }
    }

    @Override
    public void onZoomClick(View v) {
        // A custom zoom handler takes precedence: the built-in zoom never runs when
        // customZoomButton is set.
        if (this.settings.customZoomButton) {
            if (this.listener != null) this.listener.onZoomIconClick();
        } else if (this.settings.zoomIconVisible) {
            Log.i("ExoControlAction", "Zoom Click");
            // Looked up within the clicked view's subtree, so v must contain the view tagged
            // btnZoomIcon.
            ImageButton btnZoom = (ImageButton) v.findViewWithTag("btnZoomIcon");
            // Zoom toggles only in landscape; in portrait neither branch runs and the click has no
            // effect beyond the log line.
            if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE && this.zoomMode == 1) {
                Log.i("ExoControlAction", "Zoom View");
                getPlayerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                btnZoom.setImageBitmap(this.settings.customZoomInIcon.isEmpty() ? this.settings.iconLoader.loadAssetBitmap("exo_ic_zoom_in.png") : this.settings.iconLoader.loadBitmap(this.settings.customZoomInIcon));
                // The next landscape click takes the restore branch.
                this.zoomMode = 0;
            } else if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE && this.zoomMode == 0) {
                Log.i("ExoControlAction", "Original View");
                // Restores the configured aspectMode rather than a fixed mode.
                getPlayerView().setResizeMode(settings.aspectMode);
                btnZoom.setImageBitmap(this.settings.customZoomOutIcon.isEmpty() ? this.settings.iconLoader.loadAssetBitmap("exo_ic_zoom_out.png") : this.settings.iconLoader.loadBitmap(this.settings.customZoomOutIcon));
                this.zoomMode = 1;
            }
        }
    }

    /**
     * Each call builds a fresh ExoPlayerManager bound to the given view, listener and progressBar,
     * plus an OrientationStateSetter pointing back here; url must be non-null because contains is
     * called on it.
     */
    public void loadVideo(PlayerView view, String url) {
        this.videoLoader = new ExoPlayerManager(this.context, this.activity, view, this.listener, this.progressBar, new OrientationStateSetter(this));

        // Any URL containing drive.google.com is rewritten by convertDriveUrl before loading.
        if (url.contains("drive.google.com")) {
            this.videoLoader.loadUrl(convertDriveUrl(url));
        } else {
            this.videoLoader.loadUrl(url);
        }
        // The player listener is added only after loadUrl on the new manager.
        this.videoLoader.addPlayerListener();
    }

    @Override
    public void onFullscreenClick(View v) {
        // The built-in toggle runs only when customFullscreenButton is false. onFullscreen fires only
        // on entering; on leaving, exitFullscreen fires onExitFullscreen itself.
        if (!this.settings.customFullscreenButton) {
            ImageButton btnFullScreen = (ImageButton) v.findViewWithTag("btnFullScreenIcon");
            Log.i("ExoControlAction", "Internal Mode - " + this.internalMode);
            // Starting from 1, a click enters fullscreen and sets 2; the next click exits and sets
            // 1 again.
            if (this.internalMode == 1) {
                enterFullscreen();
                if (this.listener != null) this.listener.onFullscreen();
                // After entering, the button shows the exit image, or customFullscreenEnterIcon
                // when that is set.
                btnFullScreen.setImageBitmap(this.settings.customFullscreenEnterIcon.isEmpty() ? this.iconLoader.loadAssetBitmap("exo_controls_fullscreen_exit.png") : this.iconLoader.loadBitmap(this.settings.customFullscreenEnterIcon));
                this.internalMode = 2;
                Log.i("ExoControlAction", "Internal Mode - " + this.internalMode);
            } else if (this.internalMode == 2) {
                exitFullscreen();
                btnFullScreen.setImageBitmap(this.settings.customFullscreenExitIcon.isEmpty() ? this.iconLoader.loadAssetBitmap("exo_controls_fullscreen_enter.png") : this.iconLoader.loadBitmap(this.settings.customFullscreenExitIcon));
                this.internalMode = 1;
            }
        }
        // Fires after the built-in toggle, and also alone when customFullscreenButton is set.
        if (this.listener != null) this.listener.onFullscreenIconClick();
    }

    /**
     * Sets the flag first, hides the system bars with the API each platform level offers, adds
     * FLAG_FULLSCREEN on every level, then picks the orientation from screenType.
     */
    public void enterFullscreen() {
        this.fullscreen = true;
        Log.i("ExoControlAction", "start fullscreen 0");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getWindow().setDecorFitsSystemWindows(false);
            // getInsetsController can return null, in which case the bars are not hidden through
            // it and only decor fitting and FLAG_FULLSCREEN change.
            if (activity.getWindow().getInsetsController() != null) {
                activity.getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                activity.getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Immersive sticky mode with hidden status and navigation bars
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.i("ExoControlAction", "Screen Type - " + this.screenType);
        if (this.screenType == 0) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            if (this.listener != null) {
                this.listener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
            }
        } else if (this.screenType == 1) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // The volume and brightness frames are shown and wired only inside this listener
            // check, so with a null listener they stay hidden.
            if (this.listener != null) {
                this.listener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
                if (this.settings.volumeControlVisible) {
                    // getPlayerView is not null-checked here, so playerContainer must already hold
                    // the player when fullscreen is entered with these controls enabled.
                    getPlayerView().controls.root.findViewWithTag("frameSound").setVisibility(View.VISIBLE);
                    setupVolumeControl();
                }
                if (this.settings.brightnessControlVisible) {
                    getPlayerView().controls.root.findViewWithTag("frameBright").setVisibility(View.VISIBLE);
                    setupBrightnessControl();
                }
            }
            // Each entry with screenType 1 resets zoom so the next click zooms in, and shows the
            // zoom-out image.
            if (this.settings.zoomIconVisible) {
                this.zoomMode = 1;
                View controlView = getPlayerView().controls.root;
                if (controlView != null) {
                    ImageButton zoomButton = (ImageButton) controlView.findViewWithTag("btnZoomIcon");
                    zoomButton.setImageBitmap(this.settings.customZoomOutIcon.isEmpty() ? this.settings.iconLoader.loadAssetBitmap("exo_ic_zoom_out.png") : this.settings.iconLoader.loadBitmap(this.settings.customZoomOutIcon));
                    zoomButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Undoes enterFullscreen: restores system bars and decor fitting, clears FLAG_FULLSCREEN,
     * requests savedOrientation, hides the volume and brightness frames, resets resize mode to
     * aspectMode and hides the zoom button. These steps run whatever screenType is.
     */
    public void exitFullscreen() {
        this.fullscreen = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getWindow().setDecorFitsSystemWindows(true);
            if (activity.getWindow().getInsetsController() != null) {
                activity.getWindow().getInsetsController().show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                activity.getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.setRequestedOrientation(this.savedOrientation);
        // The listener hears the orientation change before onExitFullscreen.
        if (this.listener != null) {
            this.listener.onOrientationChanged(this.savedOrientation);
        }

        // Requires a player view with its control root, since getPlayerView is dereferenced here
        // without a check.
        if (this.settings.volumeControlVisible)
            getPlayerView().controls.root.findViewWithTag("frameSound").setVisibility(View.GONE);

        if (this.settings.brightnessControlVisible)
            getPlayerView().controls.root.findViewWithTag("frameBright").setVisibility(View.GONE);

        if (this.listener != null) this.listener.onExitFullscreen();

        if (getPlayerView() != null) {
            getPlayerView().setResizeMode(this.settings.aspectMode);
        }

        if (this.settings.zoomIconVisible) {
            // Reset so a later landscape entry starts from the zoom-in step.
            this.zoomMode = 1;
            View controlView = getPlayerView().controls.root;
            if (controlView != null) {
                ImageButton zoomButton = (ImageButton) controlView.findViewWithTag("btnZoomIcon");
                zoomButton.setImageBitmap(this.settings.customZoomOutIcon.isEmpty() ? this.settings.iconLoader.loadAssetBitmap("exo_ic_zoom_out.png") : this.settings.iconLoader.loadBitmap(this.settings.customZoomOutIcon));
                zoomButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        Log.i("ExoControlAction", "DialogInterface - onCancel");
        if (this.fullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPlayButtonClick() {
        if (this.listener != null) this.listener.onPlayIconClick();
    }

    @Override
    public void onPauseButtonClick() {
        if (this.listener != null) this.listener.onPauseIconClick();
    }

    @Override
    public void onRewindButtonClick() {
        if (this.listener != null) this.listener.onRewindIconClick();
    }

    @Override
    public void onForwardButtonClick() {
        if (this.listener != null) this.listener.onForwardIconClick();
    }

    @Override
    public void onCloseIconClick() {
        if (this.listener != null) {
            this.listener.onCloseClick();
        }
    }

    @Override
    public void showSpeedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("Select Playback Speed");
        // Cancelling leads to onCancel, which restores fullscreen but does not resume playback.
        builder.setOnCancelListener(this);
        // Item order must match the index switch in SpeedOptionClickListener; "Normal" is index 3,
        // which maps to 1.0.
        String[] speedLabels = new String[]{"0.25x", "0.50x", "0.75x", "Normal", "1.25x", "1.5x", "2x"};
        builder.setItems(speedLabels, new SpeedOptionClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Playback stays paused while the dialog is open; SpeedOptionClickListener resumes it after a
        // choice.
        pausePlayer();
    }

    @Override
    public void showQualityDialog() {
        // The dialog shows only when customSettingButton is false and at least one quality exists.
        // onSettingsIconClick fires in every case.
        if (!this.settings.customSettingButton && this.qualities != null && !this.qualities.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle("Select Video Quality");
            builder.setOnCancelListener(this);
            ArrayList<String> qualityLabels = new ArrayList<>();
            ArrayList<String> qualityValues = new ArrayList<>();
            for (int i = 0; i < this.qualities.size(); i++) {
                // Each element must be a SharedState; labels and values are filled in the same
                // order, so the dialog index picks the matching URL in QualityClickListener.
                SharedState state = (SharedState) this.qualities.get(i);

                qualityLabels.add(state.label);
                qualityValues.add(state.value);
            }
            builder.setItems(qualityLabels.toArray(new String[0]), new QualityClickListener(this, qualityLabels, qualityValues));

            AlertDialog dialog = builder.create();
            dialog.show();
            // Paused before the position and duration are read, so the saved position matches
            // where playback stopped; getPlayerView and its player must be non-null at this point.
            pausePlayer();
            this.savedPosition = getPlayerView().player.getContentPosition();
            this.savedDuration = getPlayerView().player.getDuration();
        }
        if (this.listener != null) {
            this.listener.onSettingsIconClick();
        }
    }

    /**
     * Uses setPlayWhenReady(false), leaving the loaded media in place; nothing happens without a
     * container or player.
     */
    public void pausePlayer() {

        if (this.playerContainer != null) {
            PlayerView playerView = (PlayerView) this.playerContainer.findViewWithTag("player");

            if (playerView != null && playerView.player != null) {
                playerView.player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Returns a Configuration orientation constant, 1 for portrait and 2 for landscape.
     */
    public int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Searches playerContainer's subtree for the view tagged player on every call; callers that
     * chain controls or player onto the result without a check need playerContainer set.
     */
    public PlayerView getPlayerView() {
        if (this.playerContainer != null) {
            return (PlayerView) this.playerContainer.findViewWithTag("player");
        }
        return null;
    }

    /**
     * Matches the seek bar to the music stream: max is the stream's maximum volume and progress
     * starts at the current volume, so VolumeSeekListener can pass progress straight to
     * setStreamVolume. Does nothing if any view along the way is missing.
     */
    public void setupVolumeControl() {
        if (getPlayerView() != null) {
            View controlView = getPlayerView().controls.root;
            if (controlView != null) {
                SeekBar sbVolume = (SeekBar) controlView.findViewWithTag("seekBar_sound");
                if (sbVolume != null) {
                    sbVolume.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    sbVolume.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    sbVolume.setOnSeekBarChangeListener(new VolumeSeekListener(this));
                }
            }
        }
    }
}
