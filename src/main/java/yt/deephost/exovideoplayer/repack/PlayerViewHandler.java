package yt.deephost.exovideoplayer.repack;

/**
 * Wraps a PlayerView so that the PlayerAction execute() call reaches its detachPlayer().
 */
public final class PlayerViewHandler implements PlayerAction
{
    private PlayerView view;
    
    public PlayerViewHandler(PlayerView playerView) {
        this.view = playerView;
    }
    
    @Override
    public final void execute() {
        view.detachPlayer();
    }
}
