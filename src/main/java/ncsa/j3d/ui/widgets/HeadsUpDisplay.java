package ncsa.j3d.ui.widgets;

import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;

/**
 * The heads up display is where you can add functionality
 * that is to be held separate from the main scene graph. 
 * It is used for 3D widgets that you want to associate with the 
 * ViewPlatform.
 * Note that the HeadsUpDisplay will add it's node directly to 
 * the ViewPlatform Transform Group so if you have lights or any
 * other heads up display items it will be available with this 
 * headsup display.
 */
public class HeadsUpDisplay extends BranchGroup {
    /**
     * The detach group holds all the display content. It is the part taken off the scene while
     * content changes.
     */
    protected BranchGroup detach;
    protected Group group;

    /**
     * Note that 3D Space is shared. This is not a 2D HUD display.
     * It is a second layer of 3D Objects that have to be rendered
     * separate from the main scene graph.
     * @param su the simple universe it comes from.
     */
    public HeadsUpDisplay(SimpleUniverse su) {
	this(su.getViewingPlatform());
    }

     /**
     * Note that 3D Space is shared. This is not a 2D HUD display.
     * It is a second layer of 3D Objects that have to be rendered
     * separate from the main scene graph.
     * @param vp the ViewingPlatform for the HeadsUpDisplay.
     */
    public HeadsUpDisplay(ViewingPlatform vp) {
	this(vp.getViewPlatformTransform());
    }

    /**
     * Note that 3D Space is shared. This is not a 2D HUD display.
     * It is a second layer of 3D Objects that have to be rendered
     * separate from the main scene graph.
     * @param c the Canvas3D where the ui is to be drawn.
     */
    public HeadsUpDisplay(Canvas3D c) {
	this(c.getView());
    }

    /**
     * Note that 3D Space is shared. This is not a 2D HUD display.
     * It is a second layer of 3D Objects that have to be rendered
     * separate from the main scene graph.
     * @param node the transform group to hang the HUD off of. If the
     * node is not a group, the HUD is left unattached.
     */
    public HeadsUpDisplay(Node node) {
	// setup runs before the HUD is attached. Capabilities cannot be set on a node once it is live.
	setup();
	if (node instanceof Group) {
	    ((Group)node).addChild(this);
	}
    }
    
    /**
     * Note that 3D Space is shared. This is not a 2D HUD display.
     * It is a second layer of 3D Objects that have to be rendered
     * separate from the main scene graph.
     * @param view the View the object is to visually belong to.
     */
    public HeadsUpDisplay(View view) {
	// A view with no view platform attached gives null here, and the next constructor then fails.
	this(view.getViewPlatform());
    }

    /**
     * Note that 3D Space is shared. This is not a 2D HUD display.
     * It is a second layer of 3D Objects that have to be rendered
     * separate from the main scene graph.
     * @param vp the ViewPlatform the object is to be associated with 
     * visually.
     */
    public HeadsUpDisplay(ViewPlatform vp) {
	// get the ViewPlatform's Transform Group.
	this(vp.getParent());
    }

    /**
     * Adds a node to the display, detaching the display's
     * content while it is changed.
     */
    public void add(Node node) {
	// Content is added while the detach group is off the live scene. connect then appends it again
	// as this group's last child.
	disconnect();
	detach.addChild(node);
	connect();
    }

    /**
     * reconnects the heads updisplay.
     */
    protected void connect() {
	// Re-adding a child to this group while it is live relies on ALLOW_CHILDREN_EXTEND, which
	// setup sets.
	addChild(detach);
    }

    /**
     * disconnects the detach node so the object
     * can be reconfigured without it having to 
     * recompile the entire scene graph associated
     * with this heads up display.
     */
    protected void disconnect() {
	// This needs the ALLOW_DETACH capability set on the detach group in setup.
	detach.detach();
    }

    /**
     * Sets up the scene for the heads up display.
     */
    protected void setup() {
	// Both groups get their capabilities here, before either can be live.
	detach = new BranchGroup();
	detach.setCapability(Group.ALLOW_CHILDREN_EXTEND);
	detach.setCapability(BranchGroup.ALLOW_DETACH);
	detach.setCapability(Group.ALLOW_CHILDREN_WRITE);
	setCapability(Group.ALLOW_CHILDREN_EXTEND);
	setCapability(BranchGroup.ALLOW_DETACH);
	setCapability(Group.ALLOW_CHILDREN_WRITE);
        addChild(detach);
    }
}
