package ncsa.j3d.ui.widgets;

import com.sun.j3d.utils.geometry.Sphere;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Node;

import ncsa.j3d.PickableTransformGroup;
import ncsa.j3d.SimpleTransformGroup;

/**
 * Set up a 3d tab that can be moved to allow the user to 
 * interact with 2d peices unattached to the 3d piece they
 * represent.
 */
public class MoveTab
    implements HasNode {
    HasNode node = null;
    SLayoutManager layout = new SVerticalLayoutManager();
    Node geometry = null;
    SimpleTransformGroup stg = new SimpleTransformGroup();
    /**
     * ptg is built with stg, and getNode later places ptg inside stg.
     */
    PickableTransformGroup ptg = new RemoteControllingTransform(stg);

    /**
     * Makes a tab that is moveable.
     * @param h the HasNode to be made moveable.
     */
    public MoveTab(HasNode h) {
	this.node = h;
    }

    /**
     * Makes a Tab what is movable.
     * @param h the HasNode to be made moveable.
     * @param sl the layout manager for this moveable widget.
     */
    public MoveTab(HasNode h, SLayoutManager sl) {
	this(h);
	this.layout = sl;
    }

    /**
     * When there is not a geometry defined. Default to a Sphere.
     * @return Node the scene graph object to be handled by the rest
     * of this MoveTab.
     */
    protected Node defaultNode() {
	// Under the 2.5 × radius spacing of the layout managers, a 0.3 radius advances the next item
	// by 0.75.
	float radius = 0.3f;
	return new Sphere(radius, new Appearance());
    }

    /**
     * Lays out the handle and the wrapped node and returns the
     * group holding them.
     */
    public Node getNode() {
	// Call this once. Each call appends more children and advances the layout offset.
	Node actualHandle = (geometry != null)? geometry: defaultNode();
	// The handle is laid out first, so it takes the layout's first slot. The wrapped node comes
	// after it.
	ptg.addChild(layout.layout(actualHandle));
	stg.addChild(layout.layout(node.getNode()));
	stg.addChild(ptg);
	return stg;
    }

    /**
     * Makes the handle the Node to be used for the MoveTab.
     * @param g the handle geometry.
     */
    public void setNode(Node g) {
	// This only takes effect if it is called before getNode.
	this.geometry = g;
    }
}
