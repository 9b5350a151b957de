package ncsa.devices;

import javax.media.j3d.InputDevice;

/**
 * An InputDevice that takes the name given in portfolio.properties.
 */
public interface NCSAInputDevice extends InputDevice {
  /**
   * @param name the value of InputDevice&lt;i&gt;.Name, may be null
   */
  public void initializePortfolioDevice(String name);
}
