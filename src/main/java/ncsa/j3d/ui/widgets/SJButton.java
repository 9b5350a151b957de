package ncsa.j3d.ui.widgets;

import com.sun.j3d.utils.geometry.Sphere;

import java.util.BitSet;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;
import javax.media.j3d.TransparencyAttributes;

import ncsa.j3d.ui.widgets.event.SFocusEvent;

/**
 * A button whose geometry and optional focus frame are held in a
 * Switch. The geometry is always shown; the focus frame is shown
 * while the button has focus.
 */
public class SJButton extends SAbstractButton
    implements HasNode, HasStates {
    Switch node;
    Group group;
    int selected = 0;
    int focus = 0;
    /**
     * Bit 0 shows the button geometry (child 0). Bit `focus` shows the focus frame.
     */
    BitSet bits = new BitSet(3);

    public SJButton(Node n) {
	// Selected is Child 0. Default Frame is Child 1;
	super();
	// Bit 0 is set before the mask is applied, so the geometry shows from the start.
	bits.set(0);
	node = new Switch();
	node.setCapability(Switch.ALLOW_SWITCH_READ);
	node.setCapability(Switch.ALLOW_SWITCH_WRITE);
	node.setCapability(Switch.ENABLE_PICK_REPORTING);
	// The child mask only takes effect in CHILD_MASK mode.
	node.setWhichChild(Switch.CHILD_MASK);
	node.setChildMask(bits);
	node.addChild(n);
	group = new GroupWithStates(this);
	group.addChild(node);
    }

    /**
     * Adds the default focus to the Button. Child 1.
     * @see #addFocus(Node)
     */
    public void addDefaultFocus() {
	// A default BoundingSphere has radius 1 at the origin. Combining keeps both, so the focus
	// sphere's radius is at least 1.
	BoundingSphere bs = new BoundingSphere();
	bs.combine(node.getBounds());
	Appearance a = new Appearance();
	TransparencyAttributes ta = new TransparencyAttributes();
	ta.setTransparency(0.5f);
	a.setTransparencyAttributes(ta);
	addFocus(new Sphere((float) bs.getRadius(), a));
    }

    /**
     * adds a focus when the button has it.
     * @param n the node to be highlighted with focus.
     */
    public void addFocus(Node n) {
	node.addChild(n);
	// This assumes the frame is child 1, which holds for a single addFocus call. Until it is
	// called, focus is 0, and focus changes only touch bit 0.
	focus = 1;
    }

    /**
     * when focus is gained highlight the selected item.
     * @param event the even in question.
     */
    public void focusGained(SFocusEvent event) {
	bits.set(focus);
	setSwitch();
    }

    /**
     * When focus is lost - unhighlight the button.
     * @param event the even in question.
     */
    public void focusLost(SFocusEvent event) {
	bits.clear(focus);
	setSwitch();
    }

    /**
     * Returns the button.
     * @return Node the composition of the finalized button.
     */
    public Node getNode() {
	return group;
    }

    /**
     * Clicks the button.
     */
    public void selected() {
	doClick();
    }

    /**
     * Applies the current mask to the switch, keeping the button
     * geometry always shown.
     */
    protected void setSwitch() {
	// Bit 0 is forced back on, so clearing `focus` while it is still 0 never hides the geometry.
	bits.set(0);
	node.setChildMask(bits);
    }
}
