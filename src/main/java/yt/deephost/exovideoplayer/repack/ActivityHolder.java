/*
 * Pairs an Activity with a message string; FinishClickListener reads the activity from it and
 * finishes it.
 */
package yt.deephost.exovideoplayer.repack;

import android.app.Activity;

/**
 *  Activity Holder
 *
 * */

public final class ActivityHolder {

    Activity activity;
    String message;

    public ActivityHolder(Activity a, String m) {

        activity = a;
        message = m;
    }
}
