package ncsa.j3d.ui.tools;

import java.util.EventObject;
import java.util.Vector;

import ncsa.j3d.ui.events.PortfolioEventReceiver;

/**
 * An ordered list of event receivers, each in it once.
 */
public class ReceiverList {
    Vector list = new Vector();

    /**
     * Adds the receiver at the end unless it is there already.
     */
    public void add(PortfolioEventReceiver per) {
	if (!list.contains(per)) {
	    list.addElement(per);
	}
    }

    /**
     * Returns the receiver at index i, or null for an index out of range.
     */
    public Object get(int i) {
	if (i < 0 || i >= list.size()) {
	    return null;
	}
	return list.elementAt(i);
    }

    public int getSize() {
	return list.size();
    }

    /**
     * Notifies every receiver in order.
     * @return true when any receiver returned true
     */
    public boolean notify(EventObject event) {
	boolean used = false;
	for (int i = 0; i < list.size(); i++) {
	    if (((PortfolioEventReceiver) list.elementAt(i)).notify(event)) {
		used = true;
	    }
	}
	return used;
    }

    public void remove(PortfolioEventReceiver per) {
	list.removeElement(per);
    }
}
