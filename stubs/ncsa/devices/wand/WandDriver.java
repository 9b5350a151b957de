/*
 * Stand-in for the driver of the wand hardware, a device that is not here.
 * Nothing is read from a device: the buttons and valuators hold what code
 * sets in them. Java 3D polls it, so WandDevice.pollAndProcessInput runs
 * each frame.
 */
package ncsa.devices.wand;

import javax.media.j3d.InputDevice;
import javax.media.j3d.Sensor;
import javax.media.j3d.SensorRead;

import ncsa.devices.NCSAInputDevice;

/**
 * One sensor with three buttons, and two valuators.
 */
public class WandDriver implements NCSAInputDevice {

  protected Sensor      sensors[]     = {new Sensor(this, 30, 3)};
  protected SensorRead  sensorReads[] = {new SensorRead(3)};
  protected int         buttons[]     = new int[3];
  protected float       valuators[]   = new float[2];
  protected String      name          = null;

  public void initializePortfolioDevice(String name) {
    this.name = name;
  }

  public boolean initialize() {
    return true;
  }

  public void close() {}

  public int getProcessingMode() {
    return InputDevice.NON_BLOCKING;
  }

  public void setProcessingMode(int mode) {}

  public int getSensorCount() {
    return sensors.length;
  }

  public Sensor getSensor(int index) {
    return sensors[index];
  }

  public void pollAndProcessInput() {}

  public void processStreamInput() {}

  public void setNominalPositionAndOrientation() {}
}
