/*
 * Writes each screen type it receives straight into the given ExoControls object's `screenType`
 * field, with no check of its value.
 */
package yt.deephost.exovideoplayer.repack;

final class OrientationStateSetter implements ControlListener
{
    private ExoControls state;
    
    OrientationStateSetter(ExoControls state) {
        this.state = state;
    }
    
    @Override
    public final void setScreenType(int screenType) {
        state.screenType = screenType;
    }
}
