package yt.deephost.exovideoplayer.repack;

import android.view.View;

/**
 * Receives what the player and its controls report. Each implementor overrides the callbacks it
 * cares about; every other one does nothing.
 */
public interface ControlListener {
    // Clicks on the controls, as the control views report them
    default void onPlayButtonClick() {}
    default void onPauseButtonClick() {}
    default void onRewindButtonClick() {}
    default void onForwardButtonClick() {}
    default void onCloseIconClick() {}
    default void onZoomClick(View view) {}
    default void onFullscreenClick(View view) {}
    default void showSpeedDialog() {}
    default void showQualityDialog() {}

    // The component's events
    default void onPlayIconClick() {}
    default void onPauseIconClick() {}
    default void onRewindIconClick() {}
    default void onForwardIconClick() {}
    default void onZoomIconClick() {}
    default void onSettingsIconClick() {}
    default void onFullscreenIconClick() {}
    default void onCloseClick() {}
    default void onOrientationChanged(int orientation) {}
    default void onFullscreen() {}
    default void onExitFullscreen() {}

    // Player states: buffering, ready, ended
    default void onLoading() {}
    default void onPlay() {}
    default void onComplete() {}

    // The video's shape: 1 when wider than tall, else 0
    default void setScreenType(int screenType) {}
}
