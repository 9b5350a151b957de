package ncsa.j3d.ui.widgets;

import java.util.Vector;

/**
 * A widget that holds other widgets.
 */
public class SComponent {
    Vector children = new Vector();

    /**
     * Keeps c as a child.
     * @return c
     */
    public SComponent add(SComponent c) {
	children.addElement(c);
	return c;
    }

    /**
     * returns true if the states are those of one of the children.
     */
    public boolean isChild(HasStates s) {
	if (s instanceof HasStatesRedirector) {
	    s = ((HasStatesRedirector) s).realHasStates();
	}
	return children.contains(s);
    }
}
