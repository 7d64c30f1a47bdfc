package yt.deephost.exovideoplayer.repack;

import android.view.View;

/**
 * The player's control overlay: root is the PlayerControlsLayout, whose views are found by tag.
 */
public final class ViewController {
    public final View root;

    public ViewController(View root) {
        this.root = root;
    }
}
