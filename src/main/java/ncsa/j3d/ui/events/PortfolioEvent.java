package ncsa.j3d.ui.events;

/**
 * A source of events that sends them to one receiver.
 */
public interface PortfolioEvent
{
  public void setReceiver(PortfolioEventReceiver receiver);
}
