/*
 * Builds one SimpleExoPlayer with adaptive track selection, binds it to a PlayerView, and listens
 * to its events to drive keep-screen-on, a buffering progress bar and a ControlListener. The
 * constructor prepares the player from the initial `mediaUrl` and stores the data source factory
 * that `loadUrl` later reuses for HLS or extractor sources. Each state change also registers a
 * VideoSizeListener, which passes video size changes on to `orientationListener`. The player field
 * is public, so callers can also drive playback directly.
 */
package yt.deephost.exovideoplayer.repack;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public final class ExoPlayerManager implements Player.EventListener
{
    /**
     * Static, so every manager in the process shares one meter, used both by adaptive track
     * selection and by the data source factory.
     */
    private static final DefaultBandwidthMeter bandwidthMeter;
    private DefaultDataSourceFactory dataSourceFactory;
    private PlayerView playerView;
    private ControlListener stateListener;
    private ProgressBar progressBar;
    public SimpleExoPlayer player;
    private Activity activity;
    private String mediaUrl;
    /**
     * Package-private so that VideoSizeListener can read it when the video size changes; it may be
     * null, which that listener checks.
     */
    ControlListener orientationListener;
    // One listener for the manager: the player keeps its video listeners in a set, so adding it
    // again on each state change has no effect.
    private final VideoSizeListener videoSizeListener = new VideoSizeListener(this);
    
    static {
        bandwidthMeter = new DefaultBandwidthMeter();
    }
    
    public ExoPlayerManager(final Context context, final Activity activity, final PlayerView playerView, final ControlListener controlListener, final ProgressBar progressBar, final ControlListener orientationListener) {
        this.mediaUrl = "";
        this.activity = activity;
        this.player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        this.playerView = playerView;
        this.stateListener = controlListener;
        this.orientationListener = orientationListener;
        playerView.setup();
        playerView.requestFocus();
        // Attach the new player to the view, detaching the previous one first
        final PlayerView view = this.playerView;
        final Player newPlayer = this.player;
        // The wiring below runs only when the view holds a different player; if it already holds
        // this one, nothing is detached or added twice.
        if (view.player != newPlayer) {
            if (view.player != null) {
                // Listeners are removed from the old player first, so events from it no longer
                // reach the view once the new player is attached.
                view.player.removeListener(view.componentListener);
                final Player.VideoComponent oldVideoComponent = view.player.getVideoComponent();
                if (oldVideoComponent != null) {
                    oldVideoComponent.removeVideoListener(view.componentListener);
                    if (view.surfaceView instanceof SurfaceView) {
                        oldVideoComponent.clearVideoSurfaceView((SurfaceView) view.surfaceView);
                    }
                }
                final Player.TextComponent oldTextComponent = view.player.getTextComponent();
                if (oldTextComponent != null) {
                    oldTextComponent.removeTextOutput(view.componentListener);
                }
            }
            view.player = newPlayer;
            // The controller is handed the player only when the view uses a controller.
            if (view.useController) {
                view.controller.setPlayer(newPlayer);
            }
            if (view.shutterView != null) {
                // The shutter covers the surface. Clearing the cues keeps no subtitle from the old
                // player on screen.
                view.shutterView.setVisibility(View.VISIBLE);
            }
            if (view.subtitleView != null) {
                view.subtitleView.setCues(null);
            }
            if (newPlayer != null) {
                final Player.VideoComponent videoComponent = newPlayer.getVideoComponent();
                if (videoComponent != null) {
                    if (view.surfaceView instanceof SurfaceView) {
                        videoComponent.setVideoSurfaceView((SurfaceView) view.surfaceView);
                    }
                    videoComponent.addVideoListener(view.componentListener);
                }
                final Player.TextComponent textComponent = newPlayer.getTextComponent();
                if (textComponent != null) {
                    textComponent.addTextOutput(view.componentListener);
                }
                newPlayer.addListener(view.componentListener);
                // Called only after every listener is on the new player, so the view's update sees
                // the new player's tracks.
                view.maybeShowController(false);
                view.updateForTrackSelections();
            }
            else {
                view.detachPlayer();
                view.hideArtwork();
            }
        }
        // The bar may be null; the state callback checks for that before showing or hiding it.
        this.progressBar = progressBar;
        final Uri uri = Uri.parse(this.mediaUrl);
        // The bandwidth meter is also passed here, so data loaded through this factory feeds the
        // same meter that adaptive track selection reads.
        this.dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer"), ExoPlayerManager.bandwidthMeter);
        // The player is prepared before any `loadUrl` call, and `dataSourceFactory` has to be set
        // by this point because `loadUrl` builds its sources from it.
        this.player.prepare(new ExtractorMediaSource.Factory(this.dataSourceFactory).createMediaSource(uri));
        // Registers this manager for player events; `addPlayerListener` makes the same call again
        // for callers that need it.
        this.player.addListener(this);
    }
    
    public final void addPlayerListener() {
        this.player.addListener(this);
    }
    
    public final void loadUrl(final String mediaUrl) {
        this.mediaUrl = mediaUrl;
        final Uri uri = Uri.parse(mediaUrl);
        // HLS is chosen only when the URL contains "m3u8" or "M3U8" anywhere, so a path ending in
        // "/live.m3u8?t=1" goes to HLS, while a mixed case such as "m3U8" falls through to the
        // extractor source.
        if (this.mediaUrl.contains("m3u8") || this.mediaUrl.contains("M3U8")) {
            this.player.prepare(new HlsMediaSource.Factory(this.dataSourceFactory).createMediaSource(Uri.parse(this.mediaUrl)));
        }
        else {
            // A progressive source with the default extractors, and with no event handler or
            // listener.
            final BaseMediaSource mediaSource = new ExtractorMediaSource(uri, this.dataSourceFactory, new DefaultExtractorsFactory(), null, null);
            this.player.prepare(mediaSource);
        }
        // Autoplay happens only while ExoControls.enabled is false; otherwise playWhenReady is
        // left unchanged and playback waits for the controls.
        if (!ExoControls.enabled) {
            this.player.setPlayWhenReady(true);
        }
    }
    
    @Override
    public final void onLoadingChanged(final boolean isLoading) {
    }
    
    @Override
    public final void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
    }
    
    @Override
    public final void onPlayerError(final ExoPlaybackException ex) {
    }
    
    @Override
    public final void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        // The screen is kept on only while playWhenReady is true and the player is buffering or
        // ready.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && playWhenReady) {
            this.playerView.setKeepScreenOn(true);
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.playerView.setKeepScreenOn(false);
        }
        // The bar shows during buffering and hides in every other state. A null bar is skipped.
        if (playbackState == Player.STATE_BUFFERING) {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
        }
        Log.i("ExoPlayerManager", "onPlayerStateChanged: ");
        // Buffering calls onLoading, ready calls onPlay and ended calls onComplete, each only if a
        // state listener is set.
        if (playbackState != Player.STATE_BUFFERING) {
            if (playbackState != Player.STATE_READY) {
                // Idle notifies no listener.
                if (playbackState == Player.STATE_ENDED) {
                    if (this.stateListener != null) {
                        this.stateListener.onComplete();
                    }
                }
            }
            else {
                // This runs even when playWhenReady is false, so a paused player in the ready
                // state first has the flag cleared above and then set again here.
                this.playerView.setKeepScreenOn(true);
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (this.stateListener != null) {
                    this.stateListener.onPlay();
                }
            }
        }
        else {
            if (this.stateListener != null) {
                this.stateListener.onLoading();
            }
        }
        this.player.addVideoListener(this.videoSizeListener);
    }
    
    @Override
    public final void onPositionDiscontinuity(final int reason) {
    }
    
    @Override
    public final void onRepeatModeChanged(final int repeatMode) {
    }
    
    @Override
    public final void onSeekProcessed() {
    }
    
    @Override
    public final void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
    }
    
    @Override
    public final void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {
    }
    
    @Override
    public final void onTracksChanged(final TrackGroupArray trackGroupArray, final TrackSelectionArray trackSelectionArray) {
    }
}
