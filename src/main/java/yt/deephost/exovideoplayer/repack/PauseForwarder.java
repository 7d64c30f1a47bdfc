/*
 * Forwards the App Inventor pause event to onPause on the ExoVideoPlayer's self object and does
 * nothing else.
 */
package yt.deephost.exovideoplayer.repack;

import com.google.appinventor.components.runtime.OnPauseListener;

import yt.deephost.exovideoplayer.ExoVideoPlayer;

public final class PauseForwarder implements OnPauseListener {

    private ExoVideoPlayer player;

    public PauseForwarder(ExoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPause() {
        player.self.onPause();
    }
}
