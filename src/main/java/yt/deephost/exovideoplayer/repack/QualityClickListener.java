/*
 * Handles a pick in the quality dialog by marking a quality as chosen and reloading the player
 * with the URL at the same index. labels and values are the parallel lists built in
 * showQualityDialog, so which must be a valid index into both.
 */
package yt.deephost.exovideoplayer.repack;

import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

import java.util.ArrayList;

final class QualityClickListener implements DialogInterface.OnClickListener {

    private ArrayList labels;
    private ArrayList values;
    private ExoControls controller;

    QualityClickListener(ExoControls controller, ArrayList labels, ArrayList values) {
        this.controller = controller;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("ExoControlAction", (String) this.labels.get(which));
        this.controller.qualityChosen = true;
        this.controller.loadVideo(this.controller.getPlayerView(), (String) this.values.get(which));
        // When still fullscreen, reapplies the same system UI value and FLAG_FULLSCREEN as
        // onCancel once the reload has started.
        if (this.controller.fullscreen) {
            this.controller.activity.getWindow().getDecorView().setSystemUiVisibility(5894);
            this.controller.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
