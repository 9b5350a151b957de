/*
 * Collects Java 3D behaviors under an internal branch group and relays events from configured
 * input sources to every registered receiver. The internal group is attached under the caller's
 * branch group once setBranchGroup supplies one, and it is detached around each add or remove.
 * Input devices named in the properties are initialized, given sensor slots and added to the
 * view's physical environment.
 */
package ncsa.j3d.ui.events;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.InputDevice;
import javax.media.j3d.PhysicalEnvironment;

import ncsa.devices.NCSAInputDevice;
import ncsa.j3d.ui.PortfolioProperties;
import ncsa.j3d.ui.tools.ToolManager;

/**
 * EventManager maintains a list of Behaviors and
 * adds them to a BranchGroup. It also forwards
 * events to its registered receivers.
 */
public class EventManager implements PortfolioEventReceiver 
{
  Vector behaviors = new Vector();
  Vector eventSources = new Vector();
  Vector eventReceivers = new Vector();
  BranchGroup branchGroup; // attach point (hook sceneGraph here).
  BranchGroup eventGroup; // internal branchgroup holding the behaviors.
  /**
   * Tracks whether eventGroup is currently attached under branchGroup, and disconnect only
   * detaches when this is set.
   */
  boolean connect = false;
  private static EventManager instance = null;

  protected EventManager()
  {
    eventGroup = new BranchGroup();
    eventGroup.setCapability(BranchGroup.ALLOW_DETACH);
  }

  public void addBehavior(Behavior b)
  {
    // eventGroup only allows detach, so its children are changed while it is off the graph and it
    // is reattached afterwards; with no branchGroup yet, it simply stays detached.
    disconnect();
    insertBehavior( b );
    connect();
  }

  public void addEvent(PortfolioEvent e)
  {
    if(e instanceof Behavior)
      addBehavior((Behavior)e);
    else
      addEventSource(e);
  }

  public void addEventReceiver(PortfolioEventReceiver e)
  {
    eventReceivers.addElement(e);
  }

  public void addEventSource(Object o)
  {
    eventSources.addElement(o);
  }

  protected void configurePortfolioDevices(InputDevice inputDevice, int i)
  {
    // Looks up InputDevice<i>.Name, for example InputDevice0.Name for the first device; it may be
    // null, and that null is passed on to the device.
    String surrogateName = PortfolioProperties.instance().getProperty("InputDevice"+i+".Name");

    if(!(inputDevice instanceof NCSAInputDevice))
      {
	if(surrogateName != null)
	  System.out.println("Cannot set name for device " + i + " because it does not implement ncsa.devices.NCSAInputDevice.");
	
	return;
      }
    if(inputDevice instanceof NCSAInputDevice)
      {
	((NCSAInputDevice)inputDevice).initializePortfolioDevice(surrogateName);
      }
  }

  protected void connect()
  {
    if(branchGroup != null)
      {
	branchGroup.addChild(eventGroup);
	connect = true;
      }
  }

  protected void disconnect()
  {
    if(connect)
      eventGroup.detach();

    connect = false;
  }

  protected void insertBehavior(Behavior b)
  {
    eventGroup.addChild(b);
    behaviors.addElement(b);
  }

  public static EventManager instance()
  {
    if(instance == null)
      instance = new EventManager();

    return instance;
  }

  public void loadInputDevices()
  {
    Object customInputDevices[] = PortfolioProperties.instance().getObjects("InputDevice");
    PhysicalEnvironment physicalEnvironment = null;

    // The view is only looked up when at least one device is configured; with none the loop never
    // runs, so the null environment is never used.
    if (customInputDevices.length > 0)
      physicalEnvironment = ToolManager.instance().getCanvas().getView().getPhysicalEnvironment();

    for (int i = 0; i < customInputDevices.length; i++)
      {
	InputDevice dev = (InputDevice)customInputDevices[i];
	dev.initialize();
	configurePortfolioDevices(dev, i);

	setSensors(physicalEnvironment, dev, i);
	physicalEnvironment.addInputDevice(dev);
      }
  }

  public void loadInputSources()
  {
    Object customInputSources[] = PortfolioProperties.instance().getObjects("InputSource");
    for(int i=0;i< customInputSources.length;i++)
      {
	PortfolioEvent source = (PortfolioEvent)customInputSources[i];
	source.setReceiver(this);
	addEvent(source);
      }
  }

  /**
   * Forwards the event to the receivers in registration order and always reports true, whatever
   * the receivers return.
   */
  public boolean notify(EventObject event)
  {
    Enumeration receivers = eventReceivers.elements();
    while(receivers.hasMoreElements())
      {
	((PortfolioEventReceiver)receivers.nextElement()).notify(event);
      }
    return true;
  }

  public void removeBehavior(Behavior b)
  {
    disconnect();
    eventGroup.removeChild(b);
    behaviors.removeElement(b);
    connect();
  }

  public void setBranchGroup(BranchGroup bg)
  {
    // Only the first branch group is accepted and later calls are ignored.
    if(branchGroup == null)
      {
	branchGroup = bg;
	connect();
      }
  }

  public void setHeadIndex()
  {
    // HeadIndex must parse as an integer or Integer.parseInt throws NumberFormatException; when it
    // is absent, tracking is left untouched.
    String s = PortfolioProperties.instance().getProperty("HeadIndex");
    if(s != null)
      {
	ToolManager.instance().getCanvas().getView().getPhysicalEnvironment().setHeadIndex(Integer.parseInt(s));
	ToolManager.instance().getCanvas().getView().setTrackingEnable(true);
	ToolManager.instance().getCanvas().getView().setUserHeadToVworldEnable(true);
	System.out.println(ToolManager.instance().getCanvas().getView().getPhysicalEnvironment().getSensor(Integer.parseInt(s)));
      }
  }

  protected void setSensors(PhysicalEnvironment physicalEnvironment, InputDevice dev,int index)
  {
    int channel = 0;
    String s;
    // Reads InputDevice<index>.Channel0, Channel1 and so on until one is missing, and the channel
    // counter only advances when a sensor is mapped. For a device with two sensors and Channel0=3,
    // Channel1=4, Channel2=5, sensors 0 and 1 go to slots 3 and 4, then Channel2 prints the
    // warning and ends the loop.
    while( (s = PortfolioProperties.instance().getProperty("InputDevice" + index + ".Channel" + channel)) != null)
      {
	if(dev.getSensorCount() > channel)
	  physicalEnvironment.setSensor(Integer.parseInt(s),dev.getSensor(channel++));
	else
	  {
	    System.out.println("InputDevice" + index + " can only support " + dev.getSensorCount() + " Channel(s).");
	    System.out.println("All subsequent channel definitions have been ignored.");
	    return;
	  }
      }
  }

}
