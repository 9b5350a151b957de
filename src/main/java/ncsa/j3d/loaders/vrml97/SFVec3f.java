package ncsa.j3d.loaders.vrml97;

import javax.vecmath.Vector3f;

/**
 * A VRML97 field holding a 3D vector.
 */
public class SFVec3f
{
  public float x;
  public float y;
  public float z;

  public SFVec3f(float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Vector3f getVector3f()
  {
    return new Vector3f(x, y, z);
  }
}
