package ncsa.j3d.ui.widgets;

import javax.media.j3d.Node;

/**
 * A button that is an item of a menu.
 */
public class SJMenuItem extends SJButton {
    public SJMenuItem(Node item) {
	super(item);
    }
}
