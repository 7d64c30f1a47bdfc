/*
 * Connects a control layout to a player. The constructor finds the buttons, the timer text and the
 * time bar by view tag, so a missing tag leaves a null field that fails on first use. setPlayer
 * moves this listener from the old player to the new one and then redraws. update also serves as
 * the refresh loop: it reposts itself on the root view every second, but only while playback runs.
 */
package yt.deephost.exovideoplayer.repack;

import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.util.Locale;

/**
 * Binds the control buttons to a player: play and pause start and pause it, and only the fitting
 * one shows; rewind and forward seek by rewindText and forwardText seconds. Each click is also told
 * to the listener. While the player plays, durationView and the TimeBar follow it every second.
 */
public final class PlaybackState implements Player.EventListener {
    private final View root;
    private final ExoSettings settings;
    private final View playButton;
    private final View pauseButton;
    private final TextView durationView;
    private final TimeBar timeBar;
    private final Runnable progress = this::update;
    private Player player;

    public PlaybackState(View root, ExoSettings settings, ControlListener listener) {
        this.root = root;
        this.settings = settings;
        playButton = root.findViewWithTag("btnPlayIcon");
        pauseButton = root.findViewWithTag("btnPauseIcon");
        durationView = root.findViewWithTag("durationView");
        timeBar = root.findViewWithTag("timeBar");
        playButton.setOnClickListener(v -> {
            if (player != null) {
                // A finished video restarts from 0 instead of staying at its end.
                if (player.getPlaybackState() == Player.STATE_ENDED) player.seekTo(0);
                player.setPlayWhenReady(true);
            }
            listener.onPlayButtonClick();
        });
        pauseButton.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(false);
            listener.onPauseButtonClick();
        });
        root.findViewWithTag("btnRewind").setOnClickListener(v -> {
            // Converts seconds to milliseconds, so 10 gives -10000 ms. The target position is not
            // clamped here.
            seekBy(-1000L * settings.rewindText);
            listener.onRewindButtonClick();
        });
        root.findViewWithTag("btnForward").setOnClickListener(v -> {
            seekBy(1000L * settings.forwardText);
            listener.onForwardButtonClick();
        });
    }

    public void setPlayer(Player newPlayer) {
        if (player != newPlayer) {
            if (player != null) player.removeListener(this);
            player = newPlayer;
            if (player != null) player.addListener(this);
            // The time bar needs the player too, so that letting go of a drag can seek.
            timeBar.player = player;
        }
        // This runs even when the player is unchanged, so the controls still refresh.
        update();
    }

    private void seekBy(long deltaMs) {
        if (player != null) {
            player.seekTo(player.getCurrentPosition() + deltaMs);
            update();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        update();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        update();
    }

    private void update() {
        int state = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Playing means set to play and neither idle nor ended. Buffering with playWhenReady still
        // counts, so the pause button stays up.
        boolean playing = player != null && player.getPlayWhenReady() && state != Player.STATE_IDLE && state != Player.STATE_ENDED;
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        long position = player == null ? 0 : player.getCurrentPosition();
        long duration = player == null ? Player.TIME_UNSET : player.getDuration();
        durationView.setText(format(position) + settings.timerDividerText + format(duration));
        timeBar.update(position, player == null ? 0 : player.getBufferedPosition(), duration);
        // Removing the callback first keeps at most one pending tick, however often update is
        // called.
        root.removeCallbacks(progress);
        if (playing) root.postDelayed(progress, 1000);
    }

    /** mm:ss, or h:mm:ss from an hour on; an unknown time shows as 00:00. */
    private static String format(long ms) {
        // Negative values such as TIME_UNSET become 0. For example, 65000 ms shows as 01:05 and
        // 3725000 ms (3725 s) shows as 1:02:05.
        long seconds = Math.max(ms, 0) / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
