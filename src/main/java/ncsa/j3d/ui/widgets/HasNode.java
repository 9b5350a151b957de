package ncsa.j3d.ui.widgets;

import javax.media.j3d.Node;

/**
 * A widget that is shown by a scene graph node.
 */
public interface HasNode {
    public Node getNode();
}
