package ncsa.j3d.ui.widgets;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;

import ncsa.j3d.ui.widgets.event.SFocusEvent;

/**
 * A menu item with an embedded sub-menu. The sub-menu items are
 * held in a Switch and placed by the menu's layout manager.
 */
public class SJMenu extends SJMenuItem
    implements HasStates, HasNode {
    /**
     * This stays null until the constructor or configure assigns it.
     */
    SLayoutManager layout = null;
    Group group = new Group();
    Switch node = new Switch();
    // the last focused state passed to focus(HasStates).
    HasStates last = null;

    /**
     * Make a menu item
     * @param label menu name
     */
    public SJMenu(String label) {
	this(new EasyText3D(label));
    }

    /**
     * Make a menu item with the associated layout manager
     * @param label the name of the menu.
     * @param sl the layout manager to be used for drawing the menu
     */
    public SJMenu(String label, SLayoutManager sl) {
	this(new EasyText3D(label), sl);
    }

    /**
     * Make a menu item 
     * @param item the label for the menu item.
     */
    public SJMenu(Node item) {
	super(item);
	configure();
    }

    /**
     * Make a menu item with it's own layout manager.
     * @param item the label for the menu item.
     * @param sl the layout manager to be used for drawing the menu
     */
    public SJMenu(Node item, SLayoutManager sl) {
	super(item);
	// The layout is assigned before configure, so configure uses it instead of the vertical
	// default.
	this.layout = sl;
	configure();
    }

    /**
     * Adds a child to this particular menu.
     * @param c the component to be added.
     */
    public SComponent add(SComponent c) {
	if (c instanceof HasNode) {
	    // Components that are not HasNode are still passed to super.add but get no geometry in the
	    // switch.
	    node.addChild(layout.layout(((HasNode) c).getNode()));
	}
	return super.add(c);
    }

    /**
     * closes the menu.
     */
    public void close() {
	node.setWhichChild(Switch.CHILD_NONE);
    }

    /**
     * configures ourselves for an open menu.
     */
    protected void configure() {
	// Switch read and write let open, close and opened work once the switch is live.
	node.setCapability(Switch.ALLOW_SWITCH_READ);
	node.setCapability(Switch.ALLOW_SWITCH_WRITE);
	if (layout == null) {
	    layout = new SVerticalLayoutManager();
	}
	group.addChild(node);
	// Only the menu label goes through the layout here. Items added later take the following
	// slots.
	group.addChild(layout.layout(super.getNode()));
    }

    public void focus(HasStates which) {
	System.out.println(which);
	// Focus on this menu toggles it. Focus on one of its children leaves it as is. Focus anywhere
	// else closes it.
	if (SJMenu.this.equals(which)) {
	    if (opened()) {
		close();
	    } else {
		open();
	    }
	} else if (!isChild(which)) {
	    close();
	}
	// catch the last focus state.
	last = which;
    }
    /**
     * focus is now on us.
     */
    public void focusGained(SFocusEvent e) {
	open();
    }

    /**
     * Focus is now not on us.
     */
    public void focusLost(SFocusEvent e) {
	close();
    }

    /**
     * @return Node
     */
    public Node getNode() {
	return group;
    }

    /**
     * displays the menu.
     */
    public void open() {
	node.setWhichChild(Switch.CHILD_ALL);
    }

    /**
     * returns true if the menu is opened.
     */
    public boolean opened() {
	return node.getWhichChild() == Switch.CHILD_ALL;
    }

    /**
     * if the menu item is selected.
     */
    public void selected() {
    }
}
