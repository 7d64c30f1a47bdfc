/*
 * Applies the speed picked in the dialog from showSpeedDialog, then resumes the playback that
 * showSpeedDialog paused, and restores the fullscreen window state when the controls are
 * fullscreen.
 */
package yt.deephost.exovideoplayer.repack;

import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

final class SpeedOptionClickListener implements DialogInterface.OnClickListener {

    private ExoControls controller;

    SpeedOptionClickListener(ExoControls controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item index in the dialog's label array; for example index 4, labeled 1.25x,
        // sets 1.25 and index 3, labeled Normal, sets 1.0. An index outside 0 to 6 leaves the
        // speed unchanged but still resumes playback.
        switch (which) {
            case 0:
                this.controller.setPlaybackSpeed(0.25f);
                break;

            case 1:
                this.controller.setPlaybackSpeed(0.5f);
                break;

            case 2:
                this.controller.setPlaybackSpeed(0.75f);
                break;

            case 3:
                this.controller.setPlaybackSpeed(1.0f);
                break;

            case 4:
                this.controller.setPlaybackSpeed(1.25f);
                break;

            case 5:
                this.controller.setPlaybackSpeed(1.5f);
                break;

            case 6:
                this.controller.setPlaybackSpeed(2.0f);
                break;
        }
        Log.i("ExoControlAction", "Speed selected");
        // Needs a player view and player; unlike setPlaybackSpeed, this line has no null guard.
        this.controller.getPlayerView().player.setPlayWhenReady(true);
        if (this.controller.fullscreen) {
            this.controller.activity.getWindow().getDecorView().setSystemUiVisibility(5894);
            this.controller.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
