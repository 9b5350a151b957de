package ncsa.devices.wand;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * The WandDevice is the interface specified so far for accessing the
 * ncsa.devices.wand.WandDriver.<p>
 * Provides button access and feeds the driver's valuators and buttons
 * into the first sensor on each poll.
*/
public class WandDevice extends WandDriver {

  protected Transform3D transform                   = new Transform3D();
  protected Vector3d    vector                      = new Vector3d();

  public WandDevice(){}

  public int button(int i) {
    int buts[] = new int[super.buttons.length];
    super.sensorReads[0].getButtons(buts);
    return buts[i];
  }

 public void pollAndProcessInput(){

	 super.sensorReads[0].setTime(System.currentTimeMillis());

	 vector.x = super.valuators[0];
         vector.y = super.valuators[1];

	 super.sensorReads[0].setButtons(super.buttons);

	 transform.setTranslation(vector);
	 super.sensorReads[0].set(transform);

	 super.sensors[0].setNextSensorRead(super.sensorReads[0]);
 }

}
