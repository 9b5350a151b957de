package ncsa.j3d.ui.widgets;

import javax.media.j3d.Node;

/**
 * Places items one after another.
 */
public interface SLayoutManager {
    /**
     * returns the node placed in the next slot.
     */
    public Node layout(Node n);
}
