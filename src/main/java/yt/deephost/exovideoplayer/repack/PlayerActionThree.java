package yt.deephost.exovideoplayer.repack;

/**
 * Stops playback every time, unlike ConditionalPlayerAction.
 */
public final class PlayerActionThree implements PlayerAction {
    private PlayerView playerView;

    public PlayerActionThree(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void execute() {
        this.playerView.stopPlayback();
    }
}
