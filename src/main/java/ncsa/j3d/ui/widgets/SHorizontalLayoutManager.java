package ncsa.j3d.ui.widgets;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * places items one after another along +x.
 *
 */
public class SHorizontalLayoutManager
    implements SLayoutManager {

    double offset = 0.0;

    /**
     * returns the node inbetween a TransformGroup
     * scaling is not applied yet.
     * @param n the node to layout.
     */
    public Node layout(Node n) {
	TransformGroup tg = new TransformGroup();
	tg.setCapability(TransformGroup.ENABLE_PICK_REPORTING);
	Transform3D transform = new Transform3D();
	// The current offset is used before record advances it, so the first item sits at x = 0.
	transform.set(new Vector3d(offset, 0.0, 0.0));
	tg.setTransform(transform);
	record(n);
	tg.addChild(n);
	return tg;
    }

    /**
     * records the location of the item.
     */
    public void record(Node n) {
	BoundingSphere bs = new BoundingSphere(n.getBounds());
	// The step comes from the item just placed. A radius of 0.4 moves the next item 1.0 along +x.
	// The offset only grows, so a shared manager keeps adding.
	offset += Math.abs(2.5 * bs.getRadius());
    }
}
