package ncsa.j3d.ui.widgets;

/**
 * Passes its states on to another HasStates.
 */
public interface HasStatesRedirector extends HasStates {
    /**
     * returns the HasStates the states are passed to.
     */
    public HasStates realHasStates();
}
