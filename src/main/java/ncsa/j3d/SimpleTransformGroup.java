package ncsa.j3d;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

/**
 * A TransformGroup whose transform and children can be read and changed
 * while it is live.
 */
public class SimpleTransformGroup 
  extends TransformGroup
{

  public SimpleTransformGroup()
    {
      common();
    }

  /**
   * Starts translated to crd.
   */
  public SimpleTransformGroup(Vector3f crd)
    {
      common();
      Transform3D t = new Transform3D();
      t.setTranslation(crd);
      setTransform(t);
    }

  /**
   * Sets the capabilities the group needs while live.
   */
  protected void common()
    {
      setCapability(ALLOW_TRANSFORM_READ);
      setCapability(ALLOW_TRANSFORM_WRITE);
      setCapability(ALLOW_CHILDREN_READ);
      setCapability(ALLOW_CHILDREN_WRITE);
      setCapability(ALLOW_CHILDREN_EXTEND);
    }

  /**
   * Moves the group to the given transform.
   */
  protected void updateTransform(Transform3D trans3d)
    {
      setTransform(trans3d);
    }
}
