package ncsa.j3d.ui.tools;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

import ncsa.j3d.ui.events.PortfolioEventReceiver;

/**
 * What a tool can ask of the manager that receives the events for it.
 */
public interface ToolManagerInterface extends PortfolioEventReceiver {
    public Canvas3D getCanvas();

    public BranchGroup getBranchGroup();

    public TransformGroup getViewTransform();
}
