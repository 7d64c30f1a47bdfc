package yt.deephost.exovideoplayer.repack;

import android.view.View;

/**
 * Sends clicks, with the clicked view, to onFullscreenClick; null listener ignored.
 */
final class FullScreenClickListener implements View.OnClickListener {

    private ControlListener listener;

    FullScreenClickListener(ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {

        if(listener != null) {

            listener.onFullscreenClick(view);
        }
    }
}
