/*
 * Forwards each click, with the clicked view, to the listener's onZoomClick; when the listener is
 * null, clicks do nothing.
 */
package yt.deephost.exovideoplayer.repack;

import android.view.View;

final class ZoomClickListener implements View.OnClickListener {

    private ControlListener listener;

    ZoomClickListener(ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {

        if(listener != null) {

            listener.onZoomClick(view);
        }
    }
}
