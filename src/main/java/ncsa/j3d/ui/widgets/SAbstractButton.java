package ncsa.j3d.ui.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A widget that tells its ActionListeners when it is clicked.
 */
public class SAbstractButton extends SComponent {
    Vector listeners = new Vector();

    public void addActionListener(ActionListener l) {
	listeners.addElement(l);
    }

    /**
     * Clicks the button.
     */
    public void doClick() {
	ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "click");
	for (int i = 0; i < listeners.size(); i++) {
	    ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
	}
    }
}
