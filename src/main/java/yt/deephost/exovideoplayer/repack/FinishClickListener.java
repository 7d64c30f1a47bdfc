package yt.deephost.exovideoplayer.repack;

import android.content.DialogInterface;

/**
 *  FinishClickListener
 *
 *  Finishes the held activity when the dialog button is clicked.
 *
 * */

final class FinishClickListener implements DialogInterface.OnClickListener {

    private ActivityHolder holder;

    FinishClickListener(ActivityHolder holder) {
        this.holder = holder;
    }

    /**
     * Finishes the activity whichever dialog button was pressed; holder and its activity must be
     * non-null.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        holder.activity.finish();
    }
}
