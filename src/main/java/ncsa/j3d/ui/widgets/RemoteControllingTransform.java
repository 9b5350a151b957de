package ncsa.j3d.ui.widgets;

import javax.media.j3d.Transform3D;

import ncsa.j3d.PickableTransformGroup;
import ncsa.j3d.SimpleTransformGroup;

/**
 * A handle whose moves move another group instead.
 */
public class RemoteControllingTransform
    extends PickableTransformGroup {
    SimpleTransformGroup remote;

    public RemoteControllingTransform(SimpleTransformGroup remote) {
	this.remote = remote;
    }

    /**
     * Moves the remote group.
     */
    protected void updateTransform(Transform3D trans3d) {
	remote.setTransform(trans3d);
    }
}
