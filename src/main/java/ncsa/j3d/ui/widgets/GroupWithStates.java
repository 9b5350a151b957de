/*
 * Forwards focus gain, focus loss and selection from this scene-graph group to the HasStates given
 * at construction, and hands that same object back through realHasStates.
 */
package ncsa.j3d.ui.widgets;

import javax.media.j3d.Group;

import ncsa.j3d.ui.widgets.event.SFocusEvent;

public class GroupWithStates extends Group
    implements HasStatesRedirector {
    HasStates states;

    /**
     * Constructor assigning the states.
     */
    public GroupWithStates(HasStates s) {
	states = s;
	// Pick reporting makes picks that hit shapes under this group list it in their scene graph
	// paths.
	setCapability(Group.ENABLE_PICK_REPORTING);
    }

    /**
     * redirects the focusGained
     */
    public void focusGained(SFocusEvent sf) {
	states.focusGained(sf);
    }

    /**
     * redirects the focusLost
     */
    public void focusLost(SFocusEvent sf) {
	states.focusLost(sf);
    }

    /**
     * Returns the constructor's HasStates itself, not a copy.
     */
    public HasStates realHasStates() {
	return states;
    }

    /**
     * redirects the selected
     */
    public void selected() {
	states.selected();
    }
}
