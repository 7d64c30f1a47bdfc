/*
 * Stops the player of the given view whenever a tap runs this action; a view with no player is
 * left as it is.
 */
package yt.deephost.exovideoplayer.repack;

/**
 * Stops playback every time, unlike ConditionalPlayerAction.
 */
public final class StopPlaybackAction implements PlayerAction {
    private PlayerView playerView;

    public StopPlaybackAction(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void execute() {
        playerView.stopPlayback();
    }
}
