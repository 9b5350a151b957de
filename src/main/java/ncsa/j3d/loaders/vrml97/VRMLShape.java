package ncsa.j3d.loaders.vrml97;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;

import ncsa.j3d.loaders.vrml97.j3d.J3DShape;

/**
 * The VRML97 Shape node: a geometry and its appearance.
 */
public class VRMLShape extends VRMLNode
{
  Geometry geometry;
  Appearance appearance;

  public VRMLShape(Geometry geometry, Appearance appearance)
  {
    this.geometry = geometry;
    this.appearance = appearance;
  }

  public Appearance getAppearance()
  {
    return appearance;
  }

  public Geometry getGeometry()
  {
    return geometry;
  }

  /**
   * Returns the J3DShape made of this node.
   */
  public Object produceShape()
  {
    return new J3DShape(this);
  }
}
