package ncsa.j3d;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnCollisionEntry;
import javax.media.j3d.WakeupOnCollisionExit;
import javax.media.j3d.WakeupOnCollisionMovement;
import javax.vecmath.Point3d;

/**
 * This class handles the bulk of the collision detection code.
 */
class CollisionDetector
  extends Behavior
{

  //
  //  Functional members
  //
  private WakeupCriterion          criterion                = null;
  //
  //  Data members
  //
  int	 value; 
  CollidableTransformGroup gr          = null;

  //
  public CollisionDetector(CollidableTransformGroup gr,int val)
    {
      this.gr = gr;
      value = val;
      setBounds();
      makeCriterion();
    }
  
  //
  //  Initialize this Behavior class
  //
  public void initialize() {
    wakeupOn(criterion);
  }
  
  public void makeCriterion() {
    switch(value) {
    case 0:
      criterion = new WakeupOnCollisionEntry(gr);
      break;
    case 1:
      criterion = new WakeupOnCollisionEntry(gr);
      break;
    case 2:
      criterion = new WakeupOnCollisionMovement(gr);
      break;
    case 3:
      criterion = new WakeupOnCollisionExit(gr);
      break;
    }
  }
  
  //
  //  Respond to a collision on the watched group
  //
  public void processStimulus(Enumeration criteria) {
    
    //
    //  Let the group report the collision to its receiver
    //
   
    gr.signal(value);

    
    //
    //  Schedule the next wake-up call
    //
    wakeupOn(criterion);
  }


  protected void setBounds() {
      setSchedulingBounds(
			  new BoundingSphere(
					     new Point3d(0.0,0.0,0.0),1.0));
  }
}
