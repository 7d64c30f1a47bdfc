/*
 * Holds static view and controller references that any code can reach without an instance, plus a
 * per-instance label and value pair set in the constructor.
 */
package yt.deephost.exovideoplayer.repack;

import android.view.View;
import android.widget.ImageView;

/**
 * Shared State
 *
 * 静态共享的View与Controller引用
 *
 * */

public final class SharedState {

    public static View overlayView;
    public static ViewController playerControl;
    public static View playerView;
    public static ImageView thumbnailView;
    public static ViewController playerRef;

    public static PlaybackState controller;

    public String value;
    public String label;

    /**
     * Takes the label first, then the value.
     */
    public SharedState(String label, String value) {

        this.label = label;
        this.value = value;
    }
}
