package ncsa.j3d.ui.events;

import java.util.EventObject;

/**
 * Something that events are sent to.
 */
public interface PortfolioEventReceiver
{
  /**
   * Receives an event.
   * @return true when the event was used
   */
  public boolean notify(EventObject event);
}
