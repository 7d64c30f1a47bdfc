/*
 * Runs a player action that stops playback on the given PlayerView unless it was built with
 * keepPlaying set.
 */
package yt.deephost.exovideoplayer.repack;

public final class ConditionalPlayerAction implements PlayerAction {
    private boolean keepPlaying;
    private PlayerView playerView;

    public ConditionalPlayerAction(boolean keepPlaying, PlayerView playerView) {
        this.keepPlaying = keepPlaying;
        this.playerView = playerView;
    }

    @Override
    public void execute() {
        // With keepPlaying true, execute does nothing at all.
        if (!this.keepPlaying) {
            this.playerView.stopPlayback();
        }
    }
}
