/*
 * Relays every ControlListener callback to the matching handler on the ExoVideoPlayer's self
 * object, passing the orientation value through unchanged. It keeps no state beyond the player
 * reference and does no filtering, so each callback produces exactly one call on self.
 */
package yt.deephost.exovideoplayer.repack;

import yt.deephost.exovideoplayer.ExoVideoPlayer;

public final class ControlEventForwarder implements ControlListener {
    /**
     * player.self is read on every callback rather than cached here.
     */
    private ExoVideoPlayer player;

    public ControlEventForwarder(ExoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayIconClick() {
        player.self.onVideoPlayIconClick();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // When ExoControls sends this, the value is a Configuration orientation constant, either
        // one it picked or the orientation it saved at construction.
        player.self.onOrientationChanged(orientation);
    }

    @Override
    public void onPauseIconClick() {
        player.self.onVideoPauseIconClick();
    }

    @Override
    public void onRewindIconClick() {
        player.self.onVideoRewindIconClick();
    }

    @Override
    public void onForwardIconClick() {
        player.self.onVideoForwardIconClick();
    }

    @Override
    public void onZoomIconClick() {
        player.self.onVideoZoomIconClick();
    }

    @Override
    public void onSettingsIconClick() {
        player.self.onVideoSettingsIconClick();
    }

    @Override
    public void onFullscreenIconClick() {
        player.self.onVideoFullscreenIconClick();
    }

    @Override
    public void onCloseClick() {
        player.self.onVideoClose();
    }

    @Override
    public void onLoading() {
        player.self.onVideoLoading();
    }

    @Override
    public void onPlay() {
        player.self.onVideoPlay();
    }

    @Override
    public void onComplete() {
        player.self.onVideoComplete();
    }

    @Override
    public void onFullscreen() {
        player.self.onFullscreen();
    }

    @Override
    public void onExitFullscreen() {
        player.self.onExitFullscreen();
    }
}
