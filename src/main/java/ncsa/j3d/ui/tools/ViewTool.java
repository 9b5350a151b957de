package ncsa.j3d.ui.tools;

import java.util.Enumeration;
import java.util.EventObject;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Sensor;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Point3d;

import ncsa.j3d.ui.PortfolioProperties;

/**
 * ViewTool reads the view sensor every frame and copies its
 * transform into the view transform.
 */
public class ViewTool extends Behavior implements ToolInterface {
    protected TransformGroup transGroup;
    protected ToolManagerInterface tmi;
    protected Sensor sensor;
    /**
     * Zero elapsed frames wakes the behavior every frame. processStimulus re-arms it each time.
     */
    protected WakeupOnElapsedFrames conditions= new WakeupOnElapsedFrames(0);
    protected Transform3D transform = new Transform3D();

    public ViewTool() {
	setSchedulingBounds(new BoundingSphere(new Point3d(),
					       Float.MAX_VALUE));
    }

    public String describe() {
	return "View Tool";
    }

    public String describeFunctionality() {
	return "No Functionality";
    }

    public void initialize() {
	wakeupOn(conditions);
    }

    public boolean notify(EventObject e) {
	return false;
    }

    /**
     * Responds to elapsed frames by reading the sensor and setting the
     * view transform to its value.
     */
    public void processStimulus(Enumeration en) {
	// The sensor is never null here. setup adds this behavior to the scene only after a sensor was
	// found.
	sensor.getRead(transform);
	// If the view transform is live, it must already carry ALLOW_TRANSFORM_WRITE.
	transGroup.setTransform(transform);
	wakeupOn(conditions);
    }

    /**
     * Stores the ToolManager and sets up the tool.
     * @param tm the ToolManager
     */
    public void setToolManager(ToolManagerInterface tm) {
	tmi = tm;
	setup();
    }

    /**
     * Gets the view transform, looks up the sensor named by the
     * ViewTool.Channel property and adds this behavior to the
     * branch group.
     */
    protected void setup() {
	// The ToolManager must already hold the view transform, canvas and branch group, or these are
	// null.
	transGroup = tmi.getViewTransform();
	Canvas3D canvas = tmi.getCanvas();
	Group g = tmi.getBranchGroup();
	PortfolioProperties pp = PortfolioProperties.instance();
	String s = pp.getProperty("ViewTool.Channel");
	if (s != null) {
	    // A non-numeric channel property throws NumberFormatException.
	    int channel = Integer.parseInt(s);
	    sensor =
		canvas.getView().getPhysicalEnvironment().getSensor(channel);
	    g.addChild(this);
	} else {
	    System.out.println("Please specify ViewToolChannel in portfolio.properties");
	}
    }
}
