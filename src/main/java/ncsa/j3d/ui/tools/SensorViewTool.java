package ncsa.j3d.ui.tools;

import java.util.Enumeration;
import java.util.EventObject;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Sensor;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Point3d;

import ncsa.devices.ValuesWithRotation;
import ncsa.j3d.ui.PortfolioProperties;

/**
 * Shows the values of a sensor in a dialog, refreshed every frame.
 */
public class SensorViewTool extends Behavior implements ToolInterface {
    /**
     * Zero elapsed frames means the behavior wakes on every frame. A wakeup condition fires once,
     * so processStimulus has to re-arm it each time.
     */
    protected WakeupOnElapsedFrames conditions = new WakeupOnElapsedFrames(0);
    SensorViewDialog dialog;
    ValuesWithRotation vwr;
    int sensor = 0;

    public SensorViewTool() {
	// The scheduling bounds have radius Float.MAX_VALUE, so the behavior stays active wherever the
	// view is.
	setSchedulingBounds(new BoundingSphere(new Point3d(),
					       Float.MAX_VALUE));
    }

    public String describe() {
	return "SensorViewTool";
    }

    public String describeFunctionality() {
	return "Views the Sensor";
    }

    public void initialize() {
	wakeupOn(conditions);
    }

    public boolean notify(EventObject e) {
	return false;
    }

    /**
     * Responds to elapsed frames and updates the sensor dialog, if any.
     */
    public void processStimulus(Enumeration criteria) {
	if (dialog != null) {
	    dialog.update();
	}
	// Without re-arming here, the behavior would never wake again.
	wakeupOn(conditions);
    }

    /**
     * Reads the SensorViewTool.Channel property and, if it is set, opens
     * a dialog for that sensor. Adds this behavior to the branch group.
     * @param tm the ToolManager
     */
    public void setToolManager(ToolManagerInterface tm) {
	Canvas3D canvas = tm.getCanvas();
	PortfolioProperties pp = PortfolioProperties.instance();
	String s = pp.getProperty("SensorViewTool.Channel");
	if (s != null) {
	    // A non-numeric channel property throws NumberFormatException. With no property, the
	    // behavior is still added and wakes every frame, but it has no dialog to update.
	    int channel = Integer.parseInt(s);
	    Sensor sensor =
		canvas.getView().getPhysicalEnvironment().getSensor(channel);
	    dialog = new SensorViewDialog(sensor);
	}

	tm.getBranchGroup().addChild(this);
    }
}
