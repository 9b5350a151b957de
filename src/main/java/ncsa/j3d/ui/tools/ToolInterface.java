package ncsa.j3d.ui.tools;

import ncsa.j3d.ui.events.PortfolioEventReceiver;

/**
 * A tool that the ToolManager loads, configures and makes active.
 */
public interface ToolInterface extends PortfolioEventReceiver {
    /**
     * Returns the name of the tool.
     */
    public String describe();

    /**
     * Returns what the tool does.
     */
    public String describeFunctionality();

    /**
     * Hands the tool the manager it takes the canvas, view transform and
     * branch group from.
     */
    public void setToolManager(ToolManagerInterface tm);
}
