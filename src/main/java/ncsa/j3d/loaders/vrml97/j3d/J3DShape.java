package ncsa.j3d.loaders.vrml97.j3d;

import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;

import ncsa.j3d.loaders.vrml97.VRMLShape;

/**
 * The Java 3D side of a VRML97 Shape: a Group holding its Shape3D.
 */
public class J3DShape
{
  Group group;

  public J3DShape(VRMLShape shape)
  {
    group = new Group();
    group.setCapability(Group.ALLOW_CHILDREN_READ);
    group.addChild(new Shape3D(shape.getGeometry(), shape.getAppearance()));
  }

  public Group getShape()
  {
    return group;
  }
}
