package yt.deephost.exovideoplayer.repack;

/**
 * Stops playback every time, unlike ConditionalPlayerAction.
 */
public final class PlayerActionTwo implements PlayerAction {
    private PlayerView playerView;

    public PlayerActionTwo(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void execute() {
        playerView.stopPlayback();
    }
}
