package ncsa.j3d.ui.tools;

import java.util.EventObject;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.TransformGroup;

import ncsa.j3d.loaders.play.PlayWriter;
import ncsa.j3d.ui.PortfolioProperties;
import ncsa.j3d.ui.events.EventManager;
import ncsa.j3d.ui.events.PortfolioEvent;
import ncsa.j3d.ui.events.PortfolioEventReceiver;

/**
 * Most of the management on how a tool gets set up and ready for the user
 * happens here.
 */
public class ToolManager
    implements ToolManagerInterface {
    ReceiverList inactive = new ReceiverList();
    ReceiverList receivers = new ReceiverList();
    ReceiverList tools = new ReceiverList();
    ToolInterface activeTool;

    BranchGroup branchGroup;
    BranchGroup toolGroup;
    TransformGroup viewTransform;
    Canvas3D canvas;
    boolean setup = false;
    /**
     * The single shared instance is created lazily by instance(). The lazy creation is not
     * synchronized.
     */
    protected static ToolManager instance = null;

    /**
     * protected constructor. Use instance() to get a reference.
     */
    protected ToolManager() {
	// The tool group is built before recording is set up. It only joins the scene once
	// setBranchGroup is called.
	toolGroup = makeBranchGroup();
	setupRecord();
    }

    /**
     * adds the event receiver to the list of active receivers.
     * If the event receiver is a ToolInterface then it is setActiveTool(ToolInterface).
     * Otherwise it is added to the active receivers.
     * @param per an active PortfolioEventReceiver
     */
    public void addActive(PortfolioEventReceiver per) {
	if (per instanceof ToolInterface) {
	    setActiveTool((ToolInterface) per);
	} else {
	    receivers.add(per);
	}
    }

    public void addEventSource(Object object) {
	EventManager.instance().addEventSource(object);
    }

    /**
     * adds the event receiver to the list of inactive tools
     * @param per an inactive PortfolioEventReceiver
     */
    public void addInactive(PortfolioEventReceiver per) {
	if (per instanceof ToolInterface) {
	    tools.add(per);
	} else {
	    inactive.add(per);
	}
    }

    /**
     * adds a PortfolioEvent to the Queue to be cycled at some point 
     * during the update loop.
     * @param event the event thrown.
     */
    public void addPortfolioEvent(PortfolioEvent event) {
	EventManager.instance().addEvent(event);
    }

    /**
     * Clears the branch group that holds the tool so another tool
     * can be put in its place.
     */
    protected void clearToolGroup() {
        // Detaching needs ALLOW_DETACH, which makeBranchGroup sets. The children are then changed
        // while the group is off the live scene.
        toolGroup.detach();
        // Removing from the last index down keeps the remaining indexes valid.
        for (int i = toolGroup.numChildren() - 1; i >= 0; i--) {
            toolGroup.removeChild(i);
        }
        // This needs branchGroup to be set already; otherwise it throws NullPointerException.
        branchGroup.addChild(toolGroup);
    }

    protected ToolInterface configureTool(ToolInterface pt) {
	pt.setToolManager(this);
	return pt;
    }

    /**
     * Returns the current active tool. If there is no active tool null is 
     * returned.
     */
    ToolInterface getActiveTool() {
	return activeTool;
    }

    /**
     * Returns the BranchGroup for this portfolio universe.
     */
    public BranchGroup getBranchGroup() {
	return branchGroup;
    }

    public Canvas3D getCanvas() {
	return canvas;
    }

    /**
     * Returns the inactive receiver list.
     */
    ReceiverList getInactiveReceiverList() {
	return inactive;
    }

    /**
     * Returns a String [] of the tool names.
     * @return String[]
     */
    public String[] getToolNames() {
	String[] names = new String[tools.getSize()];
	for (int i = 0; i < names.length; i++) {
	    // Names follow the order of the tools list, so an index here matches setActiveTool(int).
	    names[i] = new String(((ToolInterface) tools.get(i)).describe());
	}
	return names;
    }

    /**
     * returns the view transform.
     */
    public TransformGroup getViewTransform() {
	return viewTransform;
    }

    public static ToolManager instance() {
	if (instance == null)
	    instance = new ToolManager();
	return instance;
    }

    /**
     * Loads the tools named by the "Tool" property of the
     * PortfolioProperties instance.
     * @see #loadTools(PortfolioProperties)
     */
    public void loadTools() {
	PortfolioProperties pp = PortfolioProperties.instance();
	loadTools(pp);
    }

    /**
     * Loads the tools named by the "Tool" property of the given
     * properties, configures them and adds them as inactive tools.
     * @param pp the properties to read the tools from
     */
    protected void loadTools(PortfolioProperties pp) {
	// Entries that are not ToolInterface are reported and skipped. They are never added to any
	// list.
	Object[] o = pp.getObjects("Tool");
	for (int i = 0; i < o.length; i++) {
	    if (o[i] instanceof ToolInterface) {
		// configureTool calls setToolManager, and the tools read the canvas, view transform and
		// branch group from it. So setCanvas, setViewTransform and setBranchGroup must come before
		// loadTools.
		addInactive(configureTool((ToolInterface) o[i]));
	    } else {
		System.out.println("ToolManager could not loadTools because "
				   +o[i]
				   +" does not implement ncsa.j3d.ui.tools.ToolInterface.");
	    }
	}
    }

    /**
     * makes the event receiver active.
     * If the event receiver is a ToolInterface then it is setActiveTool(ToolInterface).
     * Otherwise it is moved from the inactive to the active receivers.
     * @param per an active PortfolioEventReceiver
     */
    public void makeActive(PortfolioEventReceiver per) {
	if (per instanceof ToolInterface) {
	    setActiveTool((ToolInterface) per);
	} else {
	    inactive.remove(per);
	    receivers.add(per);
	}
    }

    /**
     * Creates and sets up the default branch group for this ToolManager.
     */
    protected BranchGroup makeBranchGroup() {
	BranchGroup bg = new BranchGroup();
	// These must be set before the group is live. Detach, read and write serve clearToolGroup;
	// extend allows addChild while live.
	bg.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
	bg.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
	bg.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        bg.setCapability(BranchGroup.ALLOW_DETACH);
	bg.setCapability(BranchGroup.ALLOW_PICKABLE_READ);
	return bg;
    }

    /**
     * removes the event receiver from the list of active receivers.
     * @param per an inactive PortfolioEventReceiver
     */
    public void makeInactive(PortfolioEventReceiver per) {
	// Tools are never put back on the inactive list; they stay in the tools list.
	receivers.remove(per);
	if (!(per instanceof ToolInterface)) {
	    inactive.add(per);
	}
    }

    /**
     * notifies the active tool and then all receivers of the event.
     * @param event the event received
     */
    public boolean notify(EventObject event) {
	// The active tool sees the event first. If it returns true, the other receivers never see it.
	if (activeTool != null) {
	    if (activeTool.notify(event))
		return true;
	}
	return receivers.notify(event);
    }

    public void remove(PortfolioEventReceiver per) {
	inactive.remove(per);
	receivers.remove(per);
	tools.remove(per);
	// A removed active tool stops being the active tool, as in setActiveTool.
	if (per == activeTool) {
	    if (activeTool instanceof Node) {
		clearToolGroup();
	    }
	    activeTool = null;
	}
    }

    /**
     * Makes the tool at index `i` the active tool.
     * @param i the index of the tool we want to activate.
     * @see #setActiveTool(ToolInterface)
     */
    public void setActiveTool(int i) {
	// If the list yields null for the index, the active tool is left unchanged.
	ToolInterface t = (ToolInterface) tools.get(i);
	if (t != null) {
	    setActiveTool(t);
	}
    }

    /**
     * Sets the active tool.
     * @see #setActiveTool(int)
     */
    public void setActiveTool(ToolInterface t) {
	// The tool group is cleared only when the previous active tool is a scene graph Node.
	if (activeTool instanceof Node) {
	    clearToolGroup();
	}
	tools.add(t);
	activeTool = t;
    }

    /**
     * Sets the branch group if none has been set yet.
     * @param bg The BranchGroup the scene is connected to
     */
    public void setBranchGroup(BranchGroup bg) {
	// The first branch group set wins, and later calls are ignored. The tool group is attached to
	// it only here.
	if (branchGroup == null) {
	    branchGroup = bg;
	    branchGroup.addChild(toolGroup);
	}
    }

    public void setCanvas(Canvas3D c) {
	// The first canvas set wins.
	if (canvas == null) {
	    canvas = c;
	}
    }

    /**
     * Set up a view transform whenever one isn't set up.
     */
    public void setViewTransform(TransformGroup vt) {
	// The first view transform set wins.
	if (viewTransform == null) {
	    viewTransform = vt;
	}
    }

    protected void setupRecord() {
	PortfolioProperties pp = PortfolioProperties.instance();
	String s = pp.getProperty("Record");
	// Recording is off when Record is unset or is "false" in any letter case. Any other value
	// turns it on.
	if ((s == null) || s.equalsIgnoreCase("false")) {
	    return;
	}
	s = pp.getProperty("RecordFile");
	if (s != null ) {
	    PlayWriter.open(s);
	    System.out.println("PlayWriter writing to " + s + ".");
	} else {
	    System.out.println("ERROR: Record is turned on and RecordFile is not properly defined in portfolio.properties file.");
	}
	return;
    }
}
