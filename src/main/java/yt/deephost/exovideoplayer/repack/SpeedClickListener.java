package yt.deephost.exovideoplayer.repack;

import android.view.View;

/**
 * Sends clicks to showSpeedDialog; a null listener makes clicks do nothing.
 */
final class SpeedClickListener implements View.OnClickListener {

    private ControlListener listener;

    SpeedClickListener(ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {

        if(listener != null) {

            listener.showSpeedDialog();
        }
    }
}
