/*
 * Forwards the App Inventor stop event to onStop on the ExoVideoPlayer's self object, with no
 * other work.
 */
package yt.deephost.exovideoplayer.repack;

import com.google.appinventor.components.runtime.OnStopListener;

import yt.deephost.exovideoplayer.ExoVideoPlayer;

public final class StopForwarder implements OnStopListener {
    private ExoVideoPlayer player;

    public StopForwarder(ExoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onStop() {
        player.self.onStop();
    }
}
