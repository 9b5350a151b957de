package ncsa.j3d.loaders.vrml97;

import javax.vecmath.AxisAngle4f;

/**
 * A VRML97 field holding a rotation: an axis and an angle in radians.
 */
public class SFRotation
{
  float x;
  float y;
  float z;
  float angle;

  public SFRotation(float x, float y, float z, float angle)
  {
    this.x = x;
    this.y = y;
    this.z = z;
    this.angle = angle;
  }

  public AxisAngle4f getAxisAngle4f()
  {
    return new AxisAngle4f(x, y, z, angle);
  }
}
