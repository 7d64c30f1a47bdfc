/*
 * Turns each video size change into a screen type on the manager's `orientationListener`: 1 when
 * the frame is wider than it is tall, and 0 otherwise. The manager registers this listener from
 * its state callback.
 */
package yt.deephost.exovideoplayer.repack;

import com.google.android.exoplayer2.video.VideoListener;

final class VideoSizeListener implements VideoListener
{
    private ExoPlayerManager manager;
    
    VideoSizeListener(ExoPlayerManager exoPlayerManager) {
        this.manager = exoPlayerManager;
    }
    
    @Override
    public final void onRenderedFirstFrame() {
    }
    
    @Override
    public final void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        // Only width against height is compared; rotation and pixel ratio are ignored, so a
        // 1920x1080 frame gives 1 and a square 720x720 frame gives 0.
        if (width > height) {
            if (this.manager.orientationListener != null) {
                this.manager.orientationListener.setScreenType(1);
            }
        }
        else if (this.manager.orientationListener != null) {
            this.manager.orientationListener.setScreenType(0);
        }
    }
}
