package yt.deephost.exovideoplayer.repack;

import android.view.View;

/**
 * Sends clicks to showQualityDialog; a null listener makes clicks do nothing.
 */
final class SettingsClickListener implements View.OnClickListener {

    private ControlListener listener;

    SettingsClickListener(ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {

        if(listener != null) {

            listener.showQualityDialog();
        }
    }
}
