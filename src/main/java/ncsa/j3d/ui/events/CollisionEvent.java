package ncsa.j3d.ui.events;

import java.util.EventObject;

/**
 * Tells of a collision: value 1 on entry, 3 on exit.
 */
public class CollisionEvent extends EventObject
{
  protected int value;

  public CollisionEvent(Object source, int value)
  {
    super(source);
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }
}
