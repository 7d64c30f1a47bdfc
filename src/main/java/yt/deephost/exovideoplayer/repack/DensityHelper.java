/*
 * Converts dp sizes to pixels using the display density, which is read once when the helper is
 * constructed.
 */
package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Density Converter
 *
 * */

public final class DensityHelper {

    private DisplayMetrics metrics;

    private float density;

    public DensityHelper(Context c) {

        metrics = c.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    public final int dpToPx(int dp) {

        // The cast truncates toward zero. For example, 7 dp at density 1.5 is 10.5 and returns 10.
        return (int) (((float) dp) * density);
    }
}
