/*
 * A Java 3D behavior that wakes on one AWT event id and hands each matching AWT event to its
 * receiver.
 */
package ncsa.j3d.ui.events;

import java.awt.AWTEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Point3d;

/**
 * PortfolioBase is the base
 * class EventBehaviors derive from. It
 * listens for a particular event type and then
 * forwards that event to its receiver.
 *
 */
public class PortfolioBase extends Behavior implements PortfolioEvent
{
  protected PortfolioEventReceiver ser;
  protected int code;

  protected PortfolioBase(int code)
  {
    this.code = code;
  }

  protected PortfolioBase(int code, PortfolioEventReceiver receiver)
  {
    this(code);
    setReceiver(receiver);
  }

  public void initialize()
  {
    WakeupOnAWTEvent wakeup = new WakeupOnAWTEvent(code);
    wakeupOn(wakeup);
    // A scheduling sphere of radius 1e6 at the origin keeps the behavior active for any view
    // inside that region.
    BoundingSphere bounds = new BoundingSphere(new Point3d(0.0,0.0,0.0),
                                             1.0e6);

    setSchedulingBounds(bounds);
    }

  public synchronized void processStimulus(Enumeration criteria )
  {
    // Wakeup conditions fire once, so the condition is re-armed before each batch is handled;
    // without it the behavior would stop after the first event.
    WakeupOnAWTEvent wakeup = new WakeupOnAWTEvent(code);
    wakeupOn(wakeup);

    while(criteria.hasMoreElements())
    {
	WakeupOnAWTEvent wakeUpEvent = (WakeupOnAWTEvent)criteria.nextElement();
	AWTEvent events[] = wakeUpEvent.getAWTEvent();
	for(int i=0; i< events.length;i++)
	{
	     // With no receiver set, events are dropped.
	     if(ser != null)
	     	 ser.notify(events[i]);
         }
      }
    }

   public void setReceiver(PortfolioEventReceiver receiver)
   {
     this.ser = receiver;
   }
}
