package yt.deephost.exovideoplayer.repack;

/**
 * Stops playback every time, unlike ConditionalPlayerAction.
 */
public final class PlayerActionOne implements PlayerAction {
    private PlayerView playerView;

    public PlayerActionOne(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void execute() {
        playerView.stopPlayback();
    }
}
