package ncsa.j3d.ui.widgets;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Node;

/**
 * places items one after another along -y.
 *
 */
public class SVerticalLayoutManager
    extends SInvertedVerticalLayoutManager {

    /**
     * records the location of the item, moving the next one down.
     */
    public void record(Node n) {
	BoundingSphere bs = new BoundingSphere(n.getBounds());
	offset -= Math.abs(2.5 * bs.getRadius());
    }
}
