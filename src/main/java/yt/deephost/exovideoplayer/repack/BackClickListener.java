package yt.deephost.exovideoplayer.repack;

import android.view.View;

/**
 * Sends clicks to onCloseIconClick; a null listener makes clicks do nothing.
 */
final class BackClickListener implements View.OnClickListener {

    private ControlListener listener;

    BackClickListener(ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {

        if(listener != null) {

            listener.onCloseIconClick();
        }
    }
}
