/*
 * Forwards the App Inventor resume event to onResume on the ExoVideoPlayer's self object, then
 * constructs a ComponentLogger with the player's container and component, keeping no reference to
 * it.
 */
package yt.deephost.exovideoplayer.repack;

import com.google.appinventor.components.runtime.OnResumeListener;

import yt.deephost.exovideoplayer.ExoVideoPlayer;

public final class ResumeForwarder implements OnResumeListener {
    private ExoVideoPlayer player;

    public ResumeForwarder(ExoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onResume() {
        player.self.onResume();
        new ComponentLogger("ExoVideoPlayer", player.container, player.component);
    }
}
