package ncsa.j3d.loaders.vrml97.j3d;

import javax.media.j3d.Group;

/**
 * A group made of a VRML97 grouping node for Java 3D.
 */
public interface J3DToolkitGroup
{
  public Group getGroup();
}
