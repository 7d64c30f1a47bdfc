/*
 * Sets the music stream volume straight from a volume seek bar's progress, relying on
 * setupVolumeControl having matched the bar's range to the stream.
 */
package yt.deephost.exovideoplayer.repack;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private ExoControls controller;

    VolumeSeekListener(ExoControls controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags 0 request no volume UI or sound; fromUser is ignored, so setProgress calls also
        // change the volume.
        this.controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
