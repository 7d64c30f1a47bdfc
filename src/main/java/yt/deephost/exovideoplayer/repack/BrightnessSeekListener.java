/*
 * Applies a brightness seek bar's position to the window of the activity held by the given
 * ExoControls, as that window's screenBrightness.
 */
package yt.deephost.exovideoplayer.repack;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    private ExoControls controller;

    BrightnessSeekListener(ExoControls controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Window window = this.controller.activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Maps progress onto 0 to 1 against the max of 255 that setupBrightnessControl sets; for
        // example 128 gives about 0.50. fromUser is not checked, so programmatic changes apply
        // too.
        layoutParams.screenBrightness = (float) progress / 255.0F;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
