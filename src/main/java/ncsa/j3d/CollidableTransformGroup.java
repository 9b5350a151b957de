/*
 * Reports collisions of this transform group to a receiver. Two child behaviors wake on collision
 * entry and exit and call signal with 1 or 3. signal wraps that code in a CollisionEvent for the
 * receiver. The receiver and description can be changed after construction, and collisions are
 * dropped while no receiver is set.
 */
package ncsa.j3d;

import javax.vecmath.Vector3f;

import ncsa.j3d.ui.events.CollisionEvent;
import ncsa.j3d.ui.events.PortfolioEventReceiver;

/**
 * This class handles the bulk of the collision detection code. It also
 * allows the collision detection to be attached to the object collision
 * behavior, forwarding collisions to its event receiver.
 */
public class CollidableTransformGroup 
  extends PickableTransformGroup
{

  protected CollisionDetector   cdEnter;
  protected CollisionDetector   cdMove;
  protected CollisionDetector   cdExit;

  protected PortfolioEventReceiver     receiver;
  protected String                     description;

  public CollidableTransformGroup(Vector3f translation,
                                  PortfolioEventReceiver poc,
                                  String descrip)
  {
    super(translation);
    colsetup(poc,descrip);
  }

  public CollidableTransformGroup(PortfolioEventReceiver poc)
  {
    colsetup(poc,null);
  }

  public CollidableTransformGroup(PortfolioEventReceiver poc,
				  String descrip)
  {
    colsetup(poc,descrip);
  }

  /**
   * Each constructor calls this. It enables collision reporting on the group and attaches two
   * child detectors: code 1, which wakes on collision entry, and code 3, which wakes on exit.
   */
  protected void colsetup(PortfolioEventReceiver poc,
			  String desc)
    {
      setCapability(ENABLE_COLLISION_REPORTING);
      this.receiver = poc;
      description = desc;
      cdEnter = new CollisionDetector(this,1);
      cdExit = new CollisionDetector(this,3);
      addChild(cdEnter);
      addChild(cdExit);
    }


  public String getDescription() {return description;}
  public void setDescription(String descrip) {description = descrip;}

  /**
   * Returns false and keeps the current receiver when obj is not a PortfolioEventReceiver, null
   * included.
   */
  public boolean setReceiver(Object obj) {
    if (obj instanceof PortfolioEventReceiver) {
      receiver = (PortfolioEventReceiver)obj;
      return true;
    }

    else {
      return false;
    }
  }

  public void signal(int val) {
    if (receiver != null) {
      receiver.notify(new CollisionEvent(this,val));
    }
  }

}
