/*
 * Stores every screen type it is given into the `screenType` field of the ExoControls it was built
 * with, unchecked.
 */
package yt.deephost.exovideoplayer.repack;

public final class OrientationStateUpdater implements ControlListener
{
    private ExoControls state;
    
    public OrientationStateUpdater(ExoControls state) {
        this.state = state;
    }
    
    @Override
    public final void setScreenType(int screenType) {
        state.screenType = screenType;
    }
}
