package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;

/**
 * Shows one player: the video surface in a frame sized by the resize mode, a black shutter over it
 * until the video is ready, the subtitles and the controls. A tap shows or hides the controls, then
 * runs the action, if one is set. Once hideController has run, the controls stay hidden until
 * showController.
 */
public final class PlayerView extends FrameLayout {
    private static final int CONTROLLER_TIMEOUT_MS = 5000;

    private final ExoSettings settings;
    private final ControlListener listener;
    private final Runnable hideLater = () -> this.controls.root.setVisibility(View.GONE);
    private AspectRatioFrameLayout contentFrame;
    private PlayerAction action;

    public Player player;
    public final ComponentListener componentListener = new ComponentListener();
    public View surfaceView;
    public View shutterView;
    public SubtitleView subtitleView;
    public boolean useController = true;
    public ViewController controls;
    public PlaybackState controller;

    public PlayerView(Context context, ExoSettings settings, ControlListener listener) {
        super(context);
        this.settings = settings;
        this.listener = listener;
    }

    public void initialize() {
        Context c = getContext();
        contentFrame = new AspectRatioFrameLayout(c);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView = new SurfaceView(c);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shutterView = new View(c);
        shutterView.setBackgroundColor(Color.BLACK);
        contentFrame.addView(shutterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitleView = new SubtitleView(c);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new ViewController(new PlayerControlsLayout(c, settings, listener));
        addView(controls.root);
        controller = new PlaybackState(controls.root, settings, listener);
        setOnClickListener(v -> {
            if (useController) {
                if (controls.root.getVisibility() == View.VISIBLE) controls.root.setVisibility(View.GONE);
                else showController(getControllerState());
            }
            if (action != null) action.execute();
        });
    }

    /** Binds the controls to the current player. */
    public void setup() {
        controller.setPlayer(player);
    }

    /** Whether the controls stay up until hidden: while nothing plays. */
    public boolean getControllerState() {
        return player == null || !player.getPlayWhenReady() || player.getPlaybackState() == Player.STATE_IDLE
                || player.getPlaybackState() == Player.STATE_ENDED;
    }

    public void maybeShowController(boolean isForced) {
        if (useController && player != null && (isForced || getControllerState())) {
            showController(getControllerState());
        }
    }

    /** Shows the controls, for good or for CONTROLLER_TIMEOUT_MS. */
    public void showController(boolean showIndefinitely) {
        useController = true;
        controller.setPlayer(player);
        controls.root.setVisibility(View.VISIBLE);
        removeCallbacks(hideLater);
        if (!showIndefinitely) postDelayed(hideLater, CONTROLLER_TIMEOUT_MS);
    }

    public void hideController() {
        useController = false;
        removeCallbacks(hideLater);
        controls.root.setVisibility(View.GONE);
    }

    /** Lifts the shutter once the player has video to show. */
    public void updateForTrackSelections() {
        if (player != null && player.getPlaybackState() == Player.STATE_READY) shutterView.setVisibility(View.GONE);
    }

    /** The player leaves this view: it no longer reports here, and the controls no longer act on it. */
    public void detachPlayer() {
        if (player != null) player.removeListener(componentListener);
        player = null;
        controller.setPlayer(null);
    }

    /** This view shows no artwork, so there is none to hide. */
    public void hideArtwork() {
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public void setAction(PlayerAction action) {
        this.action = action;
    }

    public void stopPlayback() {
        if (player != null) player.stop();
    }

    /** Relays the player's reports to this view. */
    public final class ComponentListener implements Player.EventListener, VideoListener, TextOutput {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateForTrackSelections();
            maybeShowController(false);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            contentFrame.setAspectRatio(height == 0 ? 1 : width * pixelWidthHeightRatio / height);
        }

        @Override
        public void onCues(List<Cue> cues) {
            subtitleView.setCues(cues);
        }
    }
}
