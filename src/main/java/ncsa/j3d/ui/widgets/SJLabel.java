package ncsa.j3d.ui.widgets;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows a HasValue passing it to and from a ChangeListener
 */
public class SJLabel implements HasNode, ChangeListener {
    HasNode node = null;
    HasValue value = null;
    SLayoutManager layout = new SVerticalLayoutManager();
    BranchGroup label = null;
    BranchGroup group = new BranchGroup();
    Group top = new Group();

    /**
     * Makes the label and registers it as a ChangeListener on
     * the value.
     * @param hv the value to be handled
     * @param h the has node to represent the value
     */
    public SJLabel(HasValue hv, HasNode h) {
	this.value = hv;
	this.node = h;
	// Make it a listener
	hv.addChangeListener(this);
    }

    /**
     * Replaces the label with the current value as 3D text.
     */
    protected void drawLabel() {
	// The old label can only be detached because it was given ALLOW_DETACH when drawn.
	if (label != null) {
	    label.detach();
	}
	label = new BranchGroup();
	label.setCapability(BranchGroup.ALLOW_DETACH);
	String s = null;
	try {
	    // If reading the value throws any exception, the label shows "0".
	    s = String.valueOf(value.getValue());
	} catch (Exception e) {
	    s = "0";
	}
	EasyText3D et3d = new EasyText3D(s);
	label.addChild(et3d);
	// Adding to the group while it is live relies on ALLOW_CHILDREN_EXTEND, which setup sets.
	group.addChild(label);
    }

    /**
     * Returns the Node.
     */
    public Node getNode() {
	// setup runs once: until it has, the group lacks the capabilities it sets.
	if (!group.getCapability(BranchGroup.ALLOW_CHILDREN_EXTEND)) {
	    setup();
	}
	return top;
    }

    /**
     * Sets the LayoutManager.
     * @param sl the layout manager.
     */
    public void setLayout(SLayoutManager sl) {
	this.layout = sl;
    }

    /**
     * sets up the widget and puts it in place.
     */
    protected void setup() {
	// The capabilities are set before the group is added under top, and so before it can be live.
	group.setCapability(BranchGroup.ALLOW_DETACH);
	group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
	group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
	group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
	drawLabel();
	// The label group is laid out before the node, so it takes the layout's first slot.
	top.addChild(layout.layout(group));
	top.addChild(layout.layout(node.getNode()));
    }

    /**
     * When the value has been changed redraw the label.
     * @param e the event that has been fired.
     */
    public void stateChanged(ChangeEvent e) {
	drawLabel();
    }
}
