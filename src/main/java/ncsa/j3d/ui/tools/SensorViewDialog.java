/*
 * A dialog of three labels filled from a sensor's latest reading. The constructor fills them once
 * before showing the window. Later values appear only when update is called again.
 */
package ncsa.j3d.ui.tools;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;

import javax.media.j3d.Sensor;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/**
 * A small window showing a sensor's position, rotation and buttons.
 */
public class SensorViewDialog extends Dialog {
    Sensor sensor;
    Label position = new Label();
    Label rotation = new Label();
    Label buttons = new Label();
    Transform3D transform = new Transform3D();

    /**
     * Opens the window for the sensor.
     */
    public SensorViewDialog(Sensor s) {
	// The dialog has no owner frame.
	super((Frame) null, "Sensor");
	sensor = s;
	setLayout(new GridLayout(3, 1));
	add(position);
	add(rotation);
	add(buttons);
	update();
	setSize(400, 120);
	setVisible(true);
    }

    /**
     * Shows the sensor's current values.
     */
    public void update() {
	Vector3d v = new Vector3d();
	AxisAngle4d a = new AxisAngle4d();
	Quat4d q = new Quat4d();
	// Sized again on each update from the sensor's button count; with no buttons, the label shows
	// just "buttons".
	int b[] = new int[sensor.getSensorButtonCount()];
	sensor.getRead(transform);
	transform.get(v);
	transform.get(q);
	// The rotation part is read as a quaternion and shown as an axis and an angle.
	a.set(q);
	sensor.lastButtons(b);
	String s = "";
	for (int i = 0; i < b.length; i++) {
	    s += " " + b[i];
	}
	position.setText("position " + v);
	rotation.setText("rotation " + a);
	buttons.setText("buttons" + s);
    }
}
