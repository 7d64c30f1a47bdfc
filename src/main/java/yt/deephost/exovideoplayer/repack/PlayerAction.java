package yt.deephost.exovideoplayer.repack;

/**
 * What a tap on the player view runs, after it shows or hides the controls.
 */
public interface PlayerAction {
    void execute();
}
